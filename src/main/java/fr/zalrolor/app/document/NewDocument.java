package fr.zalrolor.app.document;

import fr.zalrolor.app.JobUtils;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.kernel.actionlistener.document.AbstractNewDocument;
import fr.zalrolor.kernel.data.NewHatching;
import fr.zalrolor.kernel.data.NewLine;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.IsGraphicDesign;
import fr.zalrolor.kernel.selection.IsSelectedDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.unit.UnitMeasure;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.list.CloseLineList;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Création d’un nouveau document.
 * <p>
 * Le travail du noyau {@link AbstractNewDocument}, offert par le menu du programme : une fenêtre demande le format
 * du papier (A0 à A4), son orientation, le cadre, l’unité et l’échelle ; le nouveau document, avec ses lignes et
 * hachures par défaut et un calque, remplace alors celui de la vue active.
 */
public class NewDocument extends AbstractNewDocument {

    /**
     * For serialisation version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Les formats de papier proposés.
     */
    private static final SizeDocument[] FORMATS = {SizeDocument.FORMAT_A0, SizeDocument.FORMAT_A1,
        SizeDocument.FORMAT_A2, SizeDocument.FORMAT_A3, SizeDocument.FORMAT_A4};

    /**
     * Orientation portrait du papier, celle de {@link DocFormat}.
     */
    private static final int PORTRAIT = 1;

    /**
     * Orientation paysage du papier.
     */
    private static final int LANDSCAPE = 2;

    /**
     * Type de cadre : le bord seul.
     */
    private static final int FRAME_ALONE = 1;

    /**
     * Type de cadre : le bord et le cartouche.
     */
    public static final int FRAME_CARTOUCHE = 2;

    /**
     * Plus grand terme d’une échelle.
     */
    private static final int SCALE_MAX = 10000;

    /**
     * Constructeur : le titre du travail nomme son élément de menu.
     *
     * @param frame
     *            la fenêtre principale
     * @param ctrl
     *            le contrôleur du document
     */
    public NewDocument(final JFrame frame, final AbstractDocCtrl ctrl) {
        super(frame, ctrl);
        putValue(NAME, AbstractTranslation.getInstance().translateStr("Création d’un nouveau document."));
    }

    /**
     * Demande le format du nouveau document, puis le crée s’il est accepté.
     */
    @Override
    public void configuration() {
        final DocFormat format = ask();
        if (format != null) {
            apply(format);
        }
    }

    /**
     * La fenêtre du nouveau document : format, orientation, cadre, unité et échelle. Les valeurs proposées sont celles
     * du document actif.
     *
     * @return le format choisi, ou null si la fenêtre est annulée
     */
    public DocFormat ask() {
        final AbstractTranslation tr = AbstractTranslation.getInstance();
        final DocFormat current = getDocCtrl().getDocActif().getDocFormat();
        final JComboBox<String> size = new JComboBox<>();
        for (final SizeDocument format : FORMATS) {
            size.addItem(format.getName());
        }
        size.setSelectedItem(current.getSelectedFormat().getName());
        final JComboBox<String> orientation = new JComboBox<>(
                new String[] {tr.translateStr("Portrait"), tr.translateStr("Paysage")});
        orientation.setSelectedIndex(current.getOrientation() == LANDSCAPE ? 1 : 0);
        final JCheckBox frameActive = new JCheckBox(tr.translateStr("Cadre"), current.isFrameActive());
        final JComboBox<String> frame = new JComboBox<>(
                new String[] {tr.translateStr("Bord seul"), tr.translateStr("Bord et cartouche")});
        frame.setSelectedIndex(current.getFrame() == FRAME_ALONE ? 0 : 1);
        final JComboBox<String> unit = new JComboBox<>(
                UnitMeasure.getInstance().getUnitList().toArray(new String[0]));
        unit.setSelectedItem(current.getUnit());
        final JSpinner scaleNum = new JSpinner(new SpinnerNumberModel(current.getScaleNum(), 1, SCALE_MAX, 1));
        final JSpinner scaleDen = new JSpinner(new SpinnerNumberModel(current.getScaleDen(), 1, SCALE_MAX, 1));
        final JPanel panel = new JPanel(new GridLayout(0, 2));
        panel.add(new JLabel(tr.translateStr("Format")));
        panel.add(size);
        panel.add(new JLabel(tr.translateStr("Orientation")));
        panel.add(orientation);
        panel.add(frameActive);
        panel.add(frame);
        panel.add(new JLabel(tr.translateStr("Unité")));
        panel.add(unit);
        panel.add(new JLabel(tr.translateStr("Échelle")));
        final JPanel scale = new JPanel(new GridLayout(1, 2));
        scale.add(scaleNum);
        scale.add(scaleDen);
        panel.add(scale);
        final int answer = JOptionPane.showConfirmDialog(getFrame(), panel,
                tr.translateStr("Nouveau document"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return null;
        }
        return createFormat(FORMATS[size.getSelectedIndex()],
                orientation.getSelectedIndex() == 0 ? PORTRAIT : LANDSCAPE, frameActive.isSelected(),
                frame.getSelectedIndex() == 0 ? FRAME_ALONE : FRAME_CARTOUCHE, (String) unit.getSelectedItem(),
                (Integer) scaleNum.getValue(), (Integer) scaleDen.getValue());
    }

    /**
     * Crée le document de ce format et le met dans la vue active.
     *
     * @param format
     *            le format du nouveau document
     */
    public void apply(final DocFormat format) {
        show(getDocCtrl(), createDocument(format));
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Nouveau document créé."),
                AbstractDocCtrl.STYLE_SUCCESSFUL);
    }

