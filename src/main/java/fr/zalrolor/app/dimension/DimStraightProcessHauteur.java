package fr.zalrolor.app.dimension;

import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.List;

import javax.swing.JFrame;

/**
 * Rend au calcul automatique la hauteur, sur la cote du menu contextuel des cotes.
 * <p>
 * Le travail du noyau {@link fr.zalrolor.kernel.actionlistener.dimension.DimStraightProcessHauteur}, dont la cote traitée est celle que désigne le menu contextuel
 * ({@link DimensionPopup}).
 */
public class DimStraightProcessHauteur extends fr.zalrolor.kernel.actionlistener.dimension.DimStraightProcessHauteur {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le menu contextuel des cotes : il désigne la cote cliquée.
     */
    private final transient PopupObject popup;

    /**
     * Constructeur : le libellé nomme l’élément du menu contextuel.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     * @param popupObject
     *            le menu contextuel des cotes
     */
    public DimStraightProcessHauteur(final JFrame frame, final AbstractDocCtrl ctrl, final PopupObject popupObject) {
        super(frame, ctrl);
        this.popup = popupObject;
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Hauteur"));
    }

    /**
     * La cote du menu contextuel.
     *
     * @return la cote, seule dans la liste
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        return DimensionPopup.target(popup);
    }
}
