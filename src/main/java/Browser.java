import java.util.Vector;

/**
 * Holds the page being viewed and the pages behind it. history and linkHistory are pushed and
 * popped as pairs.
 */
public class Browser {

   // State Data

   private Page current;
   /**
    * pressBack pops both vectors together, so they stay in step only when every page change goes
    * through selectLink.
    */
   private Vector history, linkHistory;
   private Phrase previousLink;


   // Constructor

   /** A browser can only be created after an initial page is chosen.
    *  From this it can be determined that the simulation will begin with
    *  an empty history. */
   public Browser( Page start ) {
      current = start;
      history = new Vector(10);
      linkHistory = new Vector(10);
      previousLink = null;
   }



   // Supervisor Functions

   /** The most basic page-selection method: return to the previously-visited
    *  page.  Used when the robot can find no other links to follow. */
   public void pressBack() {
      if ( history.size() != 0 ) {
         current = (Page)history.lastElement();
         history.removeElementAt( history.size()-1 );
         // Restoring the followed link lets the next search on this page skip everything before
         // it.
         previousLink = (Phrase)linkHistory.lastElement();
         linkHistory.removeElementAt( linkHistory.size()-1 );
         current.show();
      }
   }


   /** Used to move along any object-reference path. */
   public void selectPage( Page page ) {

      if ( page != null ) {
         history.addElement( current );
         current = page;
         // A newly entered page is searched from its top.
         previousLink = null;
         current.show();
      }
   }


   public void selectLink( Phrase link ) {
      linkHistory.addElement( link );
      selectPage( link.getLink() );
      // Runs after the new page is shown, so the selection is drawn last.
      link.displaySelection();
   }


   public Phrase getPreviousLink() {
      return previousLink;
   }


   // Control Functions

   // All searches on the current page remove all non-link contents
   // that occur before the selection of a previous link (if it is
   // not beginning on a new page).  These searches are counted
   // optimistically -- they are treated as though the person can
   // scan the text (or "dive into" the tree) searching for links
   // more quickly than it happens in a serial fashion.

   /** All previous contents -- up to an important switch point -- are
    *  removed from the vector of page contents. */
   public Vector searchForLinks() {
      Phrase last = previousLink;
      // The remembered link serves one search only; a second search on the same page scans the
      // whole page.
      previousLink = null;
      return current.searchForLinks( last );
   }


   /** Finds all links on a page, including those that have been
    *  followed in the past. */
   public Vector searchForAllLinks() {
      Phrase last = previousLink;
      previousLink = null;
      return current.searchForAllLinks( last );
   }


   /** Checks whether the current page contains the given text. */
   public boolean searchForText( String text ) {
      return current.searchForText( text );
   }


   public String getTitle() {
      return current.getTitle();
   }

}
