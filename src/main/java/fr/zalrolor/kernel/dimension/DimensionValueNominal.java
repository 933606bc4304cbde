package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.actionlistener.dimension.IndicatorColor;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.StrokePool;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.makers.Point2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Measure a size by a dimension
 */
public class DimensionValueNominal extends AbstractDimensionValue {

	/**
	 * Version
	 */
	private static final long serialVersionUID = 8533474194073153828L;

	/**
	 * Constructor
	 * 
	 * @param ctrl document controller
	 * @param _avant dimension value
	 * @param _parent parent dimension
	 * @param _ptLeft left point
	 * @param _ptRight right point
	 * @param _decoLeft left decoration
	 * @param _decoRight right decoration
	 * @param _angle angle dimension
	 * @param _dessin design dimension
	 * @param _val example 56,2
	 * @throws ExceptionDimensionImpossible the dimension cannot be built
	 */
	public DimensionValueNominal(AbstractDocCtrl ctrl, AbstractDimensionValue _avant, DimensionStraight2DDesign _parent, Point2D _ptLeft, Point2D _ptRight, AbstractDecoration _decoLeft, AbstractDecoration _decoRight, double _angle, Design _dessin, Value _val)
			throws ExceptionDimensionImpossible {
		// make sets the geometry and texts first; update then needs ctrl to add the document unit
		// and redo the layout.
		super(_avant);
		make(_parent, _ptLeft, _ptRight, _decoLeft, _decoRight, _angle, _dessin, _val);
		update(ctrl);
	}

	/**
	 * Constructor<br>
	 * <br>
	 * For creation<br>
	 * 
	 * @param ctrl document controller
	 * @param _parent parent dimension
	 * @param _ptLeft left point
	 * @param _ptRight right point
	 * @param _decoLeft left decoration
	 * @param _decoRight right decoration
	 * @param _angle angle dimension
	 * @param _dessin design dimension
	 * @param _val example 56,2
	 * @throws ExceptionDimensionImpossible the dimension cannot be built
	 */
	public DimensionValueNominal(AbstractDocCtrl ctrl, DimensionStraight2DDesign _parent, Point2D _ptLeft, Point2D _ptRight, AbstractDecoration _decoLeft,
			AbstractDecoration _decoRight, double _angle, Design _dessin, Value _val) throws ExceptionDimensionImpossible {
		super(_ptLeft, _ptRight);
		make(_parent, _ptLeft, _ptRight, _decoLeft, _decoRight, _angle, _dessin, _val);
		update(ctrl);
	}

	private DimensionValueNominal(DimensionValueNominal _nominal) {
		super(_nominal);
	}

	@Nullable
	@Override
	public DimensionValueNominal clone() {
		// The texts are cloned so that editing the copy leaves this dimension's texts unchanged.
		// The selection is cleared because it would still refer to this instance's texts.
		final DimensionValueNominal _ret = (DimensionValueNominal) super.clone();
		_ret.setAngle(getAngle());
		_ret.setPtLeft(getPtLeft());
		_ret.setPtRight(getPtRight());
		_ret.setSelect(null);
		_ret.setValueBefore(getValueBefore().clone());
		_ret.setValueAfter(getValueAfter().clone());
		_ret.setValue(getValue().clone());
		return _ret;
	}

	@Override
	public double distance(Point2D _pt) {
		// Hidden side texts never count; the result is the minimum over visible texts only.
		double _ret = getValue().distance(_pt);
		if (isValueBefore()) {
			_ret = Math.min(_ret, getValueBefore().distance(_pt));
		}
		if (isValueAfter()) {
			_ret = Math.min(_ret, getValueAfter().distance(_pt));
		}
		return _ret;
	}

	@Override
	public void drawSelected(Graphics2D _g2d, StrokePool _pool, RectangleClip2D _clipVisu, Stroke _stroke, DocVisuInfo _scaleRoot, boolean _selectVisu) {
		draw(_g2d, _pool, _clipVisu, _stroke, _scaleRoot, _selectVisu);
		if (isValueBefore()) {
			// Red marks the text being edited. Blue marks the others.
			drawRecAround(_g2d, _scaleRoot, getValueBefore(), getValueBefore().isEditor() ? Color.RED : Color.BLUE);
		}
		if (isValueAfter()) {
			drawRecAround(_g2d, _scaleRoot, getValueAfter(), getValueAfter().isEditor() ? Color.RED : Color.BLUE);
		}
		drawRecAround(_g2d, _scaleRoot, getValue(), getValue().isEditor() ? Color.RED : Color.BLUE);
	}

