/*
 * Selection data for moving an element. It holds the start point and the current translation
 * vector, applies that translation to rectangles and points, and draws a box above the element
 * showing the x and y offsets in the document unit. A null translation counts as zero, both when
 * transforming and when displaying. makeClipping reserves the screen area that the element and
 * this box occupy.
 */
package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * This class defines the data for translation.
 *
 * @param <T> Element
 */
public class SelectionMoveData<T extends IsSelectedDesign<T>> extends AbstractSelectionData<T> {
    
    /**
     * Border.
     */
    private static final int BORDER = 2;

    /**
     * Point d'origine.
     */
    private Point2D pointStart;

    /**
     * Vecteur Translation.
     */
    private Vector2D translation;

    @Override
	public void drawInformation(final Graphics2D g2d, final AbstractDocView docView) {
        // Move feedback uses a yellow box.
        drawInformationColor(g2d, docView, Color.YELLOW);
        
    }
	
	public Point2D getPointStart() {
		return (pointStart);
	}

	@Override
	/** {@inheritDoc} */
	public void init() {
	}

    /**
     * The element's screen rectangle, widened to at least SIZE_REC_WIDTH and raised to cover the
     * info box above it.
     */
    @Override
    @Nullable
    public Rectangle makeClipping(final DocVisuInfo docVisuInfo, final T element) {
        final Rectangle rect = KernelUtils.getClippingDesign(docVisuInfo, element);
        // With BORDER = 2, an element 100 px wide gives 108; this is kept if it is not below
        // SIZE_REC_WIDTH, and the final width becomes 112.
        int widthinfo = rect.width + 4 * BORDER;
        if (widthinfo < SIZE_REC_WIDTH) {
            widthinfo = SIZE_REC_WIDTH;
        }
        // Centred on the element. The top is raised by the box height plus DELTA and a border, and
        // the height adds four borders in total.
        return (new Rectangle(rect.x - BORDER + rect.width / 2 - widthinfo / 2, 
                        rect.y - BORDER - DELTA - 2 * SIZE_TEXT - 3 * MARGIN, 
                        widthinfo + 2 * BORDER, 
                        rect.height + DELTA + 2 * BORDER  + 2 * SIZE_TEXT + 3 * MARGIN + 2 * BORDER));
	}
	
	/**
	 * Set point Start.
	 * @param pointStart
	 */
	public void setPointStart(final Point2D pointStart) {
		this.pointStart = pointStart;
	}	
	
	/**
	 * Set Translation.
	 * @param translation
	 */
	public void setTranslation(final Vector2D translation) {
		this.translation = translation;
	}
	
	@Override
	public Rectangle2D transform(final Rectangle2D rectangle) {
	    double xx = 0;
	    double yy = 0;
		// Without a translation, the rectangle is translated by (0, 0).
		if (translation != null) {
			xx = translation.getAbscisse(); 
			yy = translation.getOrdonnee();
		} 
		return rectangle.translation(xx, yy);
	}

	@Override
	@Nullable
	public Point2D transformPt(final Point2D pt) {
	    double xx = 0;
	    double yy = 0;
		// Same zero default as transform.
		if (translation != null) {
			xx = translation.getAbscisse(); 
			yy = translation.getOrdonnee();
		} 
		return pt.translation(xx, yy);
	}
	
    /**
     * Draw information (color).
     * @param g2d Graphics2D
     * @param docView DocView
     * @param color Color of round rectangle
     */
    final void drawInformationColor(final Graphics2D g2d, final AbstractDocView docView, final Color color) {
        final Stroke tempStroke = g2d.getStroke();
        final Color temoColor = g2d.getColor();

        g2d.setStroke(new BasicStroke());//le trait le moins gros possible
        g2d.setColor(Color.BLACK);

        //informations de positionnement de l'element
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        //informations d'unité
        final String unit = docView.getDoc().getUnit();
        // Screen rectangle of the element being drawn. The box is placed relative to it.
        final Rectangle clip = docVisuInfo.getRectangle(0, getElementToDraw().getClipping());
        
        

        final Vector2D vector = getTranslation();
        double x = 0;
        double y = 0;
        if (vector != null) {
            x = vector.getAbscisse();
            y = vector.getOrdonnee();
        } 
        // The offsets are converted into the document's unit and rounded by Utils.floor before
        // they are printed.
        final String abr = UnitMeasure.getInstance().getAbreviation(unit);
        final double valeurX = UnitMeasure.getInstance().getInUnit(unit, x);
        final double valeurY = UnitMeasure.getInstance().getInUnit(unit, y);

        final double valx = Utils.floor(valeurX);
        final double valy = Utils.floor(valeurY);
        final String vx = Double.toString(valx);
        final String vy = Double.toString(valy);

        final String stringX = "x = " + vx + ' ' + abr;
        final String stringY = "y = " + vy + ' ' + abr;
        final Dimension sizeTextX = Utils.getTextSize(g2d, stringX, SIZE_TEXT);
        final Dimension sizeTextY = Utils.getTextSize(g2d, stringY, SIZE_TEXT);
        // The wider of the two strings sets a common left edge, so both lines align.
        int widthText;
        if (sizeTextX.width > sizeTextY.width) {
            widthText = sizeTextX.width;
        } else {
            widthText = sizeTextY.width;
        }
        // Box of fixed width SIZE_REC_WIDTH, centred on the element and ending DELTA above its
        // top. It is tall enough for two lines and three margins.
        final Rectangle rectangle = new Rectangle(clip.x + (clip.width - SIZE_REC_WIDTH) / 2, clip.y - SIZE_TEXT - SIZE_TEXT - 3 * MARGIN - DELTA, SIZE_REC_WIDTH, SIZE_TEXT + SIZE_TEXT + 3 * MARGIN);
        g2d.setColor(color);
        g2d.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        // The cross is drawn over the filled box, before the black border.
        drawCross(g2d, rectangle);

        g2d.setColor(Color.BLACK);
        g2d.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        //Dessin de l'informations
        final Font tmpFont = g2d.getFont();
        final float swiss12 = ScreenResolution.getInstance().getInPoints(3.0);
        final Font helvetica12 = tmpFont.deriveFont(Font.BOLD, swiss12);
        g2d.setFont(helvetica12);

        // The first baseline is one text height and one margin above the second, which sits MARGIN
        // + DELTA above the element.
        g2d.drawString(stringX, clip.x + (clip.width - widthText) / 2, clip.y - SIZE_TEXT - 2 * MARGIN - DELTA);
        g2d.drawString(stringY, clip.x + (clip.width - widthText) / 2, clip.y - MARGIN - DELTA);

        // Restores the caller's stroke, color and font.
        g2d.setStroke(tempStroke);
        g2d.setColor(temoColor);
        g2d.setFont(tmpFont);
    }

    /**
     * Get translation.
     * @return translation
     */
    private Vector2D getTranslation() {
        return translation;
    }
}
