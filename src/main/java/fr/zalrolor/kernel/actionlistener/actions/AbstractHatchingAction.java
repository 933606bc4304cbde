package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.kernel.actionlistener.AbstractPreviewWaitActionListener;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.fill.hatching.HatchingTreat;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.Surface2D;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Abstract class for the views around a wait treat.
 */

public abstract class AbstractHatchingAction
  extends AbstractPreviewWaitActionListener {
  /**
   * Default serial ID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractHatchingAction(final JFrame parent,
    final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
  }

  /**
   * Method initialization.
   */
  @Override
  public void init() {
    super.init();
    getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’une hachure."));
    reboot();
  }

  /**
   * Method for redo all interface.
   */
  @Override
  public void reboot() {
    // The parent's reboot runs first, then this action's configuration is applied on top of it.
    super.reboot();
    configuration();
  }

  /**
   * Method to manage a wait treatment.
   * @param hatchingTreat the treatment to execute.
   */
  @Override
  public void wait(final HatchingTreat hatchingTreat) {
    final Document doc = getDocCtrl().getDocActif();
    // The cast assumes the current fill is a FillHatching; any other fill throws
    // ClassCastException.
    final FillHatching currentFill = (FillHatching) getDocCtrl().getCurrentFill();
    final Surface2D hatching = hatchingTreat.execute(getPointClick(), currentFill, doc);
    // A null surface means nothing is hatched. The tool is still rebooted and the wait still
    // finishes.
    if (hatching != null) {
      final int mult = getDocCtrl().getScaleNum();
      final int div = getDocCtrl().getScaleDen();
      // The scale is turned into a double before dividing, so a fraction survives. For example,
      // num 2 and den 1 give 0.5, where integer division would give 0. A zero numerator gives
      // infinity, not an exception.
      final FillHatching2DDesign fillHatching2DDesign = new FillHatching2DDesign(currentFill, hatching, getPointClick(), (double) div / mult);
      final List list = new ArrayList<>();
      list.add(fillHatching2DDesign);
      getDocCtrl().addList(list, true, true);
    }
    // The order here is reboot, then end the cancellable section, then release the timeout
    // runnable waiting on this treatment.
    reboot();
    cancelledEnd();
    getTimeOutRunnable().waitFinish();
  }
}
