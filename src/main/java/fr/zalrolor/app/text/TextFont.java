package fr.zalrolor.app.text;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.text.AbstractTextFont;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modification de la fonte de la zone de texte.
 * <p>
 * Le travail du noyau {@link AbstractTextFont}, offert par le menu du programme : la fonte vient d’une liste des
 * fontes de la machine.
 */
public class TextFont extends AbstractTextFont {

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
    public TextFont(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Modification de la fonte de la zone de texte."));
    }

    /**
     * Demande la fonte, puis l’applique aux zones de texte sélectionnées ; rien si l’utilisateur renonce.
     */
    @Override
    public void init() {
        if (askFont()) {
            super.init();
        }
    }

    /**
     * Demande la fonte dans une fenêtre et la donne au travail.
     *
     * @return faux si l’utilisateur a renoncé
     */
    protected boolean askFont() {
        final JComboBox<String> fonts = new JComboBox<>(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        final int answer = JOptionPane.showConfirmDialog(getFrame(), fonts,
                translation.translateStr("Modification de la fonte de la zone de texte."), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        final boolean ok = answer == JOptionPane.OK_OPTION && fonts.getSelectedItem() != null;
        if (ok) {
            setFontName((String) fonts.getSelectedItem());
        }
        return ok;
    }

    /**
     * Rien à configurer pour ce travail.
     */
    @Override
    public void configuration() {
        // Rien à faire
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
