package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.ListDichotomySearch;
import fr.zalrolor.dichotomy.Search;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

/**
 * This class manage the elements of a layer.
 */
public class Layer {
	/**
	 * The points list.
	 */
	private final ListDichotomySearch<Point2DDesign> pointList = new ListDichotomySearch<Point2DDesign>();

	/**
	 * The elements list.
	 */
	private final ElementStruct elementList;

	/**
	 * Constructor.
	 */
	public Layer() {
		elementList = new ElementStruct();
	}

	/**
	 * Add the element.
	 * 
	 * @param element
	 *            the element
	 * @param startingPoint
	 *            the starting point
	 * @return the new point if it is not in the list
	 */
	@Nullable
	public Point2DDesign addElementToPoint(final AbstractLineDesign<?> element,
			final Point2D startingPoint) {
		// The instance from getInstance serves only as the search key. The point stored in the
		// list is a new one built from startingPoint.
		final Point2DDesign point = Point2DDesign.getInstance(startingPoint);
		final Search<Point2DDesign> search = pointList.searchIndex(point);
		Point2DDesign pt;
		pt = search.getObj();
		if (!search.isIsfind()) {
			final Point2DDesign newPoint = new Point2DDesign(startingPoint);
			// Inserting at the index returned by the search, not at the end, keeps the list in the
			// order the search depends on.
			pointList.add(search.getIndex(), newPoint);
			newPoint.addElement(element);
			// A non-null result means a point was created. When the point already exists, the
			// element is attached to it and null is returned.
			return newPoint;
		}
		// pt is the stored point the search found, and it is used only on this branch.
		pt.addElement(element);
		return null;
	}

	/**
	 * Add a list of elements.
	 * 
	 * @param list
	 *            the list of elements
	 */
	public void addList(final List<AbstractElementDesign<?>> list) {
		elementList.addList(list);
	}

	/**
	 * Add a list of points.
	 * 
	 * @param list
	 *            the list of points
	 * @return the list of modified points
	 * @param errorList
	 *            the errors list
	 */
	public List<Point2DDesign> addPointList(final List<Point2DDesign> list,
			final ErrorList errorList) {
		// The result holds only newly inserted points; points merged into an existing one are left
		// out. An empty input gives an empty result.
		final List<Point2DDesign> elementGraphicList = new ArrayList<>();
		Point2DDesign element;
		for (final Point2DDesign element2DGraphic : list) {
			element = addPoint(element2DGraphic, errorList);
			if (element != null) {
				// Add only if element has been added
				elementGraphicList.add(element);
			}
		}
		return elementGraphicList;
	}

	/**
	 * Put the elements down.
	 * 
	 * @param list
	 *            the list
	 */
	public void down(final List<AbstractElementDesign<?>> list) {
		elementList.down(list);
	}

	/**
	 * Gives the element list.
	 * 
	 * @return the element list
	 */
	public ElementStruct getElementList() {
		return elementList;
	}

