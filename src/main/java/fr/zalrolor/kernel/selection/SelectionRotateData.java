/*
 * Selection data for rotation. It holds the rotation center and angle, rotates rectangles and
 * points about that center, and draws a box above the element showing the angle in degrees. Its
 * clipping is computed in document units: a box around the element, with room for the label, is
 * rotated along with the element, and the screen bounds of its four rotated corners are returned.
 */
package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * This class defines the data for rotate information.
 *
 * @param <T> Element
 */
public class SelectionRotateData<T extends IsSelectedDesign<T>> extends AbstractSelectionData<T> {
    
    /**
     * Background color of the information box.
     */
    private static final Color CCOLOR = new Color(255, 150, 150);


    /**
     * Point d'origine.
     */
    private Point2D pointStart;
 
    /**
     * Centre de rotation.
     */
    private Point2D center;
    
    /**
     * Angle de rotation.
     */
    private double angle;

    @Override
	/** {@inheritDoc} */
	public void drawInformation(final Graphics2D g2d, final AbstractDocView docView) {
        final Stroke tempStroke = g2d.getStroke();
        final Color temoColor = g2d.getColor();

        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(Color.BLACK);

        //informations de positionnement de l'element
        final DocVisuInfo docVisuInfo = docView.getDocVisuInfo();
        // Uses getElement rather than getElementToDraw, so the box sits above the element's own
        // clipping.
        final Rectangle clip = docVisuInfo.getRectangle(0, getElement().getClipping());

        // The angle is converted from radians to degrees and rounded by Utils.floor.
        final double valeur = Utils.floor(Utils.radiansToDegrees(angle));
        final String stringAngle = Double.toString(valeur);

        // Only the prefix goes through AbstractTranslation. The value and the final character are
        // appended unchanged.
        final String stringData = AbstractTranslation.getInstance().translateStr("Angle = ") + stringAngle + "\ufffd";
        final Dimension sizeText = Utils.getTextSize(g2d, stringData, SIZE_TEXT);
        
        // Box of width SIZE_REC_WIDTH, centred on the element and ending DELTA above its top. Its
        // height is the measured text height plus two margins.
        final Rectangle rectangle = new Rectangle(clip.x + (clip.width - SIZE_REC_WIDTH) / 2, clip.y - sizeText.height - 2 * MARGIN - DELTA, SIZE_REC_WIDTH, sizeText.height + 2 * MARGIN);
        g2d.setColor(CCOLOR);
        g2d.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        drawCross(g2d, rectangle);

        g2d.setColor(Color.BLACK);
        g2d.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        //Dessin de l'informations
        final Font tmpFont = g2d.getFont();
        final float swiss12 = ScreenResolution.getInstance().getInPoints(3.0);
        final Font helvetica12 = tmpFont.deriveFont(Font.BOLD, swiss12);
        g2d.setFont(helvetica12);

        // The text is centred on the element by its own width, with its baseline MARGIN + DELTA
        // above the element.
        g2d.drawString(stringData, clip.x + (clip.width - sizeText.width) / 2, clip.y - MARGIN - DELTA);

        g2d.setStroke(tempStroke);
        g2d.setColor(temoColor);
        g2d.setFont(tmpFont);
        
    }

	/**
	 * Get Angle.
	 * @return Returns the angle.
	 */
	public double getAngle() {
		return angle;
	}
	
	@Override
	@Nullable
	/** {@inheritDoc} */
	public Rectangle getClipping(final DocVisuInfo docVisuInfo) {
		// Recomputed from the element on each call, so it follows the current angle and center.
		return (makeClipping(docVisuInfo, getElement()));
	}

	@Override
	/** {@inheritDoc} */
	public void init() {
	}

