import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Random;
import java.util.Vector;

public class WebWorld
{
    private Browser webBrowser;
    private Page topPage;      // the starting point
    
    private double noise;      // controls clustering of nodes
    private int[] arch;        // tells how many nodes
    private Vector nodes[];
    private Random rando=new Random();

    private Frame displayFrame=null;

    /**
     * Fixed three-page web; arch and nodes stay null, and createPage relies on both.
     */
    public WebWorld()
    {
       Page     top=topPage=new Page("home");
       Page     p1= new Page();
       Page     p2=new Page();
       webBrowser=new Browser(top);
       Phrase   a1=new Phrase("To p2",0.7,p1);
       Phrase   a2=new Phrase("To p3",0.6,p2);
       WebContainer l1 = new List();

       l1.add(a1);
       l1.add(a2);

       top.add(l1);
       Phrase p;

       p = new Phrase("dead end");
       WebContainer h = new Header();
       h.add(p);

       p1.add(h);

       p = new Phrase("target");
       h = new Header();
       h.add(p);

       p2.add(h);
    }

       /* constructor that generates the web world itself */

    public WebWorld(int[] a, double n)
    {
       int  depth;
       Page p;

       depth=a.length;

       arch=a;
       noise=n;
       nodes=new Vector[arch.length];
       for(int i=0;i<arch.length;i++) nodes[i]=new Vector();

       p=topPage=new Page("home");
       webBrowser=new Browser(p);

       // start with the full probability of success

       createPage(p,depth,1.0);    
    }

       /* normalize the nodes so that the values of the link probabilities 
          will range within 0 and 1 */

     private void normalizeNodes()
     {
       int i,j;

       Phrase p1,p2;
       double mn,dif;

       for(i=0;i<arch.length;i++) // search for the min and the sum
       {
         p1=(Phrase)(nodes[i].elementAt(0));
	 mn=p1.getRelevance();
	 dif=p1.getRelevance();
	 for(j=1;j<nodes[i].size();j++)
	 {
            p2=(Phrase)(nodes[i].elementAt(j));
	    dif+=p2.getRelevance();
	    if(p2.getRelevance()<mn)
	    {
		mn=p2.getRelevance();
	    }
	 }
 
	 // generate the difference, which might be zero
         // for uniform case

	 dif=dif-mn*nodes[i].size();

	 for(j=0;j<nodes[i].size();j++)
	 {
           p2=(Phrase)(nodes[i].elementAt(j));
           p2.setRelevance((p2.getRelevance()-mn)/dif);
	 }
       }
     }

     /* return a probability factor by getting a gaussian random
        number, scaling by noise, and adding to the average
        relevance */

     private double getProbFactor(double avg)
     {
	double f=rando.nextGaussian()*noise+avg;

        // Draws repeat until the value lies in 0..1; with avg 0 or 1 about half are rejected.
        while((f<0.0)||(f>1.0))
                 f=rando.nextGaussian()*noise+avg;
	
         return(f);
     }
		   

     /**
      * Builds the subtree under p1, with arch[depth-1] giving the list size, so arch[0] sizes the
      * lists just above the leaves. Only the first item inherits avg, so the chain of first items
      * keeps 1.0 and reaches the single target, while every other branch carries 0.
      */
     public void createPage(Page p1,int depth, double avg)
     {
         List   l;
         int    i;
         double relevance;
         Phrase phrase=null;
	 Header h;

	 if(depth==0)
	 {
	   if(avg==1.0)
              phrase=new Phrase("target");
	   else
              phrase=new Phrase("dead-end");

           h=new Header();
	   h.add(phrase);
           p1.add(h);
	 }
	 else // depth not zero
	 {
	   l=new List();
	   p1.add(l);
	   for(i=0;i<arch[depth-1];i++)
	   {
	     if(i==0) relevance=avg;
	     else relevance=0;
	     createListItem(l,depth,relevance);
           }
	   l.randomize();
	 }
     }

     /* create a list item */

     public void createListItem(List l,int depth,double avg)
     {
	  Phrase p;
	  double relevance;
	  Page   p1;

	  p1=new Page();

	  // Links straight to leaves keep avg exactly, 1.0 or 0, with no noise.
	  if(depth==1) relevance=avg;
	  else relevance=getProbFactor(avg);

	  p=new Phrase("To another page",relevance,p1);

	  // avg stays 1.0 only along the path to the target.
	  if(avg==1.0) p.markPath();

          // nodes[k] gathers every phrase made at depth k+1; for {8,8,8} that is 8, 64 and 512
          // phrases.
          nodes[depth-1].addElement(p);

	  l.add(p);

	  createPage(p1,depth-1,avg);
     }

