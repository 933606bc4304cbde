package fr.zalrolor.app.array;

import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * La fenêtre qui demande le rang d’une colonne ou d’une ligne du tableau sélectionné, pour l’ajout et la
 * suppression.
 * <p>
 * L’utilisateur compte à partir de 1 ; le noyau ({@code Array2DDesign.columnAdd}, {@code columnDelete},
 * {@code lineAdd}, {@code lineDelete}) compte à partir de 0 et n’accepte qu’un rang existant : l’ajout insère la
 * nouvelle colonne (ligne) à la place de celle de ce rang, qui se décale.
 */
final class RankDialog {

    /**
     * Pas d'instance.
     */
    private RankDialog() {
        super();
    }

    /**
     * Demande le rang d’une colonne ou d’une ligne du premier tableau sélectionné, de 1 à leur nombre. Sans tableau
     * sélectionné, ou pour supprimer la seule colonne (ligne), le refus est écrit dans les messages.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     * @param title
     *            le titre de la fenêtre, à traduire
     * @param column
     *            vrai pour une colonne, faux pour une ligne
     * @param delete
     *            vrai pour une suppression
     * @return le rang pour le noyau (à partir de 0), ou -1 si rien n’est à faire
     */
    static int ask(final JFrame frame, final AbstractDocCtrl ctrl, final String title, final boolean column,
            final boolean delete) {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final Array2DDesign array = selectedArray(ctrl);
        int result = -1;
        if (array == null) {
            ctrl.log(translation.translateStr("Aucun tableau n’est sélectionné."), AbstractDocCtrl.STYLE_ERROR);
        } else {
            final int count = column ? array.getNbrColumn() : array.getNbrLine();
            // Deleting when only one column or line remains would leave an empty array, so it is
            // refused before any dialog opens.
            if (delete && count < 2) {
                ctrl.log(translation.translateStr(column ? "Le tableau doit garder au moins une colonne."
                        : "Le tableau doit garder au moins une ligne."), AbstractDocCtrl.STYLE_ERROR);
            } else {
                // The spinner holds whole numbers from 1 to count and starts at 1, so the user can
                // only pick an existing rank.
                final JSpinner rank = new JSpinner(new SpinnerNumberModel(1, 1, count, 1));
                final JPanel panel = new JPanel();
                // The count is appended after translation, so the same translation key serves any
                // size.
                panel.add(new JLabel(translation.translateStr("Rang (1 à ") + count + ")"));
                panel.add(rank);
                final int answer = JOptionPane.showConfirmDialog(frame, panel, translation.translateStr(title),
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                // Cancel, or closing the window, leaves the result at -1.
                if (answer == JOptionPane.OK_OPTION) {
                    // This converts the user's 1-based rank to the kernel's 0-based rank: 3
                    // becomes 2. The spinner model was built from ints, so its value is an
                    // Integer.
                    result = (Integer) rank.getValue() - 1;
                }
            }
        }
        return result;
    }

    /**
     * Le premier tableau de la sélection.
     *
     * @param ctrl
     *            le contrôleur du document
     * @return le tableau, ou null si aucun n’est sélectionné
     */
    private static Array2DDesign selectedArray(final AbstractDocCtrl ctrl) {
        // The first array in selection order wins; any other selected arrays are ignored.
        for (final IsSelectedDesign<?> selected : ctrl.getSelectedList()) {
            if (selected instanceof Array2DDesign) {
                return (Array2DDesign) selected;
            }
        }
        return null;
    }
}
