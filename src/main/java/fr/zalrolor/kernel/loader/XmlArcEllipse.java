package fr.zalrolor.kernel.loader;

import fr.zalrolor.arcellipse.ArcEllipse2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads arc of ellipse.
 */
final class XmlArcEllipse {

	/**
	 *	Sets tag with value angle.
	 */
	private static final String ANGLE = "angle";

	/**
	 *	Sets tag with value center.
	 */
	private static final String CENTER = "center";

	/**
	 *	See value in translation files. </br>
	 *	Sets error message.
	 */
	private static final String ERROR
		= AbstractTranslation.getInstance().translateStr("L’arc d’ellipse est défini comme nul.");

	/**
	 *	Sets tag with value point-1.
	 */
	private static final String POINT_1 = "point-1";

	/**
	 *	Sets tag with value point-2.
	 */
	private static final String POINT_2 = "point-2";

	/**
	 *	Sets tag with value radius-1.
	 */
	private static final String RADIUS_1 = "radius-1";

	/**
	 *	Sets tag with value radius-2.
	 */
	private static final String RADIUS_2 = "radius-2";

	/**
	 *	Default constructor.
	 */
	private XmlArcEllipse() { //NOPMD
		//Nothing to do.
	}

	/**
	 *	Loads arc of ellipse.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of point.
	 *	@param	listLines	Represents list of line.
	 *	@param	messages	Represents list of message.
	 *	@return	Returns arc of ellipse design.
	 *	@throws	LoadXmlFileException	Throws error on loading XML file.
	 */
	static ArcEllipse2DDesign loadArcEllipseDesign(final Element element,
			final List<Point2DDesign> points, final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		final ArcEllipse2DDesign ret;
		ret = null;

		// Attributes are read in this order, and the first missing or malformed one throws before
		// later ones are checked.
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			// rank-print is optional: absent gives 0, and bad text only adds messages.
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			// An absent color yields null, which is passed on to setColor.
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads radius 1.	*/
			final double r1;
			// radius-1, radius-2 and angle are all required doubles with no default.
			r1 = LoaderXmlUtils.loadDouble(element, XmlArcEllipse.RADIUS_1, messages);
			/*	Loads radius 2.	*/
			final double r2;
			r2 = LoaderXmlUtils.loadDouble(element, XmlArcEllipse.RADIUS_2, messages);
			/*	Loads angle.	*/
			final double angle;
			angle = LoaderXmlUtils.loadDouble(element, XmlArcEllipse.ANGLE, messages);
			/*	Loads point of center.	*/
			final Point2DDesign center;
			// center, point-1 and point-2 are 1-based indexes into points, so "1" selects the
			// first point.
			center = XmlDesign.loadPoint(element, XmlArcEllipse.CENTER, points, messages);
			/*	Loads first point.		*/
			final Point2DDesign point1;
			point1 = XmlDesign.loadPoint(element, XmlArcEllipse.POINT_1, points, messages);
			/*	Loads second point.		*/
			final Point2DDesign point2;
			point2 = XmlDesign.loadPoint(element, XmlArcEllipse.POINT_2, points, messages);
			/*	Creates arc ellipse.	*/
			final ArcEllipse2D arcEllipse;
			arcEllipse = new ArcEllipse2D(center.getPoint(), r1, r2, point1.getPoint(), point2.getPoint(), angle);
			/*	Creates arc ellipse with design.	*/
			final ArcEllipse2DDesign arcEllipseDesign;
			arcEllipseDesign = new ArcEllipse2DDesign(arcEllipse, line);
			/*	Sets information.	*/
			arcEllipseDesign.setColor(color);
			// If construction above throws, no point gets linked to the arc.
			arcEllipseDesign.setRank(rank);
			/*	Sets elements.		*/
			center.addElement(arcEllipseDesign);
			point1.addElement(arcEllipseDesign);
			point2.addElement(arcEllipseDesign);
			return arcEllipseDesign;
		} catch(ElementBadDefinedtException e) {
			// NeverHappendException is unchecked, since only LoadXmlFileException is declared.
			throw new NeverHappendException(e);
		} catch(NotPossibleException e) {
			final String message;
			message = ERROR;
			// Prepended so this error leads messages, with the cause kept on the exception.
			messages.add(0, message);
			throw new LoadXmlFileException(message, e);
		}
	}

}
