package fr.zalrolor.app;

import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Le formulaire qui demande les valeurs tapées d’un travail : une ligne par valeur (libellé, champ) dans une boîte
 * « OK / Annuler » posée sur la fenêtre du travail.
 * <p>
 * Demander et appliquer sont séparés : {@link #ask()} fait remplir le formulaire, puis le travail lit les champs
 * ({@link #getNumber(int)}, {@link #getCount(int)}, {@link #isChecked(int)}, {@link #getChoice(int)}) et les passe
 * aux setters du noyau. Les champs gardent la dernière réponse pour la demande suivante.
 * <p>
 * Celui qui remplit le formulaire est l’utilisateur, dans une boîte modale ; un test le remplace par
 * {@link #setAnswerer(Predicate)} pour remplir les champs comme l’utilisateur les remplirait, sans boîte.
 */
public final class ValuesDialog {

    /**
     * La marque des champs de nombres entiers.
     */
    private static final String COUNT = "count";

    /**
     * Qui remplit le formulaire : {@code null} pour l’utilisateur.
     */
    private static Predicate<ValuesDialog> answerer;

    /**
     * La fenêtre propriétaire de la boîte.
     */
    private final JFrame owner;

    /**
     * Le titre de la boîte, traduit.
     */
    private final String title;

    /**
     * Le formulaire : libellés et champs, deux colonnes.
     */
    private final JPanel panel;

    /**
     * Les champs, dans l’ordre de leur ajout.
     */
    private final List<JComponent> fields;

    /**
     * Un formulaire vide.
     *
     * @param frame
     *            la fenêtre du travail, propriétaire de la boîte
     * @param titleFr
     *            le titre de la boîte, en français
     */
    public ValuesDialog(final JFrame frame, final String titleFr) {
        owner = frame;
        title = AbstractTranslation.getInstance().translateStr(titleFr);
        panel = new JPanel(new GridLayout(0, 2, 8, 4));
        fields = new ArrayList<>();
    }

    /**
     * Remplace celui qui remplit les formulaires.
     *
     * @param filler
     *            remplit les champs du formulaire et rend {@code true} pour « OK », {@code false} pour
     *            « Annuler » ; {@code null} rend la main à l’utilisateur
     */
    static void setAnswerer(final Predicate<ValuesDialog> filler) {
        answerer = filler;
    }

    /**
     * Ajoute un nombre réel.
     *
     * @param label
     *            le libellé, en français
     * @param value
     *            la valeur proposée
     * @return ce formulaire
     */
    public ValuesDialog addNumber(final String label, final double value) {
        return add(label, new JTextField(Double.toString(value), 8));
    }

    /**
     * Ajoute un nombre entier.
     *
     * @param label
     *            le libellé, en français
     * @param value
     *            la valeur proposée
     * @return ce formulaire
     */
    public ValuesDialog addCount(final String label, final int value) {
        final JTextField field = new JTextField(Integer.toString(value), 8);
        field.putClientProperty(COUNT, Boolean.TRUE);
        return add(label, field);
    }

    /**
     * Ajoute une case à cocher.
     *
     * @param label
     *            le libellé, en français
     * @param value
     *            l’état proposé
     * @return ce formulaire
     */
    public ValuesDialog addCheck(final String label, final boolean value) {
        return add(label, new JCheckBox("", value));
    }

    /**
     * Ajoute une liste de choix, vide : {@link #setChoices(int, List, Object)} la remplit avant chaque demande.
     *
     * @param label
     *            le libellé, en français
     * @return ce formulaire
     */
    public ValuesDialog addChoice(final String label) {
        return add(label, new JComboBox<>());
    }

    /**
     * Remplace les choix d’une liste.
     *
     * @param index
     *            le rang du champ
     * @param items
     *            les choix
     * @param selected
     *            le choix proposé
     */
    public void setChoices(final int index, final List<?> items, final Object selected) {
        final JComboBox<Object> box = choice(index);
        box.removeAllItems();
        for (final Object item : items) {
            box.addItem(item);
        }
        box.setSelectedItem(selected);
    }

    /**
     * Fait remplir le formulaire.
     *
     * @return {@code true} si le formulaire est validé, {@code false} s’il est annulé
     */
    public boolean ask() {
        if (answerer == null) {
            return show();
        }
        return answerer.test(this);
    }

    /**
     * Remplit les champs comme l’utilisateur les remplirait : un texte par champ de nombre, un booléen par case, un
     * choix par liste.
     *
     * @param values
     *            les valeurs, dans l’ordre des champs
     */
    void fill(final Object... values) {
        for (int i = 0; i < values.length; i++) {
            final JComponent field = fields.get(i);
            if (field instanceof JTextField) {
                ((JTextField) field).setText((String) values[i]);
            } else if (field instanceof JCheckBox) {
                ((JCheckBox) field).setSelected((Boolean) values[i]);
            } else {
                choice(i).setSelectedItem(values[i]);
            }
        }
    }

    /**
     * @param index
     *            le rang du champ
     * @return le nombre réel tapé (la virgule vaut le point)
     */
    public double getNumber(final int index) {
        return Double.parseDouble(text(index));
    }

    /**
     * @param index
     *            le rang du champ
     * @return le nombre entier tapé
     */
    public int getCount(final int index) {
        return Integer.parseInt(text(index));
    }

    /**
     * @param index
     *            le rang du champ
     * @return l’état de la case
     */
    public boolean isChecked(final int index) {
        return ((JCheckBox) fields.get(index)).isSelected();
    }

    /**
     * @param index
     *            le rang du champ
     * @return le choix retenu
     */
    public Object getChoice(final int index) {
        return choice(index).getSelectedItem();
    }

    /**
     * Ajoute une ligne au formulaire.
     *
     * @param label
     *            le libellé, en français
     * @param field
     *            le champ
     * @return ce formulaire
     */
    private ValuesDialog add(final String label, final JComponent field) {
        panel.add(new JLabel(AbstractTranslation.getInstance().translateStr(label)));
        panel.add(field);
        fields.add(field);
        return this;
    }

    /**
     * @param index
     *            le rang du champ
     * @return la liste de choix de ce rang
     */
    @SuppressWarnings("unchecked")
    private JComboBox<Object> choice(final int index) {
        return (JComboBox<Object>) fields.get(index);
    }

    /**
     * @param index
     *            le rang du champ
     * @return le texte du champ, sans blancs autour, la virgule changée en point
     */
    private String text(final int index) {
        return ((JTextField) fields.get(index)).getText().trim().replace(',', '.');
    }

    /**
     * Montre la boîte modale jusqu’à ce qu’elle soit annulée ou validée avec des nombres lisibles.
     *
     * @return {@code true} si le formulaire est validé
     */
    private boolean show() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        while (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            final String wrong = unreadable();
            if (wrong == null) {
                return true;
            }
            JOptionPane.showMessageDialog(owner,
                    translation.translateStr("La valeur ne représente pas un nombre : ") + wrong, title,
                    JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * @return le premier texte tapé qui ne se lit pas comme le nombre attendu, ou {@code null}
     */
    private String unreadable() {
        for (int i = 0; i < fields.size(); i++) {
            final JComponent field = fields.get(i);
            if (field instanceof JTextField) {
                try {
                    if (field.getClientProperty(COUNT) == null) {
                        getNumber(i);
                    } else {
                        getCount(i);
                    }
                } catch (final NumberFormatException e) {
                    return ((JTextField) field).getText();
                }
            }
        }
        return null;
    }
}
