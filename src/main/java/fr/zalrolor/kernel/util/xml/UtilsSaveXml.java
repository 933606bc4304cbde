/*
 * Formats a colour as three zero-padded, three-digit decimal components (red, green, blue) joined
 * by dots, for XML serialization.
 */
package fr.zalrolor.kernel.util.xml;

import edu.umd.cs.findbugs.annotations.Nullable;

import java.awt.Color;

/**
 * Utilitaires pour la gestion de la serialization XML.
 */
public final class UtilsSaveXml {

	private static final char SEPARATOR = '.';

	private static final String MASK = "000";

	private UtilsSaveXml() {
	}

	@Nullable
	public static String formatColorToString(final Color cp) {
		final String red;
		final String green;
		final String blue;
		
		if (cp != null) {
			red = MASK + cp.getRed();
			green = MASK + cp.getGreen();
			blue = MASK + cp.getBlue();

		    // Prefixing "000" and keeping the last three characters pads each value: Color(7, 128,
		    // 255) gives "007.128.255".
		    final String red2 = red.substring(red.length() - MASK.length(), red.length());
		    final String green2 = green.substring(green.length() - MASK.length(), green.length());
		    final String blue2 = blue.substring(blue.length() - MASK.length(), blue.length());
			
			return red2 + SEPARATOR + green2 + SEPARATOR + blue2;
		} else {
			// A null colour yields an empty string, not null.
			return "";
		}
	}
}
