/*
 * Canvas that shows a lazily created off-screen image; callers draw through getOffscreenGraphics,
 * and paint copies that image to the screen.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class DisplayCanvas extends Canvas {

   Image offScreenImage = null;

   public DisplayCanvas() {
   }

   public void paint(Graphics g) {
      g.drawImage( offScreenImage, 0, 0, this );
   }

   public Graphics getOffscreenGraphics() {
      if (offScreenImage == null)
         offScreenImage = createImage( getSize().width, getSize().height );
      return offScreenImage.getGraphics();
   }


}
