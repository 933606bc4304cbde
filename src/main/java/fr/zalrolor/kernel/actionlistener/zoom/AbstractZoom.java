package fr.zalrolor.kernel.actionlistener.zoom;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.dragged.ActionDraggedZoom;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 * Cette classe est l'action associée au bouton "zoom". Elle permet d'afficher
 * effectuer un zoom sur une surface.
 *
 *
 */
public abstract class AbstractZoom extends AbstractActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Cette classe est l'action associée au bouton "Dragged".
     */
    private transient ActionDraggedZoom actionDraggedZoom;

    /**
     * Cet objet contient la vue où l'action doit être appliquée.
     */
    private transient AbstractDocView docView;

    /**
     * Cette variable contient le valeur du zoom effectué.
     */
    private transient double zoomValue;

    /**
     * Constructeur de cette classe. {@code docView} doit toujours être non
     * null.
     *
     * @param frame Cet objet contient la fenêtre principale
     * @param ctrl Cet objet contient le document courant.
     * @param docView Cet objet contient la vue où l'action doit être appliquée.
     */
    public AbstractZoom(final JFrame frame, final AbstractDocCtrl ctrl, final AbstractDocView docView) {
        super(frame, ctrl);
        // One drag action per listener; finish() and treat() reset it rather than replacing it.
        this.actionDraggedZoom = new ActionDraggedZoom(ctrl);
        this.docView = docView;
    }

    /**
     * Cette méthode est utilisée pour faire la configuration de l'action.
     */
    @Override
    public void configuration() {
        getActionDraggedZoom().setActionListener(this);
    }

    /**
     * Cette méthode est utilisée pour libérer le support.
     */
    @Override
    public void finish() {
        getActionDraggedZoom().reset();
    }

    public ActionDraggedZoom getActionDraggedZoom() {
        return actionDraggedZoom;
    }

    public AbstractDocView getDocView() {
        if (docView == null) {
            docView = getDocCtrl().getViewActive();
        }
        return docView;
    }

    public double getZoomValue() {
        return zoomValue;
    }

    /**
     * Initialisation de cette action.
     */
    @Override
    public void init() {
        super.init();
        getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Définition d’une zone de zoom."));
        getDocCtrl().log(AbstractTranslation.getInstance().translateStr("Cliquez et tenez appuyé pour délimiter la zone de zoom."), "normal");

        // configuration() is left to reboot(), which calls it after installing the drag action.
        reboot();
    }

    /**
     * Appelé par le contrôleur à la fin d'une action.
     */
    @Override
    public void reboot() {
        // The drag action is installed on this listener's own view, not through the controller, so
        // it targets getDocView() even when another view is active.
        getDocView().initializeAction(getActionDraggedZoom());
        configuration();
    }

    @Override
    public void reset() {
        super.reset();
        docView = null;
    }

    /**
     * Cette méthode est appelée lorsqu'on clic sur le bouton zoom.
     */
    @Override
    public void start() {
        // Cleared before super.start() so getZoomValue() reads 0 until a drag has been treated.
        zoomValue = 0;
        super.start();
    }

    /**
     * Cette méthode est lancée par {@code unDo}.
     *
     */
    @Override
    public void treat() {
        try {
            final DocVisuInfo dvi = getDocView().getDocVisuInfo();
            final RectangleClip2D rec2D = getActionDraggedZoom().getRec2D();
            // The dragged rectangle is scaled about the origin (0, 0) by the current view scale
            // before zoomWindow receives it. The returned value is kept for getZoomValue().
            final double zoom = dvi.getScale();
            //Contient la valeur du zoom de la page. On affiche les informations de zoom.
            this.zoomValue = dvi.zoomWindow(rec2D.scale(new Point2D(0.0, 0.0), zoom));
        } catch (final NullRectangle2DException ex) {
            // A null rectangle is treated as impossible here and is rethrown unchecked.
            throw new NeverHappendException(ex);
        } finally {
            // Runs even when the rectangle is rejected, so the drag is cleared and re-installed
            // for the next zone.
            actionDraggedZoom.reset();
            reboot();
        }
    }
}
