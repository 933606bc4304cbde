package fr.zalrolor.app.actions;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.app.ValuesDialog;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.actions.AbstractReseauPolaire;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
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
 * Création d’un réseau polaire.
 * <p>
 * Le travail du noyau {@link AbstractReseauPolaire}, offert par le menu du programme.
 */
public class ReseauPolaire extends AbstractReseauPolaire {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Le formulaire qui demande les nombres d’arcs et de rayons, les angles et le pas du rayon.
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
    public ReseauPolaire(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        // NAME is the Swing Action key for the label of the menu item.
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’un réseau polaire."));
        // Fields by position: 0 arcs, 1 radii (counts, default 1), 2 start angle and 3 angular
        // step in degrees, 4 radial step in millimetres. configuration() reads them by these
        // indices.
        values = new ValuesDialog(frame, "Création d’un réseau polaire.")
                .addCount("Nombre d’arcs", 1)
                .addCount("Nombre de rayons", 1)
                .addNumber("Angle de départ (degrés)", 0.0)
                .addNumber("Pas angulaire (degrés)", 0.0)
                .addNumber("Pas du rayon (mm)", 0.0);
    }

    /**
     * Demande les nombres d’arcs et de rayons, les angles et le pas du rayon, les passe au travail et le traite ; un
     * formulaire annulé ou un pas du rayon nul ne change rien.
     */
    @Override
    public void configuration() {
        // A cancelled form changes nothing; the check on the radial step is not reached.
        if (!values.ask()) {
            getDocCtrl().cancelMessage();
        } else if (Double.compare(values.getNumber(4), 0.0) == 0) {
            // Des copies à un pas de rayon nul ne bougeraient pas : le noyau lève alors une exception.
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Le déplacement ne peut pas être nul."),
                    AbstractDocCtrl.STYLE_ERROR);
        } else {
            // Only reached with a radial step other than zero, so the job never gets a zero step
            // from this form.
            setNbrElements(values.getCount(0), values.getCount(1));
            // Angles are typed in degrees but passed in radians, for example 90 becomes about
            // 1.5708; the radial step stays in millimetres.
            setValue(Math.toRadians(values.getNumber(2)), Math.toRadians(values.getNumber(3)), values.getNumber(4));
            // Called only after both setters, so the processing sees the values just entered.
            treat();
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
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        // A new list on each call; empty means nothing to process.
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
