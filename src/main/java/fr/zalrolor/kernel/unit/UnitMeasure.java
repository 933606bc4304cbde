package fr.zalrolor.kernel.unit;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to manage unit.
 * The unit measure: mm, cm, m and pouce.
 */
public final class UnitMeasure {

    /**
     * Unique instance.
     */
    private static final UnitMeasure INSTANCE = new UnitMeasure();

    /**
     * Ratio between mm. and cm.
     */
    private static final double CENTIMETER = 10.d;

    /**
     * Ratio between mm. and m.
     */
    private static final double METER = 1000.d;

    /**
     * Ratio between mm.
     */
    private static final double MILLIMETER = 1.d;

    /**
     * Ratio between mm. and pouce.
     */
    private static final double POUCE = 25.4d;

    /** Big arrondi. */
    private final Map<String, Double> aroundBigMap;

    /** Small arrondi. */
    private final Map<String, Double> aroundSmallMap;

    /**
     * Unit abreviation.
     */
    private final Map<String, String> unitAbreMap = new HashMap<>();

    /**
     * Unit factor.
     */
    private final Map<String, Double> unitFactorMap = new HashMap<>();

    /**
     * Unit label.
     */
    private final Map<String, String> unitLabelMap = new HashMap<>();

    /**
     * Default constructor.
     */
    private UnitMeasure() {
        // This runs during class initialisation through INSTANCE, so the translation instance must
        // already be set.
        aroundSmallMap = new HashMap<>();
        aroundBigMap = new HashMap<>();

        // Units
        unitFactorMap.put("mm", UnitMeasure.MILLIMETER);
        // Factors are millimetres per unit. For example, 1 po equals 25.4 mm and 1 m equals 1000
        // mm.
        unitFactorMap.put("cm", UnitMeasure.CENTIMETER);
        unitFactorMap.put("m", UnitMeasure.METER);
        unitFactorMap.put("po", UnitMeasure.POUCE);

        final AbstractTranslation trans = AbstractTranslation.getInstance();
        unitLabelMap.put("mm", trans.translateStr("Millimètre"));
        unitLabelMap.put("cm", trans.translateStr("Centimètre"));
        unitLabelMap.put("m", trans.translateStr("Mètre"));
        unitLabelMap.put("po", trans.translateStr("Pouce"));

        unitAbreMap.put("mm", trans.translateStr("mm"));
        unitAbreMap.put("cm", trans.translateStr("cm"));
        unitAbreMap.put("m", trans.translateStr("m"));
        unitAbreMap.put("po", trans.translateStr("po"));

        // Ruler steps are expressed in each unit's own scale. A small step of 1 mm is the same
        // length as 0.1 cm, and a big step of 1 po is 25.4 mm.
        aroundSmallMap.put("mm", 1.d);
        aroundSmallMap.put("cm", 0.1d);
        aroundSmallMap.put("m", 0.01d);
        aroundSmallMap.put("po", 0.1d);
        aroundBigMap.put("mm", 5.d);
        aroundBigMap.put("cm", 1.d);
        aroundBigMap.put("m", 0.1d);
        aroundBigMap.put("po", 1.d);
    }

    /**
     * For the unit, the return the abreviation or {@code null} if unit is not defined.
     * @param unit unit to used
     * @return the unit abreviation
     */
    @Nullable
    public String getAbreviation(final String unit) {
        // Returns null for an unknown unit, unlike the double getters, which throw.
        return unitAbreMap.get(unit);
    }

    /**
     * Get the value for a big point of the ruler. See {@link #getAroundSmall(String)} order to have complete information.
     * @param unit unit to used
     * @return the value for a big point of the ruler
     * @see #getAroundSmall(String)
     */
    public double getAroundBig(final String unit) {
        // An unknown unit yields null from the map, and unboxing it throws NullPointerException.
        return aroundBigMap.get(unit);
    }

    /**
     * Get the value for a small point of the ruler.
     * @param unit unit to used
     * @return the value for a small point of the ruler
     */
    public double getAroundSmall(final String unit) {
        return aroundSmallMap.get(unit);
    }

    /**
     * Return for a unit, the ratio with the millimeters unit.
     * @param unit unit to used
     * @return the factor for the unit
     * @see #getInMillimeters(String, double)
     */
    public double getFactor(final String unit) {
        return unitFactorMap.get(unit);
    }

    /**
     * Allows to obtain a value in millimeters unit from a unit.
     * @param unit unit to used
     * @param size size to convert
     * @return the size in millimeters
     */
    public double getInMillimeters(final String unit, final double size) {
        // For example, 3 po gives 3 * 25.4 = 76.2 mm.
        return size * unitFactorMap.get(unit);
    }

    /**
     * Allows to obtain a value in a known unit from millimeters one.
     * @param unit unit to used
     * @param size size to convert
     * @return the size in unit
     */
    public double getInUnit(final String unit, final double size) {
        // This is the inverse of getInMillimeters: 76.2 mm in "po" gives 3.0.
        return size / unitFactorMap.get(unit);
    }

    /**
     * For the unit, the return the label or {@code null} if unit is not defined.
     * @param unit unit to used
     * @return the label for the unit
     */
    @Nullable
    public String getLabel(final String unit) {
        return unitLabelMap.get(unit);
    }

    /**
     * List of all units abbreviations.
     * @return the list for all unit abbreviations
     */
    @Nullable
    public Set<String> getUnitAbbrList() {
        // This returns the unit identifiers, the same keys as getUnitList. The abbreviations are
        // the map values.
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
     * Convert a square value into the good unit.
     * @param unit unit to convert
     * @param size size to convert
     * @return the converted value
     */
    public double getValueSquare(final String unit, final double size) {
        // Areas scale by the factor squared. For example, 10000 mm² in "cm" gives 10000 / 100 =
        // 100 cm². An unknown unit leaves factor null, and the multiplication throws
        // NullPointerException.
        final Double factor = unitFactorMap.get(unit);
        return size / (factor * factor);
    }

    /**
     * @return the instance
     */
    public static UnitMeasure getInstance() {
        return UnitMeasure.INSTANCE;
    }
}
