package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.translation.AbstractTranslation;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads values of a document.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = {"PRMC_POSSIBLY_REDUNDANT_METHOD_CALLS"})
public final class LoaderXmlUtils {
	
	/**
	 *	See value in translation files.
	 */
	private static final String ATT_NOT_DEFINE = AbstractTranslation.getInstance().translateStr("L’attribut [{0}] n’est pas défini.");
	
	/**
	 *	See value in translation files.
	 */
	private static final String NUMBER = AbstractTranslation.getInstance().translateStr("La chaîne de caractères [{0}] ne représente pas un nombre.");
	
	/**
	 *	See value in translation files.
	 */
	private static final String VALUE_NOT_DEFINE = AbstractTranslation.getInstance().translateStr("La valeur [{0}] n’est pas définie.");
	
	/**
	 *	String represents a boolean with value to True. 
	 */
	private static final String TRUE = "True";
	
	/**
	 *	String represents a boolean with value to False. 
	 */
	private static final String FALSE = "False";
	
	/**
	 *	Default constructor.
	 */
	private LoaderXmlUtils() { //NOPMD
		// Nothing to do.
	}
	
	/**
	 *	Loads double.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns double.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	public static double loadDouble(final Element element, final String att, final List<String> messages) throws LoadXmlFileException {
		// Both parse steps share one catch. loadString's own LoadXmlFileException for an absent or
		// empty attribute passes straight through.
		double ret = 0;
		String str = "";
		try {
			str = loadString(element, att, messages);
			// Double.parseDouble trims surrounding whitespace and also accepts forms such as
			// "1e3", "NaN" or "Infinity".
			ret = Double.parseDouble(str);
		} catch(NumberFormatException e) {
			String message;
			// str always holds the attribute text here, because loadString has returned before
			// parsing fails. This message goes into the exception only, not into messages.
			message = MessageFormat.format(NUMBER, str);			
			throw new LoadXmlFileException(message, e);
		}
		return ret;
	}
	
	/**
	 *	Loads integer.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns integer.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	public static int loadInteger(final Element element, final String att, final List<String> messages) throws LoadXmlFileException {
		int ret = 0;
		String str = "";
		try {
			str = loadString(element, att, messages);
			// Integer.parseInt takes no whitespace or decimals: " 3" and "3.0" both fail, while
			// "-3" and "+3" pass.
			ret = Integer.parseInt(str);
		} catch(NumberFormatException e) {
			String message;
			message = MessageFormat.format(NUMBER, str);			
			throw new LoadXmlFileException(message, e);
		}
		return ret;
	}
	
	/**
	 *	Loads string.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns string.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	@Nullable
    public static String loadString(final Element element, final String att, final List<String> messages) throws LoadXmlFileException {
		final String ret;
		
		// DOM getAttribute gives an empty string for an absent attribute, so absent and empty are
		// rejected alike.
		ret = element.getAttribute(att);
		if(ret.isEmpty()) {
			final String message;
			message = MessageFormat.format(ATT_NOT_DEFINE, att);
			// Appended at the end of messages, whereas loadBoolean and loadColor insert at index
			// 0.
			messages.add(message);
			throw new LoadXmlFileException(message);
		}
		return ret;
	}
	
	/**
	 *	Loads string, but empty string is possible.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@return	Returns string.
	 */
	@Nullable
	public static String loadStringEmptyIsPossible(final Element element, final String att) {
		final String ret;
		
		// Absent and empty attributes both come back as an empty string, and nothing is reported.
		ret = element.getAttribute(att);
		return ret;
	}
	
	/**
	 *	Loads boolean.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns boolean.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	static boolean loadBoolean(final Element element, final String att, final List<String> messages) throws LoadXmlFileException {
		String message;
		final boolean ret;
		int pos = 0;
		String str = null;

		str = element.getAttribute(att);
		if(str.isEmpty()) {
			message = MessageFormat.format(ATT_NOT_DEFINE, att);
			// Inserted at index 0, so the most recent error leads the list.
			messages.add(pos, message);
			throw new LoadXmlFileException(message);
		}		
		// The comparison ignores case: "true", "TRUE" and "True" all pass, while "1" or "yes" fall
		// to the error branch.
		if(LoaderXmlUtils.TRUE.equalsIgnoreCase(str)) {
			ret = true;
		} else if(LoaderXmlUtils.FALSE.equalsIgnoreCase(str)) {
			ret = false;
		} else {
			message = MessageFormat.format(VALUE_NOT_DEFINE, str);
			messages.add(pos, message);
			throw new LoadXmlFileException(message);
		}
		
		return ret;
	}
	
	/**
	 *	Loads boolean with default value.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	init		Value for initialization.
	 *	@return	Returns true or false.
	 */
	static boolean loadBooleanDefault(final Element element, final String att, final boolean init) {
		final boolean ret;
		final String str;
		boolean temp = init;

		// Absent, empty or unrecognized values keep init and add no message. The two tests can
		// never both match.
		str = element.getAttribute(att);
		if(str.equalsIgnoreCase(LoaderXmlUtils.TRUE)) {
			temp = true;
		}
		if(str.equalsIgnoreCase(LoaderXmlUtils.FALSE)) {
			temp = false;
		}
		ret = temp;
		return ret;
	}
	
