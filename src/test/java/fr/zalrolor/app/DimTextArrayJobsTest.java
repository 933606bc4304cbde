/*
 * Drives the dimension, text-style and table jobs through their menus and context menus, then
 * checks the document's elements, the popup's layout or the painted pixels. Before each test the
 * popups are registered on the event thread, and the dimension popup is kept for the menu test.
 * Jobs that would ask the user something are subclassed so their ask method sets the answer and
 * returns true, letting start run through without a dialog. The select helper puts an element in
 * the document as the only selection, which the table, text and dimension jobs then act on.
 */
package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zalrolor.app.array.ArrayColumnAdd;
import fr.zalrolor.app.dimension.DimStraightAdd;
import fr.zalrolor.app.dimension.DimensionPopup;
import fr.zalrolor.app.text.TextFontSize;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.array.ArrayCell2DDesign;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.DimensionValueTolerence;
import fr.zalrolor.kernel.dimension.Value;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Dimensions, text styles and tables, from the menus and the context menus.
 */
class DimTextArrayJobsTest extends AbstractAppTest {

    /** How far, in pixels, the handles of a selected element reach past its box. */
    private static final int HANDLE = 5;

    /** The context menu of the dimensions. */
    private PopupObject dimPopup;

    /**
     * Runs before each test, so every test's frame has its context menus; the dimension popup is
     * kept because one test reads its components and clicks one of its items.
     */
    @BeforeEach
    void popups() {
        // Registration builds Swing menus, so it runs on the event thread like every other change
        // to the frame.
        onEdt(() -> {
            Popups.register(app.getFrame(), app.getCtrl());
            dimPopup = DimensionPopup.register(app.getFrame(), app.getCtrl());
        });
    }

    /** Adds the element to the document and makes it the selection. */
    private void select(final AbstractElementDesign<?> element) {
        // The element is added to the document, then the selection list is emptied and holds only
        // it, so a job started next acts on it alone.
        onEdt(() -> {
            app.getCtrl().addList(Collections.singletonList(element), true, false);
            final SelectedLineDesignList selected = app.getCtrl().getSelectedList();
            selected.clear();
            // The cast means the element must implement IsSelectedDesign, or a ClassCastException
            // is thrown inside the event-thread task.
            selected.add((IsSelectedDesign<?>) element);
            selected.setSelected(IsSelectedDesign.SELECTED);
        });
    }

    /** A table of 3 columns and 2 lines, selected. */
    private Array2DDesign table() throws Exception {
        // Two lines then three columns, as the column test confirms by reading 4 columns and 2
        // lines after adding one column.
        final Array2DDesign array = new Array2DDesign(2, 3, new Rectangle2D(-60, 60, 90, 40), 0);
        select(array);
        return array;
    }