	@Override
	@Nullable
	/** {@inheritDoc} */
	public Rectangle makeClipping(final DocVisuInfo docVisuInfo, final T element) {
	    try {
		final RectangleClip2D rectangle = element.getClipping();

		// The pixel constants are converted to millimetres so that the whole box is built in
		// document coordinates before rotation.
		final double minHeight = docVisuInfo.getMillimeters(0, DELTA);
		double width = docVisuInfo.getMillimeters(0, SIZE_REC_WIDTH);
		final double maxHeight = docVisuInfo.getMillimeters(0, SIZE_TEXT);
		final double margin = docVisuInfo.getMillimeters(0, MARGIN);
		// The box is as wide as the larger of SIZE_REC_WIDTH and the element width plus DELTA.
		final double widthExt = rectangle.getWidth() + minHeight;
		if (widthExt > width) {
			width = widthExt;
		}
		final Point2D pt1 = rectangle.getPointTopLeft();
		// Top-left corner of the box, centred on the element and raised above its top by DELTA/2,
		// one text height and three margins. Ordinates grow upward here, since the bottom is found
		// by subtracting the height.
		final Point2D pt4 = new Point2D(pt1.getAbscisse() + rectangle.getWidth() / 2 - width / 2, 
                                        pt1.getOrdonnee() + minHeight / 2 + maxHeight + 3 * margin);
		// Bottom-right corner, DELTA/2 below the element's bottom.
		final Point2D pt3 = new Point2D(pt4.getAbscisse() + width, pt1.getOrdonnee() - rectangle.getHeight() - minHeight / 2);
		final Point2D pt6 = new Point2D(pt3.getAbscisse(), pt4.getOrdonnee());
		final Point2D pt8 = new Point2D(pt4.getAbscisse(), pt3.getOrdonnee());
		// All four corners are rotated, because after rotation any of them may become the extreme
		// in x or y.
		final Point2D ptRot1 = pt4.rotate(center, angle);
		final Point2D ptRot3 = pt3.rotate(center, angle);
		final Point2D ptRot6 = pt6.rotate(center, angle);
		final Point2D ptRot8 = pt8.rotate(center, angle);

		final double x1 =  ptRot1.getAbscisse();
		final double x3 =  ptRot3.getAbscisse();
		final double x6 =  ptRot6.getAbscisse();
		final double x8 =  ptRot8.getAbscisse();
		final double minx = Math.min(Math.min(x1, x3), Math.min(x6, x8));
		final double maxx = Math.max(Math.max(x1, x3), Math.max(x6, x8));

		final double y1 =  ptRot1.getOrdonnee();
		final double y3 =  ptRot3.getOrdonnee();
		final double y6 =  ptRot6.getOrdonnee();
		final double y8 =  ptRot8.getOrdonnee();
		final double maxy = Math.max(Math.max(y1, y3), Math.max(y6, y8));
		final double miny = Math.min(Math.min(y1, y3), Math.min(y6, y8));
		// Because ordinates grow upward, the top-left corner takes the largest y and the
		// bottom-right corner the smallest.
		final Point2D topLeft = new Point2D(minx, maxy);
		final Point2D bottomRight = new Point2D(maxx, miny);
		final RectangleClip2D rect = new RectangleClip2D(topLeft, bottomRight, false);
		return (docVisuInfo.getRectangle(0, rect));
    } catch (final NullRectangle2DException e) {
        // The corners come from ordered min and max values, so this checked exception is rethrown
        // as an unchecked NeverHappendException.
        throw new NeverHappendException(e);
    }
	}

    @Override
	public Rectangle2D transform(final Rectangle2D rectangle) {
		// Rotates about center by angle, in the element's document coordinates.
		return (rectangle.rotate(center, angle));
	}

	@Override
	@Nullable
	public Point2D transformPt(final Point2D pt) {
		return (pt.rotate(center, angle));
	} 
	
	/**
     * Get center of rotation.
     * @return center of rotation
     */
    Point2D getCenter() {
        return center;
    }
    
    /**
     * Get origin point.
     * @return origin point
     */
    Point2D getPointStart() {
        return pointStart;        
    }
    
    /**
     * Set angle of rotation.
     * @param angle
     */
    void setAngle(final double angle) {
        // The angle is in radians; transform, transformPt, makeClipping and the degree label all
        // read it.
        this.angle = angle;      
    }
    
    /**
     * Set center of rotation.
     * @param center
     */
    void setCenter(final Point2D center) {
        this.center = center;
    }

    /**
     * Set origin point.
     * @param pointStart
     */
    void setPointStart(final Point2D pointStart) {
        this.pointStart = pointStart;
    }

}
