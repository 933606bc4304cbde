package fr.zalrolor.kernel.familly;

import fr.zalrolor.obj.AbstractObjTechnicalCut;

/**
 * To manage the selected elements.
 * 
 * @param <T> The element.
 */
public abstract class AbstractObjSelectedInActionDesign<T extends IsGraphicDesign<T>> extends AbstractObjTechnicalCut<T>
        implements IsTechnicalSelectedInAction<T> {

    /** serial UID. */
    private static final long serialVersionUID = 8439251385175626870L;

    /** Is this element selected ? */
    private boolean selectInAction;

    /** Base constructor. */
    public AbstractObjSelectedInActionDesign() {
        super();
        // Elements start not selected in action. Unlike rank, this flag is not transient, so it
        // survives serialization.
        selectInAction = false;
    }

    /**
     * To get the state of the element.
     * 
     * @return true if the element is selected.
     */
    @Override
    public boolean isSelectedInAction() {
        return selectInAction;
    }

    /**
     * To set the state of the element.
     * 
     * @param selectInActionTmp The state.
     */
    @Override
    public void setSelectedInAction(final boolean selectInActionTmp) {
        this.selectInAction = selectInActionTmp;
    }
}
