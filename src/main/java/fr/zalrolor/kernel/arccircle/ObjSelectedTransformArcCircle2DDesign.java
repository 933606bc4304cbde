/*
 * Builds transformed copies of the selected arc design. Each operation applies the geometry to the
 * ArcCircle2D, wraps the result in a new ArcCircle2DDesign with the same line definition, and
 * copies the colour and rank. No method here writes to the selected object itself, and the two
 * one-axis scalings return null.
 */
package fr.zalrolor.kernel.arccircle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedTransform;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Transformation d'un arc de cercle
 */
final class ObjSelectedTransformArcCircle2DDesign extends AbstractObjSelectedTransform<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 3289655888640214810L;

	/**
	 * Constructeur.
	 */
	ObjSelectedTransformArcCircle2DDesign() {
		super();
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign homothety(final Point2D ptRef, final double factor) {

		try {
			final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
			final ArcCircle2D arc = arcCircle.getArcCircle();
			// The arc is scaled uniformly about ptRef by factor, the only scaling that keeps it
			// circular.
			final ArcCircle2D arc2D = arc.homothety(ptRef, factor);
			final ArcCircle2DDesign arcCircle2D = new ArcCircle2DDesign(arc2D, arcCircle.getDefLine());
			arcCircle2D.setColor(arcCircle.getColor());
			// Colour and rank are copied so the copy keeps the source's look and stacking order;
			// only geometry differs.
			arcCircle2D.setRank(arcCircle.getRank());
			return arcCircle2D;
		} catch (final ElementBadDefinedtException e) {
			// The geometry comes from a valid arc, so a definition error from the constructor is
			// treated as impossible and wrapped.
			throw new NeverHappendException(e);
		}
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign homothetyX(final Point2D ptFixe, final double factor) {
		// Null is returned because scaling a single axis would turn the circle into an ellipse,
		// which a radius-based arc cannot hold; callers must handle null here and in homothetyY.
		return null;
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign homothetyY(final Point2D ptFixe, final double factor) {
		return null;
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign rotate(final Point2D ptRef, final double angle) {
		try {
			final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
			final ArcCircle2D arc = arcCircle.getArcCircle();
			final ArcCircle2D arc2D = arc.rotate(ptRef, angle);
			final AbstractDefLine defLine = arcCircle.getDefLine();
			final ArcCircle2DDesign arcCircle2D = new ArcCircle2DDesign(arc2D, defLine);
			arcCircle2D.setColor(arcCircle.getColor());
			arcCircle2D.setRank(arcCircle.getRank());
			return arcCircle2D;
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign symetry(final StraightLine2D sym) {
		try {
			final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
			// The mirroring is done by the line object, which receives the arc, rather than by the
			// arc itself.
			final ArcCircle2D arc = sym.symetry(arcCircle.getArcCircle());
			final ArcCircle2DDesign arcCircle2D = new ArcCircle2DDesign(arc, arcCircle.getDefLine());
			arcCircle2D.setColor(arcCircle.getColor());
			arcCircle2D.setRank(arcCircle.getRank());
			return arcCircle2D;
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign translation(final double deltaX, final double deltaY) {
		try {
			final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
			final ArcCircle2D arc = arcCircle.getArcCircle();
			final ArcCircle2D arc2D = arc.translation(deltaX, deltaY);
			final AbstractDefLine defLine = arcCircle.getDefLine();
			final ArcCircle2DDesign arcCircle2D = new ArcCircle2DDesign(arc2D, defLine);
			arcCircle2D.setColor(arcCircle.getColor());
			arcCircle2D.setRank(arcCircle.getRank());
			return arcCircle2D;
		} catch (final ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public ArcCircle2DDesign translation(final Vector2D vector) {
		// Delegates to the delta form with the vector's two components, so both translations give
		// the same result.
		return translation(vector.getAbscisse(), vector.getOrdonnee());
	}
}
