/*
 * Starts the drawing program: main installs the translation, then on the Swing event thread builds
 * the window and shows it. The constructor creates one controller and a default document, after
 * registering the program texture and the array move handle. It then builds a view of that
 * document, which it registers with the controller, a menu bar of jobs grouped by family, and a
 * message area under the view. Every job receives the same frame and controller, and jobs that act
 * on the display also receive the view. The selection job is kept aside so it can sit in the Tools
 * menu and also be started once the window is assembled; the window stays hidden until show is
 * called.
 */
package fr.zalrolor.app;

import fr.zalrolor.app.actions.Conge;
import fr.zalrolor.app.actions.Corner;
import fr.zalrolor.app.actions.Cross;
import fr.zalrolor.app.actions.HatchingAction;
import fr.zalrolor.app.actions.HatchingParameters;
import fr.zalrolor.app.actions.Homothety;
import fr.zalrolor.app.actions.Information;
import fr.zalrolor.app.actions.ReseauCartesien;
import fr.zalrolor.app.actions.ReseauPolaire;
import fr.zalrolor.app.actions.Rotation;
import fr.zalrolor.app.actions.Split;
import fr.zalrolor.app.actions.SymetryPoint;
import fr.zalrolor.app.actions.SymetryStraight;
import fr.zalrolor.app.actions.Translate;
import fr.zalrolor.app.array.ArrayBorderAll;
import fr.zalrolor.app.array.ArrayBorderAround;
import fr.zalrolor.app.array.ArrayBorderBottom;
import fr.zalrolor.app.array.ArrayBorderLeft;
import fr.zalrolor.app.array.ArrayBorderNone;
import fr.zalrolor.app.array.ArrayBorderRight;
import fr.zalrolor.app.array.ArrayBorderTop;
import fr.zalrolor.app.array.ArrayCellFusion;
import fr.zalrolor.app.array.ArrayColumnAdd;
import fr.zalrolor.app.array.ArrayColumnDelete;
import fr.zalrolor.app.array.ArrayCreate;
import fr.zalrolor.app.array.ArrayLineAdd;
import fr.zalrolor.app.array.ArrayLineDelete;
import fr.zalrolor.app.circle.CircleTwoTangent;
import fr.zalrolor.app.dimension.DimStraightAdd;
import fr.zalrolor.app.document.ExportDocument;
import fr.zalrolor.app.document.GroupDegrouper;
import fr.zalrolor.app.document.GroupGrouper;
import fr.zalrolor.app.document.NewDocument;
import fr.zalrolor.app.document.OpenDocument;
import fr.zalrolor.app.document.OrderDown;
import fr.zalrolor.app.document.OrderTop;
import fr.zalrolor.app.document.PrintDocument;
import fr.zalrolor.app.document.SaveDocument;
import fr.zalrolor.app.document.Scripting;
import fr.zalrolor.app.edition.Cancel;
import fr.zalrolor.app.edition.Restore;
import fr.zalrolor.app.point.PointKeyboard;
import fr.zalrolor.app.point.PointMiddle;
import fr.zalrolor.app.point.PointMouse;
import fr.zalrolor.app.point.PointPolaire;
import fr.zalrolor.app.point.PointRelative;
import fr.zalrolor.app.point.PointSplit;
import fr.zalrolor.app.repere.RepereCenter;
import fr.zalrolor.app.repere.RepereDecaler;
import fr.zalrolor.app.repere.ReperePrint;
import fr.zalrolor.app.repere.RepereSelection;
import fr.zalrolor.app.speed.Circle;
import fr.zalrolor.app.speed.Decaler;
import fr.zalrolor.app.speed.Delete;
import fr.zalrolor.app.speed.DeleteMagic;
import fr.zalrolor.app.speed.Ellipse;
import fr.zalrolor.app.speed.Joindre;
import fr.zalrolor.app.speed.PointIntersection;
import fr.zalrolor.app.speed.Prolonger;
import fr.zalrolor.app.speed.Raccorder;
import fr.zalrolor.app.speed.Rectangle;
import fr.zalrolor.app.speed.Segment;
import fr.zalrolor.app.speed.SegmentTangent;
import fr.zalrolor.app.speed.StraightLine;
import fr.zalrolor.app.speed.StraightLineHorizontal;
import fr.zalrolor.app.speed.StraightLineTangent;
import fr.zalrolor.app.speed.StraightLineTangentCircles;
import fr.zalrolor.app.speed.StraightLineVertical;
import fr.zalrolor.app.straightline.StraightLineAngle;
import fr.zalrolor.app.straightline.StraightLineBissector;
import fr.zalrolor.app.straightline.StraightLineDistance;
import fr.zalrolor.app.straightline.StraightLineMediator;
import fr.zalrolor.app.straightline.StraightLineOrthogonal;
import fr.zalrolor.app.straightline.StraightLineParallel;
import fr.zalrolor.app.straightline.StraightLineTwoPoints;
import fr.zalrolor.app.text.TextBold;
import fr.zalrolor.app.text.TextCenter;
import fr.zalrolor.app.text.TextCreate;
import fr.zalrolor.app.text.TextFont;
import fr.zalrolor.app.text.TextFontSize;
import fr.zalrolor.app.text.TextItalic;
import fr.zalrolor.app.text.TextJustify;
import fr.zalrolor.app.text.TextLeft;
import fr.zalrolor.app.text.TextRight;
import fr.zalrolor.app.tools.Cartouche;
import fr.zalrolor.app.tools.Grid;
import fr.zalrolor.app.tools.NewView;
import fr.zalrolor.app.tools.Point;
import fr.zalrolor.app.tools.Selection;
import fr.zalrolor.app.tools.SelectionToKeep;
import fr.zalrolor.app.zoom.Center;
import fr.zalrolor.app.zoom.FullScreen;
import fr.zalrolor.app.zoom.ScaleOne;
import fr.zalrolor.app.zoom.Zoom;
import fr.zalrolor.app.zoom.ZoomLess;
import fr.zalrolor.app.zoom.ZoomMore;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.fill.FillTexture;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Le démarrage du programme : la fenêtre avec la vue d'un document vide, la zone de messages et un menu par
 * famille de travaux ; le travail de sélection est lancé.
 */
