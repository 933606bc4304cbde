package fr.zalrolor.kernel.actionlistener.text;

import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import javax.swing.JFrame;

/**
 * To do the font size of the selected text in text box.
 * 
 * @startuml
 * AbstractText <|-- AbstractTextFontSize
 * @enduml
 *
 */
public abstract class AbstractTextFontSize extends AbstractText {
	private static final long serialVersionUID = 1L;
	/**
	 * This holds the size already converted to document units, and must be set before init runs
	 * treat.
	 */
	private transient double fontSize;

	/**
	 * Constructor.
	 * 
	 * @param frame the frame.
	 * @param instance the documentation controler.
	 */
	public AbstractTextFontSize(JFrame frame, AbstractDocCtrl instance) {
		super(frame, instance);
	}

	@Override
	public void init() {
		super.init();
		getDocCtrl().initAction(AbstractTranslation.getInstance()
	            .translateStr("Modification de la taille de la fonte de la zone de texte."));
	}

	@Override
	public boolean isTreat(IsTextDesign textElement) {
		// Always false, so the computed style is always true. Setting the size does not use it.
		return false;
	}

	@Override
	public void process(IsTextDesign textElement, boolean style) {
        textElement.setSizeFont(fontSize);
	}

	/**
	 * To set the size of the fonte.
	 * 
	 * @param size the size of the font.
	 */
	protected final void setFontSize(Integer size) {
		int numGla = getDocCtrl().getScaleNum();
		int denGla = getDocCtrl().getScaleDen();
		// The cast to double keeps the fraction. For example, size 10 at scale 3/1 gives 10 * 1 /
		// 3 = 3.33 rather than 3. A null size fails on unboxing.
		fontSize = (double)(size * denGla) / (double)numGla;
	}

}
