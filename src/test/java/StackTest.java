/*
 * Checks the printed demo of Stack, where pushes past its size drop the oldest value.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class StackTest {

   @Test
   public void demoForgetsTheOldestValuePastItsSize() throws Exception {
      assertEquals( "3.0\n2.0\n1.0\n3.0\n2.0\n", Console.output( () -> Stack.main( new String[0] ) ) );
   }

}
