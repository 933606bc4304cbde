package fr.zalrolor.kernel.familly;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.interfaces.IsFinish;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.data.SplitDataGen;
import fr.zalrolor.kernel.data.SplitDataObj;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.IsAttributGraphicDesign;
import fr.zalrolor.kernel.util.xml.UtilsSaveXml;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Manage all lines.
 * 
 * @param <T> is the child class.
 */
public abstract class AbstractLineDesign<T extends AbstractLineDesign<T>> extends AbstractElementDesign<T> {

    /** serialVersionUID. */
    private static final long serialVersionUID = 4528649712508039881L;

    /** definition of the line. */
    private AbstractDefLine defLine;

    /** personal color. */
    private Color color;

    /**
     * Create an abstract line edge.
     * 
     * @param design The element.
     * @param defLine The definition of the line.
     * @throws ElementBadDefinedtException .
     */
    public AbstractLineDesign(final IsAttributGraphicDesign<T> design, final AbstractDefLine defLine) throws ElementBadDefinedtException {
        super(design);
        this.defLine = defLine;
        // A line without a definition is refused, because colour, thickness, stroke and the saved
        // name are all read from it. The superclass constructor has already run by then.
        if (this.defLine == null) {
            throw new ElementBadDefinedtException();
        } else {
            // Do nothing.
        }
    }

    /**
     * Add points in element.
     * 
     * @param points The list of controls.
     */
    public abstract void addPointsControl(List<PointControl> points);

