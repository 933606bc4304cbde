package fr.zalrolor.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Faults seen driving the program in its window.
 */
class WindowJobsTest extends AbstractAppTest {

    /** A selected table of 3 columns of 30 mm and 2 lines of 20 mm, its top left corner at (-60, 60). */
    private void selectedTable() throws Exception {
        // 90 mm over 3 columns and 40 mm over 2 lines give the 30 mm and 20 mm cells; the bottom
        // edge is at 60 - 40 = 20.
        final Array2DDesign array = new Array2DDesign(2, 3, new Rectangle2D(-60, 60, 90, 40), 0);
        onEdt(() -> {
            app.getCtrl().addList(Collections.singletonList(array), true, false);
            final SelectedLineDesignList selected = app.getCtrl().getSelectedList();
            // Clearing first leaves the table as the only selected element, whatever the window
            // had selected before.
            selected.clear();
            selected.add(array);
            selected.setSelected(IsSelectedDesign.SELECTED);
        });
        start(fr.zalrolor.app.tools.Selection.class);
    }

    @Test
    void selectedTableFollowsTheMouse() throws Exception {
        selectedTable();
        // the move handle under the bottom left corner is the program's image: without it, moving over the table threw
        drag(-59, 19, -39, 9);
        // The drag moves by (20, -10), so the top left corner goes from (-60, 60) to (-40, 50).
        final Point2D topLeft = elements(Array2DDesign.class).get(0).getRectangle().getPointTopLeft();
        assertEquals(-40, topLeft.getAbscisse(), MM);
        assertEquals(50, topLeft.getOrdonnee(), MM);
    }

    @Test
    void clickAtACrossingOfTheTableResizesOneRank() throws Exception {
        selectedTable();
        // on a column border and a line border at once: both were resized with the column's rank
        click(-30, 40);
        // (-30, 40) lies on the first column border (-60 + 30) and on the line border (60 - 20);
        // the table must keep its 2 lines.
        assertEquals(2, elements(Array2DDesign.class).get(0).getNbrLine());
    }
}
