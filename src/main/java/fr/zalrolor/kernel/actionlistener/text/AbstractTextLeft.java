package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * To do the aligment to left of the selected text in text box.
 * 
 * @startuml
 * AbstractText <|-- AbstractTextLeft
 * @enduml
 *
 */
public abstract class AbstractTextLeft extends AbstractText {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextLeft(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Alignement à gauche de la zone de texte."));
	}

	@Override
	public boolean isTreat(IsTextDesign textElement) {
		// Always false, so the computed style is always true. Left alignment ignores it.
		return false;
	}

	@Override
	public void process(IsTextDesign textElement, boolean style) {
        // Left alignment is applied whatever the current alignment is.
        textElement.textAlignLeft();
	}

}
