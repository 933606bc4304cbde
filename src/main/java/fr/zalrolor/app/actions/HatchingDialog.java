package fr.zalrolor.app.actions;

import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * La boîte « Définition d’une hachure » : choisir une hachure du document, ou en définir une nouvelle (nom, angle,
 * couleur, traits du contour, traits intérieurs avec leur espacement).
 * <p>
 * La boîte ne fait que recueillir les réponses ; {@link HatchingParameters} les lit et les applique.
 */
final class HatchingDialog {

    /**
     * Le choix « aucun trait » des listes de traits.
     */
    static final String NO_LINE = "—";

    /**
     * Le nombre de traits du contour proposés.
     */
    static final int OUTLINE_ROWS = 2;

    /**
     * Le nombre de traits intérieurs proposés.
     */
    static final int HATCH_ROWS = 3;

    /**
     * Les couleurs proposées, la première ({@code null}) laissant aux traits leur couleur.
     */
    private static final Color[] COLORS = {null, Color.BLACK, Color.RED, new Color(0, 128, 0), Color.BLUE,
        Color.GRAY};

    /**
     * Les noms des couleurs proposées, en français.
     */
    private static final String[] COLOR_NAMES = {"Couleur des traits", "Noir", "Rouge", "Vert", "Bleu", "Gris"};

    /**
     * L’angle proposé, en degrés.
     */
    private static final double DEFAULT_ANGLE = 45;

    /**
     * L’espacement proposé, en millimètres.
     */
    private static final double DEFAULT_SPACE = 2;

    /**
     * La fenêtre propriétaire de la boîte.
     */
    private final JFrame owner;

    /**
     * Le formulaire : libellés et champs, deux colonnes.
     */
    private final JPanel panel;

    /**
     * Coché : les champs définissent une nouvelle hachure ; sinon la hachure choisie dans la liste.
     */
    private final JCheckBox defineNew;

    /**
     * Les hachures du document.
     */
    private final JComboBox<String> chosen;

    /**
     * Le nom de la nouvelle hachure.
     */
    private final JTextField name;

    /**
     * L’angle de la nouvelle hachure, en degrés.
     */
    private final JTextField angle;

    /**
     * La couleur de la nouvelle hachure.
     */
    private final JComboBox<String> color;

    /**
     * Les traits du contour.
     */
    private final List<JComboBox<String>> outlineLines;

    /**
     * Les traits intérieurs.
     */
    private final List<JComboBox<String>> hatchLines;

    /**
     * Les espacements des traits intérieurs, en millimètres.
     */
    private final List<JTextField> spaces;

    /**
     * Le formulaire rempli des valeurs proposées.
     *
     * @param frame
     *            la fenêtre du travail, propriétaire de la boîte
     * @param hatchings
     *            les hachures du document
     * @param selected
     *            le nom de la hachure en cours
     * @param lineNames
     *            les noms des traits du document
     * @param outlineDefaults
     *            les noms des traits du contour proposés
     * @param hatchDefault
     *            le nom du trait intérieur proposé
     */
    HatchingDialog(final JFrame frame, final List<FillHatching> hatchings, final String selected,
            final List<String> lineNames, final List<String> outlineDefaults, final String hatchDefault) {
        owner = frame;
        panel = new JPanel(new GridLayout(0, 2, 8, 4));
        defineNew = new JCheckBox("", false);
        add("Définir une nouvelle hachure", defineNew);
        chosen = new JComboBox<>();
        for (final FillHatching hatching : hatchings) {
            chosen.addItem(hatching.getName());
        }
        chosen.setSelectedItem(selected);
        chosen.addActionListener(e -> showDefinition(hatchings));
        showDefinition(hatchings);
        add("Hachure en cours", chosen);
        name = new JTextField(12);
        add("Nom", name);
        angle = new JTextField(Double.toString(DEFAULT_ANGLE), 8);
        add("Angle (°)", angle);
        color = new JComboBox<>();
        for (final String colorName : COLOR_NAMES) {
            color.addItem(AbstractTranslation.getInstance().translateStr(colorName));
        }
        add("Couleur", color);
        final List<String> choices = new ArrayList<>();
        choices.add(NO_LINE);
        choices.addAll(lineNames);
        outlineLines = new ArrayList<>();
        for (int i = 0; i < OUTLINE_ROWS; i++) {
            final JComboBox<String> line = new JComboBox<>(choices.toArray(new String[0]));
            line.setSelectedItem(i < outlineDefaults.size() ? outlineDefaults.get(i) : NO_LINE);
            add("Trait du contour " + (i + 1), line);
            outlineLines.add(line);
        }
        hatchLines = new ArrayList<>();
        spaces = new ArrayList<>();
        for (int i = 0; i < HATCH_ROWS; i++) {
            final JComboBox<String> line = new JComboBox<>(choices.toArray(new String[0]));
            line.setSelectedItem(i == 0 ? hatchDefault : NO_LINE);
            add("Trait intérieur " + (i + 1), line);
            hatchLines.add(line);
            final JTextField space = new JTextField(i == 0 ? Double.toString(DEFAULT_SPACE) : "", 8);
            add("Espacement " + (i + 1) + " (mm)", space);
            spaces.add(space);
        }
    }

