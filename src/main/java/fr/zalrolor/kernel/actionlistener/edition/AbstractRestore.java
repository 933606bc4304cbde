package fr.zalrolor.kernel.actionlistener.edition;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Link between the edition restore IHM and an action.
 *
 */
public abstract class AbstractRestore extends AbstractActionListener {
	 /**
	 * Serial version UID.
	 */
	 private static final long serialVersionUID = 1L;

    /**
	 * Full constructor.
	 *
	 * @param frame - The frame parent
	 * @param docCtrl - link to controller
     */
	public AbstractRestore(final JFrame frame, final AbstractDocCtrl docCtrl) {
		super(frame, docCtrl);
	}

	@Override
	public void init() {
		super.init();
		// Reboot runs before configuration; unlike the point actions, no action message is set on
		// the controller.
		reboot();
		configuration();
	}

	@Override
	public void treat() {
        // All restore work is delegated to the document controller; this listener keeps no state
        // of its own.
        getDocCtrl().restore();
	}
}
