package fr.zalrolor.kernel.clicked;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.action.AbstractActionClicked;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/**
 * Allows the user to select a point when mouse is moved.
 */

public class ActionMovedIsPoint extends AbstractActionClicked {
    /** Number of milliseconds before the tooltip is dismissed. */
    private static final int DELAY = 5000;

    //====================================================================== Fields for initialization.
    /** The point under the mouse. */
    private Point2D point2D;


    /**
     * Construct.
     *
     * @param docCtrl the document controller
     */
    public ActionMovedIsPoint(final AbstractDocCtrl docCtrl) {
        super(docCtrl);
    }


    @Nullable
    @Override
    public IsGraphicDesign<?> getElemSelected() {
        // This action never selects an element; it only tracks the cursor position.
        return null;
    }


    /**
     * @return the point under the mouse.
     */
    @Nullable
    public Point2D getPoint() {
        // Null until the first mouse move, and again after init().
        return point2D;
    }

    @Override
    public void init() {
        super.init();
        this.point2D = null;
    }


    @Override
    public boolean keyTyped(final KeyEvent event) {
        return false;
    }


    @Override
    public void mouseClicked(final MouseEvent event, final AbstractDocView view) {
        // Not used.
    }

    @Override
    public void mouseDragged(final MouseEvent event, final AbstractDocView view) {
        // Not used.
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        // Not implemented.
    }

    @Override
    public void mouseExited(MouseEvent event) {
        // Set the tooltip dismiss delay.
        ToolTipManager.sharedInstance().setDismissDelay(DELAY);
    }

    @Override
    public void mouseMoved(MouseEvent event, final AbstractDocView view) {
        // Base handling runs first; the point is then updated before moveTreat() so the listener
        // reads the current position through getPoint().
        super.mouseMoved(event, view);
        final Point point = event.getPoint();
        point2D = view.getDocVisuInfo().getPoint2D(0, point);
        // Requires an action listener to be attached; moveTreat() is called on every move.
        getActionListener().moveTreat();
    }

    //============================================================== Methods for computing.
    /**
     * Print a message.
     */
    @Override
    protected void printMsg() {
        final AbstractDocCtrl ctrl = getDocCtrl();
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        ctrl.log(
                translation.translateStr("Veuillez déplacer le curseur de la souris au-dessus de votre dessin."),
                "normal");
    }
}
