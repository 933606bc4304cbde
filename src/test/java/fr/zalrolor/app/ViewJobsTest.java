/*
 * Drives the view's jobs (zoom, scroll, centring, point and marker display), the selection tool,
 * the text box editing keys and the information bubble, then checks the view's display state,
 * where page points land in client pixels, or the painted image. Text layout is judged by the
 * bands helper, which counts separate runs of inked rows inside a box, one run per drawn line of
 * text. Key and mouse input reach the client through the inherited helpers on the event thread.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the view (zoom, points, marker), the selection, the text box and the information bubble.
 */
class ViewJobsTest extends AbstractAppTest {

    /** The view's display state. */
    private DocVisuInfo visu() {
        return app.getView().getDocVisuInfo();
    }

    /** How many bands of black rows, lines of text, the painted client holds inside that box. */
    private int bands(final double left, final double top, final double right, final double bottom) {
        // Rows and columns strictly inside the box are scanned; a band is counted where a row with
        // black follows a row without, so rows no, yes, yes, no, yes make 2 bands.
        final BufferedImage image = paint();
        final Point topLeft = pixel(left, top);
        final Point bottomRight = pixel(right, bottom);
        int bands = 0;
        boolean inked = false;
        // Needs topLeft above bottomRight in pixels, else no row is scanned and the result is 0.
        for (int y = topLeft.y + 1; y < bottomRight.y; y++) {
            boolean black = false;
            for (int x = topLeft.x + 1; x < bottomRight.x; x++) {
                black |= image.getRGB(x, y) == Color.BLACK.getRGB();
            }
            bands += black && !inked ? 1 : 0;
            inked = black;
        }
        return bands;
    }

    @Test
    void selectionSelectsByClickThenMovesByDrag() {
        segment(-60, 100, 20, 100);
        start(fr.zalrolor.app.tools.Selection.class);
        // A click on the segment's middle selects it.
        click(-20, 100);
        assertEquals(1, doc().getSelectedList().size());
        // Dragging the selected segment 40 down moves its middle from 100 to 60.
        drag(-20, 100, -20, 60);
        final Point2D middle = elements(Segment2DDesign.class).get(0).getElement().getMiddlePoint();
        assertEquals(60, middle.getOrdonnee(), MM);
    }

    @Test
    void textBoxTakesTypedText() {
        start(fr.zalrolor.app.text.TextCreate.class);
        drag(-60, 100, 0, 80);
        assertEquals(1, elements(Text2DDesign.class).size());
        // The click inside the new box puts the cursor in it, so the typed keys reach its text.
        mouse(MouseEvent.MOUSE_CLICKED, -30, 100);
        type("ab");
        assertTrue(elements(Text2DDesign.class).get(0).getText().getString().contains("ab"));
    }

    @Test
    void returnStartsANewParagraphAtTheCursor() {
        start(fr.zalrolor.app.text.TextCreate.class);
        drag(-60, 60, 0, 40);
        mouse(MouseEvent.MOUSE_CLICKED, -30, 60);
        type("ab");
        key(KeyEvent.VK_ENTER);
        // Two returns leave an empty paragraph between "ab" and the next text.
        key(KeyEvent.VK_ENTER);
        type("cdx");
        // Removes the x, leaving "cd".
        key(KeyEvent.VK_BACK_SPACE);
        // "ab", an empty line, "cd": two bands of black rows inside the box
        assertEquals(2, bands(-60, 60, 0, 40));
        // at the end of a wrapped paragraph, then inside a wrapped line, the cut and the new cursor are at the cursor
        type(" du texte pour essai de style bien long");
        key(KeyEvent.VK_ENTER);
        // The first left crosses from the new empty paragraph to the end of the previous one; the
        // next four stop just before "long".
        for (int i = 0; i < 5; i++) {
            key(KeyEvent.VK_LEFT);
        }
        // Cuts "long" into a new paragraph with the cursor at its start, so X lands before it.
        key(KeyEvent.VK_ENTER);
        type("X");
        // Home goes to the start of the line holding the cursor, giving "YXlong"; the expected
        // string shows paragraphs joined with no separator.
        key(KeyEvent.VK_HOME);
        type("Y");
        assertEquals("abcd du texte pour essai de style bien YXlong", elements(Text2DDesign.class).get(0).getText().getString());
    }

