package fr.zalrolor.app;

import fr.zalrolor.kernel.view.AbstractViewerPanel;
import fr.zalrolor.kernel.view.AbstractZalroLorFileFilter;

import java.io.File;

/**
 * Le filtre des sélecteurs de fichiers du programme : une extension (point compris, par exemple « .ddf »), sa
 * description et, pour l'ouverture d'un dessin, le panneau d'aperçu du fichier choisi.
 */
public class ZalroLorFileFilter extends AbstractZalroLorFileFilter {

    /**
     * Constructeur d'un filtre sans aperçu.
     *
     * @param extension
     *            l'extension des fichiers acceptés, point compris
     * @param description
     *            la description montrée par le sélecteur
     */
    public ZalroLorFileFilter(final String extension, final String description) {
        this(extension, description, null);
    }

    /**
     * Constructeur.
     *
     * @param extension
     *            l'extension des fichiers acceptés, point compris
     * @param description
     *            la description montrée par le sélecteur
     * @param viewer
     *            le panneau d'aperçu du fichier choisi, ou null
     */
    public ZalroLorFileFilter(final String extension, final String description, final AbstractViewerPanel viewer) {
        super();
        setExt(extension);
        setDescription(description);
        setViewer(viewer);
    }

    /**
     * Le fichier avec l'extension du filtre : un nom qui la porte déjà est gardé, sinon le noyau la met à la place de
     * celle du nom.
     *
     * @param file
     *            le fichier choisi
     * @return le fichier avec l'extension du filtre
     */
    @Override
    public File treatExtension(final File file) {
        return file.getName().endsWith(getExtension()) ? file : super.treatExtension(file);
    }
}
