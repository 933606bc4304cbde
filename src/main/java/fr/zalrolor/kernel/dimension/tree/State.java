package fr.zalrolor.kernel.dimension.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines a state for the tree process
 *
 */
public class State<T, V> {

  //- MEMBER ---------------------------------------------------------


  /**
   * The events which constitute the state
   */
  private final List<Event<V>> events;

  /**
   * The triggers which constitute the state
   */
  private final List<Trigger<T, V>> triggers;

  /**
   * The actions which constitute the state
   */
  private final List<AbstractAction<V>> actions;

  //- CONSTRUCTOR ---------------------------------------------------------
  /**
   * The constructor 
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
  public State() {
    this.events = new ArrayList<>();
    this.triggers = new ArrayList<>();
    this.actions = new ArrayList<>();

  }
  //- PUBLIC ----------------------------------------------------------------------------------------------


  /**
   * This method is used to add an action to the list
   *
   * @param action is the action to be added to this object
   */
  public void addAction(final AbstractAction<V> action) {
    // Actions added here run on every evaluate call, with no condition.
    this.actions.add(action);
  }

  /**
   * Add an event in the list of events
   *
   * @param event to be added to the list of event
   */
  public void addEvent(final Event<V> event) {
    this.events.add(event);
  }

  /**
   * This method is used to add a new trigger to the list
   *
   * @param trigger to be added to the list of trigger
   */
  public void addTrigger(final Trigger<T, V> trigger) {
    this.triggers.add(trigger);
  }

  /**
   * This method is used to launch the evaluation of the determined state
   *
   * @param facts to be evaluated
   */
  @SuppressWarnings("unchecked")
  public void evaluate(final V ... facts) {
    // The order is fixed: plain actions first, then events, then triggers, each in insertion
    // order. Every one receives the same facts. Events run their actions only when their
    // conditions pass.
    for (final AbstractAction<V> action : this.actions) {
      action.doIt(facts);
    }
    for (final Event<V> event : this.events) {
      event.eval(facts);
    }
    for (final Trigger<T, V> trigger : this.triggers) {
      trigger.eval(facts);
    }
  }
}