    /**
     * Le format d’un document.
     *
     * @param size
     *            le format du papier
     * @param orientation
     *            1 portrait, 2 paysage
     * @param frameActive
     *            le cadre est dessiné
     * @param frame
     *            1 le bord seul, 2 le bord et le cartouche
     * @param unit
     *            l’unité, par exemple « mm »
     * @param scaleNum
     *            le numérateur de l’échelle
     * @param scaleDen
     *            le dénominateur de l’échelle
     * @return le format
     */
    public static DocFormat createFormat(final SizeDocument size, final int orientation, final boolean frameActive,
            final int frame, final String unit, final int scaleNum, final int scaleDen) {
        final DocFormat format = new DocFormat();
        format.setSelectedFormat(size);
        format.setOrientation(orientation);
        format.setFrameActive(frameActive);
        format.setFrame(frame);
        format.setUnit(unit);
        format.setScaleNum(scaleNum);
        format.setScaleDen(scaleDen);
        return format;
    }

    /**
     * Un document vide de ce format : lignes et hachures par défaut, un calque. Les textures du programme doivent être
     * déclarées avant ({@code FillTexture.getList()} non vide), un document prenant la première.
     *
     * @param format
     *            le format du document
     * @return le document
     */
    public static Document createDocument(final DocFormat format) {
        final NewLine newLine = new NewLine();
        newLine.initDefault();
        final NewHatching newHatching = new NewHatching();
        newHatching.initDefault();
        final Document doc = new Document(format, newLine, newHatching);
        doc.createLayer();
        return doc;
    }

    /**
     * Met un document dans la vue active, qui recalcule son découpage, et l’enregistre auprès du contrôleur comme
     * document actif ; la vue est ajustée à sa taille et redessinée. Le cartouche est montré si le cadre actif le
     * comprend.
     *
     * @param ctrl
     *            le contrôleur
     * @param doc
     *            le document à montrer
     */
    public static void show(final AbstractDocCtrl ctrl, final Document doc) {
        final AbstractDocView view = ctrl.getViewActive();
        view.setDoc(doc);
        final DocFormat format = doc.getDocFormat();
        view.setDrawCartouche(format.isFrameActive() && format.getFrame() == FRAME_CARTOUCHE);
        ctrl.addView(view);
        final DocClient client = view.getDocMiddle().getDocClient();
        if (client.getWidth() > 0 && client.getHeight() > 0) {
            try {
                view.getDocVisuInfo().setWindowInPoints(client.getWidth(), client.getHeight());
            } catch (final NullRectangle2DException e) {
                throw new NeverHappendException(e);
            }
        }
        JobUtils.refresh(view);
    }

    /**
     * Ce travail ne dessine rien avant le déplacement.
     *
     * @param closeLines
     *            les lignes fermées
     * @param extremityLines
     *            les lignes à extrémités
     */
    @Override
    public void draw(final CloseLineList<AbstractCloseLine<?>> closeLines, final List<AbstractExtremityLine<?>> extremityLines) {
        // Rien à faire
    }

    /**
     * Ce travail ne dessine rien après le déplacement.
     *
     * @param g
     *            le graphique
     * @param doc
     *            la vue
     * @param clip
     *            le rectangle à redessiner
     */
    @Override
    public void draw(final Graphics2D g, final AbstractDocView doc, final RectangleClip2D clip) {
        // Rien à faire
    }

    /**
     * Ce travail ne suit pas le déplacement de la souris.
     */
    @Override
    public void moveTreat() {
        // Rien à faire
    }

    /**
     * Le noyau n’appelle pas cette méthode pour ce travail.
     */
    @Override
    public void treat() {
        // Rien à faire
    }

    /**
     * Libère l’action du noyau de ce travail quand un autre travail démarre.
     */
    @Override
    protected void finish() {
        JobUtils.release(this);
    }

    /**
     * Ce travail ne traite pas de liste d’objets sélectionnés.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsSelectedDesign<?>> getListObjSelectedTreat() {
        return new ArrayList<>();
    }

    /**
     * Ce travail ne traite pas de liste d’objets.
     *
     * @return une liste vide
     */
    @Override
    protected List<IsGraphicDesign<?>> getListObjTreat() {
        return new ArrayList<>();
    }

    /**
     * Rien à relancer : ce travail n’installe pas d’action du noyau.
     */
    @Override
    protected void reboot() {
        // Rien à faire
    }
}
