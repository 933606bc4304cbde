package fr.zalrolor.kernel.util;

import java.awt.BasicStroke;

/**
 * Tools et core objects.
 */
public final class KernelConstants {

   /**
    * *****************************************************************.
    * Gestion du mode pontill√©
    */
   public static final float[] DASH = {5,5};
   
   /**
    * Dashes are 5 units on and 5 off, starting 2 units into the pattern; width 1, butt caps, bevel
    * joins.
    */
   public static final BasicStroke MY_STROKE = new BasicStroke(1F, BasicStroke.CAP_BUTT,  
                                                                         BasicStroke.JOIN_BEVEL, 1F, DASH, 2F);


   /**
    * *****************************************************************.
    * Size of the sides of the square point.
    */
   public static final int LENGHT_SELECTION = 10;

   
   private KernelConstants() {
      // Do nothing
   }
}
