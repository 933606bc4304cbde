package fr.zalrolor.app;

import fr.zalrolor.app.actions.Homothety;
import fr.zalrolor.app.actions.Rotation;
import fr.zalrolor.app.actions.SymetryPoint;
import fr.zalrolor.app.actions.SymetryStraight;
import fr.zalrolor.app.actions.Translate;
import fr.zalrolor.app.array.ArrayBorderAll;
import fr.zalrolor.app.array.ArrayBorderAround;
import fr.zalrolor.app.array.ArrayBorderBottom;
import fr.zalrolor.app.array.ArrayBorderLeft;
import fr.zalrolor.app.array.ArrayBorderNone;
import fr.zalrolor.app.array.ArrayBorderRight;
import fr.zalrolor.app.array.ArrayBorderTop;
import fr.zalrolor.app.array.ArrayCellFusion;
import fr.zalrolor.app.array.ArrayColumnAdd;
import fr.zalrolor.app.array.ArrayColumnDelete;
import fr.zalrolor.app.array.ArrayLineAdd;
import fr.zalrolor.app.array.ArrayLineDelete;
import fr.zalrolor.app.dimension.DimensionPopup;
import fr.zalrolor.app.document.GroupDegrouper;
import fr.zalrolor.app.document.GroupGrouper;
import fr.zalrolor.app.document.OrderDown;
import fr.zalrolor.app.document.OrderTop;
import fr.zalrolor.app.text.TextBold;
import fr.zalrolor.app.text.TextCenter;
import fr.zalrolor.app.text.TextFont;
import fr.zalrolor.app.text.TextFontSize;
import fr.zalrolor.app.text.TextItalic;
import fr.zalrolor.app.text.TextJustify;
import fr.zalrolor.app.text.TextLeft;
import fr.zalrolor.app.text.TextRight;
import fr.zalrolor.app.tools.Cartouche;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.array.ArrayCell2DDesign;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

/**
 * Les menus contextuels des éléments : un clic droit sur un élément sélectionné montre le menu enregistré auprès de
 * sa classe ({@code setPopupObject}), avec les travaux qui agissent sur cette sorte d’élément. Un élément prend le
 * menu de sa classe à sa construction : les menus s’enregistrent au démarrage, avant tout document.
 */
public final class Popups {

    /**
     * Pas d'instance.
     */
    private Popups() {
        super();
    }

    /**
     * Crée et enregistre le menu contextuel de chaque classe d’élément qui en accepte un.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public static void register(final JFrame frame, final AbstractDocCtrl ctrl) {
        final List<Action> order = Arrays.asList(new OrderTop(frame, ctrl), new OrderDown(frame, ctrl));
        final List<Action> transforms = Arrays.asList(new Translate(frame, ctrl), new Rotation(frame, ctrl),
                new Homothety(frame, ctrl), new SymetryPoint(frame, ctrl), new SymetryStraight(frame, ctrl));
        final List<Action> texts = Arrays.asList(new TextBold(frame, ctrl), new TextItalic(frame, ctrl),
                new TextFont(frame, ctrl), new TextFontSize(frame, ctrl), null, new TextLeft(frame, ctrl),
                new TextCenter(frame, ctrl), new TextRight(frame, ctrl), new TextJustify(frame, ctrl));
        final List<Action> structure = Arrays.asList(new ArrayColumnAdd(frame, ctrl), new ArrayColumnDelete(frame, ctrl),
                new ArrayLineAdd(frame, ctrl), new ArrayLineDelete(frame, ctrl));
        final List<Action> cells = Arrays.asList(new ArrayBorderAll(frame, ctrl), new ArrayBorderAround(frame, ctrl),
                new ArrayBorderTop(frame, ctrl), new ArrayBorderBottom(frame, ctrl), new ArrayBorderLeft(frame, ctrl),
                new ArrayBorderRight(frame, ctrl), new ArrayBorderNone(frame, ctrl), null, new ArrayCellFusion(frame, ctrl));

        Segment2DDesign.setPopupObject(popup(transforms, order));
        Circle2DDesign.setPopupObject(popup(transforms, order));
        ArcEllipse2DDesign.setPopupObject(popup(transforms, order));
        Group2DDesign.setPopupObject(popup(Arrays.asList(new GroupDegrouper(frame, ctrl)), transforms, order));
        SelectedLineDesignList.setPopupObject(popup(Arrays.asList(new GroupGrouper(frame, ctrl)), transforms, order));
        Text2DDesign.setPopupObject(popup(texts, order));
        Array2DDesign.setPopupObject(popup(structure, texts, order));
        ArrayCell2DDesign.setPopupObject(popup(cells, structure, texts));
        Cartouche2DDesign.setPopupObject(popup(Arrays.asList(new Cartouche(frame, ctrl)), cells, texts));
        DimensionPopup.register(frame, ctrl);
    }

    /**
     * Un menu contextuel fait de groupes de travaux séparés par un trait ; dans un groupe, null est un trait.
     *
     * @param groups
     *            les groupes de travaux
     * @return le menu contextuel, qui ne désigne encore aucun élément
     */
    @SafeVarargs
    private static PopupObject popup(final List<Action>... groups) {
        final JPopupMenu menu = new JPopupMenu();
        final List<Action> all = new ArrayList<>();
        for (final List<Action> group : groups) {
            if (!all.isEmpty()) {
                all.add(null);
            }
            all.addAll(group);
        }
        for (final Action job : all) {
            if (job == null) {
                menu.addSeparator();
            } else {
                menu.add(job);
            }
        }
        final PopupObject popup = new PopupObject();
        popup.setPopupMenu(menu);
        return popup;
    }
}
