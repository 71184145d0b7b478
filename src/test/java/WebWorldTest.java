/*
 * Checks that WebWorld builds sites by default, by level sizes or from a specification file, lists
 * their phrases, and draws the target link green. It also runs the Simulator on the default site
 * and checks how Browser searches after a back press.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class WebWorldTest {

   @TempDir
   File dir;

   /** The texts of the phrases that write() prints, in order. */
   static Vector<String> phrases( WebWorld world ) throws Exception {
      Vector<String> texts = new Vector<String>();
      // Keeps only the lines that start with "Phrase: " and strips that prefix and the relevance
      // suffix, so "Phrase: target  Relevance: 0.9" becomes "target".
      for ( String line : Console.output( world::write ).split( "\n" ) )
         if ( line.trim().startsWith( "Phrase: " ) )
            texts.addElement( line.trim().replaceAll( "^Phrase: |  Relevance: .*$", "" ) );
      return texts;
   }

   @Test
   public void fixedSiteIsWrittenAndRobotBacksOutOfTheDeadEnd() throws Exception {
      WebWorld world = new WebWorld();
      // The default site writes these four phrases in this order.
      assertEquals( "[To p2, dead end, To p3, target]", phrases( world ).toString() );

      Simulator sim = new Simulator();
      Browser br = world.getBrowser();
      // Each examinePage call takes one step until the run stops or reaches maxTime.
      while ( sim.isRunning() && sim.getCurrentTime() < Simulator.maxTime )
         sim.examinePage( br );
      // The report counts one back press, since the robot first follows the link to the dead end.
      assertEquals( "4\t1\t2\t4\t2 Success\n", Console.output( sim::reportResults ) );
   }

   @Test
   public void afterBackTheSearchStartsAtTheLastLinkInAnyList() {
      Page top = new Page( "home" );
      Phrase first = new Phrase( "first", 0.5, new Page() ), last = new Phrase( "last", 0.5, new Page() );
      List one = new List(), two = new List();
      one.add( first );
      two.add( last );
      top.add( one );
      top.add( two );
      Browser br = new Browser( top );
      // After selecting the link in the second list and pressing back, only that last link is
      // found, not the one in the first list.
      br.selectLink( last );
      br.pressBack();
      assertEquals( "[" + last + "]", br.searchForAllLinks().toString() );
   }

   @Test
   public void generatedSiteHasOneTarget() throws Exception {
      // The levels 3, 2 and 2 give 12 leaves, and exactly one of them is the target, leaving 11
      // dead ends.
      Vector<String> texts = phrases( new WebWorld( new int[] { 3, 2, 2 }, 0.5 ) );
      assertEquals( 1, texts.stream().filter( "target"::equals ).count() );
      assertEquals( 11, texts.stream().filter( "dead-end"::equals ).count() );
   }

   @Test
   public void specificationFileGetsItsTargetOnADeadEnd() throws Exception {
      File spec = new File( dir, "site.txt" );
      // Each entry pairs a relevance with either a dead-end or a nested list that becomes a page
      // of its own.
      Files.writeString( spec.toPath(), "( (1.0 ( (0.0 dead-end) (1.0 dead-end) )) (0.0 dead-end) )" );
      // Only the dead-end with relevance 1.0 inside the nested page is written as the target.
      assertEquals( "[To another page, To another page, dead-end, To another page, target, To another page, dead-end]",
         phrases( new WebWorld( spec.getPath() ) ).toString() );
   }

   @Test
   public void malformedSpecificationThrowsWithItsMessage() throws Exception {
      // Each case pairs a bad specification with the IOException message it must raise.
      String[][] cases = {
         { ")", "Encountered illegal character: 41" },
         { "( (dead-end) )", "Expecting relevance factor when parsing specification" },
         { "( (0.5 dead-end dead-end) )", "Expecting 41 but found -3" } };
      for ( String[] bad : cases ) {
         // The same file is overwritten for each case.
         File spec = new File( dir, "bad.txt" );
         Files.writeString( spec.toPath(), bad[0] );
         assertEquals( bad[1], assertThrows( IOException.class, () -> new WebWorld( spec.getPath() ) ).getMessage() );
      }
   }

   @Test
   public void drawingMarksTheLinkIntoTheTargetGreen() {
      WebWorld world = new WebWorld( new int[] { 2, 2 }, 0.5 );
      Page top = new Page( "home" );
      world.createPage( top, 2, 1.0 );
      BufferedImage image = new BufferedImage( 1000, 200, BufferedImage.TYPE_INT_RGB );
      Graphics g = image.getGraphics();
      assertEquals( 32, top.display( new DisplayCanvas(), g, 0, 10 ) );

      // the leaf links are lines across the second row
      int green = 0, blue = 0;
      for ( int xx=0; xx<image.getWidth(); xx++ ) {
         // Masking off the alpha byte lets pixels be compared with the colours by RGB alone.
         int rgb = image.getRGB( xx, 30 ) & 0xffffff;
         if ( rgb == ( Color.green.getRGB() & 0xffffff ) )
            green++;
         else if ( rgb == ( Color.blue.getRGB() & 0xffffff ) )
            blue++;
      }
      // The one link into the target is green, and the other three leaf links on the row are blue.
      assertEquals( 1, green );
      assertEquals( 3, blue );
   }

}
