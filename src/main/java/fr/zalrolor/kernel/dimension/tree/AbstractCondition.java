package fr.zalrolor.kernel.dimension.tree;

/**
 * This abstract class is the basis for any condition that should be verified in order to get an action
 * A new type of condition could be added by extent this class
 */
public abstract class AbstractCondition<T> {
  
  //- CONSTANT --------------------------------------------------------------------------------------------------
    /**
   * The enum which defines the condition for an event
   */
  public enum Eval {
    /**
     * AND needs every condition to hold, so an empty condition list passes; OR needs at least one,
     * so an empty list fails. This is how Event.evalConds combines them.
     */
    AND,
    OR;
      //- CONSTRUCTOR ------------------------------------------------------------------------------------------------
      
      /**
       * Constructor 
       */
      private Eval() {
        // nothing to do
      }
  }

  /**
   * This method is used to evaluate a condition 
   * @param facts entry value(could be String, Int, ....)
   * @return true if the condition is satisfied otherwise false
   */
  public abstract boolean eval(T ...facts);

  

}
