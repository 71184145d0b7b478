/*
 * Simulates a searcher moving through a generated web until it reaches a phrase containing
 * "target" or its clock runs out. Each examinePage call is one step: it charges simulated time per
 * event, scans the current page, follows the first unvisited link whose relevance clears the
 * current threshold, and otherwise lowers the threshold once or backs up. Instance fields hold one
 * trial's clock, counts and threshold memory; static fields hold settings from parseArgs or
 * setArgs and totals across trials. A driver constructs a Simulator, builds a WebWorld, calls
 * examinePage until the trial stops, then passes it to updateClassResults.
 */
import java.awt.Color;
import java.util.Vector;

public class Simulator {

   // Default Simulator Values
   public final static double DEFAULT_DISTRIBUTION = 0.9;
   /**
    * A link must reach the primary threshold to be followed; if none does but some reach the
    * secondary one, examinePage drops to the secondary threshold once.
    */
   public final static double DEFAULT_RELEVANCE_THRESHOLD = 0.5;
   public final static double DEFAULT_SEC_RELEVANCE_THRESHOLD = 0.1;
   public final static int DEFAULT_MAX_TIME = 300;

   // Event Times
   public final static int NUM_EVENTS=4;
   /**
    * Indexes shared by eventTimes, eventNames, eventCounts and totalEventCounts, which all use
    * this order.
    */
   public final static int EVAL_RELEVANCE = 0;
   public final static int PRESS_BACK = 1;
   public final static int SELECT_LINK = 2;
   public final static int TEXT_SEARCH = 3;

   /**
    * Cost of each event in thousandths of a maxTime unit. The array is static and writable, so -E,
    * -B, -S and -C change it for every later trial; text search costs nothing by default.
    */
   public static int[] eventTimes = { 250, 500, 500, 0 };
   /**
    * Column headings for writeHeader, in the same order as the counts printed by reportResults.
    */
   public final static String[] eventNames = { "EvalRel", "PrsBack", "SlctLnk", "ChkTrgt" };


   // Class Values

   private static long[] totalEventCounts;
   /**
    * Times are summed in thousandths and squared times in whole units, for the mean and standard
    * deviation.
    */
   private static long totalTime=0;
   private static double totalTimeSqr=0;
   /**
    * trialCount rises in every constructor, so it counts trials started since the last reset.
    */
   private static long trialCount=0, successCount=0;
   private static int[] dimensions;
   public static double distribution = DEFAULT_DISTRIBUTION;
   /**
    * Trial limit in whole units; the clock stops charging once it passes maxTime*1000.
    */
   public static int maxTime = DEFAULT_MAX_TIME;
   private static int numTrials = 1;
   /**
    * Output switches set by -t, -c and -w and read only by main.
    */
   private static boolean showTrials = false;
   private static boolean showClassResults = false;
   private static boolean showWebSites = false;
   private static double relevanceThreshold = DEFAULT_RELEVANCE_THRESHOLD;
   private static double secondaryRelevanceThreshold = DEFAULT_SEC_RELEVANCE_THRESHOLD;


   // Instantiation Values

   private double currentThreshold;
   /**
    * Holds the threshold in force before each followed link so backing up can restore it; with
    * capacity 1 each push overwrites the previous entry, so only the latest survives.
    */
   private Stack memory;
   /**
    * Simulated clock in thousandths; getCurrentTime reports it in whole units.
    */
   private int time = 0;
   private int[] eventCounts = new int[ NUM_EVENTS ];
   private boolean running, success, ignoreColor;

   // Constructor

   public Simulator() {

      // Clear the event counts
      for ( int ii=0; ii<eventCounts.length; ii++ )
         eventCounts[ii] = 0;
      // The first Simulator created sets up the class totals if nothing has done so yet.
      if ( totalEventCounts == null )
         resetClassResults();
      trialCount++;

      // Additional Initialization
      running = true;
      success = false;
      ignoreColor = false;
      // Each trial starts at the primary threshold as it stands when the Simulator is constructed.
      currentThreshold = relevanceThreshold;
      memory = new Stack( 1 );
   }


   // General Simulator Functions
   public boolean isRunning(){
      return running;
   }

