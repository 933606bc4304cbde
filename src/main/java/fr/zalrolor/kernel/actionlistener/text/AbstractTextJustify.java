package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * To do the justify of the selected text in text box.
 * 
 * @startuml
 * AbstractText <|-- AbstractTextJustify
 * @enduml
 *
 */
public abstract class AbstractTextJustify extends AbstractText {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextJustify(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Justification de la zone de texte."));
	}

	@Override
	public boolean isTreat(IsTextDesign textElement) {
		// Always false, so the computed style is always true. Justification ignores it.
		return false;
	}

	@Override
	public void process(IsTextDesign textElement, boolean style) {
        // Justification is applied whatever the current alignment is.
        textElement.textAlignJustify();	
	}

}
