/**
 * Runs one console trial over an 8,6,4 architecture with default settings, until the target is
 * found or time runs out.
 */
public class SimDemo {

   public static void main( String[] args ) {

      int[] arch={8,6,4};
      Simulator sim = new Simulator();
      sim.setArgs(arch);
      WebWorld world = new WebWorld( arch, Simulator.distribution );
      Browser br = world.getBrowser();
      world.display();
      while ( sim.isRunning() && sim.getCurrentTime() < Simulator.maxTime ) {
         sim.examinePage( br );
      }

   }

}
