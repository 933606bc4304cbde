package fr.zalrolor.kernel.loader;

import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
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
 *	This class loads arc of circle.
 */
final class XmlArcCircle {
	
	/**
	 *	Sets tag.
	 */
	private static final String CENTER = "center";
	
	/**
	 *	See value in translation files. </br>
	 *	Sets error message.
	 */
	private static final String ERROR
		= AbstractTranslation.getInstance().translateStr("L’arc de cercle est défini comme nul.");
	
	/**
	 *	Sets tag.
	 */
	private static final String POINT_1 = "point-1";
	
	/**
	 *	Sets tag.
	 */
	private static final String POINT_2 = "point-2";
	
	/**
	 *	Sets tag.
	 */
	private static final String RADIUS = "radius";

	/**
	 *	Default constructor.
	 */
	private XmlArcCircle() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads arc of circle design.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of points.
	 *	@param	listLines	Represents list of line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents arc of circle design.
	 *	@throws	LoadXmlFileException	Throws exception on loading XML file.
	 */
	static ArcCircle2DDesign loadArcCircleDesign(final Element element, final List<Point2DDesign> points, final ListLine listLines,
			final List<String> messages) throws LoadXmlFileException {
		final ArcCircle2DDesign ret;
		ret = null;
		
		// Attributes are read in this order, and the first missing or malformed one throws before
		// later ones are checked.
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			// rank-print is optional: absent means 0, and bad text only adds messages.
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			// color is optional and may be null here.
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads radius.	*/
			final double radius;
			radius = LoaderXmlUtils.loadDouble(element, XmlArcCircle.RADIUS, messages);
			/*	Loads point of center.	*/
			final Point2DDesign center;
			// center, point-1 and point-2 are 1-based indexes into points, resolved by
			// XmlDesign.loadPoint.
			center = XmlDesign.loadPoint(element, XmlArcCircle.CENTER, points, messages);
			/*	Loads first point.		*/
			final Point2DDesign point1;
			point1 = XmlDesign.loadPoint(element, XmlArcCircle.POINT_1, points, messages);
			/*	Loads second point.		*/
			final Point2DDesign point2;
			point2 = XmlDesign.loadPoint(element, XmlArcCircle.POINT_2, points, messages);
			final ArcCircle2D arcCircle;
			arcCircle = new ArcCircle2D(center.getPoint(), radius, point1.getPoint(), point2.getPoint());
			final ArcCircle2DDesign arcCircleDesign;
			arcCircleDesign = new ArcCircle2DDesign(arcCircle, line);
			/*	Sets information.	*/
			arcCircleDesign.setColor(color);
			// If construction above throws, no point gets linked to the arc.
			arcCircleDesign.setRank(rank);
			/*	Sets elements.		*/
			center.addElement(arcCircleDesign);
			point1.addElement(arcCircleDesign);
			point2.addElement(arcCircleDesign);
			return arcCircleDesign;
		} catch(ElementBadDefinedtException e) {
			// NeverHappendException is unchecked, since the method declares only
			// LoadXmlFileException.
			throw new NeverHappendException(e);
		} catch(NotPossibleException e) {
			final String message;
			message = ERROR;
			// A NotPossibleException from any step puts ERROR at the front of messages and is
			// rethrown as the cause.
			messages.add(0, message);
			throw new LoadXmlFileException(message, e);
		}
	}
	
}
