package fr.zalrolor.kernel.straightline;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.definition.line.DefLineDouble;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsBuildOrthogonal;
import fr.zalrolor.kernel.familly.IsBuildParallel;
import fr.zalrolor.kernel.familly.IsbuildSymetry;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Une Ligne droite en mode DAO
 */
public class StraightLine2DDesign extends
        AbstractLineDesign<StraightLine2DDesign>
        implements IsBuildParallel<StraightLine2DDesign>,
        IsBuildOrthogonal<StraightLine2DDesign>,
        IsbuildSymetry<StraightLine2DDesign> {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 6033376377419073846L;

    /**
     * StraightLine Objet droite
     */
    private StraightLine2D straightLine;

    /**
     * Constructeur de la classe StraightLine2DDesign
     *
     * @param straightLine Droite
     * @param line Trait pour representer la ligne
     * @throws ElementBadDefinedtException si les paramètres sont invalides
     */
    public StraightLine2DDesign(final StraightLine2D straightLine,
            final AbstractDefLine line) throws ElementBadDefinedtException {
        // Java requires super to run first, so the helpers are bound and the field is set before
        // the null check. makeKey runs only when both arguments are non-null; otherwise
        // ElementBadDefinedtException is thrown.
        super(new ObjAttributStraightLine2DDesign(), line);
        getObjAtt().setObj(this);
        this.straightLine = straightLine;
        if (straightLine != null && line != null) {
            makeKey();
        } else {
            throw new ElementBadDefinedtException();
        }
    }

    /**
     * Ajoute l'element à la liste des elements du document et retourne les points à ajouter
     *
     * @param layer Layer
     * @return la liste des points à ajouter si tout ce passe sans probléme
     */
    @Override
    public List<Point2DDesign> addElement(final Layer layer) {
        // Returns null when the layer refuses the element (add returns false). Otherwise it
        // returns a list that may be empty.
        List<Point2DDesign> elements = null;
        final boolean add = layer.getElementList().add(this);
        if (add) {
            elements = new ArrayList<>();
            final StraightLine2D straightLine2 = getStraightLine();
            final Point2DDesign addElementToPoint =
                    layer.addElementToPoint(this, straightLine2.getPoint());
            if (addElementToPoint != null) {
                elements.add(addElementToPoint);
                // Re-anchors the line on the point held by the Point2DDesign the layer returned.
                straightLine2.setPoint(addElementToPoint.getPoint());
            }
        }
        return elements;
    }

    /**
     * Add Control Points
     *
     * @param controls Liste des points de controle
     */
    @Override
    public void addPointsControl(final List<PointControl> controls) {
    }

    /**
     * Construit la droite othogonal à la droite courante passant par le point donné
     *
     * @param point Point passant par la ligne othogonal
     * @return la droite construite
     */
    @Override
    public StraightLine2D buildOrthogonal(final Point2D point) {
        // The new line is returned as plain geometry. The caller must wrap it in a design element.
        return StraightLine2DMaker.makeOrthogonalStraightLine(point, straightLine);
    }

    /**
     * Construit les droites paralléles à la ligne courante à la distance donnée
     *
     * @param distance distance de separation des deux droites paralléles
     * @return les deux droites construites
     */
    @Override
    public List<StraightLine2D> buildParallel(final double distance) {
        return StraightLine2DMaker.makeParallelStraightLine(distance, straightLine);
    }

    /**
     * Construit la droite paralléles à la ligne courante passant par le point donné
     *
     * @param point Point passant par la ligne paralléle
     * @return la droite construite
     */
    @Override
    public StraightLine2D buildParallel(final Point2D point) {
        return StraightLine2DMaker.makeParallelStraightLine(point, straightLine);
    }

    /**
     * Retourne une copie exacte de cette droite
     *
     * @return une copie exacte de cette droite
     */
    @Override
    @Nullable
    public StraightLine2DDesign clone() {
        final StraightLine2DDesign straight = (StraightLine2DDesign) super.clone();
        // Deep-copies the geometry so that moving the clone's line does not move the original.
        straight.straightLine = straightLine.clone();
        return straight;
    }

    /**
     * Copie la ligne à une distance donnée
     *
     * @param distance La distance à prendre en compte
     * @return un clone de la ligne
     * @throws NotPossibleException si la distance n'est pas possible
     */
    @Override
    public AbstractLineDesign<?> decaler(final double distance) throws NotPossibleException {
        AbstractLineDesign<?> abstractLineDesign = null;
        try {
            final Point2D point = straightLine.getPoint();
            final Vector2D directorVector = straightLine.getDirectorVector();
            final AbstractDefLine defLine = getDefLine();
            // (dy, -dx) is the director vector turned a quarter turn clockwise in a y-up frame,
            // giving a normal. With director (1,0) and distance 2, the point moves by (0,-2).
            final Vector2D vector2D = new Vector2D(directorVector.getOrdonnee(),
                    -directorVector.getAbscisse());
            final Vector2D unitLength = vector2D.getUnitLength();
            final Point2D pointDecalage = point.translation(unitLength.getAbscisse() * distance,
                    unitLength.getOrdonnee() * distance);
            // The shifted line keeps the same director vector, and the copy keeps this line's
            // definition and colour.
            final StraightLine2D straightLine = new StraightLine2D(pointDecalage, directorVector);
            final StraightLine2DDesign straightLine2DDesign =
                    new StraightLine2DDesign(straightLine, defLine);
            straightLine2DDesign.setColor(getColor());
            abstractLineDesign = straightLine2DDesign;
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        } catch (ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        return abstractLineDesign;
    }

    /**
     * dessine les elements designs
     *
     * @param graphic2D Graphics2D
     * @param elementPosition position de l'element à l'affichage 0 >= VISIBILITY_BEFORE_ZERO
     * @param pool StrokePool Pool de Trait
     * @param clip Rectangle2D
     * @param sroke Trait
     * @param infDoc DocVisuInfo
     * @param globalSelectedInAction toutes les formes doivent apparaitre en mode selectedInAction
     * @param globalSelected toutes les formes doivent apparaitre en mode selected
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    public void draw(final Graphics2D graphic2D, final int elementPosition, final StrokePool pool,
            final RectangleClip2D clip, final Stroke sroke, final DocVisuInfo infDoc,
            final boolean globalSelectedInAction, final boolean globalSelected) {
        try {
            final Stroke oldSroke = graphic2D.getStroke();
            final Color oldColor = graphic2D.getColor();
            // The document's definition rectangle goes to screen at level 1 and back to model at
            // level 0. The infinite line is then clipped to it to get two drawable end points.
            final RectangleClip2D rectDefi = infDoc.getDocDef();
            final Rectangle rectDefiScreen = infDoc.getRectangle(1, rectDefi);
            final RectangleClip2D rectDefAffi = infDoc.getRecClip2D(0, rectDefiScreen);
            final List<Point2D> intersection =
                    straightLine.intersection(new Rectangle2D(rectDefAffi), false);
            // Exactly two intersection points are required. Any other count, such as a line that
            // misses the rectangle, throws NeverHappendException.
            if (intersection.size() != 2) {
                throw new NeverHappendException();
            }
            final Point2D firstPoint2D = intersection.get(0);
            final Point2D secondPoint2D = intersection.get(1);
            final AbstractDefLine defLine = getDefLine();
            // A line definition that is none of the three handled types draws nothing here.
            if (defLine instanceof DefLineContinuous) {
                final Point firstPoint = infDoc.getPoint(elementPosition, firstPoint2D);
                final Point secondPoint = infDoc.getPoint(elementPosition, secondPoint2D);
                treatColor(graphic2D);
                // A continuous line gets no dash offset, so 0 points are passed.
                graphic2D.setStroke(treatStroke(infDoc, pool, sroke, 0));
                graphic2D.drawLine(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
            } else if (defLine instanceof DefLineDot) {
                final DefLineDot dot = (DefLineDot) defLine;
                final double line1 = dot.getLine1();
                final double line2 = dot.getLine2();
                final double espace = dot.getEspace();
                final Point firstPoint = infDoc.getPoint(elementPosition, firstPoint2D);
                final Point secondPoint = infDoc.getPoint(elementPosition, secondPoint2D);
                final double distance = firstPoint2D.distance(secondPoint2D);
                // The pattern period is line1 + 2*espace + line2. The offset is chosen so that the
                // middle of the clipped segment falls on the centre of the second dash. For
                // example, with line1=4, espace=2, line2=2 and distance 30, part1=7 and the period
                // is 10, so the phase is 10-(15-7)=2.
                final double phase = phase(distance, line1 + espace + line2 / 2, line1 + line2 + 2 * espace);
                // The phase is in model units and is converted to screen points before building
                // the stroke.
                final int points = infDoc.getPoints(0, phase);
                treatColor(graphic2D);
                graphic2D.setStroke(treatStroke(infDoc, pool, sroke, points));
                graphic2D.drawLine(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
            } else if (defLine instanceof DefLineDouble) {
                final DefLineDouble defLineDouble = (DefLineDouble) defLine;
                final Segment2D segment2D = new Segment2D(firstPoint2D, secondPoint2D);
                final Point2D firstPoint = segment2D.getFirstPoint();
                final Point2D secondPoint = segment2D.getSecondPoint();
                final double length = segment2D.length();
                final double a = secondPoint.getAbscisse() - firstPoint.getAbscisse();
                final double b = secondPoint.getOrdonnee() - firstPoint.getOrdonnee();
                final double line1 = defLineDouble.getLineOne().getThickness();
                final double line2 = defLineDouble.getLineTwo().getThickness();
                final double space = defLineDouble.getSpace();
                // d is half the distance between the two stroke axes. With thicknesses 2 and 2 and
                // space 4, d=(1+4+1)/2=3, so the axes sit 6 apart.
                final double d = (line1 / 2. + space + line2 / 2.) / 2.;
                // (-b/length, a/length) is the unit normal. The first pair of points sits at +d
                // along it and the second pair at -d.
                final double ximin =
                        firstPoint.getAbscisse() - d * (b / length);
                final double yimin =
                        firstPoint.getOrdonnee() + d * (a / length);
                final double ximax =
                        secondPoint.getAbscisse() - d * (b / length);
                final double yimax =
                        secondPoint.getOrdonnee() + d * (a / length);
                final double xjmin = firstPoint.getAbscisse() + d * (b / length);
                final double yimin2 =
                        firstPoint.getOrdonnee() - d * (a / length);
                final double ximax2 =
                        secondPoint.getAbscisse() + d * (b / length);
                final double yimax2 =
                        secondPoint.getOrdonnee() - d * (a / length);
                final Point2D p1 = new Point2D(ximin, yimin);
                final Point2D p2 = new Point2D(ximax, yimax);
                final Point2D p3 = new Point2D(xjmin, yimin2);
                final Point2D p4 = new Point2D(ximax2, yimax2);
                try {
                    final Segment2D segment2D1 = new Segment2D(p1, p2);
                    final Segment2D segment2D2 = new Segment2D(p3, p4);
                    // Each side is drawn as a segment using its own line definition from the
                    // double line.
                    final Segment2DDesign segment2De1 =
                            new Segment2DDesign(segment2D1, defLineDouble.getLineOne());
                    final Segment2DDesign segment2De2 =
                            new Segment2DDesign(segment2D2, defLineDouble.getLineTwo());
                    final Color color;
                    final Color oldColor2;
                    // The element's own colour wins over the line definition's colour.
                    if (getColor() != null) {
                        color = getColor();
                    } else {
                        color = defLine.getColor();
                    }
                    // While the line is selected during an action, both strokes are forced to red.
                    if (isSelectedInAction()) {
                        oldColor2 = Color.RED;
                    } else {
                        oldColor2 = color;
                    }
                    segment2De1.setColor(oldColor2);
                    segment2De2.setColor(oldColor2);
                    segment2De1.draw(graphic2D, elementPosition, pool, clip, sroke, infDoc,
                            globalSelectedInAction, globalSelected);
                    segment2De2.draw(graphic2D, elementPosition, pool, clip, sroke, infDoc,
                            globalSelectedInAction, globalSelected);
                } catch (NullVector2DException e) {
                    throw new NeverHappendException(e);
                } catch (ElementBadDefinedtException e) {
                    throw new NeverHappendException(e);
                }
            }
            // The stroke and colour are restored only after a normal return from one of the
            // branches.
            graphic2D.setStroke(oldSroke);
            graphic2D.setColor(oldColor);
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Compare deux StraightLine2DDesign
     *
     * @param obj La ligne à comparer
     * @return vrai si les droites sont identiques
     */
    @Override
    public boolean equals(final Object obj) {
        // Equality and hashCode both depend only on the geometric line. Two designs with different
        // colour or line style still compare equal.
        boolean equals = true;
        if (this != obj) {
            if (obj instanceof StraightLine2DDesign) {
                final StraightLine2DDesign objDesign = (StraightLine2DDesign) obj;
                equals = objDesign.straightLine.equals(straightLine);
            } else {
                equals = false;
            }
        }
        return equals;
    }

    /**
     * Retourne tous les éléments composés de cet élément
     *
     * @return tous les éléments composés de cet élément
     */
    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final List<AbstractElementDesign<?>> elements = new ArrayList<>();
        // A straight line is not built from other elements, so the list holds only itself.
        elements.add(this);
        return elements;
    }

    /**
     * Retourne l'angle d'inclinaison de la droite
     *
     * @return l'angle d'inclinaison de la droite
     */
    @Override
    public double getAngle() {
        return straightLine.getAngle();
    }

    /**
     * Retourne la StraightLine correspodant à ce StraightLine2DDesign
     *
     * @return la StraightLine correspodant à ce StraightLine2DDesign
     */
    @Override
    public AbstractLine<?> getElement() {
        return straightLine;
    }

    /**
     * Retourne l'élément design complet
     *
     * @return l'élément design complet
     */
    @Override
    public AbstractLineDesign<?> getFullElementDesign() {
        return this;
    }

    /**
     * Retourne les informations d'un StraightLine2D au format Html
     *
     * @param doc Document du travail
     * @return informations au format Html
     */
    @Override
    public String getInformation(final Document doc) {
        final StringBuilder sbError = new StringBuilder();
        final double angle = straightLine.getAngle();
        // Converts radians to degrees. For example, PI/4 gives 45.0.
        final double angleDegre = angle * 360. / (2 * Math.PI);
        // Rounds half up to three decimals. For example, 30.12345 becomes floor(30123.95)/1000 =
        // 30.123.
        final double angleDegreArrondi = Math.floor(angleDegre * 1000 + 0.5) / 1000;
        final String angleStr = Double.toString(angleDegreArrondi);
        final int sizeTable = KernelUtilsHtml.FONT_SIZE_SMALL;
        final int sizeTitle = KernelUtilsHtml.FONT_SIZE_BIG;
        KernelUtilsHtml.startHtml(sbError);
        KernelUtilsHtml.title(sbError, AbstractTranslation.getInstance().translateStr("Droite"),
                sizeTitle);
        KernelUtilsHtml.separator(sbError, " ");
        KernelUtilsHtml.startTable(sbError);
        KernelUtilsHtml.line(sbError,
                AbstractTranslation.getInstance().translateStr("Angle d’inclinaison : "),
                angleStr + "°", sizeTable);
        KernelUtilsHtml.endTable(sbError);
        KernelUtilsHtml.endHtml(sbError);
        return sbError.toString();
    }

    /**
     * Retourne l'élement géometrique
     *
     * @return l'élement géometrique
     */
    public StraightLine2D getStraightLine() {
        return straightLine;
    }

    /**
     * Retourne le hashcode de ce StraightLine2DDesign
     *
     * @return le hashcode de ce StraightLine2DDesign
     */
    @Override
    public int hashCode() {
        return straightLine.hashCode();
    }

    /**
     * Retourne vrai si tout l'élément est inclus dans rectangle
     *
     * @param rectangle Rectangle
     * @return vrai si tout l'élément est inclus dans rectangle
     */
    @Override
    public boolean inside(final RectangleClip2D rectangle) {
        // An infinite line can never fit inside a finite rectangle, so this is always false.
        return false;
    }

    /**
     * Une droite ne peut pas être prolongée
     *
     * @param listPoint Liste des points
     * @return jamais
     * @throws NotPossibleException toujours
     */
    @Override
    public StraightLine2DDesign prolonger(final List<Point2D> listPoint)
            throws NotPossibleException {
        throw new NotPossibleException();
    }

    /**
     * Divise la droite en pliseurs élements separés par les points de la liste
     *
     * @param points Liste des points
     * @param intersection liste des points d'intersection
     * @return les élements design
     */
    @Override
    public LineDesignList<? extends AbstractLineDesign<?>> split(final List<Point2D> points,
            final List<Point2D> intersection) {
        final LineDesignList<AbstractLineDesign<?>> lineDesignList = new LineDesignList<>();
        try {
            // A single cut point yields two half-lines starting there, in opposite directions. An
            // empty point list yields an empty result.
            if (points.size() == 1) {

                /*
                 * Découpe de la droite en deux demi-droites
                 */
                final Point2D point2D = points.get(0);
                final Vector2D directorVector1 = straightLine.getDirectorVector();
                final Vector2D directorVector2 =
                        straightLine.getDirectorVector().getOppositeVector();
                clippingHalfStraightLine(point2D, directorVector1, getDefLine(), lineDesignList);
                clippingHalfStraightLine(point2D, directorVector2, getDefLine(), lineDesignList);
            } else if (points.size() > 1) {

                /*
                 * Découpe de la droite en deux demi-droites, puis en segments
                 */
                Collections.sort(points);
                final Point2D point2DFirst = points.get(0);
                final Point2D point2DLast = points.get(points.size() - 1);
                final Vector2D directorVector1 = new Vector2D(point2DFirst, point2DLast);
                final Vector2D directorVector2 = new Vector2D(point2DLast, point2DFirst);
                // The result order is: the half-line before the first point, then the segments in
                // point order, then the half-line after the last point.
                clippingHalfStraightLine(point2DFirst, directorVector2, getDefLine(),
                        lineDesignList);
                for (int i = 0; i < points.size() - 1; i++) {
                    final Point2D point2D = points.get(i);
                    final Point2D point2D2 = points.get(i + 1);
                    final Segment2D segment2D = new Segment2D(point2D, point2D2);
                    final Segment2DDesign sDesign = new Segment2DDesign(segment2D, getDefLine());
                    // Each segment inherits the selected-in-action state of the line being split.
                    sDesign.setSelectedInAction(isSelectedInAction());
                    lineDesignList.add(sDesign);
                }
                clippingHalfStraightLine(point2DLast, directorVector1, getDefLine(), lineDesignList);
            }
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        } catch (ElementBadDefinedtException e) {
            throw new NeverHappendException(e);
        }
        // The colour is applied to every piece at the end, including the half-lines added by
        // clippingHalfStraightLine.
        for (AbstractLineDesign<?> lineDesign : lineDesignList) {
            lineDesign.setColor(getColor());
        }
        return lineDesignList;
    }

    /**
     * symétrique de l'élément par rapport à la droite commme axe de symétrie
     *
     * @param element l'élément à symétrisé
     * @return l'élément symétrisé
     */
    @Override
    @Nullable
    public IsSelectedDesign<?> symetry(final IsSelectedDesign<?> element) {
        // This line is the axis. The element computes its own mirror image, and the result is cast
        // back to a selectable design.
        final IsSelectedDesign<?> symetryDesign =
                (IsSelectedDesign<?>) element.symetry(straightLine);
        return symetryDesign;
    }

    /**
     * Retourne la phase de la premiére ligne entre le découpage
     *
     * @param length longueur de la droite
     * @param segmentpart1 Longeur de la première partie du découpage
     * @param segmentpart2 Longeur de la seconde partie du découpage
     * @return la phase de la premiére ligne entre le découpage
     */
    static private double phase(final double length, final double segmentpart1, final double segmentpart2) {
        double phase;
        // A zero period is handled first, because adding 0 in the loop below would never end.
        if (segmentpart2 == 0) {
            phase = 0;
        } else {
            phase = length / 2 - (segmentpart1);
            // The two loops bring the value into [0, segmentpart2]. The returned phase is the
            // remaining part of the period and also lies in [0, segmentpart2].
            while (phase < 0) {
                phase = phase + segmentpart2;
            }
            while (phase > segmentpart2) {
                phase = phase - segmentpart2;
            }
            phase = segmentpart2 - phase;
        }
        return phase;
    }

}
