/*
 * Wraps a HalfStraightLine2D (a start point plus a direction) as a document element that can be
 * drawn, selected and split, with a line-style definition. The constructor gives an attribute
 * bundle (distance, in-action state, messages, search keys) a back-reference to this instance and
 * then builds the key. addElement places the element in a layer and links the start point to the
 * layer's point. draw clips the ray to the visible rectangle and paints either one stroke or two
 * offset segments. split cuts the ray into segments plus a trailing half-line, and the parallel,
 * orthogonal and bisector builders pass hsl to StraightLine2DMaker.
 */
package fr.zalrolor.kernel.halfstraightline;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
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
import fr.zalrolor.kernel.familly.IsBuildBisector;
import fr.zalrolor.kernel.familly.IsBuildOrthogonal;
import fr.zalrolor.kernel.familly.IsBuildParallel;
import fr.zalrolor.kernel.familly.IsbuildSymetry;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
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
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//CHECKSTYLE.OFF: FinalClass|HideUtilityClassConstructor
/**
 * HalfStraightLineDesign.
 *
 *
 */
//CHECKSTYLE.ON: FinalClass|HideUtilityClassConstructor
public class HalfStraightLine2DDesign
		extends AbstractLineDesign<HalfStraightLine2DDesign> 
		implements IsBuildParallel<HalfStraightLine2DDesign>, IsBuildOrthogonal<HalfStraightLine2DDesign>,
		IsbuildSymetry<HalfStraightLine2DDesign>, IsBuildBisector<HalfStraightLine2DDesign> {
	/**
	 * Precision for find element in list.
	 */
	private static final double PRECISION = 0.1;
    /**
     * Serial version UID.
     */
	private static final long serialVersionUID = 6033376377419073846L;
    /**
     * HalfStraightLine of a HalfStraightLineDesign.
	 */
	private HalfStraightLine2D hsl;
	
	/**
	 * Constructor.
	 * @param hsLine The HalfStraightLine
	 * @param line The line of element
	 * @throws ElementBadDefinedtException Exception
	 */
	public HalfStraightLine2DDesign(final HalfStraightLine2D hsLine, final AbstractDefLine line) throws ElementBadDefinedtException {
        super(new ObjAttributHalfStraightLine2DDesign(), line);
	    // The attribute bundle is created before this object exists, so its back-reference must be
	    // set before any of its helpers call getObj().
	    this.getObjAtt().setObj(this);
    	this.hsl = hsLine;
		// The null check runs only after super has received the line definition, so makeKey is
		// reached only when both arguments are non-null.
		if ((line == null) || (hsLine == null)) {
			throw new ElementBadDefinedtException();
		}
		makeKey();
    }
    
    @Override
    public List<Point2DDesign> addElement(final Layer layer) {
        // Returns null when the layer's element list rejects this element, an empty list when the
        // layer gives no reference point, and otherwise a one-item list.
        List<Point2DDesign> pointDesignList = null;
        if (layer.getElementList().add(this)) {
            pointDesignList = new ArrayList<Point2DDesign>();
            final Point2DDesign reference = layer.addElementToPoint(this, this.hsl.getPoint());
            if (reference != null) {
                pointDesignList.add(reference);
                // The start point is replaced by the layer's point object, so the half-line starts
                // on that point.
                this.hsl.setPoint(reference.getPoint());
            }
        }
        return pointDesignList;
    }
    /**
     * A half-line contributes no control points, so the list is left unchanged.
     */
    @Override public void addPointsControl(List<PointControl> list) {}
    
    @Nullable @Override
    public StraightLine2D buildBisectorStraightLine(final HalfStraightLine2D line) throws NotPossibleException{
    	return StraightLine2DMaker.makeBisectorStraightLine(line, this.hsl);
    }
    
    @Nullable @Override 
    public StraightLine2D buildBisectorStraightLine(final IsBuildBisector<?> line) throws NotPossibleException{
    	// Double dispatch: the other element builds the bisector against this half-line, so its
    	// own type chooses the pairing.
    	return line.buildBisectorStraightLine(this.hsl);
    }

    @Nullable @Override 
    public StraightLine2D buildBisectorStraightLine(final Segment2D segment) throws NotPossibleException{
    	return StraightLine2DMaker.makeBisectorStraightLine(this.hsl, segment);
    }
    
    @Nullable @Override
    public StraightLine2D buildOrthogonal(final Point2D point) {
    	return StraightLine2DMaker.makeOrthogonalStraightLine(point, this.getHalfStraightLine());
    }

    @Nullable @Override
    public List<StraightLine2D> buildParallel(final double offset) {
	    return StraightLine2DMaker.makeParallelStraightLine(offset, this.getHalfStraightLine());
    }

	@Nullable @Override
    public StraightLine2D buildParallel(final Point2D point) {
    	return StraightLine2DMaker.makeParallelStraightLine(point, this.getHalfStraightLine());
    }

	@Nullable @Override
	public HalfStraightLine2DDesign clone() {
		// super.clone is shallow, so the copy is then given its own half-line from hsl.clone()
		// instead of sharing the field.
		final HalfStraightLine2DDesign clone = (HalfStraightLine2DDesign) super.clone();
		clone.hsl = this.hsl.clone();
		return clone;
    }

	/**
	 *
	 *
	 * @param offset : "l'offset" de decalage
	 */
	@Override
	public AbstractLineDesign<?> decaler(final double offset) throws NotPossibleException {
		/* CHECKSTYLE:OFF */
		AbstractLineDesign<?> line = null;
		try {
			final Point2D pointLD = hsl.getPoint();
			final Vector2D v = hsl.getDirectorVector();
			final AbstractDefLine defL = getDefLine();
			// The normal (vy, -vx) is scaled to unit length; for v=(1,0) it is (0,-1), so an
			// offset of 2 moves the start point by (0,-2).
			final Vector2D n = new Vector2D(v.getOrdonnee(), -v.getAbscisse()).getUnitLength();
			final Point2D newPoint = (Point2D) pointLD.translation(n.getAbscisse() * offset, n.getOrdonnee() * offset);
			final HalfStraightLine2D halfline = new HalfStraightLine2D(newPoint, v);
			// The shifted half-line keeps the direction, the line definition and the colour of the
			// original.
			final HalfStraightLine2DDesign droite = new HalfStraightLine2DDesign(halfline, defL);
			droite.setColor(getColor());
			line = droite;
		/* CHECKSTYLE:ON */
		} catch (final NullVector2DException e) {
			// Both checked exceptions come from inputs taken from an existing element, so they are
			// rethrown as NeverHappendException.
			throw new NeverHappendException(e);
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
		return line;
	}

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    public void draw(final Graphics2D g, final int transY, final StrokePool pool, final RectangleClip2D clip, final Stroke strokeSelected,
            final DocVisuInfo docVisuInfo, final boolean colorMode, final boolean selectMode) {
        try {
        	// The current stroke and colour are saved here and restored once painting ends.
        	final Stroke actualStroke = g.getStroke();
        	final Color actualColor = g.getColor();
        	// The clip rectangle is shrunk by the display scale through the static scale helper.
        	final RectangleClip2D scale = scale(docVisuInfo.getDocDef(), docVisuInfo.getScale());
        	// The ray is expected to cross the scaled rectangle exactly once, at its exit point;
        	// any other count raises NeverHappendException.
        	final List<Point2D> points = this.hsl.intersection(new Rectangle2D(scale), false);
        	if (points.size() != 1) {
        		throw new NeverHappendException();
        	}
        	treatColor(g);
        	final Stroke strokeMine = treatStroke(docVisuInfo, pool, strokeSelected, 0.0f);
        	final Point2D start = this.hsl.getPoint();
        	final Point2D end = points.get(0);
        	// What is drawn is the segment from the start point to that exit point.
        	final Segment2D seg = new Segment2D(start, end);
        	final Point2D p1 = seg.getFirstPoint();
        	final Point2D p2 = seg.getSecondPoint();
        	final AbstractDefLine defLine = getDefLine();
        	// Continuous and dotted lines share one drawLine call, and the stroke built by
        	// treatStroke carries the difference.
        	if ((defLine instanceof DefLineContinuous) || (defLine instanceof DefLineDot)) {
        		final Point pInt1 = docVisuInfo.getPoint(transY, p1);
        		final Point pInt2 = docVisuInfo.getPoint(transY, p2);
		    	g.setStroke(strokeMine);
        		g.drawLine(pInt1.x, pInt1.y,  pInt2.x, pInt2.y);
        	} else if (defLine instanceof DefLineDouble) {
        		final DefLineDouble defl = (DefLineDouble) defLine;
        		final double longueur = seg.length();
        		final double dx = p2.getAbscisse() - p1.getAbscisse();
    			final double dy = p2.getOrdonnee() - p1.getOrdonnee();
        		final double long1 = defl.getLineOne().getThickness();
        		final double long2 = defl.getLineTwo().getThickness();
        		final double ecart = defl.getSpace();
				// d is half the distance between the centres of the two strokes, so each copy lies
				// d from the centre line; for thicknesses 2 and 2 with a space of 4, d = (1 + 4 +
				// 1) / 2 = 3.
				final double d = (long1 / 2 + ecart + long2 / 2) / 2;  // Distance du point a la droite
 				// (-dy, dx) / length is the unit normal. A and B are shifted by +d along it, and
 				// AD and BD by -d; with p1=(0,0), p2=(10,0) and d=3 this gives A=(0,3), B=(10,3),
 				// AD=(0,-3), BD=(10,-3).
 				final double ap = p1.getAbscisse() - d * (dy / longueur);
				final double op = p1.getOrdonnee() + d * (dx / longueur); //Ordonnee du point A 

				final double ag = p2.getAbscisse() - d * (dy / longueur);
				final double og = p2.getOrdonnee() + d * (dx / longueur); //Ordonnee du point B

				final double adp = p1.getAbscisse() + d * (dy / longueur);
				final double odp = p1.getOrdonnee() - d * (dx / longueur); //Ordonnee du point AD 

				final double adg = p2.getAbscisse() + d * (dy / longueur);
				final double odg = p2.getOrdonnee() - d * (dx / longueur); //Ordonnee du point BD

				final Point2D a = new Point2D(ap, op);		
				final Point2D b = new Point2D(ag, og);
				final Point2D ad = new Point2D(adp, odp);		
				final Point2D bd = new Point2D(adg, odg);
				try {
					final Segment2D seg1 = new Segment2D(a, b);
					final Segment2D seg2 = new Segment2D(ad, bd);
					// Each offset segment is drawn as a Segment2DDesign with its own sub-line
					// definition, so it applies its own thickness and stroke.
					final Segment2DDesign segment1 = new Segment2DDesign(seg1, defl.getLineOne());
	        		final Segment2DDesign segment2 = new Segment2DDesign(seg2, defl.getLineTwo());
	        		final Color color;
	        		// The element's own colour takes priority over the definition's colour, and
	        		// the in-action selection overrides both with red.
	        		if (this.getColor() != null) {
	        			color = this.getColor();
	        		} else {
	        			color = defLine.getColor();
	        		}
	        		final Color myColor;
	        		if (isSelectedInAction()) {
	        			myColor = Color.RED;
	        		} else {
	        			myColor = color;
	        		}
	        		segment1.setColor(myColor);
	        		segment2.setColor(myColor);
		        	segment1.draw(g, transY, pool, clip, strokeSelected, docVisuInfo, colorMode, selectMode);
		        	segment2.draw(g, transY, pool, clip, strokeSelected, docVisuInfo, colorMode, selectMode);
				} catch (final NullVector2DException e) {
					throw new NeverHappendException(e);
				} catch (final ElementBadDefinedtException e) {
					throw new NeverHappendException(e);
				}
        	}
        	// The graphics state saved at the start is put back so that later elements are
        	// unaffected.
        	g.setStroke(actualStroke);
        	g.setColor(actualColor);
		} catch (final NullVector2DException e) {
			throw new NeverHappendException(e);
		} catch (final NullRectangle2DException e) {
			throw new NeverHappendException(e);
		}
	}

    @Override
	public boolean equals(final Object obj) {
		boolean rep;
		if (this == obj) {
			rep = true;
		} else if (obj instanceof HalfStraightLine2DDesign) {
			// Equality and hashCode both depend only on the wrapped half-line, which keeps them
			// consistent.
			rep = ((HalfStraightLine2DDesign) obj).getHalfStraightLine().equals(this.getHalfStraightLine());
		} else {
			rep = false;
		}
		return rep;
	}

    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        final List<AbstractElementDesign<?>> list = new ArrayList<AbstractElementDesign<?>>();
        // A half-line is not composite, so the list holds only itself.
        list.add(this);
        return list;
    }

    @Override public double getAngle() {
	    return getHalfStraightLine().getAngle();
    }
    
    @Override 
	public AbstractLine<?> getElement() {
    	return getHalfStraightLine();
    }

    @Override
    public AbstractLineDesign<?> getFullElementDesign() {
        return this;
    }

    /**
	 * @return the hsl
	 */
	public HalfStraightLine2D getHalfStraightLine() {
		return this.hsl;
	}

	@Nullable @Override
	public String getInformation(final Document document) {
		/* CHECKSTYLE:OFF */
		final StringBuilder str = new StringBuilder();
	    final double angle = hsl.getAngle();
	    // Converts radians to degrees and rounds to three decimals with floor(x*1000+0.5)/1000;
	    // for example π/6 gives 30.0.
	    double newAngle = angle * 360 / (2 * Math.PI);
	    newAngle = Math.floor(newAngle * 1000.0 + 0.5) / 1000.0;
	    final String angleStr = Double.toString(newAngle);
		final int smallFont = KernelUtilsHtml.FONT_SIZE_SMALL;
	    final int bigFont = KernelUtilsHtml.FONT_SIZE_BIG;
	    // The HTML holds a translated title followed by a one-row table showing the angle in
	    // degrees.
	    KernelUtilsHtml.startHtml(str);
	    KernelUtilsHtml.title(str, AbstractTranslation.getInstance().translateStr("Demi-droite"), bigFont);
	    KernelUtilsHtml.separator(str, " ");
	    KernelUtilsHtml.startTable(str);
	    KernelUtilsHtml.line(str, AbstractTranslation.getInstance().translateStr("Angle d\u2019inclinaison : "), angleStr + "\u00b0", smallFont);
	    KernelUtilsHtml.endTable(str);
	    KernelUtilsHtml.endHtml(str);
	    /* CHECKSTYLE:ON */
	    return str.toString();
	}	

	@Override 
	public int hashCode() {
		return getHalfStraightLine().hashCode();
	}

	@Override 
	public boolean inside(final RectangleClip2D object) {
		// Always false for a half-line.
		return false;
	}

	/**
	 *
	 *
	 * @param points
	 *             : line's list of points
	 * @throws NotPossibleException always
	 */
	@Override
	public StraightLine2DDesign prolonger(final List<Point2D> points) throws NotPossibleException {
		// Extending is not supported for a half-line, so every call throws.
		throw new NotPossibleException();
	}

	@SuppressWarnings("null")
    @Nullable @Override 
	public LineDesignList<? extends AbstractLineDesign<?>> split(final List<Point2D> list, final List<Point2D> removedPoints) {
		final LineDesignList<AbstractLineDesign<?>> elems = new LineDesignList<AbstractLineDesign<?>>();
		try {
			final Point2D startPoint = hsl.getPoint();
			// removePoint is applied to the caller's removedPoints and to a copy of list, so list
			// itself is not changed; cut points within PRECISION of the start are dropped.
			removePoint(removedPoints, startPoint, HalfStraightLine2DDesign.PRECISION);
			final List<Point2D> allPoints = new ArrayList<Point2D>(list);
			removePoint(allPoints, startPoint, HalfStraightLine2DDesign.PRECISION);
			// When no cut point remains, the result is an empty list.
			if (!allPoints.isEmpty()) {
				// The start point is added back so that, after sorting by Point2D's natural order,
				// consecutive pairs form the segments between start and cuts.
				allPoints.add(startPoint);
				Collections.sort(allPoints);
				final Point2D firstPointTmp = allPoints.get(0);
				final Point2D lastPointTmp = allPoints.get(allPoints.size() - 1);
				// For start (0,0), direction (1,0) and a cut at (5,0) sorted as [(0,0),(5,0)], one
				// segment is made, the direction matches vPositive, and the trailing half-line
				// leaves from (5,0).
				final Vector2D vPositive = new Vector2D(firstPointTmp, lastPointTmp);
				final Vector2D vNegative = new Vector2D(lastPointTmp, firstPointTmp);
				final Vector2D actualVector = hsl.getDirectorVector();
				for (int index = 0; index < allPoints.size() - 1; index++) {
					final Point2D start = allPoints.get(index);
					final Point2D arrivee = allPoints.get(index + 1);
					final Segment2D seg = new Segment2D(start, arrivee);
					final Segment2DDesign segment = new Segment2DDesign(seg, getDefLine());
                    // The segments inherit the in-action selection state of the half-line.
                    segment.setSelectedInAction(isSelectedInAction());
					elems.add(segment);
				}
				if (actualVector.isTheSameDirection(vPositive)) {
					clippingHalfStraightLine(lastPointTmp, vPositive, getDefLine(), elems);
				} else {
					clippingHalfStraightLine(firstPointTmp, vNegative, getDefLine(), elems);
				}
			}
		} catch (final NullVector2DException e) {
			throw new NeverHappendException(e);
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
        // The colour is applied after clippingHalfStraightLine has added the trailing piece, so
        // every piece gets it.
        for (final AbstractLineDesign<?> abstractLineDesign : elems) {
            abstractLineDesign.setColor(getColor()); 
        }
		return elems;
	}
	
	@Nullable @SuppressWarnings("unchecked") @Override 
	public IsSelectedDesign<?> symetry(final IsSelectedDesign<?> obj) {
		// The mirror axis is the full straight line through the start point along the half-line's
		// vector.
		return (IsSelectedDesign<?>) obj.symetry(new StraightLine2D(this.hsl.getPoint(), this.hsl.getVect()));
	}
	
	/**
	 * 
	 * @param pInit rectangle
	 * @param h homothety ratio
	 * @return rectangle
	 * @throws NullRectangle2DException exception
	 */
	private static RectangleClip2D scale(final RectangleClip2D pInit, final double h) throws NullRectangle2DException {
		// Both corners are scaled about the origin by 1/h, so with h=2 the corners (0,0) and
		// (200,100) become (0,0) and (100,50).
		final Point2D origin = new Point2D(0.0, 0.0);
	    final Point2D pA = pInit.getPointTopLeft();
	    final Point2D pB = pInit.getPointBottomRight();
	    final Point2D pAScale = (Point2D) pA.homothety(origin, 1 / h);
	    final Point2D pBScale = (Point2D) pB.homothety(origin, 1 / h);
	    return new RectangleClip2D(pAScale, pBScale, false);
	}
}
