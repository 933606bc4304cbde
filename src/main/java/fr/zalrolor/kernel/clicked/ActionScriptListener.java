package fr.zalrolor.kernel.clicked;

/**
 * Define an interface for all action.
 */
public interface ActionScriptListener {

    /**
     * To attach a listener to the complex action.
     * @param listener the listener.
     */
    void setScriptListener(final ScriptListener listener);
}
