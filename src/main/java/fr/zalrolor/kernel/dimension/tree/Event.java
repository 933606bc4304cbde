package fr.zalrolor.kernel.dimension.tree;

import fr.zalrolor.kernel.dimension.tree.AbstractCondition.Eval;

import java.util.ArrayList;
import java.util.List;

/**
 *This class is used to define and manage an event in the tree process. 
 */

public class Event<T> {

  //- MEMBER --------------------------------------------------------------------------------------------------------------------

  /**
   * The list of all the conditions for the event
   */
  private final List<AbstractCondition<T>> conds;

  /**
   * The list of all the actions for the event
   */
  private final List<AbstractAction<T>> actions;

  /**
   * The type of conditions
   */
  private final Eval typeEval;


  //	-CONSTRUCTOR ----------------------------------------------------------------------------------------------------------------------------------------------------

  /**
   * The constructor
   */
  public Event() {
    this.conds = new ArrayList<>();
    this.actions = new ArrayList<>();
    // The mode is always AND: the field is final and set only here.
    this.typeEval = Eval.AND;
  }

  
  //- PUBLIC ---------------------------------------------------------

  /**
   * This method is used to add an action to the list
   *
   * @param action is the action to be added 
   */
  public void addAction(final AbstractAction<T> action) {
    this.actions.add(action);
  }

  /**
   * This method is used to add a condition to the object
   *
   * @param condition is the condition to be added
   */
  public void addCond(final AbstractCondition<T> condition) {
    this.conds.add(condition);
  }

  /**
   * This method is used to evaluate the conditions and if true, evaluate all the actions
   *
   * @param facts  the objects to be evaluated
   */
  @SuppressWarnings("unchecked")
  public void eval(final T ... facts) {

    // Actions run in insertion order with the same facts, and only if the conditions pass. With no
    // conditions, AND passes, so every action runs.
    if (evalConds(this.typeEval, facts)) {
      for (final AbstractAction<T> action : this.actions) {
        action.doIt(facts);
      }
    }
    return;
  }

  /**
   * This method is used to evaluate all the conditions according to the the type of condition
   *
   * @param type {@link Eval} the type of condition (OR, AND)
   * @param facts the list of objects to be evaluated
   * @return boolean true if the conditions combined with the given type are true, false otherwise
   */
  @SuppressWarnings("unchecked")
  private boolean evalConds(final Eval type, final T ...facts) {

    // The && and || short-circuit: after the first false under AND, or the first true under OR,
    // later conditions are not called. An empty list gives true for AND and false for OR.
    boolean result = false;
    switch (type) {
    case AND:
      result = true;
      for (final AbstractCondition<T> condition : this.conds) {
        result = result && condition.eval(facts);
      }
      break;
    case OR:
      for (final AbstractCondition<T> condition : this.conds) {
        result = result || condition.eval(facts);
      }
      break;

    default:
      break;
    }
    return result;
  }


}
