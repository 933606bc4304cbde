package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.ellipse.Ellipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads ellipse.
 */
final class XmlEllipse {
	
	/**
	 *	Sets tag.
	 */
	private static final String ANGLE = "angle";

	/**
	 *	Sets tag.
	 */
	private static final String CENTER = "center";

	/**
	 *	Sets tag.
	 */
	private static final String RADIUS_1 = "radius-1";

	/**
	 *	Sets tag.
	 */
	private static final String RADIUS_2 = "radius-2";

	/**
	 *	Default constructor.
	 */
	private XmlEllipse() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads ellipse.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of points.
	 *	@param	listLines	Represent line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents ellipse.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	@Nullable
	static Ellipse2DDesign loadEllipseDesign(final Element element, final List<Point2DDesign> points,
			final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		final Ellipse2DDesign ret;
		ret = null;

		// Attributes are read in this order, and the first missing or malformed one throws before
		// later ones are checked.
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			// rank-print defaults to 0 and never throws. Bad text only adds messages.
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			// An absent color leaves null, which is passed on to setColor.
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads radius 1.	*/
			final double r1;
			// radius-1, radius-2 and angle are required doubles with no default.
			r1 = LoaderXmlUtils.loadDouble(element, XmlEllipse.RADIUS_1, messages);
			/*	Loads radius 2.	*/
			final double r2;
			r2 = LoaderXmlUtils.loadDouble(element, XmlEllipse.RADIUS_2, messages);
			/*	Loads angle.	*/
			final double angle;
			angle = LoaderXmlUtils.loadDouble(element, XmlEllipse.ANGLE, messages);
			/*	Loads point of center.	*/
			final Point2DDesign center;
			// center is a 1-based index into points, so "1" selects the first point.
			center = XmlDesign.loadPoint(element, XmlEllipse.CENTER, points, messages);
			/*	Creates ellipse.	*/
			final Ellipse2D ellipse;
			ellipse = new Ellipse2D(center.getPoint(), r1, r2, angle);
			/*	Creates ellipse with design.	*/
			final Ellipse2DDesign ellipseDesign;
			ellipseDesign = new Ellipse2DDesign(ellipse, line);
			/*	Sets information.	*/
			ellipseDesign.setColor(color);
			ellipseDesign.setRank(rank);
			/*	Sets elements.		*/
			center.addElement(ellipseDesign);
			return ellipseDesign;
		} catch(ElementBadDefinedtException e) {
			// NeverHappendException is unchecked, since only LoadXmlFileException is declared.
			throw new NeverHappendException(e);
		} catch(NotPossibleException e) {
			final String message;
			message = AbstractTranslation.getInstance().translateStr("L’ellipse est définie comme nulle.");
			// Prepended so this error leads messages; the same text becomes the exception message.
			messages.add(0, message);
			throw new LoadXmlFileException(message, e);
		}
	}
	
}
