/*
 * Recomputes the placement of straight 2D dimensions in the active document when one is added,
 * edited, swapped or removed, by solving a constraint problem with the Choco solver and writing
 * the results back through the controller. Each public entry point fetches the document's
 * dimension designs, wraps them into DimStraightProcess objects and runs either the add path
 * (processAdd then executeAdd) or the removal path (processSupp then executeSupp). Both paths
 * group elements by angle and rotate them into the frame of the triggering dimension. They then
 * link left and right neighbours, create solver variables per element and minimise the objective
 * variable hauTemp. Finally they copy the chosen heights and types back, raise each design to its
 * height, settle decorations and rotate back. The DimStraightProcess objects carry the shared
 * state (solver variables, solution fields, neighbour lists), and the helpers mutate it in place
 * in a fixed order.
 */
package fr.zalrolor.kernel.dimension.tree;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.dimension.DecorationType;
import fr.zalrolor.kernel.dimension.Design;
import fr.zalrolor.kernel.dimension.DimensionNoSolutionException;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible;
import fr.zalrolor.kernel.dimension.Variables;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.ResolutionPolicy;
import org.chocosolver.solver.Solver;
import org.chocosolver.solver.search.solution.Solution;
import org.chocosolver.solver.variables.IntVar;
import org.chocosolver.solver.variables.VariableFactory;
import org.slf4j.LoggerFactory;

/**
 * Processus principal de placement.
 */
public final class DimProcess {
    /**
     * Static-only helper: the private constructor keeps instances from being created.
     */
    private DimProcess() {
    }

    /**
     * Initiation globale de tous les dimension pour le document.
     * @param ctrl        le controleur
     * @param dimGlobalMin le design de la dimension placé.
     * @return Retounre le design de la dimension actuelle après traitement.
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException exception si aucune solution n'a été trouvé.
     */
    @Nullable
    public static DimensionStraight2DDesign treat(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign dimGlobalMin) throws DimensionNoSolutionException {
        try {
            // The list is taken from the active document as is, so unlike treatAdd the dimension
            // being placed takes part only if the document already holds it.
            List<DimensionStraight2DDesign> listDimension = ctrl.getDocActif().getListElement(DimensionStraight2DDesign.class);
            // Wall-clock timing around the solve and save; the elapsed milliseconds go to standard
            // output, not to a logger, since the root logger is switched off during processing.
            long debut = System.currentTimeMillis();
            List<DimStraightProcess> solList = processAdd(ctrl, listDimension, dimGlobalMin);
            // saveDim deletes and re-adds the designs held by the results, so the document takes
            // the geometry computed by the solve.
            saveDim(ctrl, solList);
            long end = System.currentTimeMillis();
            System.out.println("Temps de calcul : " + (end - debut) + "ms");
            // Looks up the result whose design equals dimGlobalMin; null when none does, hence the
            // Nullable return.
            return get(solList, dimGlobalMin);
        } catch (ExceptionDimensionImpossible e) {
            // The lower-level ExceptionDimensionImpossible is wrapped so callers handle a single
            // checked exception type.
            throw new DimensionNoSolutionException(e);
        }
    }

    /**
     * Initiation globale de tous les dimension pour le document.
     * @param ctrl        le controleur
     * @param dimGlobalMin le design de la dimension placé.
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException exception si aucune solution n'a été trouvé.
     */
    public static void treatAdd(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign dimGlobalMin) throws DimensionNoSolutionException {
        try {
            List<DimensionStraight2DDesign> listDimension = ctrl.getDocActif().getListElement(DimensionStraight2DDesign.class);
            // The new dimension is appended before processing so it is solved together with the
            // existing ones; nothing is returned, unlike treat.
            listDimension.add(dimGlobalMin);
            long debut = System.currentTimeMillis();
            List<DimStraightProcess> solList = processAdd(ctrl, listDimension, dimGlobalMin);
            saveDim(ctrl, solList);
            long end = System.currentTimeMillis();
            System.out.println("Temps de calcul : " + (end - debut) + "ms");
        } catch (ExceptionDimensionImpossible e) {
            throw new DimensionNoSolutionException(e);
        }
    }

