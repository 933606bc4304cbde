package fr.zalrolor.kernel.actionlistener.speed;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dragged.ActionDraggedRectangle;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.makers.Segment2DMaker;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 * Rectangle.
 *
 */
public abstract class AbstractRectangle extends AbstractActionListener {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /** Le rectangle. */
    private transient ActionDraggedRectangle actionRec;

    /**
     * Constructeur par défaut.
     *
     * @param pFrame
     *            le widget parent
     * @param pDocCtrl
     *            le controlleur
     */
    public AbstractRectangle(final JFrame pFrame, final AbstractDocCtrl pDocCtrl) {
        super(pFrame, pDocCtrl);
        this.actionRec = new ActionDraggedRectangle(pDocCtrl);
    }

    @Override
    public void configuration() {
        this.actionRec.setActionListener(this);
    }

    @Override
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un rectangle."));
        reboot();
    }

    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(this.actionRec);
        configuration();
    }

    @Override
    public void treat() {
        final AbstractDocCtrl docCtrl = this.getDocCtrl();
        final AbstractTranslation translation = AbstractTranslation.getInstance();
        try {
            super.cancelled();
            // All four sides are built before anything is added. A zero-length side therefore
            // aborts the whole rectangle and leaves the document unchanged.
            final Segment2DDesign defs1 = getSd1();
            final Segment2DDesign defs2 = getSd2();
            final Segment2DDesign defs3 = getSd3();
            final Segment2DDesign defs4 = getSd4();
            final ElementDesignList list = new ElementDesignList();
            list.add(defs1);
            list.add(defs2);
            list.add(defs3);
            list.add(defs4);
            // The sides go in as one list in the order p1-p2, p2-p3, p3-p4, p4-p1, which closes
            // the outline.
            docCtrl.addList(list, false, true);
            docCtrl.log(translation.translateStr("Le rectangle a été créé."), "successful");
        } catch (final NullVector2DException e) {
            docCtrl.log(translation.translateStr("Le rectangle n’a pas été créé."), "error");
        } catch (final ElementBadDefinedtException e) {
            // The sides are built with the current line definition, so a badly defined element is
            // treated as impossible here.
            throw new NeverHappendException(e);
        } finally {
            // This runs after success or failure, so the next drag starts from a fresh rectangle.
            this.actionRec.reset();
            reboot();
            super.cancelledEnd();
        }
    }

    /**
     * Retour le segment.
     *
     * @return un segment
     * @throws NullVector2DException
     *             si la longueur du vecteur est nulle
     * @throws ElementBadDefinedtException
     *             le element est mal defini
     */
    @Nullable
    private Segment2DDesign getSd1() throws NullVector2DException, ElementBadDefinedtException {
        // Segment 1.
        final Point2DDesign pt1 = this.actionRec.getP1();
        final Point2DDesign pt2 = this.actionRec.getP2();

        // First side, from corner one to corner two.
        final Segment2D s1 = Segment2DMaker.makeSimpleSegment(pt1.getPoint(), pt2.getPoint());
        final Segment2DDesign defs1 = new Segment2DDesign(s1, this.getDocCtrl().getCurrentDefLine());
        return defs1;
    }

    /**
     * Retour le segment.
     *
     * @return un segment
     * @throws NullVector2DException
     *             si la longueur du vecteur est nulle
     * @throws ElementBadDefinedtException
     *             le element est mal defini
     */
    @Nullable
    private Segment2DDesign getSd2() throws NullVector2DException, ElementBadDefinedtException {
        // Segment 2.
        final Point2DDesign pt2 = this.actionRec.getP2();
        final Point2DDesign pt3 = this.actionRec.getP3();
        final Segment2D s2 = Segment2DMaker.makeSimpleSegment(pt2.getPoint(), pt3.getPoint());
        final Segment2DDesign defs2 = new Segment2DDesign(s2, this.getDocCtrl().getCurrentDefLine());
        return defs2;
    }

    /**
     * Retour le segment.
     *
     * @return un segment
     * @throws NullVector2DException
     *             si la longueur du vecteur est nulle
     * @throws ElementBadDefinedtException
     *             le element est mal defini
     */
    @Nullable
    private Segment2DDesign getSd3() throws NullVector2DException, ElementBadDefinedtException {
        // Segment 3.
        final Point2DDesign pt3 = this.actionRec.getP3();
        final Point2DDesign pt4 = this.actionRec.getP4();
        final Segment2D s3 = Segment2DMaker.makeSimpleSegment(pt3.getPoint(), pt4.getPoint());
        final Segment2DDesign defs3 = new Segment2DDesign(s3, this.getDocCtrl().getCurrentDefLine());
        return defs3;
    }

    /**
     * Retour le segment.
     *
     * @return un segment
     * @throws NullVector2DException
     *             si la longueur du vecteur est nulle
     * @throws ElementBadDefinedtException
     *             le element est mal defini
     */
    @Nullable
    private Segment2DDesign getSd4() throws NullVector2DException, ElementBadDefinedtException {
        // Segment 4.
        final Point2DDesign pt1 = this.actionRec.getP1();
        final Point2DDesign pt4 = this.actionRec.getP4();

        final Point2D pointStart = pt1.getPoint();
        // pointEnd is the first corner itself, not a new point.
        final Point2D pointEnd = pointStart;
        // This closing side runs from the fourth corner back to the first, so the outline ends
        // where it started.
        final Segment2D s4 = Segment2DMaker.makeSimpleSegment(pt4.getPoint(), pointEnd);
        final Segment2DDesign defs4 = new Segment2DDesign(s4, this.getDocCtrl().getCurrentDefLine());
        return defs4;
    }

}
