package fr.zalrolor.kernel.clicked;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;

/**
 * Interface needed to be launched by the complex action.
 */
public interface ScriptListener {

    /**
     * Define the action be done.
     *
     * @param actionListener the listener of all the action.
     */
    void action(final AbstractActionListener actionListener);
}
