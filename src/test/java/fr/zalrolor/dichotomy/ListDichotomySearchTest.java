/*
 * Exercises ListDichotomySearch, a list ordered by the keys its elements return through
 * getKeysList, with Item as a one-key element. The first test adds keys out of order and checks
 * that add refuses an equal key while addEnd accepts it. It also follows the highest rank through
 * a removal. The second test checks that searchIndex returns either the stored matching element or
 * the index where a missing one belongs.
 */
package fr.zalrolor.dichotomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListDichotomySearchTest {

    /** An element whose keys are one number; equal when the keys are. */
    private static final class Item implements IsDichotomySearch<Item> {
        private final double key;
        private final int rank;

        Item(final double key, final int rank) {
            this.key = key;
            this.rank = rank;
        }

        @Override
        public KeysDichotomySearch getKeysList() {
            final KeysDichotomySearch keys = new KeysDichotomySearch();
            keys.add(key);
            return keys;
        }

        @Override
        public int getRank() {
            return rank;
        }

        @Override
        public int compareTo(final Item other) {
            return 0; // like the kernel's designs: the list must not rely on it
        }

        @Override
        public boolean equals(final Object obj) {
            // Equality on the key alone is what lets the probes below, built with rank 0, stand
            // for stored items of another rank.
            return obj instanceof Item && ((Item) obj).key == key;
        }

        @Override
        public int hashCode() {
            return Double.hashCode(key);
        }
    }

    private static List<Double> keys(final ListDichotomySearch<Item> list) throws InterruptedException {
        final List<Double> result = new ArrayList<>();
        for (final Item item : list.getValues()) {
            // Only keys are collected, so orderings can be compared with List.of literals.
            result.add(item.key);
        }
        return result;
    }

    @Test
    void keepsKeyOrderAndRefusesDuplicates() throws InterruptedException {
        final ListDichotomySearch<Item> list = new ListDichotomySearch<>();
        for (final double key : new double[] {5, 1, 3, 4, 2}) {
            // Each distinct key is accepted, and its rank equals the key, so the ranks run from 1
            // to 5.
            assertTrue(list.add(new Item(key, (int) key)));
        }
        // A second key 3 is refused by add, even with another rank.
        assertFalse(list.add(new Item(3, 0)));
        // addEnd still takes the duplicate; the expected order shows it beside the other 3, and
        // its rank 9 becomes the maximum.
        list.addEnd(new Item(3, 9));
        assertEquals(List.of(1., 2., 3., 3., 4., 5.), keys(list));
        assertEquals(9, list.getRankMax());
        assertTrue(list.remove(new Item(5, 0)));
        assertFalse(list.remove(new Item(7, 0)));
        list.processRankMax();
        // After key 5 is removed, recomputing the maximum still gives 9, held by the duplicate 3.
        assertEquals(9, list.getRankMax());
        assertEquals(List.of(1., 2., 3., 3., 4.), keys(list));
    }

    @Test
    void searchGivesElementOrInsertionIndex() throws InterruptedException {
        final ListDichotomySearch<Item> list = new ListDichotomySearch<>();
        final Item two = new Item(2, 0);
        list.add(new Item(1, 0));
        list.add(two);
        list.add(new Item(4, 0));
        final Search<Item> found = list.searchIndex(new Item(2, 0));
        assertTrue(found.isIsfind());
        assertSame(two, found.getObj());
        // The stored instance is returned, not the probe, with its position 1.
        assertEquals(1, found.getIndex());
        final Item three = new Item(3, 0);
        final Search<Item> missing = list.searchIndex(three);
        assertFalse(missing.isIsfind());
        // Key 3 is absent, and index 2 is where it belongs, between 2 and 4; passing that index to
        // add keeps the order.
        assertEquals(2, missing.getIndex());
        list.add(missing.getIndex(), three);
        assertEquals(List.of(1., 2., 3., 4.), keys(list));
    }
}
