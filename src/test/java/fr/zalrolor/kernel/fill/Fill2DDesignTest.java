package fr.zalrolor.kernel.fill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.point.Point2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A solid fill paints its surface: an ellipse as it is turned, a surface with holes around them; a centred texture turns.
 */
class Fill2DDesignTest {

    private final DocVisuInfo visu = new DocVisuInfo(new DocFormat(), 96);

    private final BufferedImage image = new BufferedImage(visu.getPoints(DocVisuInfo.NO_SCALE, visu.getDocDef().getWidth()),
            visu.getPoints(DocVisuInfo.NO_SCALE, visu.getDocDef().getHeight()), BufferedImage.TYPE_INT_RGB);

    /** Paints the surface with the solid red on white. */
    private void paint(final Surface2D surface) {
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        FillColorSolid.COLOR_RED.getNewObject2D(new Point2D(0, 0), surface, 1)
                .draw(g, 0, null, null, null, visu, false, false);
    }

    /** The colour painted at a point of the page. */
    private int at(final double x, final double y) {
        final Point p = visu.getPoint(0, new Point2D(x, y));
        return image.getRGB(p.x, p.y);
    }

    @Test
    void ellipseTurnedAndSurfaceWithAHoleArePainted() throws Exception {
        // an ellipse 60 long, turned an eighth of a turn counter-clockwise
        paint(new Surface2D(new Ellipse2D(new Point2D(0, 0), 30, 10, Math.PI / 4)));
        assertEquals(Color.RED.getRGB(), at(15, 15));
        assertEquals(Color.WHITE.getRGB(), at(15, -15));

        // a disc of radius 40 with a hole of radius 10 in its middle
        final Surface2D ring = new Surface2D(new Circle2D(new Point2D(0, 0), 40));
        ring.getLinesClosesInside().add(new Circle2D(new Point2D(0, 0), 10));
        paint(ring);
        assertEquals(Color.RED.getRGB(), at(25, 0));
        assertEquals(Color.WHITE.getRGB(), at(0, 0));
        assertEquals(Color.WHITE.getRGB(), at(45, 0));
    }

    /** How many colours a painted run of 40 pixels holds, across the image or down it. */
    private static long colours(final BufferedImage painted, final boolean down) {
        return java.util.stream.IntStream.range(0, 40).map(i -> down ? painted.getRGB(20, i) : painted.getRGB(i, 20)).distinct().count();
    }

    @Test
    void centredTextureTurnsByItsAngle() throws Exception {
        // a tile black on its left half, white on its right: upright stripes
        final BufferedImage tile = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        tile.setRGB(0, 0, Color.BLACK.getRGB());
        tile.setRGB(1, 0, Color.WHITE.getRGB());
        final FillTexture texture = new FillTexture("Bandes", false, tile, 2, 2, 0, 0, FillTexture.SIZE_BITMAP, true);
        final Surface2D surface = new Surface2D(new Circle2D(new Point2D(0, 0), 40));
        for (final double angle : new double[] {0, Math.PI / 2}) {
            final BufferedImage painted = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            final Graphics2D g = painted.createGraphics();
            texture.setGraphicsProperties(visu, g, surface, 0, 0, angle);
            g.fillRect(0, 0, 40, 40);
            // a quarter turn lays the stripes down
            assertEquals(angle == 0 ? 2 : 1, colours(painted, false));
            assertEquals(angle == 0 ? 1 : 2, colours(painted, true));
        }
    }
}
