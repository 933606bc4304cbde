package fr.zalrolor.app;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.point.Point2D;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The program as its start joins it, in a window, driven by synthetic events on the view's client:
 * jobs are started from their menu item, the mouse works in millimetres of the page.
 */
abstract class AbstractAppTest {

    /** Tolerance, in millimetres, of a point placed with the mouse. */
    static final double MM = 1.0;

    /** The program. */
    ZalroLor app;

    /** The client of the view, which receives the events. */
    DocClient client;

    @BeforeEach
    void open() {
        // Set before the program is built. The menu texts that later tests search for come from
        // this translation.
        AbstractTranslation.setInstance(new Translation());
        onEdt(() -> {
            app = new ZalroLor();
            app.show();
        });
        // The client is read once the program is shown. Until Swing has laid it out, its width
        // stays 0.
        client = app.getView().getDocMiddle().getDocClient();
        // Waits at most 100 round trips to the Swing thread for the layout. pixel() and paint()
        // need a sized client, and a BufferedImage cannot be made 0 pixels wide.
        for (int i = 0; i < 100 && client.getWidth() == 0; i++) {
            onEdt(() -> { });
        }
        // One more pass over the Swing queue, so that whatever was queued along with the layout is
        // done before the test starts.
        onEdt(() -> { });
    }

    @AfterEach
    void close() {
        onEdt(() -> app.getFrame().dispose());
    }

    /** Runs on the Swing thread and waits; what it throws fails the test. */
    static void onEdt(final Runnable run) {
        try {
            SwingUtilities.invokeAndWait(run);
        } catch (final InvocationTargetException e) {
            // Runtime exceptions are rethrown as they are, so their type reaches the test. Errors,
            // including failed assertions, and checked causes come back wrapped in an
            // AssertionError.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (final InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the menu item of the job of this class. */
    void start(final Class<? extends AbstractActionListener> type) {
        onEdt(() -> {
            final JMenuBar bar = app.getFrame().getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++) {
                final JMenu menu = bar.getMenu(m);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    // Matching on the action's type, subclasses included. The first matching item
                    // found across the menus wins.
                    if (type.isInstance(menu.getItem(i).getAction())) {
                        // A press time of 0 fires the action at once, inside this same Swing call.
                        menu.getItem(i).doClick(0);
                        return;
                    }
                }
            }
            throw new AssertionError("no menu item for " + type);
        });
    }

    /** Where a point of the page is on the client, in pixels. */
    Point pixel(final double x, final double y) {
        return app.getView().getDocVisuInfo().getPoint(DocVisuInfo.SCALE, new Point2D(x, y));
    }

    /** Sends one mouse event at a point of the page, in millimetres. */
    void mouse(final int id, final double x, final double y) {
        onEdt(() -> {
            final Point p = pixel(x, y);
            // A move carries no button. Press, release and click carry the left button in both the
            // mask and the button field; a drag carries the mask but NOBUTTON, which is how AWT
            // reports drags.
            final boolean button = id != MouseEvent.MOUSE_MOVED;
            client.dispatchEvent(new MouseEvent(client, id, System.currentTimeMillis(),
                    button ? InputEvent.BUTTON1_DOWN_MASK : 0, p.x, p.y, 1, false,
                    button && id != MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
        });
    }

    /** Moves there, then presses, releases and clicks the left button. */
    void click(final double x, final double y) {
        mouse(MouseEvent.MOUSE_MOVED, x, y);
        mouse(MouseEvent.MOUSE_PRESSED, x, y);
        mouse(MouseEvent.MOUSE_RELEASED, x, y);
        mouse(MouseEvent.MOUSE_CLICKED, x, y);
    }

    /** Presses at the first point, drags to the second and releases there. */
    void drag(final double x1, final double y1, final double x2, final double y2) {
        mouse(MouseEvent.MOUSE_MOVED, x1, y1);
        mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
        // A drag stop halfway gives the job at least one intermediate position before the end
        // point.
        mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
    }

    /** Types characters on the view. */
    void type(final String text) {
        for (final char c : text.toCharArray()) {
            // AWT requires a typed key to have VK_UNDEFINED as its code and a defined character.
            // Each character goes through its own round trip, in order.
            onEdt(() -> client.dispatchEvent(new KeyEvent(client, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, c)));
        }
    }

    /** Presses a key on the view. */
    void key(final int code) {
        // A pressed key carries its code and no character.
        onEdt(() -> client.dispatchEvent(new KeyEvent(client, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Draws a segment with the segment job. */
    void segment(final double x1, final double y1, final double x2, final double y2) {
        start(fr.zalrolor.app.speed.Segment.class);
        drag(x1, y1, x2, y2);
    }

    /** Puts a point with the point-at-the-mouse job. */
    void point(final double x, final double y) {
        start(fr.zalrolor.app.point.PointMouse.class);
        click(x, y);
    }

    /** The client as it paints itself. */
    BufferedImage paint() {
        final BufferedImage image = new BufferedImage(client.getWidth(), client.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            final Graphics2D g = image.createGraphics();
            // Clipping to the whole image, so the full client is painted into it.
            g.setClip(0, 0, image.getWidth(), image.getHeight());
            client.paint(g);
        });
        return image;
    }

    /** The active document. */
    Document doc() {
        return app.getCtrl().getDocActif();
    }

    /** The elements of the document of that class. */
    <T> List<T> elements(final Class<T> type) {
        final List<AbstractElementDesign<?>> all = doc().getListElement();
        // Uses isInstance, so subclasses of the type are included.
        return all.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /** Whether the document holds a point there. */
    boolean hasPoint(final double x, final double y) {
        for (final Point2DDesign p : doc().getListPoint()) {
            if (p.getPoint().distance(new Point2D(x, y)) < MM) {
                return true;
            }
        }
        return false;
    }

    /** The text of the message area. */
    String messages() {
        return app.getCtrl().getMessages().getText();
    }
}
