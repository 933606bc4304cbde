package fr.zalrolor.kernel.view;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Gestion du filtre de selection des fichiers.
 */
abstract public class AbstractZalroLorFileFilter extends FileFilter {

	/**
	 * Extension du fichier a sauvegarder.
	 */
	private String ext;

	/**
	 * Description du filtre de fichiers.
	 */
	private String description;

	/**
	 * Composant graphique de gestion du mode d'execution Preview/ View.
	 */
	private AbstractViewerPanel viewer;

	/*
	 * (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE")
	public boolean accept(final File f) {
		// While ext is null nothing is accepted, directories included. Otherwise directories
		// always pass and files need a case-sensitive suffix match.
		return (f != null) && (getExt() != null) && (f.getName() != null)
		&& (f.getName().endsWith(getExt()) || f.isDirectory());
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * @return the ext
	 */
	public String getExtension() {
		return getExt();
	}

	/**
	 * @return the viewer
	 */
	public AbstractViewerPanel getViewerPanel() {
		return getViewer();
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(final String ext) {
		this.ext = ext;
	}

	/**
	 * @param viewer the viewer to set
	 */
	public void setViewer(final AbstractViewerPanel viewer) {
		this.viewer = viewer;
	}

	/**
	 * @param f le fichier gere
	 * @return le fichier avec l'exstension mise a jour
	 */
	public File treatExtension(final File f) {
		return treatExtension(f, ext);
	}

	/**
	 * @param nameIn le nom du fichier a gerer
	 * @return le fichier avec l'exstension mise a jour
	 */
	@Nullable
	public final File treatExtension(final String nameIn) {
		return treatExtFile(nameIn, getExt());
	}

	/**
	 * @return the ext
	 */
	private String getExt() {
		return ext;
	}

	/**
	 * @return the viewer
	 */
	private AbstractViewerPanel getViewer() {
		return viewer;
	}

	/**
	 * @param f le fichier gere
	 * @param ext l'extension a traiter
	 * @return le fichier traite
	 */
	static File treatExtension(final File f, final String ext) {
		// Keeps the parent directory and replaces only the name.
		return new File(f.getParentFile(), treatExtension(f.getName(), ext));
	}

	/**
	 * @param nameIn le nom du fichier a traiter
	 * @param ext l'extension a traiter
	 * @return le nom du fichier considere
	 */
	private static String treatExtension(final String nameIn, final String ext) {
		// Keeps the name up to its first dot and appends ext as given, so ext must carry its own
		// dot. For example, "plan.v2.txt" with ".xml" gives "plan.xml", and "plan" gives
		// "plan.xml". A null ext appends "null".
		final String fileName = nameIn;
		final int length = fileName.length();
		final char[] car = new char[length];
		final StringBuffer buf = new StringBuffer(length);
		fileName.getChars(0, length, car, 0);

		for (int i = 0; (i < length) && (car[i] != '.'); i++) {
			buf.append(car[i]);
		}
		buf.append(ext);
		return buf.toString();
	}

	/**
	 * Prise en compte de l'extension du fichier (trace SWING).
	 * @param nameIn le nom du fichier a determiner
	 * @param ext extension du fichier
	 * @return le fichier avec l'extension fixee
	 */
	@Nullable
	private static File treatExtFile(final String nameIn, final String ext) {
		// The whole string is cut at its first dot, directory parts included. For example,
		// "dir.v1/plan.txt" with ".xml" gives "dir.xml".
		final String name = treatExtName(nameIn, ext);
		return new File(name);
	}

	/**
	 * Prise en compte de l'extension du fichier (trace SWING).
	 * @param nameIn le nom du fichier a determiner
	 * @param ext extension du fichier
	 * @return le fichier avec l'extension fixee
	 */
	@Nullable
	private static String treatExtName(final String nameIn, final String ext) {
		final String fileName = nameIn;
		final int length = fileName.length();
		final char[] car = new char[length];
		final StringBuilder buf = new StringBuilder(length);
		fileName.getChars(0, length, car, 0);

		for (int i = 0; (i < length) && (car[i] != '.'); i++) {
			buf.append(car[i]);
		}
		buf.append(ext);
		return buf.toString();
	}
}
