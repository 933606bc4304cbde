package fr.zalrolor.kernel.translation;

/**
 * Abstract class for the translation.
 */
public abstract class AbstractTranslation {

    /** Unique instance. */
    private static AbstractTranslation instance;

    /**
     * @return the instance
     */
    public static AbstractTranslation getInstance() {
        // Returns null until setInstance is called. AngleMeasure and UnitMeasure read it while
        // their single instance is built, so it must be set before either class is first used.
        return AbstractTranslation.instance;
    }

    /**
     * Returns the translation for a string.
     * @param strP original string
     * @return the string translated
     */
    public abstract String translateStr(final String strP);

    /**
     * @param instanceP the instance to set
     */
    public static void setInstance(final AbstractTranslation instanceP) {
        AbstractTranslation.instance = instanceP;
    }
}
