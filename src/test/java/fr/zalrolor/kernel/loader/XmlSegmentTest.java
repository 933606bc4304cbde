/*
 * Checks that a segment, a straight line and a half line survive a save through the document's XML
 * and a reload with LoaderXmlFile, and that XmlSegment refuses a segment whose two ends name the
 * same point. The JUnit hook start prepares static state that creating a Document relies on: a
 * registered FillTexture and an AbstractTranslation instance. Because that state is static and
 * shared, the hook adds each item only when it is absent. The newDocument method builds the
 * documents. The helpers only and assertPoint compare what comes back with what was stored, within
 * EPS.
 */
package fr.zalrolor.kernel.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.FillTexture;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * A segment, a straight line and a half straight line saved with their document load back the same.
 */
class XmlSegmentTest {

    /**
     * Tolerance for coordinates and angles read back after the save and load.
     */
    private static final double EPS = 1e-12;

    @BeforeAll
    static void start() {
        // what the program start provides: the translation, and a texture (a new document selects the first one)
        if (FillTexture.getList().isEmpty()) {
            // A 1 by 1 pixel image is enough, because nothing here draws the texture; it only has
            // to exist for a new document to select it.
            FillTexture.getList().add(new FillTexture("texture", false, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB),
                    1, 1, 0, 0, FillTexture.SIZE_BITMAP, true));
        }
        if (AbstractTranslation.getInstance() == null) {
            // The translation returns each string unchanged, so every message keeps its key as its
            // text.
            AbstractTranslation.setInstance(new AbstractTranslation() {
                @Override
                public String translateStr(final String str) {
                    return str;
                }
            });
        }
    }

    /**
     * Builds an empty document with the default line and hatching definitions and one layer.
     */
    private static Document newDocument() {
        final NewLine lines = new NewLine();
        lines.initDefault();
        final NewHatching hatchings = new NewHatching();
        hatchings.initDefault();
        final Document doc = new Document(new DocFormat(), lines, hatchings);
        doc.createLayer();
        return doc;
    }

    /**
     * Fails, naming the type, unless the document holds exactly one element of that type; for
     * example, two segments after the load fail with the message "Segment2DDesign".
     */
    private static <T extends AbstractLineDesign<?>> T only(final Document doc, final Class<T> type) {
        final List<T> list = doc.getListElement(type);
        assertEquals(1, list.size(), type.getSimpleName());
        return list.get(0);
    }

    /**
     * Compares the abscissa and the ordinate separately, each within EPS.
     */
    private static void assertPoint(final Point2D expected, final Point2D actual) {
        assertEquals(expected.getAbscisse(), actual.getAbscisse(), EPS);
        assertEquals(expected.getOrdonnee(), actual.getOrdonnee(), EPS);
    }

    @Test
    void savedStraightElementsLoadBackTheSame() throws Exception {
        final Document doc = newDocument();
        // The default selected definition and DefLineDot.LINE_020 are two different definitions,
        // so a loaded element that got the wrong definition fails the name checks.
        final AbstractDefLine thick = doc.getNewLine().getListLine().getLine(doc.getNewLine().getSelectedLineName());
        final AbstractDefLine dot = doc.getNewLine().getListLine().getLine(DefLineDot.LINE_020.getName());
        final Segment2DDesign segment = new Segment2DDesign(new Segment2D(new Point2D(0, 0), new Point2D(50, 0)), thick);
        segment.setColor(Color.RED);
        // The straight line is built from a point and an angle of 0.5 radians, which must come
        // back as the same angle.
        final StraightLine2DDesign straight = new StraightLine2DDesign(StraightLine2DMaker.makeStraightLine(new Point2D(10, 20), 0.5), dot);
        // a half line going to the bottom left: its direction, not only its support, must come back
        final HalfStraightLine2DDesign half = new HalfStraightLine2DDesign(new HalfStraightLine2D(new Point2D(50, 0), new Vector2D(-1, -1)), thick);
        final List<AbstractLineDesign<?>> elements = new ArrayList<>();
        elements.add(segment);
        elements.add(straight);
        elements.add(half);
        // All three elements are added in one call before the document is saved.
        doc.addList(elements);

        final LoaderXmlFile loader = new LoaderXmlFile();
        // The save is loaded into a new loader, so every check reads a separate document rather
        // than the objects built above.
        loader.load(doc.save());
        final Document back = loader.getDoc();

        final Segment2DDesign segmentBack = only(back, Segment2DDesign.class);
        assertPoint(new Point2D(0, 0), segmentBack.getFirstPoint());
        assertPoint(new Point2D(50, 0), segmentBack.getSecondPoint());
        assertEquals(thick.getName(), segmentBack.getDefLine().getName());
        assertEquals(Color.RED, segmentBack.getColor());
        // The rank must also be kept, not only the geometry, the definition and the colour.
        assertEquals(segment.getRank(), segmentBack.getRank());

        final StraightLine2D straightBack = only(back, StraightLine2DDesign.class).getStraightLine();
        assertPoint(new Point2D(10, 20), straightBack.getPoint());
        assertEquals(0.5, straightBack.getAngle(), EPS);
        assertEquals(dot.getName(), only(back, StraightLine2DDesign.class).getDefLine().getName());

        final HalfStraightLine2D halfBack = only(back, HalfStraightLine2DDesign.class).getHalfStraightLine();
        assertPoint(new Point2D(50, 0), halfBack.getPoint());
        // The direction (-1, -1) has the angle atan2(-1, -1) = -3π/4; a half line that kept only
        // its support could come back with π/4 instead.
        assertEquals(-3 * Math.PI / 4, halfBack.getAngle(), EPS);

        // the shared end point is loaded once and knows the segment and the half line
        final List<Point2DDesign> points = back.getListPoint();
        // Three points come back, with (50, 0) counted once although both the segment and the half
        // line end there.
        assertEquals(3, points.size());
        // Finds the point by its exact abscissa 50; get() fails the test if no point has it.
        final Point2DDesign end = points.stream().filter(p -> p.getPoint().getAbscisse() == 50).findFirst().get();
        assertEquals(2, end.getElementList().size());
    }

    @Test
    void segmentWithBothEndsOnOnePointIsRefused() throws Exception {
        final Document doc = newDocument();
        // A bare element is built by hand so that XmlSegment.loadSegmentDesign can be called
        // directly, without a whole file.
        final org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final Element element = xml.createElement("segment");
        // Both ends refer to the point "1", and the point list below holds a single point, (3, 4).
        element.setAttribute("point-1", "1");
        element.setAttribute("point-2", "1");
        element.setAttribute("definition-line", doc.getNewLine().getSelectedLineName());
        final List<Point2DDesign> points = new ArrayList<>();
        points.add(new Point2DDesign(new Point2D(3, 4)));
        final List<String> messages = new ArrayList<>();
        // The loader must both throw and leave a message in the list.
        assertThrows(LoadXmlFileException.class,
                () -> XmlSegment.loadSegmentDesign(element, points, doc.getNewLine().getListLine(), messages));
        assertFalse(messages.isEmpty());
    }
}
