package fr.zalrolor.kernel.group;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.familly.AbstractSelectedElementDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedData;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 *
 * Class which allows defining a group.
 *
 */
public class Group2DDesign extends AbstractSelectedElementDesign<Group2DDesign> {

	/**
	 * Serial id.
	 */
	private static final long serialVersionUID = -2070559981869035903L;

	/**
	 * The selection popup menu.
	 */
	private static PopupObject popupObject;

	/**
	 * The selection object.
	 */
	private transient ObjectDefaultSelected<Group2DDesign> objSelected;

	/**
	 * The list of object of this selection.
	 */
	private SelectedLineDesignList list;

	/**
	 * The rank to print.
	 */
	private int rank = 0;

	/**
	 * Constructor, initialiazes all lists of this 
	 * object.
	 * 
	 * @param param
	 * The list of object of this selection.
	 */
	public Group2DDesign(
			final List<IsSelectedDesign<?>> param) {

		super(null, null);

		this.objSelected = new ObjectDefaultSelected<Group2DDesign>();
		this.objSelected.setObject(this);
		// The popup is read from the static field at construction time, so setPopupObject must run
		// before groups are built; calling it later does not change groups that already exist.
		this.objSelected.setPopupMenu(Group2DDesign.popupObject);

		this.list = new SelectedLineDesignList();
		this.list.addAll(param);
		// Members are kept in ascending rank order, so drawing, iteration and saving all follow
		// print rank. Integer.compare avoids the overflow a subtraction of ranks could give, and
		// Collections.sort is stable, so members with equal ranks keep the order they had in
		// param.
		Collections.sort(this.list,
				new Comparator<IsSelectedDesign<?>>() {

			@Override
			public int compare(
					final IsSelectedDesign<?> param0,
					final IsSelectedDesign<?> param1) {

				return Integer.compare(param0.getRank(),
						param1.getRank());
			}
		});

		// Both clipping rectangles are computed only after the list is filled and sorted, because
		// they are derived from the members.
		final RectangleClip2D clip = 
				makeClipping();
		final RectangleClip2D clipExactly = 
				makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);

