package fr.zalrolor.app;

import fr.zalrolor.kernel.action.AbstractAction;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.kernel.view.DocClient;
import fr.zalrolor.kernel.view.IsClientListener;
import fr.zalrolor.kernel.view.MouseWheelMouseThread;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Écouteur de la souris et du clavier sur le client d'une vue : chaque événement est transmis à l'action courante
 * de la vue, celle que le travail en cours a installée.
 */
public class ClientListener implements IsClientListener {

    /**
     * Défilement, en points, pour une unité de la molette.
     */
    private static final int WHEEL_STEP = 10;

    /**
     * Transmet la touche enfoncée.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void keyPressed(final KeyEvent e) {
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.keyPressed(e, view);
        }
    }

    /**
     * Transmet la touche relâchée.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void keyReleased(final KeyEvent e) {
        final AbstractAction action = getView(e).getCurrentAction();
        if (action != null) {
            action.keyReleased(e);
        }
    }

    /**
     * Transmet le caractère tapé.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void keyTyped(final KeyEvent e) {
        final AbstractAction action = getView(e).getCurrentAction();
        if (action != null) {
            action.keyTyped(e);
        }
    }

    /**
     * Transmet le clic.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseClicked(final MouseEvent e) {
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.mouseClicked(e, view);
        }
    }

    /**
     * Transmet le glisser.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseDragged(final MouseEvent e) {
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.mouseDragged(e, view);
        }
    }

    /**
     * Transmet l'entrée de la souris dans la vue.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseEntered(final MouseEvent e) {
        final AbstractAction action = getView(e).getCurrentAction();
        if (action != null) {
            action.mouseEntered(e);
        }
    }

    /**
     * Transmet la sortie de la souris de la vue.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        final AbstractAction action = getView(e).getCurrentAction();
        if (action != null) {
            action.mouseExited(e);
        }
    }

    /**
     * Transmet le déplacement.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseMoved(final MouseEvent e) {
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.mouseMoved(e, view);
        }
    }

    /**
     * Donne le clavier à la vue, puis transmet le bouton enfoncé.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        ((DocClient) e.getSource()).requestFocusInWindow();
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.mousePressed(e, view);
        }
    }

    /**
     * Transmet le bouton relâché.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        final AbstractDocView view = getView(e);
        final AbstractAction action = view.getCurrentAction();
        if (action != null) {
            action.mouseReleased(e, view);
        }
    }

    /**
     * Fait défiler la vue verticalement avec la molette.
     *
     * @param e
     *            l'événement
     */
    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        new MouseWheelMouseThread(getView(e), e.getUnitsToScroll() * WHEEL_STEP).run();
    }

    /**
     * La vue dont le client a reçu l'événement.
     *
     * @param e
     *            l'événement
     * @return la vue
     */
    private static AbstractDocView getView(final AWTEvent e) {
        return ((DocClient) e.getSource()).getDocMiddle().getDocView();
    }
}
