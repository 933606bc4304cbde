package fr.zalrolor.kernel.view;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.resolution.ScreenResolution;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * This class displays the current document into its client.
 * <br>That means the window where the document is displayed.
 */
public final class DocClient extends JPanel implements IsDraw {
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Width, in points, of the tool tip.
     */
    private static final int TOOLTIP_WIDTH = ScreenResolution.getInstance().getInPoints(40.0);
    /**
     * Height, in points, of the tool tip.
     */
    private static final int TOOLTIP_HEIGHT = ScreenResolution.getInstance().getInPoints(40.0);//CHECKSTYLE IGNORE MagicNumber FOR NEXT 3 LINES

    /**
     * It draws the document view.
     */
    private final IsTechnicalDraw<DocClient> objDraw;

    /**
     * The listener of size modification of the client.
     */
    private final ComponentListener listenerSize;

    /**
     * It informs that the document view is displayed.
     */
    private boolean display;

    /**
     * Is the tool tip displayed?
     */
    private boolean displayToolTip;

    /**
     * Constructor.
     * @param listener the listener of action on the client
     * @param listenerSize the listener of size modification of the document client
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("S508C_SET_COMP_COLOR")
    public DocClient(final IsClientListener listener, final ComponentListener listenerSize) {
        super();
        this.listenerSize = listenerSize;
        // Until enableDisplay is called, paint draws only the dark grey background and the
        // document view is never asked to draw.
        this.display = false;
        this.displayToolTip = false;
        this.objDraw = new ObjDrawDocClient();
        // The drawer keeps a back reference to this client so it can reach the document view
        // through getDocMiddle.
        this.objDraw.setObj(this);
        this.setBackground(Color.DARK_GRAY);
        this.setFocusable(true);
        // Focusable so the key listener gets events; with traversal keys disabled, Tab and
        // Shift+Tab reach the listener instead of moving focus.
        this.setFocusTraversalKeysEnabled(false);

        this.addMouseListener(listener);
        this.addMouseMotionListener(listener);
        this.addMouseWheelListener(listener);
        this.addKeyListener(listener);

        this.addComponentListener(this.listenerSize);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("S508C_SET_COMP_COLOR")
    @Override
    @Nullable
    public JToolTip createToolTip() {
        final JToolTip tip = super.createToolTip();
        ToolTipManager.sharedInstance().registerComponent(this);
        final Dimension dimension = new Dimension(TOOLTIP_WIDTH, TOOLTIP_HEIGHT);
        tip.setBackground(new Color(250, 255, 200));//CHECKSTYLE IGNORE MagicNumber
        tip.setMinimumSize(dimension);
        tip.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));//CHECKSTYLE IGNORE MagicNumber
        tip.setBorder(BorderFactory.createStrokeBorder(new BasicStroke(2.0F)));//CHECKSTYLE IGNORE MagicNumber
        return tip;
    }

    @Override
    public void draw(final Graphics graphics) {
        this.objDraw.draw(graphics);
    }

    /**
     * Allows the display document action to be executed.
     */
    public void enableDisplay() {
        this.display = true;
    }

    /**
     * To get the parent container that is the {@link DocMiddle} object.
     * @return the parent container
     */
    public DocMiddle getDocMiddle() {
        // Returns null when this client is not placed directly inside a DocMiddle. The listeners
        // in this package use the result at once, so they only work once the client sits inside a
        // DocMiddle.
        DocMiddle docMiddle = null;
        final Container container = this.getParent();
        if (container instanceof DocMiddle) {
            docMiddle = (DocMiddle) container;
        }
        return docMiddle;
    }

    @Override
    @Nullable
    public Point getToolTipLocation(final MouseEvent mouseEvent) {
        // Returning null leaves the tip placement to Swing's default.
        if (!this.displayToolTip) {
            return null;
        }
        final Point point = mouseEvent.getPoint();
        // Puts the tip's top edge one tip height above the pointer, so a tip of its minimum height
        // ends level with the pointer instead of covering it.
        point.translate(0, -TOOLTIP_HEIGHT);
        return point;
    }

    /**
     * To know if the tool tip is to dispay.
     * @return true when it is to display, false when it is not.
     */
    public boolean isDisplayToolTip() {
        return this.displayToolTip;
    }

    @Override
    public void paint(final Graphics graphics) {
        // The background is painted first; the document is then drawn on top with the same
        // graphics.
        super.paint(graphics);
        if (this.display) {
            this.draw(graphics);
        }
        graphics.dispose();
    }

    /**
     * To modify the display of the tool tip.
     * @param displayToolTip The new display of the tool tip.
     */
    public void setDisplayToolTip(final boolean displayToolTip) {
        this.displayToolTip = displayToolTip;
    }

    /**
     * To redraw the given zone.
     * @param rectangle The rectangle to redraw in points
     */
    void draw(final Rectangle rectangle) {
        this.repaint(rectangle);
    }
}