		// Runs last, once the member list and both clipping rectangles are in place.
		makeKey();
	}

	@Override
	public void addElement(
			final Document doc) {
	}

	@Override
	public List<Point2DDesign> addElement(
			final Layer calque) {

		// Only the group itself is added to the layer. The empty list means no new points are
		// created.
		calque.getElementList().add(this);

		return new ArrayList<>();
	}

	@Override
	public void addSpecificMenu() {
	}

	/**
	 * @return an exact copy of this object : the
	 * object, which is used for the move.
	 */
	@Override
	@Nullable
	public Group2DDesign clone() {

		final Group2DDesign obj =
				super.clone();

		// The selection object is cloned and pointed at the copy, so events on the copy drive the
		// copy rather than this group.
		obj.objSelected = 
				this.objSelected.clone();

		obj.objSelected.setObject(obj);
		return obj;
	}

	/**
	 * @return The text which is used when the object is created.
	 */
	@Override
	@Nullable
	public String createdText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets a été créé.");
	}

	/**
	 * Does nothing for a group.
	 * 
	 * @param doc
	 * The document.
	 */
	@Override
	public void delete(
			final Document doc) {

	}

	/**
	 * @return The text which is used when the object is deleted.
	 */
	@Override
	@Nullable
	public String deletedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets a été supprimé.");
	}

	/**
	 * @param param
	 * A point of the plane.
	 * 
	 * @return the distance between a 
	 * point and this object.
	 */
	@Override
	public double distance(
			final Point2D param) {

		// Result is the smallest distance over all members, and 0 for an empty group. It can be
		// negative when the point lies inside a thick line.
		double val = 0.;
		boolean first = true;

		for (final
				IsSelectedDesign<?> descr :
					this.list) {

			double tmp = 
					descr.distance(param);

			if (descr instanceof AbstractLineDesign) {

				final AbstractLineDesign<?> d = 
						(AbstractLineDesign<?>) descr;

				// A line's distance is measured to its center, so half the thickness is removed: a
				// distance of 5 to a line of thickness 4 counts as 3.
				tmp -= d.getDefLine().getThickness() / 2.0;	
			}

			if (first) {

				first = false;
				val = tmp;
			} else if (tmp < val) {
				val = tmp;
			}
		}

		return val;
	}

	/**
	 * Allows drawing this object.
	 * 
	 * @param g2
	 * The graphics context in which the object must be drawn.
	 * 
	 * @param i
	 * The index of object.
	 * 
	 * @param pool
	 * The stroke pool which can exist.
	 * 
	 * @param rect
	 * The rectangle to draw the object.
	 * 
	 * @param stroke
	 * The stroke to draw the object.
	 * 
	 * @param visuInfo
	 * The visualization information of the doc.
	 * 
	 * @param withSelection
	 * True when the nodes should be drawn, else false.
	 * 
	 * @param layerSel
	 * True when the selection of the layers is activated.
	 */
	@Override
	public void draw(
			final Graphics2D g2,
			final int i,
			final StrokePool pool,
			final RectangleClip2D rect,
			final Stroke stroke,
			final DocVisuInfo visuInfo,
			final boolean withSelection,
			final boolean layerSel) {

		// Members are painted in list order, that is by ascending rank, so a higher rank is drawn
		// over a lower one. Members whose clipping fails rect.isDraw are skipped.
		for (final
				IsSelectedDesign<?> desc :
					this.list) {

			if (rect.isDraw(desc.getClipping())) {
				desc.draw(g2, i, pool,
						rect, stroke,
						visuInfo, withSelection,
						layerSel);
			}
		}
	}

	/**
	 * This method allows drawing this object.
	 * 
	 * @param g2
	 * The graphics context in which this object is drawn.
	 * 
	 * @param i
	 * The index in the document of this object.
	 * 
	 * @param pool
	 * The stroke pool which can exist.
	 * 
	 * @param view
	 * The document view.
	 * 
	 * @param rect
	 * The rectangle to draw the object.
	 * 
	 * @param stroke
	 * The stroke to draw the object.
	 * 
	 * @param withSelection
	 * True when the nodes should be drawn, else false.
	 * 
	 * @param layerSel
	 * True when the selection of the layers is activated.
	 */
	@Override
	public void drawSelected(
			final Graphics2D g2,
			final int i,
			final StrokePool pool,
			final AbstractDocView view,
			final RectangleClip2D rect,
			final Stroke stroke,
			final boolean withSelection,
			final boolean layerSel) {

		final DocVisuInfo visuInfo = 
				view.getDocVisuInfo();

		final SelectedLineDesignList listSel = 
				new SelectedLineDesignList();
		listSel.addAll(this.list);
		listSel.setSelected(6);

		final int sel = 
				this.objSelected.getSelected();

		if (sel == 3 || sel == 4) {
			listSel.setSelected(7);
		}

		for (final IsSelectedDesign<?> desc : this.list) {

			if (rect.isDraw(desc.getClipping())) {
				desc.drawSelected(g2, i, pool, view,
						rect, stroke,
						withSelection, layerSel);
			}
		}

		AbstractSelectionData<Group2DDesign> selData =
				getObjSelected().getSelectionData();

		// Without selection data, a temporary dragged-selection object is built for this paint
		// only, anchored at the clipping center with a scale factor of 1 on both axes. It is never
		// stored on the selection object.
		if (selData == null) {

			selData = new SelectionDraggedData<Group2DDesign>();

			final Point2D pt = getClipping().getCenter();

			selData.setElement(this);
			selData.setElementToDraw(this);

			((SelectionDraggedData<Group2DDesign>) selData).setPtInvariant(pt);
			((SelectionDraggedData<Group2DDesign>) selData).setFactor(
					1.0, 1.0);
		}

		selData.drawAround(g2, visuInfo,
				selData.getElement());

		// Rotation and corner handles are drawn only when the selected state is 1.
		if (this.objSelected.getSelected() == 1) {

			final Color color = 
					Group2DDesign.getSelectedColor(this.objSelected);

			selData.drawHandlerRotate(g2,
					visuInfo, selData.getElement(),
					withSelection);
			selData.drawHandlerTopLeft(g2,
					visuInfo, selData.getElement(), color,
					withSelection);
			selData.drawHandlerTopRight(g2,
					visuInfo, selData.getElement(), color,
					withSelection);
			selData.drawHandlerBottomLeft(g2,
					visuInfo, selData.getElement(), color,
					withSelection);
			selData.drawHandlerBottomRight(g2,
					visuInfo, selData.getElement(), color,
					withSelection);

		}
	}

	/**
	 * @return The text which is used when the object does already exists.
	 */
	@Override
	@Nullable
	public String existedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets existe déjà.");
	}

	/**
	 * @return The set which contains all 
	 * elements which are included into 
	 * this object.
	 */
	@Override
	public List<AbstractElementDesign<?>>
	getAllCompositeElems() {

		final List<AbstractElementDesign<?>>
		mySet = new ArrayList<>();

		for (final
				AbstractElementDesign<?> obj :
					this.list.getList()) {

			// Flattens each member's composite elements into one list; duplicates are not removed.
			mySet.addAll(obj.getAllCompositeElems());
		}

		return mySet;
	}

	/**
	 * @return the element list.
	 */
	@Override
	public List<IsSelectedDesign<?>> getElementList() {

		// A group reports itself as its only element; its members are not exposed here.
		final 	List<IsSelectedDesign<?>>
		list = new ArrayList<>();
		list.add(this);

		return list;
	}

	@Override
	public KeysDichotomySearch getKey() {

		final RectangleClip2D rect = 
				getClipping();

		final KeysDichotomySearch key =
				new KeysDichotomySearch();

		// The key begins with the member count, then the keys of the top-left and bottom-right
		// corners of the clipping, so groups with equal bounds but different sizes get different
		// keys.
		key.add((double) this.list.size());
		key.addAll(rect.getPointTopLeft().getKeysList());
		key.addAll(rect.getPointBottomRight().getKeysList());

		return key;
	}

	/**
	 * @return a new object : the
	 * object, which is used for the move.
	 */
	@Override
	public Group2DDesign getNewObject() {

		return this.objSelected.getNewObject();
	}

	/**
	 * @return the selection object.
	 */
	@Override
	public ObjectDefaultSelected<Group2DDesign> getObjSelected() {

		return this.objSelected;
	}

	/**
	 * @return the point list to
	 * organized in 2D.
	 */
	@Override
	public List<Point2D> getPointList() {

		final List<Point2D> pointList1 = 
				new ArrayList<Point2D>();

		final List<Point2D> pointList2 = 
				new ArrayList<Point2D>();

		for (final 
				IsSelectedDesign<?> desc :
					this.list) {

			for (final 
					Point2D pt :
						desc.getPointList()) {

				pointList1.add(pt);
			}
		}

		// Sorting brings equal points next to each other, so the following loop drops duplicates
		// by comparing each point only with the last kept one. This relies on Point2D's ordering
		// placing equal points together. An empty group yields an empty list.
		Collections.sort(pointList1);

		boolean first = true;
		Point2D ptPrev = null;

		for (final 
				Point2D ptLoc :
					pointList1) {

			if (first) {

				first = false;
				ptPrev = ptLoc;
				pointList2.add(ptLoc);
			} else {

				if (!ptLoc.equals(ptPrev)) {

					ptPrev = ptLoc;
					pointList2.add(ptLoc);
				}
			}
		}

		return pointList2;
	}

	/**
	 * @return the rank to print
	 */
	@Override
	public int getRank() {

		return this.rank;
	}

	/**
	 * @return the position to which
	 * the object is selected.
	 */
	@Override
	public int getSelected() {

		return this.objSelected.getSelected();
	}

	/**
	 * Transforms this object by an homothety.
	 * 
	 * @param pt
	 * The center of the homothety.
	 * 
	 * @param factor
	 * The factor for the homothety.
	 * 
	 * @return an homothety of this object with
	 * the given factor and the given center
	 */
	@Override
	public Group2DDesign homothety(
			final Point2D pt,
			final double factor) {

		Group2DDesign obj = null;

		final 	List<IsSelectedDesign<?>>
		listCont =
		new ArrayList<IsSelectedDesign<?>>();

		for (final 
				IsSelectedDesign<?> desc :
					this.list) {

			// The transformed group is built from transformed copies of each member and keeps this
			// group's print rank.
			listCont.add((IsSelectedDesign<?>)
					desc.homothety(pt, factor));
		}

		obj = new Group2DDesign(listCont);
		obj.setRank(getRank());

		final RectangleClip2D clip = 
				makeClipping();
		final RectangleClip2D clipExactly = 
				makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);

		return obj;
	}

	/**
	 * Homothety on X-axis, not supported for a group.
	 * 
	 * @param pt
	 * The center of the homothety.
	 * 
	 * @param factor
	 * The factor of the homothety.
	 * 
	 * @return null.
	 */
	@Override
	@Nullable
	public Group2DDesign homothetyX(
			final Point2D pt,
			final double factor) {

		// Not supported for a group: callers must handle a null result.
		return null;
	}

	/**
	 * Homothety on Y-axis, not supported for a group.
	 * 
	 * @param pt
	 * The center of the homothety.
	 * 
	 * @param factor
	 * The factor of the homothety.
	 * 
	 * @return null.
	 */
	@Override
	@Nullable
	public Group2DDesign homothetyY(
			final Point2D pt,
			final double factor) {

		// Not supported for a group: callers must handle a null result.
		return null;
	}

	@Nullable
	public Iterator<IsSelectedDesign<?>> iterator() {

		// Iterates the members in rank order.
		return this.list.iterator();
	}

	/**
	 * This method is called, when a key was
	 * pressed.
	 * 
	 * @param event
	 * The keyboard event.
	 * 
	 * @param docCtrl
	 * The document Controller.
	 * 
	 * @return the answer of the selection object.
	 */
	@Override
	public boolean keyPressed(
			final KeyEvent event,
			final AbstractDocCtrl docCtrl) {

		return this.objSelected.keyPressed(event,
				docCtrl);
	}

	/**
	 * This method is called, when a key was
	 * released.
	 * 
	 * @param event
	 * The keyboard event.
	 * 
	 * @param docCtrl
	 * The document Controller.
	 * 
	 * @return true when the element must
	 * be alone selected.
	 */
	@Override
	public boolean keyReleased(
			final KeyEvent event,
			final AbstractDocCtrl docCtrl) {

		return this.objSelected.keyReleased(event,
				docCtrl);
	}

	/**
	 * This method is called, when a key was
	 * typed.
	 * 
	 * @param event
	 * The keyboard event.
	 * 
	 * @param docCtrl
	 * The document Controller.
	 * 
	 * @return true when the element must
	 * be alone selected.
	 */
	@Override
	public boolean keyTyped(
			final KeyEvent event,
			final AbstractDocCtrl docCtrl) {

		return this.objSelected.keyTyped(event,
				docCtrl);
	}

	/**
	 * @return the rectangle to clip the group.
	 */
	public RectangleClip2D makeClipping() {

		// A fresh list holds the members, so the bounds are computed without touching this.list.
		final SelectedLineDesignList list =
				new SelectedLineDesignList();
		list.addAll(this.list);

		return list.getClipping();
	}

	/**
	 * @return the rectangle to clip the selection.
	 */
	@Override
	public RectangleClip2D makeClippingExactly() {

		final SelectedLineDesignList list =
				new SelectedLineDesignList();
		list.addAll(this.list);

		return list.getClippingExactly();
	}

	/**
	 * Called when the mouse was clicked.
	 * 
	 * @param event
	 * The mouse event.
	 * 
	 * @param docCont
	 * The document Controller.
	 * 
	 * @return true when the element must
	 * be alone selected.
	 */
	@Override
	public boolean mouseClicked(
			final MouseEvent event,
			final AbstractDocCtrl docCont) {

		return this.objSelected.mouseClicked(event,
				docCont);
	}

	/**
	 * This method is called when the mouse is
	 * dragged.
	 * 
	 * @param event
	 * The mouse event.
	 * 
	 * @param docCtrl
	 * The document Controller.
	 * 
	 * @param docView
	 * The document View.
	 * 
	 * @return true when the element must
	 * be alone selected.
	 */
	@Override
	public boolean mouseDragged(
			final MouseEvent event,
			final AbstractDocCtrl docCtrl,
			final AbstractDocView docView) {

		return this.objSelected.mouseDragged(event,
				docCtrl, docView);
	}

	/**
	 * This method is called when the mouse is
	 * moved.
	 * 
	 * @return true when the element is concerned.
	 */
	@Override
	public boolean mouseMoved(
			final MouseEvent event,
			final AbstractDocView docView) {

		return this.objSelected.mouseMoved(event, docView);
	}

	/**
	 * This method is called when a button mouse was pressed.
	 * 
	 * @param event
	 * The mouse event.
	 * 
	 * @param docView
	 * The document View.
	 */
	@Override
	public boolean mousePressed(
			final MouseEvent event,
			final AbstractDocView docView) {

		return this.objSelected.mousePressed(event, docView);
	}

	/**
	 * This method is called when a button mouse was released.
	 * 
	 * @param event
	 * The mouse event.
	 * 
	 * @param view
	 * The document View.
	 * 
	 * @param docCont
	 * The document Controller.
	 * 
	 * @return true when the element must
	 * be alone selected.
	 */
	@Override
	public boolean mouseReleased(
			final MouseEvent event,
			final AbstractDocCtrl docCont,
			final AbstractDocView view) {

		return this.objSelected.mouseReleased(event,
				docCont, view);
	}

	/**
	 * This method is called at the end of the
	 * method mouseReleased.
	 * 
	 * @param e
	 * The mouse event.
	 * 
	 * @param docCtrl
	 * The document controller.
	 * 
	 * @param docView
	 * The document View.
	 */
	@Override
	public void mouseReleasedEnd(
			final MouseEvent e,
			final AbstractDocCtrl docCtrl,
			final AbstractDocView docView) {

		this.objSelected.mouseReleasedEnd(e,
				docCtrl, docView);
	}

	/**
	 * @return The text which is used when the object is not created.
	 */
	@Override
	@Nullable
	public String notCreatedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets n’a pas été créé.");
	}

	/**
	 * @return The text which is used when the object is not deleted.
	 */
	@Override
	@Nullable
	public String notDeletedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets n’a pas été supprimé.");
	}

	/**
	 * @return The text which is used when the object does not exist.
	 */
	@Override
	@Nullable
	public String notExistedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets n’existe pas.");
	}

	/**
	 * Rotates each object of the group at the point and the angle
	 * given in parameter and returns the rotated group.
	 * 
	 * @param pt
	 * The point for the rotation.
	 * 
	 * @param angle
	 * The angle for the rotation.
	 */
	@Override
	public Group2DDesign rotate(
			final Point2D pt,
			final double angle) {

		Group2DDesign obj = null;

		final 	List<IsSelectedDesign<?>>
		listCont =
		new ArrayList<IsSelectedDesign<?>>();

		for (final 
				IsSelectedDesign<?> desc :
					this.list) {

			listCont.add((IsSelectedDesign<?>)
					desc.rotate(pt, angle));
		}

		obj = new Group2DDesign(listCont);
		obj.setRank(getRank());

		final RectangleClip2D clip = 
				makeClipping();
		final RectangleClip2D clipExactly = 
				makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);

		return obj;
	}

	/**
	 * This method is called to save it.
	 * 
	 * @param xmlDoc
	 * The xml main document.
	 * 
	 * @param docElem
	 * The main tag.
	 */
	public void save(
			final org.w3c.dom.Document xmlDoc,
			final Element docElem) {

		final Element element = 
				xmlDoc.createElement("group-element");
		element.setAttribute("rank-print",
				Integer.toString(getRank()));

		final List<AbstractElementDesign<?>> list = 
				new ArrayList<AbstractElementDesign<?>>();
		final List<Point2DDesign> listPt =
				new ArrayList<Point2DDesign>();

		for (final IsSelectedDesign<?> desc :
			this.list) {

			// Every member must be an AbstractElementDesign; any other member makes this cast
			// throw ClassCastException.
			list.add((AbstractElementDesign<?>) desc);

			// Points are collected only from line members. contains relies on Point2DDesign
			// equality to keep each point once, in the order it is first met.
			if (desc instanceof AbstractLineDesign) {

				final AbstractLineDesign<?> line =
						(AbstractLineDesign<?>) desc;

				for (final Point2D pt : line.getPointList()) {

					final Point2DDesign ptDesc = 
							new Point2DDesign(pt);

					if (!listPt.contains(ptDesc)) {
						listPt.add(ptDesc);
					}
				}
			}
		}

		// The group tag is appended to the main tag only after its points and elements have been
		// written into it.
		Layer.save(xmlDoc, element,
				listPt, list);

		docElem.appendChild(element);
	}

	/**
	 * @return The text which is used when the object is selected.
	 */
	@Override
	@Nullable
	public String selectedText() {

		return AbstractTranslation.getInstance().
				translateStr("Le groupe d’objets a été trouvé.");
	}

	/**
	 * Sets a new object for the move.
	 * 
	 * @param obj
	 * The new object created during the move.
	 * 
	 * @param docView
	 * The document View.
	 */
	@Override
	public void setNewObject(
			final Group2DDesign obj,
			final AbstractDocView docView) {

		// The moved object is handed to the selection object, which getNewObject then returns.
		this.objSelected.setBaseNewObject(obj);
	}

	@Override
	public void setObjSelected(
			final ObjectDefaultSelected<?> objSelected) {
	}

	/**
	 * @param rank
	 * The rank to print.
	 */
	@Override
	public void setRank(
			final int rank) {

		this.rank = rank;
	}

	/**
	 * Sets the position of the object selected.
	 * 
	 * @param sel
	 * The selected position.
	 */
	@Override
	public void setSelected(
			final int sel) {

		this.objSelected.setSelected(sel);
	}

	@Override
	public void setSelectedInAction(
			final boolean param) {
	}

	/**
	 * Makes a symmetry with the line in parameter.<br>
	 * 
	 * @param line
	 * The line of symmetry
	 * 
	 * @return the geometric object which came from
	 * the symmetry of this object.
	 */
	@Override
	public Group2DDesign symetry(
			final StraightLine2D line) {

		Group2DDesign obj = null;

		final 	List<IsSelectedDesign<?>>
		listCont =
		new ArrayList<IsSelectedDesign<?>>();

		for (final 
				IsSelectedDesign<?> desc :
					this.list) {

			listCont.add((IsSelectedDesign<?>)
					desc.symetry(line));
		}

		obj = new Group2DDesign(listCont);
		obj.setRank(getRank());

		final RectangleClip2D clip = 
				makeClipping();
		final RectangleClip2D clipExactly = 
				makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);

		return obj;
	}

	/**
	 * Translates this object by an translation vector.
	 * 
	 * @param vect
	 * The translation vector.
	 * 
	 * @return an translation of this object with
	 * the given vector
	 */
	@Override
	public Group2DDesign translation(
			final Vector2D vect) {

		// Delegates to the two-coordinate form, so both overloads give the same result.
		return translation(vect.getAbscisse(),
				vect.getOrdonnee());
	}

	/**
	 * Translates this object by an translation vector.
	 * The vector is define with two real values.
	 * 
	 * @param abscisse
	 * The abscisse of the vector.
	 * 
	 * @param ordinate
	 * The ordinate of the vector.
	 * 
	 * @return an translation of this object with
	 * the given vector
	 */
	@Override
	public Group2DDesign translation(
			final double abscisse,
			final double ordinate) {

		Group2DDesign obj = null;

		final 	List<IsSelectedDesign<?>>
		listCont =
		new ArrayList<IsSelectedDesign<?>>();

		for (final 
				IsSelectedDesign<?> desc :
					this.list) {

			listCont.add((IsSelectedDesign<?>)
					desc.translation(abscisse, ordinate));
		}

		obj = new Group2DDesign(listCont);
		obj.setRank(getRank());

		final RectangleClip2D clip = 
				makeClipping();
		final RectangleClip2D clipExactly = 
				makeClippingExactly();
		setClipping(clip);
		setClippingExactly(clipExactly);

		return obj;
	}

	/**
	 * @param popupObject the popupObject to set
	 */
	public static void setPopupObject(
			final PopupObject popupObject) {

		Group2DDesign.popupObject = popupObject;
	}

	/**
	 * @param obj
	 * The object which is selected.
	 * 
	 * @return the color to draw selected.
	 */
	@Nullable
	private static Color getSelectedColor(
			final ObjectDefaultSelected<Group2DDesign> obj) {

		final int sel = obj.getSelected();

		Color color;

		// States 2 and 4 use the group selection color; every other state uses the plain selection
		// color.
		if (sel != 2 &&
				sel != 4) {
			color = IsSelectedDesign.COLOR_SELECTED;
		} else {
			color = IsSelectedDesign.COLOR_SELEC_GROUP;
		}

		return color;
	}
}
