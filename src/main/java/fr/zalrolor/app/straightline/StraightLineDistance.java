package fr.zalrolor.app.straightline;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.tools.SelectionToKeep;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.straightline.AbstractStraightLineDistance;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Création d’une droite à une distance donnée.
 * <p>
 * Le travail du noyau {@link AbstractStraightLineDistance}, offert par le menu du programme : le panneau de la
 * distance est demandé au démarrage ; la droite cliquée, le noyau construit ses deux parallèles, l’utilisateur clique
 * celles à garder ({@link SelectionToKeep}) et le travail reprend. Si la case « garder le panneau » est cochée, il
 * reprend avec la même distance, sinon le panneau est redemandé ; depuis le menu il l’est toujours.
 * <p>
 * Demander et appliquer sont séparés : {@link #setValues(double, boolean)} applique ce que le panneau a lu.
 */
public class StraightLineDistance extends AbstractStraightLineDistance {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le champ de la distance du panneau.
     */
    private final transient JTextField distanceField;

    /**
     * Le panneau de la distance : la distance et la case « garder le panneau ».
     */
    private final transient JPanel panel;

    /**
     * Si le panneau est gardé : le travail reprend sans le redemander.
     */
    private transient boolean keepPanel;

    /**
     * L’écouteur du script, prévenu une fois les parallèles gardées ({@code null} : pas de script).
     */
    private transient ScriptListener next;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public StraightLineDistance(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        putValue(NAME, translation.translateStr("Création d’une droite à une distance donnée."));
        distanceField = new JTextField("10.0", 8);
        panel = new JPanel(new GridLayout(0, 2, 8, 4));
        panel.add(new JLabel(translation.translateStr("Distance (mm)")));
        panel.add(distanceField);
        panel.add(new JLabel(translation.translateStr("Garder le panneau")));
        panel.add(new JCheckBox());
        // L’écouteur du noyau, appelé à la fin de treat(), fait choisir parmi les parallèles.
        super.setScriptListener(ended -> SelectionToKeep.offer(this, getLineList(), next));
    }

    /**
     * Depuis le menu : le panneau est toujours demandé.
     */
    @Override
    public void preStart() {
        keepPanel = false;
        super.preStart();
    }

    /**
     * Démarre le travail, le panneau demandé d’abord s’il n’est pas gardé ; un panneau annulé ne démarre rien.
     */
    @Override
    public void start() {
        if (getKeepPanel() || ask()) {
            super.start();
        } else {
            getDocCtrl().cancelMessage();
        }
    }

    /**
     * Applique les valeurs du panneau.
     *
     * @param distance
     *            la distance des parallèles, en millimètres
     * @param keep
     *            si le panneau est gardé pour les droites suivantes
     */
    public void setValues(final double distance, final boolean keep) {
        setDistance(distance);
        keepPanel = keep;
    }

    /**
     * Retient l’écouteur du script : il est prévenu une fois les parallèles gardées ajoutées au document.
     *
     * @param scriptListener
     *            l’écouteur, ou {@code null}
     */
    @Override
    public void setScriptListener(final ScriptListener scriptListener) {
        next = scriptListener;
    }

    /**
     * Montre le panneau, modal, jusqu’à ce qu’il soit annulé ou validé avec une distance lisible, puis applique ses
     * valeurs.
     *
     * @return {@code true} si le panneau est validé
     */
    private boolean ask() {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final String title = translation.translateStr("Création d’une droite à une distance donnée.");
        while (true) {
            final JOptionPane pane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
            final JDialog dialog = pane.createDialog(getFrame(), title);
            dialog.setVisible(true);
            dialog.dispose();
            if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue())) {
                return false;
            }
            final String text = distanceField.getText().trim().replace(',', '.');
            try {
                setValues(Double.parseDouble(text), getCheck(dialog));
                return true;
            } catch (final NumberFormatException e) {
                JOptionPane.showMessageDialog(getFrame(),
                        translation.translateStr("La valeur ne représente pas un nombre : ") + text, title,
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * La case à cocher d’un composant ou de ses enfants.
     *
     * @param component
     *            le composant
     * @return la première case trouvée, ou {@code null}
     */
    private static JCheckBox findCheck(final Component component) {
        if (component instanceof JCheckBox) {
            return (JCheckBox) component;
        }
        if (component instanceof Container) {
            for (final Component child : ((Container) component).getComponents()) {
                final JCheckBox check = findCheck(child);
                if (check != null) {
                    return check;
                }
            }
        }
        return null;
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
     * Lit la case « garder le panneau » de la fenêtre du panneau.
     *
     * @param dialog
     *            la fenêtre du panneau de la distance
     * @return l’état de la case, {@code false} si la fenêtre n’en a pas
     */
    @Override
    protected boolean getCheck(final JDialog dialog) {
        final JCheckBox check = findCheck(dialog.getContentPane());
        return check != null && check.isSelected();
    }

    /**
     * Si le panneau est gardé : le travail reprend alors sans redemander la distance.
     *
     * @return l’état de la case « garder le panneau » lu à la dernière validation
     */
    @Override
    protected boolean getKeepPanel() {
        return keepPanel;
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
}