    @Test
    void deleteAtTheEndOfAParagraphJoinsTheNextOne() {
        start(fr.zalrolor.app.text.TextCreate.class);
        drag(-60, 60, 0, 30);
        mouse(MouseEvent.MOUSE_CLICKED, -30, 60);
        type("hb");
        key(KeyEvent.VK_ENTER);
        type("kd");
        key(KeyEvent.VK_ENTER);
        type("lf");
        // the upright strokes of the first letters, away from the cursor
        assertEquals(3, bands(-60, 60, -57, 30));
        // before the last letter, then at the end of "kd", the second paragraph
        key(KeyEvent.VK_LEFT);
        // With the cursor between l and f, delete removes f, leaving "l".
        key(KeyEvent.VK_DELETE);
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_LEFT);
        // Two lefts reach the end of "kd"; delete there joins "l" onto it.
        key(KeyEvent.VK_DELETE);
        // The narrow column -60 to -57 now holds two first letters, h and k, so two bands.
        assertEquals(2, bands(-60, 60, -57, 30));
        assertEquals("hbkdl", elements(Text2DDesign.class).get(0).getText().getString());
    }

    @Test
    void informationShowsTooltipOverElement() {
        segment(-60, 100, 20, 100);
        start(fr.zalrolor.app.actions.Information.class);
        // Hovering over the segment's middle must set a tooltip on the client.
        mouse(MouseEvent.MOUSE_MOVED, -20, 100);
        assertNotNull(client.getToolTipText());
    }

    @Test
    void zoomInOutScaleOneFullPage() {
        start(fr.zalrolor.app.zoom.ScaleOne.class);
        assertEquals(1.0, visu().getZoomValue(), 1e-9);
        // ZoomMore doubles and ZoomLess halves the zoom set to 1.
        start(fr.zalrolor.app.zoom.ZoomMore.class);
        assertEquals(2.0, visu().getZoomValue(), 1e-9);
        start(fr.zalrolor.app.zoom.ZoomLess.class);
        assertEquals(1.0, visu().getZoomValue(), 1e-9);
        start(fr.zalrolor.app.zoom.FullScreen.class);
        // FullScreen must fit the whole page, whose corners are taken at (±105, ±148.5), inside
        // the client.
        final Point topLeft = pixel(-105, 148.5);
        final Point bottomRight = pixel(105, -148.5);
        assertTrue(topLeft.x >= 0 && topLeft.y >= 0);
        assertTrue(bottomRight.x <= client.getWidth() && bottomRight.y <= client.getHeight());
    }

    @Test
    void zoomWindowShowsTheBoxInTheMiddle() {
        start(fr.zalrolor.app.zoom.Zoom.class);
        // A 40 by 20 box centred on (0, 10): the zoom must exceed 2, with that centre within a
        // tenth of the client's middle.
        drag(-20, 20, 20, 0);
        assertTrue(visu().getZoomValue() > 2.0);
        assertEquals(client.getWidth() / 2.0, pixel(0, 10).x, client.getWidth() / 10.0);
        assertEquals(client.getHeight() / 2.0, pixel(0, 10).y, client.getHeight() / 10.0);
        // a box a little wider than tall is shown whole in the wider window
        start(fr.zalrolor.app.zoom.ScaleOne.class);
        start(fr.zalrolor.app.zoom.Zoom.class);
        drag(-20, 35, 20, 0);
        // The 40 by 35 box must show whole, allowing a twentieth of the height as margin.
        final int margin = client.getHeight() / 20;
        assertTrue(pixel(-20, 35).y > -margin && pixel(20, 0).y < client.getHeight() + margin);
    }

    @Test
    void wheelScrollsThenCentreCentres() {
        final Point before = pixel(0, 0);
        // Wheel rotation 1 with unit scroll amount 3 scrolls the page down at the origin's pixel.
        onEdt(() -> client.dispatchEvent(new MouseWheelEvent(client,
                MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, before.x, before.y, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
        assertTrue(pixel(0, 0).y != before.y);
        start(fr.zalrolor.app.zoom.Center.class);
        // Center must bring the origin back to the client's vertical middle.
        assertEquals(client.getHeight() / 2.0, pixel(0, 0).y, client.getHeight() / 10.0);
    }

    @Test
    void wheelDownScrollsToThePageBottom() {
        // Ten downward notches overshoot the page, so the scroll must stop with the page bottom,
        // ordinate -148.5, at the client bottom.
        for (int i = 0; i < 10; i++) {
            onEdt(() -> client.dispatchEvent(new MouseWheelEvent(client, MouseEvent.MOUSE_WHEEL,
                    System.currentTimeMillis(), 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
        }
        assertEquals(client.getHeight(), pixel(0, -148.5).y, client.getHeight() / 10.0);
    }

    @Test
    void pointsAndMarkerShownOrHidden() {
        // Each of these jobs toggles its flag, so the test reads the state first and expects its
        // inverse.
        final boolean points = app.getView().isDrawPoints();
        start(fr.zalrolor.app.tools.Point.class);
        assertEquals(!points, app.getView().isDrawPoints());
        final boolean marker = app.getView().isDrawRepere();
        start(fr.zalrolor.app.repere.ReperePrint.class);
        assertEquals(!marker, app.getView().isDrawRepere());
    }

    @Test
    void pointOfASelectedSegmentGivesWayToItsHandle() {
        segment(-60, 40, 20, 40);
        // Pixel of the segment's end, where its point cross is drawn.
        final Point end = pixel(-60, 40);
        // an arm of the point's cross, off the handle
        assertTrue(paint().getRGB(end.x - 4, end.y - 4) != Color.WHITE.getRGB());
        start(fr.zalrolor.app.tools.Selection.class);
        click(-20, 40);
        // Once the segment is selected, the pixel 4 up and 4 left of its end turns white: the
        // cross is not drawn there with the handle shown.
        assertEquals(Color.WHITE.getRGB(), paint().getRGB(end.x - 4, end.y - 4));
    }

    @Test
    void markerDraggedThenCentred() {
        start(fr.zalrolor.app.repere.RepereSelection.class);
        // Dragging the marker from the origin moves its centre to (30, 40).
        drag(0, 0, 30, 40);
        final Point2D moved = app.getView().getRepere().getCenter();
        assertEquals(30, moved.getAbscisse(), MM);
        assertEquals(40, moved.getOrdonnee(), MM);
        start(fr.zalrolor.app.repere.RepereCenter.class);
        // Centring returns the marker to the origin and shows a message.
        assertEquals(0, app.getView().getRepere().getCenter().distance(new Point2D(0, 0)), 1e-9);
        assertFalse(messages().isEmpty());
    }
}
