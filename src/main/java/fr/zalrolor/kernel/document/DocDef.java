package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.utils.NeverHappendException;

/**
 * Definition class of document.
 * <p>
 * Contains only rectangle definition of document
 */
final class DocDef implements Cloneable {
    /**
     * Rectangle which contains the document.
     */
    private RectangleClip2D recDef;

    /**
     * Constructor.
     *
     * @param recDef
     *            document rectangle definition
     */
    DocDef(final RectangleClip2D recDef) {
        super();
        this.recDef = recDef;
    }

    /**
     * Clone this class.
     *
     * @return clone of this instance with a cloned rectangle
     */
    @Override
    @Nullable
    public DocDef clone() {
        try {
            // super.clone copies only the rectangle reference, so it is replaced with its own
            // clone. Otherwise the copy and the original would share one rectangle.
            final DocDef docScreenDef = (DocDef) super.clone();
            docScreenDef.recDef = recDef.clone();
            return docScreenDef;
        } catch (final CloneNotSupportedException e) {
            // DocDef implements Cloneable, so super.clone does not throw here.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Returns the X origin position in real dimension.
     *
     * @return double, the X origin position.
     */
    public double getPosX() {
        // The document origin is the top-left corner of its rectangle.
        return recDef.getPointTopLeft().getAbscisse();
    }

    /**
     * Returns the Y origin position.
     *
     * @return the Y top left position in real dimension.
     */
    public double getPosY() {
        return recDef.getPointTopLeft().getOrdonnee();
    }

    /**
     * Returns the rectangle document.
     *
     * @return the rectangle
     */
    public RectangleClip2D getRecDef() {
        // Returns the rectangle itself. Changes made to it change this definition and its position
        // and size.
        return recDef;
    }

    /**
     * Returns the high of the document in real dimension.
     *
     * @return the recHeight
     */
    public double getRecHeight() {
        return recDef.getHeight();
    }

    /**
     * Returns the width of the document in real dimension.
     *
     * @return the recWidth
     */
    public double getRecWidth() {
        return recDef.getWidth();
    }

    /**
     * Sets the rectangle to set.
     *
     * @param rect
     *            rectangle to set
     */
    public void setRecDef(final RectangleClip2D rect) {
        // Stored by reference, not cloned, unlike clone.
        recDef = rect;
    }
}