    /**
     * Montre la boîte modale.
     *
     * @return {@code true} si elle est validée
     */
    boolean ask() {
        return JOptionPane.showConfirmDialog(owner, panel,
                AbstractTranslation.getInstance().translateStr("Définition d’une hachure."),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    /**
     * Signale une réponse refusée.
     *
     * @param message
     *            la raison du refus
     */
    void showError(final String message) {
        JOptionPane.showMessageDialog(owner, message,
                AbstractTranslation.getInstance().translateStr("Définition d’une hachure."),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * @return {@code true} si les champs définissent une nouvelle hachure
     */
    boolean isNewHatching() {
        return defineNew.isSelected();
    }

    /**
     * @return le nom de la hachure choisie dans la liste
     */
    String getChosenName() {
        return (String) chosen.getSelectedItem();
    }

    /**
     * @return le nom tapé, sans blancs autour
     */
    String getName() {
        return name.getText().trim();
    }

    /**
     * @return l’angle tapé, en degrés (la virgule vaut le point)
     * @throws NumberFormatException
     *             si le texte n’est pas un nombre
     */
    double getAngle() {
        return number(angle);
    }

    /**
     * @return la couleur choisie, {@code null} pour la couleur des traits
     */
    Color getColor() {
        return COLORS[color.getSelectedIndex()];
    }

    /**
     * @return les noms des traits du contour choisis, sans les « aucun trait »
     */
    List<String> getOutlineNames() {
        final List<String> names = new ArrayList<>();
        for (final JComboBox<String> line : outlineLines) {
            if (!NO_LINE.equals(line.getSelectedItem())) {
                names.add((String) line.getSelectedItem());
            }
        }
        return names;
    }

    /**
     * @return les noms des traits intérieurs choisis, sans les « aucun trait »
     */
    List<String> getHatchNames() {
        final List<String> names = new ArrayList<>();
        for (final JComboBox<String> line : hatchLines) {
            if (!NO_LINE.equals(line.getSelectedItem())) {
                names.add((String) line.getSelectedItem());
            }
        }
        return names;
    }

    /**
     * @return les espacements des traits intérieurs choisis, dans l’ordre de {@link #getHatchNames()}
     * @throws NumberFormatException
     *             si un espacement n’est pas un nombre
     */
    List<Double> getSpaces() {
        final List<Double> values = new ArrayList<>();
        for (int i = 0; i < HATCH_ROWS; i++) {
            if (!NO_LINE.equals(hatchLines.get(i).getSelectedItem())) {
                values.add(number(spaces.get(i)));
            }
        }
        return values;
    }

    /**
     * Ajoute une ligne au formulaire.
     *
     * @param label
     *            le libellé, en français
     * @param field
     *            le champ
     */
    private void add(final String label, final JComponent field) {
        panel.add(new JLabel(AbstractTranslation.getInstance().translateStr(label)));
        panel.add(field);
    }

    /**
     * Montre la définition de la hachure choisie dans la bulle d’aide de la liste.
     *
     * @param hatchings
     *            les hachures de la liste, dans son ordre
     */
    private void showDefinition(final List<FillHatching> hatchings) {
        final int index = chosen.getSelectedIndex();
        chosen.setToolTipText(index < 0 ? null : "<html>" + hatchings.get(index).getToolTipText() + "</html>");
    }

    /**
     * @param field
     *            un champ de nombre
     * @return le nombre tapé (la virgule vaut le point)
     */
    private static double number(final JTextField field) {
        return Double.parseDouble(field.getText().trim().replace(',', '.'));
    }
}
