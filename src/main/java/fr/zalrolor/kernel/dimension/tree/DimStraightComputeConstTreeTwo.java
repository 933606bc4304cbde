package fr.zalrolor.kernel.dimension.tree;

import fr.zalrolor.kernel.dimension.Variables;

import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.IntConstraintFactory;
import org.chocosolver.solver.constraints.LogicalConstraintFactory;

/**
 * This class is used to compute in the tree the constraints between a dimension and its neighbours in a chain :
 * when a dimension and its left (right) neighbour are at the same height, its value can not be written outside
 * on the left (right), it would be written over the neighbour.
 */
public class DimStraightComputeConstTreeTwo {

  /**
   * The initial state created by the constructor
   */
  private final State<StateTree, DimStraightProcess> initial;

  //- CONSTRUCTOR ------------------------------------------------------------------------------------------------

  /**
   * The single paramater constructor
   * @param solver the solver to solve the problem
   */
  public DimStraightComputeConstTreeTwo(final Solver solver) {
    this.initial = new State<>();
    final State<StateTree, DimStraightProcess> stateLeft = new State<>();
    final State<StateTree, DimStraightProcess> stateRight = new State<>();

    //Trigger to the state of the dimensions with a left neighbour
    final Trigger<StateTree, DimStraightProcess> triggerLeft = new Trigger<>();
    triggerLeft.addCond(new AbstractCondition<DimStraightProcess>() {
      @Override
      public boolean eval(final DimStraightProcess... facts) {
        return DimStraightProcess.voisinageMax(facts[0].getVoisinGauche()) != null;
      }
    });
    triggerLeft.setStateFrom(this.initial);
    triggerLeft.setStateTo(stateLeft);
    this.initial.addTrigger(triggerLeft);

    //Trigger to the state of the dimensions with a right neighbour
    final Trigger<StateTree, DimStraightProcess> triggerRight = new Trigger<>();
    triggerRight.addCond(new AbstractCondition<DimStraightProcess>() {
      @Override
      public boolean eval(final DimStraightProcess... facts) {
        return DimStraightProcess.voisinageMax(facts[0].getVoisinDroit()) != null;
      }
    });
    triggerRight.setStateFrom(this.initial);
    triggerRight.setStateTo(stateRight);
    this.initial.addTrigger(triggerRight);

    //Same height as the left neighbour : the value is not written on the left
    stateLeft.addAction(new AbstractAction<DimStraightProcess>() {
      @Override
      public void doIt(final DimStraightProcess... facts) {
        final DimStraightProcess obj = facts[0];
        final DimStraightProcess voisin = DimStraightProcess.voisinageMax(obj.getVoisinGauche());
        solver.post(LogicalConstraintFactory.ifThen_reifiable(IntConstraintFactory.arithm(obj.getVar().hauteur, "=", voisin.getVar().hauteur),
            IntConstraintFactory.arithm(obj.getVar().type, "!=", Variables.LEFT)));
      }
    });

    //Same height as the right neighbour : the value is not written on the right
    stateRight.addAction(new AbstractAction<DimStraightProcess>() {
      @Override
      public void doIt(final DimStraightProcess... facts) {
        final DimStraightProcess obj = facts[0];
        final DimStraightProcess voisin = DimStraightProcess.voisinageMax(obj.getVoisinDroit());
        solver.post(LogicalConstraintFactory.ifThen_reifiable(IntConstraintFactory.arithm(obj.getVar().hauteur, "=", voisin.getVar().hauteur),
            IntConstraintFactory.arithm(obj.getVar().type, "!=", Variables.RIGHT)));
      }
    });
  }

  /**
   * This method is used to evaluate all the actions
   * @param left the process of the dimension
   */
  public void evaluate(final DimStraightProcess left) {
    this.initial.evaluate(left);
  }

  //- PRIVATE ------------------------------------------------------------------------------------------------

  /**
   * The State of the tree process for a dimension and its neighbours
   */
  private enum StateTree {
    Initial,
    Left,
    Right
  }
}
