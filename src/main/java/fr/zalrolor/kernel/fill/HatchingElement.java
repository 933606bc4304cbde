package fr.zalrolor.kernel.fill;

import fr.zalrolor.kernel.definition.line.AbstractDefLine;

import java.io.Serializable;

/**
* <p>Description : to store an element (line) and space.</p>
*
*/
public class HatchingElement implements Serializable {

  /**
   * Fixed so previously serialized elements stay readable while the fields are unchanged;
   * serializing fails at run time if the stored line is not itself Serializable.
   */
  private static final long serialVersionUID = 4671885262313590616L;

  /**
  * <p>The hatching line.</p>
  */
  private final AbstractDefLine line;

  /**
  * <p>The space.</p>
  */
  private final double space;

  /**
  * <p>Constructs an HatchingElement.</p>
  *
  * @param line The line.
  * @param space The space.
  */
  public HatchingElement(final AbstractDefLine line, final double space) {
    super();
    this.line = line;
    this.space = space;
  }

  /**
  * <p>To get the line.</p>
  *
  * @return The line.
  */
  AbstractDefLine getLine() {
    return this.line;
  }

  /**
  * <p>To get the space.</p>
  *
  * @return The space.
  */
  double getSpace() {
    return this.space;
  }

}
