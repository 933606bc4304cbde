/*
 * Draws an arc-of-circle design into a Graphics2D and, when it is selected, its selection frame
 * and handles. draw turns the document arc (centre, radius, start and end angles in radians) into
 * a pixel frame through DocVisuInfo, then picks a path by line definition. Continuous and dotted
 * lines are drawn directly, with less detail at small pixel sizes; a double line is split into two
 * concentric arcs, each drawn with its own sub-definition. drawSelected first calls draw, then
 * adds the frame and handles from the selection data, building default data when none is in
 * progress.
 */
package fr.zalrolor.kernel.arccircle;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.definition.line.DefLineDouble;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Arc2D;

/**
 * Cette classe permet le dessin d'un objet.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class ObjSelectedDrawArcCircle2DDesign extends
		AbstractObjSelectedDraw<ArcCircle2DDesign> {

	/**
	 * Le serial UID.
	 */
	private static final long serialVersionUID = 1025270453055491023L;

	/**
	 * L'optimisation pour les lignes.
	 */
	private static final int OPTIM_LINE = 10;

	/**
	 * Constructeur.
	 */
	ObjSelectedDrawArcCircle2DDesign() {
		super();
	}

	/** {@inheritDoc} */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
	@Override
	public void draw(final Graphics2D g2d, final int pos, final StrokePool strokePool,
			final RectangleClip2D recClip, final Stroke selecStroke,
			final DocVisuInfo docVisuInfo, final boolean onlyTopo,
			final boolean onlySelec) {
		// Sauvegarde du stroke
		final Stroke sauvStroke = g2d.getStroke();

		// la couleur
		final Color sauv = g2d.getColor();

		// l'arc de cercle
		final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
		// The stroke and colour were saved just above because the arc's own settings go onto the
		// shared Graphics2D from here on; both are put back at the end so later elements are not
		// affected.
		arcCircle.treatColor(g2d);

		// le trait
		final Stroke stroke = arcCircle.treatStroke(docVisuInfo, strokePool, selecStroke,
				0.0F);

		final ArcCircle2D arc = arcCircle.getArcCircle();
		final double rayon = arc.getRadius();
		// Twice the radius, the width and height of the square frame around the full circle that
		// Arc2D needs; a radius of 5 gives 10.
		final double rayonDemi = 2 * rayon;
		final Point2D centre = arc.getCenter();

		// le coin supérieur gauche du cadre de l'arc
		final double posX = centre.getAbscisse() - rayon;
		// The upper edge is the centre ordinate plus the radius, so the document y axis points up;
		// centre (10, 20) with radius 5 gives the corner (5, 25) before pixel conversion.
		final double posY = centre.getOrdonnee() + rayon;
		// Both angles are in radians here; they are turned into degrees only when the Arc2D is
		// built.
		final double angle1 = arc.getAngleStart();
		final double angle2 = arc.getAngleEnd();

		// le coin en pixels
		final Point point = docVisuInfo.getPoint(pos, new Point2D(posX, posY));

		// la taille
		final int size = docVisuInfo.getPoints(pos, rayonDemi);

		final AbstractDefLine defLine = arcCircle.getDefLine();
		// Continuous and dotted lines share one path and differ only in the stroke from
		// treatStroke; any line definition that is neither these nor double draws nothing.
		if (defLine instanceof DefLineContinuous || defLine instanceof DefLineDot) {
			final Point2D first = arcCircle.getFirstPoint();
			final Point2D last = arcCircle.getSecondPoint();
			final Point ptSt = docVisuInfo.getPoint(pos, first);
			final Point pt1Foin = docVisuInfo.getPoint(pos, last);

			g2d.setStroke(stroke);
			// The pixel size picks the detail: at 1 pixel or less a single dot is drawn at the
			// frame corner; below OPTIM_LINE (10) the straight chord between the two end points is
			// drawn; otherwise the true arc is drawn. A diameter of 6 pixels therefore gives a
			// chord.
			if (size <= 1) {
				g2d.drawLine(point.x, point.y, point.x, point.y);
			} else if (size < OPTIM_LINE) {
				g2d.drawLine(ptSt.x, ptSt.y, pt1Foin.x, pt1Foin.y);
			} else {

				// Arc2D takes a start in degrees and an extent rather than an end angle, so the
				// extent is end minus start: start 0 and end π/2 give 0° and an extent of 90°.
				// OPEN draws neither chord nor radii.
				final Arc2D.Double arcD = new Arc2D.Double(point.x, point.y, size,
						size, Utils.radiansToDegrees(angle1), Utils.radiansToDegrees(angle2
								- angle1), Arc2D.OPEN);

				// le dessin de l'arc
				g2d.draw(arcD);
			}
		} else if (defLine instanceof DefLineDouble) {

			final DefLineDouble defLineDouble = (DefLineDouble) defLine;
			final double thickness = defLineDouble.getThickness();
			final AbstractDefLine defLineOne = defLineDouble.getLineOne();
			final double thicknessOne = defLineOne.getThickness();
			final AbstractDefLine defLineTwo = defLineDouble.getLineTwo();
			final double thicknessTwo = defLineTwo.getThickness();

			// Each sub-line is placed so that its outer edge meets the edge of the total
			// thickness. Radius 10, total thickness 4 and sub-thicknesses 1 give radius1 = 10 + 2
			// − 0.5 = 11.5 and radius2 = 10 − 2 + 0.5 = 8.5.
			final double radius1 = rayon + thickness / 2.0 - thicknessOne / 2.0;
			final double radius2 = rayon - thickness / 2.0 + thicknessTwo / 2.0;
			try {
				// These radii come from a valid arc, so the checked exceptions of the constructors
				// are treated as impossible and wrapped in NeverHappendException.
				final ArcCircle2D arcCircle1 = new ArcCircle2D(centre, radius1, angle1, angle2);
				final ArcCircle2D arcCircle2 = new ArcCircle2D(centre, radius2, angle1, angle2);
				final ArcCircle2DDesign arcCircleOne = new ArcCircle2DDesign(arcCircle1, defLineOne);
				final ArcCircle2DDesign arcCircleTwo = new ArcCircle2DDesign(arcCircle2, defLineTwo);
				// Both sub-arcs take the colour the parent resolves for the double definition, so
				// the two strokes always match whatever their own definitions hold.
				final Color col = arcCircle.getColor(defLine);
				arcCircleOne.setColor(col);
				arcCircleTwo.setColor(col);
				arcCircleOne.draw(g2d, pos, strokePool, recClip, selecStroke, docVisuInfo,
						onlyTopo, onlySelec);
				arcCircleTwo.draw(g2d, pos, strokePool, recClip, selecStroke, docVisuInfo,
						onlyTopo, onlySelec);
			} catch (final NotPossibleException e) {
				throw new NeverHappendException(e);
			} catch (final ElementBadDefinedtException e) {
				throw new NeverHappendException(e);
			}
		}

		// affectation du stroke
		g2d.setStroke(sauvStroke);

		// affectation de la couleur
		g2d.setColor(sauv);
	}

	/** {@inheritDoc} */
	@Override
	public void drawSelected(final Graphics2D g2D, final int pos,
			final StrokePool strokePool, final AbstractDocView docView,
			final RectangleClip2D recClip, final Stroke selecStroke, final boolean onlyTopo,
			final boolean onlySelec) {

		final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
		// The selection data is read before draw, and only a null value leads to a local default
		// being built.
		AbstractSelectionData selecData = getObjSelected().getSelectionData();
		draw(g2D, pos, strokePool, recClip, selecStroke, docVisuInfo, onlyTopo, onlySelec);
		// With no operation in progress, a temporary dragged data is built around the clip centre
		// with a factor of 1, so the handles show the current geometry. It stays local and is
		// never stored back into the selected object.
		if (selecData == null) {
			selecData = new SelectionDraggedData<ArcCircle2DDesign>();
			final ArcCircle2DDesign arcCircle = (ArcCircle2DDesign) getObj();
			final RectangleClip2D clip = arcCircle.getClipping();
			final Point2D pt4D = clip.getCenter();
			selecData.setElement(arcCircle);
			selecData.setElementToDraw(arcCircle);
			((SelectionDraggedData<ArcCircle2DDesign>) selecData).setPtInvariant(pt4D);
			((SelectionDraggedData<ArcCircle2DDesign>) selecData).setFactor(1.0, 1.0);
		}
		// The frame is drawn for modes 1 and 3; the rotation handle and the four corner handles
		// are drawn only for mode 1.
		final int mode = getObjSelected().getSelected();

		// dessin des objets selectionnés
		if (mode == 1
				|| mode == 3) {
			selecData.drawAround(g2D, docVisuInfo, selecData.getElement());
		}

		if (mode == 1) {

			Color color;
			if (mode == 2
					|| mode == 4) {
				color = IsSelectedDesign.COLOR_SELEC_GROUP;
			} else {
				color = IsSelectedDesign.COLOR_SELECTED;
			}

			// dessin du cercle de rotation
			if (mode == 1) {
				// The rotation handle is drawn first, then the four corners in the chosen colour,
				// all placed from the element held by the selection data.
				selecData.drawHandlerRotate(g2D, docVisuInfo, selecData.getElement(),
						onlyTopo);
			}

			// dessin du cercle du coin supérieur gauche
			selecData.drawHandlerTopLeft(g2D, docVisuInfo, selecData.getElement(), color,
					onlyTopo);

			// dessin du cercle du coin supérieur droit
			selecData.drawHandlerTopRight(g2D, docVisuInfo, selecData.getElement(), color,
					onlyTopo);

			// dessin du cercle du coin inférieur gauche
			selecData.drawHandlerBottomLeft(g2D, docVisuInfo, selecData.getElement(), color,
					onlyTopo);

			// dessin du cercle du coin inférieur droit
			selecData.drawHandlerBottomRight(g2D, docVisuInfo, selecData.getElement(), color,
					onlyTopo);
		}
	}
}
