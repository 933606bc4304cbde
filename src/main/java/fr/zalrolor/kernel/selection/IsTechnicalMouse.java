package fr.zalrolor.kernel.selection;

import fr.zalrolor.interfaces.IsTechnical;

/**
 * Cet interface définie un objet qui calcul tous les clics ou déplacements de la souris pour la sélection.
 *
 */
interface IsTechnicalMouse<T> extends IsTechnical<T>, IsSelectedMouse {

}
