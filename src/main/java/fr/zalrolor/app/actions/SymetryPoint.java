package fr.zalrolor.app.actions;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ValuesDialog;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.actions.AbstractSymetryPoint;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Symétrie par rapport à un point.
 * <p>
 * Le travail du noyau {@link AbstractSymetryPoint}, offert par le menu du programme.
 */
public class SymetryPoint extends AbstractSymetryPoint {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le formulaire qui demande s’il faut garder l’original.
     */
    private final transient ValuesDialog values;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public SymetryPoint(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Symétrie par rapport à un point."));
        values = new ValuesDialog(frame, "Symétrie par rapport à un point.")
                .addCheck("Dupliquer", false);
    }

    /**
     * Demande s’il faut garder l’original, puis démarre le travail et lui passe ces valeurs (après {@code
     * super.start()}, qui les remet à zéro) ; un formulaire annulé ne démarre rien.
     */
    @Override
    public void start() {
        if (values.ask()) {
            super.start();
            setDuplicate(values.isChecked(0));
        } else {
            getDocCtrl().cancelMessage();
        }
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
}
