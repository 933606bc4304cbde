package fr.zalrolor.kernel.actionlistener.tools;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Cette classe permet d'ouvrir une fenêtre donnant différents informations sur
 * le document (nom, taille du papier,...).
 *
 */
public abstract class AbstractCartouche extends AbstractActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur de cette classe.
     *
     * @param frame Cet objet contient la fenêtre principale
     * @param ctrl Cet objet contient le document courant.
     */
    public AbstractCartouche(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Affichage du cartouche."));
        // init() adds only the translated label and the reboot() then configuration() pair;
        // everything else comes from AbstractActionListener.
        reboot();
        configuration();
    }
}
