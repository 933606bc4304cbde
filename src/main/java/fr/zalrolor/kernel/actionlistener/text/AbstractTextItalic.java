package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * To do the italic of the selected text in text box.
 * 
 * @startuml
 * AbstractText <|-- AbstractTextItalic
 * @enduml
 *
 */
public abstract class AbstractTextItalic extends AbstractText {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextItalic(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Mise en italique de la zone de texte."));
	}

	@Override
	public boolean isTreat(IsTextDesign textElement) {
		// All italic elements become non-italic; any other selection becomes italic.
		return textElement.isItalic();
	}

	@Override
	public void process(IsTextDesign textElement, boolean style) {
        // The flag is applied as is: true sets italic, false removes it.
        textElement.textItalic(style);	
	}

}
