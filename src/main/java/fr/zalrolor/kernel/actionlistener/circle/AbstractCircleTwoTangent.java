package fr.zalrolor.kernel.actionlistener.circle;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsLine;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.maker.Tangent2dDesignMaker;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * This class creates a circle described with two tangents and the radius.
 * <br>
 * The two tangents are objects of class <code>fr.zalrolor.kernel.familly.AbstractLineDesign</code>
 * <br>
 * The radius is the value given with setRadius
 *
 */
public abstract class AbstractCircleTwoTangent extends AbstractActionListener implements ActionScriptListener {
    /**
     * Long used for the serialization
     */
    private static final long serialVersionUID = 1L;
    /**
     * This variable contains the action used for the selection of the first object.
     */
    private transient ActionClickedSelectIsLine actionLineOne;
    /**
     * This variable contains the action used for the selection of the second object.
     */
    private transient ActionClickedSelectIsLine actionLineTwo;
    /**
     * This variable contains the list of <code>fr.zalrolor.kernel.familly.AbstractLineDesign</code>, that is the result of the action.
     */
    private transient List<AbstractLineDesign<?>> lineList;
    /**
     * Allows this function to communicate with the script
     */
    private transient ScriptListener listener;
    /**
     * The radius of the constructed circle
     */
    private transient double radius;

    /**
     * Constructor
     * @param frame JFrame the view that contains this class
     * @param doc controller of the document
     */
    public AbstractCircleTwoTangent(final JFrame frame, final AbstractDocCtrl doc) {
        super(frame, doc);

        // The list is created once and only cleared afterwards, so a caller holding the instance
        // from getLineList sees the circles of each later run.
        this.lineList = new ArrayList<>();
        // Each tangent has its own selection action, so each keeps its own picked line until
        // reset.
        actionLineOne = new ActionClickedSelectIsLine(doc);
        actionLineTwo = new ActionClickedSelectIsLine(doc);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void configuration() {
        actionLineOne.setActionListener(this);
        actionLineTwo.setActionListener(this);
        // Chains the second pick after the first: the user picks line one, then line two, and only
        // then is treat reached with both elements set.
        actionLineOne.addActionAfter(actionLineTwo);
    }

    /**
     * @return the list containing the built circles
     */
//CHECKSTYLE.OFF: DesignForExtension
    public List<AbstractLineDesign<?>> getLineList() {
        return lineList;
    }
//CHECKSTYLE.ON: DesignForExtension

    /**
     * {@inheritDoc}
     */
//CHECKSTYLE.OFF: WhitespaceAround
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un cercle avec deux tangentes et un rayon."));
        reboot();
    }
//CHECKSTYLE.ON: WhitespaceAround

    /**
     * {@inheritDoc}
     */
//CHECKSTYLE.OFF: WhitespaceAround
    @Override
    public void reboot() {
        // Every restart goes back to the first line pick; configuration then sets the listeners
        // and the chain again.
        getDocCtrl().setViewAction(actionLineOne);
        configuration();
    }
//CHECKSTYLE.ON: WhitespaceAround

    /**
     * Sets the radius of the circle to build
     * @param radius the desired radius
     */
    public void setRadius(final double radius) {
        this.radius = radius;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setScriptListener(final ScriptListener scriptListener) {
        this.listener = scriptListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void treat() {
        try {
            super.cancelled();

            // Cleared before building, so a run that fails leaves the list empty rather than
            // holding the circles of the previous run.
            lineList.clear();

            // The radius is the value last given to setRadius, or 0 if it was never set; each
            // Circle2D returned becomes one design in lineList.
            makeCircle(Tangent2dDesignMaker.makeCircleTwoTangent(actionLineOne.getElement(), actionLineTwo.getElement(), radius));
        } catch (NotPossibleException e) {
            getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Impossible de réaliser l’action demandée."), "error");
        } catch (ElementBadDefinedtException e) {
            // A badly defined element is not expected from freshly built circles and is rethrown
            // unchecked.
            throw new NeverHappendException(e);
        } finally {
            // Without a script the picks are reset and the action restarts for a new interactive
            // construction; with a script the listener gets this action, and no reset or restart
            // is done here.
            if (listener == null) {
                actionLineOne.reset();
                actionLineTwo.reset();
                reboot();
            } else {
                listener.action(this);
            }
            // Runs on every path, so it always pairs with the cancelled call at the start of
            // treat.
            super.cancelledEnd();
        }
    }

    /**
     * Wraps each <code>fr.zalrolor.circle.Circle2D</code> in a design with the current line definition and adds it to 'lineList'.
     * @param list the list of the <code>fr.zalrolor.circle.Circle2D</code> to add
     * @throws ElementBadDefinedtException if a design cannot be built
     */
    private void makeCircle(final List<Circle2D> list) throws ElementBadDefinedtException {
        // Read once, so every circle of one run shares the same line definition.
        final AbstractDefLine defLine = getDocCtrl().getCurrentDefLine();

        for (Circle2D circle2d : list) {
            final Circle2DDesign circle2DDesign = new Circle2DDesign(circle2d, defLine);
            lineList.add(circle2DDesign);
        }
    }
}
