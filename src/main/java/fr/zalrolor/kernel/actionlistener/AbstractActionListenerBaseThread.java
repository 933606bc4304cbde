package fr.zalrolor.kernel.actionlistener;

import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Build an abstract base for thread waitting if the treatment is too long.
 */
abstract class AbstractActionListenerBaseThread extends AbstractActionListener implements WaitInterface {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The constructor.
     * 
     * @param frame
     *            The frame
     * @param doc
     *            The documentControler
     */
    AbstractActionListenerBaseThread(final JFrame frame, final AbstractDocCtrl doc) {
        // Only passes the frame and controller up. The WaitInterface progress methods are left to
        // concrete subclasses.
        super(frame, doc);
    }

}
