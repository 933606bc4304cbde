package fr.zalrolor.kernel.selection;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.utils.NeverHappendException;

/** Cet objet définie une gestion de la sélection d'objets.
 * L'objet est générique.
 *
 * @param <T> le type de la donnée
 */
public class ObjAttributSelected<T extends IsSelectedDesign<T>> implements IsAttributObjSelected<T> {

    /**
     * objet de dessin des objets sélectionnées.
     */
    private AbstractObjSelectedDraw<T> draw;
    /**
     * Object de calcul des touches sur les objets de dessin.
     */
    private ObjDefaultSelectedKey<T> key;
    /**
     * Object de calcul des actions de la souris sur les objets de dessin.
     */
    private AbstractObjSelectedMouse<T> mouse;
    /**
     * Object de sélection par défaut.
     */
    private ObjectDefaultSelected<T> selected;

    /**
     * Object de calcul des transformations sur les objets de dessin.
     */
    private AbstractObjSelectedTransform<T> transform;

    /** Constructuer par défaut.
     *
     * @param selected ObjectDefaultSelected
     * @param draw AbstractObjSelectedDraw
     * @param key ObjDefaultSelectedKey
     * @param mouse AbstractObjSelectedMouse
     * @param transform AbstractObjSelectedTransform
     */
    public ObjAttributSelected(final ObjectDefaultSelected<T> selected, final AbstractObjSelectedDraw<T> draw
            , final ObjDefaultSelectedKey<T> key, final AbstractObjSelectedMouse<T> mouse, final AbstractObjSelectedTransform<T> transform) {
        // None of the five parts may be null, because clone and initObj dereference each of them
        // without a check.
        super();

        this.selected = selected;
        this.draw = draw;
        this.key = key;
        this.mouse = mouse;
        this.transform = transform;
    }

    @Override
    @Nullable
    public ObjAttributSelected<T> clone() {
        ObjAttributSelected<T> copy;
        try {
            copy = (ObjAttributSelected<T>) super.clone();
            // Each part is cloned on its own, and the copies are not linked to the copied selected
            // object here; initObj is what binds every part to the same selected object and
            // element.
            copy.selected = selected.clone();

            copy.draw = (AbstractObjSelectedDraw<T>) draw.clone();
            copy.key = (ObjDefaultSelectedKey<T>) key.clone();
            copy.mouse = (AbstractObjSelectedMouse<T>) mouse.clone();
            copy.transform = (AbstractObjSelectedTransform<T>) transform.clone();
        } catch (CloneNotSupportedException e) {
            // ne arrivera jamais car les éléments implémente Cloneable
            throw new NeverHappendException(e);
        }

        return copy;
    }

    @Override
    public AbstractObjSelectedDraw<T> getDraw() {
        return draw;
    }

    @Override
    public ObjDefaultSelectedKey<T> getKey() {
        return key;
    }

    @Override
    public AbstractObjSelectedMouse<T> getMouse() {
        return mouse;
    }

    @Override
    public ObjectDefaultSelected<T> getObjSelected() {
        return selected;
    }

    @Override
    public AbstractObjSelectedTransform<T> getTransform() {
        return transform;
    }

    @Override
    public void initObj(final T element) {
        // The selected object gets the element first. Then all four parts receive that same
        // selected object and element, so they share one selection state.
        selected.setObject(element);
        draw.setObjSelected(selected);
        draw.setObj(element);
        key.setObjSelected(selected);
        key.setObj(element);
        mouse.setObjSelected(selected);
        mouse.setObj(element);
        transform.setObjSelected(selected);
        transform.setObj(element);
    }

    @Override
    public void setObjSelected(final ObjectDefaultSelected<T> selected) {

        // This only replaces the field. The parts keep the previous selected object until initObj
        // runs again.
        this.selected = selected;
    }
}
