/*
 * Captures what an action prints by pointing System.out at an in-memory buffer, putting the
 * original stream back even when the action throws.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: runs an action and returns what it printed. */
public class Console {

   public interface Action {
      void run() throws Exception;
   }

   public static String output( Action action ) throws Exception {
      PrintStream saved = System.out;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      // Autoflush makes sure each println reaches the buffer before it is read.
      System.setOut( new PrintStream( buffer, true ) );
      try {
         action.run();
      }
      finally {
         System.setOut( saved );
      }
      return buffer.toString();
   }

}
