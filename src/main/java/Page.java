import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class Page extends WebContainer {
   private boolean visit;
   private String title;

   // constructor
   public Page() {
      visit = false;
   }

   // constructor with title
   public Page( String title ) {
      this.title = title;
      visit = false;
   }

   public String getTitle(){
	   if (title==null)
		   return "";
	   else
		   return title;
   }
   public void show() {
      visit = true;
   }

   public boolean visited() {
      return visit;
   }

   public int display( DisplayCanvas canvas, Graphics graph, int height, int width ) {
      int tempWidth=width;
      Displayable item;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = (Displayable)contents.elementAt( ii );
         // Items that draw nothing add no width. Others are followed by a 4-pixel gap.
         int size=item.display( canvas, graph, height, tempWidth );
         if (size>0)
            tempWidth+=size+4;
      }

      int returnSize=tempWidth-width;
      //draw rectangle
      if (returnSize>2){
      graph.setColor( Color.black );
      graph.drawRect(width-1,(height)*20+2, returnSize-2, 20-2);
      }
      return returnSize;
   }

   /** Marks the target of the simulation.  If this page holds a "dead-end"
    *  phrase it becomes the target; otherwise all of the links are gathered,
    *  one is selected at random weighted by relevance, and the Page it refers
    *  to is asked to set the target in turn. */
   public void setTarget() {

      // Turn a dead-end into the target, if there is one
      if ( ! substituteText( "dead-end", "target" ) ) {

         // Select randomly according to the relevance of each link
         Vector links = searchForLinks();

         // Find the total relevance
         double totalRelevance = 0.0;
         // Precondition: a page without a "dead-end" phrase must hold at least one unvisited link,
         // or elementAt below throws.
         for ( int ii=0; ii<links.size(); ii++ )
            totalRelevance += ( (Phrase)links.elementAt( ii ) ).getRelevance();

         // Select a location in that range
         double target = Math.random() * totalRelevance;

         // Iterate through each page, summing relevance, until the target is surpassed
         int ii = -1;
         Phrase currentPhrase;
         double current = 0.0;
         // Runs at least once, so a total relevance of 0 picks the first link. For relevances 0.2,
         // 0.5 and 0.3 with target 0.6, the sum reaches 0.7 at the second link, which is chosen.
         do {
            ii++;
            currentPhrase = (Phrase)links.elementAt( ii );
            current += currentPhrase.getRelevance();
         } while ( current < target );

         // Assign the PAGE to which the linked-PHRASE refers as the target
         currentPhrase.getLink().setTarget();
      }
   }

}
