package fr.zalrolor.kernel.data;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * the document formats, by name
 */
public final class DocFormatList extends HashMap<String, SizeDocument> {
	/**
	 * new format
	 */
	public DocFormatList() {
		super();
		// The A4 to A0 formats go through addFormat, so a format equal to one already stored is
		// not added.
		addFormat(SizeDocument.FORMAT_A4);
		addFormat(SizeDocument.FORMAT_A3);
		addFormat(SizeDocument.FORMAT_A2);
		addFormat(SizeDocument.FORMAT_A1);
		addFormat(SizeDocument.FORMAT_A0);
	}
	
	/**
	 * 
	 * @param listFormat new set with format 
	 */
	public DocFormatList(final List<SizeDocument> listFormat) {
		super();
		for (final SizeDocument format : listFormat) {
			addFormat(format);
		}
	}
	
	/**
	 * add a new document format
	 * @param newFormat new format
	 * @return 	null if error, initial format if new format already exist
	 */
	@Nullable
	public SizeDocument addFormat(final SizeDocument newFormat) {
		final String name = newFormat.getName();
		// A name that is already registered is refused with null, even if its size differs.
		final SizeDocument tmpFormat = super.get(name);
		// if the name exists, do not put the format
		if (tmpFormat != null) {
			return null;
		}
		// Returns newFormat when it was stored, or the stored equal format when it was refused.
		return treatFormat(newFormat, name);
	}
	
	/**
	 * delete the seized document format
	 * @param nameFormat name format
	 */
	public void deleteFormat(final String nameFormat) {
		// Removing an unknown name does nothing.
		super.remove(nameFormat);
	}
	
	/**
	 * return the size of document
	 * @param name name of the document
	 * @return  the size of document
	 */
	@Nullable
	public SizeDocument getFormat(final String name) {
		return super.get(name);
	}
	
	/**
	 * return the list of name
	 * @return the sorted format name list or null
	 */
	@Nullable
	public List<String> getListFormatName() {
		// A sorted copy: changing it leaves the map unchanged.
		final List<String> liste = new ArrayList<>();
		liste.addAll(super.keySet());
		Collections.sort(liste);
		return liste;
	}
	
	/**
	 * treat the format
	 * @param newFormat the new format
	 * @param name the format name
	 * @return the already registered equal format, or the new format
	 */
	@Nullable
	private SizeDocument treatFormat(final SizeDocument newFormat, final String name) {
		// on verifie si il designe le meme format
		// on parcourt tous les formats enregistrés
		final Iterator<SizeDocument> it = super.values().iterator();
		// Linear scan: a format equal to a stored one under another name is not stored again.
		while (it.hasNext()) {
			final SizeDocument compare = it.next();
			// si il designe le meme format deja enregistré
			if (compare.equals(newFormat)) {
				// on refuse de l 'inscrire, on indique qu 'il est deja existant
				return compare;
			}
		}
		super.put(name, newFormat);
		return newFormat;
	}

	private static final long serialVersionUID = 1L;
}
