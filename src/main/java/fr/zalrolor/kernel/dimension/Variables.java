package fr.zalrolor.kernel.dimension;

import org.chocosolver.solver.variables.IntVar;

/**
 * Variables du solveur pour une cote.
 */
public class Variables {
        
    /** Pas de type definit */
    public static final int NO_DEFINED = -1; 
    
    /** Centré */
    public static final int CENTER = 0; 
    /** Vers la gauche */
    public static final int LEFT = 2; 
    /** vers la droite */
    public static final int RIGHT = 3;
    /** Centré à gauche */
    public static final int CENTER_LEFT = 4; 
    /** Centré à droite */
    public static final int CENTER_RIGHT = 5;
                        
    /**
     * Decoration codes run from 0 to 4. DECO_NO_DEFINED is 4 here, unlike NO_DEFINED, which is -1.
     * In the placement constants, LEFT is 2 and no constant uses the value 1.
     */
    public static final int DECO_FLOW = 0; 
    public static final int DECO_POINT	 = 1; 
    public static final int DECO_FLOW_INV	 = 2; 
    public static final int DECO_NOTHING	 = 3; 
    public static final int DECO_NO_DEFINED	 = 4; 
         

    
	public IntVar composite;
	public IntVar align;
	public IntVar prix;
	
	public IntVar type;
	
	public IntVar hauteur;
	public IntVar decoLeft;
	public IntVar decoRight;

}
