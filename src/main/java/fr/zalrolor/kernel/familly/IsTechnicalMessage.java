package fr.zalrolor.kernel.familly;

/**
 * The technical object that gives the (translated) messages about an element.
 * 
 * @param <T> The element class.
 */
public interface IsTechnicalMessage<T> {

    /**
     * The message when the element is created.
     * 
     * @return The text.
     */
    String createdText();

    /**
     * The message when the element is deleted.
     * 
     * @return The text.
     */
    String deletedText();

    /**
     * The message when the element already exists.
     * 
     * @return The text.
     */
    String existedText();

    /**
     * The message when the element is not created.
     * 
     * @return The text.
     */
    String notCreatedText();

    /**
     * The message when the element is not deleted.
     * 
     * @return The text.
     */
    String notDeletedText();

    /**
     * The message when the element does not exist.
     * 
     * @return The text.
     */
    String notExistedText();

    /**
     * The message when the element is found.
     * 
     * @return The text.
     */
    String selectedText();
}
