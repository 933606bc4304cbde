package fr.zalrolor.kernel.view;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.data.GridView;
import fr.zalrolor.kernel.data.PointControl;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.list.LineDesignList;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.repere.Repere2DDesign;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The class AbstractDocView allows to manage JPanel view.
 */
public abstract class AbstractDocView extends JPanel {

	/**
	 * The resolution enhancement for PDF print.
	 */
	public static final int RESOLUTION_PDF_FACT=10;

	/**
	 * The resolution enhancement for SVG print.
	 */
	public static final int RESOLUTION_SVG_FACT=10;

	/**
	 * The resolution enhancement for EMF print.
	 */
	public static final int RESOLUTION_EMF_FACT=10;

	/**
	 * The resolution enhancement for PS print.
	 */
	public static final int RESOLUTION_PS_FACT=10;

	private static final long serialVersionUID = 1L;
	/**
	 * The current action.
	 */
	private AbstractAction action;
	/**
	 * The current action listener.
	 */
	private AbstractActionListener actionListener;
	/**
	 * The clipping.
	 */
	private Clipping clipping;
	/**
	 * The document to represent.
	 */
	private Document doc;
	/**
	 * The document view.
	 */
	private DocMiddle docMiddle;
	/**
	 * Should we draw cartouche ?
	 */
	private boolean drawCartouche;
	/**
	 * Should we draw points ?
	 */
	private boolean drawPoints;
	/**
	 * Should we draw the coordinate system ?
	 */
	private boolean drawRepere;
	/**
	 * The grid view.
	 */
	private final GridView grid;
	/**
	 * The coordinate system.
	 */
	private Repere2DDesign repere;
	/**
	 * The resolution of the screen.
	 */
	private final double resScreen;
	/**
	 * The selected graphism.
	 */
	private transient AbstractAction selected;
	/**
	 * The view information.
	 */
	private transient DocVisuInfo visuInfo;
	/**
	 * The control point to draw.
	 */
	private PointControl ptCtrlInfo;
	
	/**
	 * The select data.
	 */
	private AbstractSelectionData<?> selectData;
	
	/**
	 * The draw object for document.
	 */
	private final IsTechnicalDrawDoc<AbstractDocView> drawDoc;

	/**
	 * The draw for document elements.
	 */
	private final IsTechnicalDrawDocDraw<AbstractDocView> drawDocDraw;

	/**
	 * The draw object for document frame.
	 */
	private final IsTechnicalDrawFrame<AbstractDocView> drawFrame;

	/**
	 * The draw object for document grid.
	 */
	private final IsTechnicalDrawGrid<AbstractDocView> drawGrid;
	
	/**
	 * The draw object for document selection.
	 */
	private final IsTechnicalDrawSelection<AbstractDocView> drawSelection;


	/**
	 * Constructor.
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
	public AbstractDocView() {
		// This constructor sets every collaborator to null. Any drawing, selecting or repainting
		// on such an instance throws NullPointerException until the fields are set.
		super();
		this.drawPoints = false;
		this.drawRepere = false;
		this.drawCartouche = false;
		this.doc = null;
		this.resScreen = 0.0;
		this.visuInfo = null;
		this.drawGrid=null;
		this.drawDoc=null;
		this.drawFrame=null;
		this.drawDocDraw=null;
		this.drawSelection=null;
		this.docMiddle = null;
		this.grid = null;
		this.repere = null;
		this.clipping=null;
	}

	/**
	 * Constructor.
	 * @param docData The document to represent.
	 * @param resolutionScreen The resolution
	 * @param listener The listener.
	 * @param aClipping The clipping.
	 */
	public AbstractDocView(
			final Document docData,
			final double resolutionScreen,
			final IsClientListener listener,
			final Clipping aClipping) {
		super();
		final DocFormat drawingParam=docData.getDocFormat();
		this.drawPoints = true;
		this.drawRepere = true;
		((AbstractDocView) this).drawCartouche=
				(drawingParam.isFrameActive()&&(drawingParam.getFrame() == 2));
		this.doc = docData;
		this.resScreen= resolutionScreen;
		((AbstractDocView) this).visuInfo = new DocVisuInfo(drawingParam, resolutionScreen);
		
		// Each draw object receives this view through setObj and reads its state back through
		// getObj(). The no-argument constructor leaves them null, so every draw method needs this
		// constructor.
		drawGrid=new ObjDrawGridDocView();
		drawDoc=new ObjDrawDocDocView();
		drawFrame=new ObjDrawFrameDocView();
		drawDocDraw=new ObjDrawDocDrawDocView();
		drawSelection=new ObjDrawSelectionDocView();
		
		drawGrid.setObj(this);
		drawDoc.setObj(this);
		drawFrame.setObj(this);
		drawDocDraw.setObj(this);
		drawSelection.setObj(this);
		
		final DocClientSizeDefaultListener sizeListener = new DocClientSizeDefaultListener();
		final DocClient client = new DocClient(listener, sizeListener);
		this.docMiddle = new DocMiddle(client);
		this.grid = new GridView();
		this.repere = new Repere2DDesign(this);
		this.clipping=aClipping;
		this.setLayout(new BorderLayout());
		this.add(docMiddle, BorderLayout.CENTER);
	}

