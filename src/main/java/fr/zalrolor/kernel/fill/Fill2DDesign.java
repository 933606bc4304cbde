/*
 * Represents a filled closed surface as a drawable, selectable element of a document. The
 * constructor stores the fill style, the surface, a point inside it and a scale. It takes both
 * clippings and the initial width and height from the surface bounds, samples a CloseLine2D
 * outline into NBR_POINTS points and builds the search keys once. draw paints the surface with the
 * fill style, using fast oval or polygon fills when there are no inner lines and an even-odd path
 * when there are. The geometric transforms each build a new instance through the fill style,
 * carrying over the initial size and rank. Keyboard and mouse events are passed on to the
 * ObjectDefaultSelected held in objSelected.
 */
package fr.zalrolor.kernel.fill;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractSelectedElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.Utils;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

public class Fill2DDesign extends AbstractSelectedElementDesign<Fill2DDesign>
{
	private static final long serialVersionUID = -5070663033218083301L;

	/**
	 * Le nombre de points pour représenter la ligne fermé sur la surface.
	 */
	private static final int NBR_POINTS = 60;

	/**
	 * <b>Description </b>: L'état de sélection de l'objet.
	 * <p>
	 */
	private transient ObjectDefaultSelected<Fill2DDesign> objSelected;

	/**
	 * Fill style: it sets up the Graphics2D before each fill in draw, and getNewObject2D on it
	 * builds the transformed copies.
	 */
	private AbstractFill fill;

	/**
	 * Height of the surface clipping when first built; transforms copy it unchanged rather than
	 * measuring the new surface, and draw hands it to setGraphicsProperties.
	 */
	private double hInitial;

	/**
	 * Search keys computed once by makeKeysList at construction and returned as is by getKeysList.
	 */
	private final KeysDichotomySearch keys;

	/**
	 * Outline sampled into NBR_POINTS points when the close line is a CloseLine2D, otherwise null;
	 * it is read only in the CloseLine2D branch of draw.
	 */
	private final List<Point2D> listPointToDraw;
	/**
	 * Point inside the surface; every transform moves it with the surface and hands it to the
	 * fill's factory.
	 */
	private final Point2D pointInside;

	/**
	 * Geometry being filled; equality, distance, clipping and keys all derive from it.
	 */
	private final Surface2D surface;

	/**
	 * Width counterpart of hInitial, taken from the initial clipping and carried unchanged through
	 * transforms.
	 */
	private double wInitial;

	/**
	 * Scale passed to getNewObject2D for every transformed copy and returned by getScale.
	 */
	private final double scaleInv;

	/**
	 * Drawing rank, 0 until setRank is called; transforms copy it into the new instance.
	 */
	private int rank = 0;

	/**
	 * Order matters: surface must be assigned before the clipping calls and makeKeysList read it,
	 * and listPointToDraw is final so each branch below assigns it exactly once.
	 */
	Fill2DDesign(AbstractFill fill, Surface2D surface, Point2D pointInside, double scaleInv)
	{
		super(null, null);
		this.scaleInv = scaleInv;
		this.pointInside = pointInside;
		this.surface = surface;
		setFill(fill);
		RectangleClip2D clipping = surface.getClipping();
		// The initial width and height are fixed here from the surface bounds before any
		// transform.
		wInitial = clipping.getWidth();
		hInitial = clipping.getHeight();
		// makeClipping and makeClippingExactly both return surface.getClipping(), so the two
		// clippings are the same rectangle.
		RectangleClip2D clip = makeClipping();
		RectangleClip2D clipExactly = makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);
		objSelected = new ObjectDefaultSelected<>();
		objSelected.setObject(this);

		AbstractCloseLine closeLine = surface.getCloseLine();
		if (closeLine instanceof CloseLine2D)
		{
			CloseLine2D cl = (CloseLine2D) closeLine;
			// The outline is sampled once here and the same list is reused by every later draw
			// call.
			cl.init();
			listPointToDraw = cl.makePointsList(NBR_POINTS);
		}
		else
			listPointToDraw = null;

