package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * To do the font of the selected text in text box.
 * 
 * @startuml
 * AbstractText <|-- AbstractTextFont
 * @enduml
 *
 */
public abstract class AbstractTextFont extends AbstractText {
	private static final long serialVersionUID = 1L;
	/**
	 * This field must be set before init, because init runs treat immediately. If it was never
	 * set, it is passed on as null.
	 */
	private transient String fontName;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextFont(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Modification de la fonte de la zone de texte."));
	}

	@Override
	public boolean isTreat(IsTextDesign textElement) {
		// Always false, so the computed style is always true. Setting the font does not use it.
		return false;
	}

	@Override
	public void process(IsTextDesign textElement, boolean style) {
        // The same font name is applied whatever the element's current font is.
        textElement.setFont(fontName);
	}

	/**
	 * To set the name of the font.
	 * 
	 * @param string the name of the font.
	 */
	protected final void setFontName(String string) {
		this.fontName = string;
	}

}
