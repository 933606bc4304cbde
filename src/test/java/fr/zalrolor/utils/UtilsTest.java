/*
 * Tests the rounding helpers of Utils and that rotateRepere reverses rotatePoint.
 */
package fr.zalrolor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void rounding() {
        // The cases fit rounding value times factor to the nearest integer: -1.6e-6·1e6 = -1.6
        // gives -2e-6, and floorInv(12.6, 5) rounds 2.52 to 3, giving 15.
        assertEquals(0., Utils.floor(-1e-9, 1e6));
        assertEquals(-2e-6, Utils.floor(-1.6e-6, 1e6), 1e-15);
        assertEquals(3., Utils.floor(2.5000001, 1.));
        assertEquals(10., Utils.floorInv(11.4, 5.));
        assertEquals(15., Utils.floorInv(12.6, 5.));
    }

    @Test
    void rotateRepereUndoesRotatePoint() {
        final Point point = new Point(100, 0);
        final Point turned = Utils.rotatePoint(point, Math.PI / 2);
        // a quarter counterclockwise on screen: upwards, so towards negative screen ordinates
        assertEquals(new Point(0, -100), turned);
        assertEquals(point, Utils.rotateRepere(turned, Math.PI / 2));
    }
}