    /**
     * Clipping this line to an other line.
     * 
     * @param pointReference The reference of the first point.
     * @param vector         The vector direction from the first point
     * @param defLineTmp     The definition of the line.
     * @param lineDesignlist The list where go the result of the clipping.
     */
    public final void clippingHalfStraightLine(final Point2D pointReference, final Vector2D vector, final AbstractDefLine defLineTmp,
            final LineDesignList<AbstractLineDesign<?>> lineDesignlist) {

        try {
            final HalfStraightLine2D HalfStraightLine2D = new HalfStraightLine2D(pointReference, vector);
            // The half straight line takes the definition passed in, not this line's own.
            final HalfStraightLine2DDesign HalfStraightLine2DDesign = new HalfStraightLine2DDesign(HalfStraightLine2D, defLineTmp);
            // It also takes this line's selection state, so it is coloured the same way while the
            // action runs.
            HalfStraightLine2DDesign.setSelectedInAction(isSelectedInAction());
            lineDesignlist.add(HalfStraightLine2DDesign);
        } catch (final ElementBadDefinedtException e) {
            // Any ElementBadDefinedtException is rethrown unchecked, so callers of this method
            // need not declare it.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Clone the line.
     * 
     * @return A line clone.
     */
    @Override
    @Nullable
    public AbstractLineDesign<T> clone() {
        @SuppressWarnings("unchecked")
        final AbstractLineDesign<T> other = (AbstractLineDesign<T>) super.clone();
        // Colour and definition are shared by reference with the clone. A later setColor or
        // setDefLine on either object replaces only its own field.
        other.color = color;
        other.defLine = defLine;
        return other;
    }

    /**
     * Make an object clone and translate.
     * 
     * @param distance the distance.
     * @return The translate line.
     * @throws NotPossibleException exception.
     */
    public abstract AbstractLineDesign<?> decaler(final double distance) throws NotPossibleException;

    /**
     * Get the personal color.
     * 
     * @return The color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Get the final color.
     * 
     * @param epaisseurLigne the definition of the line.
     * 
     * @return The color
     */
    public Color getColor(final AbstractDefLine epaisseurLigne) {
        // The personal colour wins over the colour of the given definition, and a line selected in
        // action is red whatever its colour. The parameter is used here, not this line's own
        // definition.
        return getMyColor(getColorDefault(epaisseurLigne));
    }

    /**
     * Return the definition of the line.
     * 
     * @return The definition.
     */
    public AbstractDefLine getDefLine() {
        return defLine;
    }

    /**
     * Get the final element.
     * 
     * @return The final element. (See manipulation methods).
     */
    public abstract AbstractLine<?> getElement();

    /**
     * Get the elements without any transformations.
     * 
     * @return The basic elements.
     */
    public abstract AbstractLineDesign<?> getFullElementDesign();

    /**
     * Get some data.
     * 
     * @param docDao The document.
     * 
     * @return The information.
     */
    public abstract String getInformation(final Document docDao);

    /**
     * Get the list of the controls points.
     * 
     * @return The list of the controls points.
     */
    @Nullable
    public List<PointControl> getPointControlList() {
        // A new list is built on each call and filled by the subclass through addPointsControl.
        final List<PointControl> pointCtrlList = new ArrayList<>();
        addPointsControl(pointCtrlList);
        return pointCtrlList;
    }

    /**
     * Get the list of the final points.
     * 
     * @return The list of final points.
     */
    @Nullable
    public List<Point2D> getPointList() {
        final List<Point2D> liste = new ArrayList<>();
        // Points come from the element returned by getElement, not from the control points.
        getElement().addPoints(liste);
        return liste;
    }

    /**
     * Check if the element is inside the clip-windows.
     * 
     * @param clipWindows the clip-windows.
     * 
     * @return true is OK.
     */
    public abstract boolean inside(final RectangleClip2D clipWindows);

    /**
     * Make a intersection with an other element (can be lineDesign or tool line).
     * 
     * @param lineDesign  The other line.
     * @param isInfinity true if two elements are infinity.
     * @return The list of the intersection points.
     */
    public final List<Point2D> intersection(final AbstractLineDesign<?> lineDesign, final boolean isInfinity) {
        final AbstractLine<?> obj1 = getElement();
        final AbstractLine<?> obj2 = lineDesign.getElement();

        // clip1 is the other line's zone and clip2 is this line's zone. Swapping them changes
        // which side of isDraw each plays.
        final RectangleClip2D clip1 = lineDesign.getClipping();
        final RectangleClip2D clip2 = getClipping();

        List<Point2D> intersections = new ArrayList<>();
        // With no zone for this line, intersections are always computed. Otherwise they are
        // computed only when clip2.isDraw(clip1) holds. When neither branch runs, the result is
        // the new empty list.
        if (clip2 == null) {
            intersections = obj1.intersection(obj2, isInfinity);
        } else if (clip2.isDraw(clip1)) {
            intersections = obj1.intersection(obj2, isInfinity);
        }
        return intersections;
    }

    /**
     * Get the clipping zone if the element is finish.
     * 
     * @return The clip zone.
     */
    @Nullable
    public RectangleClip2D makeClipping() {
        try {
            final AbstractLine<?> element = getElement();

            RectangleClip2D rect = null;

            // Only IsFinish elements have a zone, so any other element gives null.
            if (element instanceof IsFinish) {
                // The box is widened by half the thickness so the drawn stroke lies inside it. For
                // example, a thickness of 4 adds a border of 2.
                rect = ((IsFinish) element).getClipping().addBorder(defLine.getThickness() / 2.0);
            } else {
                // Do nothing.
            }

            return rect;

        } catch (final NullRectangle2DException e) {
            // A null rectangle here is treated as impossible and rethrown unchecked.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Get the clipping zone if the element is finish.
     * 
     * @return The clip zone.
     */
    @Nullable
    @Override
    public RectangleClip2D makeClippingExactly() {
        // Make clipping.
        final AbstractLine<?> element = getElement();

        RectangleClip2D rect = null;

        if (element instanceof IsFinish) {
            // This zone has no border for the thickness, unlike makeClipping.
            rect = ((IsFinish) element).getClipping();
        } else {
            // Do nothing.
        }
        return rect;
    }

    /**
     * Prolong the element.
     * 
     * @param points the points
     * @return The prolong object
     * @throws NotPossibleException exception.
     */
    public abstract AbstractLineDesign<?> prolonger(final List<Point2D> points) throws NotPossibleException;

    /**
     * Encode the element in XML format.
     * 
     * @param xmlDoc The base document.
     * @param tree   The base element.
     * @param points The point list.
     */
    public void save(final org.w3c.dom.Document xmlDoc, final Element tree, final List<Point2D> points) {

        // The element builds its own XML node. Definition name and print rank are always added as
        // attributes.
        final Element treeTmp = getElement().save(xmlDoc, points);
        treeTmp.setAttribute("definition-line", defLine.getName());
        treeTmp.setAttribute("rank-print", Integer.toString(getRank()));

        // The color attribute is written only for a personal colour. Without it, the definition's
        // colour applies when drawing.
        if (color != null) {
            final String txtColor = UtilsSaveXml.formatColorToString(color);
            treeTmp.setAttribute("color", txtColor);
        } else {
            // Do nothing.
        }

        // The node is appended only after all its attributes are set.
        tree.appendChild(treeTmp);
    }

    /**
     * Set the personal color.
     * 
     * @param color The color
     */
    public void setColor(final Color color) {
        this.color = color;
    }

    /**
     * Set the definition of the edge (continuous, ...).
     * 
     * @param definitionEdge The definition.
     */
    public void setDefLine(final AbstractDefLine definitionEdge) {
        this.defLine = definitionEdge;
    }

    /**
     * Split the element.
     * 
     * @param otherLineDesign the other line.
     * @param isInfinity true if two elements are infinity.
     * @return The result of the split.
     */
    @Nullable
    public final SplitDataGen split(final AbstractLineDesign<?> otherLineDesign, final boolean isInfinity) {
        final SplitDataGen splitInfo = new SplitDataGen();
        final List<Point2D> intersections = intersection(otherLineDesign, isInfinity);
        // With no intersection, splitInfo is returned empty, never null.
        if (!intersections.isEmpty()) {
            // Both split calls receive this same copy, so any change the first makes to it is seen
            // by the second. The copy, not the original list, becomes the points of the split
            // data.
            final List<Point2D> intersectionsTmp = new ArrayList<>(intersections);
            final LineDesignList<? extends AbstractLineDesign<?>> resultObj1 = split(intersections, intersectionsTmp);
            final LineDesignList<? extends AbstractLineDesign<?>> resultObj2 = otherLineDesign.split(intersections, intersectionsTmp);
            addSplitData(this, otherLineDesign, intersectionsTmp, splitInfo, resultObj1, resultObj2);
        } else {
            // Do nothing.
        }
        return splitInfo;
    }

    /**
     * Get the split object.
     * 
     * @param illegalPoints     The illegal points.
     * @param elementCorrectPts The correct points.
     * @return The result of the split.
     */
    public abstract LineDesignList<? extends AbstractLineDesign<?>> split(final List<Point2D> illegalPoints, final List<Point2D> elementCorrectPts);

    /**
     * Choose the color.
     * 
     * @param graphics2D The Graphics2D.
     */
    public void treatColor(final Graphics2D graphics2D) {
        final Color color1;
        // A personal colour wins over the definition's colour.
        if (color != null) {
            color1 = color;
        } else {
            color1 = defLine.getColor();
        }

        final Color colorToApply;
        // While the line is selected in action it is drawn red, whatever its colour.
        if (isSelectedInAction()) {
            colorToApply = Color.RED;
        } else {
            final Color ancientColor = color1;
            colorToApply = ancientColor;
        }

        graphics2D.setColor(colorToApply);
    }

    /**
     * Treat the stroke of the element.
     * 
     * @param documentVisuInfo The document data.
     * @param strokePool       The pool of this document.
     * @param stroke           The stroke of the element.
     * @param scale            The scale.
     * @return The stroke.
     */
    public Stroke treatStroke(final DocVisuInfo documentVisuInfo, final StrokePool strokePool, final Stroke stroke, final float scale) {
        Stroke result = null;

        final double epaisseur = defLine.getThickness();

        // The thickness is converted to screen points. A result of 0 is raised to 1 so very thin
        // lines still show one pixel wide.
        int epaisseurScreen = documentVisuInfo.getPoints(1, epaisseur);
        if (epaisseurScreen == 0) {
            epaisseurScreen = 1;
        } else {
            // Do nothing.
        }
        // A stroke passed in takes precedence over anything built from the definition.
        if (stroke != null) {
            result = stroke;
        } else if (defLine instanceof DefLineContinuous) {
            // With a pool, strokes of the same width are reused; without one, a new stroke is
            // built each call.
            if (strokePool != null) {
                result = strokePool.getStroke(epaisseurScreen);
            } else {
                result = new BasicStroke(epaisseurScreen);
            }
        } else if (defLine instanceof DefLineDot) {
            final DefLineDot dotLine = (DefLineDot) defLine;
            final double elongation1 = dotLine.getLine1();
            final double gap = dotLine.getEspace();
            final double elongation2 = dotLine.getLine2();
            final int nbElongationScreen1 = documentVisuInfo.getPoints(1, elongation1);
            final int nbGapScreen = documentVisuInfo.getPoints(1, gap);
            final int nbElongationScreen2 = documentVisuInfo.getPoints(1, elongation2);

            // Each dash and gap is at least 1 point, so BasicStroke never gets a dash array whose
            // lengths are all zero, which it rejects.
            final int nbTmp1 = Math.max(nbElongationScreen1, 1);
            final int nbTmp2 = Math.max(nbGapScreen, 1);
            final int nbTmp3 = Math.max(nbElongationScreen2, 1);

            final float[] nbElementScreen;
            if (nbTmp1 == 0) {
                nbElementScreen = new float[2];
                nbElementScreen[0] = nbTmp3;
                nbElementScreen[1] = nbTmp2;
            } else if (nbTmp3 == 0) {
                nbElementScreen = new float[2];
                nbElementScreen[0] = nbTmp1;
                nbElementScreen[1] = nbTmp2;
            } else {
                // The pattern is dash, gap, dash, gap. For example, screen lengths 10, 3 and 2
                // give [10, 3, 2, 3].
                nbElementScreen = new float[4];
                nbElementScreen[0] = nbTmp1;
                nbElementScreen[1] = nbTmp2;
                nbElementScreen[2] = nbTmp3;
                nbElementScreen[3] = nbTmp2;
            }

            // scale is passed as the dash phase, the offset into the pattern where drawing starts.
            result = new BasicStroke(epaisseurScreen, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, nbElementScreen,
                    scale);
        } else {
            // Do nothing.
        }
        // This is null when no stroke is given and the definition is neither continuous nor
        // dotted.
        return result;
    }

    /**
     * Get the default color.
     * 
     * @param defEdgeDefault Definition of the line
     * 
     * @return The color.
     */
    @Nullable
    private Color getColorDefault(final AbstractDefLine defEdgeDefault) {
        final Color colorLoc;
        if (color != null) {
            colorLoc = color;
        } else {
            colorLoc = defEdgeDefault.getColor();
        }
        return colorLoc;
    }

    /**
     * Get the color.
     * 
     * @param colorBuffer The base color.
     * 
     * @return The color.
     */
    private Color getMyColor(final Color colorBuffer) {
        final Color colorToApply;
        if (isSelectedInAction()) {
            colorToApply = Color.RED;
        } else {
            final Color ancientColor = colorBuffer;
            colorToApply = ancientColor;
        }
        return colorToApply;
    }

    /**
     * Delete points.
     * 
     * @param intersectionsTmp The base list.
     * @param iPoint           Points to remove.
     * @param distanceCorrect  Distance where the point must be removed.
     */
    public static void removePoint(final List<Point2D> intersectionsTmp, final Point2D iPoint, final double distanceCorrect) {
        int i = 0;
        // Every point strictly closer than distanceCorrect to iPoint is removed.
        while (i < intersectionsTmp.size()) {
            final Point2D iIPoint = intersectionsTmp.get(i);
            final double distanceBetweenP1AndP2 = iPoint.distance(iIPoint);
            if (distanceBetweenP1AndP2 < distanceCorrect) {
                // The index advances only when nothing is removed, because a removal shifts the
                // later points down into the current slot.
                intersectionsTmp.remove(iIPoint);
            } else {
                i++;
            }
        }
    }

    /**
     * Get the split datas.
     * 
     * @param lineDesign1      The first line.
     * @param lineDesign2      The second line.
     * @param intersectionsTmp The intersection point list.
     * @param splitInfo        The split informations.
     * @param resultObj1       The first objects.
     * @param resultObj2       The second objects.
     */
    private static void addSplitData(final AbstractLineDesign<?> lineDesign1, final AbstractLineDesign<?> lineDesign2,
            final List<Point2D> intersectionsTmp, final SplitDataGen splitInfo,
            final LineDesignList<? extends AbstractLineDesign<?>> resultObj1, final LineDesignList<? extends AbstractLineDesign<?>> resultObj2) {

        // Each side gets its own Point2DDesign wrappers for the same points, so the two results
        // share no point objects.
        final SplitDataObj splitDataObj1 = new SplitDataObj();
        final SplitDataObj splitDataObj2 = new SplitDataObj();

        for (final Point2D fPoint : intersectionsTmp) {
            splitDataObj1.addPoint(new Point2DDesign(fPoint));
            splitDataObj2.addPoint(new Point2DDesign(fPoint));
        }

        // A line is scheduled for removal only if its split produced pieces. Otherwise it stays,
        // but its intersection points are still recorded.
        if (!resultObj1.isEmpty()) {
            splitDataObj1.addToCreate(resultObj1);
            splitDataObj1.addToRemove(lineDesign1);
        } else {
            // Do nothing.
        }

        if (!resultObj2.isEmpty()) {
            splitDataObj2.addToCreate(resultObj2);
            splitDataObj2.addToRemove(lineDesign2);
        } else {
            // Do nothing.
        }

        splitInfo.setObjOne(splitDataObj1);
        splitInfo.setObjTwo(splitDataObj2);
    }
}
