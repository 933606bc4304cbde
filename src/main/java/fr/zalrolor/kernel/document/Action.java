package fr.zalrolor.kernel.document;

import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to manage the undo/redo action.
 * <p>
 * Undo and redo stock elements when this class is used.
 */
class Action {

    /**
     * Contains elements to add for redo and element to remove and undo.
     */
    private final ElementDesignList<AbstractElementDesign<?>> listElementAdd;

    /**
     * Contains elements to remove for redo and elements to add and undo.
     */
    private final ElementDesignList<AbstractElementDesign<?>> listElementDelete;

    /**
     * Contains points to add for redo and points to remove and undo.
     */
    private final List<Point2DDesign> listPointAdd;

    /**
     * Contains point to remove for redo and points to add and undo.
     */
    private final List<Point2DDesign> listPointDelete;

    /**
     * Constructor.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
    Action() {
        // The four lists start empty, so a new action reports isEmpty until something is recorded.
        super();
        listElementAdd = new ElementDesignList<>();
        listElementDelete = new ElementDesignList<>();
        listPointAdd = new ArrayList<>();
        listPointDelete = new ArrayList<>();
    }

    /**
     * Add all elements in the list and calls {@link Action#addElementAdd}.
     *
     * @param listElement
     *            list contains elements to stock.
     */
    public void addListElementAdd(
            final List<? extends AbstractElementDesign<?>> listElement) {
        // The given list is only read. Each element goes through addElementAdd, so it may cancel
        // an earlier delete.
        for (final Iterator<? extends AbstractElementDesign<?>> ite = listElement
                .iterator(); ite.hasNext();) {
            final AbstractElementDesign<?> element = ite.next();
            addElementAdd(element);
        }
    }

    /**
     * Add all elements in the list and calls {@link Action#addElementDelete}.
     *
     * @param listElement
     *            list contains elements to stock.
     */
    public void addListElementDelete(
            final List<? extends AbstractElementDesign<?>> listElement) {
        for (final Iterator<? extends AbstractElementDesign<?>> ite = listElement
                .iterator(); ite.hasNext();) {
            final AbstractElementDesign<?> element = ite.next();
            addElementDelete(element);
        }
    }

    /**
     * Add all elements in the list and calls {@link Action#addPointAdd}.
     *
     * @param listSegment
     *            list contains points to stock.
     */
    public void addListPointAdd(final List<Point2DDesign> listSegment) {
        for (final Iterator<Point2DDesign> ite = listSegment.iterator(); ite
                .hasNext();) {
            final Point2DDesign point2DDesign = ite.next();
            addPointAdd(point2DDesign);
        }
    }

    /**
     * Add all elements in the list and calls {@link Action#addPointDelete}.
     *
     * @param listSegment
     *            list contains points to stock.
     */
    public void addListPointDelete(final List<Point2DDesign> listSegment) {
        for (final Iterator<Point2DDesign> ite = listSegment.iterator(); ite
                .hasNext();) {
            final Point2DDesign point2DDesign = ite.next();
            addPointDelete(point2DDesign);
        }
    }

    /**
     * Tests if all list are empty.
     *
     * @return true if all list are empty.
     */
    public boolean isEmpty() {
        // True only when all four lists are empty. A point that was both added and deleted still
        // counts as non-empty, because points never cancel out.
        final boolean empty = listElementAdd.isEmpty();
        final boolean emptyElementDelete = listElementDelete.isEmpty();
        final boolean emptyPointAdd = listPointAdd.isEmpty();
        final boolean emptyPointDelete = listPointDelete.isEmpty();
        return empty && emptyElementDelete && emptyPointAdd && emptyPointDelete;
    }

    /**
     * Cancel this action: removes the added elements and points and puts
     * back the deleted ones.
     *
     * @param document
     *            document.
     */
    void cancel(final Document document) {
        // Deselection and clearing the selection happen before the document changes, so no removed
        // or restored element is left marked as selected.
        deselected(listElementAdd);
        deselected(listElementDelete);
        document.getSelectedList().clear();
        // Removals run before additions. restore does the same with the add and delete lists
        // swapped.
        document.deleteElementList(listElementAdd);
        document.deletePointList(listPointAdd);
        document.addListRestore(listElementDelete);
        document.addPointList(listPointDelete);
    }

    /**
     * Restore this action: removes the deleted elements and points and puts
     * back the added ones.
     *
     * @param document
     *            document.
     */
    void restore(final Document document) {
        // Mirror of cancel: what cancel removes, restore puts back, and the reverse.
        deselected(listElementAdd);
        deselected(listElementDelete);
        document.getSelectedList().clear();
        document.deleteElementList(listElementDelete);
        document.deletePointList(listPointDelete);
        document.addListRestore(listElementAdd);
        document.addPointList(listPointAdd);
    }

    /**
     * Add element to stock.
     *
     * @param element
     *            at add.
     */
    private void addElementAdd(final AbstractElementDesign<?> element) {
        // An element deleted earlier in this action and then added again cancels out. It leaves
        // the delete list and is not recorded as added. For example, delete then add leaves the
        // element in neither list, so undo and redo leave it untouched.
        if (!listElementDelete.contains(element)) {
            listElementAdd.add(element);
        } else {
            listElementDelete.remove(element);
        }
    }

    /**
     * Add element to stock.
     *
     * @param element
     *            to delete.
     */
    private void addElementDelete(final AbstractElementDesign<?> element) {
        // Symmetric to addElementAdd: an element added and then deleted in the same action drops
        // out of the add list and is not recorded as deleted.
        if (!listElementAdd.contains(element)) {
            listElementDelete.add(element);
        } else {
            listElementAdd.remove(element);
        }
    }

    /**
     * Add point to stock.
     *
     * @param point2DDesign
     *            to add.
     */
    private void addPointAdd(final Point2DDesign point2DDesign) {
        // Unlike elements, points are not matched against the other list. Duplicates are kept, and
        // a point can be in both lists.
        listPointAdd.add(point2DDesign);
    }

    /**
     * Add point to stock.
     *
     * @param point2DDesign
     *            to delete.
     */
    private void addPointDelete(final Point2DDesign point2DDesign) {
        listPointDelete.add(point2DDesign);
    }

    /**
     * Deselects every selectable element of the list.
     *
     * @param list
     *            elements to deselect.
     */
    private static void deselected(
            final Iterable<? extends AbstractElementDesign<?>> list) {
        for (final AbstractElementDesign<?> element : list) {
            // Only elements implementing IsSelectedDesign are changed; the others are skipped.
            if (element instanceof IsSelectedDesign) {
                ((IsSelectedDesign) element).setSelected(0);
            }
        }
    }
}
