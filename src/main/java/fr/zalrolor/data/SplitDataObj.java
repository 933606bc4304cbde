package fr.zalrolor.data;

import fr.zalrolor.familly.AbstractLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the split of one line: the parts to create and the line to remove.
 */
public class SplitDataObj {

    /** The parts of the split line. */
    private final List<AbstractLine<?>> toCreate;

    /** The split line (empty if the line is not cut). */
    private final List<AbstractLine<?>> toRemove;

    /**
     * Constructor.
     *
     * @param line  the split line
     * @param parts its parts, empty if the line is not cut
     */
    public SplitDataObj(final AbstractLine<?> line, final List<AbstractLine<?>> parts) {
        this.toCreate = new ArrayList<>(parts);
        this.toRemove = new ArrayList<>();
        if (!parts.isEmpty()) {
            this.toRemove.add(line);
        }
    }

    /**
     * Gets the lines to create.
     *
     * @return the parts of the split line
     */
    public List<AbstractLine<?>> getToCreate() {
        return toCreate;
    }

    /**
     * Gets the lines to remove.
     *
     * @return the split line, or nothing if it is not cut
     */
    public List<AbstractLine<?>> getToRemove() {
        return toRemove;
    }
}
