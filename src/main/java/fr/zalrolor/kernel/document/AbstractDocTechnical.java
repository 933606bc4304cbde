package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.data.SizeDocument;

/**
 * Document properties.
 * <p>
 * File name, page format, picture format, scale factor.
 */
public abstract class AbstractDocTechnical implements IsDocFormat {

	/**
	 * The document format holding all the parameters.
	 */
	private final DocFormat docFormat;

	/**
	 * Constructor.
	 *
	 * @param docFormat
	 *            DocFormat the new DocFormat instance with all parameters
	 */
	AbstractDocTechnical(final DocFormat docFormat) {
		// The format is held by reference, so every setter writes through to the DocFormat given
		// here, and anything else holding that instance sees the change.
		this.docFormat = docFormat;
	}

	/**
	 * Returns the shared instance, not a copy; changing it changes this document.
	 */
	@Nullable
	public DocFormat getDocFormat() {
		return docFormat;
	}

	@Override
	@Nullable
    public String getFileName() {
        // Every accessor delegates to the format, so this class keeps no document state of its
        // own.
        return getDocFormat().getFileName();
    }

	/**
	 * Returns the document frame, =1 border help, =2 border, =3 help.
	 *
	 * @return the frame to set.
	 */
	@Override
	public int getFrame() {
	    return getDocFormat().getFrame();
    }

	/**
	 * Returns the orientation of the document.
	 * <p>
	 * =0(param null) for horizontal, =1 for perpendicular.
	 *
	 * @return The new orientation.
	 */
	@Override
	public int getOrientation() {
	    return getDocFormat().getOrientation();
    }

	/**
	 * Returns the file storage path.
	 *
	 * @return the file storage path.
	 */
	@Nullable
	@Override
    public String getPath() {
        return getDocFormat().getPath();
    }

	/**
	 * Returns the scale denominator.
	 *
	 * <p>
	 * scaleImg = scaleNum / scaleDen
	 *
	 * @return the scale denominator
	 */
	@Override
	public int getScaleDen() {
		// Reads the field directly instead of through getDocFormat. An override of getDocFormat
		// therefore does not affect the scale and unit accessors, but it does affect the other
		// accessors.
		return docFormat.getScaleDen();
	}

	/**
	 * Returns the scale, numerator making the scale factor :
	 *  <p>
	 * scaleImg = scaleNum / scaleDen
	 *
	 * @return the scale numerator
	 */
	@Override
	public int getScaleNum() {
		return docFormat.getScaleNum();
	}

	/**
	 * Returns the paper format.
	 *
	 * @return the paper format, default A4.
	 */
	@Nullable
	@Override
    public SizeDocument getSelectedFormat() {
        return getDocFormat().getSelectedFormat();
    }

	/**
	 * Returns the unit.
	 *
	 * @return the unit
	 */
	@Nullable
	@Override
	public String getUnit() {
		// Direct field access, like the scale accessors; see getScaleDen.
		return docFormat.getUnit();
	}

	/**
	 * Returns the frame active position.
	 *
	 * @return the frameActive will be set.
	 */
	@Override
	public boolean isFrameActive() {
	    return getDocFormat().isFrameActive();
    }

	/**
	 * Sets the file name.
	 *
	 * @param filename
	 *            The fileName.
	 *
	 */
	@Override
	public void setFileName(final String filename) {
		getDocFormat().setFileName(filename);
	}

	/**
     * Sets the document frame type.
     *
     * @param frameType
     *        =1 border help, =2 border, =3 help.
     */
	@Override
	public void setFrame(final int frameType) {
		getDocFormat().setFrame(frameType);
	}

	/**
	 * Sets the frame active position.
	 *
	 * @param frameActive.
	 *            The frameActive will be set.
	 */
	@Override
    public void setFrameActive(final boolean frameActive) {
	    getDocFormat().setFrameActive(frameActive);
	}

	@Override
	public void setOrientation(final int orientation) {
		getDocFormat().setOrientation(orientation);
	}

	/**
	 * Sets the path name.
	 *
	 * @param pathname
	 *            the path to the file.
	 */
	@Override
	public void setPath(final String pathname) {
		getDocFormat().setPath(pathname);
	}

	@Override
	public void setScaleDen(final int scaleDen) {
		// Stored without a check. A denominator of 0 is passed on as is.
		docFormat.setScaleDen(scaleDen);
	}

	@Override
	public void setScaleNum(final int scaleNum) {
			docFormat.setScaleNum(scaleNum);
	}

	/**
	 * Sets the document format.
	 *
	 * @param document
	 *            The document to set.
	 */
	@Override
	public void setSelectedFormat(final SizeDocument document) {
	    getDocFormat().setSelectedFormat(document);
	}

	/** Sets the unit. */
	@Override
	public void setUnit(final String unit) {
		docFormat.setUnit(unit);
	}
}
