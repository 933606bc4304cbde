package fr.zalrolor.kernel.familly;

/**
 * An element holding text (text box, array): the text actions change its font, style and alignment.
 */
public interface IsTextDesign {

    /**
     * To know if the text is bold.
     * 
     * @return true if bold.
     */
    boolean isBold();

    /**
     * To know if the text is italic.
     * 
     * @return true if italic.
     */
    boolean isItalic();

    /**
     * To set the font of the text.
     * 
     * @param font The font name.
     */
    void setFont(final String font);

    /**
     * To set the size of the font.
     * 
     * @param size The size.
     */
    void setSizeFont(final double size);

    /** To center the text. */
    void textAlignCenter();

    /** To justify the text. */
    void textAlignJustify();

    /** To align the text on the left. */
    void textAlignLeft();

    /** To align the text on the right. */
    void textAlignRight();

    /**
     * To set or remove the bold style.
     * 
     * @param bold true for bold.
     */
    void textBold(final boolean bold);

    /**
     * To set or remove the italic style.
     * 
     * @param italic true for italic.
     */
    void textItalic(final boolean italic);
}
