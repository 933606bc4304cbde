package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class manage the layers.
 */
class Layers {
	/**
	 * The current layer.
	 */
	private Layer currentLayer;

	/**
	 * The layer list.
	 */
	private final List<Layer> layerList = new LinkedList<Layer>();

	/**
	 * Add a list of elements.
	 * 
	 * @param list
	 *            the list of elements
	 */
	public void addList(final List<AbstractElementDesign<?>> list) {
		// currentLayer stays null until createLayer is called, so this method and every other one
		// that delegates to it throws NullPointerException before the first layer exists.
		currentLayer.addList(list);
	}

	/**
	 * Create a layer and make it the current layer.
	 * 
	 * @return the new layer
	 */
	@Nullable
	public final Layer createLayer() {
		// The new layer is appended, so layerList keeps creation order, and it becomes current.
		// The previous current layer stays in the list.
		final Layer layer = new Layer();
		layerList.add(layer);
		currentLayer = layer;
		return layer;
	}

	/**
	 * Delete an element.
	 * 
	 * @param list
	 *            the list of elements to delete
	 */
	public void deleteElementList(
			final List<? extends AbstractElementDesign<?>> list) {
		currentLayer.deleteElementList(list);
	}

	/**
	 * Put the elements down.
	 * 
	 * @param list
	 *            the list
	 */
	public void down(final List<AbstractElementDesign<?>> list) {
		currentLayer.down(list);
	}

	/**
	 * Getter for layerList.
	 * 
	 * @return the layerList
	 */
	public List<Layer> getLayerList() {
		// The live list is returned, not a copy, so callers can change the layers held here.
		return layerList;
	}

	/**
	 * Gives the element list.
	 * 
	 * @return the list
	 */
	public List<AbstractElementDesign<?>> getListElement() {
		// Reads gather elements from every layer in creation order, while additions, deletions and
		// reordering act only on the current layer.
		final List<AbstractElementDesign<?>> list = new ArrayList<AbstractElementDesign<?>>();
		for (final Layer layer : layerList) {
			list.addAll(layer.getListElement());
		}
		return list;
	}

	/**
	 * Gives the element list.
	 * 
	 * @param cl
	 *            the class of object
	 * @return the list
	 */
	public List<? extends AbstractElementDesign<?>> getListElement(
			final Class<? extends AbstractElementDesign<?>> cl) {
		try {
			final List<AbstractElementDesign<?>> list = new ArrayList<AbstractElementDesign<?>>();
			for (final Layer layer : layerList) {
				list.addAll(layer.getListElement(cl).getValues());
			}
			return list;
		} catch (InterruptedException e) {
			throw new NeverHappendException(e);
		}
	}

	/**
	 * Gives the point list.
	 * 
	 * @return the points list
	 */
	public List<Point2DDesign> getListPoint() {
		final List<Point2DDesign> list = new ArrayList<>();
		for (final Layer layer : layerList) {
			list.addAll(layer.getListPoint());
		}
		return list;
	}

	/**
	 * Process the maximum rank.
	 */
	public void processRankMax() {
		currentLayer.processRankMax();
	}

	/**
	 * Put the elements top.
	 * 
	 * @param list
	 *            the list
	 */
	public void top(final List<AbstractElementDesign<?>> list) {
		currentLayer.top(list);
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
		return currentLayer.addElement(element);
	}

	/**
	 * Add a list of points.
	 * 
	 * @param list
	 *            the list of points
	 * @param el
	 *            the errors list
	 * @return the list of modified points
	 */
	@Nullable
	List<Point2DDesign> addPointList(final List<Point2DDesign> list,
			final ErrorList el) {
		return currentLayer.addPointList(list, el);
	}

	/**
	 * Delete a list of points.
	 * 
	 * @param list
	 *            the list of points to delete
	 */
	void deletePointList(final List<Point2DDesign> list) {
		currentLayer.deletePointList(list);
	}

	/**
	 * Gives the maximum rank.
	 * 
	 * @return the rank max
	 */
	int getRankMax() {
		// Starting at 0 means no layers gives 0, and negative ranks never lower the result.
		int max = 0;
		for (final Layer layer : layerList) {
			max = Math.max(max, layer.getRankMax());
		}
		return max;
	}
}
