/*
 * Holds a drawing: its layers of elements and points, the cartouche, the line and fill definitions
 * and the selection, and logs edits in an undo history kept by Restore. The public add and delete
 * methods change the layers and also append what changed to Restore's current Action. The
 * package-private overloads change the layers without touching that Action. save writes the state
 * as an XML DOM with header, lines, hatchs-definition and layers sections in that order.
 */
package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.cartouche.Cartouche2DDesign;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.data.NewColorGradient;
import fr.zalrolor.kernel.data.NewColorSolid;
import fr.zalrolor.kernel.data.NewFill;
import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.data.NewTexture;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public class Document extends AbstractDocTechnical {

	private Cartouche2DDesign cartouche;

	private NewFill newFill;

	private final Layers layers;

	private NewLine newLine;

	private Restore restoreAction;

	private SelectedLineDesignList selectedList;

	/**
	 * Builds the cartouche from the format's half sizes, then the layers, selection, history and
	 * fill definitions, and finally reselects the line that newLine already names as selected.
	 */
	public Document(final DocFormat format, final NewLine newLine, final NewHatching newHatching) {
		super(format);
		try {
			final double xCartouche;
			final double yCartouche;
			final SizeDocument doc;
			doc = format.getSelectedFormat();
			final double width = doc.getWidth() / 2.0d;
			final double height = doc.getHeight() / 2.0d;
			// Place the cartouche near the bottom-right corner, depending on the orientation (1 = portrait)
			if (format.getOrientation() == 1) {
				// With 210 by 297 in portrait the half sizes are 105 and 148.5, so x = 105 - 106 =
				// -1 and y = -148.5 + 56 = -92.5; landscape swaps which half feeds each
				// coordinate.
				xCartouche = width - 6 - 100;
				yCartouche = -height + 6 + 50;
			} else {
				xCartouche = height - 6 - 100;
				yCartouche = -width + 6 + 50;
			}
			this.cartouche = new Cartouche2DDesign(xCartouche, yCartouche);
			this.layers = new Layers();
			this.selectedList = new SelectedLineDesignList();
			this.restoreAction = new Restore(this);
			final NewColorSolid newColorSolid;
			final NewColorGradient newColorGradient;
			final NewTexture newTexture;
			newColorSolid = new NewColorSolid();
			newColorGradient = new NewColorGradient();
			newTexture = new NewTexture();
			this.newLine = newLine;
			this.newFill = new NewFill(newHatching, newColorSolid, newColorGradient, newTexture);
			final String nameLineDefault;
			final AbstractDefLine lineDefault;
			nameLineDefault = newLine.getSelectedLineName();
			lineDefault = newLine.getListLine().getLine(nameLineDefault);
			// If getLine returns null, setLineSelected leaves the selection unchanged.
			this.setLineSelected(lineDefault);
		} catch (NotPossibleException | NullRectangle2DException e) {
			// The checked exceptions from the steps above are rethrown unchecked, so the
			// constructor declares none.
			throw new NeverHappendException(e);
		}
	}

	public void addAction() {
		this.restoreAction.addAction();
	}

	/**
	 * addElement returning null means the element was not added. Only accepted elements and their
	 * points go into the current action, so the history holds exactly what was added.
	 * processRankMax runs once after the loop, not per element.
	 */
	public void addList(final List<? extends AbstractElementDesign<?>> lstElement) {
		final List<AbstractElementDesign<?>> lstElementAdd;
		final List<Point2DDesign> lstPointAdd;
		lstElementAdd = new ArrayList<AbstractElementDesign<?>>();
		lstPointAdd = new ArrayList<Point2DDesign>();
		final Action currentAction;
		// The current action is fetched once, so every change made by this call lands in the same
		// action.
		currentAction = this.restoreAction.getActionCurrent();
		for (final AbstractElementDesign<?> elementDesign : lstElement) {
			final List<Point2DDesign> lstPointElement;
			lstPointElement = this.layers.addElement(elementDesign);
			if (lstPointElement != null) {
				lstElementAdd.add(elementDesign);
				lstPointAdd.addAll(lstPointElement);
			}
		}
		this.layers.processRankMax();
		currentAction.addListElementAdd(lstElementAdd);
		currentAction.addListPointAdd(lstPointAdd);
	}

	/**
	 * Records history like the other overload and also reports each element to errorList:
	 * createdText tagged "successful" if added, notCreatedText tagged "error" if not.
	 */
	public void addList(final List<? extends AbstractElementDesign<?>> lstElement, final ErrorList errorList) {
		final List<AbstractElementDesign<?>> lstElementAdd;
		final List<Point2DDesign> lstPointAdd;
		lstElementAdd = new ArrayList<AbstractElementDesign<?>>();
		lstPointAdd = new ArrayList<Point2DDesign>();
		final Action currentAction;
		currentAction = this.restoreAction.getActionCurrent();
		for (final AbstractElementDesign<?> elementDesign : lstElement) {
			final List<Point2DDesign> lstPointElement;
			lstPointElement = this.layers.addElement(elementDesign);
			if (lstPointElement != null) {
				lstElementAdd.add(elementDesign);
				lstPointAdd.addAll(lstPointElement);
				errorList.addMsg(elementDesign.createdText(), "successful");
			} else {
				errorList.addMsg(elementDesign.notCreatedText(), "error");				
			}
		}
		currentAction.addListElementAdd(lstElementAdd);
		currentAction.addListPointAdd(lstPointAdd);
	}

	/**
	 * Layers decide which points are accepted and report the rest into errorList; only the
	 * returned points are recorded in the history.
	 */
	public void addPointList(final List<Point2DDesign> lstPoint, final ErrorList errorList) {
		final List<Point2DDesign> lstPointAdd;
		lstPointAdd = this.layers.addPointList(lstPoint, errorList);
		this.restoreAction.getActionCurrent().addListPointAdd(lstPointAdd);
	}

	/**
	 * Synchronized, so concurrent cancel calls on this document run one at a time; the undo itself
	 * is delegated to Restore.
	 */
	public synchronized void cancel() throws NotPossibleException {
		this.restoreAction.cancel();
	}

	public void createLayer() {
		this.layers.createLayer();
	}

	/**
	 * Same call as createLayer, but the new layer is returned to the caller.
	 */
	@Nullable
	public Layer createNewLayer() {
		return this.layers.createLayer();
	}

	/**
	 * Only records the cartouche in the current action's delete list; the cartouche field and the
	 * layers are left unchanged.
	 */
	public void delCartouche() {
		final List<AbstractElementDesign<?>> lstcartouche;
		lstcartouche = new ArrayList<AbstractElementDesign<?>>();
		final Action currentAction;
		currentAction = this.restoreAction.getActionCurrent();
		lstcartouche.add(this.cartouche);
		currentAction.addListElementDelete(lstcartouche);
	}

	public void deleteElementList(final List<? extends AbstractElementDesign<?>> lstElement, final ErrorList errorList) {
		final Action currentAction;
		currentAction = this.restoreAction.getActionCurrent();
		// The list goes into the action before the layers remove the elements.
		currentAction.addListElementDelete(lstElement);
		this.layers.deleteElementList(lstElement);
	}

	public void deletePointList(final List<Point2DDesign> lstPoint, final ErrorList errorList) {
		final Action currentAction;
		currentAction = this.restoreAction.getActionCurrent();
		currentAction.addListPointDelete(lstPoint);
		this.layers.deletePointList(lstPoint);
	}

	public void down(final List<AbstractElementDesign<?>> lstElement) {
		this.layers.down(lstElement);
	}

	public void endRestore() {
		this.restoreAction.end();
	}

	public Cartouche2DDesign getCartouche() {
		return this.cartouche;
	}

	/**
	 * Resolves the selected name against newLine's list on each call, so selection changes made
	 * directly on newLine are seen here.
	 */
	public AbstractDefLine getLineSelected() {
		final String nameLine;
		AbstractDefLine lineSelected = null;
		nameLine = this.newLine.getSelectedLineName();
		lineSelected = this.newLine.getListLine().getLine(nameLine);
		return lineSelected;
	}

	@Nullable
	public List<AbstractElementDesign<?>> getListElement() {
		return this.layers.getListElement();
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public <T extends AbstractElementDesign<?>> List<T> getListElement(final Class<? extends AbstractElementDesign<?>> clazz) {
		return (List<T>) this.layers.getListElement(clazz);
	}

	@Nullable
	public List<Point2DDesign> getListPoint() {
		return this.layers.getListPoint();
	}

	public NewFill getNewFill() {
		return this.newFill;
	}

	public NewLine getNewLine() {
		return this.newLine;
	}

	public SelectedLineDesignList getSelectedList() {
		return this.selectedList;
	}

	public void restore() throws NotPossibleException {
		this.restoreAction.restore();
	}

	/**
	 * Creates an empty standalone DOM with a document root, then fills it section by section.
	 * Throws ParserConfigurationException if no DocumentBuilder can be created.
	 */
	public org.w3c.dom.Document save() throws ParserConfigurationException {
		final DocumentBuilderFactory dbf;
		final DocumentBuilder db;
		final org.w3c.dom.Document xml;
		final Element root;
		dbf = DocumentBuilderFactory.newInstance();
		db = dbf.newDocumentBuilder();
		xml = db.newDocument();
		xml.setXmlVersion("1.0");
		xml.setXmlStandalone(true);
		root = xml.createElement("document");
		xml.appendChild(root);
		this.saveHeader(xml, root);
		this.saveLines(xml, root);
		this.saveHatchs(xml, root);
		this.saveLayers(xml, root);
		return xml;
	}

	/**
	 * Replaces the cartouche and records the new one as added in the current action; the previous
	 * cartouche is not recorded here.
	 */
	public void setCartouche(final Cartouche2DDesign cartouche) {
		final List<AbstractElementDesign<?>> lstcartouche;
		this.cartouche = cartouche;
		lstcartouche = new ArrayList<AbstractElementDesign<?>>();
		final Action currentAction;
		currentAction = this.restoreAction.getActionCurrent();
		lstcartouche.add(this.cartouche);
		currentAction.addListElementAdd(lstcartouche);
	}

	/**
	 * The selection is stored as a name in newLine; a null line is ignored.
	 */
	public void setLineSelected(final AbstractDefLine lineSelected) {
		if (lineSelected != null) {
			this.newLine.setSelectedLineName(lineSelected.getName());
		}
	}

	public void setNewFill(final NewFill newFill) {
		this.newFill = newFill;
	}

	public void setSelectedList(final SelectedLineDesignList selectedList) {
		this.selectedList = selectedList;
	}

	public void top(final List<AbstractElementDesign<?>> lstElement) {
		this.layers.top(lstElement);
	}

	/**
	 * When the first element is a cartouche, the list is treated as a cartouche replacement and
	 * the remaining elements are not added; an empty list or any other first element goes to the
	 * layers as a whole.
	 */
	void addListRestore(final List<AbstractElementDesign<?>> lstElement) {
		final AbstractElementDesign<?> elementDesign;
		final Cartouche2DDesign cart;
		if (!lstElement.isEmpty() && (lstElement.get(0) instanceof Cartouche2DDesign)) {
			elementDesign = lstElement.get(0);
			cart = (Cartouche2DDesign) elementDesign;
			// setCartouche also records the cartouche as added in the current action.
			this.setCartouche(cart);
		} else {
			this.layers.addList(lstElement);
		}
	}

	/**
	 * A local ErrorList collects the rejected points and is then dropped; nothing is recorded in
	 * the history.
	 */
	void addPointList(final List<Point2DDesign> lstPointAdd) {
		final ErrorList errorList;
		errorList = new ErrorList();
		this.layers.addPointList(lstPointAdd, errorList);
	}

	/**
	 * Package-private deletes change only the layers; the public overloads with an ErrorList also
	 * record the deletion.
	 */
	void deleteElementList(final List<? extends AbstractElementDesign<?>> lstElementDelete) {
		this.layers.deleteElementList(lstElementDelete);
	}

	void deletePointList(final List<Point2DDesign> lstPointDelete) {
		this.layers.deletePointList(lstPointDelete);
	}

	/**
	 * Each fill in newFill writes itself under hatchs-definition, which is attached to root only
	 * after all fills are written.
	 */
	private void saveHatchs(final org.w3c.dom.Document xml, final Element root) {
		final Element hatchsDef;
		hatchsDef = xml.createElement("hatchs-definition");
		for (final AbstractFill fill : this.newFill.getListFill().values()) {
			fill.save(xml, hatchsDef);
		}
		root.appendChild(hatchsDef);
	}

	/**
	 * The header holds the format version, unit, scale as a num/den pair, paper format and frame,
	 * with the cartouche nested in the frame.
	 */
	private void saveHeader(final org.w3c.dom.Document xml, final Element root) {
		final Element header;
		final Element version;
		final Element unit;
		final Element scale;
		final Element fmt;
		header = xml.createElement("header");
		root.appendChild(header);
		version = xml.createElement("version");
		version.setAttribute("value", "2.0");
		header.appendChild(version);
		unit = xml.createElement("unit");
		unit.setAttribute("value", this.getUnit());
		header.appendChild(unit);
		scale = xml.createElement("scale");
		scale.setAttribute("num", Integer.toString(this.getScaleNum()));
		scale.setAttribute("den", Integer.toString(this.getScaleDen()));
		header.appendChild(scale);
		fmt = xml.createElement("format");
		fmt.setAttribute("name", this.getSelectedFormat().getName());
		fmt.setAttribute("width", Double.toString(this.getSelectedFormat().getWidth()));
		fmt.setAttribute("height", Double.toString(this.getSelectedFormat().getHeight()));
		fmt.setAttribute("unit", this.getSelectedFormat().getUnit());
		// An orientation of 1 is written as portrait and any other value as landscape, matching
		// the check in the constructor.
		fmt.setAttribute("orientation", this.getOrientation() == 1 ? "FORMAT_PORTRAIT" : "FORMAT_LANDSCAPE");
		header.appendChild(fmt);
		final Element frame;
		frame = xml.createElement("frame");
		frame.setAttribute("active", this.isFrameActive() ? "True" : "False");
		// A frame code of 1 maps to FRAME_ALONE and any other value to FRAME_CARTRIDGE.
		frame.setAttribute("type", this.getFrame() == 1 ? "FRAME_ALONE" : "FRAME_CARTRIDGE");
		header.appendChild(frame);
		frame.setAttribute("cartridge", "Version 2.0");
		// The cartouche writes itself as a child of frame, after frame has been attached to
		// header.
		this.cartouche.save(xml, frame);
	}

	/**
	 * Each layer writes itself under the layers element, in the order returned by getLayerList.
	 */
	private void saveLayers(final org.w3c.dom.Document xml, final Element root) {
		final Element el;
		el = xml.createElement("layers");
		root.appendChild(el);
		for (final Layer layer : this.layers.getLayerList()) {
			layer.save(xml, el);
		}
	}

	/**
	 * Each line definition writes itself under lines, which is attached to root after the loop.
	 */
	private void saveLines(final org.w3c.dom.Document xml, final Element root) {
		final Element lineDef;
		lineDef = xml.createElement("lines");
		for (final AbstractDefLine line : this.newLine.getListLine().values()) {
			line.save(xml, lineDef);
		}
		root.appendChild(lineDef);
	}
}