	@Nullable
	@Override
	public List<AbstractElementDesign<?>> getAllCompositeElems() {
		return super.getAllCompositeElems();
	}

	@Override
	public RectangleClip2D getClipping() {
		// Only visible side texts widen the clipping.
		RectangleClip2D _ret = getValue().getClipping();
		if (isValueBefore()) {
			_ret = _ret.getUnion(getValueBefore().getClipping());
		}
		if (isValueAfter()) {
			_ret = _ret.getUnion(getValueAfter().getClipping());
		}
		return _ret;
	}

	@Nullable
	@Override
	public Rectangle2D getRectangle() {
		// All three texts are turned back to horizontal so their rectangles can be united
		// axis-aligned. The union is then rotated back into place.
		final Text2DDesign _valueBefore = getValueBefore().rotate(getPtLeft(), -getAngle());
		final Text2DDesign _value = getValue().rotate(getPtLeft(), -getAngle());
		final Text2DDesign _valueAfter = getValueAfter().rotate(getPtLeft(), -getAngle());
		Rectangle2D _ret = _value.getRectangle();
		if (isValueBefore()) {
			_ret = _ret.getUnion(_valueBefore.getRectangle());
		}
		if (isValueAfter()) {
			_ret = _ret.getUnion(_valueAfter.getRectangle());
		}
		return (Rectangle2D) _ret.rotate(getPtLeft(), getAngle());
	}

	@Override
	public boolean mousePressed(MouseEvent _e, AbstractDocView _pt) {
		// translate the point in document coordinate
		final Point2D _mousePressed = _pt.getDocVisuInfo().getPoint2D(0, _e.getPoint());
		// check if the right button
		if ((_e.getButton() == MouseEvent.BUTTON3) && (Double.compare(getValue().distance(_mousePressed), 0) == 0)) {
			// show popup menu
			if (AbstractDimensionValue.popupObject != null) {
				final JPopupMenu _menu = AbstractDimensionValue.popupObject.getPopupMenu();
				AbstractDimensionValue.popupObject.setObj(this);
				_menu.show(_pt.getDocMiddle().getDocClient(), _e.getX(), _e.getY());
			}
			return true;
		}
		// value before
		boolean _modeEdit;
		// Only one side text can be in editor mode at a time. A click elsewhere clears both and
		// the selection.
		if (isValueBefore() && (Double.compare(getValueBefore().distance(_mousePressed), 0) == 0)) {
			getValueBefore().setEditor(true);
			getValueAfter().setEditor(false);
			_modeEdit = true;
			setSelect(getValueBefore());
		} else {
			// value after
			if (isValueAfter() && (Double.compare(getValueAfter().distance(_mousePressed), 0) == 0)) {
				getValueBefore().setEditor(false);
				getValueAfter().setEditor(true);
				_modeEdit = true;
				setSelect(getValueAfter());
			} else {
				getValueBefore().setEditor(false);
				getValueAfter().setEditor(false);
				_modeEdit = false;
				setSelect(null);
			}
		}
		// The exact clipping of both side texts is repainted so that the change in editor
		// highlight colour shows.
		_pt.repaint(getValueBefore().getClippingExactly().getUnion(getValueAfter().getClippingExactly()));
		return _modeEdit;
	}

	@Override
	public DimensionValueNominal rotate(Point2D _center, double _angle) {
		// The copy constructor keeps this instance unchanged; the transform is applied to the copy
		// only.
		final DimensionValueNominal _ret = new DimensionValueNominal(this);
		super.rotate(_ret, _center, _angle);
		return _ret;
	}

	@Override
	public void save(Document _document, Element _node) {
		// create the node
		final Element _leftDimension = _document.createElement("value-nominal");
		// save the parent
		super.save(_document, _leftDimension);
		// add the node in parent node
		_node.appendChild(_leftDimension);
	}