   /**
    * Charges only while the clock is at or below maxTime*1000, so the last charged event can pass
    * the limit: with maxTime 300 and time 299900, a 500 select gives 300400, and later events add
    * neither time nor counts.
    */
   void advanceTime( int event ) {
      if ( time <= maxTime * 1000 ) {
         eventCounts[ event ]++;
         time += eventTimes[ event ];
      }
   }



   // Display Functions

   public static void writeHeader() {
      // One tab-separated row, the four event names then Time, matching the columns of
      // reportResults.
      for ( int ii=0; ii<eventNames.length; ii++ )
         System.out.print( eventNames[ ii ] + "\t" );
      System.out.println( "Time" );
   }

   /**
    * Prints the static settings; dimensions must already be set by parseArgs or setArgs, since a
    * null array fails on its length.
    */
   public static void displaySettings(){
      System.out.println("Dimensions: ");
      for ( int ii=0; ii<dimensions.length; ii++ )
         System.out.print( dimensions[ii] + "  " );
      System.out.println();
      System.out.println("Distribution (noise) parameter: "+distribution);
      System.out.println("Event time constants...");
      for ( int ii=0; ii<eventNames.length; ii++ ){
         System.out.println( eventNames[ ii ] + ": " + eventTimes[ii] );
      }
      System.out.println("Max time: "+ maxTime);
      System.out.println("Number of trials: "+ numTrials);
      System.out.println("Primary relevance threshold: "+ relevanceThreshold);
      System.out.println("Secondary relevance threshold: "+ secondaryRelevanceThreshold);

   }

   public static void displayArchitecture() {
      // Prints dimensions last to first joined by x, so {8,6,4} prints as 4x6x8.
      for ( int ii=dimensions.length-1; ii>=0; ii-- ) {
         System.out.print( dimensions[ii] );
         if ( ii != 0 )
            System.out.print( "x" );
      }
   }


   public static void displayNoise() {
      System.out.print( distribution );
   }


   /**
    * Prints this trial's four event counts, its capped time in whole units, then Success or
    * Failure.
    */
   public void reportResults() {
      for ( int ii=0; ii<eventCounts.length; ii++ )
         System.out.print( eventCounts[ ii ] + "\t" );
      System.out.print( getCurrentTime() );
      if ( success )
         System.out.println( " Success" );
      else
         System.out.println( " Failure" );
   }


   // Overall Class Functions

   public static void resetClassResults() {
      // Zeroes every class total, trialCount included, so it must run before the Simulators to be
      // counted are built.
      totalTime = 0;
      totalTimeSqr = 0;
      trialCount = 0;
      successCount = 0;
      totalEventCounts = new long[ NUM_EVENTS ];
      for ( int ii=0; ii<totalEventCounts.length; ii++ ){
         totalEventCounts[ ii ] = 0;
      }
   }


   public static void updateClassResults( Simulator sim ) {
      // A trial counts at most maxTime units: time 12500 adds 12500 to totalTime and 12.5 squared,
      // 156.25, to totalTimeSqr, while an overrun adds maxTime*1000 and maxTime squared.
      if ( sim.time <= maxTime * 1000 ){
         totalTime += sim.time;
         totalTimeSqr += ((double)sim.time/1000)*((double)sim.time/1000);
      }
      else{
         totalTime += maxTime*1000;
         totalTimeSqr += maxTime*maxTime;
      }
      if ( sim.success )
         successCount++;
      for ( int ii=0; ii<totalEventCounts.length; ii++ )
         totalEventCounts[ ii ] += sim.eventCounts[ ii ];
   }


   /**
    * Prints per-trial averages of each event count and of time, the success percentage, then the
    * sample standard deviation and standard error of time, tab-separated with no newline.
    */
   public static void reportClassResults() {
      for ( int ii=0; ii<totalEventCounts.length; ii++ )
         System.out.print( (double)totalEventCounts[ ii ]/trialCount + "\t" );
      System.out.print( (double)getTotalTime()/trialCount + "\t" );
      System.out.print( 100d*successCount/trialCount + "\t" );

      //standard dev
      double sdev= Math.sqrt((totalTimeSqr-Math.pow(getTotalTime(),2)/trialCount)/(trialCount-1));
      // The deviation uses sqrt((sum of squares minus total squared over n) over (n minus 1)) with
      // the truncated whole-unit total; with one trial n minus 1 is zero and the result is not a
      // finite number.
      double se=sdev/Math.sqrt(trialCount);
      System.out.print( sdev+"\t");
      System.out.print( se);
   }

