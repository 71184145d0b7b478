/*
 * Applet with one button that runs a simulation trial over a 4,4,4 web architecture each time it
 * is pressed, replacing the stored simulator, world and browser.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SimApplet extends Applet implements ActionListener {

   int[] arch={4,4,4};

   Button start;

   Simulator sim;
   WebWorld world;
   Browser br;
   public void init() {
      start=new Button("Start Simulation");
      start.addActionListener(this);
      add(start);

   }

   public void actionPerformed(ActionEvent event){

      // The trial runs on its own thread, so the event thread can paint it
      new Thread() {
         public void run() {
            sim = new Simulator();
            sim.setArgs( arch );
            world = new WebWorld( arch, Simulator.distribution );
            br = world.getBrowser();
            world.display();
            // Steps until the target is found or the reported time reaches maxTime, requesting a
            // repaint after each step.
            while ( sim.isRunning() && sim.getCurrentTime() < Simulator.maxTime ) {
               sim.examinePage( br );
               repaint();
            }
         }
      }.start();

   }
}