		// Built last because it reads the surface's close line and its inner lines.
		keys = makeKeysList();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#addElement(fr.zalrolor.kernel.document.Document)
	 */
	@Override
	public void addElement(Document doc)
	{
	}

	/**
	 * Returns an empty list when the layer's element list reports the add, and null when add
	 * returns false, so the caller can tell the two cases apart.
	 */
	@Override
	public List<Point2DDesign> addElement(Layer layer)
	{
		List<Point2DDesign> ret = null;

		if (layer.getElementList().add(this))
			ret = new ArrayList<>();
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#addSpecificMenu()
	 */
	@Override
	public void addSpecificMenu()
	{
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#createdText()
	 */
	@Override
	public @Nullable String createdText()
	{
		// Each status message goes through the translation singleton, with the French text as the
		// key.
		return AbstractTranslation.getInstance().translateStr("Le remplissage a été créé.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#delete(fr.zalrolor.kernel.document.Document)
	 */
	@Override
	public void delete(Document doc)
	{
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#deletedText()
	 */
	@Override
	public @Nullable String deletedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage a été supprimé.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#distance(fr.zalrolor.point.Point2D)
	 */
	@Override
	public double distance(Point2D point)
	{
		// Hit testing uses the surface's own distance, so inner lines count as the surface defines
		// them.
		return surface.distance(point);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#draw(java.awt.Graphics2D, int,
	 * fr.zalrolor.kernel.document.StrokePool, fr.zalrolor.obj.RectangleClip2D, java.awt.Stroke,
	 * fr.zalrolor.kernel.document.DocVisuInfo, boolean, boolean)
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
	@Override
	public void draw(Graphics2D g2d, int zoom, StrokePool strokePool, @SuppressWarnings("unused")
	RectangleClip2D visibleClipping, @SuppressWarnings("unused")
	Stroke baseStroke, DocVisuInfo docVisuInfo, @SuppressWarnings("unused")
	boolean ref, @SuppressWarnings("unused")
	boolean showOff)
	{
		AbstractCloseLine closeLine = surface.getCloseLine();
		// Color, composite and paint are saved because setGraphicsProperties receives g2d and may
		// change them; the end of the method restores all three.
		Color colorBefore = g2d.getColor();
		Composite compoBefore = g2d.getComposite();
		Paint paintBefore = g2d.getPaint();
		// With no inner lines, circles, ellipses and sampled outlines are filled directly;
		// otherwise the even-odd path branch is used.
		if (surface.getLinesClosesInside() == null || surface.getLinesClosesInside().isEmpty())
		{
			if (closeLine instanceof Circle2D)
			{
				Circle2D circle = (Circle2D) closeLine;
				Point2D center = circle.getCenter();
				double ray = circle.getRadius();
				double diam = 2 * ray;
				// Corner at abscissa minus radius and ordinate plus radius; for example, a center
				// (10, 5) with radius 2 gives (8, 7), which getPoint maps to the oval's top-left
				// screen position.
				Point2D p0 = new Point2D(center.getAbscisse() - ray, center.getOrdonnee() + ray);
				Point p = docVisuInfo.getPoint(zoom, p0);
				// The diameter in screen points serves as both width and height of the oval.
				int width = docVisuInfo.getPoints(zoom, diam);
				getFill().setGraphicsProperties(docVisuInfo, g2d, surface, wInitial, hInitial, 0);
				g2d.fillOval(p.x, p.y, width, width);
			}
			else
				if (closeLine instanceof Ellipse2D)
				{
					Ellipse2D ellipse = (Ellipse2D) closeLine;
					Point center = docVisuInfo.getPoint(zoom, ellipse.getCenter());
					int width = docVisuInfo.getPoints(zoom, 2 * ellipse.getRadius1());
					int height = docVisuInfo.getPoints(zoom, 2 * ellipse.getRadius2());
					getFill().setGraphicsProperties(docVisuInfo, g2d, surface, wInitial, hInitial, 0);
					// The graphics context is rotated by minus alpha about the screen center, the
					// oval is filled axis-aligned around that center, then rotated back by alpha
					// so later drawing is not tilted.
					g2d.rotate(-ellipse.getAlpha(), center.x, center.y);
					// Integer halving centres the oval; for example, width 41 shifts left by 20.
					g2d.fillOval(center.x - width / 2, center.y - height / 2, width, height);
					g2d.rotate(ellipse.getAlpha(), center.x, center.y);
				}
				else
					if (closeLine instanceof CloseLine2D)
					{
						// One extra slot in each array holds a repeat of the first point so the
						// polygon ends where it started.
						int x[] = new int[listPointToDraw.size() + 1];
						int y[] = new int[listPointToDraw.size() + 1];
						// With two points or fewer the loop is skipped and both arrays stay all
						// zeros, so every vertex sits at the origin.
						if (listPointToDraw.size() > 2)
						{
							// The index runs to size inclusive and wraps the last step to 0; for
							// example, 60 points give 61 vertices with x[60] equal to x[0].
							for (int i = 0; i <= listPointToDraw.size(); i++)
							{
								int i2 = i;
								if (i2 == listPointToDraw.size())
									i2 = 0;
								Point p = docVisuInfo.getPoint(zoom, listPointToDraw.get(i2));
								x[i] = p.x;
								y[i] = p.y;
							}
						}
						getFill().setGraphicsProperties(docVisuInfo, g2d, surface, wInitial, hInitial, 0);
						g2d.fillPolygon(x, y, listPointToDraw.size() + 1);
					}
		}
		else
		{
			// les lignes intérieures, parcourues avec la ligne extérieure, laissent leurs trous vides
			Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
			// Here every line, circle or ellipse included, goes through sampled points, the outer
			// line first and then each inner line as its own subpath.
			addToPath(path, closeLine, zoom, docVisuInfo);
			for (AbstractCloseLine<?> inside : surface.getLinesClosesInside())
				addToPath(path, inside, zoom, docVisuInfo);
			getFill().setGraphicsProperties(docVisuInfo, g2d, surface, wInitial, hInitial, 0);
			g2d.fill(path);
		}
		// Restoring the saved state keeps this fill's color, composite and paint from leaking into
		// later drawing.
		g2d.setColor(colorBefore);
		g2d.setComposite(compoBefore);
		g2d.setPaint(paintBefore);
	}

	/**
	 * Ajoute au chemin la ligne fermée, en NBR_POINTS points par arc.
	 * 
	 * @param path le chemin à remplir
	 * @param closeLine la ligne fermée
	 * @param zoom le zoom
	 * @param docVisuInfo les informations de visualisation
	 */
	private static void addToPath(Path2D path, AbstractCloseLine<?> closeLine, int zoom, DocVisuInfo docVisuInfo)
	{
		// The first sampled point starts a new subpath with moveTo and the rest connect with
		// lineTo; closePath then joins the last point back to the first so each line is a separate
		// closed loop.
		boolean first = true;
		for (Point2D point : closeLine.makePointsList(NBR_POINTS))
		{
			Point p = docVisuInfo.getPoint(zoom, point);
			if (first)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
			first = false;
		}
		path.closePath();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#drawSelected(java.awt.Graphics2D, int,
	 * fr.zalrolor.kernel.document.StrokePool, fr.zalrolor.kernel.view.AbstractDocView, fr.zalrolor.obj.RectangleClip2D,
	 * java.awt.Stroke, boolean, boolean)
	 */
	@Override
	public void drawSelected(Graphics2D g2d, int zoom, @SuppressWarnings("unused")
	StrokePool strokePool, AbstractDocView view, RectangleClip2D visibleClipping, Stroke baseStroke, boolean ref,
			boolean showOff)
	{
		// The fill itself is drawn first, then the frame and handles over it.
		DocVisuInfo docVisuInfo = view.getDocVisuInfo();
		// A fresh SelectionDraggedData is created on each call and used only to draw the frame and
		// handles.
		AbstractSelectionData selectionData = new SelectionDraggedData<>();
		draw(g2d, 0, null, visibleClipping, baseStroke, docVisuInfo, ref, showOff);
		selectionData.drawAround(g2d, docVisuInfo, this);
		// Handles are drawn only when objSelected holds no selection data; a selected value of 2
		// switches to the group colour, and only a value of 1 adds the rotate handle before the
		// four corners.
		if (objSelected.getSelectionData() == null)
		{
			Color color = IsSelectedDesign.COLOR_SELECTED;
			if (objSelected.getSelected() == 2)
				color = IsSelectedDesign.COLOR_SELEC_GROUP;
			if (objSelected.getSelected() == 1)
				selectionData.drawHandlerRotate(g2d, docVisuInfo, this, ref);
			selectionData.drawHandlerTopLeft(g2d, docVisuInfo, this, color, ref);
			selectionData.drawHandlerTopRight(g2d, docVisuInfo, this, color, ref);
			selectionData.drawHandlerBottomLeft(g2d, docVisuInfo, this, color, ref);
			selectionData.drawHandlerBottomRight(g2d, docVisuInfo, this, color, ref);
		}
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Equal when identical or when both are Fill2DDesign with equal surfaces; fill style,
		// inside point and rank are not compared.
		boolean ret = this == obj;
		if (!ret && obj instanceof Fill2DDesign)
			ret = ((Fill2DDesign) obj).surface.equals(surface);
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#existedText()
	 */
	@Override
	public @Nullable String existedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage existe déjà.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#getAllCompositeElems()
	 */
	@Override
	public List<AbstractElementDesign<?>> getAllCompositeElems()
	{
		List<AbstractElementDesign<?>> ret = new ArrayList<>();
		ret.add(this);
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#getClipping()
	 */
	@Override
	public @Nullable RectangleClip2D getClipping()
	{
		RectangleClip2D clipping = this.surface.getClipping();
		return clipping;
	}

	@Override
	public @Nullable RectangleClip2D getClippingExactly()
	{
		return surface.getClipping();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#getElementList()
	 */
	@Override
	public List<IsSelectedDesign<?>> getElementList()
	{
		// A fill is a single element, so both this list and getAllCompositeElems hold only this
		// instance.
		List<IsSelectedDesign<?>> ret = new ArrayList<>();
		ret.add(this);
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#getKeysList()
	 */
	@Override
	public KeysDichotomySearch getKeysList()
	{
		return keys;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#getNewObject()
	 */
	@Override
	public @Nullable Fill2DDesign getNewObject()
	{
		return objSelected.getNewObject();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#getObjSelected()
	 */
	@Override
	public ObjectDefaultSelected<Fill2DDesign> getObjSelected()
	{
		return objSelected;
	}

	@Override
	public List<Point2D> getPointList()
	{
		// Returns a new empty list on each call; the outline points come from getPoints instead.
		List<Point2D> ret = new ArrayList<>();
		return ret;
	}

	public List<Point2D> getPoints()
	{
		List<Point2D> ret = new ArrayList<>();
		// Points of the outer line come first, followed by those of each inner line in order.
		surface.getCloseLine().addPoints(ret);
		for (AbstractCloseLine abstractCloseLine : surface.getLinesClosesInside())
		{
			abstractCloseLine.addPoints(ret);
		}
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#getRank()
	 */
	@Override
	public int getRank()
	{
		return rank;
	}

	/**
	 * Returns scaleInv, the value passed to the fill factory.
	 */
	public double getScale()
	{
		return scaleInv;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#getSelected()
	 */
	@Override
	public int getSelected()
	{
		return objSelected.getSelected();
	}

	public Surface2D getSurface()
	{
		return surface;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// A constant hash always agrees with equals whatever surface equality compares, at the
		// cost of every instance sharing one hash value.
		return 0;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#homothety(fr.zalrolor.point.Point2D, double)
	 */
	@Override
	public @Nullable Fill2DDesign homothety(Point2D pointHomothety, double rapport)
	{
		// The surface and the inside point are scaled by the same ratio on both axes; the copy
		// then receives this instance's initial width, height and rank rather than values from the
		// scaled surface.
		Surface2D surface2 = this.surface.homothety(pointHomothety, rapport);
		Point2D pointInside2 = pointInside.homothety(pointHomothety, rapport, rapport);
		Fill2DDesign ret = fill.getNewObject2D(pointInside2, surface2, scaleInv);
		ret.wInitial = wInitial;
		ret.hInitial = hInitial;
		ret.setRank(getRank());
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#homothetyX(fr.zalrolor.point.Point2D, double)
	 */
	@Override
	public @Nullable Fill2DDesign homothetyX(@SuppressWarnings("unused") Point2D pointHomothety,
											@SuppressWarnings("unused") double rapport)
	{
		// Scaling along one axis is not supported for fills; both homothetyX and homothetyY return
		// null.
		return null;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#homothetyY(fr.zalrolor.point.Point2D, double)
	 */
	@Override
	public @Nullable Fill2DDesign homothetyY(@SuppressWarnings("unused") Point2D pointHomothety,
											@SuppressWarnings("unused") double rapport)
	{
		return null;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#keyPressed(java.awt.event.KeyEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl)
	 */
	@Override
	public boolean keyPressed(KeyEvent evt, AbstractDocCtrl view)
	{
		// Keyboard and mouse handling is forwarded to objSelected, which holds the selection state
		// for this element.
		return objSelected.keyPressed(evt, view);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#keyReleased(java.awt.event.KeyEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl)
	 */
	@Override
	public boolean keyReleased(KeyEvent evt, AbstractDocCtrl view)
	{
		return objSelected.keyReleased(evt, view);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#keyTyped(java.awt.event.KeyEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl)
	 */
	@Override
	public boolean keyTyped(KeyEvent evt, AbstractDocCtrl view)
	{
		return objSelected.keyTyped(evt, view);
	}

	/**
	 * Final because the constructor calls it, so a subclass cannot change what construction
	 * computes.
	 */
	public final @Nullable RectangleClip2D makeClipping()
	{
		return surface.getClipping();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#makeClippingExactly()
	 */
	@Override
	public final @Nullable RectangleClip2D makeClippingExactly()
	{
		return surface.getClipping();
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mouseClicked(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl)
	 */
	@Override
	public boolean mouseClicked(MouseEvent evt, AbstractDocCtrl view)
	{
		return objSelected.mouseClicked(evt, view);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mouseDragged(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public boolean mouseDragged(MouseEvent evt, AbstractDocCtrl view, AbstractDocView view2)
	{
		return objSelected.mouseDragged(evt, view, view2);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mouseMoved(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public boolean mouseMoved(MouseEvent evt, AbstractDocView view)
	{
		return objSelected.mouseMoved(evt, view);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mousePressed(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public boolean mousePressed(MouseEvent evt, AbstractDocView view)
	{
		return objSelected.mousePressed(evt, view);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mouseReleased(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public boolean mouseReleased(MouseEvent evt, AbstractDocCtrl view, AbstractDocView view2)
	{
		return objSelected.mouseReleased(evt, view, view2);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#mouseReleasedEnd(java.awt.event.MouseEvent,
	 * fr.zalrolor.kernel.view.AbstractDocCtrl, fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public void mouseReleasedEnd(MouseEvent evt, AbstractDocCtrl view, AbstractDocView view2)
	{
		objSelected.mouseReleasedEnd(evt, view, view2);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#notCreatedText()
	 */
	@Override
	public @Nullable String notCreatedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage n’a pas été créé.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#notDeletedText()
	 */
	@Override
	public @Nullable String notDeletedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage n’a pas été supprimé.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#notExistedText()
	 */
	@Override
	public @Nullable String notExistedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage n’existe pas.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#rotate(fr.zalrolor.point.Point2D, double)
	 */
	@Override
	public @Nullable Fill2DDesign rotate(Point2D pointRotation, double angleDegree)
	{
		Surface2D surface2 = this.surface.rotate(pointRotation, angleDegree);
		Point2D pointInside2 = (Point2D) pointInside.rotate(pointRotation, angleDegree);
		// Same pattern as homothety: the fill style builds the rotated copy, and size and rank are
		// carried over.
		Fill2DDesign ret = getFill().getNewObject2D(pointInside2, surface2, scaleInv);
		ret.wInitial = wInitial;
		ret.hInitial = hInitial;
		ret.setRank(getRank());
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#selectedText()
	 */
	@Override
	public @Nullable String selectedText()
	{
		return AbstractTranslation.getInstance().translateStr("Le remplissage a été trouvé.");
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#setNewObject(fr.zalrolor.kernel.familly.IsSelectedDesign,
	 * fr.zalrolor.kernel.view.AbstractDocView)
	 */
	@Override
	public void setNewObject(Fill2DDesign newObject, @SuppressWarnings("unused") AbstractDocView view)
	{
		// The view is ignored; only objSelected records the new object.
		objSelected.setNewObject(newObject);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#setObjSelected(fr.zalrolor.kernel.selection.ObjectDefaultSelected)
	 */
	@Override
	public void setObjSelected(ObjectDefaultSelected<?> objSelected2)
	{
		// The cast is unchecked, so the caller must pass a selection meant for Fill2DDesign;
		// setObject then points it back at this instance.
		@SuppressWarnings("unchecked")
		ObjectDefaultSelected<Fill2DDesign> objSelected3 = (ObjectDefaultSelected<Fill2DDesign>) objSelected2;
		this.objSelected = objSelected3;
		objSelected.setObject(this);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#setRank(int)
	 */
	@Override
	public void setRank(int rank)
	{
		this.rank = rank;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.IsSelectedDesign#setSelected(int)
	 */
	@Override
	public void setSelected(int selected)
	{
		objSelected.setSelected(selected);
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractSelectedElementDesign#symetry(fr.zalrolor.straightline.StraightLine2D)
	 */
	@Override
	public @Nullable Fill2DDesign symetry(StraightLine2D lineSymetry)
	{
		// Reflects both the surface and the inside point across the line, then rebuilds through
		// the fill style with the same scale, size and rank.
		Surface2D surface2 = this.surface.symetry(lineSymetry);
		Point2D pointInside2 = (Point2D) getPointInside().symetry(lineSymetry);
		Fill2DDesign ret = fill.getNewObject2D(pointInside2, surface2, scaleInv);
		ret.wInitial = wInitial;
		ret.hInitial = hInitial;
		ret.setRank(getRank());
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#translation(double, double)
	 */
	@Override
	public @Nullable Fill2DDesign translation(double dX, double dY)
	{
		// Shifts the surface and the inside point by the same offsets, and the copy keeps the
		// initial size and rank.
		Surface2D surface2 = this.surface.translation(dX, dY);
		Point2D pointInside2 = (Point2D) getPointInside().translation(dX, dY);
		Fill2DDesign ret = getFill().getNewObject2D(pointInside2, surface2, scaleInv);
		ret.wInitial = wInitial;
		ret.hInitial = hInitial;
		ret.setRank(getRank());
		return ret;
	}

	/**
	 * @see fr.zalrolor.kernel.familly.AbstractElementDesign#translation(fr.zalrolor.obj.Vector2D)
	 */
	@Override
	public @Nullable Fill2DDesign translation(Vector2D vect)
	{
		// The vector overload reuses the offset version with the vector's components.
		return translation(vect.getAbscisse(), vect.getOrdonnee());
	}

	/**
	 * Lis la propriété fill.
	 * 
	 * @return propriété fill.
	 */
	AbstractFill getFill()
	{
		return fill;
	}

	/**
	 * Lis la propriété pointInside.
	 * 
	 * @return propriété pointInside.
	 */
	Point2D getPointInside()
	{
		return pointInside;
	}

	/**
	 * The first key is Utils.floor of the surface area, followed by the keys of the middle points
	 * of the outer line and then of each inner line.
	 */
	private @Nullable KeysDichotomySearch makeKeysList()
	{
		KeysDichotomySearch keys = new KeysDichotomySearch();
		keys.add(Utils.floor(surface.getSurface()));
		for (Point2D point : surface.getCloseLine().getPointListMiddleElem())
		{
			keys.addAll(point.getKeysList());
		}
		for (AbstractCloseLine closeLine : surface.getLinesClosesInside())
		{
			List<Point2D> list = closeLine.getPointListMiddleElem();
			for (Point2D point : list)
			{
				keys.addAll(point.getKeysList());
			}
		}
		return keys;
	}

	/**
	 * Called only from the constructor, since fill is not final but is never reassigned elsewhere.
	 */
	private void setFill(AbstractFill fill)
	{
		this.fill = fill;
	}

}
