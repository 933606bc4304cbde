package fr.zalrolor.kernel.dimension;

/**
 * Type de valeur d'une cote : avec tolérances, avec ajustement ou nominale.
 */
public enum Value {
    /** Valeur avec tolérances */
    TOLERANCE ("TOLERANCE"),
    /** Valeur avec ajustement */
    ADJUST ("ADJUST"),
    /** Valeur nominale */
    NOMINAL ("NOMINAL");


    private String name;

    Value (String n) {
        name = n;
    }


    /**
     * Get the name in uppercase
     */
    public String getName() {
        return name;
    }
}
