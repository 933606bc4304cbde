package fr.zalrolor.kernel.selection;

import fr.zalrolor.interfaces.IsTechnical;

/**
 * Cet interface définie un objet qui calcul sur tous les appuis des touches claviers.
 *
 */
interface IsTechnicalKey<T> extends IsTechnical<T>, IsSelectedKey {

}
