package fr.zalrolor.kernel.clipping;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.dichotomy.IsDichotomySearch;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.ElementStruct;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.UtilsCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 *
 * Clipping class.
 *
 */
public class Clipping extends Cache {

    /**
     * serialVersionUID : long
     */
    private static final long serialVersionUID = 1L;

    /**
     * LIMIT_DOWN : SizeDocument, size minimal to manage Zoom
     */
    private static final SizeDocument LIMIT_DOWN = SizeDocument.FORMAT_A2;
    /**
     * SPLIT : int
     */
    private static final int SPLIT = 2;

    /**
     * Represents document.
     */
    private transient Document document;

    /**
     * limit : SizeDocument, minimal size under which a buffer is no longer split
     */
    private transient SizeDocument limit;

    /**
     * posX : int x position in the grid
     */
    private final int posX;
    /**
     * posY : int y position in the grid
     */
    private final int posY;

    /**
     * splitClipping : int split factor
     */
    private final int splitClipping;

    /**
     * <p>
     * Constructor for Clipping.
     * </p>
     *
     * @param buffer
     *            a {@link fr.zalrolor.kernel.clipping.Buffer} object.
     * @param limit
     *            minimal size
     * @param splitClipping
     *            split factor
     * @param fac
     *            scaling factor on the skin
     * @throws fr.zalrolor.exception.NullRectangle2DException
     *             if any.
     */
    public Clipping(final Buffer buffer, final SizeDocument limit, final int splitClipping, final double fac)
	    throws NullRectangle2DException {
	// This node takes its fac from buffer.getFac(), while the children built by createBuffers get
	// the fac argument. The two can differ.
	super(buffer.getPointTopLeft().getAbscisse(), buffer.getPointTopLeft().getOrdonnee(), buffer.getWidth(),
	 buffer.getHeight(), splitClipping, buffer.getFac());
	this.document = null;
	this.posX = 0;
	this.posY = 0;
	// limit and splitClipping must be assigned before createBuffers, which reads both.
	this.limit = limit;
	this.splitClipping = splitClipping;

	// The grid is built before the buffer's elements and points are re-added. If this node splits,
	// they are then routed down to the new leaves.
	createBuffers(this.posX, this.posY, buffer, fac);
	addElems(buffer.getElems());
	addPoints(buffer.getPoints());
    }

    /**
     * <p>
     * Constructor for Clipping.
     * </p>
     *
     * @param document
     *            a {@link fr.zalrolor.kernel.document.Document} object.
     * @param rectangle
     *            a {@link fr.zalrolor.obj.RectangleClip2D} object.
     * @throws fr.zalrolor.exception.NullRectangle2DException
     *             if any.
     */
    public Clipping(final Document document, final RectangleClip2D rectangle) throws NullRectangle2DException {
	this(document, rectangle, LIMIT_DOWN, SPLIT);
    }