	@Override
	public DimensionValueNominal translation(double t1, double t2) {
		final DimensionValueNominal _ret = new DimensionValueNominal(this);
		super.translation(_ret, t1, t2);
		return _ret;
	}

	/**
	 * Update the value
	 * 
	 * @param ctrl document controller
	 * @throws ExceptionDimensionImpossible refresh failed
	 */
	public final void update(AbstractDocCtrl ctrl) throws ExceptionDimensionImpossible {
		update(ctrl, getValueStr(), getValueBeforeString(), getValueAfterString());
	}

	/**
	 * Compute the position x of the texts
	 * 
	 * @param _value string in measure
	 * @param _valueBefore string in before value
	 * @param _valueAfter string in after value
	 * @return value
	 * @throws ExceptionDimensionImpossible the texts do not fit
	 */
	private double getXPosValue(final String _value, final String _valueBefore, final String _valueAfter) throws ExceptionDimensionImpossible {
		double _xValue = 0;
		// ptRight is expressed in the horizontal frame about ptLeft. _dis needs no rotation
		// because distance does not change under rotation.
		final Point2D _ptRight = getPtRight().rotate(getPtLeft(), -getAngle());
		final double _dis = getPtLeft().distance(getPtRight());
		// compute the size of the texts
		final double _widthValue = stringWidth(_value, 4.0);
		final double _widthBefore = stringWidth(_valueBefore, 4.0);
		final double _widthAfter = stringWidth(_valueAfter, 4.0);
		// compute the length of before text and after text with their spaces
		final double _xBefore = (isValueBefore() ? _widthBefore + 1.0 : 0);
		final double _xAfter = (isValueAfter() ? _widthAfter + 1.0 : 0);
		switch (getDesign()) {
		case CENTER:
			// The fit test is strict: text plus both decorations equal to the length still throws.
			// For example, with _dis 50, value 10, before 5 (giving 6) and decorations 2+2, 20 <
			// 50 passes, and the text starts at left + (50-16)/2 = left+17.
			if (_dis <= (_xBefore + _xAfter + _widthValue + getDecoLeft().getSize() + getDecoRight().getSize())) {
				throw new ExceptionDimensionImpossible();
			}
			_xValue = getPtLeft().getAbscisse() + ((_dis - (_widthValue + _xBefore + _xAfter)) / 2);
			break;
		case CENTER_LEFT:
			// CENTER_LEFT and CENTER_RIGHT centre the text group in one half of the length, but
			// the check still counts both decorations against that half.
			if ((_dis / 2) <= (_xBefore + _xAfter + _widthValue + getDecoLeft().getSize() + getDecoRight().getSize())) {
				throw new ExceptionDimensionImpossible();
			}
			_xValue = getPtLeft().getAbscisse() + (((_dis / 2) - (_widthValue + _xBefore + _xAfter)) / 2);
			break;
		case CENTER_RIGHT:
			if ((_dis / 2) <= (_xBefore + _xAfter + _widthValue + getDecoLeft().getSize() + getDecoRight().getSize())) {
				throw new ExceptionDimensionImpossible();
			}
			_xValue = getPtLeft().getAbscisse() + (_dis / 2) + (((_dis / 2) - (_widthValue + _xBefore + _xAfter)) / 2);
			break;
		case LEFT:
			// LEFT puts the whole group before ptLeft. Its right edge sits 1.0 plus the left
			// decoration size short of the point.
			_xValue = getPtLeft().getAbscisse() - (_widthValue + _xBefore + _xAfter + 1.0 + getDecoLeft().getSize());
			break;
		case RIGHT:
			_xValue = _ptRight.getAbscisse() + getDecoRight().getSize() + 1.0;
			break;
		// Any other design leaves x at 0.
		default:
		}
		return _xValue;
	}

