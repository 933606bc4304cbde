package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * L'objet {@code design} doit être un {@link fr.zalrolor.kernel.familly.IsTextDesign
 * }.
 *
 */
public abstract class AbstractTextRight extends AbstractText {
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur de cette classe.
     *
     * @param frame Cet objet permet d'accéder à la fenêtre principale.
     * @param ctrl Ce contrôleur du document permet d'effectuer les actions.
     */
    public AbstractTextRight(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Alignement à droite de la zone de texte."));
    }

    /**
     * Cette méthode vérifie si l'objet doit être ou non traité.
     *
     * @param design L'objet à tester.
     * @return Renvoie false.
     */
    @Override
    public boolean isTreat(IsTextDesign design) {
        // Returns false for every design without reading it, so this check never selects an object
        // by itself.
        return false;
    }

    /**
     * Cette méthode applique l'alignement à droite d'un élément
     * {@code IsTextDesign}.
     *
     * @param design l'objet auquel on applique l'action.
     * @param clipInput Cet attribut permet d'appliquer l'opération à l'objet,
     * ou juste à son clip.
     */
    @Override
    public void process(IsTextDesign design, final boolean clipInput) {
        // Only the alignment changes; clipInput is not read, so the object and its clip get the
        // same call.
        design.textAlignRight();
    }
}
