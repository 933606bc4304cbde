package fr.zalrolor.kernel.dimension;

/**
 * Solution de placement d'une cote.
 */
public class Solutions {
    /** Nombre d'element maxi dans les tableaux. */
    public static final int MAX_RANGE = 20 ; 
    /**
     * The range arrays have MAX_RANGE (20) slots, so valid indexes run from 0 to 19.
     */
    public int type = 0;
    
    public int hauteur = 0;
    public int[] hautRangeCenter = new int[MAX_RANGE];
    public int[] hautRangeLeft = new int[MAX_RANGE];
    public int[] hautRangeRight = new int[MAX_RANGE];
    
    public int decoLeft = 0 ;
    public int decoRight = 0 ;

}
