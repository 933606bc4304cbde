package fr.zalrolor.app.speed;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ValuesDialog;
import fr.zalrolor.app.tools.SelectionToKeep;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.speed.AbstractDecaler;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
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
 * Décaler un élément.
 * <p>
 * Le travail du noyau {@link AbstractDecaler}, offert par le menu du programme : la distance est demandée au
 * démarrage depuis le menu ; l’élément cliqué, le noyau construit ses deux décalés, l’utilisateur clique ceux à
 * garder ({@link SelectionToKeep}) et le travail reprend avec la même distance.
 */
public class Decaler extends AbstractDecaler {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le formulaire qui demande la distance.
     */
    private final transient ValuesDialog values;

    /**
     * L’écouteur du script, prévenu une fois les décalés gardés ({@code null} : pas de script).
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
    public Decaler(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Décaler un élément."));
        values = new ValuesDialog(frame, "Décaler un élément.").addNumber("Distance (mm)", 0.0);
        // L’écouteur du noyau, appelé à la fin de treat(), fait choisir parmi les décalés.
        super.setScriptListener(ended -> SelectionToKeep.offer(this, getLineList(), next));
    }

    /**
     * Depuis le menu : demande la distance, puis démarre le travail ; un formulaire annulé ne démarre rien. Quand
     * le travail reprend après le choix des décalés, {@code start()} seul est appelé et la distance reste.
     */
    @Override
    public void preStart() {
        if (values.ask()) {
            setDistance(values.getNumber(0));
            super.preStart();
        } else {
            getDocCtrl().cancelMessage();
        }
    }

    /**
     * Retient l’écouteur du script : il est prévenu une fois les décalés gardés ajoutés au document.
     *
     * @param scriptListener
     *            l’écouteur, ou {@code null}
     */
    @Override
    public void setScriptListener(final ScriptListener scriptListener) {
        next = scriptListener;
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
}
