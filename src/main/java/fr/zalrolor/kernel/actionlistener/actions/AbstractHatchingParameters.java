package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * Abstract class to define a hatching.
 */

public abstract class AbstractHatchingParameters extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractHatchingParameters(final JFrame parent, final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
  }

  /**
   * The listener is ignored, so a script never receives a callback from this action.
   */
  @Override
  public void setScriptListener(final ScriptListener scriptListener) {
  }
}
