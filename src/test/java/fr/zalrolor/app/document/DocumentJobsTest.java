/*
 * Drives the document actions (save, open, export, new document, preview, new view) through their
 * apply methods in a freshly built program window, without showing their dialogs. Before each test
 * a new ZalroLor is built and shown on the Swing thread, with the translation installed first;
 * after each test its frame is disposed. Files go to a JUnit temporary directory. draw adds a
 * segment and a circle to the active document. signature reduces a document to a sorted set of
 * element class names, circle radii and rounded point coordinates, so two documents can be
 * compared as text.
 */
package fr.zalrolor.app.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.DocCtrl;
import fr.zalrolor.app.Translation;
import fr.zalrolor.app.ViewerPanel;
import fr.zalrolor.app.ZalroLor;
import fr.zalrolor.app.tools.NewView;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The document jobs applied as their dialogs would, in the program's window.
 */
class DocumentJobsTest {

    /** Where the files go. */
    @TempDir
    File dir;

    /** The program. */
    private ZalroLor app;

    @BeforeEach
    void open() {
        // The translation instance is set before ZalroLor is built, so it is already installed
        // while the window is created.
        AbstractTranslation.setInstance(new Translation());
        onEdt(() -> {
            app = new ZalroLor();
            app.show();
        });
    }

    @AfterEach
    void close() {
        onEdt(() -> app.getFrame().dispose());
    }

