package fr.zalrolor.kernel.document;

import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * Document properties.
 * <p>
 * File name, page format, picture format, scale factor.
 */
public final class DocFormat extends AbstractObjTechnicalCut<Document>
		implements IsDocFormat {

	/** For serialization. */
    private static final long serialVersionUID = -8143084189484940800L;
    /**
	 * True if frame is active, default is true.
	 */
	private boolean frameActive;
	/**
	 * Type of frame of the document.
	 * Default is 2.
	 */
	private int frame;
	/**
	 * Orientation of the paper, default is 1.
	 */
	private int orientation;
	/** SelectedFormat to be set. */
	private SizeDocument selectedFormat;
	/** Name of the file. */
	private String fileName;
	/**
	 * Path to save file.
	 */
	private String path;
	/**
	 * Default is millimeters.
	 */
	private String unit;
	/**
	 * The scale denominator.
	 * <p>
	 * scale = scaleNum / scaleDen
	 */
	private int scaleDen;
	/**
	 * The scale numerator.
	 * <p>
	 * scale = scaleNum / scaleDen
	 */
	private int scaleNum;

    /**
     * Constructor.
     */
    public DocFormat() {
        // Defaults: frame type 2, orientation 1, A4, frame active, empty file name, path "."
        // (resolved against the working directory), unit "mm", and scale 1/1 = 1.
        super();
		frame = 2;
		orientation = 1;
		selectedFormat = SizeDocument.FORMAT_A4;
		frameActive = true;
		fileName = "";
		path = ".";
		unit = "mm";
		scaleNum = 1;
		// scale = scaleNum / scaleDen. For example, scaleNum 1 and scaleDen 50 give 0.02, and 1 /
		// 1 gives 1.
		scaleDen = 1;
    }

    /**
     * Constructor with format parameter.
     * <p>
     * Copies all the values of the given format.
     *
     * @param format
     *            DocFormat the new DocFormat instance with all parameters
     */
    public DocFormat(final DocFormat format) {
        // Field-by-field copy. Later setters on either instance do not affect the other. Strings
        // are immutable, and selectedFormat refers to the same SizeDocument object as the source.
        super();
    	frame = format.frame;
		orientation = format.orientation;
		selectedFormat = format.selectedFormat;
		frameActive = format.frameActive;
		fileName = format.fileName;
		path = format.path;
		unit = format.unit;
		scaleNum = format.scaleNum;
		scaleDen = format.scaleDen;
    }

	/**
	 * Returns the file name.
	 *
	 * @return the fileName
	 */
	@Override
    public String getFileName() {
		return fileName;
	}

	/**
	 * Returns the document frame, =1 border help, =2 border, =3 help.
	 *
	 * @return the frame to set.
	 */
	@Override
    public int getFrame() {
		return frame;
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
		return orientation;
	}

	/**
	 * Returns the storage path.
	 *
	 * @return the storage path.
	 */
	@Override
    public String getPath() {
		return path;
	}

	@Override
    public int getScaleDen() {
		return scaleDen;
	}

	@Override
    public int getScaleNum() {
		return scaleNum;
	}

	/**
	 * @return the selectedFormat
	 */
	@Override
    public SizeDocument getSelectedFormat() {
		return selectedFormat;
	}

	/**
	 * Returns the unit.
	 */
	@Override
    public String getUnit() {
		return unit;
	}

	/**
	 * @return the frameActive postion has been set.
	 */
	@Override
    public boolean isFrameActive() {
		return frameActive;
	}

	/**
	 * Sets the file name.
	 *
	 * @param filename
	 *            The fileName to set.
	 *
	 */
	@Override
    public void setFileName(final String filename) {
		fileName = filename;
	}

	/**
     * Sets the document frame type.
     *
     * @param frameType
     *        =1 border help, =2 border, =3 help.
     */
	@Override
    public void setFrame(final int frameType) {
	    // Stored as given; nothing here restricts it to 1, 2 or 3.
	    frame = frameType;
	}

	/**
	 * @param frameActif.
	 *            The frameActive will be set.
	 */
	@Override
    public void setFrameActive(final boolean frameActif) {
		frameActive = frameActif;
	}

	/**
	 * Sets the orientation of the document.
	 *
	 * @param orientationDocument
	 *            the orientation to set.
	 */
	@Override
    public void setOrientation(final int orientationDocument) {
		// Stored as given; any int is accepted.
		orientation = orientationDocument;
	}

	/**
	 * Sets the file path for storage.
	 *
	 * @param storagePath
	 *            the path to the file.
	 */
	@Override
    public void setPath(final String storagePath) {
		path = storagePath;
	}

	@Override
    public void setScaleDen(final int scaleDenom) {
		// No check is made, so the scale factor is whatever the two stored ints give.
		scaleDen = scaleDenom;
	}

	@Override
    public void setScaleNum(final int scaleNumerator) {
			scaleNum = scaleNumerator;
	}

	/**
	 * Sets the document format.
	 *
	 * @param document
	 *            The document to set.
	 */
	@Override
    public void setSelectedFormat(final SizeDocument document) {
		selectedFormat = document;
	}

	/**
	 * Sets the unit.
	 */
	@Override
    public void setUnit(final String unit1) {
		unit = unit1;
	}
}
