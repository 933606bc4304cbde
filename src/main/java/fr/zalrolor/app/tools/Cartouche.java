package fr.zalrolor.app.tools;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.tools.AbstractCartouche;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Affichage du cartouche.
 * <p>
 * Le travail du noyau {@link AbstractCartouche}, offert par le menu du programme : une fenêtre donne les informations
 * du document actif (nom, dossier, taille du papier, orientation, unité, échelle, nombre d’éléments) et montre ou
 * cache son cartouche dans la vue active.
 */
public class Cartouche extends AbstractCartouche {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public Cartouche(final JFrame frame, final AbstractDocCtrl ctrl) {
        // The kernel action is built first, so the name set on the next line replaces any name it
        // put under the same key.
        super(frame, ctrl);
        // The translated title is the menu item's text, so changing this sentence changes what the
        // menu shows.
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Affichage du cartouche."));
    }

    /**
     * Montre la fenêtre du document, puis montre ou cache le cartouche comme elle l’indique.
     */
    @Override
    public void configuration() {
        // The Boolean has three states: null means the window was cancelled, and then the view is
        // left untouched.
        final Boolean shown = ask();
        // apply takes a primitive boolean, so passing null would throw a NullPointerException on
        // unboxing; this test prevents that.
        if (shown != null) {
            apply(shown);
        }
    }

    /**
     * La fenêtre des informations du document actif, avec la case du cartouche montré.
     *
     * @return vrai pour montrer le cartouche, faux pour le cacher, null si la fenêtre est annulée
     */
    public Boolean ask() {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        // GridLayout with zero rows and two columns adds rows as needed, so each pair fills one
        // row as label then value.
        final JPanel panel = new JPanel(new GridLayout(0, 2));
        // The information comes from the active document, while the checkbox reads the active
        // view; both are read from the controller each time the window opens.
        final List<String[]> information = getInformation(getDocCtrl().getDocActif());
        for (final String[] line : information) {
            panel.add(new JLabel(line[0]));
            panel.add(new JLabel(line[1]));
        }
        final JCheckBox shown = new JCheckBox(tr.translateStr("Afficher le cartouche"),
                getDocCtrl().getViewActive().isDrawCartouche());
        // Added after the pairs, the checkbox sits alone in the left cell of the last row.
        panel.add(shown);
        final int answer = JOptionPane.showConfirmDialog(getFrame(), panel, tr.translateStr("Document"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel and closing the window (CLOSED_OPTION) both differ from OK_OPTION, so both return
        // null.
        if (answer != JOptionPane.OK_OPTION) {
            return null;
        }
        return shown.isSelected();
    }

    /**
     * Montre ou cache le cartouche dans la vue active.
     *
     * @param shown
     *            vrai pour le montrer
     */
    public void apply(final boolean shown) {
        final AbstractDocView view = getDocCtrl().getViewActive();
        // The flag alone changes nothing on screen.
        view.setDrawCartouche(shown);
        // Without this repaint, the change would only appear at the next redraw.
        view.repaintClient();
    }

    /**
     * Les informations d’un document, chacune avec son libellé.
     *
     * @param doc
     *            le document
     * @return les couples libellé, valeur
     */
    public static List<String[]> getInformation(final Document doc) {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final DocFormat format = doc.getDocFormat();
        final String unit = UnitMeasure.getInstance().getAbreviation(format.getSelectedFormat().getUnit());
        final List<String[]> information = new ArrayList<>();
        information.add(new String[] {tr.translateStr("Nom"),
            format.getFileName().isEmpty() ? tr.translateStr("Sans nom") : format.getFileName()});
        information.add(new String[] {tr.translateStr("Dossier"), format.getPath()});
        // This uses the paper format's unit, not the document unit shown in the "Unité" row. For
        // example, name "A4", width 210, height 297 and abbreviation "mm" give "A4 (210 x 297
        // mm)", with the numbers printed as Java concatenation prints their type.
        information.add(new String[] {tr.translateStr("Papier"), format.getSelectedFormat().getName() + " ("
            + format.getSelectedFormat().getWidth() + " x " + format.getSelectedFormat().getHeight() + " " + unit
            + ")"});
        // Any orientation other than FORMAT_PORTRAIT is shown as landscape.
        information.add(new String[] {tr.translateStr("Orientation"),
            format.getOrientation() == DocFormat.FORMAT_PORTRAIT ? tr.translateStr("Portrait") : tr.translateStr("Paysage")});
        information.add(new String[] {tr.translateStr("Unité"), UnitMeasure.getInstance().getLabel(format.getUnit())});
        // The scale is shown unreduced as numerator/denominator; for example, 1 and 50 give
        // "1/50".
        information.add(new String[] {tr.translateStr("Échelle"), format.getScaleNum() + "/" + format.getScaleDen()});
        information.add(new String[] {tr.translateStr("Éléments"), Integer.toString(doc.getListElement().size())});
        // The points are counted apart from the elements, so the two rows do not sum.
        information.add(new String[] {tr.translateStr("Points"), Integer.toString(doc.getListPoint().size())});
        return information;
    }

    /**
     * Ce travail ne dessine rien avant le déplacement.
     *
     * @param closeLines
     *            les lignes fermées
     * @param extremityLines
     *            les lignes à extrémités
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> closeLines, final List<AbstractExtremityLine<?>> extremityLines) {
        // Rien à faire
    }

    /**
     * Ce travail ne dessine rien après le déplacement.
     *
     * @param g
     *            le graphique
     * @param doc
     *            la vue
     * @param clip
     *            le rectangle à redessiner
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView doc, final RectangleClip2D clip) {
        // Rien à faire
    }

    /**
     * Ce travail ne suit pas le déplacement de la souris.
     */
    @Override
    public void moveTreat() {
        // Rien à faire
    }

    /**
     * Le noyau n’appelle pas cette méthode pour ce travail.
     */
    @Override
    public void treat() {
        // Rien à faire
    }

    /**
     * Libère l’action du noyau de ce travail quand un autre travail démarre.
     */
    @Override
    protected void finish() {
        // The shared JobUtils call keeps this release the same as in the other menu jobs.
        JobUtils.release(this);
    }

    /**
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        // A new list on each call, so a caller may change it without affecting later calls.
        return new ArrayList<>();
    }

    /**
     * Ce travail ne traite pas de liste d’objets.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        return new ArrayList<>();
    }

    /**
     * Rien à relancer : ce travail n’installe pas d’action du noyau.
     */
    @Override
    protected void reboot() {
        // Rien à faire
    }
}
