package fr.zalrolor.kernel.actionlistener.zoom;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import javax.swing.JFrame;

/**
 * Cette classe est l'action associée au bouton "Afficher le document en entier"
 * Elle permet d'afficher la page entière. La vue {@code docView} doit toujours
 * être non null.
 *
 *
 */
public abstract class AbstractFullScreen extends AbstractActionListener {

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
    public AbstractFullScreen(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        super(frame, ctrl);
        this.docView = docView;
    }

    /**
     * Cette méthode renvoie la vue associée au document.
     *
     *
     * @return Renvoie la vue associée au document. La valeur null ne peut pas
     * être renvoyée.
     */
    public AbstractDocView getDocView() {
        // Cached fallback: once the field is null, the view active at the time of the call is
        // stored and reused until reset() clears it again.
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
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Affichage pleine page."));
        // Here configuration() runs before reboot(), the opposite of AbstractCenter; keep this
        // order if either method comes to depend on the other.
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
        // start() goes straight to init() without calling super.start().
        init();
    }

}
