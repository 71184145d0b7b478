/** A simple, and rather poor, implementation of the Stack ADT that
 *  will maintain all information up to a certain saturation value.
 *  If the stack exceeds the capacity then the oldest member will be
 *  successively forgotten. */
public class Stack {

   // State Data

   double[] items;
   int numItems;


   /**
    * maxSize must be at least 1, or push writes past the array.
    */
   public Stack( int maxSize ) {
      items = new double[ maxSize ];
      numItems = 0;
   }


   /**
    * Precondition: not empty. Check isEmpty first, or the index goes negative.
    */
   public double pop() {
      numItems--;
      return items[ numItems ];
   }


   public void push( double num ) {
      // When full, everything shifts left and the oldest is dropped. Capacity 2 after pushing 1,
      // 2, 3 holds 2 and 3, popped as 3 then 2.
      if ( numItems == items.length ) {
         for ( int ii=1; ii<numItems; ii++ )
            items[ ii-1 ] = items[ ii ];
         numItems--;
      }
      items[ numItems ] = num;
      numItems++;
   }


   public boolean isEmpty() {
      return numItems == 0;
   }


   public static void main( String[] args ) {
      Stack thing = new Stack( 5 );
      thing.push( 1 );
      thing.push( 2 );
      thing.push( 3 );
      while ( ! thing.isEmpty() )
         System.out.println( thing.pop() );

      Stack near = new Stack( 2 );
      near.push( 1 );
      near.push( 2 );
      near.push( 3 );
      while ( ! near.isEmpty() )
         System.out.println( near.pop() );

   }

}
