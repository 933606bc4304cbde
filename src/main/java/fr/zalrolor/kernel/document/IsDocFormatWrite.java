package fr.zalrolor.kernel.document;

import fr.zalrolor.kernel.data.SizeDocument;

/**
 * The IsDocFormatWrite allow to write the template format information.
 *
 */
interface IsDocFormatWrite {
    
    /**
     * Set the orientation.
     * @param orientation The orientation
     */
    void setOrientation(int orientation);
    
    /**
     * Setter for frame.
     * @param frame The frame
     */
    void setFrame(int frame);
    
    /**
     * Setter for the scale numerator.
     * @param scaleNum the scale numerator
     */
    void setScaleNum(int scaleNum);
    
    /**
     * Setter for the scale denominator.
     * @param scaleDen the scale denominator
     */
    void setScaleDen(int scaleDen);
    
    /**
     * activate/desactivate the frame.
     * @param frameActive true if the frame is active
     */
    void setFrameActive(boolean frameActive);
    
    /**
     * set the size of the sheet.
     * @param selectedFormat the size of the sheet
     */
    void setSelectedFormat(SizeDocument selectedFormat);
    
    /**
     * Setter for the path.
     * @param path the path
     */
    void setPath(String path);
    
    /**
     * Setter for the file name.
     * @param fileName the file name
     */
    void setFileName(String fileName);
    
    /**
     * Setter for the unit.
     * @param unitName the unit
     */
    void setUnit(String unitName);
}
