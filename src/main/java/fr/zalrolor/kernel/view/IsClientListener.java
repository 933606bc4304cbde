package fr.zalrolor.kernel.view;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

/**
 * It manages the mouse and key events.
 */
public interface IsClientListener extends KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {
    //no method
}
