/*
 * Builds a document with one element of each kind the kernel saves, plus a lone point and a
 * filled-in title block. Document.save produces the XML, which is written to a file and read back
 * through OpenDocument.read, the reader the open job uses. Each element is then compared on
 * geometry, line type, colour and rank. Geometry that is rebuilt on loading, such as hatching
 * lines, is compared line by line. Finally the loaded document is saved again and its text must
 * equal the file exactly, so nothing written is lost or reordered on reading. The static texture
 * list and translation are filled once before the test.
 */
package fr.zalrolor.kernel.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.document.OpenDocument;
import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.Fill2DDesign;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.fill.FillHatching2DDesign;
import fr.zalrolor.kernel.fill.FillTexture;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.obj.Surface2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.segment.Segment2D;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A document holding one element of each kind the kernel saves, written to a file by {@link Document#save()} and
 * read back the way the open job reads it, holds the same elements. Dimensions are left out: nothing reads
 * {@code <dimension-straight>}.
 */
class DocumentRoundTripTest {

    /**
     * Looser tolerance than the other tests, to allow for values that go through text.
     */
    private static final double EPS = 1e-6;

    /**
     * Static setup runs once for the class, and each step is skipped when another test has already
     * done it.
     */
    @BeforeAll
    static void start() {
        if (FillTexture.getList().isEmpty()) {
            FillTexture.getList().add(new FillTexture("texture", false, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB),
                    1, 1, 0, 0, FillTexture.SIZE_BITMAP, true));
        }
        if (AbstractTranslation.getInstance() == null) {
            AbstractTranslation.setInstance(new AbstractTranslation() {
                @Override
                public String translateStr(final String str) {
                    return str;
                }
            });
        }
    }

    /**
     * Fails, naming the class, unless the document holds exactly one element of that type, then
     * returns it.
     */
    private static <T extends AbstractElementDesign<?>> T only(final Document doc, final Class<T> type) {
        final List<T> list = doc.getListElement(type);
        assertEquals(1, list.size(), type.getSimpleName());
        return list.get(0);
    }

    private static void assertPoint(final Point2D expected, final Point2D actual) {
        assertEquals(expected.getAbscisse(), actual.getAbscisse(), EPS, "x");
        assertEquals(expected.getOrdonnee(), actual.getOrdonnee(), EPS, "y");
    }

    /** The line type, colour and rank of a line come back. */
    private static void assertLine(final AbstractLineDesign<?> expected, final AbstractLineDesign<?> actual) {
        // The line type is compared by name, since the loaded document holds its own definition
        // objects.
        assertEquals(expected.getDefLine().getName(), actual.getDefLine().getName());
        assertEquals(expected.getColor(), actual.getColor());
        assertEquals(expected.getRank(), actual.getRank());
    }

    private static void assertRectangle(final Rectangle2D expected, final Rectangle2D actual) {
        // A rectangle is checked by its top-left corner, width and height.
        assertPoint(expected.getPointTopLeft(), actual.getPointTopLeft());
        assertEquals(expected.getWidth(), actual.getWidth(), EPS);
        assertEquals(expected.getHeight(), actual.getHeight(), EPS);
    }

    private static Segment2D segment(final double x1, final double y1, final double x2, final double y2) throws Exception {
        return new Segment2D(new Point2D(x1, y1), new Point2D(x2, y2));
    }

    /** The text the kernel writes for a document. */
    private static String xml(final Document doc) throws Exception {
        // save() yields a DOM node, which a default transformer turns into text. Both the file and
        // the final comparison use this same method, so their formatting matches.
        final StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc.save()), new StreamResult(out));
        return out.toString();
    }

    /** The hatching lines of a hatching, in a fixed order (they are computed in parallel). */
    private static List<Segment2DDesign> hatchingLines(final Fill2DDesign hatching) {
        // Each part is cast to a segment, so any part of another kind fails the test here. Sorting
        // by x, then y, makes the two lists comparable index by index.
        final List<Segment2DDesign> lines = new ArrayList<>();
        hatching.getAllCompositeElems().forEach(e -> lines.add((Segment2DDesign) e));
        lines.sort(Comparator.comparingDouble((Segment2DDesign l) -> l.getFirstPoint().getAbscisse())
                .thenComparingDouble(l -> l.getFirstPoint().getOrdonnee()));
        return lines;
    }

    @Test
    void everyKindOfElementSavedComesBackTheSame(@TempDir final Path dir) throws Exception {
        final NewLine newLine = new NewLine();
        newLine.initDefault();
        final NewHatching newHatching = new NewHatching();
        newHatching.initDefault();
        final Document doc = new Document(new DocFormat(), newLine, newHatching);
        // The layer is created before any element is added.
        doc.createLayer();
        // The document's selected line is used as the thick line. The dotted one is taken by name
        // from the document's own list.
        final AbstractDefLine thick = doc.getLineSelected();
        final AbstractDefLine dot = doc.getNewLine().getListLine().getLine(DefLineDot.LINE_020.getName());

        final Segment2DDesign segment = new Segment2DDesign(segment(0, 0, 50, 0), thick);
        segment.setColor(Color.RED);
        // A straight line through (10, 20) at angle 0.5, checked on both values after loading.
        final StraightLine2DDesign straight = new StraightLine2DDesign(StraightLine2DMaker.makeStraightLine(new Point2D(10, 20), 0.5), dot);
        // The direction (-1, -1) corresponds to the angle -3π/4 asserted after loading.
        final HalfStraightLine2DDesign half = new HalfStraightLine2DDesign(new HalfStraightLine2D(new Point2D(50, 0), new Vector2D(-1, -1)), thick);
        final Circle2DDesign circle = new Circle2DDesign(new Circle2D(new Point2D(100, 100), 20), dot);
        circle.setColor(Color.BLUE);
        // Centre (200, 0), radius 10, from (200, 10) to (210, 0). Its start and end angles are
        // compared with the ones this object computes.
        final ArcCircle2D arcGeo = new ArcCircle2D(new Point2D(200, 0), 10, new Point2D(200, 10), new Point2D(210, 0));
        final ArcCircle2DDesign arc = new ArcCircle2DDesign(arcGeo, thick);
        arc.setColor(Color.GREEN);
        final Ellipse2DDesign ellipse = new Ellipse2DDesign(new Ellipse2D(new Point2D(0, 200), 30, 10, 0.3), dot);
        ellipse.setColor(Color.ORANGE);
        // After loading, the radii come back as 30 and 10 and the angle as 0.4. Start and end are
        // compared with what this constructor stored, not with the literal numbers.
        final ArcEllipse2D arcEllipseGeo = new ArcEllipse2D(new Point2D(100, 200), 30, 10, 0.5, 2.5, 0.4);
        final ArcEllipse2DDesign arcEllipse = new ArcEllipse2DDesign(arcEllipseGeo, thick);
        arcEllipse.setColor(Color.MAGENTA);
        // Angle 0.2, text, colour, font and size are set. Font and size are not asserted directly;
        // they are covered only by the final text comparison.
        final Text2DDesign text = new Text2DDesign(new Rectangle2D(0, -100, 60, 10), 0.2);
        text.getText().setString("Bonjour");
        text.setColor(Color.CYAN);
        text.setFont("Serif");
        text.setSizeFont(14);
        // The cell at [1][2] exists, and the number of columns is expected back as 3.
        final Array2DDesign array = new Array2DDesign(2, 3, new Rectangle2D(100, -100, 60, 20), 0);
        array.getTab()[1][2].getText().setString("case");
        // A dotted top border on the one filled cell, so cell borders take part in the final text
        // comparison.
        array.getTab()[1][2].borderTop(dot);
        // as the hatching job makes it: the document's current fill in the outline (with an island) around the click
        final FillHatching fill = (FillHatching) doc.getNewFill().getListFill().getFill(doc.getNewFill().getSelectedFillName());
        // The outline is the square 300..340 × 0..40 with a circle of radius 4 at (330, 30) as an
        // island. The click (320, 20) lies inside the square and outside the island.
        final Surface2D surface = new Surface2D(new CloseLine2D(List.of(segment(300, 0, 340, 0), segment(340, 0, 340, 40),
                segment(340, 40, 300, 40), segment(300, 40, 300, 0))));
        surface.getLinesClosesInside().add(new Circle2D(new Point2D(330, 30), 4));
        // The last argument is the document's scale as denominator over numerator, cast to double
        // before dividing so the division is not an integer one.
        final FillHatching2DDesign hatching = new FillHatching2DDesign(fill, surface, new Point2D(320, 20),
                (double) doc.getScaleDen() / doc.getScaleNum());
        hatching.setColor(Color.PINK);
        // The two grouped elements use different line types and are found again after loading by
        // line type and by centre.
        final List<IsSelectedDesign<?>> grouped = new ArrayList<>();
        grouped.add(new Segment2DDesign(segment(400, 0, 420, 0), dot));
        grouped.add(new Circle2DDesign(new Circle2D(new Point2D(410, 30), 5), thick));
        final Group2DDesign group = new Group2DDesign(grouped);
        // The title block belongs to the document and is not in the element list; it is saved and
        // read with the document.
        final Cartouche2DDesign cartouche = doc.getCartouche();
        cartouche.getTab()[0][1].getText().setString("ZalroLor");
        final List<AbstractElementDesign<?>> elements = List.of(segment, straight, half, circle, arc, ellipse, arcEllipse,
                text, array, hatching, group);
        // Ranks 1 to 11, one per element, so a rank mixed up between elements on loading shows.
        for (int i = 0; i < elements.size(); i++) {
            elements.get(i).setRank(i + 1);
        }
        doc.addList(elements);
        // A lone point is added through the point list, together with an error list.
        doc.addPointList(new ArrayList<>(List.of(new Point2DDesign(new Point2D(-40, -30)))), new ErrorList());

        // The temporary directory and the file inside it are provided by JUnit.
        final File file = dir.resolve("drawing.xml").toFile();
        Files.writeString(file.toPath(), xml(doc));
        final Document back = OpenDocument.read(file);

        // Only the presence of the point at (-40, -30) is checked, not the number of points.
        assertTrue(back.getListPoint().stream().anyMatch(p -> p.getPoint().distance(new Point2D(-40, -30)) < EPS));
        final Segment2DDesign segmentBack = only(back, Segment2DDesign.class);
        assertPoint(new Point2D(0, 0), segmentBack.getFirstPoint());
        assertPoint(new Point2D(50, 0), segmentBack.getSecondPoint());
        assertLine(segment, segmentBack);
        final StraightLine2DDesign straightBack = only(back, StraightLine2DDesign.class);
        assertPoint(new Point2D(10, 20), straightBack.getStraightLine().getPoint());
        assertEquals(0.5, straightBack.getStraightLine().getAngle(), EPS);
        assertLine(straight, straightBack);
        final HalfStraightLine2DDesign halfBack = only(back, HalfStraightLine2DDesign.class);
        assertPoint(new Point2D(50, 0), halfBack.getHalfStraightLine().getPoint());
        // The half line's angle is rebuilt from its direction: (-1, -1) gives -3π/4.
        assertEquals(-3 * Math.PI / 4, halfBack.getHalfStraightLine().getAngle(), EPS);
        assertLine(half, halfBack);
        final Circle2DDesign circleBack = only(back, Circle2DDesign.class);
        assertPoint(new Point2D(100, 100), circleBack.getCircle().getCenter());
        assertEquals(20, circleBack.getCircle().getRadius(), EPS);
        assertLine(circle, circleBack);
        // the arc goes the long way round, from (200, 10) to (210, 0)
        final ArcCircle2DDesign arcBack = only(back, ArcCircle2DDesign.class);
        assertPoint(arcGeo.getCenter(), arcBack.getElement().getCenter());
        assertEquals(10, arcBack.getElement().getRadius(), EPS);
        // Equal start and end angles show that the arc keeps its sweep and does not come back as
        // the short arc between the same ends.
        assertEquals(arcGeo.getAngleStart(), arcBack.getElement().getAngleStart(), EPS);
        assertEquals(arcGeo.getAngleEnd(), arcBack.getElement().getAngleEnd(), EPS);
        assertLine(arc, arcBack);
        final Ellipse2DDesign ellipseBack = only(back, Ellipse2DDesign.class);
        assertPoint(new Point2D(0, 200), ellipseBack.getElement().getCenter());
        assertEquals(30, ellipseBack.getElement().getRadius1(), EPS);
        assertEquals(10, ellipseBack.getElement().getRadius2(), EPS);
        assertEquals(0.3, ellipseBack.getElement().getAlpha(), EPS);
        assertLine(ellipse, ellipseBack);
        final ArcEllipse2DDesign arcEllipseBack = only(back, ArcEllipse2DDesign.class);
        final ArcEllipse2D arcEllipseGeoBack = arcEllipseBack.getElement();
        assertPoint(new Point2D(100, 200), arcEllipseGeoBack.getCenter());
        assertEquals(30, arcEllipseGeoBack.getRadiusOne(), EPS);
        assertEquals(10, arcEllipseGeoBack.getRadiusTwo(), EPS);
        assertEquals(0.4, arcEllipseGeoBack.getAlpha(), EPS);
        assertEquals(arcEllipseGeo.getAngleStart(), arcEllipseGeoBack.getAngleStart(), EPS);
        assertEquals(arcEllipseGeo.getAngleEnd(), arcEllipseGeoBack.getAngleEnd(), EPS);
        assertLine(arcEllipse, arcEllipseBack);

        final Text2DDesign textBack = only(back, Text2DDesign.class);
        assertRectangle(text.getRectangle(), textBack.getRectangle());
        // The text rotation is stored on its own, beside the rectangle.
        assertEquals(0.2, textBack.getAngle(), EPS);
        assertEquals("Bonjour", textBack.getText().getString());
        assertEquals(Color.CYAN, textBack.getColor());
        assertEquals(text.getRank(), textBack.getRank());
        final Array2DDesign arrayBack = only(back, Array2DDesign.class);
        assertEquals(3, arrayBack.getNbrColumn());
        assertRectangle(array.getRectangle(), arrayBack.getRectangle());
        assertEquals("case", arrayBack.getTab()[1][2].getText().getString());
        // a cell keeps its colour (black) as the title block's cells do
        assertEquals(array.getTab()[0][0].getColor(), arrayBack.getTab()[0][0].getColor());
        assertEquals(array.getRank(), arrayBack.getRank());
        assertRectangle(cartouche.getRectangle(), back.getCartouche().getRectangle());
        assertEquals("ZalroLor", back.getCartouche().getTab()[0][1].getText().getString());

        // The hatching is the only fill, so exactly one fill comes back. The next assertion checks
        // that it is still a hatching.
        final Fill2DDesign hatchingBack = only(back, Fill2DDesign.class);
        assertTrue(hatchingBack instanceof FillHatching2DDesign);
        assertEquals(hatching.getRank(), hatchingBack.getRank());
        // the same fill, outline, island and colour: the same hatching lines
        final List<Segment2DDesign> lines = hatchingLines(hatching);
        final List<Segment2DDesign> linesBack = hatchingLines(hatchingBack);
        // The hatching lines are recomputed when the document is loaded, from the fill, outline,
        // island and scale. Equal counts and endpoints show that these inputs came back intact.
        assertEquals(lines.size(), linesBack.size());
        for (int i = 0; i < lines.size(); i++) {
            assertPoint(lines.get(i).getFirstPoint(), linesBack.get(i).getFirstPoint());
            assertPoint(lines.get(i).getSecondPoint(), linesBack.get(i).getSecondPoint());
            assertLine(lines.get(i), linesBack.get(i));
        }

        final Group2DDesign groupBack = only(back, Group2DDesign.class);
        final List<IsSelectedDesign<?>> groupedBack = new ArrayList<>();
        // Group order is not assumed: the members are collected and then searched with anyMatch.
        groupBack.iterator().forEachRemaining(groupedBack::add);
        assertEquals(2, groupedBack.size());
        assertTrue(groupedBack.stream().anyMatch(e -> e instanceof Segment2DDesign
                && ((Segment2DDesign) e).getDefLine().getName().equals(dot.getName())));
        assertTrue(groupedBack.stream().anyMatch(e -> e instanceof Circle2DDesign
                && ((Circle2DDesign) e).getCircle().getCenter().distance(new Point2D(410, 30)) < EPS));
        assertEquals(group.getRank(), groupBack.getRank());

        // all that the kernel writes is read back: the loaded document writes the same file
        assertEquals(Files.readString(file.toPath()), xml(back));
    }
}