        /* constructor to read in the web site from a file */

     public WebWorld(String name) throws IOException
     {
         FileReader        fr;
         StreamTokenizer st;
         Page           p;
         
         fr = new FileReader(name);
         st = new StreamTokenizer(fr);
         
         p=topPage=new Page("home");
         webBrowser=new Browser(p);
         
         parsePage(st,p);
         topPage.setTarget();
     }
     
         /* parsePage is a recursive routine, responsible for parsing
            a web page.  
            Along the way, it fills in the page's container with either
            a list of phrases or a single phrase */
     
     public void parsePage(StreamTokenizer st, Page p) throws IOException
     {
         Phrase phrase;
         WebContainer h;
         WebContainer l;
 
         st.nextToken();
     
         // the default rule is that a single phrase is assumed to be a
         // header
             
         if(st.ttype==StreamTokenizer.TT_WORD)
         {
             phrase=new Phrase(st.sval);
             h=new Header();
             h.add(phrase);
             p.add(h);
         }
         else if(st.ttype=='(') // signifies a list 
         {
             l=new List();
             p.add(l);
         
             st.nextToken();                 // check for end of list
             // Any token other than ')' is taken as an item's opening, so the expected form is (
             // (0.9 target) (0.1 ( ... )) ).
             while(st.ttype!=')')
             {
                 parseListItem((List)l,st);  // keep parsing elements of list
                 st.nextToken();
             }
         }
         else 
                throw new IOException ("Encountered illegal character: "+st.ttype);
      }

              /* parse an element of a list */

      public void parseListItem(List l,StreamTokenizer st)
                      throws IOException
      {
         Phrase p;
         double relevance;
         Page   p1;
     
         st.nextToken();
         // Reaching end of file inside a list ends here with an exception.
         if(st.ttype!=StreamTokenizer.TT_NUMBER)
              throw
                  new IOException(
                      "Expecting relevance factor when parsing specification");
         relevance=st.nval;     
         
         p1=new Page();  
         p=new Phrase("To another page",relevance,p1);
     
         l.add(p);
         parsePage(st,p1);
               
         expect(')',st);
      }
     
          /* deal with subsequent tokens.  If the expected token is not
             encountered, then throw an IOException */
     
      public void expect(int j, StreamTokenizer st) throws IOException
      {
         if(st.nextToken()!=j)
             throw 
                 new IOException(
                      "Expecting "+j+" but found "+st.ttype );
      }
     
      public Browser getBrowser()     {  return(webBrowser); }

      public void write()         {  topPage.write(""); }

      public void display()
      {
          displayFrame=new Frame("Web Site");

          DisplayCanvas dc = new DisplayCanvas();
          displayFrame.add(dc);
          dc.setSize(1000,200);

          displayFrame.pack();

          Graphics g=dc.getOffscreenGraphics();

          g.setColor(Color.red);
          g.setFont(new Font("SansSerif",Font.PLAIN,10));
          
          // The canvas starts at 1000 by 200, then takes the width the page tree reports plus a 10
          // pixel margin.
          int w=topPage.display(dc,g,0,10)+10;

          dc.setSize(w,100);
          displayFrame.pack();
          displayFrame.show();
          dc.repaint();
      }

      public void display(Applet a)
      {
          DisplayCanvas dc = new DisplayCanvas();
          a.add(dc);
          dc.setSize(1000,200);

          Graphics g=dc.getOffscreenGraphics();

          g.setColor(Color.red);
          g.setFont(new Font("SansSerif",Font.PLAIN,8));
          
          int w=topPage.display(dc,g,0,10)+10;

          dc.setSize(w,100);
          dc.repaint();
          a.repaint();

          // Blocks the calling thread for two seconds, ignoring any interruption.
          try { Thread.sleep(2000); } catch(Exception e) {}
      }


      public static void main(String args[])
      {
         // Three levels of eight links give 512 leaves, one of them the target.
         int a[]={8,8,8};
         WebWorld w=new WebWorld(a,.3); 
         w.display();
      }
};
