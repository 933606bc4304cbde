package fr.zalrolor.kernel.textbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The lines of a paragraph are laid out one under the other whatever its alignment.
 */
class ParagraphTest {

    /** The lowest row of a text box drawn with that alignment, in pixels. */
    private static int lowestInk(final int align) throws Exception {
        final DocVisuInfo visu = new DocVisuInfo(new DocFormat(), 96);
        final int width = visu.getPoints(DocVisuInfo.NO_SCALE, visu.getDocDef().getWidth());
        final int height = visu.getPoints(DocVisuInfo.NO_SCALE, visu.getDocDef().getHeight());
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        final Rectangle2D box = new Rectangle2D(-60, 60, 40, 60);
        final TextBox text = new TextBox(box);
        text.setString("Un texte assez long pour tenir sur plusieurs lignes de la zone");
        text.setRectangle(box);
        text.setParagraphAlign(align);
        text.draw(g, 0, visu, false, false);
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    void justifiedCursorEndsTheFirstLineAtTheRightEdgeAndClicksFindItsPlaces() throws Exception {
        final DocVisuInfo visu = new DocVisuInfo(new DocFormat(), 96);
        final Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        final Rectangle2D box = new Rectangle2D(-60, 60, 40, 60);
        final TextBox text = new TextBox(box);
        text.setString("Un texte assez long pour tenir sur plusieurs lignes de la zone");
        text.setRectangle(box);
        text.setParagraphAlign(Paragraph.JUSTIFY);
        text.draw(g, 0, visu, false, false);
        final double firstLine = text.getCursorPos(g, visu, 0).getOrdonnee();
        int end = 0;
        while (text.getCursorPos(g, visu, end + 1).getOrdonnee() == firstLine) {
            // a click just right of the cursor, on its line, puts the cursor back there
            final Point2D cursor = text.getCursorPos(g, visu, end);
            assertEquals(end, text.getCursorPos(new Point2D(cursor.getAbscisse() + 0.1, cursor.getOrdonnee())));
            end++;
        }
        // the first line, spread, ends with the space where it was cut: its last letter reaches the right of the box
        assertEquals(box.getPointTopLeft().getAbscisse() + box.getWidth(), text.getCursorPos(g, visu, end - 1).getAbscisse(), 1);
    }

    @Test
    void justifiedLinesAreAsFarApartAsLeftOnes() throws Exception {
        final int left = lowestInk(Paragraph.LEFT);
        assertTrue(left > 0);
        // the last line, not justified, stays where it is on the left: the lines above were drawn on each other
        assertEquals(left, lowestInk(Paragraph.JUSTIFY), 1);
    }
}
