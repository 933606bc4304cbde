package fr.zalrolor.kernel.actionlistener.actions;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Segment2DMaker;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Class to draw a cross.
 */

public abstract class AbstractCross extends AbstractActionListener
  implements ActionScriptListener {
  /**
   * Default version.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The clicked point.
   */
  private transient ActionClickedSelectIsPoint actionPoint;
  /**
   * Listener to use with script.
   */
  private transient ScriptListener listener;
  /**
   * The width.
   */
  private double width;
  /**
   * The height.
   */
  private double height;
  /**
   * The definition.
   */
  private AbstractDefLine definitionLine;

  /**
   * Constructor with the parent frame.
   * @param parent the parent frame.
   * @param docCtrl the application interface.
   */
  public AbstractCross(final JFrame parent, final AbstractDocCtrl docCtrl) {
    super(parent, docCtrl);
    // The point selector is built once here and reused on every pass; reset() clears it between
    // crosses.
    this.actionPoint = new ActionClickedSelectIsPoint(docCtrl);
  }

  @Override
  public void configuration() {
    this.actionPoint.setActionListener(this);
  }

  /**
   * Method initialization.
   */
  @Override
  public void init() {
    super.init();
    getDocCtrl().initAction(
      AbstractTranslation.getInstance().translateStr("Création d’une croix."));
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

  /**
   * Setter of the definition line.
   * @param definition the definition line.
   */
  public void setDefinitionLine(final AbstractDefLine definition) {
    // The same definition is applied to every segment of the cross. It stays null until this
    // setter is called.
    this.definitionLine = definition;
  }

  /**
   * Set the height.
   * @param val the heigth.
   */
  public void setHeight(final double val) {
    this.height = val;
  }

  @Override
  public void setScriptListener(final ScriptListener scriptListener) {
    this.listener = scriptListener;
  }

  /**
   * Set the width.
   * @param val the width.
   */
  public void setWidth(final double val) {
    this.width = val;
  }

  /**
   * Create the cross.
   */
  @Override
  public void treat() {
    try {
      super.cancelled();
      // Only the raw geometric point is kept. Unlike the corner actions, the cross does not depend
      // on any existing line.
      final Point2D point = actionPoint.getPointFound().getPoint();
      // Width and height are used as last set; nothing in this class resets them between runs.
      final List<Segment2D> list =
        Segment2DMaker.makeCrossSegment(point, width, height);
      // The list is raw because addList receives it that way. It is sized to the segment count
      // because each segment gives exactly one design object.
      final List lineDesign = new ArrayList<>(list.size());
      for (Segment2D segment : list) {
        lineDesign.add(new Segment2DDesign(segment, definitionLine));
      }
      // The cross only adds objects; nothing is removed from the document.
      getDocCtrl().addList(lineDesign, true, true);
    } catch (ElementBadDefinedtException e) {
      // A badly defined element is treated as impossible here and rethrown unchecked. The finally
      // block still runs before the exception leaves.
      throw new NeverHappendException(e);
    } finally {
      // Without a script listener the selector is cleared and reinstalled for the next point; a
      // script gets control back instead.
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
