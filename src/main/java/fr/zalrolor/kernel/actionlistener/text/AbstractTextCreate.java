package fr.zalrolor.kernel.actionlistener.text;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.dragged.ActionDraggedText;
import fr.zalrolor.kernel.list.ElementDesignList;
import fr.zalrolor.kernel.textbox.Attribut;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.rectangle.Rectangle2D;

import javax.swing.JFrame;

/**
 * An action listener of the sketch for creating a text.
 * 
 * @startuml
 * AbstractActionListener <|-- AbstractTextCreate
 * @enduml
 *
 */
public abstract class AbstractTextCreate extends AbstractActionListener {
	private static final long serialVersionUID = 1L;
	private transient ActionDraggedText text;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextCreate(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
		text = new ActionDraggedText(instance);
	}

	@Override
	public void configuration() {
		text.setActionListener(this);
	}

	@Override
	public void finish() {
		// This clears the drag state when the action ends.
		text.reset();
	}

	/**
	 * To get the action to create the drag text.
	 * 
	 * @return the action to create the drag text.
	 */
	@Nullable
	public ActionDraggedText getText() {
		return text;
	}
	
	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Création d’une zone de texte."));
		reboot();
	}

	@Override
	public void reboot() {
		getDocCtrl().setViewAction(text);
		configuration();
	}

	/**
	 * To save the created text.
	 * 
	 * @param textElement the created text.
	 */
	public void save(Text2DDesign textElement) {
		final AbstractDocCtrl instance = getDocCtrl();
		final ElementDesignList elemDesignList = new ElementDesignList<>();
		elemDesignList.add(textElement);
		instance.addList(elemDesignList, true, true);
	}
	
	/**
	 * To treat the creation of the text box.
	 */
	@Override
	public void treat() {
		super.cancelled();
		final Rectangle2D rect = text.getRectangle2D();
		int numGla = getDocCtrl().getScaleNum();
		int denGla = getDocCtrl().getScaleDen();
		// The new text box takes the dragged rectangle as its bounds.
		Text2DDesign textElement = new Text2DDesign(rect, 0.0);
		Attribut att = textElement.getText().getAttDefault();
		// The default font size is divided by the view scale numerator over denominator. For
		// example, size 12 at scale 2/1 becomes 12 * 1 / 2 = 6. The numerator must not be zero.
		att.setSize(att.getSize() * denGla / numGla);
		save(textElement);
		// The drag is cleared and the action re-armed, so several text boxes can be created one
		// after another.
		text.reset();
		reboot();
    	super.cancelledEnd();
	}

}
