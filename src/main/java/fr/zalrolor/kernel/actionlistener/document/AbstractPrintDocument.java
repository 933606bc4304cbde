package fr.zalrolor.kernel.actionlistener.document;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * This abstract class contains the definition of the menu to print a document.
 * <br/>
 *
 */
public abstract class AbstractPrintDocument extends AbstractActionListener {

    /** this class id. */
    private static final long serialVersionUID = 1L;

    /**
     * This is the simple constructor of this class.
     *
     * @param pmwFrame this is the parent frame.
     * @param pDocCtrl the document controller.
     */
    public AbstractPrintDocument(final JFrame pmwFrame, final AbstractDocCtrl pDocCtrl) {
        super(pmwFrame, pDocCtrl);
    }

    /**
     * This method treats the objects of this class.
     */
    public void init() {
        super.init();
        // Like the other menu actions, init changes no document. Any further work comes after
        // configuration, in subclasses.
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Impression du document."));

        // Memorizes the state of the component
        this.reboot();

        // Displays the window
        this.configuration();
    }
}
