package fr.zalrolor.app.actions;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.actions.AbstractHatchingParameters;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.data.NewFill;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.HatchingElement;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

/**
 * Définition d’une hachure.
 * <p>
 * Le travail du noyau {@link AbstractHatchingParameters}, offert par le menu du programme : sa boîte choisit, ou
 * définit, la hachure en cours du document, celle que {@link HatchingAction} pose ensuite (elle est lue par
 * {@code getCurrentFill()} du contrôleur). Demander ({@link #configuration()}) et appliquer ({@link #select(String)},
 * {@link #define(String, double, Color, List, List, List)}) sont séparés.
 */
public class HatchingParameters extends AbstractHatchingParameters {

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
    public HatchingParameters(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Définition d’une hachure."));
    }

    /**
     * Au démarrage du travail, après le titre, la boîte de définition de la hachure.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Définition d’une hachure."));
        reboot();
        configuration();
    }

    /**
     * Demande la hachure : celle choisie dans la liste du document devient la hachure en cours, ou celle que les
     * champs définissent y est ajoutée et le devient. Une réponse refusée est signalée et la boîte reposée ; une
     * boîte annulée ne change rien.
     */
    @Override
    public void configuration() {
        final Document doc = getDocCtrl().getDocActif();
        final NewFill newFill = doc.getNewFill();
        final ListLine lines = doc.getNewLine().getListLine();
        final List<FillHatching> hatchings = new ArrayList<>();
        for (final AbstractFill fill : newFill.getListFill().getFillList()) {
            if (fill instanceof FillHatching && !fill.isDeleted()) {
                hatchings.add((FillHatching) fill);
            }
        }
        final HatchingDialog dialog = new HatchingDialog(getFrame(), hatchings, newFill.getSelectedFillName(),
                lines.getLineNameList(),
                Arrays.asList(DefLineContinuous.LINE_070.getName(), DefLineContinuous.LINE_CUT_020.getName()),
                DefLineContinuous.LINE_020.getName());
        while (dialog.ask()) {
            try {
                if (dialog.isNewHatching()) {
                    define(dialog.getName(), dialog.getAngle(), dialog.getColor(), lines(dialog.getOutlineNames()),
                            lines(dialog.getHatchNames()), dialog.getSpaces());
                } else {
                    select(dialog.getChosenName());
                }
                return;
            } catch (final IllegalArgumentException e) {
                dialog.showError(e instanceof NumberFormatException
                        ? AbstractTranslation.getInstance().translateStr("La valeur ne représente pas un nombre.")
                        : e.getMessage());
            }
        }
        getDocCtrl().cancelMessage();
    }

    /**
     * Définit une hachure, l’ajoute aux hachures du document (elle remplace celle du même nom) et en fait la hachure
     * en cours.
     *
     * @param name
     *            le nom de la hachure
     * @param angleDegrees
     *            l’angle des traits intérieurs, en degrés
     * @param color
     *            la couleur des traits, {@code null} pour la couleur de chaque trait
     * @param outlineLines
     *            les traits du contour
     * @param hatchLines
     *            les traits intérieurs, répétés dans cet ordre
     * @param spaces
     *            l’espacement, en millimètres, après chaque trait intérieur
     * @return la hachure définie
     * @throws IllegalArgumentException
     *             si le nom est vide, s’il n’y a aucun trait intérieur ou si un espacement n’est pas positif : le
     *             calcul des traits ne finirait pas
     */
    public FillHatching define(final String name, final double angleDegrees, final Color color,
            final List<AbstractDefLine> outlineLines, final List<AbstractDefLine> hatchLines, final List<Double> spaces) {
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        if (name.isEmpty()) {
            throw new IllegalArgumentException(translation.translateStr("La hachure doit avoir un nom."));
        }
        if (hatchLines.isEmpty()) {
            throw new IllegalArgumentException(translation.translateStr("La hachure doit avoir un trait intérieur."));
        }
        final List<HatchingElement> elements = new ArrayList<>();
        for (int i = 0; i < hatchLines.size(); i++) {
            if (!(spaces.get(i) > 0)) {
                throw new IllegalArgumentException(translation.translateStr("L’espacement doit être positif."));
            }
            elements.add(new HatchingElement(hatchLines.get(i), spaces.get(i)));
        }
        final FillHatching hatching = new FillHatching();
        hatching.setName(name);
        hatching.setAngle(Math.toRadians(angleDegrees));
        hatching.setColor(color);
        hatching.setDefLines(new ArrayList<>(outlineLines));
        hatching.setHatchElemList(elements);
        getDocCtrl().getDocActif().getNewFill().getListFill().addFill(hatching);
        select(name);
        return hatching;
    }

    /**
     * Fait de la hachure de ce nom la hachure en cours du document, celle des hachures suivantes.
     *
     * @param name
     *            le nom d’une hachure du document
     * @throws IllegalArgumentException
     *             si le document n’a pas de hachure de ce nom
     */
    public void select(final String name) {
        final NewFill newFill = getDocCtrl().getDocActif().getNewFill();
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        if (!(newFill.getListFill().getFill(name) instanceof FillHatching)) {
            throw new IllegalArgumentException(translation.translateStr("Hachure inconnue : ") + name);
        }
        newFill.setSelectedName(name);
        getDocCtrl().log(translation.translateStr("Hachure en cours : ") + name, AbstractDocCtrl.STYLE_SUCCESSFUL);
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
     * @param names
     *            des noms de traits du document
     * @return ces traits, dans le même ordre
     */
    private List<AbstractDefLine> lines(final List<String> names) {
        final ListLine listLine = getDocCtrl().getDocActif().getNewLine().getListLine();
        final List<AbstractDefLine> lines = new ArrayList<>();
        for (final String lineName : names) {
            lines.add(listLine.getLine(lineName));
        }
        return lines;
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
