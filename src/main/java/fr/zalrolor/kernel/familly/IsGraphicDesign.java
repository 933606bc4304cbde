package fr.zalrolor.kernel.familly;

import fr.zalrolor.dichotomy.IsDichotomySearch;
import fr.zalrolor.interfaces.HasDistance;
import fr.zalrolor.kernel.document.DocVisuInfo;

import java.awt.Rectangle;

/**
 * A graphic element of a drawing: it is drawn, found by dichotomy search and by distance, gives its messages
 * and is cloneable.
 * 
 * @param <T> The element class.
 */
public interface IsGraphicDesign<T> extends IsDichotomySearch<T>, HasDistance, IsDraw, Cloneable {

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

    /**
     * To know if the element is selected in an action (drawn in red).
     * 
     * @return true if the element is selected in action.
     */
    boolean isSelectedInAction();

    /**
     * To set the "selected in action" state of the element.
     * 
     * @param selectedInAction The state.
     */
    void setSelectedInAction(final boolean selectedInAction);

    /**
     * To clone the element.
     * 
     * @return The clone.
     */
    Object clone();

    /**
     * To get the clipping rectangle of the element in pixels.
     * 
     * @param docInfo The visualisation information of the document.
     * @return The rectangle.
     */
    Rectangle getClipping(final DocVisuInfo docInfo);
}
