/*
 * Checks that a cached value is recomputed only after something it listens to has changed. Var
 * holds a settable number and signals each change through updateFctState. Product registers itself
 * as a listener of its two operands in its constructor and counts its calls of update, so the test
 * can see how often eval really computed across the chain (x·y)·z.
 */
package fr.zalrolor.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AbstractFctCacheTest {

    /** A variable. */
    private static final class Var extends AbstractFctCache {
        private double value;

        Var(final double value) {
            this.value = value;
        }

        void set(final double newValue) {
            value = newValue;
            // Signals the change so that listening products recompute on their next eval; the
            // computation counts below depend on it.
            updateFctState();
        }

        @Override
        public double update() {
            return value;
        }
    }

    /** The product of two caches, counting its computations. */
    private static final class Product extends AbstractFctCache {
        private final AbstractFctCache a;
        private final AbstractFctCache b;
        private int computations;

        Product(final AbstractFctCache a, final AbstractFctCache b) {
            this.a = a;
            this.b = b;
            // Registration happens before any eval, so that a change of either operand reaches
            // this product.
            a.addFctListener(this);
            b.addFctListener(this);
        }

        @Override
        public double update() {
            computations++;
            return a.eval() * b.eval();
        }
    }

    @Test
    void recomputedOnlyWhenADependencyChanged() {
        final Var x = new Var(2);
        final Var y = new Var(3);
        final Var z = new Var(5);
        final Product xy = new Product(x, y);
        final Product xyz = new Product(xy, z);
        assertEquals(30., xyz.eval());
        assertEquals(30., xyz.eval());
        // 2·3·5 = 30 both times, yet update ran once: the second eval was served from the cache.
        assertEquals(1, xyz.computations);
        assertEquals(1, xy.computations);
        x.set(4);
        assertEquals(60., xyz.eval());
        assertEquals(2, xyz.computations);
        // With x = 4, 4·3·5 = 60; the change travels through xy to xyz, so both recompute once
        // more.
        assertEquals(2, xy.computations);
        z.set(1);
        assertEquals(12., xyz.eval());
        assertEquals(3, xyz.computations);
        // With z = 1, 4·3·1 = 12; xy does not listen to z, so its count stays at 2 while xyz rises
        // to 3.
        assertEquals(2, xy.computations);
    }
}