	/**
	 * Draw point information.
	 * @param ptCtrl The point information.
	 */
	public final void drawPointInfo(final PointControl ptCtrl) {
		// Only the client area under the control point is repainted, not the whole view.
		Rectangle clip=ptCtrl.getClipping(visuInfo);
		this.repaintClient(clip);
	}
	
	/**
	 * EMF view.
	 * @param g2d The graphics.
	 */
	public void emfView(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		// The export draw objects read the view's state through getObj(), so the screen visuInfo
		// is swapped for one built at the fixed resolution 720.0 and put back at the end; every
		// call between these two assignments sees the export geometry.
		DocVisuInfo visuInfoTemp=visuInfo;
		visuInfo=new DocVisuInfo(getDoc().getDocFormat(), 720.0);
		// EMF scales the output by 20 and PS by 10, with no translation.
		g2d.scale(20.0, 20.0);
		RectangleClip2D recClip2D=visuInfo.getDocDef();
		// Axes and points are switched off for the export and stay off after this method returns;
		// the caller must switch them back on for the screen.
		setDrawRepere(false);
		setDrawPoints(false);
		// The frame is drawn first so that the cartouche and the elements are painted over it.
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * EPS view.
	 * @param g2d The graphics.
	 */
	public void epsView(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		DocVisuInfo visuInfoTemp=visuInfo;
		visuInfo=new DocVisuInfo(getDoc().getDocFormat(), 720.0);
		RectangleClip2D recClip2D=visuInfo.getDocDef();
		setDrawRepere(false);
		setDrawPoints(false);
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * Find the element to be removed using magic wand tool.
	 * @param magicElem The magic wand element.
	 * @param ptClic The Ponit 2D design.
	 * @return The element to be removed using graphic wand.
	 */
	public final AbstractLineDesign<?> findElementToRemoveMagic(
			final AbstractLineDesign<?> magicElem,
			final Point2DDesign ptClic) {
		try {
			final List<Point2DDesign> listIntersect =
					new ArrayList<Point2DDesign>();

			RectangleClip2D rc2D=magicElem
					.getClipping();
			// If the wand element has no clipping, the whole document area, rescaled, is searched
			// instead.
			if (rc2D==null) {
				double scale=visuInfo.getScale();
				rc2D=scale(visuInfo.getDocDef(), scale);
			}

			final List<AbstractElementDesign<?>> listElems=getClipping().getElems(rc2D);
			// First collect every point where another line crosses the wand element.
			intersectionWithLayer(listElems, magicElem, listIntersect);

			// Then keep only the crossing points that bound the piece of the wand element nearest
			// the click.
			final List<Point2DDesign> myPoints =
					findPointsAround(ptClic, magicElem, listIntersect);

			final ElementDesignList<AbstractElementDesign<?>> listRemovedElement=
					new ElementDesignList<AbstractElementDesign<?>>();

			// The wand element is split again at those bounding points, and the piece under the
			// click is returned. The list of pieces is filled but not returned.
			return findElementToRemove(ptClic, magicElem, myPoints, listRemovedElement);
		} catch (NullRectangle2DException e1) {
			throw new NeverHappendException(e1);
		}
	}

	/**
	 * Find intersection using magic wand tool.
	 * @param magicElem The magic wand element.
	 * @param ptClic The Ponit 2D design.
	 * @return List of the intersections point found.
	 */
	@Nullable
	public final List<Point2DDesign> findPointsIntersectionMagic(
			final AbstractLineDesign<?> magicElem,
			final Point2DDesign ptClic) {
		final List<Point2DDesign> listIntersect =
				new ArrayList<Point2DDesign>();

		RectangleClip2D rc2D=magicElem
				.getClipping();
		if (rc2D==null) {
			try {
				rc2D=scale(visuInfo.getDocDef(), visuInfo.getScale());
			} catch (NullRectangle2DException e1) {
				throw new NeverHappendException(e1);
			}
		}

		final List<AbstractElementDesign<?>> listElems=this.clipping.getElems(rc2D);
		intersectionWithLayer(listElems, magicElem, listIntersect);

		return findPointsAround(ptClic, magicElem, listIntersect);
	}

	/**
	 * Accessor to the graphic.
	 * @return The graphic.
	 */
	public Clipping getClipping() {
		return clipping;
	}


	/**
	 * Accessor to the current action.
	 * @return The current action.
	 */
	public AbstractAction getCurrentAction() {
		return action;
	}

	/**
	 * Accessor to the current action listener.
	 * @return The current action listener.
	 */
	public AbstractActionListener getCurrentActionListener() {
		return this.actionListener;
	}
	
	/**
	 * Accessor to the document.
	 * @return The document.
	 */
	public Document getDoc() {
		return this.doc;
	}
	
	/**
	 * Accessor to the view.
	 * @return The view.
	 */
	public DocMiddle getDocMiddle() {
		return docMiddle;
	}

	/**
	 * Accessor to the visualization information.
	 * @return The visualization information.
	 */
	public DocVisuInfo getDocVisuInfo() {
		return this.visuInfo;
	}

	/**
	 * Accessor to the grid.
	 * @return The grid.
	 */
	public GridView getGrid() {
		return grid;
	}

	/**
	 * Obtain the precision depending the kind of elements.
	 * @param figure The design figure.
	 * @return The precision.
	 */
	public int getLimit(final IsGraphicDesign<?> figure) {
		final int val_ref = 10;
		int res_val = val_ref;
		if (figure instanceof AbstractLineDesign<?>) {
			// The hit tolerance is half the line thickness converted to points, but never less
			// than 10. For example, a thin line that converts to 4 still gets 10. Figures that are
			// not lines always get 10.
			res_val = visuInfo.getPoints(1, ((AbstractLineDesign<?>) figure)
					.getDefLine().getThickness() / 2.0);
			if (res_val < val_ref) {
				res_val = val_ref;
			}
		}
		return res_val;
	}

	/**
	 * Accessor to the point information.
	 * @return The point information.
	 */
	public PointControl getPointInfo() {
		return this.ptCtrlInfo;
	}

	/**
	 * Accessor to the coordinate system.
	 * @return The coordinate system.
	 */
	public Repere2DDesign getRepere() {
		return repere;
	}

	/**
	 * Accessor to selected object.
	 * @return The selected object.
	 */
	public AbstractAction getSelected() {
		return this.selected;
	}

	/**
	 * Print it view.
	 * @param imgGr2D The image graphic.
	 * @param imgVisuInfo The image visualization information.
	 */
	public void imagView(final Graphics2D imgGr2D,  final DocVisuInfo imgVisuInfo) {

		imgGr2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		imgGr2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		imgGr2D.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		imgGr2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		imgGr2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		imgGr2D.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		DocVisuInfo visuInfoTemp=visuInfo;
		visuInfo=imgVisuInfo;
		// The caller's imgVisuInfo drives the drawing. Unlike the other exports, the page
		// background is drawn here too, before the frame.
		Rectangle clip = imgGr2D.getClipBounds();
		RectangleClip2D recClip2D = visuInfo.getRecClip2D(0, clip);
		setDrawRepere(false);
		setDrawPoints(false);
		drawDoc.drawDoc(imgGr2D, recClip2D);
		drawFrame.drawFrame(imgGr2D,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(imgGr2D, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(imgGr2D, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * Initialize horizontal scroll bar.
	 */
	public final void initDocumentHorScrollBar() {
		DocVisuInfo docVisuInfo = getDocVisuInfo();
		JScrollBar scrollHor = docMiddle.getScrollBarHor();
		docVisuInfo.initDocumentHorScrollBar(scrollHor);
	}

	/**
	 * Initialize vertical scroll bar.
	 */
	public final void initDocumentVerScrollBar() {
		DocVisuInfo docVisuInfo = getDocVisuInfo();
		JScrollBar scrollVer = docMiddle.getScrollBarVer();
		docVisuInfo.initDocumentVerScrollBar(scrollVer);
	}

	/**
	 * Initialization of the action.
	 * @param anAction The current action.
	 */
	public final void initializeAction(final AbstractAction anAction) {
		this.action = anAction;
		// A null action is accepted and simply clears the current action.
		if (this.action != null) {
			this.action.initialize();
		}
	}

	/**.
	 * Accessor to the attribute : drawCartouche.
	 * @return The drawCartouche
	 */
	public boolean isDrawCartouche() {
		return drawCartouche;
	}

	/**
	 * Accessor to the attribute : drawPoints.
	 * @return The drawPoints
	 */
	public boolean isDrawPoints() {
		return drawPoints;
	}

	/**
	 * Get drawRepere.
	 * @return the drawRepere
	 */
	public boolean isDrawRepere() {
		return drawRepere;
	}

	/**
	 * PDF view.
	 * @param g2d The graphics.
	 */
	public void pdfView(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		DocVisuInfo visuInfoTemp=visuInfo;
		// PDF export clips to the graphics clip, like SVG, while EMF and PS draw the whole
		// document definition.
		visuInfo=new DocVisuInfo(getDoc().getDocFormat(), 720.0);
		// The scale and translation must come before getClipBounds(), because Java2D reports the
		// clip in the current user space. With RESOLUTION_PDF_FACT at 10 the factor is 0.1, so one
		// export unit covers a tenth of a device unit.
		g2d.scale(1.0 / (double) RESOLUTION_PDF_FACT, 1.0 / (double) RESOLUTION_PDF_FACT);
		g2d.translate(0.0, 53574.8031);

		Rectangle clip = g2d.getClipBounds();
		RectangleClip2D recClip2D = visuInfo.getRecClip2D(0, clip);
		setDrawRepere(false);
		setDrawPoints(false);
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D,false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * Print the action.
	 * @param help The help.
	 */
	public abstract void printAction(String help);

	/**
	 * SVG view.
	 * @param g2d The graphics.
	 */
	public void printSVG(final Graphics2D g2d) {
		// visuInfo is swapped before the hints are set. The order does not matter because the
		// hints do not read it.
		DocVisuInfo visuInfoTemp = this.visuInfo;
		this.visuInfo = new DocVisuInfo(getDoc().getDocFormat(), 720.0);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		Rectangle clip = g2d.getClipBounds();
		RectangleClip2D recClip2D = this.visuInfo.getRecClip2D(0, clip);
		setDrawRepere(false);
		setDrawPoints(false);
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * Print it view.
	 * @param g2d The graphics.
	 */
	public void printView(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		Rectangle clip = g2d.getClipBounds();
		RectangleClip2D recClip2D = visuInfo.getRecClip2D(0, clip);
		// The window is moved so that its top-left corner sits at the origin, for example a window
		// starting at (120, 80) is shifted by (-120, -80). This writes into the view's own
		// visuInfo, which is not swapped and not put back here.
		RectangleClip2D recClip2D0 = visuInfo.getWindowDef(0);
		Point2D ptTemp = recClip2D0.getPointTopLeft();
		RectangleClip2D newRec = recClip2D0.translation(-ptTemp.getAbscisse(), -ptTemp.getOrdonnee());
		visuInfo.setWindowDef(newRec);

		setDrawRepere(false);
		setDrawPoints(false);
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
	}

	/**
	 * PS view.
	 * @param g2d The graphics.
	 */
	public void psView(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,RenderingHints.VALUE_DITHER_ENABLE);
		DocVisuInfo visuInfoTemp=visuInfo;
		visuInfo=new DocVisuInfo(getDoc().getDocFormat(), 720.0);
		g2d.scale(10.0, 10.0);
		RectangleClip2D recClip2D=visuInfo.getDocDef();
		setDrawRepere(false);
		setDrawPoints(false);
		drawFrame.drawFrame(g2d,recClip2D);
		StrokePool strokePool = new StrokePool();
		if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
			drawDocDraw.drawCartouche(g2d, strokePool, recClip2D, false);
		}
		drawDocDraw.drawDocDraw(g2d, strokePool, recClip2D);
		visuInfo=visuInfoTemp;
	}

	/**
	 * Draw the list of graphics on the screen.
	 *
	 * @param changes The graphics to be drawn again.
	 */
	public final void repaint(
			final List<? extends AbstractElementDesign<?>> changes) {
		Rectangle rect =
				KernelUtils.getClippingDesignList(visuInfo, changes);
		// A null rectangle from the change list triggers a full repaint of the view.
		if (rect == null) {
			getDocMiddle().repaint();
		} else {
			rect = addBorder(rect);
			getDocMiddle().repaint(rect);
		}
	}

	/**
	 * Repaint the point design.
	 * @param ptDesign The repaint design.
	 */
	public final void repaint(final Point2D ptDesign) {
		// A single point is repainted through the point's own clipping, without the extra border.
		Point pt = visuInfo.getPoint(0, ptDesign);
		Rectangle rect = Point2DDesign.getClippingForPoint(pt);
		getDocMiddle().repaint(rect);
	}
	
	/**
	 * Draw the rectangle on the screen.
	 *
	 * @param clip The clip to be refreshed.
	 */
	@Override
	public final void repaint(final Rectangle clip) {
		// A null clip repaints the whole view. Otherwise the clip is widened by addBorder.
		if (clip == null) {
			getDocMiddle().repaint();
		} else {
			Rectangle clipTemp = addBorder(clip);
			getDocMiddle().repaint(clipTemp);
		}
	}

	/**
	 * Repaint the rectangle clip design.
	 * @param aRc2D The repaint clip design.
	 */
	public final void repaint(final RectangleClip2D aRc2D) {
		if (aRc2D == null) {
			getDocMiddle().repaint();
		} else {
			final Rectangle clip = visuInfo.getRectangle(0, aRc2D);
			final Rectangle clipTemp = addBorder(clip);
			getDocMiddle().repaint(clipTemp);
		}
	}

	/**
	 * Draw the client.
	 */
	public final void repaintClient() {
		this.getDocMiddle().getDocClient().repaint();
	}

	/**
	 * Select the element.
	 * @param mouse The mouse coordinate.
	 * @param limit The class of the elements to select.
	 * @param indexFigure The index of the figure to be selected.
	 * @param <T> T must be a graphic.
	 * @return The selected element.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends IsGraphicDesign<?>> T select(
			final Point2DDesign mouse,
			final Class<T> limit,
			final int indexFigure) {
		List<T> res = null;
		List<AbstractGraphicDesign<?>> list = new ArrayList<>();
		res = new ArrayList<T>();

		Clipping myClipping=getClipping();
		myClipping.getGraphicsFromPoint(mouse, list);
		// When the cartouche is drawn it is added as a candidate, so it can be picked like any
		// element.
		if (isDrawCartouche()) {
			list.add(getDoc().getCartouche());
		}

		for (AbstractGraphicDesign figure : list) {
			// Only figures of the requested class are kept, so the unchecked cast to T matches the
			// isInstance test.
			if (limit.isInstance(figure)) {
				res.add((T) figure);
			}
		}
		T res_val =
				mouse.selectSelected(visuInfo, res, indexFigure);
		return (T) res_val;
	}

	/**
	 * Select the element.
	 * @param mouse The mouse coordinate.
	 * @param limit The class of the elements to select.
	 * @param figure The figure not to be selected.
	 * @param <T> T must be a graphic design.
	 * @return The selected element.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends IsGraphicDesign<?>> T select(
			final Point2DDesign mouse,
			final Class<T> limit,
			final IsSelectedDesign<?> figure) {
		List<T> result = null;
		List<AbstractGraphicDesign<?>> list = new ArrayList<>();
		result = new ArrayList<T>();

		getClipping().getGraphicsFromPoint(mouse, getLimit(figure), list);
		if (isDrawCartouche()) {
			list.add(getDoc().getCartouche());
		}

		for (AbstractGraphicDesign figTemp : list) {
			// The figure passed in is excluded by identity, so it cannot select itself.
			if ((figTemp != figure) && limit.isInstance(figTemp)) {
				result.add((T) figTemp);
			}
		}
		T res_val =
				mouse.selectSelected(visuInfo, result, getLimit(figure));
		return (T) res_val;
	}

	/**
	 * Select list of selected graphic in rectangle.
	 * @param rec2D The rectangle.
	 * @param inout Search inside or inout.
	 * @return The list of selected element.
	 */
	@Nullable
	public final List<IsSelectedDesign<?>> selectIsSelected(
			final RectangleClip2D rec2D,
			final boolean inout) {
		final List<AbstractElementDesign<?>> listElement = getClipping().getElems(rec2D);
		// Whether the cartouche is selectable follows the drawCartouche flag, as in select.
		if (isDrawCartouche()) {
			listElement.add(getDoc().getCartouche());
		}

		final ElementDesignList<AbstractElementDesign<?>> lay = new ElementDesignList<AbstractElementDesign<?>>(
				listElement);
		final SelectedLineDesignList listTemp = lay.getSelectedLineDesignList();
		return selectSelected(listTemp, rec2D, inout);
	}

	/**
	 * Select a point.
	 * @param pt The point.
	 * @return The selected point.
	 */
	@Nullable
	public final Point2DDesign selectPoint(final Point2DDesign pt) {
		return getClipping().selectPoint(pt);
	}
	
	/**
	 * Select polygon control point.
	 * @param rec The rectangle.
	 * @param mouse The point representing the mouse position.
	 * @param indexFigure Index of the selected control point.
	 * @return The selected control point.
	 */
	public final Point2DDesign selectPoint(
			final RectangleClip2D rec,
			final Point2DDesign mouse,
			final int indexFigure) {
		final List<Point2DDesign> list = getClipping().getPoints(rec);
		return (Point2DDesign) mouse.selectSelected(visuInfo, list, indexFigure);
	}

	/**
	 * Modify the graphic.
	 * @param nGraphic The graphic.
	 */
	public void setClipping(final Clipping nGraphic) {
		this.clipping = nGraphic;
	}

	/**
	 * Modify the current action.
	 * @param currentAction the current action to set.
	 */
	public void setCurrentAction(final AbstractAction currentAction) {
		this.action = currentAction;
	}

	/**
	 * Modify the current action listener.
	 * @param aActionListener The current actionListener.
	 */
	public void setCurrentActionListener(final AbstractActionListener aActionListener) {
		this.actionListener = aActionListener;
	}
	
	/**
	 * Accessor to the document.
	 * @param nDoc The document to set.
	 */
	public void setDoc(final Document nDoc) {
		try {
			this.doc = nDoc;
			// A new document gets fresh view information at the stored screen resolution and a new
			// clipping over its area, so earlier clipping contents are dropped.
			visuInfo = new DocVisuInfo(nDoc.getDocFormat(), resScreen);
			clipping = new Clipping(nDoc, visuInfo
					.getDocDef());
		} catch (NullRectangle2DException e1) {
			throw new NeverHappendException(e1);
		}
	}

	/**
	 * Modify document definition.
	 * @param docDef The Document definition.
	 */
	public void setDocDef(final RectangleClip2D docDef) {
		JScrollBar hor = docMiddle.getScrollBarHor();
		JScrollBar ver = docMiddle.getScrollBarVer();
		DocVisuInfo visuInfoTemp = getDocVisuInfo();
		// The document area must be updated before the scroll bars are set up from it. Centering
		// the window comes last, once both ranges are known.
		visuInfoTemp.setDocDef(docDef);
		visuInfoTemp.initDocumentHorScrollBar(hor);
		visuInfoTemp.initDocumentVerScrollBar(ver);
		visuInfoTemp.centerWindow();
	}

	/**
	 * Modify the document view.
	 * @param nDocMiddle The new document view.
	 */
	public void setDocMiddle(final DocMiddle nDocMiddle) {
		this.docMiddle = nDocMiddle;
	}

	/**.
	 * Modify the attribute : drawCartouche.
	 * @param aDrawCartouche The drawCartouche to set
	 */
	public void setDrawCartouche(final boolean aDrawCartouche) {
		this.drawCartouche = aDrawCartouche;
	}

	/**
	 * Modify the attribute : drawPoints.
	 * @param nDrawPoints The drawPoints to set
	 */
	public void setDrawPoints(final boolean nDrawPoints) {
		this.drawPoints = nDrawPoints;
	}

	/**
	 * Modify drawRepere.
	 * @param nDrawRepere the drawRepere to set
	 */
	public void setDrawRepere(final boolean nDrawRepere) {
		this.drawRepere = nDrawRepere;
	}

	/**
	 * Modify the point information.
	 * @param nPtCtrl The point information to set.
	 */
	public void setPointInfo(final PointControl nPtCtrl) {
		ptCtrlInfo = nPtCtrl;
	}

	/**
	 * Modify the selected object.
	 * @param nSelected The selected object.
	 */
	public void setSelected(final AbstractAction nSelected) {
		this.selected = nSelected;
	}

	/**
	 * Set select data.
	 * @param aSelectData The select data to set.
	 * @see #getSelectData()
	 */
	public void setSelectionData(final AbstractSelectionData<?> aSelectData) {
		this.selectData = aSelectData;
	}

	/**
	 * Treat removal of element using graphic wand tool.
	 * @param magicElem The graphic wand element.
	 * @param ptClic The mouse clic.
	 * @return Layer of correct design.
	 */
	@Nullable
	public final ElementDesignList<AbstractElementDesign<?>> treatElementMagic(
			final AbstractLineDesign<?> magicElem,
			final Point2DDesign ptClic) {
		try {
			final List<Point2DDesign> listIntersect =
					new ArrayList<Point2DDesign>();

			RectangleClip2D rc2D=magicElem.getClipping();
			if (rc2D==null) {
				double scale=visuInfo.getScale();
				rc2D=scale(visuInfo.getDocDef(), scale);
			}

			final List<AbstractElementDesign<?>> listElems=getClipping().getElems(rc2D);
			intersectionWithLayer(listElems, magicElem, listIntersect);

			final List<Point2DDesign> myPoints =
					findPointsAround(ptClic, magicElem, listIntersect);

			// Unlike findElementToRemoveMagic, this returns every piece except the clicked one,
			// that is, the lines that remain once that piece is removed.
			return findElementResult(ptClic, magicElem, myPoints);
		} catch (NullRectangle2DException e1) {
			throw new NeverHappendException(e1);
		}
	}

	/**
	 * Print it view.
	 * @param g2d The graphics.
	 */
	protected void drawView(final Graphics2D g2d) {

		Graphics2D g2dDoc = g2d;
		Graphics2D g2dClip = g2d;

		try {
			Graphics2D g2dTemp;

			Rectangle clip = g2d.getClipBounds();

			// includes the border
			RectangleClip2D rect = visuInfo.getRecClip2D(0, clip);

			// inside the border
			RectangleClip2D rectExt = visuInfo.getRecClip2D(1, clip);
			// draw document
			drawDoc.drawDoc(g2dDoc, rectExt);
			// draw grid
			drawGrid.drawGrid(g2dDoc, rectExt);

			// draw elements
			g2dTemp = g2dClip;
			StrokePool strokePool;

			strokePool = new StrokePool();
			if (((AbstractDocView) drawDocDraw.getObj()).isDrawCartouche()) {
				drawDocDraw.drawCartouche(g2dTemp,
						strokePool, rect, false);
			}
			drawFrame.drawFrame(g2dClip, rect);

			// The document area is shrunk by 11 on each side and turned into a screen rectangle,
			// and the clip is narrowed to it so that elements cannot spill over the frame.
			final RectangleClip2D newClip = visuInfo.getDocDef()
					.addBorder(-11.0);
			Rectangle rectWindow = visuInfo.getRectangle(1, newClip);
			// g2dTemp, g2dDoc and g2dClip all refer to the g2d passed in, so this narrower clip
			// also applies to the selection drawing below and stays set on the caller's graphics.
			g2dTemp.setClip(g2dTemp.getClipBounds().intersection(rectWindow));
			// Elements are drawn after the frame and cartouche, then the selected list and the
			// selection on top, so highlights are never hidden.
			drawDocDraw.drawDocDraw(g2dTemp, strokePool, rect);

			SelectedLineDesignList vect = getDoc().getSelectedList();
			if (vect == null || vect.isEmpty()) {
				// nop
			} else {
				vect.drawSelected(g2dTemp, 0, null, this, rect, null, true, true);
			}

			drawSelection.drawSelection(g2dTemp, rect);
		} catch (NullRectangle2DException e) {
			// getRecClip2D is expected never to fail for a clip that comes from Swing, so the
			// checked exception is rethrown unchecked.
			throw new NeverHappendException(e);
		}

	}

	/**
	 * Add elements to the list.
	 * @param elems The list of elements.
	 */
	final void addClippingElement(
			final List<? extends AbstractElementDesign<?>> elems) {
		getClipping().addElems(elems);
	}

	/**
	 * Add points.
	 * @param points The points.
	 */
	final void addClippingPoint(final List<Point2DDesign> points) {
		getClipping().addPoints(points);
	}

	/**
	 * Remove elements from the list.
	 * @param elems_ext The list of elements.
	 */
	final void deleteClippingElement(
			final List<? extends AbstractElementDesign<?>> elems_ext) {
		getClipping().removeAllElement(elems_ext);
	}

	/**
	 * Remove points.
	 * @param points The points.
	 */
	final void deleteClippingPoint(final List<Point2DDesign> points) {
		getClipping().deletePoints(points);
	}

	/**
	 * Accessor to select data.
	 * @return The select data.
	 * @see #setSelectionData(AbstractSelectionData)
	 */
	AbstractSelectionData<?> getSelectData() {
		return selectData;
	}

	/**
	 * Modify the repere to set.
	 * @param aRepere The aRepere to set.
	 */
	void setRepere(final Repere2DDesign aRepere) {
		this.repere = aRepere;
	}

	/**
	 * Obtain the result.
	 * @param pt_target The target point.
	 * @param cmp2 The graphic design to treat.
	 * @param listIntersects List of intersection.
	 * @return The ElementDesign list.
	 */
	@Nullable
	private ElementDesignList<AbstractElementDesign<?>> findElementResult(
			final Point2DDesign pt_target,
			final AbstractLineDesign<?> cmp2,
			final List<Point2DDesign> listIntersects) {
		final ElementDesignList<AbstractElementDesign<?>> res_val =
				new ElementDesignList<AbstractElementDesign<?>>();
		final AbstractLineDesign<?> element_choisi =
				findElementToRemove(pt_target, cmp2, listIntersects,
						res_val);
		// If no piece lies under the click, element_choisi is null, nothing is removed and all
		// pieces are returned.
		res_val.remove(element_choisi);
		return res_val;
	}

	/**
	 * Find element to remove.
	 * @param pt The point.
	 * @param cmp2 The graphic design to treat.
	 * @param listIntersects Intersection list.
	 * @param listRemovedElements The list of element to be removed.
	 * @return The element.
	 */
	private AbstractLineDesign<?> findElementToRemove(
			final Point2DDesign pt,
			final AbstractLineDesign<?> cmp2,
			final List<Point2DDesign> listIntersects,
			final List<AbstractElementDesign<?>> listRemovedElements) {
		// Splits cmp2 at every intersection point and returns the piece under pt. All pieces are
		// appended to listRemovedElements, which the caller owns.
		final int sizeList = listIntersects.size();
		final List<Point2D> listPts = new ArrayList<Point2D>(sizeList);
		final List<Point2D> listPtsCurve = new ArrayList<Point2D>(sizeList);
		for (final Point2DDesign ptElem : listIntersects) {
			final Point2D ptHelp = ptElem.getPoint();
			listPts.add(ptHelp);
			listPtsCurve.add(ptHelp);
		}

		final LineDesignList myListDesignCmp2 =
				cmp2.split(listPtsCurve, listPts);
		final AbstractLineDesign<?> elemFind =
				(AbstractLineDesign<?>) pt.selectSelected(
						visuInfo, myListDesignCmp2, 0);
		listRemovedElements.addAll(myListDesignCmp2);
		return elemFind;
	}

	/**
	 * Find the point around.
	 * @param pt The point to compare.
	 * @param cmp2 The graphic design to treat.
	 * @param listIntersects List of the intersection.
	 * @return List of target points.
	 */
	@Nullable
	private List<Point2DDesign> findPointsAround(
			final Point2DDesign pt,
			final AbstractLineDesign<?> cmp2,
			final List<Point2DDesign> listIntersects) {
		final int sizeList = listIntersects.size();
		final List<Point2D> listPts = new ArrayList<Point2D>(sizeList);
		final List<Point2D> listPtsCurve = new ArrayList<Point2D>(sizeList);
		for (final Point2DDesign ptElem : listIntersects) {
			final Point2D ptHelp = ptElem.getPoint();
			listPts.add(ptHelp);
			listPtsCurve.add(ptHelp);
		}

		// The element is split at every intersection, and the piece nearest pt is chosen with
		// index 0.
		final LineDesignList myListDesignCmp2 =
				cmp2.split(listPtsCurve, listPts);
		final AbstractLineDesign<?> elemFind =
				(AbstractLineDesign<?>) pt.selectSelected(
						visuInfo, myListDesignCmp2, 0);
		final List<Point2DDesign> myInter =
				new ArrayList<Point2DDesign>();
		// If no piece is under pt the result is an empty list, not null. Only intersection points
		// lying on the chosen piece are kept, in the order of listIntersects.
		if (elemFind != null) {
			final List<Point2D> listWork = elemFind.getPointList();
			for (final Point2DDesign ptElem : listIntersects) {
				final Point2D ptHelp = ptElem.getPoint();
				if (listWork.contains(ptHelp)) {
					myInter.add(ptElem);
				}
			}
		}

		return myInter;
	}

	/**
	 * Repaint the graphic on the client screen.
	 *
	 * @param clip The clip to be refreshed.
	 */
	private void repaintClient(final Rectangle clip) {
		this.getDocMiddle().getDocClient().repaint(clip);
	}

	/**
	 * Selected all the elements of this layer of graphic.
	 *
	 * @param listDataDesign The selected elements.
	 * @param clip The clipping of area to be examined.
	 * @param inout parameter to determine if we want totally inside or some
	 *            part.
	 * @return The list of selected elements.
	 */
	@Nullable
	public static List<IsSelectedDesign<?>> selectSelected(
			final Iterable<IsSelectedDesign<?>> listDataDesign,
			final RectangleClip2D clip, final boolean inout) {

		List<IsSelectedDesign<?>> selectList = new ArrayList<IsSelectedDesign<?>>();
		for (IsSelectedDesign<?> element : listDataDesign) {
			if ((element.getSelected() == 1) && (element instanceof Array2DDesign)) {
				Array2DDesign tab2D = (Array2DDesign) element;
				boolean select = tab2D.selectCell(clip, inout);
				if (select) {
					selectList.add(tab2D);
				}
				continue;
			}
			final RectangleClip2D recDesign = element.getClipping();
			if (recDesign != null) {
				// && binds tighter than ||. With inout false the element must be inside clip. With
				// inout true clip.isDraw(recDesign) decides.
				if (!inout
						&& clip.inside(recDesign)
						|| inout
						&& clip.isDraw(recDesign)) {
					selectList.add(element);
				}
			}
		}
		return selectList;
	}

	/**
	 * Add a border.
	 * @param aRec The rectangle.
	 * @return The rectangle with a border.
	 */
	private static Rectangle addBorder(final Rectangle aRec) {
		// Grows the rectangle by 4 pixels on every side so that antialiased edges and thick
		// strokes are repainted too. For example (10, 20, 30, 40) becomes (6, 16, 38, 48).
		return new Rectangle(aRec.x - 4, aRec.y
				- 4,
				aRec.width + 8, aRec.height
						+ 8);
	}

	/**
	 * Find all elements with graph including droite mais pas cmp.
	 *
	 * @param listeElem The elements.
	 * @param cmp2 The graphic design.
	 * @param listIntersect The list of intersection.
	 */
	private static void intersectionWithLayer(
			final List<AbstractElementDesign<?>> listeElem,
			final AbstractLineDesign<?> cmp2,
			final List<Point2DDesign> listIntersect) {

		// Non-line elements and the wand element itself, compared by identity, are skipped.
		for (final AbstractElementDesign<?> cmp : listeElem) {
			if (cmp instanceof AbstractLineDesign<?>) {
				final AbstractLineDesign<?> cmp_eur = (AbstractLineDesign<?>) cmp;
				if (cmp_eur != cmp2) {
					treatPoints(cmp2, listIntersect,
							cmp_eur);
				}

			}
		}
	}

	/**
	 * Multiply by scale.
	 * @param recClip2D The rectangle.
	 * @param scale The scale.
	 * @return The modified rectangle.
	 * @throws NullRectangle2DException if the rectangle is null.
	 */
	@Nullable
	private static RectangleClip2D scale(
			final RectangleClip2D recClip2D,
			final double scale) throws NullRectangle2DException {
		// Divides both corners by scale through a homothety about the origin. With scale 2, (100,
		// 50)-(300, 250) becomes (50, 25)-(150, 125). A scale of 0 would give infinite
		// coordinates.
		final Point2D originSystem = new Point2D(0.0, 0.0);
		final Point2D ptTopLeft = recClip2D.getPointTopLeft();
		final Point2D ptBottomRight = recClip2D.getPointBottomRight();
		final Point2D ptTopLeftNew = ptTopLeft
				.homothety(originSystem, 1.0 / scale);
		final Point2D ptBottomRightNew = ptBottomRight.homothety(
				originSystem, 1.0 / scale);
		return new RectangleClip2D(ptTopLeftNew, ptBottomRightNew, false);
	}

	/**
	 * Treat points for curve.
	 * @param cmp2 The graphic design to treat.
	 * @param listIntersects Intersection list.
	 * @param cmp_eur An element design.
	 */
	private static void treatPoints(
			final AbstractLineDesign<?> cmp2,
			final List<Point2DDesign> listIntersects,
			final AbstractLineDesign<?> cmp_eur) {
		final List<Point2D> listIntersect_help =
				cmp2.intersection(cmp_eur, true);
		for (final Point2D pt : listIntersect_help) {
			final Point2DDesign ptC = new Point2DDesign(
					pt);
			// Points are merged through equals, so a point where several lines cross is kept once
			// and gathers every line that passes through it. The lookup is linear, which makes the
			// whole collection quadratic.
			if (!listIntersects.contains(ptC)) {
				listIntersects.add(ptC);
				ptC.addElement(cmp_eur);
			} else {
				listIntersects.get(listIntersects.indexOf(ptC))
						.addElement(cmp_eur);
			}
		}
	}

}
