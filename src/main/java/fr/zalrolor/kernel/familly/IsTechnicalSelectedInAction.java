package fr.zalrolor.kernel.familly;

/**
 * The technical object that keeps the "selected in action" state of an element.
 * 
 * @param <T> The element class.
 */
public interface IsTechnicalSelectedInAction<T> {

    /**
     * To get the state of the element.
     * 
     * @return true if the element is selected in action.
     */
    boolean isSelectedInAction();

    /**
     * To set the state of the element.
     * 
     * @param selectedInAction The state.
     */
    void setSelectedInAction(final boolean selectedInAction);
}
