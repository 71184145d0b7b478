/*
 * Leaf of a page tree: text with an optional link to another Page and a relevance score. It also
 * draws a mark for itself on the shared canvas and keeps the Graphics and canvas from its last
 * display call, so that later relevance reads and selections can recolour the same mark with short
 * pauses.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Phrase implements Writeable, Displayable {

   // State Data

   private String text;
   private Page link;
   private double relevance;
   private boolean toTarget=false;
   private boolean useLargeDisplay;
   private int xPlacement, yPlacement;
   /**
    * Stays null until display is called; until then getRelevance and displaySelection draw
    * nothing.
    */
   private Graphics graph=null;
   private DisplayCanvas canvas;


   // Constructors;

   public Phrase() {
      link = null;
      text = null;
      relevance = -1.0;
   }


   public Phrase( String text ) {
      link = null;
      this.text = text;
      relevance = -1.0;
   }


   public Phrase( String text, double relevance, Page link ) {
      this.text = text;
      this.link = link;
      this.relevance = relevance;
   }

   public String toString() {
      return "Phrase: " + text + "  Relevance: " + relevance;
   }

   public void markPath() {
      toTarget=true;
   }


   public void write( String prefix ) {
      System.out.println( prefix + toString() );
      if ( getLink() != null )
         getLink().write( prefix + "   " );
   }

   /**
    * height is the row index and width the starting x. The linked page is drawn one row lower from
    * the same x, and the return value is the width this phrase takes; a phrase without a link
    * takes none.
    */
   public int display( DisplayCanvas canvas, Graphics graph, int height, int width ) {
      this.graph = graph;
      this.canvas = canvas;
      if (link==null )
         return 0;

      int display=link.display( canvas, graph, height+1, width );

      // The linked page drew nothing, so this phrase is marked by a vertical tick across its row
      // and takes two units.
      if (display==0){
         xPlacement=width;
         yPlacement=height;
         useLargeDisplay=false;
         if (toTarget){
            graph.setColor( Color.green );
         }
         else{
            graph.setColor( Color.blue );
         }
         draw();
         return 2;
      }
      else{
         graph.setColor( Color.blue );
         // Centres the relevance label over the linked page's span: width 40 and span 30 give x
         // 49.
         xPlacement=width+display/2-6;
         yPlacement=height;
         useLargeDisplay=true;
         draw();
         // Reserves at least 14 so a two-digit label fits over a narrow span.
         if (display<10)
            return 14;
         return display;
      }


   }

   private void draw(){

      if (useLargeDisplay){
         // Shows the two characters after the decimal point: relevance 0.5 gives "0.500" and then
         // "50".
         String rel=Double.toString(relevance)+"00";
         graph.drawString( rel.substring(2,4), 2+xPlacement, (yPlacement+1)*20-2 );
      }
      else{
         graph.drawLine( xPlacement, yPlacement*20+2, xPlacement, (1+yPlacement)*20-2 );
      }
      canvas.repaint();
   }

   /**
    * Flashes the mark red for half a second, then leaves it magenta; the sleep runs on the calling
    * thread.
    */
   public void displaySelection(){
      if (graph!=null){
         graph.setColor( Color.red );
         draw();
         try{
            Thread.sleep(500);
         }
         catch ( Exception e){}
         graph.setColor( Color.magenta );
         draw();
      }
   }

   // Control Functions

   public void selectLink( Browser browser ) {
      browser.selectPage( link );
   }


   public void setLink( Page link ) {
      this.link = link;
   }
     public Page getLink() {
      return link;
   }
    /**
     * Once displayed, each call flashes the mark yellow for a quarter second, then redraws it
     * magenta if the linked page was visited and blue otherwise, so every read adds real delay.
     */
    public double getRelevance() {
      if (graph!=null){
         graph.setColor( Color.yellow );
         draw();
         try{
            Thread.sleep(250);
         }
         catch ( Exception e){}
         if (link.visited()){
            graph.setColor( Color.magenta );
         }
         else{
            graph.setColor( Color.blue );
         }
         draw();
      }

      return relevance;
   }


   public void setRelevance( double relevance ) {
      this.relevance = relevance;
   }


   public String getText() {
      return text;
   }

   public void setText(String s){
      text=s;
   }

   /**
    * Black for plain text, red once the linked page has been shown, blue otherwise; callers
    * compare the result with == against Color.blue.
    */
   public Color getColor(){

      if (link==null){
         return Color.black;
      }
      else{
         if (link.visited()){
            return Color.red;
         }
         else{
            return Color.blue;
         }
      }
   }
}