public final class ZalroLor {

    /**
     * Largeur de la fenêtre, en points.
     */
    private static final int WIDTH = 1000;

    /**
     * Hauteur de la fenêtre, en points.
     */
    private static final int HEIGHT = 800;

    /**
     * Hauteur de la zone de messages, en points.
     */
    private static final int MESSAGES_HEIGHT = 120;

    /**
     * Côté de l'image de la texture, en pixels.
     */
    private static final int TEXTURE_SIZE = 16;

    /**
     * Côté de la texture sur la page, en millimètres.
     */
    private static final double TEXTURE_MM = 5.0;

    /**
     * La fenêtre principale.
     */
    private final JFrame frame;

    /**
     * Le contrôleur des documents.
     */
    private final DocCtrl ctrl;

    /**
     * La vue du document.
     */
    private final DocView view;

    /**
     * Construit la fenêtre, le document par défaut, sa vue et les menus, puis lance la sélection. La traduction doit
     * être en place.
     */
    public ZalroLor() {
        // The screen resolution in dots per inch is read once and given to both the controller and
        // the view, so they turn page millimetres into screen points with the same factor.
        final double resolution = Toolkit.getDefaultToolkit().getScreenResolution();
        frame = new JFrame("ZalroLor");
        ctrl = new DocCtrl(resolution);
        Popups.register(frame, ctrl);
        // The document must exist before the view and its clipping, which both take their page
        // size from its format.
        final Document doc = createDocument();
        // The clipping is computed from a visual info built on the same format and resolution as
        // the view, so its page definition matches what the view shows.
        view = new DocView(doc, resolution, new ClientListener(), createClipping(doc, resolution));
        view.getDocMiddle().getDocClient().enableDisplay();
        // Adding the view ties it to the controller that every job built below receives.
        ctrl.addView(view);

        // Selection is held in a local variable because it is used twice: once as a menu item and
        // once as the job started at the end of the constructor.
        final Selection selection = new Selection(frame, ctrl);
        final JMenuBar bar = new JMenuBar();
        // Menu titles are given as French source strings and go through the translation in
        // createMenu; the order of the arguments is the order of the items in the menu.
        bar.add(createMenu("Document",
                new NewDocument(frame, ctrl),
                new OpenDocument(frame, ctrl),
                new SaveDocument(frame, ctrl),
                new ExportDocument(frame, ctrl),
                new PrintDocument(frame, ctrl),
                new Scripting(frame, ctrl),
                new GroupGrouper(frame, ctrl),
                new GroupDegrouper(frame, ctrl),
                new OrderTop(frame, ctrl),
                new OrderDown(frame, ctrl)));
        bar.add(createMenu("Édition",
                new Cancel(frame, ctrl),
                new Restore(frame, ctrl)));
        // Point, Grid and NewView change how the page is displayed, so they receive the view
        // besides the frame and controller.
        bar.add(createMenu("Outils",
                selection,
                new Point(frame, ctrl, view),
                new Grid(frame, ctrl, view),
                new Cartouche(frame, ctrl),
                new NewView(frame, ctrl, view),
                new SelectionToKeep(frame, ctrl)));
        // Every zoom job receives the view, because zooming changes the visual info of that view
        // and not the document.
        bar.add(createMenu("Zoom",
                new Zoom(frame, ctrl, view),
                new ZoomMore(frame, ctrl, view),
                new ZoomLess(frame, ctrl, view),
                new FullScreen(frame, ctrl, view),
                new ScaleOne(frame, ctrl, view),
                new Center(frame, ctrl, view)));
        // Quick-construction jobs take only the frame and the controller; they reach the active
        // document through the controller.
        bar.add(createMenu("Construction rapide",
                new Segment(frame, ctrl),
                new Rectangle(frame, ctrl),
                new Circle(frame, ctrl),
                new Ellipse(frame, ctrl),
                new StraightLine(frame, ctrl),
                new StraightLineHorizontal(frame, ctrl),
                new StraightLineVertical(frame, ctrl),
                new Delete(frame, ctrl),
                new DeleteMagic(frame, ctrl),
                new Joindre(frame, ctrl),
                new Prolonger(frame, ctrl),
                new PointIntersection(frame, ctrl),
                new Decaler(frame, ctrl),
                new Raccorder(frame, ctrl),
                new SegmentTangent(frame, ctrl),
                new StraightLineTangent(frame, ctrl),
                new StraightLineTangentCircles(frame, ctrl)));
        bar.add(createMenu("Droites",
                new StraightLineTwoPoints(frame, ctrl),
                new StraightLineParallel(frame, ctrl),
                new StraightLineOrthogonal(frame, ctrl),
                new StraightLineBissector(frame, ctrl),
                new StraightLineMediator(frame, ctrl),
                new StraightLineAngle(frame, ctrl),
                new StraightLineDistance(frame, ctrl)));
        bar.add(createMenu("Points",
                new PointMouse(frame, ctrl),
                new PointMiddle(frame, ctrl),
                new PointKeyboard(frame, ctrl),
                new PointRelative(frame, ctrl),
                new PointPolaire(frame, ctrl),
                new PointSplit(frame, ctrl)));
        bar.add(createMenu("Cercles",
                new CircleTwoTangent(frame, ctrl)));
        bar.add(createMenu("Actions",
                new Split(frame, ctrl),
                new Cross(frame, ctrl),
                new Conge(frame, ctrl),
                new Corner(frame, ctrl),
                new Translate(frame, ctrl),
                new Rotation(frame, ctrl),
                new Homothety(frame, ctrl),
                new SymetryPoint(frame, ctrl),
                new SymetryStraight(frame, ctrl),
                new ReseauCartesien(frame, ctrl),
                new ReseauPolaire(frame, ctrl),
                new HatchingAction(frame, ctrl),
                new HatchingParameters(frame, ctrl),
                new Information(frame, ctrl)));
        bar.add(createMenu("Texte",
                new TextBold(frame, ctrl),
                new TextCenter(frame, ctrl),
                new TextCreate(frame, ctrl),
                new TextFont(frame, ctrl),
                new TextFontSize(frame, ctrl),
                new TextItalic(frame, ctrl),
                new TextJustify(frame, ctrl),
                new TextLeft(frame, ctrl),
                new TextRight(frame, ctrl)));
        bar.add(createMenu("Tableaux",
                new ArrayBorderAll(frame, ctrl),
                new ArrayBorderAround(frame, ctrl),
                new ArrayBorderBottom(frame, ctrl),
                new ArrayBorderLeft(frame, ctrl),
                new ArrayBorderNone(frame, ctrl),
                new ArrayBorderRight(frame, ctrl),
                new ArrayBorderTop(frame, ctrl),
                new ArrayCellFusion(frame, ctrl),
                new ArrayColumnAdd(frame, ctrl),
                new ArrayColumnDelete(frame, ctrl),
                new ArrayCreate(frame, ctrl),
                new ArrayLineAdd(frame, ctrl),
                new ArrayLineDelete(frame, ctrl)));
        bar.add(createMenu("Cotes",
                new DimStraightAdd(frame, ctrl)));
        bar.add(createMenu("Repère",
                new RepereSelection(frame, ctrl),
                new RepereCenter(frame, ctrl),
                new ReperePrint(frame, ctrl),
                new RepereDecaler(frame, ctrl)));
        frame.setJMenuBar(bar);
        // The controller owns the message component that the jobs write to, for example the
        // hatching progress; the scroll pane keeps long logs inside the fixed strip.
        final JScrollPane messages = new JScrollPane(ctrl.getMessages());
        // Only the height matters under BorderLayout.SOUTH: the strip keeps its 120 points, and
        // the view in CENTER gets the rest of the 800-point window, less the menu bar and the
        // window decorations.
        messages.setPreferredSize(new Dimension(WIDTH, MESSAGES_HEIGHT));
        frame.getContentPane().add(view, BorderLayout.CENTER);
        frame.getContentPane().add(messages, BorderLayout.SOUTH);
        // Closing the main window ends the whole program, because no other window keeps it alive.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(WIDTH, HEIGHT);

        // Selection is started last, when the menus and panes are in place, so the first active
        // job is selection; the window is still hidden until show.
        selection.start();
    }

