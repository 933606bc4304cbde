package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Abstract class to manage duplication.
 * It can be integrated into automated processing.
 */

public abstract class AbstractReseauCartesien extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default serial version.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The number for the abscissa.
   */
  private transient int nbrX;
  /**
   * The number for the ordinate.
   */
  private transient int nbrY;
  /**
   * The abscissa value.
   */
  private transient double x;
  /**
   * The ordinate value.
   */
  private transient double y;
  /**
   * Listener to use with script.
   */
  private transient ScriptListener listener;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractReseauCartesien(final JFrame parent,
    final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
  }

  /**
   * Method initialization.
   */
  @Override
  public void init() {
    super.init();
    getDocCtrl().initAction(
      AbstractTranslation.getInstance().translateStr(
        "Création d’un réseau cartésien."));
    reboot();
    configuration();
  }

  /**
   * Set value numbers for arranangement.
   * @param nbrx the number for the absccisa.
   * @param nbry the number for the ordinate.
   */
  public final void setNbrElements(final int nbrx, final int nbry) {
    this.nbrX = nbrx;
    this.nbrY = nbry;
  }

  @Override
  public void setScriptListener(final ScriptListener scriptListener) {
    this.listener = scriptListener;
  }

  /**
   * Set the coordinates for arranangement.
   * @param valx the abscissa value.
   * @param valy the ordinate value.
   */
  public final void setValue(final double valx, final double valy) {
    this.x = valx;
    this.y = valy;
  }

  @Override
  public void start() {
    // start() zeroes every count and offset, so calling treat() before the setters logs the
    // zero-displacement error.
    this.nbrX = 0;
    this.nbrY = 0;
    this.x = 0;
    this.y = 0;
    init();
  }

  /**
   * Duplicate the object.
   */
  @Override
  public void treat() {
    super.cancelled();
    final AbstractDocCtrl doc = getDocCtrl();
    final SelectedLineDesignList listSelectedDrawingObj = doc.getSelectedList();
    final AbstractTranslation translation =
      AbstractTranslation.getInstance();
    // This is an exact comparison: only offsets that are both exactly zero are rejected.
    if (Double.compare(x, 0) == 0 && Double.compare(y, 0) == 0) {
      doc.log(translation.translateStr("Le déplacement ne peut pas être nul."), "error");
    } else {
      final List<Integer> indexList = new ArrayList<>();
      // The grid is numbered row by row as j * nbrX + i. Index 0 is skipped because it is the
      // original position. For example, nbrX 3 and nbrY 2 give indices 1 to 5, which is five
      // copies. A count of zero or less gives an empty list.
      for (int j = 0; j < nbrY; j++) {
        for (int i = 0; i < nbrX; i++) {
          if (j != 0 || i != 0) {
            final int index = (j * nbrX) + i;
            indexList.add(index);
          }
        }
      }
      final Parallel parallel = new Parallel();
      final int size = indexList.size();
      final int threadNbr =
        ThreadExecuterSingleton.getInstance().div(size);
      final BlockedRange blockedRange =
        new BlockedRange(parallel, 0, size, threadNbr, indexList,
          new Object[]{doc, listSelectedDrawingObj, nbrX, nbrY, x, y});
      parallel.parallelFor(new ParallelReseauCartesien(parallel, blockedRange));
      // The result is collected before the repaint and the success message.
      parallel.getResult();
      doc.repaint();
      doc.log(translation.translateStr("Les objets ont bien été créés."), "successful");
    }
    // The script listener is notified on both outcomes, including after a zero-displacement error.
    if (listener != null) {
      listener.action(this);
    }
    super.cancelledEnd();
  }
}
