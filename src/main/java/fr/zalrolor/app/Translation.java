package fr.zalrolor.app;

import fr.zalrolor.kernel.translation.AbstractTranslation;

/**
 * Traduction du programme : les textes du noyau sont déjà en français, ils sont rendus tels quels.
 */
public class Translation extends AbstractTranslation {

    /**
     * Rend le texte sans le changer.
     *
     * @param strP
     *            le texte en français
     * @return le même texte
     */
    @Override
    public String translateStr(final String strP) {
        return strP;
    }
}
