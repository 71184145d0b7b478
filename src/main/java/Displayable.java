import java.awt.Graphics;

/** All classes that have Displayable functionality will have these
 *  public functions, though there will be a lot of variation in their
 *  implementation. */
public interface Displayable {
   /**
    * Draws at column width on row height and returns the horizontal space used.
    */
   public int display( DisplayCanvas canvas, Graphics graph, int height, int width );
}
