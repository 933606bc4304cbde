package fr.zalrolor.kernel.view;

import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The sheet is painted in an area that only touches it at a corner without failing.
 */
class ObjDrawDocDocViewTest {

    @Test
    void areaTouchingTheSheetAtACorner() throws Exception {
        final DocVisuInfo visu = new DocVisuInfo(new DocFormat(), 96);
        final ObjDrawDocDocView draw = new ObjDrawDocDocView();
        draw.setObj(new AbstractDocView() {
            private static final long serialVersionUID = 1L;
            @Override public DocVisuInfo getDocVisuInfo() { return visu; }
            @Override public void printAction(final String help) { }
        });
        final Point2D corner = visu.getDocDef().getPointBottomRight();
        draw.drawDoc(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics(),
                new RectangleClip2D(corner, new Point2D(corner.getAbscisse() + 10, corner.getOrdonnee() - 10), false));
    }
}
