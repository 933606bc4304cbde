package fr.zalrolor.kernel.document;

import fr.zalrolor.kernel.data.SizeDocument;

/**
 * The IsDocFormat allow to read and write the template format information.
 *
 */
interface IsDocFormat extends IsDocFormatWrite {
    /**
     * The constant FORMAT_PORTRAIT.
     */
    int FORMAT_PORTRAIT = 1;
    /**
     * The constant FORMAT_LANDSCAPE.
     */
    int FORMAT_LANDSCAPE = 2;
    /**
     * The constant FRAME_ALONE.
     */
    int FRAME_ALONE = 1;
    /**
     * The constant FRAME_CARTRIDGE.
     */
    int FRAME_CARTRIDGE = 2;

    /**
     * Get the orientation.
     * @return The orientation
     */
    int getOrientation();

    /**
     * Getter for frame.
     * @return The frame
     */
    int getFrame();

    /**
     * Getter for the scale numerator.
     * @return the scale numerator
     */
    int getScaleNum();

    /**
     * Getter for the scale denominator.
     * @return the scale denominator
     */
    int getScaleDen();

    /**
     * get the size of the sheet.
     * @return the size of the sheet
     */
    SizeDocument getSelectedFormat();

    /**
     * getter for the path.
     * @return the path
     */
    String getPath();

    /**
     * getter for the file name.
     * @return the file name
     */
    String getFileName();

    /**
     * Getter for the unit.
     * @return the unit
     */
    String getUnit();

    /**
     * Check if the frame is active.
     * @return true if the frame is active
     */
    boolean isFrameActive();
}
