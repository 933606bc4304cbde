package fr.zalrolor.kernel.dimension.tree;

/**
 * This abstract class is the basis for any action that modify the tree construction 
 * A new type of action could be added by extent this class
 */
public abstract class AbstractAction<T> {

  /**
   * abstract method which defines the action
   * @param facts entry value(could be String, Int, ....)
   */
  public abstract void doIt(T ...facts);
}
