package fr.zalrolor.kernel.actionlistener.tools;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;

import javax.swing.JFrame;

/**
 * Cette classe permet de créer une nouvelle vue.
 *
 *
 */
public abstract class AbstractNewView extends AbstractActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Cet objet contient la vue où l'action doit être appliqué.
     */
    private transient AbstractDocView docView;

    /**
     * Constructeur de cette classe. {@code docView} doit toujours être non
     * null.
     *
     * @param frame Cet objet contient la fenêtre principale
     * @param ctrl Cet objet contient le document courant.
     * @param docView Cet objet contient la vue où l'action doit être appliquée.
     */
    public AbstractNewView(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        super(frame, ctrl);
        this.docView = docView;
    }

    /**
     * Cette méthode renvoie la vue associée au document.
     *
     *
     * @return Renvoie la vue associée au document. La valeur null peut être
     * renvoyée.
     */
    @SuppressWarnings("ReturnOfNull")
    @Nullable
    public AbstractDocView getDocView() {
        // There is no fallback to the active view here. After reset(), or when null was passed to
        // the constructor, this returns null, so callers must check it.
        return docView;
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’une nouvelle vue."));
        reboot();
        configuration();
    }

    @Override
    public void reset() {
        super.reset();
        // getDocView() keeps returning null after this, since nothing in this class sets the field
        // again.
        docView = null;
    }

}
