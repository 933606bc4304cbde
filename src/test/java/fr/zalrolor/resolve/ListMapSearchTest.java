/*
 * Tests that ListMapSearch keeps keys in first-insertion order, and that its clone keeps the
 * subclass and has separate lists.
 */
package fr.zalrolor.resolve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class ListMapSearchTest {

    /** A subclass, as the kernel's list of fills. */
    private static final class Names extends ListMapSearch<String, Integer> {
    }

    @Test
    void keepsOrderReplacesByKeyAndClonesIndependently() {
        final Names names = new Names();
        names.add("b", 1);
        names.add("a", 2);
        // Adding key b again replaces its value 1 with 3 in place, so the order stays b then a.
        names.add("b", 3);
        assertEquals(List.of("b", "a"), names.getListFieldOne());
        assertEquals(List.of(3, 2), names.getListFieldTwo());
        final ListMapSearch<String, Integer> copy = names.clone();
        assertSame(Names.class, copy.getClass());
        copy.removeFieldOne("b");
        assertEquals(3, names.getFieldOne("b"));
        assertEquals(List.of(2), copy.getListFieldTwo());
    }
}
