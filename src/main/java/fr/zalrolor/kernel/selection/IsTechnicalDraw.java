package fr.zalrolor.kernel.selection;

import fr.zalrolor.interfaces.IsTechnical;
import fr.zalrolor.kernel.familly.IsDraw;

/**
 * Interface regroupant un objet technique et un objet de dessin des informations relatif à la selection
 * d'élément de design.
 *
 */
interface IsTechnicalDraw<T> extends IsTechnical<T>, IsDraw {

}
