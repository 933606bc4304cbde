package fr.zalrolor.kernel.actionlistener.text;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;

import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

/**
 * An action listener of the sketch for modifying the selected text.
 * 
 * @startuml
 * AbstractActionListener <|-- AbstractText
 * @enduml
 *
 */
public abstract class AbstractText extends AbstractActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractText(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		// No click phase exists: the change is applied to the current selection as soon as the
		// action starts.
		treat();
	}

	/**
     * To know is the element must be treated.
     * 
     * @param textElement the element.
     * @return true is the element must be treated.
	 */
	public abstract boolean isTreat(IsTextDesign textElement);
	
    /**
     * To treat the element at specified style.
     * 
     * @param textElement the element.
     * @param style the style.
     */
	public abstract void process(IsTextDesign textElement, boolean style);

	@Override
	public void start() {
		init();
	}

	/**
	 * To treat the first selected text element.
	 */
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
	public void treat() {
		super.cancelled();
		final List<IsSelectedDesign<?>> textBoxElementList = getListObjSelectedTreat();
		// The style is worked out over every text element in the selection, yet only the first one
		// found below is modified.
		boolean style = getStyle(textBoxElementList);
		IsSelectedDesign<?> elementDesign = null;
		// This keeps the first IsTextDesign in selection order. Later text elements are skipped
		// because elementDesign is then non-null.
		for (final IsSelectedDesign<?> selectedDesign : textBoxElementList) {
			if (elementDesign == null && selectedDesign instanceof IsTextDesign) {
				elementDesign = selectedDesign;
			}
		}
		if (elementDesign != null) {
			// Every branch edits a clone and leaves the selected element untouched. The selection
			// is then replaced by the clone alone.
			if (elementDesign instanceof Cartouche2DDesign) {
				final Cartouche2DDesign oldElement = (Cartouche2DDesign) ((IsGraphicDesign<?>) elementDesign).clone();
	            process(oldElement, style);
	            final SelectedLineDesignList selectedList = getDocCtrl().getSelectedList();
	            selectedList.clear();
	            selectedList.add(oldElement);
	            selectedList.setSelected(1);
	            // A cartouche is swapped in through setCartouche rather than through delete and
	            // add.
	            getDocCtrl().getDocActif().setCartouche(oldElement);
				// The union of the old and new clipping is repainted, so both the area the element
				// left and the area it now covers are redrawn.
				repaint(elementDesign.getClipping().getUnion(oldElement.getClipping()));
			}
			else if (elementDesign instanceof Array2DDesign) {
				final Array2DDesign oldElement = (Array2DDesign) ((IsGraphicDesign<?>) elementDesign).clone();
	            process(oldElement, style);
	            final SelectedLineDesignList selectedList = getDocCtrl().getSelectedList();
	            selectedList.clear();
	            selectedList.add(oldElement);
	            selectedList.setSelected(1);
	    		final SelectedLineDesignList elements = new SelectedLineDesignList();
	    		elements.add(oldElement);
	    		// For an array, the old element is deleted before its clone is added.
	    		getDocCtrl().delete(elementDesign);
	    		getDocCtrl().addList(elements.getList(), true, false);
				repaint(elementDesign.getClipping().getUnion(oldElement.getClipping()));
			}
			else if (elementDesign instanceof Text2DDesign) {
	            final Text2DDesign oldElement = (Text2DDesign) ((IsGraphicDesign<?>) elementDesign).clone();
	            process(oldElement, style);
	            // Only the text branch calls makeKey on the clone, before it is added to the
	            // document.
	            oldElement.makeKey();
	            final SelectedLineDesignList selectedList = getDocCtrl().getSelectedList();
	            selectedList.clear();
	            selectedList.add(oldElement);
	            selectedList.setSelected(1);
	    		final SelectedLineDesignList elements = new SelectedLineDesignList();
	    		elements.add(oldElement);
	    		getDocCtrl().addList(elements.getList(), true, false);
	    		getDocCtrl().delete(elementDesign);
				repaint(elementDesign.getClipping().getUnion(oldElement.getClipping()));
			}
		}
    	super.cancelledEnd();
	}

	/**
	 * To get the list of textBox element selected to treat.
	 * 
	 * @return the list of textBox element selected to treat.
	 */
	@Nullable
	@Override
	protected SelectedLineDesignList getListObjSelectedTreat() {
		return getDocCtrl().getSelectedList();
	}

	/**
   	 * To treat the repaint at specified region.
   	 * 
   	 * @param rect the region.
   	 */
	protected void repaint(RectangleClip2D rect) {
		// A null region is skipped and nothing is repainted.
		if (rect != null) {
			getDocCtrl().repaint(rect);
		}
		
	}

	/**
	 * To get the style of the action.
	 * 
     * @param textBoxElementList the list of textbox element.
     * @return the style of the action.
	 */
	private boolean getStyle(List<IsSelectedDesign<?>> textBoxElementList) {
		// The result is the negation of the shared isTreat value when all text elements agree, and
		// true when they differ. For example: all bold gives false, none bold gives true, and
		// mixed gives true. With no text element at all, the result is false.
		boolean first = true;
		boolean reference = true;
		boolean comp = true;
		Iterator<IsSelectedDesign<?>> iterTextElements = textBoxElementList.iterator();
		// The loop stops at the first disagreement, since comp then stays false.
		while (iterTextElements.hasNext() && comp) {
			IsSelectedDesign<?> selectedDesign = iterTextElements.next();
			// Non-text elements take no part in the comparison.
			if (!(selectedDesign instanceof IsTextDesign)) {
				continue;
			}
			final boolean treat = isTreat((IsTextDesign) selectedDesign);
			if (first) {
				reference = treat;
				first = false;
			}
			else {
				comp = comp && treat == reference;
			}
		}
		boolean style;
		if (comp) {
			style = !reference;
		}
		else {
			style = true;
		}
		return style;
	}

}
