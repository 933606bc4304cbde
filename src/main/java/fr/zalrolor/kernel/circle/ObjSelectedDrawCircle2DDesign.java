package fr.zalrolor.kernel.circle;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.definition.line.DefLineDot;
import fr.zalrolor.kernel.definition.line.DefLineDouble;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.selection.AbstractObjSelectedDraw;
import fr.zalrolor.kernel.selection.AbstractSelectionData;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.selection.SelectionDraggedRadiusData;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

/**
 * Check How the Circle2D is drawn, useful to be drawn selected.
 * 
 */
final class ObjSelectedDrawCircle2DDesign extends AbstractObjSelectedDraw<Circle2DDesign> {
    /**
     * Serial.
     */
    private static final long serialVersionUID = 1025270453055491023L;

    /**
     * Constructor.
     */
    public ObjSelectedDrawCircle2DDesign() {
        super();
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    @Override
    public void draw(final Graphics2D gr2d, final int index, final StrokePool strokePool, final RectangleClip2D clip,
            final Stroke strokeSelect, final DocVisuInfo docVisuInfo, final boolean selectedInAction,
            final boolean selectedAction) {
        // The stroke and color are saved here and restored at the end, because the same Graphics2D
        // is used for whatever is drawn next.
        final Stroke oldStroke = gr2d.getStroke();
        final Color oldColor = gr2d.getColor();
        final Circle2DDesign circle2DDesign = getObj();

        circle2DDesign.treatColor(gr2d);
        final Stroke stroke = circle2DDesign.treatStroke(docVisuInfo, strokePool, strokeSelect, 0);
        final Circle2D circle2D = circle2DDesign.getCircle();
        final double radius = circle2D.getRadius();
        // The diameter is both the width and the height of the bounding square passed to drawOval.
        final double diam = 2.0 * radius;
        final Point2D zeroCircle = circle2D.getCenter();

        /**
         * First point: top left corner of the bounding square
         */
        final double zeroCircleX = zeroCircle.getAbscisse();
        final double zeroCircleY = zeroCircle.getOrdonnee();
        // The top is taken at y + radius, so the document ordinate grows upward. For example,
        // center (10, 5) with radius 2 gives the corner (8, 7).
        final Point2D zeroDoc = new Point2D(zeroCircleX - radius, zeroCircleY + radius);
        final Point pointPixel = docVisuInfo.getPoint(index, zeroDoc);
        // The diameter is converted to pixels for the same projection index, so the oval's box
        // matches the converted corner.
        final int diam2 = docVisuInfo.getPoints(index, diam);
        final AbstractDefLine defLine = circle2DDesign.getDefLine();

        // A continuous line and a dotted line differ only by the stroke, so one oval drawn with
        // that stroke is enough.
        if (defLine instanceof DefLineContinuous || defLine instanceof DefLineDot) {
            gr2d.setStroke(stroke);
            gr2d.drawOval(pointPixel.x, pointPixel.y, diam2, diam2);
        } else if (defLine instanceof DefLineDouble) {
            final DefLineDouble defLineDouble = (DefLineDouble) defLine;
            final double defLineDoubleThickness = defLineDouble.getThickness();
            final double defLineDoubleThicknessOne = defLineDouble.getLineOne().getThickness();
            final double defLineDoubleThicknessTwo = defLineDouble.getLineTwo().getThickness();

            /*
             * The drawn lines are at the center of the line
             */
            final double radiusOne = radius + defLineDoubleThickness / 2.0 - defLineDoubleThicknessOne / 2.0;
            final double radiusTwo = radius - defLineDoubleThickness / 2.0 + defLineDoubleThicknessTwo / 2.0;

            try {
                final Circle2D circleOne = new Circle2D(zeroCircle, radiusOne);
                final Circle2D circleTwo = new Circle2D(zeroCircle, radiusTwo);
                final Circle2DDesign circle2DDesignOne = new Circle2DDesign(circleOne, defLineDouble.getLineOne());
                final Circle2DDesign circle2DDesignTwo = new Circle2DDesign(circleTwo, defLineDouble.getLineTwo());
                // Both sub-circles get the same color: red while selected in action, otherwise the
                // object's color, otherwise the double line's color.
                final Color color = getColor(defLine);

                circle2DDesignOne.setColor(color);
                circle2DDesignTwo.setColor(color);

                // We can draw ...
                circle2DDesignOne.draw(gr2d, index, strokePool, clip, strokeSelect, docVisuInfo, selectedInAction,
                        selectedAction);
                circle2DDesignTwo.draw(gr2d, index, strokePool, clip, strokeSelect, docVisuInfo, selectedInAction,
                        selectedAction);
            } catch (final NotPossibleException e) {
                // The checked exceptions from building the sub-circles are rethrown unchecked. No
                // partial drawing is reported as a failure.
                throw new NeverHappendException(e);
            } catch (final ElementBadDefinedtException e) {
                throw new NeverHappendException(e);
            }
        }
        // This restores the state saved on entry, on both the single-line path and the double-line
        // path.
        gr2d.setStroke(oldStroke);
        gr2d.setColor(oldColor);
    }

    /**
     * Draw element when selected (in action or action).
     * 
     * @param gr2d
     *            Graphics2D
     * @param index
     *            Index projection
     * @param strokePool
     *            The stroke Pool
     * @param docView
     *            The view
     * @param clip2D
     *            The clipping rectangle
     * @param strokeSelect
     *            The stroke used for drawing selection
     * @param selectedInAction
     *            True if selected in action
     * @param selectedAction
     *            True if selected action
     */
    @Override
    public void drawSelected(final Graphics2D gr2d, final int index, final StrokePool strokePool,
            final AbstractDocView docView, final RectangleClip2D clip2D, final Stroke strokeSelect,
            final boolean selectedInAction, final boolean selectedAction) {
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        final Circle2DDesign circle2DDesign = getObj();

        // The circle is drawn first, so the frame and the handlers are painted over it.
        draw(gr2d, index, strokePool, clip2D, strokeSelect, docVisuInfo, selectedInAction, selectedAction);

        final ObjectDefaultSelected<Circle2DDesign> objSelected = getObjSelected();
        AbstractSelectionData selectionData = objSelected.getSelectionData();

        // Without a drag in progress, a temporary radius data is built around the object with
        // factor 1.0 on both axes. It is only local and is not stored back in objSelected.
        if (selectionData == null) {
            // Not selected !
            selectionData = new SelectionDraggedRadiusData();
            selectionData.setElement(circle2DDesign);
            selectionData.setElementToDraw(circle2DDesign);
            ((SelectionDraggedRadiusData) selectionData).setFactor(1.0, 1.0);
        }

        // The element held on entry is kept and put back at the end. This stops the temporary
        // switch to the object from changing an ongoing drag.
        final Circle2DDesign elementBackup = (Circle2DDesign) selectionData.getElement();

        if (selectionData instanceof SelectionDraggedRadiusData) {
            /**
             * The center of the circle stays invariant.
             */
            selectionData.setElement(circle2DDesign);

            final Circle2D circle2D = circle2DDesign.getCircle();
            final Point2D ptInvariant = circle2D.getCenter();

            ((SelectionDraggedRadiusData) selectionData).setPtInvariant(ptInvariant);
        }

        final int selected = objSelected.getSelected();

        // States 1 to 4 draw the frame. Only state 1 also draws the four corner handlers.
        if (selected == 1 || selected == 2 || selected == 3 || selected == 4) {
            // We draw the lines.
            selectionData.drawAround(gr2d, docVisuInfo, selectionData.getElement());
        }

        /**
         * We draw the handlers.
         */
        if (selected == 1) {
            final Color colorSelected = getSelectedColor(objSelected);

            selectionData.drawHandlerTopLeft(gr2d, docVisuInfo, selectionData.getElement(), colorSelected,
                    selectedInAction);
            selectionData.drawHandlerTopRight(gr2d, docVisuInfo, selectionData.getElement(), colorSelected,
                    selectedInAction);
            selectionData.drawHandlerBottomLeft(gr2d, docVisuInfo, selectionData.getElement(), colorSelected,
                    selectedInAction);
            selectionData.drawHandlerBottomRight(gr2d, docVisuInfo, selectionData.getElement(), colorSelected,
                    selectedInAction);
        }

        selectionData.setElement(elementBackup);
    }

    /**
     * Provide the color to draw the element.
     * 
     * @param defLine
     *            Def line.
     * @return the color if it provided, otherwise the defaultColor.
     */
    @Nullable
    private Color getColor(final AbstractDefLine defLine) {
        // Precedence is: red while selected in action, then the object's own color, then the line
        // definition's color. The result is null if all of these are null.
        final Color defaultColor = getDefaultColor(defLine);
        return getMyColor(defaultColor);
    }

    /**
     * Provide the defaultColor, based on the line definition if no color is provided.
     * 
     * @param defLine
     *            Def line.
     * @return the default color.
     */
    @Nullable
    private Color getDefaultColor(final AbstractDefLine defLine) {
        if (getObj().getColor() != null) {
            return getObj().getColor();
        }
        return defLine.getColor();
    }

    /**
     * Provide the color for selection.
     * 
     * @param defaultColor
     *            Default color
     * @return the default color, except if selection in action, then RED is provided.
     */
    @Nullable
    private Color getMyColor(final Color defaultColor) {
        if (getObj().isSelectedInAction()) {
            return Color.RED;
        }
        return defaultColor;
    }

    /**
     * Provide the color to draw the element in selection.
     * 
     * @param objSelected
     *            The object selected.
     * @return The group selection color for the states 2 and 4, otherwise the selection color.
     */
    @Nullable
    private static Color getSelectedColor(final ObjectDefaultSelected<Circle2DDesign> objSelected) {
        final int selected = objSelected.getSelected();
        final Color colorSelected;

        // States 2 and 4 use the group color. Every other state uses the selection color.
        if (selected == 2 || selected == 4) {
            colorSelected = IsSelectedDesign.COLOR_SELEC_GROUP;
        } else {
            colorSelected = IsSelectedDesign.COLOR_SELECTED;
        }
        return colorSelected;
    }
}
