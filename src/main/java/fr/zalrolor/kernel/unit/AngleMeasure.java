package fr.zalrolor.kernel.unit;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to manage angle unit.
 * The measure: degree and radians.
 */
public final class AngleMeasure {

    /**
     * Big change (around) for radians.
     */
    private static final double CST_01 = 0.1;

    /**
     * Big change (around) for degrees.
     */
    private static final double CST_5 = 5.0;

    /**
     * Small change (around) for radians.
     */
    private static final double CST_001 = 0.01;

    /** constant 1. */
    private static final double CST_1 = 1.0;

    /**
     * ID of unit.
     */
    private static final String RAD = "rad";

    /**
     * ID of unit.
     */
    private static final String DEGREE = "\uFFFD";

    /**
     * Unique instance.
     */
    private static final AngleMeasure INSTANCE = new AngleMeasure();

    /**
     * Ratio between radians and degrees.
     */
    private static final double DEGREES = 0.017453292519943295;

    /**
     * Ratio between radians and radians.
     */
    private static final double RADIANS = CST_1;

    /** Big arrondi. */
    private final Map<String, Double> aroundBigMap;

    /** Small arrondi. */
    private final Map<String, Double> aroundSmallMap;

    /**
     * Angle abreviation.
     */
    private final Map<String, String> unitAbreMap = new HashMap<>();

    /**
     * Angle factor.
     */
    private final Map<String, Double> unitFactorMap = new HashMap<>();

    /**
     * Angle label.
     */
    private final Map<String, String> unitLabelMap = new HashMap<>();

    /**
     * Default constructor.
     */
    private AngleMeasure() {
        // This runs during class initialisation through INSTANCE. If the translation instance is
        // not set yet, the translateStr calls fail.
        aroundSmallMap = new HashMap<>();
        aroundBigMap = new HashMap<>();

        // Units.
        unitFactorMap.put(AngleMeasure.DEGREE, AngleMeasure.DEGREES);
        // Factors are radians per unit. DEGREES is pi/180, so 90 degrees times 0.0174533 gives
        // 1.5708 rad.
        unitFactorMap.put(AngleMeasure.RAD, AngleMeasure.RADIANS);

        final AbstractTranslation trans = AbstractTranslation.getInstance();
        unitLabelMap.put(AngleMeasure.DEGREE, trans.translateStr("Degrés"));
        unitLabelMap.put(AngleMeasure.RAD, trans.translateStr("Radians"));

        unitAbreMap.put(AngleMeasure.DEGREE, trans.translateStr("°"));
        unitAbreMap.put(AngleMeasure.RAD, trans.translateStr("rad"));

        // Small ruler steps are 1 for degrees and 0.01 for radians. Big steps are 5 and 0.1.
        aroundSmallMap.put(AngleMeasure.DEGREE, AngleMeasure.CST_1);
        aroundSmallMap.put(AngleMeasure.RAD, AngleMeasure.CST_001);
        aroundBigMap.put(AngleMeasure.DEGREE, AngleMeasure.CST_5);
        aroundBigMap.put(AngleMeasure.RAD, AngleMeasure.CST_01);
    }

    /**
     * Get the value in radians.
     * @param unit unit to used
     * @param degrees degree to convert
     * @return the value in radians
     */
    public double getInRadians(final String unit, final double degrees) {
        // An unknown unit yields null from the map, and unboxing it throws NullPointerException.
        // For example, ("rad", 2.0) gives 2.0.
        return degrees * unitFactorMap.get(unit);
    }

    /**
     * List of all units abbreviations.
     * @return the list for all unit abbreviations
     */
    @Nullable
    public Set<String> getUnitAbbrList() {
        // This returns the unit identifiers, the same keys as getUnitList, not the abbreviations;
        // those are the map values. The set is a live view of the map, in no fixed order.
        return unitAbreMap.keySet();
    }

    /**
     * List of all units defined.
     * @return the list for all units
     */
    @Nullable
    public Set<String> getUnitList() {
        return unitLabelMap.keySet();
    }

    /**
     * @return the instance
     */
    public static AngleMeasure getInstance() {
        return AngleMeasure.INSTANCE;
    }
}
