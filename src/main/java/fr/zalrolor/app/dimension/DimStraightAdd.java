package fr.zalrolor.app.dimension;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.dimension.AbstractDimStraightAdd;
import fr.zalrolor.kernel.dimension.Sens;
import fr.zalrolor.kernel.dimension.TypeDim;
import fr.zalrolor.kernel.dimension.Value;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Création d’une cote.
 * <p>
 * Le travail du noyau {@link AbstractDimStraightAdd}, offert par le menu du programme : au démarrage, une fenêtre
 * demande le sens, le type et la nature de la valeur de la cote ; puis deux clics désignent les deux points.
 */
public class DimStraightAdd extends AbstractDimStraightAdd {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Les sens proposés, dans l’ordre de leurs libellés.
     */
    private static final Sens[] SENS = {Sens.NORMAL, Sens.INVERS};

    /**
     * Les libellés des sens.
     */
    private static final String[] SENS_LABELS = {"Normal", "Inversé"};

    /**
     * Les types proposés, dans l’ordre de leurs libellés.
     */
    private static final TypeDim[] TYPES = {TypeDim.HORIZONTALE, TypeDim.VERTICALE, TypeDim.OBLIC};

    /**
     * Les libellés des types.
     */
    private static final String[] TYPE_LABELS = {"Horizontale", "Verticale", "Oblique"};

    /**
     * Les natures de valeur proposées, dans l’ordre de leurs libellés.
     */
    private static final Value[] VALUES = {Value.TOLERANCE, Value.ADJUST, Value.NOMINAL};

    /**
     * Les libellés des natures de valeur.
     */
    private static final String[] VALUE_LABELS = {"Tolérance", "Ajustement", "Nominale"};

    /**
     * Le rang du sens choisi la dernière fois, proposé à la suivante (celui du noyau par défaut).
     */
    private int sensIndex;

    /**
     * Le rang du type choisi la dernière fois.
     */
    private int typeIndex;

    /**
     * Le rang de la nature de valeur choisie la dernière fois.
     */
    private int valueIndex;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public DimStraightAdd(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’une cote."));
    }

    /**
     * Démarre le travail (les clics attendent les deux points), puis demande la sorte de cote ; si l’utilisateur
     * renonce, le travail précédent reprend.
     */
    @Override
    public void start() {
        super.start();
        if (!askKind()) {
            startActionBefore();
        }
    }

    /**
     * Demande le sens, le type et la nature de la valeur de la cote dans une fenêtre, et les donne au travail.
     *
     * @return faux si l’utilisateur a renoncé
     */
    protected boolean askKind() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final JComboBox<String> sensBox = new JComboBox<>(translate(SENS_LABELS));
        final JComboBox<String> typeBox = new JComboBox<>(translate(TYPE_LABELS));
        final JComboBox<String> valueBox = new JComboBox<>(translate(VALUE_LABELS));
        sensBox.setSelectedIndex(sensIndex);
        typeBox.setSelectedIndex(typeIndex);
        valueBox.setSelectedIndex(valueIndex);
        final JPanel panel = new JPanel(new GridLayout(0, 2));
        panel.add(new JLabel(translation.translateStr("Sens")));
        panel.add(sensBox);
        panel.add(new JLabel(translation.translateStr("Type")));
        panel.add(typeBox);
        panel.add(new JLabel(translation.translateStr("Valeur")));
        panel.add(valueBox);
        final int answer = JOptionPane.showConfirmDialog(getFrame(), panel, translation.translateStr("Création d’une cote."),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        final boolean ok = answer == JOptionPane.OK_OPTION;
        if (ok) {
            sensIndex = sensBox.getSelectedIndex();
            typeIndex = typeBox.getSelectedIndex();
            valueIndex = valueBox.getSelectedIndex();
            setSens(SENS[sensIndex]);
            setType(TYPES[typeIndex]);
            setValue(VALUES[valueIndex]);
        }
        return ok;
    }

    /**
     * Traduit des libellés.
     *
     * @param labels
     *            les libellés
     * @return leurs traductions
     */
    private static String[] translate(final String[] labels) {
        final String[] result = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            result[i] = AbstractTranslation.getInstance().translateStr(labels[i]);
        }
        return result;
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
     * Libère l’action du noyau de ce travail quand un autre travail démarre.
     */
    @Override
    protected void finish() {
        JobUtils.release(this);
    }

    /**
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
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
}
