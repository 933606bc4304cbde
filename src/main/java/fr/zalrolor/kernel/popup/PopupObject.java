package fr.zalrolor.kernel.popup;

import fr.zalrolor.point.Point2D;

import javax.swing.JPopupMenu;

/**
 * Holds a popup menu, its target object and the mouse point used to search objects. Fields stay
 * null until set, and setters store the given instances without copying them.
 */
public class PopupObject {

    /**
     * The object.
     */
    private PopupMenuObject obj;
    /**
     * The coordinate of point of the mouse use to search the objects.
     */
    private Point2D pointMouse;
    /**
     * The popup menu.
     */
    private JPopupMenu popupMenu;

    /**
     * Accessor of object.
     *
     * @return object
     */
    public PopupMenuObject getObj() {
        return obj;
    }

    /**
     * Accessor of pointMouse.
     *
     * @return pointMouse
     */
    public Point2D getPointMouse() {
        return pointMouse;
    }

    /**
     * Accessor of popupMenu.
     *
     * @return popupMenu
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Mutator of obj.
     *
     * @param obj
     *            obj to set
     */
    public void setObj(final PopupMenuObject obj) {
        this.obj = obj;
    }

    /**
     * Mutator of pointMouse.
     * 
     * @param pointMouse
     *            pointMouse to set
     */
    public void setPointMouse(final Point2D pointMouse) {
        this.pointMouse = pointMouse;
    }

    /**
     * Mutator of popupMenu.
     * 
     * @param popupMenu
     *            popupMenu to set
     */
    public void setPopupMenu(final JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }
}
