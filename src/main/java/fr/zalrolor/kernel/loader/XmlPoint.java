package fr.zalrolor.kernel.loader;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.point.Point2D;

import java.util.List;

import org.w3c.dom.Element;

/**
 *	This class loads point.
 */
final class XmlPoint {

	/**
	 *	Sets tag.
	 */
	private static final String X = "x";

	/**
	 *	Sets tag.
	 */
	private static final String Y = "y";
	
	/**
	 *	Default constructor.
	 */
	private XmlPoint() { //NOPMD
		//Nothing to do.
	}
	
	/**
	 *	Loads point.
	 *	@param	element	Represents element.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents point.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	@Nullable
	static Point2DDesign loadPointDesign(final Element element, final List<String> messages) throws LoadXmlFileException {
		final Point2DDesign ret;
		/*	Loads point.	*/
		final Point2D point;
		// Any missing or malformed x, y or index attribute throws before a design is created.
		point = XmlPoint.loadPoint(element, messages);
		/*	Creates point.		*/
		ret = new Point2DDesign(point);
		return ret;
	}
	
	/**
	 *	Loads point.
	 *	@param	element	Represents element.
	 *	@param	messages	Represents list of message.
	 *	@return	Represents point.
	 *	@throws	LoadXmlFileException	Throws exception with loading XML file.
	 */
	private static Point2D loadPoint(final Element element, final List<String> messages) throws LoadXmlFileException {
		/*	Loads x-coordinates.	*/
		final double x;
		x = LoaderXmlUtils.loadDouble(element, XmlPoint.X, messages);
		/*	Loads y-coordinates.	*/
		final double y;
		y = LoaderXmlUtils.loadDouble(element, XmlPoint.Y, messages);
		/*	Loads index.		*/
		final int index;
		// index is required here. XmlDesign.loadPoint finds points by their position in the list,
		// not by this value.
		index = LoaderXmlUtils.loadInteger(element, "index", messages);
		final Point2D ret;
		// Coordinates are stored as parsed: x="2.5" and y="-1" give (2.5, -1.0).
		ret = new Point2D(x, y);
		ret.setIndex(index);
		return ret;
	}
	
	
}
