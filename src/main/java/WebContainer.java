import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

/** An object structure that holds the information that is associated
 *  with a Webpage.  At its most basic level it is simply a text
 *  phrase holder -- nothing more.  A text phrase holder is infinitely
 *  flexible -- it can be one word, an entire sentence, a paragraph, or
 *  an object that looks more like a page or a list.
 *
 *  In this implementation the text phrase holder is a Vector, as this
 *  object is a very flexible data-structure that will grow or shrink as needed.
 *  This structure can contain other Writeable objects (such as Phrases or
 *  other structures (Headers, Lists, or even other Pages).  The Vector is thus
 *  organized in a multi-leaf tree structure, locating specific nodes at points
 *  of change. At the final level is a collection of Phrase objects.  Thus a
 *  WebPage forms a multi-leaf tree with specific information at the nodes,
 *  and the lowest level of leaves containing the actual Phrases.
 */
public class WebContainer implements Writeable, Displayable {

   // State Data

   protected Vector contents = new Vector();

   // Constructors

   public WebContainer() {
   }


   public WebContainer( Object w ) {
      contents.addElement( w );
   }


   // Output and Display Functions

   public void write( String indent ) {
      System.out.println( indent + this.toString() );
      for ( int i=0; i<contents.size(); i++ )
         ( (Writeable)( contents.elementAt( i ) ) ).write( indent + "   " );
   }

   public int display( DisplayCanvas canvas, Graphics graph, int height, int width ) {
      Displayable item;
      int tempWidth=width;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = (Displayable)contents.elementAt( ii );
         // Unlike Page, no gap is added between items.
         tempWidth+=item.display( canvas, graph, height, tempWidth );
      }
      return tempWidth-width;
   }


   // Control Functions

   public Vector getContents() {
      // Returns the live Vector, so changes to it alter this container.
      return contents;
   }


   public void add( Object w ) {
      contents.addElement( w );
   }


   /** Randomizes all of the Displayables contained in a list. */
   public void randomize() {
      int rand;
      Object temp;
      // Swaps each position with a random one, so every element is kept. An empty container is
      // left unchanged.
      for ( int ii=0; ii<contents.size(); ii++ ) {
         rand = (int) ( Math.random() * contents.size() );
         temp = contents.elementAt( ii );
         contents.setElementAt( contents.elementAt( rand ), ii );
         contents.setElementAt( temp, rand );
      }
   }


   /** Search this container for all contained links and return them.
    *  This process either will provide a full listing of all links at this level
    *  or it will pass the search onto lower levels; these are the only two options
    *  at any level. */
   public Vector searchForLinks() {
      return searchForLinks( false );
   }

   public Vector searchForLinks( Phrase lastLink ) {
      return searchForLinks( lastLink, false );
   }


   public Vector searchForAllLinks() {
      return searchForLinks( true );
   }

   public Vector searchForAllLinks( Phrase lastLink ) {
      return searchForLinks( lastLink, true );
   }

   private Vector searchForLinks( boolean allLinks ) {
      Vector links = new Vector( 10 );
      Object item;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = contents.elementAt( ii );
         if ( item instanceof Phrase ) {
            // Blue means an unvisited link. With allLinks every Phrase is collected, including
            // ones without a link.
            if ( ((Phrase)item).getColor() == Color.blue || allLinks )
               links.addElement( item );
         }
         else if ( item instanceof WebContainer ) {
            Vector subContainer = ( (WebContainer)item ).searchForLinks( allLinks );
            for ( int jj=0; jj<subContainer.size(); jj++ )
               links.addElement( subContainer.elementAt( jj ) );
         }
      }
      return links;
   }

   private Vector searchForLinks( Phrase lastLink, boolean allLinks ) {
      Vector links = new Vector( 10 );
      Object item;
      Phrase currentPhrase;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = contents.elementAt( ii );
         if ( item instanceof Phrase ) {
            currentPhrase = (Phrase)item;
            // Meeting lastLink drops everything gathered so far, so only it and what follows
            // remain. For A, B, L, C with lastLink L, the all-links search gives L, C.
            if ( currentPhrase == lastLink )
               links.removeAllElements();
            if ( currentPhrase.getColor() == Color.blue || allLinks )
               links.addElement( currentPhrase );
         }
         else if ( item instanceof WebContainer ) {
            Vector subContainer = ( (WebContainer)item ).searchForLinks( lastLink, allLinks );
            // If lastLink lies somewhere inside this subtree, everything gathered before it is
            // dropped. subContainer is already trimmed. This costs a second full traversal per
            // subcontainer.
            if ( ( (WebContainer)item ).searchForAllLinks().contains( lastLink ) )
               links.removeAllElements();
            for ( int jj=0; jj<subContainer.size(); jj++ )
               links.addElement( subContainer.elementAt( jj ) );
         }
      }
      return links;
   }

   public boolean searchForText( String txt ) {
      Object item;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = contents.elementAt( ii );
         if ( item instanceof Phrase ) {
            // Every phrase reached must have non-null text. A substring match is enough.
            if ( ((Phrase)item).getText().indexOf( txt ) != -1 )
               return true;
         }
         else if ( item instanceof WebContainer ) {
            if ( ( (WebContainer)item ).searchForText( txt ) )
               return true;
         }
      }
      return false;
   }


   /**
    * Replaces the whole text of the first matching phrase in depth-first order, and only that one.
    */
   public boolean substituteText( String oldText, String newText ) {
      Object item;
      Phrase phrase;
      for ( int ii=0; ii<contents.size(); ii++ ) {
         item = contents.elementAt( ii );
         if ( item instanceof Phrase ) {
            phrase = (Phrase)item;
            if ( phrase.getText().indexOf( oldText ) != -1 ) {
               phrase.setText( newText );
               return true;
            }
         }
         else if ( item instanceof WebContainer ) {
            if ( ( (WebContainer)item ).substituteText( oldText, newText ) )
               return true;
         }
      }
      return false;
   }

}
