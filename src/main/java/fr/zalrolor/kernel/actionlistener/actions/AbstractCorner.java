package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.maker.Corner2DDesignMaker;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.List;

import javax.swing.JFrame;

/**
 * Class manage create a corner.
 * It can be integrated into automated processing.
 */

public abstract class AbstractCorner extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The size of the corner.
   */
  private transient double value;
  /**
   * Selects point.
   */
  private transient ActionClickedSelectIsPoint actionPoint;
  /**
   * Listener to use with script.
   */
  private transient ScriptListener listener;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractCorner(final JFrame parent, final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
    // The point selector is built once here and reused on every pass; reset() clears it between
    // corners instead of replacing it.
    this.actionPoint = new ActionClickedSelectIsPoint(docCtrl);
  }

  @Override
  public void configuration() {
    // This action registers itself with the point selector so that a chosen point comes back to
    // it; reboot() calls this again each time the view action is reinstalled.
    this.actionPoint.setActionListener(this);
  }

  /**
   * Method initialization.
   */
  @Override
  public void init() {
    super.init();
    getDocCtrl().initAction(
      AbstractTranslation.getInstance().translateStr("Création d’un chanfrein."));
    reboot();
  }

  /**
   * Method for redo all interface.
   */
  @Override
  public void reboot() {
    getDocCtrl().setViewAction(actionPoint);
    configuration();
  }

  @Override
  public void setScriptListener(final ScriptListener scriptListener) {
    this.listener = scriptListener;
  }

  /**
   * Setter of the corner size.
   * @param val the new corner size.
   */
  public final void setValue(final double val) {
    this.value = val;
  }

  /**
   * Create the corner.
   */
  @Override
  public void treat() {
    try {
      // This is paired with cancelledEnd() in the finally block, so every exit path closes what
      // this opens.
      super.cancelled();
      final Point2DDesign point = actionPoint.getPointFound();
      final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();
      final SplitDataObj split =
        Corner2DDesignMaker.makeCorner(point, value, defLine);
      final List list = split.getToCreate();
      final LineDesignList oldList = split.getToRemove();
      // The new lines are added before the lines they replace are deleted.
      getDocCtrl().addList(list, true, true);
      getDocCtrl().deleteList(oldList);
    } catch (NotPossibleException e) {
      // A corner that cannot be built is only logged as an error; the finally block still resets
      // the tool or notifies the script.
      getDocCtrl().log(
        AbstractTranslation.getInstance().translateStr("Le chanfrein est impossible."), "error");
    } finally {
      // Without a script listener the selector is cleared and reinstalled for the next point. A
      // script instead gets control back and keeps the found point.
      if (listener == null) {
        this.actionPoint.reset();
        reboot();
      } else {
        listener.action(this);
      }
      super.cancelledEnd();
    }
  }
}