	/**
	 * Make the value dimension
	 * 
	 * @param _parent parent dimension
	 * @param _ptLeft left point
	 * @param _ptRight right point
	 * @param _decoLeft left decoration
	 * @param _decoRight right decoration
	 * @param _angle angle dimension
	 * @param _dessin design dimension
	 * @param _val example 56,2
	 * @throws ExceptionDimensionImpossible invalid parameter
	 */
	private void make(DimensionStraight2DDesign _parent, Point2D _ptLeft, Point2D _ptRight, AbstractDecoration _decoLeft, AbstractDecoration _decoRight, double _angle,
			Design _dessin, Value _val) throws ExceptionDimensionImpossible {
		setParent(_parent);
		setPtLeft(_ptLeft);
		setPtRight(_ptRight);
		setDecoLeft(_decoLeft);
		setDecoRight(_decoRight);
		setDesign(_dessin);
		setVal(_val);
		setAngle(_angle);
		try {
			// compute the size of the texts
			final double _widthValue = stringWidth(getValueStr(), 4.0);
			final double _widthBefore = stringWidth(getValueBeforeString(), 4.0);
			final double _widthAfter = stringWidth(getValueAfterString(), 4.0);
			// compute the length of before text with its space
			final double _xBefore = (isValueBefore() ? _widthBefore + 1.0 : 0);
			// compute the image position for the main text
			final double _xValue = getXPosValue(getValueStr(), getValueBeforeString(), getValueAfterString());
			// make left text
			double _xBeferPos = _xValue;
			// All three texts share the same y (ptLeft plus a 1.0 gap plus one box height of
			// 4.616), so they line up on one baseline row.
			double _yBeforePos = _ptLeft.getOrdonnee() + 1.0 + 4.616;
			final Rectangle2D _rectBefore = new Rectangle2D(_xBeferPos, _yBeforePos, _widthBefore, 4.616);
			final Text2DDesign _valueBefore = new Text2DDesign(_rectBefore, 0);
			_valueBefore.getText().setParaDefaultAlign(2);
			_valueBefore.getText().setDefaultTypeBold(true);
			_valueBefore.getText().setDefaultFont("ARIAL");
			_valueBefore.getText().setDefaultFontSize(4.0);
			_valueBefore.getText().setString(getValueBeforeString());
			// make middle text
			double _xPos = _xValue + _xBefore;
			double _yPos = getPtLeft().getOrdonnee() + 1.0 + 4.616;
			final Rectangle2D _rect = new Rectangle2D(_xPos, _yPos, _widthValue, 4.616);
			setValue(new Text2DDesign(_rect, 0));
			getValue().getText().setParaDefaultAlign(2);
			getValue().getText().setDefaultTypeBold(true);
			getValue().getText().setDefaultFont("ARIAL");
			getValue().getText().setDefaultFontSize(4.0);
			getValue().getText().setString(getValueStr());
			// make the indicator
			final Point2D _ptImage = Point2DMaker.makeMiddlePoint(_rect.getPointTopLeft(), _rect.getPointTopRight());
			final Point2D _ptImagePos = _ptImage.translation(-2d, 1.5);
			final Point2D _ptImageSelect = _ptImage.translation(0d, 1.5);
			final Point2D _ptImageDesign = _ptImage.translation(2d, 1.5);
			// set the indicator
			setIndicManualPos(new IndicatorColor(_ptImagePos, Color.RED));
			setIndicManualDeco(new IndicatorColor(_ptImageSelect, Color.BLUE));
			setIndicManualDesign(new IndicatorColor(_ptImageDesign, Color.GREEN));
			// make right text
			_xBeferPos = _xValue + _xBefore + _widthValue + 1.0;
			_yBeforePos = _ptLeft.getOrdonnee() + 1.0 + 4.616;
			final Rectangle2D _rectAfter = new Rectangle2D(_xBeferPos, _yBeforePos, _widthAfter, 4.616);
			final Text2DDesign _valueAfter = new Text2DDesign(_rectAfter, 0);
			_valueAfter.getText().setParaDefaultAlign(2);
			_valueAfter.getText().setDefaultTypeBold(true);
			_valueAfter.getText().setDefaultFont("ARIAL");
			_valueAfter.getText().setDefaultFontSize(4.0);
			_valueAfter.getText().setString(getValueStr());
			// rotate
			final Text2DDesign _rotValueBefore = _valueBefore.rotate(_ptLeft, _angle);
			final Text2DDesign _rotValueAfter = _valueAfter.rotate(_ptLeft, _angle);
			final Text2DDesign _rotValue = getValue().rotate(_ptLeft, _angle);
			// The selection is remapped to the rotated copies in the same way as selectMemory,
			// before the fields are overwritten.
			setSelect(getSelect() == getValueBefore() ? _rotValueBefore : getSelect());
			setSelect(getSelect() == getValueAfter() ? _rotValueAfter : getSelect());
			setValueBefore(_rotValueBefore);
			setValue(_rotValue);
			setValueAfter(_rotValueAfter);
		} catch (NullRectangle2DException _exception) {
			throw new ExceptionDimensionImpossible(_exception);
		}
	}

