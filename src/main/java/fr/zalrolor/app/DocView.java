package fr.zalrolor.app;

import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.kernel.view.IsClientListener;

/**
 * La vue d'un document dans la fenêtre du programme.
 */
public class DocView extends AbstractDocView {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructeur.
     *
     * @param doc
     *            le document à représenter
     * @param resolution
     *            la résolution de l'écran, en points par pouce
     * @param listener
     *            l'écouteur de la souris et du clavier sur la vue
     * @param clipping
     *            le découpage du document
     */
    public DocView(final Document doc, final double resolution, final IsClientListener listener,
            final Clipping clipping) {
        super(doc, resolution, listener, clipping);
    }

    /**
     * Le programme n'affiche pas d'aide par la vue.
     *
     * @param help
     *            le texte d'aide
     */
    @Override
    public void printAction(final String help) {
        // Rien à faire
    }
}