   // Per-trial Simulator Functions

   public int getCurrentTime() {
      // Caps at DEFAULT_MAX_TIME even when maxTime is set to something else.
      if ( time/1000 > DEFAULT_MAX_TIME )
         return DEFAULT_MAX_TIME;
      else
         return time/1000;
   }


   public static long getTotalTime() {
      // Integer division truncates the total to whole units.
      return totalTime/1000;
   }


   /**
    * The principal simulation processing routine.  Given a browser (containing
    * its own current page) this method first checks to see if the target
    * was reached, then evaluates all of the present links.  If a link is
    * found it is followed.  If not, and some link meets the secondary
    * threshold, the threshold is lowered once; otherwise the simulator backs
    * up one page and the process continues.
    */
   public void examinePage( Browser br ) {

      // Text-scanning (may not find the target, but will count the time)
      advanceTime( TEXT_SEARCH );

      // The target is any phrase whose text contains "target" anywhere in the current page tree;
      // finding it ends the trial as a success.
      if ( ! checkForTarget( br ) ) {

         // Search all links and make a selection, if possible
         boolean secondaryFound = false;
         // Includes visited links and, right after a back step, keeps only links at or after the
         // one last followed from this page; it also clears the browser's remembered link, so a
         // rescan of this page starts from the top.
         Vector links = br.searchForAllLinks();
         for ( int ii=0; ii<links.size(); ii++ ) {

            // Examine relevance (even if it will not be used)
            Phrase link = ((Phrase)links.elementAt( ii ) );
            // Each examined link costs one relevance evaluation, chosen or not.
            advanceTime( EVAL_RELEVANCE );
            // Only a blue phrase, one with an unvisited link, qualifies. The else branch tests
            // relevance alone, so a visited link above the primary threshold still sets
            // secondaryFound.
            if ( link.getRelevance() >= currentThreshold && link.getColor() == Color.blue  ) {
               advanceTime( SELECT_LINK );
               // Saves the threshold in force on this page so backing up restores it.
               memory.push( currentThreshold );
               br.selectLink( link );
               return;
            }
            else if ( link.getRelevance() >= secondaryRelevanceThreshold )
               secondaryFound = true;
         }

         // Should you change the relevance threshold on your quest? (only once)
         if ( secondaryFound && ( currentThreshold == relevanceThreshold ) ) {
            // Lowering happens only from the primary threshold and costs no time or move; the next
            // call rescans this page. With thresholds 0.5 and 0.1 and unvisited links at 0.3 and
            // 0.05, the first call lowers the threshold and the second follows the 0.3 link.
            currentThreshold = secondaryRelevanceThreshold;
         }

         // Go back
         else {
            // Restores the threshold saved on entering this page, if any. Back is charged even
            // when history is empty and pressBack leaves the page unchanged.
            if ( ! memory.isEmpty() )
               currentThreshold = memory.pop();
            advanceTime( PRESS_BACK );
            br.pressBack();
         }
      }
      else {
         running = false;
         success = true;
      }
   }


   public static boolean checkForTarget( Browser br ) {
      return br.searchForText( "target" );
   }


   // Command-line Controls