	/**
	 * Backup or restore the text selected
	 * 
	 * @param _angle angle to rotate
	 */
	private void selectMemory(final double _angle) {
		// rotate returns new Text2DDesign objects, so the selection, which is compared by
		// identity, must be remapped to the new copy before the fields are replaced. Otherwise it
		// would point at a text that is no longer part of this dimension.
		final Text2DDesign _rotValueBefore = getValueBefore().rotate(getPtLeft(), _angle);
		final Text2DDesign _rotValueAfter = getValueAfter().rotate(getPtLeft(), _angle);
		final Text2DDesign _rotValue = getValue().rotate(getPtLeft(), _angle);
		setSelect(getSelect() == getValueBefore() ? _rotValueBefore : getSelect());
		setSelect(getSelect() == getValueAfter() ? _rotValueAfter : getSelect());
		setValueBefore(_rotValueBefore);
		setValue(_rotValue);
		setValueAfter(_rotValueAfter);
		// The editor flag is set again on the new selected copy so that editing carries on across
		// the rotation.
		if (getSelect() != null) {
			getSelect().setEditor(true);
		}
	}

	/**
	 * Update the value
	 * 
	 * @param ctrl document controller
	 * @param _value the value text
	 * @param _valueBefore the value text on the left
	 * @param _valueAfter the value text on the right
	 * @throws ExceptionDimensionImpossible refresh failed
	 */
	private void update(AbstractDocCtrl ctrl, final String _value, final String _valueBefore, final String _valueAfter) throws ExceptionDimensionImpossible {
		try {
			// rotate
			selectMemory(-getAngle());
			// compute the final value (dimension rules)
			final String _unit = ctrl.getDocActif().getUnit();
			final String _abbreviation = UnitMeasure.getInstance().getAbreviation(_unit);
			// The width is measured on the decorated text (diameter sign and unit abbreviation),
			// so the main box is sized for what is actually shown.
			String _text = (isPhi() ? "\u00d8 " + _value : _value);
			_text = (isUnit() ? _text + " " + _abbreviation : _text);
			// compute the size of the texts
			final double _widthValue = stringWidth(_text, 4.0);
			final double _widthBefore = stringWidth(_valueBefore, 4.0);
			final double _widthAfter = stringWidth(_valueAfter, 4.0);
			// compute the length of before text with its space
			final double _xBefore = (isValueBefore() ? _widthBefore + 1.0 : 0);
			// compute the image position for the main text
			final double _xValue = getXPosValue(_text, _valueBefore, _valueAfter);
			// make left text
			if (isValueBefore()) {
				double _xBeferPos = _xValue;
				double _yBeforePos = getPtLeft().getOrdonnee() + 1.0 + 4.616;
				final Rectangle2D _rectBefore = new Rectangle2D(_xBeferPos, _yBeforePos, _widthBefore, 4.616);
				getValueBefore().setRectangle(_rectBefore);
				getValueBefore().getText().setString(_valueBefore);
			}
			// make middle text
			double _xPos = _xValue + _xBefore;
			double _yPos = getPtLeft().getOrdonnee() + 1.0 + 4.616;
			final Rectangle2D _rect = new Rectangle2D(_xPos, _yPos, _widthValue, 4.616);
			getValue().setRectangle(_rect);
			getValue().getText().setString(_text);
			if (isValueAfter()) {
				// make right text
				_xPos = _xValue + _xBefore + _widthValue + 1.0;
				_yPos = getPtLeft().getOrdonnee() + 1.0 + 4.616;
				final Rectangle2D _rectAfter = new Rectangle2D(_xPos, _yPos, _widthAfter, 4.616);
				getValueAfter().setRectangle(_rectAfter);
				getValueAfter().getText().setString(_valueAfter);
			}
			// rotate
			selectMemory(getAngle());
		} catch (NullRectangle2DException _exception) {
			throw new ExceptionDimensionImpossible(_exception);
		}
	}

}