    /**
     * <p>
     * Constructor for Clipping.
     * </p>
     *
     * @param document
     *            a {@link fr.zalrolor.kernel.document.Document} object.
     * @param rectangle
     *            a {@link fr.zalrolor.obj.RectangleClip2D} object.
     * @param limit
     *            a {@link fr.zalrolor.kernel.data.SizeDocument} object.
     * @param splitClipping
     *            a int.
     * @throws fr.zalrolor.exception.NullRectangle2DException
     *             if any.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
    private Clipping(final Document document, final RectangleClip2D rectangle, final SizeDocument limit,
	    final int splitClipping) throws NullRectangle2DException {
	// The cast keeps the scale ratio in floating point, so a 1:4 scale gives fac 0.25.
	super(rectangle.getPointTopLeft().getAbscisse(), rectangle.getPointTopLeft().getOrdonnee(),
		rectangle.getWidth(), rectangle.getHeight(), splitClipping,
		(document.getScaleNum()) / (double) (document.getScaleDen()));
	this.document = document;
	this.posX = 0;
	this.posY = 0;
	this.limit = limit;
	this.splitClipping = splitClipping;

	createBuffers(this.posX, this.posY, rectangle, this.getFac());
	// Filling comes after createBuffers so every element and point reaches the final leaves.
	initClipping(document);
    }

    /**
     * <p>
     * Constructor for Clipping.
     * </p>
     *
     * @param posX
     *            the x position in the pyramid
     * @param posY
     *            the y position in the pyramid
     * @param rectangle
     *            rectangle in which is Clipping
     * @param fac
     *            parameter used for scaled
     * @param limit
     *            minimal size
     * @param splitClipping
     *            split factor
     * @throws fr.zalrolor.exception.NullRectangle2DException
     *             if any.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS")
    private Clipping(final int posX, final int posY, final RectangleClip2D rectangle, final double fac,
	    final SizeDocument limit, final int splitClipping) throws NullRectangle2DException {
	super(rectangle.getPointTopLeft().getAbscisse(), rectangle.getPointTopLeft().getOrdonnee(),
		rectangle.getWidth(), rectangle.getHeight(), splitClipping, fac);
	// Nodes built here have no document; only a Clipping built from a Document holds one.
	this.document = null;
	this.posX = posX;
	this.posY = posY;
	this.limit = limit;
	this.splitClipping = splitClipping;

	createBuffers(this.posX, this.posY, rectangle, fac);
    }

    /**
     *
     * Add the element in the data structure.
     *
     * @param element the element to add in the data structure
     */
    public void addElem(final AbstractElementDesign<?> element) {
	try {
	    final RectangleClip2D rectangle = element.getClipping();
	    // Stored rectangles are unscaled, so this node is scaled by fac before it is compared with
	    // the element's rectangle.
	    final RectangleClip2D recToScaled = scale(this, this.getFac());

	    // An element without a clipping rectangle counts as visible everywhere and goes to every
	    // leaf. Otherwise it descends into each child its rectangle meets, so one element can sit
	    // in several leaves.
	    if (rectangle == null || rectangle.isDraw(recToScaled)) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			buffer.addElem(element);
		    }
		} else {
		    if (element instanceof AbstractLineDesign) {
			// A line also registers each of its vertices as a point tagged with the line, through
			// addPoint starting from this leaf.
			addElementToPoints((AbstractLineDesign<?>) element);
		    }
		    final List<AbstractElementDesign<?>> elems = this.getElems();
		    // The contains check keeps a leaf free of duplicates when the same element is added
		    // again.
		    if (!elems.contains(element)) {
			elems.add(element);
		    }
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * Add the element in the data structure.
     *
     * @param elements
     * elements to add in the data structure
     */
    public final void addElems(final List<? extends AbstractElementDesign<?>> elements) {
	for (final AbstractElementDesign<?> element : elements) {
	    this.addElem(element);
	}
    }

    /**
     *
     * Add the point (x,y) to the appropriate buffer.
     *
     * @param point the point to add in the data structure
     */
    public void addPoint(final Point2DDesign point) {
	try {
	    final RectangleClip2D rec = scale(this, this.getFac());
	    // A point on a shared border can be inside several children and is then stored in each of
	    // them.
	    if (rec.inside(point.getPoint())) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			buffer.addPoint(point);
		    }
		} else {
		    final List<Point2DDesign> points = this.getPoints();
		    // Locking the synchronized list takes the same lock its own methods use. The lookup
		    // and the merge or insert therefore happen as one step for concurrent workers.
		    synchronized (points) {
			final int index = points.indexOf(point);
			if (index >= 0) {
			    // Equal points are merged: the stored instance gains the new point's elements, and
			    // no second entry is added.
			    points.get(index).addElementGraphicList(point.getElementList());
			} else {
			    points.add(point);
			}
		    }
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * Add the points in the data structure.
     *
     * @param points points to add in the data structure
     */
    public final void addPoints(final List<Point2DDesign> points) {
	final Parallel<Point2DDesign> parallel = new Parallel<>();
	final int nbr = points.size();
	final int factor = ThreadExecuterSingleton.getInstance().div(nbr);
	final BlockedRange<Point2DDesign> range = new BlockedRange<>(parallel, 0, nbr, factor, points, this);
	final ParallelListPointCreateClipping create = new ParallelListPointCreateClipping(parallel, range);
	parallel.parallelFor(create);
	parallel.getResult();
    }

    /**
     * <p>
     * deletePoints.
     * </p>
     *
     * @param points
     *            a {@link java.util.List} object.
     */
    public void deletePoints(final List<Point2DDesign> points) {
	this.removePtsMono(points);
    }

    /**
     *
     * The buffer at the given grid position.
     *
     * @param posX
     * the position x of the buffer
     * @param posY
     * the position y of the buffer
     * @return the rectangle corresponding to the buffer, or else null
     */
    public @Nullable Buffer getBuffer(final int posX, final int posY) {
	// Grid coordinates are those of the leaves, so only a leaf can match and an intermediate node
	// is never returned. The search is depth-first and the first match wins.
	final Clipping[] buffers = this.getBuffers();
	if (buffers == null) {
	    if (this.posX == posX && this.posY == posY) {
		return this;
	    }
	} else {
	    for (final Clipping clipping : buffers) {
		final Buffer buffer = clipping.getBuffer(posX, posY);
		if (buffer != null) {
		    return buffer;
		}
	    }
	}
	return null;
    }

    /**
     *
     * The elements that are in the buffer given.
     *
     * @param rectangle the buffer
     * @return elems list of elements
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    public @Nullable List<AbstractElementDesign<?>> getElems(final RectangleClip2D rectangle) {
	final List<AbstractElementDesign<?>> list;
	try {
	    // document is set only by the Document constructor, so this method needs a Clipping built
	    // from a Document.
	    final SizeDocument sized = this.document.getDocFormat().getSelectedFormat();
	    // The page is centred on the origin with the y axis upward, so its top-left is (-w/2,
	    // h/2). A 400×300 page spans x -200..200 and y -150..150.
	    final RectangleClip2D rectangleDoc = new RectangleClip2D(-sized.getWidth() / 2., sized.getHeight() / 2.,
		    sized.getWidth(), sized.getHeight());
	    // A query covering the whole page takes every document element directly and skips the tree
	    // walk.
	    if (rectangle.inside(rectangleDoc)) {
		list = this.document.getListElement();
	    } else {
		final List<Clipping> listBuff = new LinkedList<>();
		this.getElemsMono(rectangle, listBuff);
		// The leaves meeting the query are gathered first; treatElemList then builds the element
		// list from them in parallel tasks.
		list = treatElemList(listBuff, rectangle);
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
	Collections.sort(list, new Comparator<AbstractElementDesign<?>>() {
	    @Override
	    public int compare(final AbstractElementDesign<?> obj1, final AbstractElementDesign<?> obj2) {
		// Integer.compare avoids the overflow a subtraction of ranks could hit. The list ends in
		// ascending rank order.
		return Integer.compare(obj1.getRank(), obj2.getRank());
	    }
	});
	return list;
    }

    /**
     *
     * The graphics that are in the buffer given.
     *
     * @param point
     * a {@link fr.zalrolor.kernel.point.Point2DDesign} object.
     * @param sensibility the buffer, the sensibility
     * @param graphics the graphics list
     */
    public void getGraphicsFromPoint(final Point2DDesign point, final double sensibility,
	    final List<AbstractGraphicDesign<?>> graphics) {
	try {
	    final Point2D pt = point.getPoint();
	    // This is a square of side 2 × sensibility centred on the point, with its top-left at (x -
	    // s, y + s). For example, s = 5 at (10, 10) covers 5..15 on both axes.
	    final RectangleClip2D rec = new RectangleClip2D(pt.getAbscisse() - sensibility, pt.getOrdonnee()
		    + sensibility, 2. * sensibility, 2. * sensibility);
	    this.getGraphicsFromPoint(rec, graphics);
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * The graphics that are in the buffer given.
     *
     * @param point
     * the point
     * @param graphics
     * the graphics list
     */
    public void getGraphicsFromPoint(final Point2DDesign point, final List<AbstractGraphicDesign<?>> graphics) {
	final Point2D pt = point.getPoint();
	final int px = this.getPosXBuffer(pt);
	final int py = this.getPosYBuffer(pt);
	// A set is used because an element stored in several neighbouring leaves must be reported
	// once.
	final Set<AbstractGraphicDesign<?>> set = new HashSet<>();

	// -1 means the point lies outside every leaf. The cell itself, the next column and the next
	// row are then skipped.
	if (px != -1 && py != -1) {
	    Buffer buffer = this.getBuffer(px, py);
	    if (buffer != null) {
		UtilsCollections.addAll(buffer.getElems(), set);
		UtilsCollections.addAll(buffer.getPoints(), set);
	    }

	    // The next column and the next row down are added; row indices grow as the ordinate
	    // decreases. getBuffer returns null past the grid edge.
	    buffer = this.getBuffer(px + 1, py);
	    if (buffer != null) {
		UtilsCollections.addAll(buffer.getElems(), set);
		UtilsCollections.addAll(buffer.getPoints(), set);
	    }

	    buffer = this.getBuffer(px, py + 1);
	    if (buffer != null) {
		UtilsCollections.addAll(buffer.getElems(), set);
		UtilsCollections.addAll(buffer.getPoints(), set);
	    }
	}

	// The left and upper neighbours are looked up only when the index is above 0, so no negative
	// coordinate is searched.
	if (px > 0) {
	    final Buffer buffer = this.getBuffer(px - 1, py);
	    UtilsCollections.addAll(buffer.getElems(), set);
	    UtilsCollections.addAll(buffer.getPoints(), set);
	}

	if (py > 0) {

	    final Buffer buffer = this.getBuffer(px, py - 1);
	    UtilsCollections.addAll(buffer.getElems(), set);
	    UtilsCollections.addAll(buffer.getPoints(), set);
	}
	graphics.addAll(set);
    }

    /**
     *
     * The graphics that are in the buffer given.
     *
     * @param rec
     * the rectangle
     * @param graphics
     * the graphics
     */
    public void getGraphicsFromPoint(final RectangleClip2D rec, final List<AbstractGraphicDesign<?>> graphics) {
	final Point2D ptTopLeft = rec.getPointTopLeft();
	final Point2D ptBottomRight = rec.getPointBottomRight();

	// The leaf indices of the two corners bound the scanned cells, inclusive. Nothing is
	// deduplicated here, so an element spanning several leaves is added once per leaf.
	final int px1 = this.getPosXBuffer(ptTopLeft);
	final int py1 = this.getPosYBuffer(ptTopLeft);
	final int px2 = this.getPosXBuffer(ptBottomRight);
	final int py2 = this.getPosYBuffer(ptBottomRight);

	// A -1 at the top-left only skips that row or column. A -1 at the bottom-right means nothing
	// is collected.
	for (int i = px1; i <= px2; i++) {
	    for (int j = py1; j <= py2; j++) {
		if (i != -1 && j != -1) {
		    final Buffer buffer = this.getBuffer(i, j);
		    if (buffer != null) {
			graphics.addAll(buffer.getElems());
			graphics.addAll(buffer.getPoints());
		    }
		}
	    }
	}
    }

    /**
     *
     * Returns the number of buffer in a column.
     *
     * @return number of buffer in a column
     */
    public int getNbrBufferHeight() {
	// The grid is square, so height and width share one count.
	return this.getNbrBuffers(1);
    }

    /**
     *
     * Returns the number of buffer in a line.
     *
     * @return number of buffer in a line
     */
    public int getNbrBufferWidth() {
	return this.getNbrBuffers(1);
    }

    /**
     *
     * Select all point
     *
     * @param rectangle
     *            rectangle selection
     * @return list
     */
    public @Nullable List<Point2DDesign> getPoints(final RectangleClip2D rectangle) {
	// Leaves return whole cells, so points outside the query are filtered out here. A point stored
	// in several leaves can appear more than once.
	return filterPoints(this.getPointsMono(rectangle), rectangle);
    }

    /**
     *
     * Recover the x position of the buffer.
     *
     * @param point
     *            the point position on the skin
     * @return X position of the buffer
     */
    public int getPosXBuffer(final Point2D point) {
	// This descends through the children whose scaled rectangle contains the point, and returns -1
	// when none does.
	final Clipping buffer = this.getBuffer(point);
	if (buffer != null) {
	    return buffer.posX;
	} else {
	    return -1;
	}
    }

    /**
     *
     * Recover the y position of the buffer.
     *
     * @param point
     *            the point position on the skin
     * @return Y position of the buffer
     */
    public int getPosYBuffer(final Point2D point) {
	final Clipping buffer = this.getBuffer(point);
	if (buffer != null) {
	    return buffer.posY;
	} else {
	    return -1;
	}
    }

    /**
     *
     * Remove the element in the data structure
     *
     * @param elements elements to be removed
     */
    public void removeAllElement(final List<? extends AbstractElementDesign<?>> elements) {
	this.removeElemsMono(elements);
    }

    /**
     *
     * Select the stored point closest to the given point.
     *
     * @param point point to look for
     * @return point selected
     */
    public @Nullable Point2DDesign selectPoint(final Point2DDesign point) {
	Point2DDesign ans = null;
	try {
	    if (scale(this, this.getFac()).inside(point.getPoint())) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			// The first child that returns a point ends the search. An empty leaf returns null,
			// and the next child is tried.
			ans = buffer.selectPoint(point);
			if (ans != null) {
			    return ans;
			}
		    }
		} else {
		    // In a leaf, the stored point nearest to the given one is chosen.
		    ans = (Point2DDesign) selectElement(point, this.getPoints());
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
	return ans;
    }

    /**
     *
     * Update the data structure with information from the document
     *
     * @param document document
     */
    public void update(final Document document) {
	// clear empties the leaves but keeps the tree shape, so the grid is not rebuilt for the new
	// document.
	this.clear();
	this.initClipping(document);
    }

    /**
     *
     * Registers the line on each of its points.
     *
     * @param line
     *            a {@link fr.zalrolor.kernel.familly.AbstractLineDesign}
     *            object.
     */
    private void addElementToPoints(final AbstractLineDesign<?> line) {
	for (final Point2D point : line.getPointList()) {
	    final Point2DDesign point2D = new Point2DDesign(point);
	    point2D.addElement(line);
	    this.addPoint(point2D);
	}
    }

    /**
     *
     * delete data.
     */
    private void clear() {
	final Clipping[] buffers = this.getBuffers();
	if (buffers != null) {
	    for (final Clipping buffer : buffers) {
		buffer.clear();
	    }
	} else {
	    this.getElems().clear();
	    this.getPoints().clear();
	}
    }

    /**
     *
     * Create the buffers.
     *
     * @param posX the x position of the parent
     * @param posY the y position of the parent
     * @param rectangle the rectangle to split
     * @param fac the factor to scaled
     * @throws fr.zalrolor.exception.NullRectangle2DException if any.
     */
    private void createBuffers(final int posX, final int posY, final RectangleClip2D rectangle, final double fac)
	    throws NullRectangle2DException {
	// A node splits while splitClipping² × its surface exceeds the limit area. With a limit area
	// of 10000 and split 2, a 60×60 node (3600 × 4 = 14400) splits into four 30×30 children. Those
	// children (900 × 4 = 3600) stay leaves.
	if (splitClipping * splitClipping * rectangle.getSurface() > this.limit.getWidth() * this.limit.getHeight()) {
	    for (int i = 0; i < splitClipping; i++) {
		for (int j = 0; j < splitClipping; j++) {
		    // Children are stored row-major at j + i × split. Their grid coordinates are the
		    // parent's multiplied by split plus the offset, so column j under parent (1, 0) with
		    // split 2 gets x = 2 + j.
		    this.getBuffers()[j + i * splitClipping] = new Clipping(j + posX * splitClipping, i + posY
			    * splitClipping, new RectangleClip2D(rectangle.getPointTopLeft().getAbscisse() + j
			    * (rectangle.getWidth() / (double) splitClipping),
			    rectangle.getPointTopLeft().getOrdonnee() - i
				    * (rectangle.getHeight() / (double) splitClipping),
			    rectangle.getWidth() / (double) splitClipping, rectangle.getHeight()
				    / (double) splitClipping), fac, this.limit, splitClipping);

		}
	    }
	} else {
	    // Null marks this node as a leaf and replaces the array allocated by Cache.
	    this.setBuffers(null);
	}
    }

    /**
     * <p>
     * deletePoints.
     * </p>
     *
     * @param graphic
     *            a
     *            {@link fr.zalrolor.dichotomy.IsDichotomySearch}
     *            object.
     */
    private void deletePoints(final IsDichotomySearch<?> graphic) {
	if (graphic instanceof AbstractLineDesign<?>) {
	    final AbstractLineDesign<?> line = (AbstractLineDesign<?>) graphic;
	    for (final Point2D pt : line.getPointList()) {
		// The lookup relies on Point2DDesign equality with the stored entry. The line is detached,
		// and the entry is dropped once no element refers to it.
		final Point2DDesign point2d = Point2DDesign.getInstance(pt);
		final int index = this.getPoints().indexOf(point2d);
		if (index >= 0) {
		    final Point2DDesign point2DCurrent = this.getPoints().get(index);
		    point2DCurrent.removeElement(line);
		    if (point2DCurrent.getElementList().isEmpty()) {
			this.removePoint(point2DCurrent);
		    }
		}
	    }
	}

    }

    /**
     * Recover the buffer containing the point.
     *
     * @param point
     *            the point
     * @return the buffer
     */
    private @Nullable Clipping getBuffer(final Point2D point) {
	try {
	    final Clipping[] buffers = this.getBuffers();
	    if (buffers != null) {
		for (final Clipping buff : buffers) {
		    // The first child containing the point wins, so a point on a shared border goes to the
		    // child with the lower index.
		    if (scale(buff, this.getFac()).inside(point)) {
			return buff.getBuffer(point);
		    }
		}
	    } else {
		// A leaf returns itself without testing the point.
		return this;
	    }

	    return null;
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     * Collects the leaf buffers that intersect the rectangle.
     *
     * @param rectangle
     * the rectangle
     * @param list
     * the list receiving the buffers
     */
    private void getElemsMono(final RectangleClip2D rectangle, final List<Clipping> list) {
	try {
	    // isDraw against the query prunes whole subtrees; only leaves are collected.
	    if (scale(this, this.getFac()).isDraw(rectangle)) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			buffer.getElemsMono(rectangle, list);
		    }
		} else {
		    list.add(this);
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * Recover the number of buffers.
     *
     * @param x a int
     * @return the number of buffers
     */
    private int getNbrBuffers(final int x) {
	int result = x;
	final Clipping[] buffers = this.getBuffers();
	if (buffers != null) {
	    // Siblings are equal in size and so split to the same depth, which lets the first child
	    // stand for all. Each level multiplies by splitClipping: split 2 over three levels gives 1
	    // × 2 × 2 × 2 = 8.
	    result = buffers[0].getNbrBuffers(x * splitClipping);
	}
	return result;
    }

    /**
     * Select all point
     *
     * @param rectangle
     *            rectangle selection
     * @return list
     */
    private @Nullable List<Point2DDesign> getPointsMono(final RectangleClip2D rectangle) {
	try {
	    final List<Point2DDesign> p = new ArrayList<>();
	    if (scale(this, this.getFac()).isDraw(rectangle)) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			p.addAll(buffer.getPointsMono(rectangle));
		    }
		} else {
		    p.addAll(this.getPoints());
		}
	    }
	    return p;
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * Add the document to the data structure.
     *
     * @param document
     *            a {@link fr.zalrolor.kernel.document.Document} object.
     */
    private void initClipping(final Document document) {
	this.addElems(document.getListElement());
	this.addPoints(document.getListPoint());
    }

    /**
     *
     * Remove the element in the data structure.
     *
     * @param element
     *            a
     *            {@link fr.zalrolor.kernel.familly.AbstractElementDesign}
     *            object.
     */
    private void removeElem(final AbstractElementDesign<?> element) {
	try {
	    final RectangleClip2D rectangle = element.getClipping();
	    // Removal routes the same way as addElem, using the element's current clipping rectangle.
	    // A null rectangle removes the element from every leaf.
	    if (rectangle == null || rectangle.isDraw(scale(this, this.getFac()))) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			buffer.removeElem(element);
		    }
		} else {
		    this.getElems().remove(element);
		    // The line's vertices are also released from this leaf's points.
		    this.deletePoints(element);
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     *
     * Remove the element in the data structure.
     *
     * @param elements
     *            list of
     *            {@link fr.zalrolor.kernel.familly.AbstractElementDesign}
     *            object.
     */
    private void removeElemsMono(final List<? extends AbstractElementDesign<?>> elements) {
	for (final AbstractElementDesign<?> graphicElement : elements) {
	    this.removeElem(graphicElement);
	}
    }

    /**
     *
     * remove the point (x,y) to the appropriate buffer
     *
     * @param point
     *            a
     *            {@link fr.zalrolor.kernel.point.Point2DDesign}
     *            object.
     */
    private void removePoint(final Point2DDesign point) {
	try {
	    if (scale(this, this.getFac()).inside(point.getPoint())) {
		final Clipping[] buffers = this.getBuffers();
		if (buffers != null) {
		    for (final Clipping buffer : buffers) {
			buffer.removePoint(point);
		    }
		} else {
		    this.getPoints().remove(point);
		}
	    }
	} catch (final NullRectangle2DException e) {
	    throw new NeverHappendException(e);
	}
    }

    /**
     * <p>
     * removePtsMono.
     * </p>
     *
     * @param points
     *            a {@link java.util.List} object.
     */
    private void removePtsMono(final List<Point2DDesign> points) {
	for (final Point2DDesign pt : points) {
	    this.removePoint(pt);
	}
    }

    /**
     * Select all point
     *
     * @param points
     *            all the points
     * @param rectangle
     *            rectangle selection
     * @return list
     */
    private static @Nullable List<Point2DDesign> filterPoints(final List<Point2DDesign> points,
	    final RectangleClip2D rectangle) {
	// This always returns a list, which is empty when nothing matches.
	final List<Point2DDesign> p = new ArrayList<>();
	for (final Point2DDesign point : points) {
	    if (rectangle.inside(point.getPoint())) {
		p.add(point);
	    }
	}
	return p;
    }

    /**
     *
     * To select the element on the click or find the closet point.
     *
     * @param point
     *            the point
     * @param graphicElements
     *            list
     * @return the element or the point
     */
    private static @Nullable IsGraphicDesign<?> selectElement(final Point2DDesign point,
	    final List<? extends IsDichotomySearch<?>> graphicElements) {
	boolean isFirst = true;
	double minDistance = 0;
	AbstractGraphicDesign<?> bestFitGraphic = null;
	for (final IsDichotomySearch<?> graphic : graphicElements) {
	    // Every entry must be an AbstractGraphicDesign, or this cast throws.
	    final AbstractGraphicDesign<?> elem = (AbstractGraphicDesign<?>) graphic;

	    final double distance = elem.distance(point.getPoint());
	    // The first element seeds the minimum, and strict < keeps the earliest on a tie. An empty
	    // list gives null.
	    if (isFirst) {
		minDistance = distance;
		bestFitGraphic = elem;
		isFirst = false;
	    } else if (distance < minDistance) {
		minDistance = distance;
		bestFitGraphic = elem;
	    }

	}
	return bestFitGraphic;
    }

    /**
     *
     * Treat the list to select the element.
     *
     * @param listBuff
     *            the buffer list
     * @param rectangle
     *            the rectangle
     * @return optimized list
     */
    @SuppressWarnings("unchecked")
    private static @Nullable List<AbstractElementDesign<?>> treatElemList(final List<Clipping> listBuff,
	    final RectangleClip2D rectangle) {
	final ElementStruct struct0 = new ElementStruct();
	final Parallel<Clipping> parallel = new Parallel<>();
	final int nbr = listBuff.size();
	final int factor = ThreadExecuterSingleton.getInstance().div(nbr);
	// The query rectangle and a fresh ElementStruct travel as extra parameters to the optimize
	// tasks.
	final BlockedRange<Clipping> range = new BlockedRange<>(parallel, 0, nbr, factor, listBuff, rectangle, struct0);
	final ParallelListElemOptimize optimize = new ParallelListElemOptimize(parallel, range);
	parallel.parallelFor(optimize);

	return (List<AbstractElementDesign<?>>) parallel.getResult();
    }
}
