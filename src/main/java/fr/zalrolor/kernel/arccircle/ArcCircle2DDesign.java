package fr.zalrolor.kernel.arccircle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.data.AngleSort;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractExtremityLineDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsCurveDesign;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtilsHtml;
import fr.zalrolor.makers.Segment2DMaker;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cette classe décrit un arc de cercle dessiné.<br>
 * L'arc est parcouru dans le sens trigonométrique, de son premier point vers son second point.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public final class ArcCircle2DDesign extends AbstractExtremityLineDesign<ArcCircle2DDesign> implements IsCurveDesign<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 2317520441470613622L;

	/**
	 * La précision des points de découpe (distance sous laquelle deux points sont confondus).
	 */
	private static final double PRECISION = 1.0e-01;

	/**
	 * La précision angulaire.
	 */
	private static final double PRECISION_ANGLE = 1.0e-09;

	/**
	 * Un tour complet.
	 */
	private static final double TWO_PI = 2.0 * Math.PI;

	/**
	 * L'arc de cercle.
	 */
	private ArcCircle2D arcCircle;

	/**
	 * Constructeur d'un arc de cercle dessiné.
	 *
	 * @param inArcCircle l'arc de cercle calculé.
	 * @param inDefLine la définition du trait.
	 * @throws ElementBadDefinedtException si l'arc est <code>null</code>.
	 */
	public ArcCircle2DDesign(final ArcCircle2D inArcCircle, final AbstractDefLine inDefLine) throws ElementBadDefinedtException {
		// The served parts are bound to this object before the null check, so they point at it
		// even when the constructor throws.
		super(new ObjAttributArcCircle2DDesign(), new ObjAttributArcCircleSelected(), inDefLine);
		getObjAtt().setObj(this);
		final IsAttributObjSelected<ArcCircle2DDesign> objAttSelected = getObjAttSelected();
		objAttSelected.initObj(this);
		if (inArcCircle == null) {
			throw new ElementBadDefinedtException();
		}
		this.arcCircle = inArcCircle;
		// These calls run only after the null check, so the arc they read is never null.
		setClipping(makeClipping());
		setClippingExactly(makeClippingExactly());
		makeKey();
	}

	/** {@inheritDoc} */
	@Override
	public void addElement(final Document document) {
		// Rien à faire.
	}

	/**
	 * Ajoute l'arc au calque et l'attache à ses deux extrémités et à son centre.
	 *
	 * @param layer le calque.
	 * @return les points créés dans le calque, <code>null</code> si l'arc y est déjà.
	 */
	@Override
	@Nullable
	public List<Point2DDesign> addElement(final Layer layer) {
		// Null, not an empty list, means the layer already held this arc and nothing was attached.
		List<Point2DDesign> listPointAttach = null;
		if (layer.getElementList().add(this)) {
			listPointAttach = new ArrayList<>();
			final Point2DDesign startPoint = layer.addElementToPoint(this, getFirstPoint());
			if (startPoint != null) {
				listPointAttach.add(startPoint);
				// The extremity is moved onto the layer's point so that the arc and the point
				// share the same coordinates.
				setFirstPoint(startPoint.getPoint());
			}
			final Point2DDesign endPoint = layer.addElementToPoint(this, getSecondPoint());
			if (endPoint != null) {
				listPointAttach.add(endPoint);
				setSecondPoint(endPoint.getPoint());
			}
			// The center is attached to the layer but the arc is not moved onto it.
			final Point2DDesign centerPoint = layer.addElementToPoint(this, this.arcCircle.getCenter());
			if (centerPoint != null) {
				listPointAttach.add(centerPoint);
			}
		}
		return listPointAttach;
	}

	/** {@inheritDoc} */
	@Override
	public void addPointsControl(final List<PointControl> listPoints) {
		listPoints.add(new PointControl(this.arcCircle.getFirstPoint(), PointControl.EXTREMITY));
		listPoints.add(new PointControl(this.arcCircle.getSecondPoint(), PointControl.EXTREMITY));
		listPoints.add(new PointControl(this.arcCircle.getMiddlePoint(), PointControl.MIDDLE));
		listPoints.add(new PointControl(this.arcCircle.getCenter(), PointControl.CENTER));
	}

	/** {@inheritDoc} */
	@Override
	public void addSpecificMenu() {
		// Comportement par défaut.
	}

	/**
	 * Construit les droites tangentes à cet arc et à un autre arc de cercle.
	 *
	 * @param inArcCircle l'autre arc.
	 * @return les droites tangentes.
	 * @throws NotPossibleException si aucune tangente n'existe.
	 */
	@Override
	public List<StraightLine2D> buildTangent(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
		final List<StraightLine2D> lines = new ArrayList<>();
		for (final Segment2D segment : buildTangentSegment(inArcCircle)) {
			lines.add(toStraightLine(segment));
		}
		return lines;
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/**
	 * Construit les droites tangentes à cet arc et à un cercle.
	 *
	 * @param inCircle le cercle.
	 * @return les droites tangentes.
	 * @throws NotPossibleException si aucune tangente n'existe.
	 */
	@Override
	public List<StraightLine2D> buildTangent(final Circle2DDesign inCircle) throws NotPossibleException {
		return StraightLine2DMaker.makeTangentTwoCircleStraightLine(inCircle.getCircle(), this.arcCircle);
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final Ellipse2DDesign inEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<StraightLine2D> buildTangent(final IsCurveDesign<?> inCurve) throws NotPossibleException {
		// Double dispatch: the other curve picks its own overload typed on this class.
		return inCurve.buildTangent(this);
	}

	/**
	 * Construit les droites passant par un point et tangentes à l'arc : les tangentes au cercle support
	 * dont le point de contact est sur l'arc.
	 *
	 * @param inPoint le point.
	 * @return les droites tangentes.
	 * @throws NotPossibleException si aucune tangente n'existe.
	 */
	@Override
	public List<StraightLine2D> buildTangent(final Point2D inPoint) throws NotPossibleException {
		final List<StraightLine2D> lines = new ArrayList<>();
		final Point2D center = this.arcCircle.getCenter();
		// Tangents to the full supporting circle, filtered below to those touching the arc itself.
		for (final StraightLine2D line : StraightLine2DMaker.makeTangentCircleStraightLine(inPoint, makeCircle())) {
			final Point2D point = line.getPoint();
			final Vector2D direction = line.getDirectorVector().getUnitLength();
			final double dirX = direction.getAbscisse();
			final double dirY = direction.getOrdonnee();
			// The contact point is the center projected onto the tangent: abscissa = (center -
			// point) · unit direction. With a line through (0, 5) along (1, 0) and a center at (3,
			// 0), abscissa = 3 and contact = (3, 5).
			final double abscissa = (center.getAbscisse() - point.getAbscisse()) * dirX + (center.getOrdonnee() - point.getOrdonnee()) * dirY;
			final Point2D contact = new Point2D(point.getAbscisse() + abscissa * dirX, point.getOrdonnee() + abscissa * dirY);
			if (containsAngle(angleOf(contact))) {
				lines.add(line);
			}
		}
		if (lines.isEmpty()) {
			throw new NotPossibleException();
		}
		return lines;
	}

	/**
	 * Construit les segments tangents à cet arc et à un autre arc de cercle : les segments tangents
	 * au cercle support de cet arc et à l'autre arc dont le point de contact est sur cet arc.
	 *
	 * @param inArcCircle l'autre arc.
	 * @return les segments tangents.
	 * @throws NotPossibleException si aucune tangente n'existe.
	 */
	@Override
	public List<Segment2D> buildTangentSegment(final ArcCircle2DDesign inArcCircle) throws NotPossibleException {
		final List<Segment2D> segments = new ArrayList<>();
		// The other arc is passed whole; only this arc's opening is checked, and only on the
		// segment's first point.
		for (final Segment2D segment : Segment2DMaker.makeTangentTwoCircleSegment(makeCircle(), inArcCircle.arcCircle)) {
			if (containsAngle(angleOf(segment.getFirstPoint()))) {
				segments.add(segment);
			}
		}
		if (segments.isEmpty()) {
			throw new NotPossibleException();
		}
		return segments;
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final ArcEllipse2DDesign inArcEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/**
	 * Construit les segments tangents à cet arc et à un cercle.
	 *
	 * @param inCircle le cercle.
	 * @return les segments tangents.
	 * @throws NotPossibleException si aucune tangente n'existe.
	 */
	@Override
	public List<Segment2D> buildTangentSegment(final Circle2DDesign inCircle) throws NotPossibleException {
		return Segment2DMaker.makeTangentTwoCircleSegment(inCircle.getCircle(), this.arcCircle);
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final Ellipse2DDesign inEllipse) throws NotPossibleException {
		throw new NotPossibleException();
	}

	/** {@inheritDoc} */
	@Override
	public List<Segment2D> buildTangentSegment(final IsCurveDesign<?> inCurve) throws NotPossibleException {
		return inCurve.buildTangentSegment(this);
	}

	/** {@inheritDoc} */
	@Override
	@Nullable
	public ArcCircle2DDesign clone() {
		final ArcCircle2DDesign clone = super.clone();
		clone.arcCircle = this.arcCircle.clone();
		return clone;
	}

	/**
	 * Décale l'arc : l'arc de même centre et de mêmes angles dont le rayon est augmenté de la distance.
	 *
	 * @param inOffset la distance (négative vers le centre).
	 * @return l'arc décalé, <code>null</code> si le rayon devient négatif ou nul.
	 * @throws NotPossibleException si l'arc décalé n'est pas constructible.
	 */
	@Override
	@Nullable
	public AbstractLineDesign<?> decaler(final double inOffset) throws NotPossibleException {
		ArcCircle2DDesign arcOffset = null;
		// With radius 5, an offset of -2 gives 3; an offset of -5 gives 0, so null is returned.
		final double radius = this.arcCircle.getRadius() + inOffset;
		if (radius > 0.0) {
			try {
				final ArcCircle2D arc = new ArcCircle2D(this.arcCircle.getCenter(), radius, this.arcCircle.getAngleStart(),
						this.arcCircle.getAngleEnd());
				arcOffset = new ArcCircle2DDesign(arc, getDefLine());
				arcOffset.setColor(getColor());
			} catch (final ElementBadDefinedtException e) {
				// The constructor throws only on a null arc, and the arc built here is never null.
				throw new NeverHappendException(e);
			}
		}
		return arcOffset;
	}

	/** {@inheritDoc} */
	@Override
	public void delete(final Document document) {
		// Rien à faire.
	}

	/**
	 * Teste l'égalité de l'arc, de la définition du trait et de la couleur.
	 *
	 * @param other l'autre objet.
	 * @return <code>true</code> si les deux arcs dessinés sont identiques.
	 */
	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof ArcCircle2DDesign) {
			final ArcCircle2DDesign arc = (ArcCircle2DDesign) other;
			return arc.arcCircle.equals(this.arcCircle) && arc.getDefLine().equals(getDefLine()) && Utils.equalsColor(arc.getColor(), getColor());
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public List<AbstractElementDesign<?>> getAllCompositeElems() {
		final List<AbstractElementDesign<?>> listElem = new ArrayList<>();
		listElem.add(this);
		return listElem;
	}

	/**
	 * Retourne l'arc de cercle calculé.
	 *
	 * @return l'arc de cercle.
	 */
	public ArcCircle2D getArcCircle() {
		return this.arcCircle;
	}

	/** {@inheritDoc} */
	@Override
	public ArcCircle2D getElement() {
		return this.arcCircle;
	}

	/**
	 * Retourne le cercle complet qui porte l'arc.
	 *
	 * @return le cercle dessiné.
	 */
	@Override
	public AbstractLineDesign<?> getFullElementDesign() {
		try {
			return new Circle2DDesign(makeCircle(), getDefLine());
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Retourne le texte d'information de l'arc : rayon, angles et longueur.
	 *
	 * @param document le document (pour l'unité).
	 * @return le texte HTML.
	 */
	@Override
	public String getInformation(final Document document) {
		final StringBuilder sBuilder = new StringBuilder();
		final String unit = document.getUnit();
		final UnitMeasure unitMeasure = UnitMeasure.getInstance();
		final String abreviation = unitMeasure.getAbreviation(unit);
		final String radius = Double.toString(round(unitMeasure.getInUnit(unit, this.arcCircle.getRadius())));
		final String angleStart = Double.toString(round(Math.toDegrees(this.arcCircle.getAngleStart())));
		final String angleEnd = Double.toString(round(Math.toDegrees(this.arcCircle.getAngleEnd())));
		final String length = Double.toString(round(unitMeasure.getInUnit(unit, this.arcCircle.length())));
		final int fontSizeSmall = KernelUtilsHtml.FONT_SIZE_SMALL;
		final AbstractTranslation translation = AbstractTranslation.getInstance();
		KernelUtilsHtml.startHtml(sBuilder);
		KernelUtilsHtml.title(sBuilder, translation.translateStr("Arc de cercle"), KernelUtilsHtml.FONT_SIZE_BIG);
		KernelUtilsHtml.separator(sBuilder, " ");
		KernelUtilsHtml.startTable(sBuilder);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Rayon : "), radius + " " + abreviation, fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Angle de départ : "), angleStart + "°", fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Angle d’arrivée : "), angleEnd + "°", fontSizeSmall);
		KernelUtilsHtml.line(sBuilder, translation.translateStr("Longueur : "), length + " " + abreviation, fontSizeSmall);
		KernelUtilsHtml.endTable(sBuilder);
		KernelUtilsHtml.endHtml(sBuilder);
		return sBuilder.toString();
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// Only the arc is hashed: designs equal by the method above have equal arcs, so they share
		// a hash code.
		return this.arcCircle.hashCode();
	}

	/** {@inheritDoc} */
	@Override
	public boolean inside(final RectangleClip2D inClip) {
		return inClip.inside(this.arcCircle.getClipping());
	}

	/**
	 * Prolonge l'arc jusqu'à l'un des points : parmi les arcs du même cercle allant d'une extrémité
	 * à l'un des points et contenant cet arc, celui de plus petite ouverture.
	 *
	 * @param inListPoints les points d'arrivée possibles.
	 * @return l'arc prolongé.
	 * @throws NotPossibleException si aucun prolongement n'existe.
	 */
	@Override
	public ArcCircle2DDesign prolonger(final List<Point2D> inListPoints) throws NotPossibleException {
		final Point2D first = this.arcCircle.getFirstPoint();
		final Point2D second = this.arcCircle.getSecondPoint();
		final double extent = extent(this.arcCircle);
		ArcCircle2D best = null;
		double bestExtent = 0.0;
		for (final Point2D point : inListPoints) {
			// A point on an extremity cannot lengthen the arc.
			if (point.distance(first) < PRECISION || point.distance(second) < PRECISION) {
				continue;
			}
			final List<ArcCircle2D> candidates = new ArrayList<>(2);
			// The first candidate keeps the start and lengthens the end; the second keeps the end
			// and lengthens the start.
			addArc(candidates, first, point);
			addArc(candidates, point, second);
			for (final ArcCircle2D candidate : candidates) {
				final double candidateExtent = extent(candidate);
				// The margin keeps out a candidate that is the current arc itself. For an arc from
				// 0 to π/2 and a point at π, the candidates open π and 3π/2; both qualify and π
				// wins.
				final boolean include = candidateExtent > extent + PRECISION_ANGLE
						&& (sameAngle(candidate.getAngleStart(), this.arcCircle.getAngleStart())
								|| sameAngle(candidate.getAngleEnd(), this.arcCircle.getAngleEnd()));
				if (include && (best == null || candidateExtent < bestExtent)) {
					best = candidate;
					bestExtent = candidateExtent;
				}
			}
		}
		if (best == null) {
			throw new NotPossibleException();
		}
		try {
			final ArcCircle2DDesign arcProlonged = new ArcCircle2DDesign(best, getDefLine());
			arcProlonged.setColor(getColor());
			return arcProlonged;
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Découpe l'arc aux points donnés, rangés dans le sens de parcours depuis le premier point.<br>
	 * Un arc fermé (premier et second points confondus) donne autant d'arcs que de points.
	 *
	 * @param listPointsLine1 les points de découpe sur l'arc.
	 * @param listPointsLine2 les points de découpe sur l'autre élément (les extrémités de l'arc en sont retirées).
	 * @return les arcs obtenus, vide si aucun point ne découpe l'arc.
	 */
	@Override
	public LineDesignList<ArcCircle2DDesign> split(final List<Point2D> listPointsLine1, final List<Point2D> listPointsLine2) {
		final LineDesignList<ArcCircle2DDesign> listSplit = new LineDesignList<>();
		final Point2D startPoint = getFirstPoint();
		final Point2D endPoint = getSecondPoint();
		final boolean closed = startPoint.distance(endPoint) < PRECISION;
		// The first list is copied, so the caller's list is not changed; the second list below is
		// changed in place.
		final List<Point2D> points = new ArrayList<>(listPointsLine1);
		removePoint(points, startPoint, PRECISION);
		removePoint(points, endPoint, PRECISION);
		removePoint(listPointsLine2, startPoint, PRECISION);
		removePoint(listPointsLine2, endPoint, PRECISION);
		final List<AngleSort> sorted = new ArrayList<>();
		for (final Point2D point : points) {
			// Points are ranked by their angle past the start, in [0, 2π[, which gives the order
			// along the arc.
			sorted.add(new AngleSort(point, normalize(angleOf(point) - this.arcCircle.getAngleStart())));
		}
		Collections.sort(sorted);
		final List<Point2D> cuts = new ArrayList<>();
		cuts.add(startPoint);
		for (final AngleSort angleSort : sorted) {
			cuts.add(angleSort.getPoint());
		}
		// On a closed arc the last piece ends back at the start point.
		cuts.add(closed ? startPoint : endPoint);
		// Only the start and the end means no cut, so the list stays empty.
		if (cuts.size() > 2) {
			try {
				for (int i = 0; i < cuts.size() - 1; i++) {
					final ArcCircle2D arc = new ArcCircle2D(this.arcCircle.getCenter(), this.arcCircle.getRadius(), cuts.get(i), cuts.get(i + 1));
					final ArcCircle2DDesign arcDesign = new ArcCircle2DDesign(arc, getDefLine());
					arcDesign.setColor(getColor());
					// Each piece keeps the colour and the selection state of the split arc.
					arcDesign.setSelectedInAction(isSelectedInAction());
					arcDesign.setSelected(getSelected());
					listSplit.add(arcDesign);
				}
			} catch (final NotPossibleException e) {
				throw new NeverHappendException(e);
			} catch (final ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}
		}
		return listSplit;
	}

	/**
	 * Donne l'angle polaire d'un point autour du centre de l'arc.
	 *
	 * @param point le point.
	 * @return l'angle en radians.
	 */
	private double angleOf(final Point2D point) {
		final Point2D center = this.arcCircle.getCenter();
		return Math.atan2(point.getOrdonnee() - center.getOrdonnee(), point.getAbscisse() - center.getAbscisse());
	}

	/**
	 * Teste si un angle polaire est dans l'ouverture de l'arc.
	 *
	 * @param angle l'angle en radians.
	 * @return <code>true</code> si l'angle est entre l'angle de départ et l'angle d'arrivée.
	 */
	private boolean containsAngle(final double angle) {
		final double extent = extent(this.arcCircle);
		// For a start of π/4 and an opening of π/2, an angle of π/2 gives π/4 and is inside; an
		// angle of 0 gives 7π/4 and is outside.
		final double fromStart = normalize(angle - this.arcCircle.getAngleStart());
		// A value just below 2π is a point a rounding error before the start, so it counts as
		// inside.
		return fromStart <= extent + PRECISION_ANGLE || fromStart >= TWO_PI - PRECISION_ANGLE;
	}

	/**
	 * Ajoute à une liste l'arc du même cercle allant d'un point à un autre, s'il existe.
	 *
	 * @param arcs la liste.
	 * @param start le point de départ.
	 * @param end le point d'arrivée.
	 */
	private void addArc(final List<ArcCircle2D> arcs, final Point2D start, final Point2D end) {
		try {
			arcs.add(new ArcCircle2D(this.arcCircle.getCenter(), this.arcCircle.getRadius(), start, end));
		} catch (final NotPossibleException e) {
			// Point confondu avec une extrémité : pas d'arc.
		}
	}

	/**
	 * Construit le cercle qui porte l'arc.
	 *
	 * @return le cercle.
	 */
	private Circle2D makeCircle() {
		try {
			return new Circle2D(this.arcCircle.getCenter(), this.arcCircle.getRadius());
		} catch (final NotPossibleException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Donne l'ouverture d'un arc, dans ]0, 2π] (un arc fermé a une ouverture de 2π).
	 *
	 * @param arc l'arc.
	 * @return l'ouverture en radians.
	 */
	private static double extent(final ArcCircle2D arc) {
		final double extent = normalize(arc.getAngleEnd() - arc.getAngleStart());
		// Equal start and end angles mean a full turn, not an empty arc.
		return extent < PRECISION_ANGLE ? TWO_PI : extent;
	}

	/**
	 * Teste si deux angles sont égaux à un tour près.
	 *
	 * @param angle1 le premier angle.
	 * @param angle2 le second angle.
	 * @return <code>true</code> si les angles désignent la même direction.
	 */
	private static boolean sameAngle(final double angle1, final double angle2) {
		final double difference = normalize(angle1 - angle2);
		return difference < PRECISION_ANGLE || difference > TWO_PI - PRECISION_ANGLE;
	}

	/**
	 * Ramène un angle dans [0, 2π[.
	 *
	 * @param angle l'angle en radians.
	 * @return l'angle équivalent dans [0, 2π[.
	 */
	private static double normalize(final double angle) {
		// Java's % keeps the sign of the dividend: -π/2 % 2π is -π/2, which the step below turns
		// into 3π/2.
		double result = angle % TWO_PI;
		if (result < 0.0) {
			result += TWO_PI;
		}
		return result;
	}

	/**
	 * Arrondit une valeur au millième.
	 *
	 * @param value la valeur.
	 * @return la valeur arrondie.
	 */
	private static double round(final double value) {
		// Halves round upward: 1.2345 gives 1.235 and -1.2345 gives -1.234.
		return Math.floor(value * 1000.0 + 0.5) / 1000.0;
	}

	/**
	 * Donne la droite qui porte un segment.
	 *
	 * @param segment le segment.
	 * @return la droite.
	 */
	private static StraightLine2D toStraightLine(final Segment2D segment) {
		try {
			// A tangent segment is taken to have distinct ends, so a null director vector is
			// treated as impossible.
			return new StraightLine2D(segment.getFirstPoint(), segment.getSecondPoint());
		} catch (final NullVector2DException e) {
			throw new NeverHappendException(e);
		}
	}
}
