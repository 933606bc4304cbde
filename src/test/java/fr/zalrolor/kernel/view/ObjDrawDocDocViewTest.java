/*
 * Draws the sheet of a default DocFormat at 96 dpi through ObjDrawDocDocView onto one image, first
 * for an area that touches the sheet only at its bottom right corner, then for the area (0,
 * 0)-(200, -200). The view is a minimal AbstractDocView that only supplies the DocVisuInfo.
 */
package fr.zalrolor.kernel.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The sheet (A4 at 96 dpi: pixels 0 to 794 by 0 to 1123) is painted white where it meets the area, and nothing is
 * painted, without failing, in an area that only touches it at a corner.
 */
class ObjDrawDocDocViewTest {

    private static final int WHITE = Color.WHITE.getRGB();

    @Test
    void sheetPaintedWhereItMeetsTheArea() throws Exception {
        final DocVisuInfo visu = new DocVisuInfo(new DocFormat(), 96);
        final ObjDrawDocDocView draw = new ObjDrawDocDocView();
        draw.setObj(new AbstractDocView() {
            private static final long serialVersionUID = 1L;
            @Override public DocVisuInfo getDocVisuInfo() { return visu; }
            @Override public void printAction(final String help) { }
        });
        // The image is larger than the sheet, so pixels beyond it, such as (810, 1130), can be
        // checked; a new TYPE_INT_RGB image starts black, not white.
        final BufferedImage image = new BufferedImage(820, 1140, BufferedImage.TYPE_INT_RGB);
        final Point2D corner = visu.getDocDef().getPointBottomRight();
        draw.drawDoc(image.createGraphics(),
                new RectangleClip2D(corner, new Point2D(corner.getAbscisse() + 10, corner.getOrdonnee() - 10), false));
        assertNotEquals(WHITE, image.getRGB(794, 1123));

        // The same image is drawn again, so the checks below see both drawings.
        draw.drawDoc(image.createGraphics(), new RectangleClip2D(new Point2D(0, 0), new Point2D(200, -200), false));
        assertEquals(WHITE, image.getRGB(600, 800));
        assertNotEquals(WHITE, image.getRGB(200, 200));
        assertNotEquals(WHITE, image.getRGB(810, 1130));
    }
}