    /** The menu item of that text in the menu, searched through the sub-menus. */
    private static JMenuItem item(final Component[] components, final String text) {
        // Depth first: the items of a sub-menu are searched before the sub-menu itself is
        // compared, so a JMenu with the same text as an item inside it loses to that item.
        for (final Component c : components) {
            if (c instanceof JMenu) {
                final JMenuItem found = item(((JMenu) c).getMenuComponents(), text);
                if (found != null) {
                    return found;
                }
            }
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        // Null when no item at any depth has exactly that text; the dimension test calls doClick
        // on the result directly.
        return null;
    }

    /** How many borders of the cells the table has. */
    private int borders() throws Exception {
        // The cells' own XML output is read back, so the count reflects what each cell saves
        // rather than any field.
        final org.w3c.dom.Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final Element root = dom.createElement("root");
        // Reads the first table of the document; the tests using this helper hold exactly one.
        for (final ArrayCell2DDesign[] line : elements(Array2DDesign.class).get(0).getTab()) {
            for (final ArrayCell2DDesign cell : line) {
                cell.save(dom, root);
            }
        }
        int count = 0;
        for (final String side : new String[] {"border-top", "border-left", "border-bottom", "border-right"}) {
            final NodeList nodes = root.getElementsByTagName(side);
            for (int i = 0; i < nodes.getLength(); i++) {
                // Only an attribute equal to "True" counts; a missing attribute reads as an empty
                // string and adds nothing.
                count += "True".equals(((Element) nodes.item(i)).getAttribute("border")) ? 1 : 0;
            }
        }
        return count;
    }

    /** A nominal dimension from (-40, 60) to (10, 60), made by the job. */
    private DimensionStraight2DDesign nominalDimension() {
        // Points are put at both ends before the job's two clicks land on them.
        point(-40, 60);
        point(10, 60);
        // askKind sets the value to NOMINAL and returns true, so the job goes on with a nominal
        // dimension and no question.
        final DimStraightAdd job = new DimStraightAdd(app.getFrame(), app.getCtrl()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean askKind() {
                setValue(Value.NOMINAL);
                return true;
            }
        };
        onEdt(job::start);
        click(-40, 60);
        click(10, 60);
        final List<DimensionStraight2DDesign> dims = elements(DimensionStraight2DDesign.class);
        // Exactly one dimension must result from the two clicks.
        assertEquals(1, dims.size());
        return dims.get(0);
    }

    @Test
    void dimensionTurnedAQuarterKeepsItsRectangle() {
        // The dimension runs from (-40, 60) to (10, 60), 50 long; a quarter turn counter-clockwise
        // about (-40, 60) sends its far end to (-40, 110), so the box top must sit at 110.
        final DimensionStraight2DDesign turned = nominalDimension().rotate(new Point2D(-40, 60), Math.PI / 2);
        // upright now, its box reaches the far end of the dimension
        assertEquals(110, turned.getRectangle().getPointTopLeft().getOrdonnee(), 0.5);
    }

    @Test
    void refusedDimensionLeavesUndoToTheStepBefore() {
        segment(0, 20, 0, 100);
        final DimStraightAdd job = new DimStraightAdd(app.getFrame(), app.getCtrl()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean askKind() {
                // Returns true without setting a value, so the kind keeps the job's own default.
                return true;
            }
        };
        onEdt(job::start);
        click(0, 20);
        // A second click on the same point makes both ends identical, which the job refuses with
        // the message checked next.
        click(0, 20);
        assertTrue(messages().contains("Les deux points sont identiques."));
        // One Cancel must take away the segment: the refused dimension has left no undo step of
        // its own to consume it.
        start(fr.zalrolor.app.edition.Cancel.class);
        assertTrue(elements(Segment2DDesign.class).isEmpty());
    }

    @Test
    void dimensionHoldsDistanceAndItsMenuSwitchesToTolerance() {
        final DimensionStraight2DDesign dim = nominalDimension();
        // 10 - (-40) = 50.
        assertEquals(50, dim.distance(), MM);
        assertEquals(Value.NOMINAL, dim.getValue());

        // The layout addSpecificMenu reads: two check boxes, then the menu of the computation.
        final JPopupMenu menu = dimPopup.getPopupMenu();
        // Counted before addSpecificMenu runs, so the three checks address the last three
        // components of the popup as registered.
        final int n = menu.getComponentCount();
        onEdt(dim::addSpecificMenu);
        assertInstanceOf(JCheckBoxMenuItem.class, menu.getComponent(n - 3));
        assertInstanceOf(JCheckBoxMenuItem.class, menu.getComponent(n - 2));
        assertEquals("Calcul de la cote", ((JMenu) menu.getComponent(n - 1)).getText());

        // Kept to compare with the tolerance value, which must hold more composite texts.
        final int nominalTexts = dim.getVal().getAllCompositeElems().size();
        // Tells the popup which dimension its items act on before the item is clicked.
        dimPopup.setObj(dim);
        // doClick(0) fires the item at once, with no pressed delay.
        onEdt(() -> item(menu.getComponents(), "Tolérance").doClick(0));
        final List<DimensionStraight2DDesign> after = elements(DimensionStraight2DDesign.class);
        // Switching the kind changes the one dimension; it must not add a second.
        assertEquals(1, after.size());
        assertEquals(Value.TOLERANCE, after.get(0).getValue());
        assertInstanceOf(DimensionValueTolerence.class, after.get(0).getVal());
        assertTrue(after.get(0).getVal().getAllCompositeElems().size() > nominalTexts, "tolerance texts");
    }

    @Test
    void boldMakesSelectedTextBold() throws Exception {
        select(new Text2DDesign(new Rectangle2D(-60, 60, 80, 20), 0));
        start(fr.zalrolor.app.text.TextBold.class);
        assertTrue(elements(Text2DDesign.class).get(0).isBold());
        // a segment selected first is left alone, and the text turns back to normal
        segment(-60, 0, 0, 0);
        onEdt(() -> {
            final SelectedLineDesignList selected = app.getCtrl().getSelectedList();
            selected.clear();
            // The segment comes first in the selection, and the bold job must still reach the text
            // after it.
            selected.add(elements(Segment2DDesign.class).get(0));
            selected.add(elements(Text2DDesign.class).get(0));
            selected.setSelected(IsSelectedDesign.SELECTED);
        });
        start(fr.zalrolor.app.text.TextBold.class);
        assertFalse(elements(Text2DDesign.class).get(0).isBold());
    }

    @Test
    void fontSizeCutsAWordWiderThanItsBox() {
        start(fr.zalrolor.app.text.TextCreate.class);
        drag(-60, 60, 20, 40);
        mouse(MouseEvent.MOUSE_CLICKED, -30, 60);
        // A sentence whose words are wider than the box once the size is raised to 40.
        type("Second texte pour essai de style");
        select(elements(Text2DDesign.class).get(0));
        final TextFontSize job = new TextFontSize(app.getFrame(), app.getCtrl()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean askFontSize() {
                // Size 40 makes each word wider than the 80-wide box, forcing words to be cut.
                setFontSize(40);
                return true;
            }
        };
        // the layout of a word wider than the box used to loop for ever
        final BufferedImage image = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            onEdt(job::start);
            return paint();
        });
        // Pixel ends of the box's top edge; y grows downwards in the image.
        final Point topLeft = pixel(-60, 60);
        final Point topRight = pixel(20, 60);
        int inside = 0;
        int right = 0;
        // Scans from just inside the left edge to 100 pixels past the right edge, clamped to the
        // image width, and from just under the top to the image bottom.
        for (int y = topLeft.y + 1; y < image.getHeight(); y++) {
            for (int x = topLeft.x + 1; x < Math.min(image.getWidth(), topRight.x + 100); x++) {
                final boolean black = image.getRGB(x, y) == Color.BLACK.getRGB();
                // For a right edge at pixel 300, black at 301 to 305 is not counted, since the
                // handles reach HANDLE pixels past the box; from 306 on, any black is text
                // spilling out.
                inside += black && x < topRight.x ? 1 : 0;
                right += black && x > topRight.x + HANDLE ? 1 : 0;
            }
        }
        // the cut words are drawn, each line inside the box, beside which only the handles are black
        assertTrue(inside > 0);
        // No ink past the handles: every cut line stays inside the box.
        assertEquals(0, right);
    }

    @Test
    void addingColumnMakesThreeByTwoTableFourByTwo() throws Exception {
        table();
        final ArrayColumnAdd job = new ArrayColumnAdd(app.getFrame(), app.getCtrl()) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean askRank() {
                // Rank 1 is where the new column goes; only the column count is checked.
                setRank(1);
                return true;
            }
        };
        onEdt(job::start);
        final Array2DDesign array = elements(Array2DDesign.class).get(0);
        assertEquals(4, array.getNbrColumn());
        assertEquals(2, array.getNbrLine());
    }

    @Test
    void bordersOfSelectedCells() throws Exception {
        final Array2DDesign array = table();
        // The clip covers -200 to 200 on both axes, far beyond the table's box, so every cell is
        // selected.
        final RectangleClip2D all = new RectangleClip2D(new Point2D(-200, -200), new Point2D(200, 200), true);
        onEdt(() -> array.selectCell(all, true));
        start(fr.zalrolor.app.array.ArrayBorderNone.class);
        assertEquals(0, borders());
        start(fr.zalrolor.app.array.ArrayBorderAll.class);
        // Six cells with four sides each: borders are counted per cell, so an edge shared by two
        // cells counts twice.
        assertEquals(4 * 6, borders());
    }
}
