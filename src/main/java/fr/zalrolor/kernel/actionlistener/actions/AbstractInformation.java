package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionMovedIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.point.Point2D;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.ToolTipManager;

/**
 * Abstract class to give information about an object. This allow to the user to
 * display an information bubble. If the user target an object of the drawing,
 * the information is displayed in a bubble. The move is redefined to update
 * the bubble. The treat method displays the information relative to the object
 * of design.
 */

public abstract class AbstractInformation extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The delay in milliseconds before the bubble display is disabled.
   */
  private static final int SCHEDULER = 100;
  /**
   * The time in milliseconds the information bubble stays displayed.
   */
  private static final int DELAY = 5000;
  /**
   * The point under the cursor.
   */
  private transient ActionMovedIsPoint actionPoint;
  /**
   * The object under cursor.
   */
  private AbstractLineDesign<?> isLineSelected;
  /**
   * The old object under cursor.
   */
  private AbstractLineDesign<?> isLineOld;
  /**
   * true when timer is ended or has not be defined, otherwise false.
   */
  private boolean timerEnd;
  /**
   * The timer for manage the displaying of the information bubble.
   */
  private transient Timer timer;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractInformation(final JFrame parent, final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
    // The moved-point tracker follows the cursor, so information updates on movement without a
    // click.
    this.actionPoint = new ActionMovedIsPoint(docCtrl);
    this.isLineSelected = null;
    this.isLineOld = null;
  }

  @Override
  public void configuration() {
    actionPoint.setActionListener(this);
  }

  @Override
  public void init() {
    super.init();
    // Setting this to true allows the next object found under the cursor to show its bubble. Each
    // init also creates a new Timer.
    this.timerEnd = true;
    this.timer = new Timer();
    getDocCtrl().initAction(
      AbstractTranslation.getInstance().translateStr(
        "Information sur les éléments de dessin."));
    reboot();
    // This reboot does not call configuration(), unlike the other actions, so it is done
    // explicitly here.
    configuration();
  }

  @Override
  public void moveTreat() {
    final AbstractDocCtrl docCtrl = getDocCtrl();
    final AbstractDocView viewActive = docCtrl.getViewActive();
    final DocClient docClient = viewActive.getDocMiddle().getDocClient();
    // The highlight is removed from the previous object, and that object is kept in isLineOld for
    // the change test below. isLineOld is updated only when something was highlighted.
    if (isLineSelected != null) {
      isLineOld = isLineSelected;
      isLineSelected.setSelectedInAction(false);
      docCtrl.repaint(isLineSelected.getClipping());
      isLineSelected = null;
    }
    final Point2D point = actionPoint.getPoint();
    isLineSelected = viewActive.select(new Point2DDesign(point),
      AbstractLineDesign.class, 0);
    if (isLineSelected != null) {
      isLineSelected.setSelectedInAction(true);
      docCtrl.repaint(isLineSelected.getClipping());
    }
    // This compares references. When the object under the cursor changes, including to or from
    // nothing, the bubble is reset so treat() can show the new object's information.
    if (isLineSelected != isLineOld) {
      ToolTipManager.sharedInstance().setDismissDelay(0);
      timerEnd = true;
      docClient.setDisplayToolTip(true);
      docClient.setToolTipText(null);
    }
    // treat() runs its own selection at the cursor; it does not reuse isLineSelected.
    treat();
  }

  @Override
  public void reboot() {
    getDocCtrl().setViewAction(actionPoint);
  }

  @Override
  public void treat() {
    final AbstractDocView viewActive = getDocCtrl().getViewActive();
    final DocClient docClient = viewActive.getDocMiddle().getDocClient();
    final Document doc = viewActive.getDoc();
    final Point2D point = actionPoint.getPoint();
    final AbstractLineDesign<?> lineFound = viewActive.select(new Point2DDesign(point),
      AbstractLineDesign.class, 0);
    final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
    if (lineFound != null) {
      // The bubble text is built only once per hover. timerEnd stays false until the cursor leaves
      // the object or reaches a different one.
      if (timerEnd) {
        timerEnd = false;
        toolTipManager.setDismissDelay(DELAY);
        final String info = lineFound.getInformation(doc);
        if (docClient.isDisplayToolTip()) {
          docClient.setToolTipText(info);
          // The task runs on the Timer's thread, not the Swing event thread. After 100 ms it turns
          // off further bubble display, while the shown text stays up for the 5000 ms dismiss
          // delay.
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              docClient.setDisplayToolTip(false);
            }
          }, SCHEDULER);
        }
      }
    } else {
      // With nothing under the cursor, the bubble closes at once and display is re-enabled for the
      // next object.
      toolTipManager.setDismissDelay(0);
      timerEnd = true;
      docClient.setDisplayToolTip(true);
      docClient.setToolTipText(null);
    }
  }

  @Override
  protected void finish() {
    // Clearing the text keeps a bubble from lingering after the action ends.
    getDocCtrl().getViewActive().getDocMiddle().getDocClient().setToolTipText(null);
  }
}
