package fr.zalrolor.app.tools;

import fr.zalrolor.app.ClientListener;
import fr.zalrolor.app.DocView;
import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.tools.AbstractNewView;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * Création d’une nouvelle vue.
 * <p>
 * Le travail du noyau {@link AbstractNewView}, offert par le menu du programme : une seconde vue du même document,
 * qui partage le découpage de la vue d’origine, est mise à côté d’elle dans la fenêtre et enregistrée auprès du
 * contrôleur. La vue où entre la souris devient la vue active du contrôleur.
 */
public class NewView extends AbstractNewView {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * La propriété du client d’une vue qui suit déjà la souris pour le contrôleur.
     */
    private static final String FOLLOWED = NewView.class.getName();

    /**
     * La part de la place donnée à la vue d’origine.
     */
    private static final double HALF = 0.5;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     * @param view
     *            la vue où le travail s’applique
     */
    public NewView(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView view) {
        super(frame, ctrl, view);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’une nouvelle vue."));
    }

    /**
     * Crée la nouvelle vue : ce travail n’a rien à demander.
     */
    @Override
    public void configuration() {
        apply();
    }

    /**
     * Crée une seconde vue du document de la vue du travail (ou de la vue active), avec son découpage, son affichage du
     * cartouche et son action en cours ; elle est mise à côté de la vue d’origine et devient la vue active.
     *
     * @return la nouvelle vue
     */
    public AbstractDocView apply() {
        final AbstractDocCtrl ctrl = getDocCtrl();
        final AbstractDocView origin = getDocView() != null ? getDocView() : ctrl.getViewActive();
        final AbstractDocView view = new DocView(origin.getDoc(), origin.getDocVisuInfo().getResolution(),
                new ClientListener(), origin.getClipping());
        view.getDocMiddle().getDocClient().enableDisplay();
        view.setDrawCartouche(origin.isDrawCartouche());
        view.setCurrentActionListener(origin.getCurrentActionListener());
        view.setCurrentAction(origin.getCurrentAction());
        place(origin, view);
        follow(ctrl, origin);
        follow(ctrl, view);
        ctrl.addView(view);
        ctrl.log(AbstractTranslation.getInstance().translateStr("Nouvelle vue créée."), AbstractDocCtrl.STYLE_SUCCESSFUL);
        return view;
    }

    /**
     * Met la nouvelle vue à côté de la vue d’origine : un panneau partagé prend la place de la vue d’origine dans son
     * conteneur.
     *
     * @param origin
     *            la vue d’origine, dans la fenêtre
     * @param view
     *            la nouvelle vue
     */
    private static void place(final AbstractDocView origin, final AbstractDocView view) {
        final Container parent = origin.getParent();
        if (parent instanceof JSplitPane) {
            final JSplitPane outer = (JSplitPane) parent;
            final boolean left = outer.getLeftComponent() == origin;
            final JSplitPane split = createSplit(origin, view);
            if (left) {
                outer.setLeftComponent(split);
            } else {
                outer.setRightComponent(split);
            }
        } else if (parent != null) {
            final LayoutManager layout = parent.getLayout();
            final Object constraints = layout instanceof BorderLayout ? ((BorderLayout) layout).getConstraints(origin)
                    : null;
            int index = 0;
            while (parent.getComponent(index) != origin) {
                index++;
            }
            parent.remove(index);
            parent.add(createSplit(origin, view), constraints, index);
        }
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }

    /**
     * Un panneau partagé, la place divisée en deux.
     *
     * @param left
     *            la vue de gauche
     * @param right
     *            la vue de droite
     * @return le panneau
     */
    private static JSplitPane createSplit(final AbstractDocView left, final AbstractDocView right) {
        final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        split.setResizeWeight(HALF);
        return split;
    }

    /**
     * La vue où entre la souris, ou qu’elle presse, devient la vue active du contrôleur, son document le document
     * actif ; une seule fois par vue.
     *
     * @param ctrl
     *            le contrôleur
     * @param view
     *            la vue
     */
    private static void follow(final AbstractDocCtrl ctrl, final AbstractDocView view) {
        final JComponent client = view.getDocMiddle().getDocClient();
        if (client.getClientProperty(FOLLOWED) != null) {
            return;
        }
        client.putClientProperty(FOLLOWED, Boolean.TRUE);
        client.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(final MouseEvent e) {
                activate();
            }

            @Override
            public void mousePressed(final MouseEvent e) {
                activate();
            }

            private void activate() {
                if (ctrl.getViewActive() != view) {
                    ctrl.setViewActive(view);
                    ctrl.setDocActif(view.getDoc());
                }
            }
        });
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

    /**
     * Rien à relancer : ce travail n’installe pas d’action du noyau.
     */
    @Override
    protected void reboot() {
        // Rien à faire
    }
}
