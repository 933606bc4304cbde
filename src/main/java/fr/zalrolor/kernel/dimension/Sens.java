package fr.zalrolor.kernel.dimension;

/**
 * Type de Sens  
 */
public enum Sens {
    /** Sens d'ecoulement vers l'extérieur */
    INVERS ("INVERS"),
    /** Sens d'ecoulement vers l'interieur */
    NORMAL ("NORMAL");
    
    
    private String name;
    
    Sens (String n) {
        // For both constants, name holds the same text as the constant's own name().
        name = n;
    }
    
    
    /**
     * Get the name in uppercase
     */
    public String getName() {
        return name;
    }    
}