    /**
     * Treat keys typed.
     * @param ctrl        le controleur
     * @param dimGlobalMin le design de la dimension placé.
     * @return the dimension straight 2 d design
     * @throws DimensionNoSolutionException the dimension no solution exception
     */
    public static DimensionStraight2DDesign treatKeyTyped(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign dimGlobalMin) throws DimensionNoSolutionException {
        try {
            List<DimensionStraight2DDesign> listDimension = ctrl.getDocActif().getListElement(DimensionStraight2DDesign.class);
            DimensionStraight2DDesign dimensionResult = null;
            // Remove then add moves dimGlobalMin to the tail: if present its first equal
            // occurrence is taken out and re-appended, if absent it is simply appended, so it is
            // always part of the solve input.
            listDimension.remove(dimGlobalMin);
            listDimension.add(dimGlobalMin);

            long debut = System.currentTimeMillis();
            List<DimensionStraight2DDesign> listRemove = new ArrayList<>();
            List<DimStraightProcess> solList = processAdd(ctrl, listDimension, dimGlobalMin);
            List<DimensionStraight2DDesign> listNew = new ArrayList<>(solList.size());
            // Unlike saveDim, each result is rebuilt as a brand-new design from its solution
            // fields, while the design it came from is queued for deletion.
            for (DimStraightProcess dimStraight : solList) {
                listRemove.add(dimStraight.getDim());
                DimensionStraight2DDesign toAdd = create(ctrl, dimStraight);
                // Current level of the rebuilt design: the higher leg head ordinate divided by 10
                // and floored. E.g. heads at 37.0 and 52.0 give floor(3.7) = 3 and floor(5.2) = 5,
                // so premHauteur is 5; a head at -3.0 gives floor(-0.3) = -1, not 0.
                int premHauteur = Math.max((int) Math.floor(toAdd.getLegs().getLegLeft().getPointHead().getOrdonnee() / 10), (int) Math.floor(toAdd.getLegs().getLegRight().getPointHead().getOrdonnee() / 10));
                // Only the rebuilt copy of the edited dimension refreshes its value from its head
                // and becomes the return value; the match goes through
                // DimensionStraight2DDesign.equals, not identity.
                if (toAdd.equals(dimGlobalMin)) {
                    toAdd.updateValue(ctrl, toAdd.getHead().getValue(), toAdd.getValue());
                    dimensionResult = toAdd;
                }
                // One up call per missing level: premHauteur 5 and a solved hauteur of 8 give
                // three calls; a solved hauteur at or below premHauteur leaves the design as
                // built. premHauteur was read before updateValue, so that call does not change the
                // count.
                for (int i = premHauteur; i < dimStraight.getSol().hauteur; i++) {
                    toAdd.up(ctrl);
                }
                listNew.add(toAdd);
            }
            // dimGlobalMin itself is deleted too, so the edited object leaves the document
            // whatever the results held; its rebuilt copy arrives through listNew.
            listRemove.add(dimGlobalMin);
            // Deletion happens before insertion so the old and the rebuilt designs are not both in
            // the document at once.
            ctrl.deleteList(listRemove);
            ctrl.addList(listNew, false, true);
            long end = System.currentTimeMillis();
            System.out.println("Temps de calcul : " + (end - debut) + "ms");
            ctrl.repaint(listDimension);
            // Null when no rebuilt design equalled dimGlobalMin.
            return dimensionResult;
        } catch (ExceptionDimensionImpossible e) {
            throw new DimensionNoSolutionException(e);
        }
    }

    /***
     * Initiation globale de tous les dimension pour le document.
     * @param ctrl         le controleur
     * @param dimAParcourir the dim straight front 2 d design
     * @param dimAEnlever  the dim straight down 2 d design
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException exception si aucune solution n'a été trouvé.
     */
    public static void treatPermute(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign dimAParcourir, final DimensionStraight2DDesign dimAEnlever) throws DimensionNoSolutionException {
        try {
            List<DimensionStraight2DDesign> listDimension = ctrl.getDocActif().getListElement(DimensionStraight2DDesign.class);
            // dimAEnlever leaves the solve input and dimAParcourir joins it, so the layout is
            // recomputed as if the first were replaced by the second.
            listDimension.remove(dimAEnlever);
            listDimension.add(dimAParcourir);

            long debut = System.currentTimeMillis();
            List<DimensionStraight2DDesign> listRemove = new ArrayList<>();
            // The solve is centred on dimAParcourir: its angle defines the rotation frame used in
            // executeAdd.
            List<DimStraightProcess> solList = processAdd(ctrl, listDimension, dimAParcourir);
            for (DimStraightProcess dimStraight : solList) {
                listRemove.add(dimStraight.getDim());
            }
            // dimAEnlever is deleted explicitly because it was kept out of the solve and so is not
            // among the results.
            listRemove.add(dimAEnlever);
            ctrl.deleteList(listRemove);
            // saveDim runs after the explicit deletion and itself deletes then re-adds the result
            // designs.
            saveDim(ctrl, solList);
            long end = System.currentTimeMillis();
            System.out.println("Temps de calcul : " + (end - debut) + "ms");
            ctrl.repaint(listDimension);
        } catch (ExceptionDimensionImpossible e) {
            throw new DimensionNoSolutionException(e);
        }
    }

    /**
     * Initiation globale de tous les dimension pour le document.
     *
     * @param ctrl             le controleur
     * @param dimGlobalReverse the dim straight 2 d design
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException exception si aucune solution n'a été trouvé.
     */
    public static void treatSupp(final AbstractDocCtrl ctrl, final DimensionStraight2DDesign dimGlobalReverse) throws DimensionNoSolutionException {
        // List des dimensions a replanifier.
        try {
            List<DimensionStraight2DDesign> listDimension = ctrl.getDocActif().getListElement(DimensionStraight2DDesign.class);
            List<DimensionStraight2DDesign> listRemove = new ArrayList<>();

            // processSupp returns an empty list when nothing is left to place around the removed
            // dimension; then only dimGlobalReverse is deleted and saveDim adds nothing.
            List<DimStraightProcess> solList = processSupp(ctrl, listDimension, dimGlobalReverse);

            for (DimStraightProcess dimStraight : solList) {
                listRemove.add(dimStraight.getDim());
            }
            listRemove.add(dimGlobalReverse);
            ctrl.deleteList(listRemove);
            saveDim(ctrl, solList);
            ctrl.repaint(listDimension);
        } catch (ExceptionDimensionImpossible e) {
            throw new DimensionNoSolutionException(e);
        }
    }

    /**
     * Récupération des solutions d'une exécution de processus.
     */
    private static void affectSolution(final Solver solver, final Variables[] vars, final List<DimStraightProcess> solList, final List<DimStraightProcess> solListRef) throws DimensionNoSolutionException {
        // Exactly one recorded solution is required; none, or more than one, both end as
        // DimensionNoSolutionException.
        List<Solution> solutions = solver.getSolutionRecorder().getSolutions();
        if (solutions.size() != 1) {
            throw new DimensionNoSolutionException();
        } else {
            Solution solution = solutions.get(0);
            // Index i ties together vars[i], solList.get(i) and solListRef.get(i), so all three
            // must have the same length and order; createVars fills vars in the order of the
            // reference list and transform keeps order, which makes this hold in both callers.
            for (int i = 0; i < vars.length; i++) {
                int valHau = solution.getIntVal(vars[i].hauteur);
                int valType = solution.getIntVal(vars[i].type);
                final DimStraightProcess dim = solList.get(i);
                final DimStraightProcess dimRef = solListRef.get(i);
                // Only type and height are read back from the solver; the decoration, composite,
                // align and prix variables are not copied, and decorations are settled afterwards
                // by treatDeco.
                dim.getSol().type = valType;
                dim.getSol().hauteur = valHau;
                // The height ranges come from the reference element at the same index, that is
                // from the list the solver was built on.
                dim.getSol().hautRangeCenter = dimRef.getSol().hautRangeCenter;
                dim.getSol().hautRangeLeft = dimRef.getSol().hautRangeLeft;
                dim.getSol().hautRangeRight = dimRef.getSol().hautRangeRight;
            }
        }
    }