    @Test
    void savedDrawingOpensAgainWithItsElementsAndNotADrawingLeavesIt() throws IOException {
        draw();
        // The signature taken here is the reference that each saved-and-reopened copy must match.
        final String drawn = signature(ctrl().getDocActif());
        // For each format the drawing is saved, replaced by a new A4 portrait document so that it
        // disappears, and opened again. The reopened document must be both the controller's active
        // one and the view's.
        for (final String ext : new String[] {".ddf", ".xml"}) {
            final File file = new File(dir, "drawing" + ext);
            onEdt(() -> {
                assertTrue(new SaveDocument(app.getFrame(), ctrl()).apply(file));
                newDocument(SizeDocument.FORMAT_A4, DocFormat.FORMAT_PORTRAIT);
                assertTrue(new OpenDocument(app.getFrame(), ctrl()).apply(file));
            });
            assertEquals(drawn, signature(ctrl().getDocActif()), ext);
            assertSame(ctrl().getDocActif(), app.getView().getDoc());
        }
        final File text = new File(dir, "text.xml");
        // A plain-text file with an .xml name is refused: apply returns false, the active document
        // stays the same object, and the message names the file.
        Files.write(text.toPath(), "not a drawing".getBytes(StandardCharsets.UTF_8));
        final Document before = ctrl().getDocActif();
        onEdt(() -> assertFalse(new OpenDocument(app.getFrame(), ctrl()).apply(text)));
        assertSame(before, ctrl().getDocActif());
        assertTrue(ctrl().getMessages().getText().contains("text.xml"));
        // an archive without the drawing, and a drawing whose segment has both ends on one point, are refused
        final File zip = new File(dir, "other.ddf");
        // The archive holds only an empty entry named other.xml.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("other.xml"));
        }
        final File xml = new File(dir, "drawing.xml");
        final String saved = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // Copies the first point-1 value of the saved XML into the first point-2 attribute, so
        // that the element's two ends refer to one point.
        final Matcher first = Pattern.compile("point-1=\"(\\d+)\"").matcher(saved);
        assertTrue(first.find());
        Files.write(xml.toPath(), saved.replaceFirst("point-2=\"\\d+\"", "point-2=\"" + first.group(1) + "\"")
                .getBytes(StandardCharsets.UTF_8));
        for (final File refused : new File[] {zip, xml}) {
            // Both files are refused, and the active document is still the one from before the
            // attempts.
            onEdt(() -> assertFalse(new OpenDocument(app.getFrame(), ctrl()).apply(refused), refused.getName()));
            assertSame(before, ctrl().getDocActif());
        }
    }

    @Test
    void eachExportFormatWritesAFileItsReaderRecognises() throws IOException {
        draw();
        for (final ExportDocument.Format format : ExportDocument.Format.values()) {
            final File file = new File(dir, "page" + format.getExtension());
            onEdt(() -> assertTrue(new ExportDocument(app.getFrame(), ctrl()).apply(file), format.name()));
            final byte[] bytes = Files.readAllBytes(file.toPath());
            // The first 200 bytes are decoded as ISO-8859-1, which maps each byte to one
            // character, so string offsets equal byte offsets.
            final String head = new String(bytes, 0, Math.min(bytes.length, 200), StandardCharsets.ISO_8859_1);
            switch (format) {
                case EMF:
                    // An EMF file carries the signature " EMF" at bytes 40 to 43 of its header
                    // record.
                    assertEquals(" EMF", head.substring(40, 44));
                    break;
                case EPS:
                    assertTrue(head.startsWith("%!PS-Adobe") && head.contains("EPSF"), head);
                    break;
                case PS:
                    assertTrue(head.startsWith("%!PS"), head);
                    // the drawing's page is shown: showpage after the last stroke, before the trailer
                    final String ps = new String(bytes, StandardCharsets.ISO_8859_1);
                    // The last " S\n" stroke must come before the last showpage, which must come
                    // before %%Trailer.
                    assertTrue(ps.lastIndexOf("showpage") > ps.lastIndexOf(" S\n")
                            && ps.lastIndexOf("showpage") < ps.lastIndexOf("%%Trailer"), "no showpage");
                    break;
                case PDF:
                    assertTrue(head.startsWith("%PDF"), head);
                    break;
                case SVG:
                    assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("<svg"), head);
                    break;
                default:
                    final BufferedImage image = ImageIO.read(file);
                    assertNotNull(image, format.name());
                    // The image formats are read back with ImageIO, and the page must be taller
                    // than wide, as a portrait page is.
                    assertTrue(image.getHeight() > image.getWidth(), format.name());
                    break;
            }
        }
        // The screen view keeps its mark and points
        assertTrue(app.getView().isDrawRepere() && app.getView().isDrawPoints());
    }

    @Test
    void newA3LandscapeDocumentHasThatFormat() {
        final Document before = ctrl().getDocActif();
        // The new document is made on the Swing thread; A3 landscape must give a 420 × 297 page in
        // the view.
        onEdt(() -> newDocument(SizeDocument.FORMAT_A3, DocFormat.FORMAT_LANDSCAPE));
        final Document doc = ctrl().getDocActif();
        assertNotEquals(before, doc);
        assertEquals("A3", doc.getDocFormat().getSelectedFormat().getName());
        assertEquals(DocFormat.FORMAT_LANDSCAPE, doc.getDocFormat().getOrientation());
        assertEquals(420, app.getView().getDocVisuInfo().getDocDef().getWidth(), 1e-6);
        assertEquals(297, app.getView().getDocVisuInfo().getDocDef().getHeight(), 1e-6);
        // its layer takes elements
        draw();
        // The title block is left out of the count, so only the segment and the circle from draw
        // are counted.
        assertEquals(2, doc.getListElement().stream().filter(e -> !(e instanceof
                fr.zalrolor.kernel.cartouche.Cartouche2DDesign)).count());
    }

    @Test
    void previewPanelShowsASavedFile() {
        draw();
        final File file = new File(dir, "preview.ddf");
        onEdt(() -> {
            assertTrue(new SaveDocument(app.getFrame(), ctrl()).apply(file));
            // The viewer is added to a frame and packed before painting, so that it has a size.
            final ViewerPanel viewer = new ViewerPanel(ctrl().getResolution());
            final JFrame frame = new JFrame();
            frame.add(viewer);
            frame.pack();
            // The image painted before the preview is the reference; at least one pixel must
            // differ once the file is shown.
            final BufferedImage empty = paint(viewer);
            viewer.preview(file);
            assertEquals(signature(ctrl().getDocActif()), signature(viewer.getDoc()));
            final BufferedImage shown = paint(viewer);
            int changed = 0;
            for (int x = 0; x < shown.getWidth(); x++) {
                for (int y = 0; y < shown.getHeight(); y++) {
                    changed += shown.getRGB(x, y) != empty.getRGB(x, y) ? 1 : 0;
                }
            }
            assertTrue(changed > 0);
            frame.dispose();
        });
    }

    @Test
    void newViewShowsTheSameDocumentBesideTheFirst() {
        onEdt(() -> {
            // The new view shares the first view's JSplitPane and shows the same document, and the
            // controller's map then holds two views.
            final AbstractDocView view = new NewView(app.getFrame(), ctrl(), app.getView()).apply();
            assertTrue(view.getParent() instanceof JSplitPane);
            assertSame(app.getView().getParent(), view.getParent());
            assertSame(ctrl().getDocActif(), view.getDoc());
            assertEquals(2, ctrl().getMapView().size());
        });
    }

    /** The controller. */
    private DocCtrl ctrl() {
        return app.getCtrl();
    }

    /** A new document, as the dialog would ask it. */
    private void newDocument(final SizeDocument size, final int orientation) {
        final DocFormat format = NewDocument.createFormat(size, orientation, true, DocFormat.FRAME_CARTRIDGE, "mm", 1, 1);
        new NewDocument(app.getFrame(), ctrl()).apply(format);
    }

    /** Adds a segment and a circle to the active document. */
    private void draw() {
        onEdt(() -> {
            try {
                // The element constructors can throw checked exceptions, and a Runnable cannot, so
                // any exception is wrapped in an AssertionError.
                final List<AbstractElementDesign<?>> list = new ArrayList<>();
                list.add(new Segment2DDesign(new Segment2D(new Point2D(-40, 10), new Point2D(30, 50)),
                        ctrl().getCurrentDefLine()));
                list.add(new Circle2DDesign(new Circle2D(new Point2D(20, -30), 15), ctrl().getCurrentDefLine()));
                ctrl().addList(list, false, false);
            } catch (final Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The kinds of the elements and the points of a document, and the radii of its circles. */
    private static String signature(final Document doc) {
        // A sorted set makes the result independent of the order of the elements.
        final TreeSet<String> all = new TreeSet<>();
        for (final AbstractElementDesign<?> element : doc.getListElement()) {
            all.add(element.getClass().getSimpleName());
            if (element instanceof Circle2DDesign) {
                all.add("r" + ((Circle2D) ((Circle2DDesign) element).getElement()).getRadius());
            }
        }
        for (final Point2DDesign point : doc.getListPoint()) {
            // Coordinates are rounded to whole units, so small shifts from writing and reading a
            // file leave the text unchanged.
            all.add(Math.round(point.getPoint().getAbscisse()) + "," + Math.round(point.getPoint().getOrdonnee()));
        }
        return all.toString();
    }

    /** The panel painted into an image. */
    private static BufferedImage paint(final ViewerPanel viewer) {
        // The image takes the panel's current size; printAll paints the panel and its children
        // into it.
        final BufferedImage image = new BufferedImage(viewer.getWidth(), viewer.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        viewer.printAll(image.getGraphics());
        return image;
    }

    /** Runs on the Swing thread and waits; what it throws fails the test. */
    private static void onEdt(final Runnable run) {
        try {
            SwingUtilities.invokeAndWait(run);
        } catch (final InvocationTargetException e) {
            // invokeAndWait wraps what run throws in an InvocationTargetException. A
            // RuntimeException is rethrown as it is; anything else, including a failed JUnit
            // assertion, which is an Error, is wrapped in an AssertionError.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new AssertionError(e.getCause());
        } catch (final InterruptedException e) {
            // Being interrupted while waiting fails the test.
            throw new AssertionError(e);
        }
    }
}