	/**
	 * Process the maximum rank.
	 */
	public void processRankMax() {
		try {
			// InterruptedException is turned into an unchecked exception so callers need not
			// declare it.
			elementList.processRankMax();
		} catch (InterruptedException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Put the elements top.
	 * 
	 * @param list
	 *            the list
	 */
	public void top(final List<AbstractElementDesign<?>> list) {
		elementList.top(list);
	}

	/**
	 * Add the element.
	 * 
	 * @param element
	 *            the element
	 * @return the new point if it is not in the list
	 */
	@Nullable
	List<Point2DDesign> addElement(final AbstractElementDesign<?> element) {
		return element.addElement(this);
	}

	/**
	 * Delete a list of elements.
	 * 
	 * @param list
	 *            the list of element to delete
	 */
	void deleteElementList(final List<? extends AbstractElementDesign<?>> list) {
		removeList(list);
	}

	/**
	 * Delete a list of points.
	 * 
	 * @param list
	 *            the list of points to delete
	 */
	void deletePointList(final List<Point2DDesign> list) {
		// Only the points are removed here; the element list is left as it is.
		pointList.removeAll(list);
	}

	/**
	 * Gives the element list.
	 * 
	 * @return the list of elements.
	 */
	@Nullable
	List<? extends AbstractElementDesign<?>> getListElement() {
		// Same wrapping of InterruptedException as in processRankMax.
		try {
			return elementList.getElementList();
		} catch (InterruptedException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Gives the element list.
	 * 
	 * @param cl
	 *            the class of element to gives
	 * @return the list of elements.
	 */
	@Nullable
	ListDichotomySearch<? extends AbstractElementDesign<?>> getListElement(
			final Class<? extends AbstractElementDesign<?>> cl) {
		return elementList.getElementList(cl);
	}

	/**
	 * Gives the points list.
	 * 
	 * @return the list of points
	 */
	@Nullable
	List<Point2DDesign> getListPoint() {
		try {
			return pointList.getValues();
		} catch (InterruptedException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Gives the maximum rank.
	 * 
	 * @return the rank max
	 */
	@Nullable
	int getRankMax() {
		return elementList.getRankMax();
	}

	/**
	 * Save the points and the elements of this layer in the DOM element.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 */
	void save(final org.w3c.dom.Document doc, final Element parent) {
		try {
			final Element elementLayer = doc.createElement("layer");
			parent.appendChild(elementLayer);
			// The attributes are written with fixed values, so every saved layer is marked current
			// and visible, with noSort set to False, whatever its state.
			elementLayer.setAttribute("current", "yes");
			elementLayer.setAttribute("visible", "yes");
			elementLayer.setAttribute("noSort", "False");
			save(doc, elementLayer, pointList.getValues(),
					elementList.getElementList());
		} catch (DOMException e) {
			// DOM and interrupt errors are printed and not rethrown, and by then the layer element
			// has already been appended to parent.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add a point.
	 * 
	 * @param point
	 *            the point
	 * @param errorList
	 *            the errors list
	 * @return the new point if it is not in the list
	 */
	@Nullable
	private Point2DDesign addPoint(final Point2DDesign point,
			final ErrorList errorList) {
		final Search<Point2DDesign> search = pointList.searchIndex(point);
		final Point2DDesign p = search.getObj();
		// An existing point at the same place keeps its identity. The incoming point's elements
		// are added to it and the incoming object is dropped, so only inserted points are
		// returned.
		if (p == null) {
			pointList.add(search.getIndex(), point);
			// Each point adds one message: "successful" when inserted, "normal" when merged.
			errorList.addMsg(point.createdText(), "successful");
			return point;
		} else {
			final List<AbstractLineDesign<?>> l = point.getElementList();
			p.addElementGraphicList(l);
			errorList.addMsg(p.existedText(), "normal");
		}
		return null;
	}

	/**
	 * Remove a list of elements.
	 * 
	 * @param list
	 *            the list of elements
	 */
	private void removeList(final List<? extends AbstractElementDesign<?>> list) {
		elementList.removeList(list, pointList);
	}

	/**
	 * Save the points and the elements in the DOM element.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	public static void save(final org.w3c.dom.Document doc, final Element parent,
			final List<Point2DDesign> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		// Writes the points section first, then the line-based elements into one container, then
		// hatchings, texts, arrays and groups each into their own container. Every container is
		// created even when nothing goes into it, so an empty point list still produces an empty
		// points element.
		final Element pointlist = doc.createElement("points");
		parent.appendChild(pointlist);
		int i = 0;
		final List<Point2D> points = new ArrayList<>();
		// Each point gets a 1-based position index before any element is saved, because the
		// line-based savers get the same points list and run after this loop. With three points
		// the indexes are 1, 2 and 3, in list order.
		for (final Point2DDesign p : pointList) {
			final Point2D point = p.getPoint();
			++i;
			point.setIndex(i);
			points.add(point);
			p.save(doc, pointlist);
		}
		final Element elements = doc.createElement("elements");
		parent.appendChild(elements);
		// Line-based elements are grouped by type, not kept in the order of selectedElement: all
		// straight lines, then half straight lines, segments, circles, ellipses, arc circles and
		// arc ellipses.
		saveStraightLine(doc, elements, points, selectedElement);
		saveHalfStraightLine(doc, elements, points, selectedElement);
		saveSegment(doc, elements, points, selectedElement);
		saveCircle(doc, elements, points, selectedElement);
		saveEllipse(doc, elements, points, selectedElement);
		saveArcCircle(doc, elements, points, selectedElement);
		saveArcEllipse(doc, elements, points, selectedElement);
		// Hatchings, texts, arrays and groups are saved without the points list.
		final Element elementsHatch = doc.createElement("hatchs");
		parent.appendChild(elementsHatch);
		saveHatch(doc, elementsHatch, selectedElement);
		final Element elementsText = doc.createElement("texts");
		parent.appendChild(elementsText);
		saveText(doc, elementsText, selectedElement);
		final Element elementsArray = doc.createElement("arrays");
		parent.appendChild(elementsArray);
		saveArray(doc, elementsArray, selectedElement);
		final Element elementsGroup = doc.createElement("groups");
		parent.appendChild(elementsGroup);
		saveGroupElement(doc, elementsGroup, selectedElement);
	}

	/**
	 * Save arc circles.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveArcCircle(final org.w3c.dom.Document doc,
			final Element parent, final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		ArcCircle2DDesign arcCircle2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			// Matching uses instanceof, so a subclass of ArcCircle2DDesign is saved here too. An
			// element that matches none of the save helpers is not written at all.
			if (element2D instanceof ArcCircle2DDesign) {
				arcCircle2DDesign = (ArcCircle2DDesign) element2D;
				arcCircle2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save arc ellipses.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveArcEllipse(final org.w3c.dom.Document doc,
			final Element parent, final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		ArcEllipse2DDesign arcEllipse2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof ArcEllipse2DDesign) {
				arcEllipse2DDesign = (ArcEllipse2DDesign) element2D;
				arcEllipse2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save the array.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveArray(final org.w3c.dom.Document doc, final Element parent,
			final List<AbstractElementDesign<?>> selectedElement) {
		Array2DDesign array2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof Array2DDesign) {
				array2DDesign = (Array2DDesign) element2D;
				array2DDesign.save(doc, parent);
			}
		}
	}

	/**
	 * Save circle.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveCircle(final org.w3c.dom.Document doc, final Element parent,
			final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		Circle2DDesign cercle2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof Circle2DDesign) {
				cercle2DDesign = (Circle2DDesign) element2D;
				cercle2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save ellipse.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveEllipse(final org.w3c.dom.Document doc, final Element parent,
			final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		Ellipse2DDesign ellipse2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof Ellipse2DDesign) {
				ellipse2DDesign = (Ellipse2DDesign) element2D;
				ellipse2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save the group elements.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveGroupElement(final org.w3c.dom.Document doc,
			final Element parent,
			final List<AbstractElementDesign<?>> selectedElement) {
		Group2DDesign group2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof Group2DDesign) {
				group2DDesign = (Group2DDesign) element2D;
				group2DDesign.save(doc, parent);
			}
		}
	}

	/**
	 * Save half straight line.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveHalfStraightLine(final org.w3c.dom.Document doc,
			final Element parent, final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		HalfStraightLine2DDesign halfStraightLine2DDesign;
		for (final AbstractElementDesign<?> element2D : selectedElement) {
			if (element2D instanceof HalfStraightLine2DDesign) {
				halfStraightLine2DDesign = (HalfStraightLine2DDesign) element2D;
				halfStraightLine2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save hatchings.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveHatch(final org.w3c.dom.Document doc, final Element parent,
			final List<AbstractElementDesign<?>> selectedElement) {
		FillHatching2DDesign fillHatching2DDesign;
		for (final AbstractElementDesign<?> design : selectedElement) {
			if (design instanceof FillHatching2DDesign) {
				fillHatching2DDesign = (FillHatching2DDesign) design;
				fillHatching2DDesign.save(doc, parent);
			}
		}
	}

	/**
	 * Save segment.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveSegment(final org.w3c.dom.Document doc, final Element parent,
			final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		Segment2DDesign segment2DDesign;
		for (final AbstractElementDesign<?> design : selectedElement) {
			if (design instanceof Segment2DDesign) {
				segment2DDesign = (Segment2DDesign) design;
				segment2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save straight line.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param pointList
	 *            the list of points
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveStraightLine(final org.w3c.dom.Document doc,
			final Element parent, final List<Point2D> pointList,
			final List<AbstractElementDesign<?>> selectedElement) {
		StraightLine2DDesign straightLine2DDesign;
		for (final AbstractElementDesign<?> design : selectedElement) {
			if (design instanceof StraightLine2DDesign) {
				straightLine2DDesign = (StraightLine2DDesign) design;
				straightLine2DDesign.save(doc, parent, pointList);
			}
		}
	}

	/**
	 * Save texts.
	 * 
	 * @param doc
	 *            the DOM document
	 * @param parent
	 *            the parent writes.
	 * @param selectedElement
	 *            the select elements
	 */
	private static void saveText(final org.w3c.dom.Document doc, final Element parent,
			final List<AbstractElementDesign<?>> selectedElement) {
		Text2DDesign text2DDesign;
		for (final AbstractElementDesign<?> design : selectedElement) {
			if (design instanceof Text2DDesign) {
				text2DDesign = (Text2DDesign) design;
				text2DDesign.save(doc, parent);
			}
		}
	}
}