    /**
     * @return le contrôleur des documents
     */
    public DocCtrl getCtrl() {
        return ctrl;
    }

    /**
     * @return la fenêtre principale
     */
    public JFrame getFrame() {
        return frame;
    }

    /**
     * @return la vue du document
     */
    public DocView getView() {
        return view;
    }

    /**
     * Affiche la fenêtre.
     */
    public void show() {
        // Passing null centres the window on the screen; it is done before setVisible so that the
        // window appears already in place.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Un menu dont chaque élément lance un travail, nommé par le titre du travail.
     *
     * @param title
     *            le titre du menu
     * @param jobs
     *            les travaux du menu
     * @return le menu
     */
    private static JMenu createMenu(final String title, final AbstractActionListener... jobs) {
        // Each job is added as an Action, so Swing builds the menu item from the job's own NAME
        // value and calls the job when the item is chosen.
        final JMenu menu = new JMenu(AbstractTranslation.getInstance().translateStr(title));
        // A call with no jobs gives an empty menu; the same job object passed twice would give two
        // items that share one action.
        for (final AbstractActionListener job : jobs) {
            menu.add(job);
        }
        return menu;
    }

    /**
     * Le document par défaut : format par défaut (A4 portrait, cadre et cartouche), lignes et hachures par défaut, un
     * calque. Les textures du programme sont déclarées d'abord : un document prend la première comme texture
     * choisie ; la poignée de déplacement des tableaux aussi.
     *
     * @return le document
     */
    private static Document createDocument() {
        // Adding the texture only when the list is empty means that a second ZalroLor built in the
        // same run does not register a second copy ahead of or after the first.
        if (FillTexture.getList().isEmpty()) {
            FillTexture.getList().add(createTexture());
        }
        // The move-handle image is set through a static call, so the last window built sets it for
        // every array.
        Array2DDesign.setImag(createMoveHandle());
        return NewDocument.createDocument(new DocFormat());
    }

    /**
     * La texture du programme : un quadrillage gris de 5 mm.
     *
     * @return la texture
     */
    private static FillTexture createTexture() {
        // The tile is 16 by 16 pixels, filled white, with one gray line along the top row and one
        // along the left column; drawLine includes both ends, so each line covers pixels 0 to 15.
        final BufferedImage image = new BufferedImage(TEXTURE_SIZE, TEXTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, TEXTURE_SIZE, TEXTURE_SIZE);
        g2d.setColor(Color.GRAY);
        // Only two edges are drawn: when the tiles are set side by side, each tile's top and left
        // lines give the bottom and right lines of its neighbours, so the grid lines are one pixel
        // wide and not two.
        g2d.drawLine(0, 0, TEXTURE_SIZE - 1, 0);
        g2d.drawLine(0, 0, 0, TEXTURE_SIZE - 1);
        g2d.dispose();
        // The two TEXTURE_MM values make each 16-pixel tile 5 mm on the page, so the gray lines
        // repeat every 5 mm whatever the zoom; the name is translated like the menu titles.
        return new FillTexture(AbstractTranslation.getInstance().translateStr("Quadrillage"), false, image,
                TEXTURE_MM, TEXTURE_MM, 0.0, 0.0, FillTexture.SIZE_BITMAP, true);
    }

    /**
     * La poignée de déplacement d'un tableau sélectionné, dessinée sous son coin bas gauche : un carré gris.
     *
     * @return l'image de la poignée
     */
    private static BufferedImage createMoveHandle() {
        // The handle has the same 16-pixel side as the texture: a light gray fill with a dark gray
        // outline.
        final BufferedImage image = new BufferedImage(TEXTURE_SIZE, TEXTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g2d = image.createGraphics();
        g2d.setColor(Color.LIGHT_GRAY);
        g2d.fillRect(0, 0, TEXTURE_SIZE, TEXTURE_SIZE);
        g2d.setColor(Color.DARK_GRAY);
        // The outline uses size minus one because drawRect also paints the pixel at the far edge;
        // with 16 it would fall on column and row 16, outside the image, and the right and bottom
        // edges would not show.
        g2d.drawRect(0, 0, TEXTURE_SIZE - 1, TEXTURE_SIZE - 1);
        g2d.dispose();
        return image;
    }

    /**
     * Le découpage d'un document, pour la vue.
     *
     * @param doc
     *            le document
     * @param resolution
     *            la résolution de l'écran
     * @return le découpage
     */
    private static Clipping createClipping(final Document doc, final double resolution) {
        try {
            // The checked NullRectangle2DException is wrapped in an unchecked
            // NeverHappendException, so the constructor can call this helper inside a field
            // initialiser expression without a throws clause.
            return new Clipping(doc, new DocVisuInfo(doc.getDocFormat(), resolution).getDocDef());
        } catch (final NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Lance le programme : la traduction d'abord, avant toute classe du noyau qui la lit, puis la fenêtre.
     *
     * @param args
     *            inutilisés
     */
    public static void main(final String[] args) {
        // The translation is installed on the main thread before the task is queued; invokeLater
        // orders that write before the event thread runs the constructor, which translates every
        // menu title.
        AbstractTranslation.setInstance(new Translation());
        // The window is built and shown on the Swing event thread, as Swing components must be
        // created and changed there.
        SwingUtilities.invokeLater(() -> new ZalroLor().show());
    }
}
