package fr.zalrolor.kernel.dimension.tree;

import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.constraints.IntConstraintFactory;
import org.chocosolver.solver.constraints.LogicalConstraintFactory;
import org.chocosolver.solver.variables.IntVar;

/**
 * This class is used to compute in the tree the basics constraints regarding the dimensions such as range, max, types, composite ...
 */
public class DimStraightComputeConstTreeOne {

  
  /**
   * The initial state created by the constructor
   */
  private final State<StateTree, DimStraightProcess> initial;
  
  //- CONSTRUCTOR ------------------------------------------------------------------------------------------------

  /**
   * The single paramater constructor
   * @param solver the solver to solve the problem
   */
  public DimStraightComputeConstTreeOne(final Solver solver) {

    //Method which treat all the manual dimensions
    final AbstractAction<DimStraightProcess> manual = new AbstractAction<DimStraightProcess>() {

      // Only for manually designed dimensions: type is pinned to the type already stored in the
      // solution, so the solver cannot pick another.
      @Override
      public void doIt(final DimStraightProcess... process) {
        final DimStraightProcess left = process[0];
        if (left.getDim().isManualDesign()) {
          solver.post(IntConstraintFactory.arithm(left.getVar().type, "=", left.getSol().type));
        }

      }
    };

    //Method which treat all the dimensions regarding the height 
    final AbstractAction<DimStraightProcess> hauteur = new AbstractAction<DimStraightProcess>() {
      // Only the listed type values are allowed. Types 0, 4 and 5 take a height from the centre
      // range, 2 from the left range, 3 from the right range, and -1 from either side range. Any
      // other type leaves no branch of the posted or satisfiable.
      @Override
      public void doIt(final DimStraightProcess... events) {
        final DimStraightProcess obj = events[0];
        final Constraint constT0 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", 0),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeCenter));
        final Constraint constT4 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", 4),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeCenter));
        final Constraint constT5 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", 5),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeCenter));
        final Constraint constT2 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", 2),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeLeft));
        final Constraint constT3 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", 3),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeRight));
        final Constraint constTM1 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", -1),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeLeft));
        final Constraint constTM2 = LogicalConstraintFactory.and(IntConstraintFactory.arithm(obj.getVar().type, "=", -1),
            IntConstraintFactory.member(obj.getVar().hauteur, obj.getSol().hautRangeRight));
        solver.post(LogicalConstraintFactory.or(constT0, constT4, constT5, constT2, constT3, constTM1, constTM2));
      }
    };

    //Method which treat the effect of the composite
    final AbstractAction<DimStraightProcess> scalaire = new AbstractAction<DimStraightProcess>() {
      // composite = 10*hauteur + type and align = hauteur + type; the deco variables have
      // coefficient 0. Example: hauteur 3 and type 2 give composite 32 and align 5.
      @Override
      public void doIt(final DimStraightProcess... events) {
        final DimStraightProcess obj = events[0];
        final IntVar[] scalairVec2 = { obj.getVar().hauteur, obj.getVar().type, obj.getVar().decoLeft, obj.getVar().decoRight };
        final IntVar[] scalairVec = new IntVar[] { scalairVec2[0], scalairVec2[1], scalairVec2[2], scalairVec2[3] };
        final int[] scalairCoeff = new int[] { 10, 1, 0, 0 };
        final int[] scalairCoeffAlign = new int[] { 1, 1, 0, 0 };
        solver.post(IntConstraintFactory.scalar(scalairVec, scalairCoeff, obj.getVar().composite));
        solver.post(IntConstraintFactory.scalar(scalairVec, scalairCoeffAlign, obj.getVar().align));
      }

    };

    // Actions run in insertion order. The state has no events or triggers, so evaluate only posts
    // these three constraint groups.
    this.initial = new State<>();
    this.initial.addAction(scalaire);
    this.initial.addAction(hauteur);
    this.initial.addAction(manual);
  }

  /**
   * This method is used to evaluate all the actions
   * @param left the left process
   */
  public void evaluate(final DimStraightProcess left) {
    // Each call posts a fresh set of constraints, so evaluating the same process twice posts them
    // twice.
    this.initial.evaluate(left);
    return;
  }
  //- PRIVATE ------------------------------------------------------------------------------------------------

  /**
   * The State of the tree process for dimension alone
   */

  private enum StateTree {
    Initial, 
    Alone;
    //- CONSTRUCTOR ------------------------------------------------------------------------------------------------

    /**
     * The constructor
     */
    private StateTree() {
      //nothing to do
    }
  }
}
