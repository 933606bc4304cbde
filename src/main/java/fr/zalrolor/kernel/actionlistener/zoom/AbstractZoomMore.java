package fr.zalrolor.kernel.actionlistener.zoom;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import javax.swing.JFrame;

/**
 * Cette classe est l'action associée au bouton "zoomer". Elle permet
 * d'augmenter le zoom du document.
 *
 *
 */
public abstract class AbstractZoomMore extends AbstractActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Cet objet contient la vue du document.
     */
    private transient AbstractDocView docView;

    /**
     * Constructeur de cette classe.
     *
     * @param frame Cet objet contient la fenêtre principale
     * @param ctrl Cet objet contient le document courant.
     * @param docView Cet objet contient la vue où l'action doit être appliquée.
     */
    public AbstractZoomMore(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        super(frame, ctrl);
        this.docView = docView;
    }

    /**
     * Uses the constructor's view until reset() clears it; then the active view is fetched once
     * and reused.
     */
    public AbstractDocView getDocView() {
        if (docView == null) {
            docView = getDocCtrl().getViewActive();
        }
        return docView;
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Augmentation du zoom."));
        // configuration() runs before reboot(), matching AbstractZoomLess.
        configuration();
        reboot();
    }

    @Override
    public void reset() {
        super.reset();
        docView = null;
    }

    @Override
    public void start() {
        // start() re-enters init() on each use instead of calling super.start().
        init();
    }
}
