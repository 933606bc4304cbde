package fr.zalrolor.app.dimension;

import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Le menu contextuel des cotes, avec les travaux du noyau qui modifient une cote.
 * <p>
 * {@link DimensionStraight2DDesign#addSpecificMenu()} en fixe la fin : les trois derniers composants sont la case
 * « texte avant la valeur », la case « texte après la valeur » et le menu « Calcul de la cote », dont les éléments
 * sont « Automatique », un séparateur, « Hauteur », « Alignement » et « Décoration ».
 */
public final class DimensionPopup {

    /**
     * Pas d'instance.
     */
    private DimensionPopup() {
        super();
    }

    /**
     * Crée le menu contextuel des cotes et l’enregistre auprès de {@link DimensionStraight2DDesign}.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     * @return le menu contextuel enregistré
     */
    public static PopupObject register(final JFrame frame, final AbstractDocCtrl ctrl) {
        final PopupObject popup = new PopupObject();
        final JPopupMenu menu = new JPopupMenu();

        menu.add(menu("Alignement de la valeur",
                new DimStraightAlignLeft(frame, ctrl, popup),
                new DimStraightAlignCenterLeft(frame, ctrl, popup),
                new DimStraightAlignCenter(frame, ctrl, popup),
                new DimStraightAlignCenterRight(frame, ctrl, popup),
                new DimStraightAlignRight(frame, ctrl, popup)));
        menu.add(menu("Décoration du point gauche",
                new DimStraightDecoLeftFlow(frame, ctrl, popup),
                new DimStraightDecoLeftPoint(frame, ctrl, popup)));
        menu.add(menu("Décoration du point droit",
                new DimStraightDecoRightFlow(frame, ctrl, popup),
                new DimStraightDecoRightPoint(frame, ctrl, popup)));
        menu.add(menu("Valeur",
                new DimStraightValueNominal(frame, ctrl, popup),
                new DimStraightValueAdjust(frame, ctrl, popup),
                new DimStraightValueTolerance(frame, ctrl, popup)));
        menu.addSeparator();
        menu.add(new JCheckBoxMenuItem(new DimStraightFieldBefore(frame, ctrl, popup)));
        menu.add(new JCheckBoxMenuItem(new DimStraightFieldAfter(frame, ctrl, popup)));
        final JMenu process = menu("Calcul de la cote", new DimStraightProcessAuto(frame, ctrl, popup));
        process.addSeparator();
        process.add(new DimStraightProcessHauteur(frame, ctrl, popup));
        process.add(new DimStraightProcessType(frame, ctrl, popup));
        process.add(new DimStraightProcessDeco(frame, ctrl, popup));
        menu.add(process);

        popup.setPopupMenu(menu);
        DimensionStraight2DDesign.setPopupObject(popup);
        return popup;
    }

    /**
     * La cote que désigne le menu contextuel : l’élément cliqué du bouton droit.
     *
     * @param popup
     *            le menu contextuel des cotes
     * @return une liste qui contient la cote, vide si le menu ne désigne pas de cote
     */
    static List<IsSelectedDesign<?>> target(final PopupObject popup) {
        final List<IsSelectedDesign<?>> result = new ArrayList<>();
        if (popup.getObj() instanceof DimensionStraight2DDesign) {
            result.add((DimensionStraight2DDesign) popup.getObj());
        }
        return result;
    }

    /**
     * Un sous-menu dont chaque élément lance un travail.
     *
     * @param title
     *            le titre du sous-menu, à traduire
     * @param jobs
     *            les travaux
     * @return le sous-menu
     */
    private static JMenu menu(final String title, final Action... jobs) {
        final JMenu menu = new JMenu(AbstractTranslation.getInstance().translateStr(title));
        for (final Action job : jobs) {
            menu.add(job);
        }
        return menu;
    }
}
