package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads design.
 */
final class XmlDesign {
	
	/**
	 *	Sets tag.
	 */
	static final String COLOR = "color";

	/**
	 *	Sets tag.
	 */
	static final String RANK_PRINT = "rank-print";
	
	/**
	 *	Sets tag.
	 */
	private static final String DEFINITION_LINE = "definition-line";

	/**
	 *	Sets tag.
	 */
	private static final String POINT = "point";
	
	/**
	 *	Default constructor.
	 */
	private XmlDesign() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads definition line.
	 *	@param	element	Represents XML information.
	 *	@param	listLine	Represents line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents definition line.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	@Nullable
	static AbstractDefLine loadDefinitionLine(final Element element, final ListLine listLine, final List<String> messages)
			throws LoadXmlFileException {
		/*	Loads element.	*/
		final String str;
		// Absent and empty both give an empty string, which takes the not-filled branch below.
		str = element.getAttribute(XmlDesign.DEFINITION_LINE);
		/*	Loads translation instance.		*/
		final AbstractTranslation translation;
		translation = AbstractTranslation.getInstance();
		final AbstractDefLine ret;
		if(!str.isEmpty()) {
			/*	Loaded element exists.	*/
			ret = listLine.getLine(str);
			if(ret != null) {
				return ret;
			} else {
				final String pos;
				String es = translation.translateStr("La valeur [");
				es += str;
				es += translation.translateStr("] de l’attribut [");
				es += XmlDesign.DEFINITION_LINE;
				es += translation.translateStr("] n’est pas définie.");
				pos = es;
				// Every failure is prepended to messages and then thrown, so this method never
				// returns null.
				messages.add(0, pos);
				throw new LoadXmlFileException(pos);
			}
		} else {
			final  String pos;
			String es = translation.translateStr("L’attribut [") + XmlDesign.DEFINITION_LINE;
			es += translation.translateStr("] n’est pas renseigné.");
			pos = es;
			messages.add(0, pos);
			throw new LoadXmlFileException(pos);
		}
	}
	
	/**
	 *	Loads point information.
	 *	@param	element	Represents XML information.
	 *	@param	att	Represents attribute.
	 *	@param	points	Represents list of point.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents point.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	static Point2DDesign loadPoint(final Element element, final String att, final List<Point2DDesign> points,
			final List<String> messages) throws LoadXmlFileException {
		/*	Loads element.	*/
		final String str;
		str = element.getAttribute(att);
		if(!str.isEmpty()) {
			/*	Loads element.	*/
			try {
				/*	Loads index of point.	*/
				final int index;
				// The value is a 1-based index: "1" selects points.get(0), and with 5 points both
				// "0" and "6" are rejected. Non-integers such as "1.5" reach the
				// NumberFormatException catch.
				index = Integer.parseInt(str);
				if(index <= 0 || index > points.size()) {
					final String pos;
					pos = AbstractTranslation.getInstance().translateStr("Le point d’index [")
							+ str + AbstractTranslation.getInstance().translateStr("] ne fait pas partie de la liste de points.");
					messages.add(0, pos);
					throw new LoadXmlFileException(pos);
				} else {
					final Point2DDesign ret;
					ret = points.get(index - 1);
					// A null entry in points is reported separately from an out-of-range index.
					if(ret == null) {
						final String pos;
						pos = AbstractTranslation.getInstance().translateStr("Le point d’index [")
								+ str + AbstractTranslation.getInstance().translateStr("] n’est pas défini.");
						messages.add(0, pos);
						throw new LoadXmlFileException(pos);
					}
					return ret;
				}
			} catch(NumberFormatException e) {
				final String pos;
				pos = AbstractTranslation.getInstance().translateStr("La chaîne de caractères [") + str
						+ AbstractTranslation.getInstance().translateStr("] ne représente pas un nombre entier.");
				messages.add(0, pos);
				throw new LoadXmlFileException(pos, e);
			}
		} else {
			// Absent and empty attributes both land here.
			final String pos;
			pos = AbstractTranslation.getInstance().translateStr("L’attribut [") + XmlDesign.POINT
					+ AbstractTranslation.getInstance().translateStr("] n’est pas défini.");
			messages.add(0, pos);
			throw new LoadXmlFileException(pos);
		}
	}

}
