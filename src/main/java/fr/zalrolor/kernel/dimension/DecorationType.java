package fr.zalrolor.kernel.dimension;

/**
 * Type de décoration aux extrémités d'une cote. <br>
 * L'identifiant est celui des variables du solveur de placement (voir {@link Variables}).
 */
public enum DecorationType {
    /** Flèche */
    FLOW (Variables.DECO_FLOW, "FLOW"),
    /** Flèche inversée */
    FLOW_INV (Variables.DECO_FLOW_INV, "FLOW_INV"),
    /** Point */
    POINT (Variables.DECO_POINT, "POINT"),
    /** Rien */
    NOTHING (Variables.DECO_NOTHING, "NOTHING");


    private int id;

    private String name;

    DecorationType (int i, String n) {
        id = i;
        name = n;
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
