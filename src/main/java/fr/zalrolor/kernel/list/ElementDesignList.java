package fr.zalrolor.kernel.list;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A liste of elements.<br>
 */
public class ElementDesignList<T extends AbstractElementDesign<?>> extends ArrayList<T> {

    /**
     * Adds no behaviour of its own beyond ArrayList, except that add drops nulls and equality
     * ignores element order.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ElementDesignList() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param list - the element list.
     */
    public ElementDesignList(final List<T> list) {
        super();

        // Copies the given list in its iteration order; a null list throws NullPointerException,
        // as with ArrayList.addAll.
        addAll(list);
    }

    /**
     * Add a element.
     * 
     * param element - the element to add.
     * 
     * @see java.util.List#add(Object)
     */
    @Override
    public boolean add(final T element) {
        boolean result = false;

        // A null element is dropped and false is returned, so this method never stores null.
        if (element != null) {
            result = super.add(element);
        }
        return result;
    }

    /**
     * Test the equality with object. Do the deep test
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(final Object object) {
        boolean result = true;

        // The same instance is equal without any comparison. Any object that is not an
        // ElementDesignList is never equal, even a plain List holding the same elements.
        if (this != object) {
            if (object instanceof ElementDesignList<?>) {
                // The element type is not checked at runtime; the comparison rests only on the
                // elements' own equals.
                result = same(this, (ElementDesignList<T>) object);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Nullable
    public SelectedLineDesignList getSelectedLineDesignList() {
        // The result is always a new list, never null; it is empty when no element implements
        // IsSelectedDesign.
        final SelectedLineDesignList insideObjects = new SelectedLineDesignList();
        
        for(final AbstractElementDesign<?> designElement : this) {
            if(designElement instanceof IsSelectedDesign) {
                final IsSelectedDesign selectedElement = (IsSelectedDesign) designElement;
                insideObjects.add(selectedElement);
            }
        }
        return insideObjects;
    }

    /**
     * Give the HashCode. You can't use there, the available data are not sufficient for this.
     * 
     * @return HashCode.
     */
    @Override
    public int hashCode() {
        // equals ignores element order, so the hash must ignore it too. A constant keeps equal
        // lists with equal hashes, at the cost of putting every list in the same hash bucket.
        return 0;
    }

    /**
     * Compare two lines. This method do the double loop order in characteristic derivative of design element are same in the both list.
     * 
     * @param thisLinesDesign
     *            - this objects.
     * @param objectLinesDesign
     *            - the objects to test with.
     * @return true if same.
     */
    private boolean same(final Iterable<T> thisLinesDesign, final Collection<T> objectLinesDesign) {
        // Compares as multisets: each element of this list removes one equal element from the
        // copy. Example: [a, a, b] against [a, b, b] fails on the second a, and [a] against [a, a]
        // leaves one a, so it is false.
        boolean result = true;

        // Build a local copy.
        final ElementDesignList<AbstractElementDesign<?>> localTestList = new ElementDesignList<AbstractElementDesign<?>>();
        // The work is done on a copy so that removing elements never changes the list being
        // compared.
        localTestList.addAll(objectLinesDesign);

        // Make the double loop
        for (final AbstractElementDesign<?> elementDesign : thisLinesDesign) {
            result = localTestList.remove(elementDesign);
            if (!result) {
                // An element is missing, no need to search further.
                break;
            }
        }

        // All the elements are found ?
        return result && localTestList.isEmpty();
    }
}
