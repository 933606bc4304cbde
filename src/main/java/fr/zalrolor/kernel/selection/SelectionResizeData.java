/*
 * Selection data for resizing that draws nothing and leaves geometry unchanged, since transform
 * and transformPt return their argument. Its clipping is the element's screen rectangle, widened
 * to at least SIZE_REC_WIDTH and extended upward to leave room for two text lines.
 */
package fr.zalrolor.kernel.selection;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.util.KernelUtils;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * This class defines the data for resizing.
 *
 * @param <T> Element
 */
public class SelectionResizeData<T extends IsSelectedDesign<T>> extends AbstractSelectionData<T> {

	@Override
	public void drawInformation(final Graphics2D g2d, final AbstractDocView docView) {	
	}

	@Override
	/** {@inheritDoc} */
	public void init() {
	}

	@Override
	public Rectangle makeClipping(final DocVisuInfo docVisuInfo, final T element) {
		final Rectangle rect = KernelUtils.getClippingDesign(docVisuInfo, element);
		// Adds 4 px on each side and above the element. For example, a 50 px wide element gives
		// 58, which is raised to SIZE_REC_WIDTH if smaller and then centred on the element.
		int widthinfo = rect.width + 8;
		if (widthinfo < SIZE_REC_WIDTH) {
			widthinfo = SIZE_REC_WIDTH;
		}
		return (new Rectangle(rect.x + rect.width / 2 - widthinfo / 2, rect.y - 4
		        - 2 * SIZE_TEXT - 3 * MARGIN, widthinfo, rect.height + 8 + 2
		        * SIZE_TEXT + 3 * MARGIN));
	}
	
	@Override
	public Rectangle2D transform(final Rectangle2D rectangle) {
		return (rectangle);
	}

	@Override
    public Point2D transformPt(final Point2D pt) {
        return (pt);
	}

}
