package fr.zalrolor.kernel.clipping;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;

/**
 *
 * <p>Cache class.</p>
 *
 */
class Cache extends Buffer {

    /**
     * <p>serialVersionUID : long.</p>
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>buffers : Clipping[].</p>
     */
    private Clipping[] buffers;

    /**
     * <p>Constructor for Cache.</p>
     *
     * @param abscisse
     * the x
     * @param ordonnee
     * the y
     * @param width
     * the width
     * @param height
     * the height
     * @param splitClipping
     * split
     * @param fac
     * the fac
     * @throws fr.zalrolor.exception.NullRectangle2DException if any.
     */
    Cache(final double abscisse, final double ordonnee, final double width, final double height,
	    final int splitClipping, final double fac) throws NullRectangle2DException {
	super(abscisse, ordonnee, width, height, fac);
	// There is one slot per child of a splitClipping × splitClipping grid, stored row-major (index
	// = column + row × splitClipping). Clipping fills the array or replaces it with null, and null
	// marks a leaf.
	this.buffers = new Clipping[splitClipping * splitClipping];
    }

    /**
     * <p>equals.</p>
     *
     * @param obj
     * a {@link java.lang.Object} object.
     * @return a boolean.
     */
    @Override
    public boolean equals(final Object obj) {
	return super.equals(obj);
    }

    /**
     * <p>Getter for the field <code>buffers</code>.</p>
     *
     * @return an array of {@link fr.zalrolor.kernel.clipping.Clipping} objects.
     */
    @Nullable
    public Clipping[] getBuffers() {
	// This returns the live array, so writes through it change the tree. Null means this node is a
	// leaf.
	return this.buffers;
    }

    /**
     * <p>hashCode.</p>
     *
     * @return a int.
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("COM_COPIED_OVERRIDDEN_METHOD")
    public int hashCode() {
	// This delegates to Buffer, which returns the constant 0.
	return super.hashCode();
    }

    /**
     * <p>Setter for the field <code>buffers</code>.</p>
     *
     * @param buffers an array of {@link fr.zalrolor.kernel.clipping.Clipping} objects.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("UVA_USE_VAR_ARGS")
    public void setBuffers(final Clipping[] buffers) {
	this.buffers = buffers;
    }
}
