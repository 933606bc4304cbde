/*
 * Builds a small automaton that turns the geometric relation between two DimStraightProcess
 * objects into constraints posted on a Choco Solver. The constructor hangs five triggers off one
 * initial state. Four of them key on the treated object's sol type code, and one keys on whether
 * its gauche–droit span lies inside the compared one. It then attaches to the reached states
 * actions or events that post hauteur and type constraints. A caller builds one instance per
 * solver and calls evaluate for each ordered pair, treated object first. Every post stays in the
 * solver, so the set of calls made decides the final model.
 */
package fr.zalrolor.kernel.dimension.tree;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;
import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.constraints.IntConstraintFactory;
import org.chocosolver.solver.constraints.LogicalConstraintFactory;

/**
 * Calculate the positionning with leg distance.
 */
public class DimStraightComputeConstTreeDistLeg {

  /** OBJ. */
  private static final int OBJ = 1;
  /** OBJ_TREAT. */
  private static final int OBJ_TREAT = 0;

  /** The state automate. */
  private final State<StateTree, DimStraightProcess> initial;

  /**
   * Constructor with solver for configuration
   * @param solver solver
   */
  public DimStraightComputeConstTreeDistLeg(final Solver solver) {

    // Allocation of states
    this.initial = new State<>();
    // Five target states, one for each trigger created next. They are held only in local
    // variables, so the triggers registered on initial are the only route this class gives to
    // them. The actions and events added to them below are the behaviour attached to each state.
    final State<StateTree, DimStraightProcess> stateBelow = new State<>();
    final State<StateTree, DimStraightProcess> stateCenter = new State<>();
    final State<StateTree, DimStraightProcess> stateLeft = new State<>();
    final State<StateTree, DimStraightProcess> stateRight = new State<>();
    final State<StateTree, DimStraightProcess> stateNoDefined = new State<>();

    // Allocation of triggers and build of automate
    createTriggerGoBelow(this.initial, stateBelow);
    // The trigger conditions overlap. Below tests only span nesting, while center, left, right and
    // not defined test only the treated object's sol type code (0, 4 or 5; 2; 3; -1). A nested
    // pair whose treated object has type 2 meets both the below and the left condition. Which
    // state such a pair reaches therefore rests on how State picks among its triggers, not on any
    // exclusion made here.
    createTriggerGoCenter(this.initial, stateCenter);
    createTriggerGoLeft(this.initial, stateLeft);
    createTriggerGoRight(this.initial, stateRight);
    // Each of these five calls registers exactly one trigger on initial, so initial ends up with
    // five triggers in this order.
    createTriggerGoNoDefined(this.initial, stateNoDefined);

    // Create action for below
    final AbstractAction effectBelow = new AbstractAction<DimStraightProcess>() {

      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        // The action receives the same varargs that evaluate passes: index OBJ_TREAT (0) is the
        // treated object and OBJ (1) the compared one. Called with fewer than two objects, the
        // second read would throw ArrayIndexOutOfBoundsException.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        // Below posts a strict order on the two hauteur variables: the treated hauteur must end
        // lower than the compared one. With the compared hauteur fixed at 3, the treated variable
        // is limited to values up to 2.
        final Constraint cstrNouv = IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur);
        // Solver.post adds the constraint to the model permanently, and nothing in this class
        // removes it. Evaluating the same pair twice posts a second identical constraint, and any
        // constraints from events on other states pile onto this one.
        solver.post(cstrNouv);
      }
    };
    
    // add action to below state
    stateBelow.addAction(effectBelow);

    // Allocation of events and trigger for center, left and right
    createEventDistLegLeftAndLeft(solver, stateLeft);
    // The right state gets two events, both measured with distanceLegLeft and both bounded only by
    // the compared object's longTete.
    createEventDistLegLeftAndRight(solver, stateRight);
    // The center state gets a single event, which repeats the below action's hauteur ordering
    // under a narrower condition.
    createEventDistLegLeftAndCenter(solver, stateCenter);
    // The not defined state receives both event families, twelve measured from the left leg and
    // twelve from the right leg, so it ends up holding twenty-four events.
    createEventDistLegLeftAndNoDefined(solver, stateNoDefined);
    // The right-leg family is appended after the left-leg family on the same state. Nothing in
    // this class gives one event priority over another.
    createEventDistLegRightAndNoDefined(solver, stateNoDefined);
  }

  /**
   * Calculate right event.
   * @param obj current
   * @param compare compare that objet.
   */
  public void evaluate(final DimStraightProcess obj, final DimStraightProcess compare) {
    // Passes the treated object first and the compared one second, and the conditions and actions
    // read them back by OBJ_TREAT and OBJ. Swapping the arguments therefore evaluates the reverse
    // relation and can post entirely different constraints: (a, b) and (b, a) are separate
    // requests.
    this.initial.evaluate(obj, compare);
  }

  /**
   * Value of dist according to boolean value.
   * @param assign if true choose param3
   * @param param2 default value
   * @param param3 value
   * @return return if param1, value and default otherwise
   */
  private static double distValid(final boolean assign, final double param2, final double param3) {
    // Plain selector with no arithmetic: distValid(true, 3.0, 7.0) returns 7.0 and
    // distValid(false, 3.0, 7.0) returns 3.0. The distance helpers pass the nesting flag as
    // assign, the outside reading as param2 and the inside reading as param3.
    double ret = param2;
    if (assign) {
      ret = param3;
    }
    return ret;
  }

  /**
   * Calculate distance left leg.
   * @param obj current
   * @param compare compare that objet.
   * @return distance
   */
  static double distanceLegLeft(final DimStraightProcess obj, final DimStraightProcess compare) {
    // Nesting test shared with the below trigger and with several event conditions. Both ends
    // compare inclusively, so a treated span equal to the compared span counts as inside. Spans
    // [10, 30] against [0, 40] pass both flags; [-5, 30] against [0, 40] fails okLeft.
    final boolean okLeft = obj.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
    final boolean okRight = obj.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();

    // Used when the spans are not nested: treated left leg base abscissa minus compared right leg
    // base abscissa. It is positive when the treated left leg lies to the right of the compared
    // right leg.
    final double distView = obj.getDim().getLegs().getLegLeft().getPointBase().getAbscisse()
        - compare.getDim().getLegs().getLegRight().getPointBase().getAbscisse();
    // Used when nested: treated left leg base minus compared left leg base, so both readings are
    // taken on left legs.
    final double distIn = obj.getDim().getLegs().getLegLeft().getPointBase().getAbscisse()
        - compare.getDim().getLegs().getLegLeft().getPointBase().getAbscisse();

    // Worked case: treated left leg at 12, compared legs at 5 (left) and 9 (right). Nested spans
    // give distIn 12 - 5 = 7; otherwise distView 12 - 9 = 3. Both values are computed on every
    // call and one is discarded, so every getter chain is read whichever branch is chosen.
    return distValid(okLeft && okRight, distView, distIn);
  }

  /**
   * Calculate distance right leg.
   * @param obj current
   * @param compare compare that objet.
   * @return distance
   */
  static double distanceLegRight(final DimStraightProcess obj, final DimStraightProcess compare) {
    // Same nesting flags as distanceLegLeft; only the leg readings differ.
    final boolean okLeft = obj.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
    final boolean okRight = obj.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();

    // Not nested: compared left leg base minus treated right leg base, written with the minus
    // first. It is positive when the compared left leg lies to the right of the treated right leg.
    final double distView = -obj.getDim().getLegs().getLegRight().getPointBase().getAbscisse()
        + compare.getDim().getLegs().getLegLeft().getPointBase().getAbscisse();
    // Nested: compared right leg base minus treated right leg base.
    final double distIn = -obj.getDim().getLegs().getLegRight().getPointBase().getAbscisse()
        + compare.getDim().getLegs().getLegRight().getPointBase().getAbscisse();

    // Worked case: treated right leg at 20, compared legs at 26 (left) and 35 (right). Nested
    // gives 35 - 20 = 15; not nested gives 26 - 20 = 6. Every event condition in this class
    // requires distX > 0, so only pairs in this orientation go further.
    return distValid(okLeft && okRight, distView, distIn);
  }

  /**
   * Calculate the trigger for going from none state of processus to below state.
   * @param from going from
   * @param to going to
   */
  private static void createTriggerGoBelow(final State<StateTree, DimStraightProcess> from,
      final State<StateTree, DimStraightProcess> to) {
    // Every trigger builder follows the same four steps: one condition, the from state, the to
    // state, then registration on from. Without the final addTrigger, the trigger would be built
    // but unreachable from anything in this class.
    final Trigger<StateTree, DimStraightProcess> trigger = new Trigger<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        // Only the below condition reads the compared object; the other four triggers decide on
        // the treated object alone.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        boolean ret = false;
        // extremum are inside current
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        // below is valid
        if (okLeft && okRight) {
          ret = true;
        }
        return ret;
      }
    };
    trigger.addCond(cond);
    trigger.setStateFrom(from);
    trigger.setStateTo(to);
    from.addTrigger(trigger);
  }

  /**
   * Calculate the trigger for going from none state of processus to center state.
   * @param from going from
   * @param to going to
   */
  private static void createTriggerGoCenter(final State<StateTree, DimStraightProcess> from,
      final State<StateTree, DimStraightProcess> to) {
    final Trigger<StateTree, DimStraightProcess> trigger = new Trigger<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      public boolean eval(final DimStraightProcess ... obj) {
        // Three sol type codes lead to the center state: 0, 4 and 5. A code outside 0, 2, 3, 4, 5
        // and -1 meets none of the type-based triggers and can only meet the span-based below
        // trigger.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        boolean ret = false;
        // constraint type is center
        if (cur.getSol().type == 0 || cur.getSol().type == 4 || cur.getSol().type == 5) {
          ret = true;
        }
        return ret;
      }
    };
    trigger.addCond(cond);
    trigger.setStateFrom(from);
    trigger.setStateTo(to);
    from.addTrigger(trigger);
  }

  /**
   * Calculate the trigger for going from none state of processus to left state.
   * @param from going from
   * @param to going to
   */
  private static void createTriggerGoLeft(final State<StateTree, DimStraightProcess> from,
      final State<StateTree, DimStraightProcess> to) {
    final Trigger<StateTree, DimStraightProcess> trigger = new Trigger<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      public boolean eval(final DimStraightProcess ... obj) {
        // Only sol type code 2 leads to the left state; the left state's events then look at the
        // compared object's code.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        boolean ret = false;
        // constraint type is left
        if (cur.getSol().type == 2) {
          ret = true;
        }
        return ret;
      }
    };
    trigger.addCond(cond);
    trigger.setStateFrom(from);
    trigger.setStateTo(to);
    from.addTrigger(trigger);
  }

  /**
   * Calculate the trigger for going from none state of processus to not defined state.
   * @param from going from
   * @param to going to
   */
  private static void createTriggerGoNoDefined(final State<StateTree, DimStraightProcess> from,
      final State<StateTree, DimStraightProcess> to) {
    final Trigger<StateTree, DimStraightProcess> trigger = new Trigger<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      public boolean eval(final DimStraightProcess ... obj) {
        // Sol type code -1 leads to the not defined state. It is the only state whose events
        // constrain the treated object's own type variable as well as its hauteur.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        boolean ret = false;
        // constraint type is not defined
        if (cur.getSol().type == -1) {
          ret = true;
        }
        return ret;
      }
    };
    trigger.addCond(cond);
    trigger.setStateFrom(from);
    trigger.setStateTo(to);
    from.addTrigger(trigger);
  }
  /**
   * Calculate the trigger for going from none state of processus to right state.
   * @param from going from
   * @param to going to
   */
  private static void createTriggerGoRight(final State<StateTree, DimStraightProcess> from,
      final State<StateTree, DimStraightProcess> to) {
    final Trigger<StateTree, DimStraightProcess> trigger = new Trigger<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      public boolean eval(final DimStraightProcess ... obj) {
        // Sol type code 3 leads to the right state.
        final DimStraightProcess cur = obj[OBJ_TREAT];
        boolean ret = false;
        // constraint type is right
        if (cur.getSol().type == 3) {
          ret = true;
        }
        return ret;
      }
    };
    trigger.addCond(cond);
    trigger.setStateFrom(from);
    trigger.setStateTo(to);
    from.addTrigger(trigger);
  }
  
  /**
   * Create event for center with left leg constraint.
   * @param solver used
   * @param to going to
   */
  private static void createEventDistLegLeftAndCenter(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Wrapper with a single case, shaped like the other family builders. Adding a case means
    // writing another builder and calling it here.
    createEventDistLegLeftAndCenterCaseOne(solver, to);
  }

  /**
   * Configure the trigger to valid the current constraint in the case one.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndCenterCaseOne(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Unlike a trigger, an event carries no target state: it is a condition plus an action
    // registered on one state. This one goes on the center state, which only the trigger for sol
    // type 0, 4 or 5 leads to.
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        // ok repeats the nesting test that distanceLegLeft applies internally. When ok holds,
        // distX is therefore always the left-leg to left-leg difference (distIn).
        final boolean ok = okLeft && okRight;
        final double distX = distanceLegLeft(cur, compare);
        // Requires compared sol type 0, nesting and a positive distance, with no upper bound on
        // distX, unlike the left-state cases. Treated left leg 12, compared left leg 5, nested
        // spans and compared type 0 give distX 7, and the condition holds whatever longTete
        // returns.
        return compare.getSol().type == 0 && distX > 0 && ok;
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        // Same ordering as the below action: treated hauteur strictly under compared hauteur.
        final Constraint cstrNouv = IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur);
        solver.post(cstrNouv);
      }
    };

    // Registering on to is the last step; until then the event is built but not part of the center
    // state.
    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Create event for left and left with left leg constraint.
   * @param solver used
   * @param to going to
   */
  private static void createEventDistLegLeftAndLeft(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Five left-state cases keyed on the compared object's sol type: 0, 2 and 3 in cases one to
    // three, -1 in cases four and five. Cases four and five can hold together: when both longTete
    // values are non-negative, every pair meeting case four's bounds also meets case five's.
    createEventDistLegLeftAndLeftCaseOne(solver, to);
    createEventDistLegLeftAndLeftCaseTwo(solver, to);
    createEventDistLegLeftAndLeftCaseThree(solver, to);
    createEventDistLegLeftAndLeftCaseFour(solver, to);
    createEventDistLegLeftAndLeftCaseFive(solver, to);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case one.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndLeftCaseOne(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Window 0 < distX < treated longTete. With longTete 10, a distX of 7 passes while 10 or 0
        // does not, since both bounds are strict.
        return compare.getSol().type == 0 && distX > 0 && distX < cur.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        // Cases one to three post the opposite ordering to below and center: the treated hauteur
        // must exceed the compared one.
        final Constraint cstrNouv = IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur);
        solver.post(cstrNouv);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in case two.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndLeftCaseTwo(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Same window as case one; only the accepted compared sol type differs (2).
        return compare.getSol().type == 2 && distX > 0 && distX < cur.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        // Identical action to case one, so cases one to three differ only in which compared sol
        // type they accept.
        final Constraint cstrNouv = IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur);
        solver.post(cstrNouv);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case three.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndLeftCaseThree(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 3, same window as cases one and two.
        return compare.getSol().type == 3 && distX > 0 && distX < cur.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        // Same hauteur ordering as cases one and two.
        final Constraint cstrNouv = IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur);
        solver.post(cstrNouv);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case four.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndLeftCaseFour(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type -1, with distX inside the treated longTete but beyond the compared
        // one. With treated 10 and compared 4, distX 7 qualifies and distX 3 does not.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        // Both alternatives require the treated hauteur above the compared one. Together they mean
        // the compared type variable must take 2 or 3 and the hauteur order must hold; any other
        // compared type makes this post unsatisfiable for the pair.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l,r);
        // The disjunction is posted as one constraint, so the solver may satisfy either branch; it
        // is not split into separate posts.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case five.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndLeftCaseFive(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type -1, with a window bounded by the sum of both longTete values: treated
        // 10 and compared 4 give 0 < distX < 14.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined
        final Constraint l = IntConstraintFactory.arithm(compare.getVar().type, "=", 2);
        // Compared type 2 is accepted with no hauteur condition; compared type 3 only when the two
        // hauteur values differ. A compared type outside 2 and 3 satisfies neither branch.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "!=", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l,r);
        // Posted as one disjunction, like case four.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Create event for left and not defined with left leg constraint.
   * @param solver used
   * @param to going to
   */
  private static void createEventDistLegLeftAndNoDefined(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Twelve cases, all measured with distanceLegLeft and registered on the not defined state,
    // whose treated object has sol type -1. Cases one to seven need compared sol type -1 and split
    // on how distX compares with each longTete. The next two need compared type 3, the tenth needs
    // 2, and the last two need 0 and split on nesting.
    createEventDistLegLeftAndNoDefinedCaseOne(solver, to);
    createEventDistLegLeftAndNoDefinedCaseTwo(solver, to);
    createEventDistLegLeftAndNoDefinedCaseThree(solver, to);
    createEventDistLegLeftAndNoDefinedCaseFour(solver, to);
    createEventDistLegLeftAndNoDefinedCaseFive(solver, to);
    createEventDistLegLeftAndNoDefinedCaseSix(solver, to);
    createEventDistLegLeftAndNoDefinedCaseSeven(solver, to);
    createEventDistLegLeftAndNoDefinedCaseHeigh(solver, to);
    createEventDistLegLeftAndNoDefinedCaseNine(solver, to);
    createEventDistLegLeftAndNoDefinedCaseTeen(solver, to);
    createEventDistLegLeftAndNoDefinedCaseEleven(solver, to);
    createEventDistLegLeftAndNoDefinedCaseTwelve(solver, to);
  }  
  
  /**
   * Configure the trigger to valid the current constraint in the case one.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseOne(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Both bounds sit below each longTete. Cases one to seven all compare distX strictly
        // against the treated longTete, so a distX exactly equal to it meets none of them. With
        // longTete 10 and 4, distX 3 matches here (and in case four); distX 7 does not.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined for coincident bal<coupe> 
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        // The alternatives pair the two type variables: both 2 with the treated hauteur above,
        // both 3 with it below, or treated 3 against compared 2 with no hauteur rule. Treated 2
        // against compared 3 is not among them, so the solver cannot choose that combination for
        // this pair.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd);
        // Case four posts this same set of three alternatives in a different order, so a pair
        // matching both cases gets a duplicate disjunction.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case two.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseTwo(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Same bounds as the left-state case four: inside the treated longTete, beyond the
        // compared one.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right for not defined <balcon>, left alea on the other case
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        // Treated type 3 is accepted outright; treated type 2 only with its hauteur above the
        // compared one. Nothing here restricts the compared type variable.
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 3);
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l,r);
        // A treated type other than 2 or 3 makes this disjunction unsatisfiable.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case three.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseThree(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // The reverse split of case two: distX beyond the treated longTete but inside the compared
        // one, for example treated 4, compared 10, distX 7.
        return compare.getSol().type == -1 && distX > 0 && distX > cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined <coupe> 
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        // With treated type 2, compared 2 is free, while compared 3 needs the treated hauteur
        // below.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //No defined are at the same level <balcon>
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        // With treated type 3 the pattern repeats: compared 2 is free, compared 3 needs the
        // treated hauteur below. Every pairing of 2 and 3 is thus allowed, and the only hauteur
        // rule applies when the compared type is 3.
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd,lr);
        // A type value outside 2 and 3 on either side falls outside all four alternatives.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case four.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseFour(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // The sum bound sits next to the two single bounds; any pair meeting this test also meets
        // case one's.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete()
          && distX < cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined <Coupe>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        // Treated 3 with compared 3 requires the treated hauteur below; treated 3 against compared
        // 2 has no hauteur rule.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //No defined are at the same level <balcon>
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd);
        // With nd, these are the same three alternatives that case one posts.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case five.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseFive(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Same single bounds as case three, plus the sum bound.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete() &&
            distX > cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined <Coupe>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        // Unlike case three, treated 2 against compared 3 is absent here, and treated 2 against
        // compared 2 carries no hauteur rule.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //No defined are at the same level <balcon>
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd);
        // A pair meeting case five's bounds also meets case three's condition, so both sets of
        // alternatives concern it.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case six.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseSix(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Inside the treated longTete, beyond the compared one, and under their sum; the single
        // bounds are case two's.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete() &&
            distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];  
        
        //Right left or not defined <Coupe>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Right right or not defined <Coupe>
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        
        //No defined are at the same level <balcon>
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd);
        // Treated type 3 is accepted against compared 2 or 3 with no hauteur rule. Treated 2 needs
        // its hauteur above the compared one and leaves the compared type free.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case seven.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseSeven(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // distX beyond both longTete values but under their sum: treated 4 and compared 5 give 5 <
        // distX < 9, so distX 7 matches.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete() &&
          distX > cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left or not defined <Coupe>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "!=", compare.getVar().hauteur));
        
        //Right right for not defined <balcon>
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Right right for not defined <balcon>
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Right right for not defined <balcon>
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l,r,nd,lr);
        // Every pairing of types 2 and 3 is allowed. The only hauteur rule is that treated 2
        // against compared 3 needs two different hauteur values.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case height.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseHeigh(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 3 with only the sum bound: treated 10 and compared 4 accept any distX
        // strictly between 0 and 14.
        return compare.getSol().type == 3 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right for not defined <balcon>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "!=", compare.getVar().hauteur));
        
        //Right right for not defined <balcon>
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 3);
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        
        // Treated type 3 is accepted outright; treated 2 only if the two hauteur values differ.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case nine.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseNine(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 3, with distX inside the treated longTete and beyond the compared one.
        // When the compared longTete is non-negative, a pair meeting this also meets the previous
        // case's sum bound.
        return compare.getSol().type == 3 && distX > 0 && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right for not defined <balcon>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        
        //Right right for not defined <balcon>
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 3);
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        
        // Stricter than the previous case: treated type 2 now needs its hauteur strictly above,
        // not merely different.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case teen.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseTeen(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 2 inside the treated longTete, with no bound from the compared
        // longTete.
        return compare.getSol().type == 2 && distX > 0 && distX < cur.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right for not defined <balcon>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        
        //Right right for not defined <balcon>
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 3);
        
        //Left or right constraint for left side. right side is automaticaly valid else left.
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        
        // Same alternatives as the previous case: treated 3 outright, treated 2 with its hauteur
        // above.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  } 
  
  /**
   * Configure the trigger to valid the current constraint in the case eleven.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseEleven(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        final boolean ok = okLeft && okRight;
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 0 with nested spans, so distX is the distIn reading. This case and the
        // next differ only in ok, so they never both hold for one pair.
        return compare.getSol().type == 0 && distX > 0 && distX < cur.getDim().longTete() && ok;
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right left for not defined <coupe>
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        // A single conjunction rather than a choice: the treated type variable is forced to 3 and
        // its hauteur below the compared one.
        solver.post(l);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case twelve.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndNoDefinedCaseTwelve(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        final boolean ok = okLeft && okRight;
        final double distX = distanceLegLeft(cur, compare);
        // The not nested counterpart of case eleven; distX here is the distView reading (treated
        // left leg against compared right leg).
        return compare.getSol().type == 0 && distX > 0 && distX < cur.getDim().longTete() && !ok;
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Left above, or right
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, IntConstraintFactory.arithm(cur.getVar().type, "=", 3));
        // Treated 2 with hauteur above, or treated 3 with no hauteur rule.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Create event for not defined with right leg constraint.
   * @param solver used
   * @param to going to
   */
  private static void createEventDistLegRightAndNoDefined(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Same twelve-case layout as the left-leg family, but measured with distanceLegRight. In most
    // cases the posted alternatives are the left-leg ones with type codes 2 and 3 exchanged and
    // the operators kept. The compared sol type tests in the eighth, ninth and tenth cases
    // likewise swap 3 and 2.
    createEventDistLegRightAndNoDefinedCaseOne(solver, to);
    createEventDistLegRightAndNoDefinedCaseTwo(solver, to);
    createEventDistLegRightAndNoDefinedCaseThree(solver, to);
    createEventDistLegRightAndNoDefinedCaseFour(solver, to);
    createEventDistLegRightAndNoDefinedCaseFive(solver, to);
    createEventDistLegRightAndNoDefinedCaseSix(solver, to);
    createEventDistLegRightAndNoDefinedCaseSeven(solver, to);
    createEventDistLegRightAndNoDefinedCaseHeigh(solver, to);
    createEventDistLegRightAndNoDefinedCaseNine(solver, to);
    createEventDistLegRightAndNoDefinedCaseTeen(solver, to);
    createEventDistLegRightAndNoDefinedCaseEleven(solver, to);
    createEventDistLegRightAndNoDefinedCaseTwelve(solver, to);
  }

  /**
   * Configure the trigger to valid the current constraint in the case one.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseOne(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Both bounds below each longTete, as in the left-leg case one, but distX comes from
        // distanceLegRight: positive when the compared leg lies to the right of the treated right
        // leg.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Both type variables 3, with the treated hauteur above.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        // Treated 2 against compared 3, with no hauteur rule.
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        // Both 2, with the treated hauteur below. Treated 3 against compared 2 is the pairing not
        // offered.
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd);
        // Posted as one disjunction; a treated or compared type outside 2 and 3 satisfies none of
        // it.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case two.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseTwo(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Inside the treated longTete and beyond the compared one.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 needs its hauteur above, whether the compared type takes 2 or 3.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        // Treated 2 is accepted against compared 3 or 2 with no hauteur rule.
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd, lr);
        // Every alternative names the compared type variable, so it is also held to 2 or 3 here,
        // unlike in the left-leg case two.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case three.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseThree(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Beyond the treated longTete, inside the compared one.
        return compare.getSol().type == -1 && distX > 0 && distX > cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3: compared 2 needs the treated hauteur below, compared 3 has no hauteur rule.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        // Treated 2: compared 3 has no hauteur rule, compared 2 needs the treated hauteur below.
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd, lr);
        // Exactly the left-leg case three with 2 and 3 exchanged.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case four.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseFour(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Same single bounds as case one, with the extra sum bound.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete()
          && distX < cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd);
        // Same three alternatives as case one.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case five.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseFive(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Same single bounds as case three, with the sum bound.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete()
          && distX > cur.getDim().longTete() && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 against compared 2 keeps its hauteur rule here (treated below).
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd, lr);
        // The same four alternatives as case three. Unlike the left-leg case five, the pairing of
        // treated 3 with compared 2 carries a hauteur rule here.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case six.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseSix(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Same single bounds as case two, with the sum bound.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete()
          && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 needs its hauteur above against either compared type.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd, lr);
        // The same four alternatives as case two.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case seven.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseSeven(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Beyond both longTete values but below their sum.
        return compare.getSol().type == -1 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete()
          && distX > cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 against compared 2 needs two different hauteur values; the other three
        // pairings of 2 and 3 carry no hauteur rule.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "!=", compare.getVar().hauteur));
        final Constraint r = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 2));
        final Constraint lr = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3));
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r, nd, lr);
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case height.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseHeigh(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Compared sol type 2 with only the sum bound.
        return compare.getSol().type == 2 && distX > 0 && distX < cur.getDim().longTete() + compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 only when the hauteur values differ; treated 2 outright.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "!=", compare.getVar().hauteur));
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 2);
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case nine.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseNine(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Compared sol type 2, inside the treated longTete and beyond the compared one.
        return compare.getSol().type == 2 && distX > 0 && distX < cur.getDim().longTete() && distX > compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 needs its hauteur strictly above; treated 2 is accepted outright.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 2);
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case teen.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseTeen(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegRight(cur, compare);
        // Compared sol type 3 inside the treated longTete, with no bound from the compared
        // longTete.
        return compare.getSol().type == 3 && distX > 0 && distX < cur.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        final Constraint r = IntConstraintFactory.arithm(cur.getVar().type, "=", 2);
        
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, r);
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case eleven.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseEleven(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        final boolean ok = okLeft && okRight;
        final double distX = distanceLegRight(cur, compare);
        // Nested spans with compared sol type 0, so distX is the compared right leg minus the
        // treated right leg.
        return compare.getSol().type == 0 && distX > 0 && distX < cur.getDim().longTete() && ok;
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Forces treated type 2 with its hauteur below, where the left-leg counterpart forces type
        // 3.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 2),
          IntConstraintFactory.arithm(cur.getVar().hauteur, "<", compare.getVar().hauteur));
        
        solver.post(l);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Configure the trigger to valid the current constraint in the case twelve.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegRightAndNoDefinedCaseTwelve(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final boolean okLeft = cur.getDim().getGauche().getAbscisse() >= compare.getDim().getGauche().getAbscisse();
        final boolean okRight = cur.getDim().getDroit().getAbscisse() <= compare.getDim().getDroit().getAbscisse();
        final boolean ok = okLeft && okRight;
        final double distX = distanceLegRight(cur, compare);
        // Not nested, so distX is the compared left leg minus the treated right leg. This case and
        // the previous one split on ok and never both hold.
        return compare.getSol().type == 0 && distX > 0 && distX < cur.getDim().longTete() && !ok;
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        // Treated 3 with hauteur above, or treated 2 with no hauteur rule.
        final Constraint l = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(cur.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, IntConstraintFactory.arithm(cur.getVar().type, "=", 2));
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * Create event for right with left leg constraint.
   * @param solver used
   * @param to going to
   */
  private static void createEventDistLegLeftAndRight(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    // Registered on the right state, reached for treated sol type 3. Both cases use
    // distanceLegLeft and bound distX by the compared longTete only.
    createEventDistLegLeftAndRightCaseOne(solver, to);
    createEventDistLegLeftAndRightCaseTwo(solver, to);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case one.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndRightCaseOne(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type -1 with 0 < distX < compared longTete: with compared 6, distX 4 passes
        // and distX 6 does not.
        return compare.getSol().type == -1 && distX > 0 && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right left or right for not defined
        final Constraint l = IntConstraintFactory.arithm(compare.getVar().type, "=", 2);
        // Constrains only the compared type variable: compared 2 is accepted outright, compared 3
        // only with the treated hauteur above.
        final Constraint nd = LogicalConstraintFactory.and(
          IntConstraintFactory.arithm(compare.getVar().type, "=", 3),
          IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur));
        //Left or right constraint
        final Constraint alea = LogicalConstraintFactory.or(l, nd);
        // A compared type outside 2 and 3 leaves no alternative to satisfy.
        solver.post(alea);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }
  
  /**
   * Configure the trigger to valid the current constraint in the case two.
   * @param solver current
   * @param to situation to trigger
   */
  private static void createEventDistLegLeftAndRightCaseTwo(final Solver solver, 
      final State<StateTree, DimStraightProcess> to) {
    final Event<DimStraightProcess> event = new Event<>();
    final AbstractCondition<DimStraightProcess> cond = new AbstractCondition<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public boolean eval(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        final double distX = distanceLegLeft(cur, compare);
        // Compared sol type 3, same window as case one.
        return compare.getSol().type == 3 && distX > 0 && distX < compare.getDim().longTete();
      }
    };
    // Action
    final AbstractAction action = new AbstractAction<DimStraightProcess>() {
      /**
       * {@inheritDoc}
       */
      @Override
      @SuppressWarnings("CLI_CONSTANT_LIST_INDEX")
      public void doIt(final DimStraightProcess ... obj) {
        final DimStraightProcess cur = obj[OBJ_TREAT];
        final DimStraightProcess compare = obj[OBJ];
        
        //Right right left of the right for not defined.
        final Constraint l = IntConstraintFactory.arithm(cur.getVar().hauteur, ">", compare.getVar().hauteur);
        // A plain ordering with no disjunction: the treated hauteur must exceed the compared one,
        // as in the left-state cases one to three.
        solver.post(l);
      }
    };

    event.addCond(cond);
    event.addAction(action);
    to.addEvent(event);
  }

  /**
   * States of the automate.
   */
  private enum StateTree {
    /**
     * Labels used as the first type argument of every State and Trigger in this class. The
     * constructor's states are separate objects, and no constant here is read by name.
     */
    INITIAL,
    AUTOMATIQUE,
    BELOW,
    CENTER,
    LEFT,
    RIGHT,
    NODEFINED
  }
}
