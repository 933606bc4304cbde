package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.resolve.ListMapSearch;

import java.util.List;

/**
 * the new set of fill
 */
public class ListFill extends ListMapSearch<String, AbstractFill> {
    /**
     * ADD a list of fill
     * @param list the  list to add
     */
    public void addAll(final List<? extends AbstractFill> list) {
        // Fills are added in list order, each under its own name.
        for (final AbstractFill fill : list) {
            addFill(fill);
        }
    }

    /**
     * add a fill inside the list
     * @param fill the  list to add
     */
    public void addFill(final AbstractFill fill) {
        // The key is the fill name, so the name must be set before the fill is added.
        add(fill.getName(), fill);
    }

    @Nullable
    @Override
    public ListFill clone() {
        return (ListFill) super.clone();
    }

    /**
     * delete a fill
     * @param name fill to delete
     */
    public void deleteFill(final String name) {
        super.removeFieldOne(name);
    }

    /**
     * return the seized fill
     * @param name fill name
     * @return the fill or null
     */
    @Nullable
    public AbstractFill getFill(final String name) {
        // Lookup is by name only.
        final AbstractFill fill = super.getFieldOne(name);
        return fill;
    }

    /**
     * return the fill list
     * @return the fill list
     */
    public List<AbstractFill> getFillList() {
        final List<AbstractFill> list = getListFieldTwo();
        return list;
    }

    /**
     * return the fill list
     * @return the fill list
     */
    @Nullable
    public List<String> getFillNameList() {
        final List<String> list = getListFieldOne();
        return list;
    }

    /**
     * return the fill list
     * @return the fill list
     */
    @Nullable
    public List<AbstractFill> values() {
        // Returns the same list as getFillList.
        final List<AbstractFill> list = getListFieldTwo();
        return list;
    }
}
