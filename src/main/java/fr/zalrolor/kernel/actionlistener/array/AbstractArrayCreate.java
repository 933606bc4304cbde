package fr.zalrolor.kernel.actionlistener.array;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.actionlistener.AbstractActionListener;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.clicked.ActionScriptListener;
import fr.zalrolor.kernel.clicked.ScriptListener;
import fr.zalrolor.kernel.dragged.ActionDraggedArray;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import javax.swing.JFrame;

/**
 * This class is used to create an array inside a dragged rectangle.
 */
public abstract class AbstractArrayCreate extends AbstractActionListener implements ActionScriptListener {
    /**
     * The serial version identification.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The dragged ActionDraggedArray object.
     */
    private transient ActionDraggedArray selected;
   /**
     * The ScriptListener object ref.
     */
    private transient ScriptListener listener;
   /**
     * The nbr elements on the X axis.
     */
    private transient int nbrX;
   /**
     * The nbr elements on the Y axis.
     */
    private transient int nbrY;
    /**
     * Action start.
     * @param parent  The JFrame parent.
     * @param docCtrl The DocCtrl ref.
     */
    public AbstractArrayCreate(final JFrame parent, final AbstractDocCtrl docCtrl) {
        super(parent, docCtrl);
        // One dragged-rectangle helper is created per listener and reused on every reboot().
        this.selected = new ActionDraggedArray(docCtrl);
    }

    /**
     * This method is used to configure the dragged ActionDraggedArray object.
     */
    @Override
    public void configuration() {
        this.selected.setActionListener(this);
    }

    /**
     * This method is called to init the object before use he.
     */
    @Override
    public void init() {
        super.init();
        this.getDocCtrl().initAction(AbstractTranslation.getInstance().translateStr("Création d’un tableau."));
        // This reinstalls the dragged view and points it back at this listener, ready for a new
        // rectangle.
        reboot();
    }

    /**
     * This method is call to make the reboot of the Action Listener.
     */
    @Override
    public void reboot() {
        this.getDocCtrl().setViewAction(selected);
        this.configuration();
    }
   /**
     * This method is use to set the nbr of elements on the X and Y axis.
     * @param nbrX The nbr elements on the X axis.
     * @param nbrY The nbr elements on the Y axis.
     */
    public final void setNbrElements(final int nbrX, final int nbrY) {
        this.nbrX = nbrX;
        this.nbrY = nbrY;
    }
    /**
     * This method is use to set the listener.
     * @param listener The ScriptListener ref.
     */
    @Override
    public void setScriptListener(final ScriptListener listener) {
        this.listener = listener;
    }
    /**
     * Start the action listener.
     */
    @Override
    public void start() {
        // The counts are zeroed on each start, so setNbrElements() must be called after start()
        // and before treat().
        nbrX = 0;
        nbrY = 0;
        super.start();
    }
    /**
     * This method is use to treat the action.
     */
    @Override
    public void treat() {
        try {
            super.cancelled();
            final RectangleClip2D rec2D = selected.getRec2D();
            final Rectangle2D trame = new Rectangle2D(rec2D);
            // Rows come first. The Y count is passed before the X count.
            final Array2DDesign array = new Array2DDesign(nbrY, nbrX, trame, 0.0);
            array.setSelected(1);

            // The document's selection is cleared so it ends up holding only the new array.
            final SelectedLineDesignList list = getDocCtrl().getDocActif().getSelectedList();
            list.setSelected(0);
            list.clear();
            list.add(array);
            list.setSelected(1);
            getDocCtrl().addList(list.getList(), true, true);
        } catch (final NotPossibleException  ex) {
            throw new NeverHappendException(ex);
        } catch (final NullRectangle2DException ex) {
            throw new NeverHappendException(ex);
        } finally {
            // This always runs, even when an exception is rethrown, so the cancelled state is
            // closed.
            super.cancelledEnd();
            // Without a script listener the drag is reset and the action ends. With one, control
            // passes to it instead.
            if (this.listener == null) {
                selected.reset();
                this.finish();
            } else {
                this.listener.action(this);
            }
        }
    }
}
