package fr.zalrolor.kernel.loader;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.halfstraightline.HalfStraightLine2D;
import fr.zalrolor.kernel.data.ListLine;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.makers.StraightLine2DMaker;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.straightline.StraightLine2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads the straight elements: segment, straight line and half straight line.
 *	<br>
 *	A segment references its two points (point-1, point-2), a straight line and a half straight line
 *	reference their point (point-1) and give their angle (in radians) with the abscissa axis.
 */
final class XmlSegment {

	/**
	 *	Sets tag.
	 */
	private static final String ANGLE = "angle";

	/**
	 *	Sets tag.
	 */
	private static final String POINT_1 = "point-1";

	/**
	 *	Sets tag.
	 */
	private static final String POINT_2 = "point-2";

	/**
	 *	See value in translation files. </br>
	 *	Sets error message.
	 */
	private static final String ERROR
		= AbstractTranslation.getInstance().translateStr("Le segment n’est pas défini.");

	/**
	 *	Default constructor.
	 */
	private XmlSegment() { //NOPMD
		//Nothing to do.
	}

	/**
	 *	Loads half straight line design.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of points.
	 *	@param	listLines	Represents list of line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents half straight line design.
	 *	@throws	LoadXmlFileException	Throws exception on loading XML file.
	 */
	static HalfStraightLine2DDesign loadHalfStLineDesign(final Element element, final List<Point2DDesign> points,
			final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads angle.	*/
			final double angle;
			angle = LoaderXmlUtils.loadDouble(element, XmlSegment.ANGLE, messages);
			/*	Loads point of origin.	*/
			final Point2DDesign origin;
			origin = XmlDesign.loadPoint(element, XmlSegment.POINT_1, points, messages);
			final HalfStraightLine2D halfStraightLine;
			halfStraightLine = new HalfStraightLine2D(origin.getPoint(), new Vector2D(Math.cos(angle), Math.sin(angle)));
			final HalfStraightLine2DDesign halfStraightLineDesign;
			halfStraightLineDesign = new HalfStraightLine2DDesign(halfStraightLine, line);
			/*	Sets information.	*/
			halfStraightLineDesign.setColor(color);
			halfStraightLineDesign.setRank(rank);
			/*	Sets elements.		*/
			origin.addElement(halfStraightLineDesign);
			return halfStraightLineDesign;
		} catch(ElementBadDefinedtException | NullVector2DException e) {
			// A unit vector is never null.
			throw new NeverHappendException(e);
		}
	}

	/**
	 *	Loads segment design.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of points.
	 *	@param	listLines	Represents list of line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents segment design.
	 *	@throws	LoadXmlFileException	Throws exception on loading XML file, or when both ends are the same point.
	 */
	static Segment2DDesign loadSegmentDesign(final Element element, final List<Point2DDesign> points,
			final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads first point.		*/
			final Point2DDesign point1;
			point1 = XmlDesign.loadPoint(element, XmlSegment.POINT_1, points, messages);
			/*	Loads second point.		*/
			final Point2DDesign point2;
			point2 = XmlDesign.loadPoint(element, XmlSegment.POINT_2, points, messages);
			final Segment2D segment;
			segment = new Segment2D(point1.getPoint(), point2.getPoint());
			final Segment2DDesign segmentDesign;
			segmentDesign = new Segment2DDesign(segment, line);
			/*	Sets information.	*/
			segmentDesign.setColor(color);
			segmentDesign.setRank(rank);
			/*	Sets elements.		*/
			point1.addElement(segmentDesign);
			point2.addElement(segmentDesign);
			return segmentDesign;
		} catch(ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		} catch(NullVector2DException e) {
			messages.add(0, ERROR);
			throw new LoadXmlFileException(ERROR, e);
		}
	}

	/**
	 *	Loads straight line design.
	 *	@param	element	Represents element.
	 *	@param	points	Represents list of points.
	 *	@param	listLines	Represents list of line.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents straight line design.
	 *	@throws	LoadXmlFileException	Throws exception on loading XML file.
	 */
	static StraightLine2DDesign loadStLineDesign(final Element element, final List<Point2DDesign> points,
			final ListLine listLines, final List<String> messages) throws LoadXmlFileException {
		try {
			/*	Loads line.		*/
			final AbstractDefLine line;
			line = XmlDesign.loadDefinitionLine(element, listLines, messages);
			/*	Loads rank of print.	*/
			final int rank;
			rank = LoaderXmlUtils.loadInteger(element, XmlDesign.RANK_PRINT, 0, messages);
			/*	Loads color.	*/
			final Color color;
			color = LoaderXmlUtils.loadColor(element, XmlDesign.COLOR, messages);
			/*	Loads angle.	*/
			final double angle;
			angle = LoaderXmlUtils.loadDouble(element, XmlSegment.ANGLE, messages);
			/*	Loads point of reference.	*/
			final Point2DDesign reference;
			reference = XmlDesign.loadPoint(element, XmlSegment.POINT_1, points, messages);
			final StraightLine2D straightLine;
			straightLine = StraightLine2DMaker.makeStraightLine(reference.getPoint(), angle);
			final StraightLine2DDesign straightLineDesign;
			straightLineDesign = new StraightLine2DDesign(straightLine, line);
			/*	Sets information.	*/
			straightLineDesign.setColor(color);
			straightLineDesign.setRank(rank);
			/*	Sets elements.		*/
			reference.addElement(straightLineDesign);
			return straightLineDesign;
		} catch(ElementBadDefinedtException e) {
			throw new NeverHappendException(e);
		}
	}

}
