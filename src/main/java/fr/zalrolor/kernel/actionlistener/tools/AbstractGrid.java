package fr.zalrolor.kernel.actionlistener.tools;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import javax.swing.JFrame;

/**
 * Cette classe est l'action liée au bouton "grille". Elle permet d'ouvrir une
 * fenêtre de configuration. {@code docView} doit toujours être non null.
 *
 *
 */
public abstract class AbstractGrid extends AbstractActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Cet attribut contient la vue du document.
     */
    private transient AbstractDocView docView;

    /**
     * Constructeur de cette classe.
     *
     * @param frame Cet objet contient la fenêtre principale
     * @param ctrl Cet objet contient le document courant.
     * @param view Cet objet contient la vue où l'action doit être appliquée.
     */
    public AbstractGrid(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView view) {
        super(frame, ctrl);
        this.docView = view;
    }

    /**
     * Falls back to the controller's active view when none is held, for example after reset(). The
     * result is kept, so later calls stay on that view even if another becomes active.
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
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Paramétrage de la grille."));
        reboot();
        configuration();
    }

    @Override
    public void reset() {
        super.reset();
        // Dropping the view makes the next getDocView() pick up whichever view is active at that
        // moment.
        docView = null;
    }

}
