/*
 * Runs Simulator.main with command-line flags and checks its printed report: a tab-separated
 * header, one line per trial ending in Success or Failure, and a closing row per class. It also
 * checks that a flag missing its value stops main with a message naming the flag.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class SimulatorTest {

   @Test
   public void mainPrintsHeaderTrialsAndClassRow() throws Exception {
      String[] lines = Console.output( () ->
         Simulator.main( new String[] { "-l", "2", "2", "-n", "3", "-t", "-c" } ) ).split( "\n" );
      // With -n 3 there is one header, three trial lines and one class row, so five lines.
      assertEquals( 5, lines.length );
      assertEquals( "EvalRel\tPrsBack\tSlctLnk\tChkTrgt\tTime", lines[0] );
      for ( int ii=1; ii<=3; ii++ )
         assertTrue( lines[ii].matches( "(\\d+\t){4}\\d+ (Success|Failure)" ), lines[ii] );
      // The class row opens with the level sizes from -l joined by x, here 2 and 2 giving 2x2.
      assertTrue( lines[4].startsWith( "2x2\t0.9\t" ), lines[4] );
   }

   @Test
   public void withoutNoiseRobotGoesStraightDownAtTheGivenEventTimes() throws Exception {
      try {
         String[] lines = Console.output( () -> Simulator.main( new String[] {
            "-l", "4", "3", "2", "-d", "0", "-n", "5", "-t", "-c", "-E", "0", "-B", "0", "-S", "1000", "-C", "0" } ) ).split( "\n" );
         // Five trials from -n 5 give seven lines: header, five trials and the class row.
         assertEquals( 7, lines.length );
         for ( int ii=1; ii<=5; ii++ )
            assertTrue( lines[ii].matches( "\\d+\t0\t3\t4\t3 Success" ), lines[ii] );
      }
      finally {
         // The event times set by the flags stay in this static field, so they are put back for
         // the other tests.
         Simulator.eventTimes = new int[] { 250, 500, 500, 0 };
      }
   }

   @Test
   public void flagWithoutItsValueStopsWithItsMessage() {
      // Each case passes a flag with no value or a malformed one.
      assertEquals( "-d requires a FP value",
         assertThrows( Exception.class, () -> Simulator.main( new String[] { "-d" } ) ).getMessage() );
      assertEquals( "-n requires an integer",
         assertThrows( Exception.class, () -> Simulator.main( new String[] { "-n", "x" } ) ).getMessage() );
      assertEquals( "-T requires 2 FP values",
         assertThrows( Exception.class, () -> Simulator.main( new String[] { "-T", "0.5" } ) ).getMessage() );
   }

}