    /**
     * Clean.
     *
     * @param solList the sol list
     */
    private static void clear(final List<DimStraightProcess> solList) {
        // Empties both neighbour lists of every element; the lists live on the DimStraightProcess
        // objects, so without this a new search would keep entries from an earlier pass.
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            dimI.getVoisinGauche().clear();
            dimI.getVoisinDroit().clear();
        }
    }

    /**
     * Création de la dimension solution associé au processus de placement.
     *
     * @param ctrl           le controleur
     * @param dimStraightSol the dim straight sol
     * @return the dimension straight down 2 d design
     */
    @Nullable
    private static DimensionStraight2DDesign create(final AbstractDocCtrl ctrl, final DimStraightProcess dimStraightSol) throws ExceptionDimensionImpossible {
        // Builds a new design from the existing one's end points, angle, sens, values, minimum leg
        // length and manual flags, while the two decorations and the design type come from the
        // solution fields; e.g. a solution decoLeft of 2 gives FLOW_INV. The source design is only
        // read.
        return new DimensionStraight2DDesign(ctrl, dimStraightSol.getDim().getGauche(), dimStraightSol.getDim().getDroit(), getDecoType(dimStraightSol.getSol().decoLeft),
                getDecoType(dimStraightSol.getSol().decoRight), Design.getDesign(dimStraightSol.getSol().type), dimStraightSol.getDim().getAngle(),
                dimStraightSol.getDim().getSens(), dimStraightSol.getDim().getDimensionValue(), dimStraightSol.getDim().getValue(),
                dimStraightSol.getDim().getLegs().getLenghtMin(), dimStraightSol.getDim().isManualDeco(),
                dimStraightSol.getDim().isManualDesign(), dimStraightSol.getDim().isLenManual());
    }

    /**
     * Création des variables de la problématique.
     *
     * @param solver  le solveur
     * @param solList la solution finale
     * @return les varaibles pour le solveur
     */
    private static Variables[] createVars(final Solver solver, final List<DimStraightProcess> solList) {
        // One Variables per element, stored both on the element through getVar and at the same
        // index in the returned array.
        Variables[] vars = new Variables[solList.size()];
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            // Hauteur
            dimI.getVar().hauteur = VariableFactory.enumerated(dimI.getName() + " Hauteur", -20, 20, solver);
            // Design
            if (!dimI.getDim().isManualDesign()) {
                // A free design whose solution type is still -1 lets the solver choose 2 or 3; a
                // free design with a known type is pinned to its current design id, exactly like a
                // manual one.
                if (dimI.getSol().type == -1) {
                    dimI.getVar().type = VariableFactory.bounded(dimI.getName() + " Type", 2, 3, solver);
                } else {
                    dimI.getVar().type = VariableFactory.fixed(dimI.getName() + " Type", dimI.getDim().getDesign().getId(), solver);
                }
            } else {
                dimI.getVar().type = VariableFactory.fixed(dimI.getName() + " Type", dimI.getDim().getDesign().getId(), solver);
            }
            // Décorations
            if (!dimI.getDim().isManualDeco()) {
                // Automatic decorations may take any id from 0 to 4; manual ones are pinned to the
                // design's current decoration ids.
                dimI.getVar().decoLeft = VariableFactory.enumerated(dimI.getName() + " Deco Gauche", 0, 4, solver);
                dimI.getVar().decoRight = VariableFactory.enumerated(dimI.getName() + " Deco Droit", 0, 4, solver);
            } else {
                dimI.getVar().decoLeft = VariableFactory.fixed(dimI.getName() + " Deco Gauche", dimI.getDim().getDecorationLeft().getId(), solver);
                dimI.getVar().decoRight = VariableFactory.fixed(dimI.getName() + " Deco Droit", dimI.getDim().getDecorationRight().getId(), solver);
            }

            // Three more integer variables per element, each with domain -1000 to 1000; this
            // method only creates them and posts no constraint on them.
            dimI.getVar().composite = VariableFactory.enumerated(dimI.getName() + " Composite", -1000, 1000, solver);
            dimI.getVar().align = VariableFactory.enumerated(dimI.getName() + " Align", -1000, 1000, solver);
            dimI.getVar().prix = VariableFactory.enumerated(dimI.getName() + " Prix", -1000, 1000, solver);
            vars[i] = dimI.getVar();
        }
        return vars;
    }

    /**
     * Egalite entre deux valeurs avec specification des decimales.
     *
     * @param valOne valeurs 1
     * @param valTwo valeurs 2
     * @return true, if successful
     */
    private static boolean equalsDouble(final double valOne, final double valTwo) {
        // Equality is decided on the Utils.floor results rather than the raw doubles, so it is
        // exactly as coarse as Utils.floor; it is used both for angles and for abscissae.
        return Utils.floor(valOne) == Utils.floor(valTwo);
    }

    /**
     * Add path: narrows the elements to those selected around guGlobalMin, rotates them by minus
     * its angle, solves heights and types, raises and decorates them, then rotates the results
     * back by its angle. Throws DimensionNoSolutionException when the solver does not yield
     * exactly one recorded solution or a design cannot be rebuilt in goUP.
     */
    private static List<DimStraightProcess> executeAdd(final AbstractDocCtrl ctrl, final List<DimStraightProcess> listDimensionProcess, final DimensionStraight2DDesign guGlobalMin) throws DimensionNoSolutionException {
        List<List<DimStraightProcess>> solList;
        // Init recherche
        List<List<DimStraightProcess>> listByAngle = repartition(listDimensionProcess);
        // The selection among the angle groups is made by DimStraightComputeConstTreeHeap relative
        // to guGlobalMin.
        List<DimStraightProcess> listDimensionLimit = DimStraightComputeConstTreeHeap.getHeap(listByAngle, guGlobalMin);
        // Réduction
        double angRotate = guGlobalMin.getAngle();
        // Rotating about the origin by minus the angle puts the elements into guGlobalMin's frame;
        // the final transform by plus the angle undoes it.
        List<DimStraightProcess> solListUp = transform(listDimensionLimit, -angRotate);
        // The ranges are shifted after the rotation, so levels are read from the rotated leg
        // heads.
        initReferentiel(solListUp);

        // evaluate returns a list of lists, which getHeap narrows again; the sizes printed here go
        // to standard output.
        solList = DimStraightComputeConstTreeHeap.evaluate(solListUp);
        System.out.println(solList.size());
        // Init recherche 2
        List<DimStraightProcess> listDimensionReduced = DimStraightComputeConstTreeHeap.getHeap(solList, guGlobalMin.rotate(new Point2D(0, 0), -angRotate));
        System.out.println(listDimensionReduced.size());
        // Solver init
        Solver solver = new Solver("Placement cote");
        // Objective variable with domain -10000 to 10000; it is handed to DimStraightTreat.initial
        // with the solver and list, then minimised.
        IntVar hauTemp = VariableFactory.enumerated("Somme", -10000, 10000, solver);
        // Calcul des voisinages
        List<DimStraightProcess> solListRef = new ArrayList<>(listDimensionReduced);
        searchVoisins(solListRef);
        // Création des variables
        Variables[] vars = createVars(solver, solListRef);
        // Calcul prix
        DimStraightTreat.initial(solver, hauTemp, solListRef);
        solver.findOptimalSolution(ResolutionPolicy.MINIMIZE, hauTemp);
        // affectation des solutions
        affectSolution(solver, vars, listDimensionReduced, solListRef);
        // goUP must run after affectSolution, since it reads the solved hauteur, and before
        // treatDeco, which reads the manual decoration flags from the designs goUP installs.
        goUP(ctrl, listDimensionReduced);
        treatDeco(listDimensionReduced);
        // Rotation
        return transform(listDimensionReduced, angRotate);
    }

    /**
     * Execute supp list.
     *
     * @param ctrl        the ctrl
     * @param listElement the list element
     * @param dimESuppr   the dim e suppr
     * @return the list
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException exception si aucune solution n'a été trouvé.
     */
    private static List<DimStraightProcess> executeSupp(final AbstractDocCtrl ctrl, final List<DimStraightProcess> listElement, final DimensionStraight2DDesign dimESuppr) throws DimensionNoSolutionException {
        List<List<DimStraightProcess>> solList;
        // Init recherche
        List<List<DimStraightProcess>> listByAngle = repartition(listElement);
        List<DimStraightProcess> listDimensionLimit = DimStraightComputeConstTreeHeap.getHeap(listByAngle, dimESuppr);
        // Réduction
        initReferentiel(listDimensionLimit);

        solList = DimStraightComputeConstTreeHeap.evaluate(listDimensionLimit);
        System.out.println(solList.size());
        // Init recherche 2
        List<DimStraightProcess> listDimensionReduced = DimStraightComputeConstTreeHeap.getHeap(solList, dimESuppr);
        // supp de l'objet a enlever
        removeDim(listDimensionReduced, dimESuppr);
        System.out.println(listDimensionReduced.size());
        List<DimStraightProcess> listResult = new ArrayList<>();
        // With nothing left to place, no solver is built and an empty list is returned.
        if (listDimensionReduced.size() > 0) {
            // Solver init
            Solver solver = new Solver("Placement cote");
            IntVar hauTemp = VariableFactory.enumerated("Somme", -10000, 10000, solver);
            // Rotation happens only here, after removal, and only the rotated list gets neighbours
            // and solver variables.
            double angRotate = dimESuppr.getAngle();
            List<DimStraightProcess> solListUp = transform(listDimensionReduced, -angRotate);
            // Calcul des voisinages
            searchVoisins(solListUp);
            // Création des variables
            Variables[] vars = createVars(solver, solListUp);
            // Calcul prix
            DimStraightTreat.initial(solver, hauTemp, solListUp);
            solver.findOptimalSolution(ResolutionPolicy.MINIMIZE, hauTemp);
            // affectation des solutions
            affectSolution(solver, vars, listDimensionReduced, solListUp);
            goUP(ctrl, listDimensionReduced);
            treatDeco(listDimensionReduced);
            // Rotation
            listResult = transform(listDimensionReduced, angRotate);
        }
        return listResult;
    }

    /**
     * Récupération du composant dimension correspondant à la solution.
     *
     * @param solList int
     * @param dimCon  the dim con
     * @return Dimension final.
     */
    @Nullable
    private static DimensionStraight2DDesign get(final List<DimStraightProcess> solList, final DimensionStraight2DDesign dimCon) {
        // Returns the first result whose design equals dimCon; designs replaced by goUP are new
        // objects, so this relies on DimensionStraight2DDesign.equals rather than identity.
        for (DimStraightProcess dim : solList) {
            DimensionStraight2DDesign dimS = dim.getDim();
            if (dimCon.equals(dimS)) {
                return dimS;
            }
        }
        return null;
    }

    /**
     * Récupération de champ de décoration.
     *
     * @param id the id
     * @return Decoration.
     */
    private static DecorationType getDecoType(final int id) {
        // Maps solution decoration ids: 0 to FLOW, 1 to POINT, 2 to FLOW_INV; every other id,
        // including 3 and 4 from the solver domain, gives NOTHING.
        if (id == 0) {
            return DecorationType.FLOW;
        } else if (id == 2) {
            return DecorationType.FLOW_INV;
        } else if (id == 1) {
            return DecorationType.POINT;
        }
        return DecorationType.NOTHING;
    }

    /**
     * On monte les dimensions afin qu'elles soient hors besoin de bris plus par rapport au calcul précédent.
     *
     * @param ctrl         le controleur
     * @param listDimension the env
     * @throws fr.zalrolor.kernel.dimension.DimensionNoSolutionException the dimension no solution exception
     */
    private static void goUP(final AbstractDocCtrl ctrl, final List<DimStraightProcess> listDimension) throws DimensionNoSolutionException {
        try {
            // Each element gets a freshly built design from its current solution, raised until its
            // level reaches the solved height, and the element then holds that new design.
            for (DimStraightProcess dim : listDimension) {
                DimensionStraight2DDesign dimensionS = create(ctrl, dim);
                // Level = the higher of the two leg heads' ordinates divided by 10, through
                // Utils.floor here where treatKeyTyped and initReferentiel use Math.floor.
                int inf = Math.max((int) Utils.floor(dimensionS.getLegs().getLegLeft().getPointHead().getOrdonnee() / 10), (int) Utils.floor(dimensionS.getLegs().getLegRight().getPointHead().getOrdonnee() / 10));
                // One up call per level counted: level 5 and solved hauteur 8 give three calls; a
                // hauteur at or below the level leaves the design where it is, so this step never
                // lowers a design.
                while (inf < dim.getSol().hauteur) {
                    dimensionS.up(ctrl);
                    inf += 1;
                }
                // From here on treatDeco, saveDim and get see the rebuilt design. treatDeco runs
                // later, so this design carries the decoration values the solution held when goUP
                // ran.
                dim.setDim(dimensionS);
            }
        } catch (ExceptionDimensionImpossible e) {
            throw new DimensionNoSolutionException(e);
        }
    }

    /**
     * Initialisation des tableaux d'occupation.
     *
     * @param solList the sol list
     */
    private static void initReferentiel(final List<DimStraightProcess> solList) {
        for (DimStraightProcess dim : solList) {
            // Each element's level is its higher leg head ordinate over 10, floored; heads at 37.0
            // and 52.0 give 5. The three range arrays are replaced by copies shifted by that
            // level, so [0, 1, 2] becomes [5, 6, 7].
            int inf = Math.max((int) Math.floor(dim.getDim().getLegs().getLegLeft().getPointHead().getOrdonnee() / 10), (int) Math.floor(dim.getDim().getLegs().getLegRight().getPointHead().getOrdonnee() / 10));
            dim.getSol().hautRangeCenter = transTab(dim.getSol().hautRangeCenter, inf);
            dim.getSol().hautRangeLeft = transTab(dim.getSol().hautRangeLeft, inf);
            dim.getSol().hautRangeRight = transTab(dim.getSol().hautRangeRight, inf);
        }
    }

    @Nullable
    private static List<DimStraightProcess> processAdd(final AbstractDocCtrl ctrl, final List<DimensionStraight2DDesign> listDimension, final DimensionStraight2DDesign dimGlobalMin) throws DimensionNoSolutionException, ExceptionDimensionImpossible {
        // Switches the logback root logger off before solving and does not restore it, so loggers
        // that inherit the root level stay silent after the first call.
        setLoggingLevel(Level.OFF);
        // Wraps every design of the list into a DimStraightProcess through DimProcessCreate.
        List<DimStraightProcess> listDimensionProcess = DimProcessCreate.initDimStraight(ctrl, listDimension);
        return executeAdd(ctrl, listDimensionProcess, dimGlobalMin);
    }

    /**
     * Replanification des dimensions après suppression d'une dimension.
     *
     * @param ctrl          le controleur
     * @param listElement   the list element
     * @param dimGlobalMoin the dim global moin
     * @return the list
     */
    private static List<DimStraightProcess> processSupp(final AbstractDocCtrl ctrl, final List<DimensionStraight2DDesign> listElement, final DimensionStraight2DDesign dimGlobalMoin) throws DimensionNoSolutionException, ExceptionDimensionImpossible {
        setLoggingLevel(Level.OFF);
        List<DimStraightProcess> dimList = DimProcessCreate.initDimStraight(ctrl, listElement);
        return executeSupp(ctrl, dimList, dimGlobalMoin);
    }

    /**
     * Enlevement d'une dimension pour un calcul sans cette dimension.
     *
     * @param solList     the sol list
     * @param dimStraight the dim straight
     */
    private static void removeDim(final List<DimStraightProcess> solList, final DimensionStraight2DDesign dimStraight) {
        // Only the first element whose design equals dimStraight is removed. The break right after
        // remove is required: carrying on a for-each loop after removing from the list may throw
        // ConcurrentModificationException.
        for (DimStraightProcess dim : solList) {
            if (dim.getDim().equals(dimStraight)) {
                solList.remove(dim);
                break;
            }
        }
    }

    /**
     * Répartition des listes par angle afin de les traiter séparément.
     *
     * @param listDimension la liste des dimensions.
     * @return Une liste pour chaque angle.
     */
    private static List<List<DimStraightProcess>> repartition(final List<DimStraightProcess> listDimension) {
        // Groups elements by angle; each group is keyed by the angle of its first member and
        // compared through equalsDouble, and groups appear in order of first appearance. E.g.
        // angles 0, 90, 0 give [[first, third], [second]].
        List<List<DimStraightProcess>> listByAngle = new ArrayList<>();
        for (DimStraightProcess dimI : listDimension) {
            boolean isAdded = false;
            for (List<DimStraightProcess> listAng : listByAngle) {
                DimStraightProcess dimAng = listAng.get(0);
                if (equalsDouble(dimI.getDim().getAngle(), dimAng.getDim().getAngle())) {
                    listAng.add(dimI);
                    isAdded = true;
                }
            }
            if (!isAdded) {
                List<DimStraightProcess> listNew = new ArrayList<>();
                listByAngle.add(listNew);
                listNew.add(dimI);
            }
        }
        return listByAngle;
    }

    /**
     * Sauvegarde des modifications.
     *
     * @param solList the sol list
     */
    private static void saveDim(final AbstractDocCtrl ctrl, final List<DimStraightProcess> solList) {
        // Collects each result's current design (after goUP, the rebuilt one), deletes them and
        // adds them back so the document takes the new geometry.
        List<DimensionStraight2DDesign> listDim = new ArrayList<>(solList.size());
        for (DimStraightProcess dimS : solList) {
            listDim.add(dimS.getDim());
        }
        // On supprime et on rajoute la liste des dimensions associé.
        ctrl.deleteList(listDim);
        ctrl.addList(listDim, true, true);
    }

    /**
     * Nettoyage puis recherche des voisinages.
     *
     * @param solList the sol list
     */
    private static void searchVoisins(final List<DimStraightProcess> solList) {
        // clear must come first; the four passes then fill the left and right neighbour lists for
        // every ordered pair of elements.
        clear(solList);
        treatVoisinGaucheOne(solList);
        treatVoisinGaucheTwo(solList);
        treatVoisinDroitOne(solList);
        treatVoisinDroitTwo(solList);
    }

    /**
     * Réglage du niveau de log racine.
     *
     * @param niv le niveau de log
     */
    private static void setLoggingLevel(final Level niv) {
        // The cast requires logback to be the SLF4J binding in use; with another binding it fails
        // with ClassCastException. The new root level applies process-wide to every logger that
        // inherits it.
        Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        root.setLevel(niv);
    }

    /**
     * Rotation des dimensions autour de l'origine.
     *
     * @param solList la liste des dimensions
     * @param angle   the angle
     * @return la liste des résultats finaux.
     */
    private static List<DimStraightProcess> transform(final List<DimStraightProcess> solList, final double angle) {
        List<DimStraightProcess> listDimensionResult = new ArrayList<>(solList.size());
        for (DimStraightProcess dim : solList) {
            // Rotation is about the origin (0, 0), not about any element; each result of rotate is
            // placed at the same index, which keeps index-based pairing valid.
            listDimensionResult.add(dim.rotate(new Point2D(0, 0), angle));
        }
        return listDimensionResult;
    }

    /**
     * Transformation d'une liste en ajoutant un offset.
     *
     * @param tab    the tab
     * @param offset the offset
     * @return the int[]
     */
    private static int[] transTab(final int[] tab, final int offset) {
        // A new array is built, so the caller's array is left as it was; an empty array gives an
        // empty array.
        int[] newTab = new int[tab.length];
        for (int i = 0; i < tab.length; i++) {
            newTab[i] = tab[i] + offset;
        }
        return newTab;
    }

    /**
     * Gestion des décorations.
     *
     * @param listDimension the env
     */
    private static void treatDeco(final List<DimStraightProcess> listDimension) {
        for (int i = 0; i < listDimension.size(); i++) {
            DimStraightProcess dimI = listDimension.get(i);
            DimensionStraight2DDesign dim = dimI.getDim();
            // Manual decorations are copied from the design into the solution unchanged; automatic
            // ones go through the left rules then the right rules. Elements are handled in list
            // order and the rules also write into neighbours' solutions, so an element treated
            // later sees changes made while treating an earlier one.
            if (!dim.isManualDeco()) {
                treatDecoLeft(dimI);
                treatDecoRight(dimI);
            } else {
                dimI.getSol().decoLeft = dim.getDecorationLeft().getId();
                dimI.getSol().decoRight = dim.getDecorationRight().getId();
            }
        }

    }

    /**
     * Gestion decoration gauche.
     *
     * @param dimensionProcess the dim courant
     */
    private static void treatDecoLeft(final DimStraightProcess dimensionProcess) {
        // Each neighbour case (only right, only left, both) has two rules: one for a start value
        // of 1 or 3, then one for 0. The first never sets decoLeft to 0, so at most one left rule
        // changes this element per call. voisinageMax reduces each neighbour list to one element
        // or null; an element with neither neighbour is left unchanged.
        treatDecoLeftTwo(dimensionProcess);
        treatDecoLeftThree(dimensionProcess);
        treatDecoLeftFour(dimensionProcess);
        treatDecoLeftFive(dimensionProcess);
        treatDecoLeftSix(dimensionProcess);
        treatDecoLeftSeven(dimensionProcess);
    }

    /**
     * Gestion décoration gauche.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoLeftFive(final DimStraightProcess dimensionProcess) {
        // Left neighbour only, decoLeft 0, type 0, 4 or 5. decoLeft stays 0 in every branch; the
        // one visible effect is that a same-height left neighbour whose decoRight is 1 or 3 gets
        // decoRight 3, which getDecoType maps to NOTHING.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne == null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 0;
                voisinGOne.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 0;
            }
        }
    }

    /**
     * Gestion décoration gauche.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoLeftFour(final DimStraightProcess dimensionProcess) {
        // No left neighbour but a right one, decoLeft 0. Each branch that fires writes decoRight =
        // 0, which the right rules then start from; a same-height right neighbour whose decoLeft
        // is 1 or 3 gets decoLeft 3.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne == null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 0;
                voisinDOne.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
        }

    }

    /**
     * Gestion décoration gauche.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoLeftSeven(final DimStraightProcess dimensionProcess) {
        // Both neighbours, decoLeft 0. decoLeft stays 0 in every branch; the effect falls on the
        // left neighbour: when the heights match and its decoRight is 1 or 3, that decoRight
        // becomes 3, whatever the right neighbour's height.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 0;
                voisinGOne.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 0;
                voisinGOne.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 0;
                voisinGOne.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur) {
                dimensionProcess.getSol().decoLeft = 0;
            }
        }
    }

    /**
     * Gestion décoration gauche.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoLeftSix(final DimStraightProcess dimensionProcess) {
        // Both neighbours, decoLeft 1 or 3. Same height as the left neighbour: if it shows 1 or 3
        // on its right, both facing ends become 1; if it shows 0, decoLeft becomes 3, for either
        // right-hand height. Different from the left but same as the right: decoLeft 2 (FLOW_INV).
        // Different from both: unchanged.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 1 || dimensionProcess.getSol().decoLeft == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 1;
                voisinGOne.getSol().decoRight = 1;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 1;
                voisinGOne.getSol().decoRight = 1;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur) {
                dimensionProcess.getSol().decoLeft = 2;
            }
        }
    }

    /**
     * Gestion decoration.
     *
     * @param dimensionProcess the dim
     */
    private static void treatDecoLeftThree(final DimStraightProcess dimensionProcess) {
        // Left neighbour only, decoLeft 1 or 3. Same height with the neighbour's decoRight 0 gives
        // decoLeft 3; the neighbour's decoRight 1 or 3, at any height, sets both facing ends to 1;
        // a different height with the neighbour's decoRight 0 gives decoLeft 1.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne == null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 1 || dimensionProcess.getSol().decoLeft == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 1;
                voisinGOne.getSol().decoRight = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoLeft = 1;
                voisinGOne.getSol().decoRight = 1;
            }
        }
    }

    /**
     * Gestion decoration gauche.
     *
     * @param dimensionProcess the dimension
     */
    private static void treatDecoLeftTwo(final DimStraightProcess dimensionProcess) {
        // Right neighbour only, decoLeft 1 or 3; this rule sets both ends of the element. Same
        // height as the neighbour gives decoLeft 2 with decoRight 1 (neighbour decoLeft 1 or 3) or
        // 3 (neighbour decoLeft 0); a different height gives 1 on both ends. The neighbour is not
        // modified.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne == null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoLeft == 1 || dimensionProcess.getSol().decoLeft == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoLeft = 2;
                dimensionProcess.getSol().decoRight = 1;
            }
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoLeft = 2;
                dimensionProcess.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur) {
                dimensionProcess.getSol().decoLeft = 1;
                dimensionProcess.getSol().decoRight = 1;
            }
        }
    }

    /**
     * Gestion decoration droit.
     *
     * @param dimensionProcess the dim courant
     */
    private static void treatDecoRight(final DimStraightProcess dimensionProcess) {
        // Mirror of treatDecoLeft for the right end, with the same two-rules-per-case order, so at
        // most one right rule changes decoRight per call. It runs after treatDecoLeft and starts
        // from the decoRight values treatDecoLeftTwo or treatDecoLeftFour may have just written.
        treatDecoRightTwo(dimensionProcess);
        treatDecoRightThree(dimensionProcess);
        treatDecoRightFour(dimensionProcess);
        treatDecoRightFive(dimensionProcess);
        treatDecoRightSix(dimensionProcess);
        treatDecoRightSeven(dimensionProcess);
    }

    /**
     * Gestion decoration droit.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoRightFive(final DimStraightProcess dimensionProcess) {
        // Right neighbour only, decoRight 0: decoRight stays 0 in every branch; a same-height
        // right neighbour whose decoLeft is 1 or 3 gets decoLeft 3.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne == null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 0;
                voisinDOne.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
        }
    }

    /**
     * Gestion decoration droit.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoRightFour(final DimStraightProcess dimensionProcess) {
        // Left neighbour only, decoRight 0: decoRight stays 0 in every branch; a same-height left
        // neighbour whose decoRight is 1 or 3 has that decoRight set to 3.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne == null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoRight = 0;
                voisinGOne.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
        }
    }

    /**
     * Gestion décoration droite.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoRightSeven(final DimStraightProcess dimensionProcess) {
        // Both neighbours, decoRight 0, which stays 0. Effects on the right neighbour's decoLeft:
        // same height as both and showing 1 or 3 gives 3; same height as the left but not the
        // right gives 1 whatever it was; different from the left, same as the right and showing 1
        // or 3 gives 3.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 0;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 0;
                voisinDOne.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur) {
                dimensionProcess.getSol().decoRight = 0;
                voisinDOne.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 0;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 0;
                voisinDOne.getSol().decoLeft = 3;
            }
        }
    }

    /**
     * Gestion décoration droite.
     *
     * @param dimensionProcess the dimension processus
     */
    private static void treatDecoRightSix(final DimStraightProcess dimensionProcess) {
        // Both neighbours, decoRight 1 or 3. Same height as the right neighbour: its decoLeft 1 or
        // 3 makes both facing ends 1, its decoLeft 0 makes decoRight 3, whatever the left height.
        // Same as the left but not the right: decoRight 2. Different from both: unchanged.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 1 || dimensionProcess.getSol().decoRight == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 1;
                voisinDOne.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 1;
                voisinDOne.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur) {
                dimensionProcess.getSol().decoRight = 2;
            }
        }
    }

    /**
     * Gestion decoration.
     *
     * @param dimensionProcess the dim
     */
    private static void treatDecoRightThree(final DimStraightProcess dimensionProcess) {
        // Right neighbour only, decoRight 1 or 3. Same height with the neighbour's decoLeft 0
        // gives 3; the neighbour's decoLeft 1 or 3, at any height, sets both facing ends to 1; a
        // different height with the neighbour's decoLeft 0 gives 1.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne == null && voisinDOne != null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 1 || dimensionProcess.getSol().decoRight == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 3;
            }
            if (dimensionProcess.getSol().hauteur == voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 1;
                voisinDOne.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && voisinDOne.getSol().decoLeft == 0) {
                dimensionProcess.getSol().decoRight = 1;
            }
            if (dimensionProcess.getSol().hauteur != voisinDOne.getSol().hauteur && (voisinDOne.getSol().decoLeft == 1 || voisinDOne.getSol().decoLeft == 3)) {
                dimensionProcess.getSol().decoRight = 1;
                voisinDOne.getSol().decoLeft = 1;
            }
        }
    }

    /**
     * Gestion decoration droit.
     *
     * @param dimensionProcess the dimension
     */
    private static void treatDecoRightTwo(final DimStraightProcess dimensionProcess) {
        // Left neighbour only, decoRight 1 or 3; sets both ends. Same height gives decoRight 2
        // with decoLeft 1 (neighbour decoRight 1 or 3) or 3 (neighbour decoRight 0); a different
        // height gives 1 on both. This overwrites the decoLeft the left rules settled.
        DimStraightProcess voisinGOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinGauche());
        DimStraightProcess voisinDOne = DimStraightProcess.voisinageMax(dimensionProcess.getVoisinDroit());
        final boolean treatCas = voisinGOne != null && voisinDOne == null;
        final boolean typeOK = dimensionProcess.getSol().type == 0 || dimensionProcess.getSol().type == 4 || dimensionProcess.getSol().type == 5;
        final boolean decoLOne = dimensionProcess.getSol().decoRight == 1 || dimensionProcess.getSol().decoRight == 3;
        if (treatCas && typeOK && decoLOne) {
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && (voisinGOne.getSol().decoRight == 1 || voisinGOne.getSol().decoRight == 3)) {
                dimensionProcess.getSol().decoRight = 2;
                dimensionProcess.getSol().decoLeft = 1;
            }
            if (dimensionProcess.getSol().hauteur == voisinGOne.getSol().hauteur && voisinGOne.getSol().decoRight == 0) {
                dimensionProcess.getSol().decoRight = 2;
                dimensionProcess.getSol().decoLeft = 3;
            }
            if (dimensionProcess.getSol().hauteur != voisinGOne.getSol().hauteur) {
                dimensionProcess.getSol().decoRight = 1;
                dimensionProcess.getSol().decoLeft = 1;
            }
        }
    }

    /**
     * Search voisin one.
     *
     * @param solList the dimension
     */
    private static void treatVoisinDroitOne(final List<DimStraightProcess> solList) {
        // For each pair with i before j, j joins i's right neighbours when i's right abscissa
        // equals j's left abscissa under equalsDouble. E.g. A from x 0 to 10 at index 0 and B from
        // 10 to 25 at index 1: A's right end 10 meets B's left end 10, so B joins A's right
        // neighbours.
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            for (int j = i + 1; j < solList.size(); j++) {
                DimStraightProcess dimJ = solList.get(j);
                if (equalsDouble(dimI.getDim().getDroit().getAbscisse(), dimJ.getDim().getGauche().getAbscisse())) {
                    dimI.getVoisinDroit().add(dimJ);
                }
            }
        }
    }

    /**
     * Search voisin two.
     *
     * @param solList the dimension
     */
    private static void treatVoisinDroitTwo(final List<DimStraightProcess> solList) {
        // Same test for pairs where the later element lies to the left: i joins j's right
        // neighbours when j's right abscissa equals i's left abscissa; together with the previous
        // pass this covers every ordered pair.
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            for (int j = i + 1; j < solList.size(); j++) {
                DimStraightProcess dimJ = solList.get(j);
                if (equalsDouble(dimJ.getDim().getDroit().getAbscisse(), dimI.getDim().getGauche().getAbscisse())) {
                    dimJ.getVoisinDroit().add(dimI);
                }
            }
        }
    }

    /**
     * Search voisin one.
     *
     * @param solList the dimension
     */
    private static void treatVoisinGaucheOne(final List<DimStraightProcess> solList) {
        // j joins i's left neighbours when i's left abscissa equals j's right abscissa; in the A/B
        // example nothing matches here, since A's left 0 differs from B's right 25.
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            for (int j = i + 1; j < solList.size(); j++) {
                DimStraightProcess dimJ = solList.get(j);
                if (equalsDouble(dimI.getDim().getGauche().getAbscisse(), dimJ.getDim().getDroit().getAbscisse())) {
                    dimI.getVoisinGauche().add(dimJ);
                }
            }
        }
    }

    /**
     * Search voisin two.
     *
     * @param solList the dimension
     */
    private static void treatVoisinGaucheTwo(final List<DimStraightProcess> solList) {
        // i joins j's left neighbours when j's left abscissa equals i's right abscissa: with A (0
        // to 10) at index 0 and B (10 to 25) at index 1, B's left 10 equals A's right 10, so A
        // becomes B's left neighbour. Only abscissae are compared, in whatever frame the list was
        // rotated into.
        for (int i = 0; i < solList.size(); i++) {
            DimStraightProcess dimI = solList.get(i);
            for (int j = i + 1; j < solList.size(); j++) {
                DimStraightProcess dimJ = solList.get(j);
                if (equalsDouble(dimJ.getDim().getGauche().getAbscisse(), dimI.getDim().getDroit().getAbscisse())) {
                    dimJ.getVoisinGauche().add(dimI);
                }
            }
        }
    }


}
