package fr.zalrolor.kernel.actionlistener.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.clicked.ActionClickedSelectIsPoint;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.dimension.DimensionNoSolutionException;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible;
import fr.zalrolor.kernel.dimension.Sens;
import fr.zalrolor.kernel.dimension.TypeDim;
import fr.zalrolor.kernel.dimension.Value;
import fr.zalrolor.kernel.dimension.tree.DimProcess;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;

import javax.swing.JFrame;

/**
 * Actions to add a dimension to two points.
 */
public abstract class AbstractDimStraightAdd extends AbstractActionListener implements ActionScriptListener {
    /**
     * Long used for the serialization
     */
    private static final long serialVersionUID = 1L;
    /**
     * This variable contains the action used for the selection of the first point.
     */
    private transient ActionClickedSelectIsPoint actionPointOne;
    /**
     * This variable contains the action used for the selection of the second point.
     */
    private transient ActionClickedSelectIsPoint actionPointTwo;
    /**
     * The sens of the dimension
     */
    private Sens sens;
    /**
     * The type of the dimension
     */
    private TypeDim type;
    /**
     * The value kind of the dimension
     */
    private Value value;

    /**
     * Constructor
     * @param frame JFrame the view that contains this class
     * @param doc controller of the document
     */
    public AbstractDimStraightAdd(final JFrame frame, final AbstractDocCtrl doc) {
        super(frame, doc);

        sens = Sens.NORMAL;
        type = TypeDim.HORIZONTALE;
        value = Value.TOLERANCE;

        actionPointOne = new ActionClickedSelectIsPoint(doc);
        actionPointTwo = new ActionClickedSelectIsPoint(doc);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void configuration() {
        actionPointOne.setActionListener(this);
        actionPointTwo.setActionListener(this);
        actionPointOne.addActionAfter(actionPointTwo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’une cote."));
        reboot();
    }

    /**
     * {@inheritDoc}
     */
//CHECKSTYLE.OFF: WhitespaceAround
    @Override
    public void reboot() {
        getDocCtrl().setViewAction(actionPointOne);
        configuration();
    }
//CHECKSTYLE.ON: WhitespaceAround

    /**
     * {@inheritDoc}
     */
    @Override
    public void setScriptListener(final ScriptListener scriptListener) {
        // No script
    }

    /**
     * @param newSens the sens to set
     */
    public void setSens(final Sens newSens) {
        this.sens = newSens;
    }

    /**
     * @param newType the type to set
     */
    public void setType(final TypeDim newType) {
        this.type = newType;
    }

    /**
     * @param newValue the value to set
     */
    public void setValue(final Value newValue) {
        this.value = newValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void treat() {
        try {
            super.cancelled();

            final Point2DDesign pointFirst = actionPointOne.getPointFound();
            final Point2DDesign pointSecond = actionPointTwo.getPointFound();
            final Point2D firstPoint = pointFirst.getPoint();
            final Point2D secondPoint = pointSecond.getPoint();

            if (!firstPoint.equals(secondPoint)) {
                try {
                    // Find the angle
                    final double angle = findAngle(firstPoint, secondPoint);

                    // Find the first point of dimension
                    final Point2D dimPointOne = findP1(firstPoint, secondPoint, angle);

                    // Find the second point of dimension
                    final Point2D dimPointTwo = findP2(firstPoint, secondPoint, angle);

                    final DimensionStraight2DDesign dim = new DimensionStraight2DDesign(getDocCtrl(), dimPointOne, dimPointTwo, angle, value,
                        sens);
                    DimProcess.treatAdd(getDocCtrl(), dim);

                } catch (ExceptionDimensionImpossible | DimensionNoSolutionException e) {
                    // Send a log
                    getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Il est impossible de créer cette cote."), "error");
                }
            } else {
                // Send a log
                getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Les deux points sont identiques."), "error");
            }
        } finally {
            super.cancelledEnd();
            reboot();
        }
    }

    /**
     * Find the angle of the dimension.
     * @param firstPoint the first selected point
     * @param secondPoint the second selected point
     * @return the angle in radians
     * @throws ExceptionDimensionImpossible if an error occurs
     */
//CHECKSTYLE.OFF: RedundantJump - Switch
//CHECKSTYLE.OFF: disableJavaDocTypeControl - Switch
    private double findAngle(final Point2D firstPoint, final Point2D secondPoint) throws ExceptionDimensionImpossible {
        double result = 0;
        Vector2D v;
        switch (type) {
        case VERTICALE:
            result = Math.PI / 2;
            // Check if it's possible
            if (firstPoint.getOrdonnee() == secondPoint.getOrdonnee()) {
                throw new ExceptionDimensionImpossible();
            }
            break;
        case OBLIC:
            try {
                v = new Vector2D(firstPoint, secondPoint);
                final double angle = v.getAngle();
                // Turn angles pointing to the left by half a turn
                if (angle > Math.PI / 2 && angle <= 3 * Math.PI / 2) {
                    result = angle - Math.PI;
                } else {
                    result = angle;
                }
            } catch (NullVector2DException e) {
                throw new ExceptionDimensionImpossible(e);
            }
            break;
        case HORIZONTALE:
        case UNDEFINED:
            result = 0;
            if (firstPoint.getAbscisse() == secondPoint.getAbscisse()) {
                throw new ExceptionDimensionImpossible();
            }
            break;
        default:
            break;
        }

        return result;
    }
//CHECKSTYLE.ON: RedundantJump
//CHECKSTYLE.ON: disableJavaDocTypeControl

    /**
     * Find the first point of the dimension
     * @param firstPoint first point
     * @param secondPoint second point
     * @param angle found angle
     * @return first point of the dimension
     * @throws ExceptionDimensionImpossible if an error occurs
     */
    @Nullable
    private static Point2D findP1(final Point2D firstPoint, final Point2D secondPoint, final double angle) throws ExceptionDimensionImpossible {
        try {
            final Point2D p01 = secondPoint.rotate(firstPoint, -angle);
            final Vector2D v = new Vector2D(firstPoint, p01);
            Point2D result;
            if (v.getAngle() > Math.PI / 2 && v.getAngle() <= 3 * Math.PI / 2) {
                result = p01;
            } else {
                result = firstPoint;
            }

            return result.rotate(firstPoint, angle);
        } catch (NullVector2DException e) {
            throw new ExceptionDimensionImpossible(e);
        }
    }

    /**
     * Find the second point of the dimension
     * @param firstPoint first point
     * @param secondPoint second point
     * @param angle found angle
     * @return second point of the dimension
     * @throws ExceptionDimensionImpossible if an error occurs
     */
    @Nullable
    private static Point2D findP2(final Point2D firstPoint, final Point2D secondPoint, final double angle) throws ExceptionDimensionImpossible {
        try {
            final Point2D p01 = secondPoint.rotate(firstPoint, -angle);
            final Vector2D v = new Vector2D(firstPoint, p01);
            Point2D result;
            if (v.getAngle() > Math.PI / 2 && v.getAngle() <= 3 * Math.PI / 2) {
                result = firstPoint;
            } else {
                result = p01;
            }

            return result.rotate(firstPoint, angle);
        } catch (NullVector2DException e) {
            throw new ExceptionDimensionImpossible(e);
        }
    }
}
