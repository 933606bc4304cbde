package fr.zalrolor.kernel.dimension;

/**
 * Disposition de la valeur d'une cote. <br>
 * L'identifiant est celui des variables du solveur de placement (voir {@link Variables}).
 */
public enum Design {
    /** Centrée entre les jambes */
    CENTER (Variables.CENTER, "CENTER"),
    /** Centrée dans la moitié gauche */
    CENTER_LEFT (Variables.CENTER_LEFT, "CENTER_LEFT"),
    /** Centrée dans la moitié droite */
    CENTER_RIGHT (Variables.CENTER_RIGHT, "CENTER_RIGHT"),
    /** A l'extérieur, à gauche */
    LEFT (Variables.LEFT, "LEFT"),
    /** A l'extérieur, à droite */
    RIGHT (Variables.RIGHT, "RIGHT");


    private int id;

    private String name;

    Design (int i, String n) {
        id = i;
        name = n;
    }


    /**
     * Get the design of an id used by the solver
     * @param id the id
     * @return the design
     * @throws IllegalArgumentException if no design has this id
     */
    public static Design getDesign(final int id) {
        for (final Design design : values()) {
            if (design.id == id) {
                return design;
            }
        }
        throw new IllegalArgumentException("Unknown design id: " + id);
    }

    /**
     * Get the id used by the solver
     */
    public int getId() {
        return id;
    }

    /**
     * Get the name in uppercase
     */
    public String getName() {
        return name;
    }
}