   public static void parseArgs( String[] args ) throws Exception {

      // Each call resets dimensions and distribution; other settings keep earlier values.
      dimensions = new int[0];
      distribution = DEFAULT_DISTRIBUTION;
      int[] newDim;

      // Check it the command begins with a flag...
      int ii = 0;
      // Flags must come first: parsing stops at the first argument without a leading dash, and
      // unknown flags are ignored.
      while ( ii<args.length && args[ii].startsWith("-") ) {
         String flag = args[ii++];

         if ( flag.equals( "-l" ) ) {
            // -l takes every following non-dash argument as one more dimension, so -l 8 6 4 gives
            // {8,6,4}.
            while ( ii<args.length  && ! args[ii].startsWith("-") ) {
               if ( ii == args.length ) {
                  throw new Exception( "-l requires an integer" );
               }
               try {
                  newDim = new int[dimensions.length+1];
                  for ( int jj=0; jj<dimensions.length; jj++ )
                     newDim[jj] = dimensions[jj];
                  newDim[dimensions.length] = Integer.parseInt( args[ii++] );
                  dimensions = newDim;
               }
               catch ( NumberFormatException nfe ) {
                  throw new Exception( "-l requires an integer" );
               }
            }
         }

         else if ( flag.equals( "-d" ) ) {
            // Each value flag consumes the next argument; a missing or unparsable value raises an
            // Exception naming the flag.
            if ( ii == args.length ) {
               throw new Exception( "-d requires a FP value" );
            }
            try {
               distribution = Double.valueOf( args[ii++] ).doubleValue();
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-d requires a FP value" );
            }
         }

         else if ( flag.equals( "-n" ) ) {
            if ( ii == args.length ) {
               throw new Exception( "-n requires an integer" );
            }
            try {
               numTrials = Integer.parseInt( args[ii++] );
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-n requires an integer" );
            }
         }

         else if ( flag.equals( "-E" ) ) {
            if ( ii == args.length ) {
               throw new Exception( "-E requires an integer" );
            }
            try {
               // -E, -B, -S and -C each overwrite one slot of the static eventTimes array.
               eventTimes[ EVAL_RELEVANCE ] = Integer.parseInt( args[ii++] );
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-E requires an integer" );
            }
         }

         else if ( flag.equals( "-B" ) ) {
            if ( ii == args.length ) {
               throw new Exception( "-B requires an integer" );
            }
            try {
               eventTimes[ PRESS_BACK ] = Integer.parseInt( args[ii++] );
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-B requires an integer" );
            }
         }

         else if ( flag.equals( "-S" ) ) {
            if ( ii == args.length ) {
               throw new Exception( "-S requires an integer" );
            }
            try {
               eventTimes[ SELECT_LINK ] = Integer.parseInt( args[ii++] );
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-S requires an integer" );
            }
         }

         else if ( flag.equals( "-C" ) ) {
            if ( ii == args.length ) {
               throw new Exception( "-C requires an integer" );
            }
            try {
               eventTimes[ TEXT_SEARCH ] = Integer.parseInt( args[ii++] );
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-C requires an integer" );
            }
         }

         else if ( flag.equals( "-T" ) ) {
            // -T needs two following arguments, the primary threshold then the secondary.
            if ( ii+1 >= args.length ) {
               throw new Exception( "-T requires 2 FP values" );
            }
            try {
               relevanceThreshold = Double.valueOf( args[ii++] ).doubleValue();
               secondaryRelevanceThreshold = Double.valueOf( args[ii++] ).doubleValue();
            }
            catch ( NumberFormatException nfe ) {
               throw new Exception( "-T requires 2 FP values" );
            }
         }

         else if ( flag.equals( "-t" ) ) {
               // -t, -c and -w take no value.
               showTrials = true;
         }

         else if ( flag.equals( "-c" ) ) {
               showClassResults = true;
         }

         else if ( flag.equals( "-w" ) ) {
            showWebSites = true;
         }
      }
   }




   /**
    * Driver alternative to parseArgs: replaces the static dimensions, restores the default
    * distribution and sets one trial, leaving other settings as they are.
    */
   public void setArgs(int[] dim){
      dimensions = dim;
      distribution = DEFAULT_DISTRIBUTION;
      numTrials=1;
   }
   // The real world...

   public static void main( String[] args ) throws Exception {

      // The reset after parsing also zeroes trialCount before the loop creates Simulators.
      parseArgs( args );
      resetClassResults();
      if ( showTrials )
         writeHeader();

      for ( int ii=0; ii<numTrials; ii++ ) {
         // Each trial gets a fresh Simulator and WebWorld; only static totals carry over.
         Simulator sim = new Simulator();
         WebWorld world = new WebWorld( dimensions, distribution );
         Browser br = world.getBrowser();
         if ( showWebSites ){
            world.display();
         }
         // Steps until the target is found or the reported time reaches maxTime.
         while ( sim.isRunning() && sim.getCurrentTime() < maxTime ) {
            sim.examinePage( br );
         }
         if ( showTrials )
            sim.reportResults();
         // Every trial, successful or not, adds to the class totals.
         updateClassResults( sim );
      }
      // Summary line: architecture, noise, then the class averages, tab-separated.
      if ( showClassResults ) {
         displayArchitecture();
         System.out.print( "\t" );
         displayNoise();
         System.out.print( "\t" );
         reportClassResults();
         System.out.println();
      }
   }

}
