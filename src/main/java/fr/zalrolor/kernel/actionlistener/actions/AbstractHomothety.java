package fr.zalrolor.kernel.actionlistener.actions;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import javax.swing.JFrame;

/**
 * Abstract class for perform an homotetie.
 */

public abstract class AbstractHomothety extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Duplicate the object if this value is true, otherwise it is not duplicated.
   */
  private transient boolean duplicate;
  /**
   * The factor scale.
   */
  private transient double factor;
  /**
   * Center of the scale.
   */
  private transient ActionClickedSelectIsPoint isPoint;
  /**
   * Listener to use with script.
   */
  private transient ScriptListener listener;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractHomothety(final JFrame parent, final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
    // The clicked point is the centre of the scaling; this one selector is reused and reset after
    // each run.
    isPoint = new ActionClickedSelectIsPoint(docCtrl);
  }

  @Override
  public void configuration() {
    isPoint.setActionListener(this);
  }

  /**
   * Method initialization.
   */
  @Override
  public void init() {
    super.init();
    getDocCtrl().initAction(
      AbstractTranslation.getInstance().translateStr(
        "Homothétie d’une sélection."));
    reboot();
  }

  /**
   * Method for redo all interface.
   */
  @Override
  public void reboot() {
    getDocCtrl().setViewAction(isPoint);
    configuration();
  }

  @Override
  public void setScriptListener(final ScriptListener scriptListener) {
    this.listener = scriptListener;
  }

  @Override
  public void start() {
    // Each start resets the factor to 1.0, which leaves sizes unchanged. The duplicate flag is not
    // reset and keeps its last value.
    this.factor = 1.0;
    init();
  }

  /**
   * Applies the homothety to the selection around the clicked point. The
   * original selection is removed unless it must be duplicated.
   */
  @Override
  public void treat() {
    final AbstractTranslation translation =
      AbstractTranslation.getInstance();
    // This is called before the try block, so the finally block, and its cancelledEnd(), only
    // covers what comes after it.
    super.cancelled();
    try {
      final AbstractDocCtrl doc = getDocCtrl();
      final SelectedLineDesignList oldList = getListObjSelectedTreat();
      final SelectedLineDesignList homo = oldList.homothety(isPoint.getPointFound().getPoint(),
        factor);
      // The union of the old and new bounds is taken before the originals are deleted. The single
      // repaint below then covers both the vacated area and the new one.
      final RectangleClip2D clip =
        oldList.getClipping().getUnion(homo.getClipping());
      getDocCtrl().addList(homo.getList(), false, true);
      // Unless duplication was requested, the originals are removed and only the scaled copies
      // remain.
      if (!duplicate) {
        doc.deleteList(oldList.getList());
      }
      // The document's selected list is emptied and refilled with the scaled objects, so they
      // become the current selection.
      final SelectedLineDesignList finalList = doc.getSelectedList();
      finalList.setSelected(0);
      finalList.clear();
      finalList.addAll(homo);
      finalList.setSelected(1);
      doc.repaint(clip);
      // There is no catch block, so success is logged only when every step above completed.
      // Exceptions propagate after the finally block.
      doc.log(translation.translateStr("L’homothétie a réussi."), "successful");
    } finally {
      if (listener == null) {
        isPoint.reset();
        reboot();
      } else {
        listener.action(this);
      }
      super.cancelledEnd();
    }
  }

  @Override
  @Nullable
  protected SelectedLineDesignList getListObjSelectedTreat() {
    return getDocCtrl().getSelectedList();
  }

  /**
   * Setter if the selection must be duplicated.
   * @param bool if true, a duplication is realized.
   */
  protected final void setDuplicate(final boolean bool) {
    this.duplicate = bool;
  }

  /**
   * Setter of the factor of the homothety.
   * @param val the new factor.
   */
  protected final void setFactor(final double val) {
    this.factor = val;
  }
}