	/**
	 *	Loads color.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns color
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	static Color loadColor(final Element element, final String att, final List<String> messages) throws LoadXmlFileException {
		Color color = null;
		String str = null;

		try {
			str = element.getAttribute(att);
			// An absent or empty attribute yields a null color without error.
			if(!str.isEmpty()) {
				// A component below 0 or above 255 makes Color throw IllegalArgumentException,
				// which this catch does not take.
				color = LoaderXmlUtils.getStringToColor(str);
			}
		} catch(NumberFormatException e) {
			final int pos = 0;
			final String message;
			message = MessageFormat.format(AbstractTranslation.getInstance().translateStr(
					"La chaîne de caractères [{0}] ne représente pas une couleur."), str);
			messages.add(pos, message);
			throw new LoadXmlFileException(message, e);
		}
		
		return color;
	}
	
	/**
	 *	Loads integer with default value.
	 *	@param	element	Represents node.
	 *	@param	att	Represents attribute.
	 *	@param	def		Default value.
	 *	@param	messages	Represents list of messages.
	 *	@return	Returns integer.
	 */
	static int loadInteger(final Element element, final String att, final int def, final List<String> messages) {
		int ret = def;
		String str = "";
		try {
			str = LoaderXmlUtils.loadStringEmptyIsPossible(element, att);
			// An empty attribute keeps def silently. Only unparsable text is reported.
			if(!str.isEmpty()) {
				ret = Integer.parseInt(str);
			}
		} catch(NumberFormatException e) {
			final String message;
			String info;
			// A parse failure does not throw: def is returned and two messages are appended. For
			// "abc" on rank-print with def 0, the second message names rank-print and 0.
			message = MessageFormat.format(NUMBER, str);
			info = AbstractTranslation.getInstance().translateStr("L’attribut [");
			info += att;
			info += AbstractTranslation.getInstance().translateStr("] a été initialisé à la valeur ");
			info += def;
			messages.add(message);
			messages.add(info);
		}
		return ret;
	}
	
	/**
	 *	Changes red, green and blue color into color. <br>
	 *	For example, [220,153, 56] represents indeed the color orange. <br>
	 *	
	 *	@param	str	Represents a red, green and blue color on the structure 000;000;000. 
	 *	@return	Returns color object.
	 */
	private static Color getStringToColor(final String str) {
		// Each channel needs exactly three digits plus one separator. For example, "220;153;056"
		// gives (220, 153, 56), while "220;153;56" has length 10 and is rejected.
		if(str.length() != 11) {
			throw new NumberFormatException();
		}
		/*	Get red color.	*/
		final char c1;
		final char c2;
		final char c3;
		final int red;
		{
			String r1 = null;
			String r2 = null;
			int r3;
			c1 = str.charAt(0);
			c2 = str.charAt(1);
			c3 = str.charAt(2);
			
			r1 = "" + c1;
			r2 = r1 + c2;
			r3 = Integer.parseInt(r2 + c3);
			red = r3;
		}
		/*	Get green color.	*/
		final char c4;
		final char c5;
		final char c6;
		final int green;
		{
			String r1 = null;
			String r2 = null;
			int r3;
			// Indexes 3 and 7 are never read, so any character works as the separator there.
			c4 = str.charAt(4);
			c5 = str.charAt(5);
			c6 = str.charAt(6);
			
			r1 = "" + c4;
			r2 = r1 + c5;
			r3 = Integer.parseInt(r2 + c6);
			green = r3;
		}
		/*	Get blue color.		*/
		final char c7;
		final char c8;
		final char c9;
		final int blue;
		{
			String r1 = null;
			String r2 = null;
			int r3;
			c7 = str.charAt(8);
			c8 = str.charAt(9);
			c9 = str.charAt(10);
			
			r1 = "" + c7;
			r2 = r1 + c8;
			r3 = Integer.parseInt(r2 + c9);
			blue = r3;
		}
		final Color ret;
		ret = new Color(red, green, blue);		
		return ret;
	}

}
