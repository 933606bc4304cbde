package fr.zalrolor.kernel.fill.hatching;

import fr.zalrolor.familly.AbstractLine;

import java.util.ArrayList;
import java.util.List;

/**
* <p>Description : Struct for data split informations.</p>
*
*/
public class HatchingSplitInfo {

   /**
   * <p>The curve before the split.</p>
   */
   private AbstractLine<?> obj;
  
   /**
   * <p>The curves created.</p>
   */
   private final List<AbstractLine<?>> split;
  
   /**
   * <p>The constructor.</p>
   */
  public HatchingSplitInfo() {
    super();
    // The list starts empty and is never replaced. The curve before the split stays null until
    // setObj is called.
    this.split = new ArrayList<>();
  }
   
  /**
  * <p>To add a curve to the split contening.</p>
  *
  * @param elem The curve.
  */
  public void add(final AbstractLine<?> elem) {
    this.split.add(elem);
  }
  
  /**
  * <p>To get the split.</p>
  *
  * @return  The split.
  */
  public List<AbstractLine<?>> getList() {
    // Returns the live list, so callers adding to it change this object.
    return this.split;
  }
 
  /**
  * <p>To get the curve before the split.</p>
  *
  * @return  The curve before the split.
  */
  public AbstractLine<?> getObj() {
    return this.obj;
  }
  
  /**
  * <p>To set the curve before the split.</p>
  *
  * @param obj The curve before the split.
  */
  public void setObj(final AbstractLine<?> obj) {
    this.obj = obj;
  }
  
}
