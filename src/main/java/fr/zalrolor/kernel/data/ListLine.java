package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.definition.line.AbstractDefLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * new set of line
 */
public final class ListLine extends HashMap<String, AbstractDefLine> {
    /**
     * new array
     */
    public ListLine() {
        super();
    }

    /**
     * add a new line type
     * @param line line type
     */
    public void addLine(final AbstractDefLine line) {
        // The line name is the key; a line with an existing name replaces the stored one.
        super.put(line.getName(), line);
    }

    /**
     * delete the line
     * @param nameLine name of the line
     */
    public void deleteLine(final String nameLine) {
        super.remove(nameLine);
    }

    /**
     * retrun the line
     * @param name name of the line
     * @return the new line
     */
    @Nullable
    public AbstractDefLine getLine(final String name) {
        // Returns null for an unknown name.
        return super.get(name);
    }

    /**
     * return a copy of the list line
     * @return the list line
     */
    @Nullable
    public List<String> getLineNameList() {
        final Set<String> nameSet = super.keySet();
        final List<String> nameList = new ArrayList<>(nameSet);
        // A sorted copy; NewLine takes its first entry as the default selection, so this order
        // decides the default.
        Collections.sort(nameList);
        return nameList;
    }
    

    private static final long serialVersionUID = 1L;
}
