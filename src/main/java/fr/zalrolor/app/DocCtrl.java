package fr.zalrolor.app;

import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.kernel.data.ErrorList;
import fr.zalrolor.kernel.data.ErrorTrace;
import fr.zalrolor.kernel.data.NewFill;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.AbstractFill;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.kernel.view.AbstractDocView;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Le contrôleur des documents du programme : il ajoute et retire les éléments, annule et rétablit, et écrit les
 * messages des travaux dans la zone de messages de la fenêtre.
 */
public class DocCtrl extends AbstractDocCtrl {

    /**
     * La zone de messages.
     */
    private final JTextPane messages;

    /**
     * Constructeur.
     *
     * @param resolution
     *            la résolution de l'écran, en points par pouce
     */
    public DocCtrl(final double resolution) {
        super(resolution);
        messages = new JTextPane();
        messages.setEditable(false);
        addStyle(STYLE_NORMAL, Color.BLACK, false);
        addStyle(STYLE_ERROR, new Color(190, 0, 0), false);
        addStyle(STYLE_SUCCESSFUL, new Color(0, 128, 0), false);
        addStyle(STYLE_ACTION, new Color(0, 0, 160), true);
    }

    /**
     * Ajoute des éléments au document actif et à sa vue, puis les redessine.
     *
     * @param elements
     *            les éléments à ajouter
     * @param notMagnetic
     *            ajout sans magnétisme
     * @param isCut
     *            état des éléments après Couper/Copier
     */
    @Override
    public void addList(final List<? extends AbstractElementDesign<?>> elements, final boolean notMagnetic,
            final boolean isCut) {
        final ErrorList errors = new ErrorList();
        addList(elements, errors, true);
        logErrors(errors);
    }

    /**
     * Ajoute des points au document actif et à sa vue.
     *
     * @param points
     *            les points à ajouter
     */
    @Override
    public void addPointList(final List<Point2DDesign> points) {
        final ErrorList errors = new ErrorList();
        addPointList(points, errors);
        logErrors(errors);
    }

    /**
     * Annule la dernière action du document actif.
     */
    @Override
    public void cancel() {
        final Document doc = getDocActif();
        try {
            doc.cancel();
            updateViews(doc);
            log(AbstractTranslation.getInstance().translateStr("Dernière action annulée."), STYLE_SUCCESSFUL);
        } catch (final NotPossibleException e) {
            log(AbstractTranslation.getInstance().translateStr("Il n’y a rien à annuler."), STYLE_ERROR);
        }
    }

    /**
     * Prévient que l'action en cours est annulée.
     */
    @Override
    public void cancelMessage() {
        log(AbstractTranslation.getInstance().translateStr("Action annulée."), STYLE_NORMAL);
    }

    /**
     * Supprime la partie d'une ligne comprise entre les intersections qui entourent le clic : la ligne est remplacée
     * par ses autres morceaux.
     *
     * @param selection
     *            la ligne cliquée
     * @param pointControl
     *            le point cliqué
     * @param view
     *            la vue du clic
     */
    @Override
    public void deleteMagic(final AbstractLineDesign<?> selection, final Point2DDesign pointControl,
            final AbstractDocView view) {
        final List<AbstractElementDesign<?>> kept = view.treatElementMagic(selection, pointControl);
        final List<AbstractElementDesign<?>> removed = new ArrayList<>();
        removed.add(selection);
        deleteList(removed);
        addList(kept, true, false);
    }

    /**
     * @return la hachure choisie dans le document actif
     */
    @Override
    public AbstractFill getCurrentFill() {
        final NewFill newFill = getDocActif().getNewFill();
        return newFill.getListFill().getFill(newFill.getSelectedFillName());
    }

    /**
     * @return la zone de messages
     */
    public JTextPane getMessages() {
        return messages;
    }

    /**
     * Affiche le titre du travail qui commence.
     *
     * @param title
     *            le titre du travail
     */
    @Override
    public void initAction(final String title) {
        log(title, STYLE_ACTION);
    }

    /**
     * Écrit un message à la fin de la zone de messages.
     *
     * @param information
     *            le message
     * @param style
     *            son style : normal, error, successful ou action
     */
    @Override
    public void log(final String information, final String style) {
        if (SwingUtilities.isEventDispatchThread()) {
            append(information, style);
        } else {
            SwingUtilities.invokeLater(() -> append(information, style));
        }
    }

    /**
     * Rétablit la dernière action annulée du document actif.
     */
    @Override
    public void restore() {
        final Document doc = getDocActif();
        try {
            doc.restore();
            updateViews(doc);
            log(AbstractTranslation.getInstance().translateStr("Dernière action rétablie."), STYLE_SUCCESSFUL);
        } catch (final NotPossibleException e) {
            log(AbstractTranslation.getInstance().translateStr("Il n’y a rien à rétablir."), STYLE_ERROR);
        }
    }

    /**
     * Déclare un style de la zone de messages.
     *
     * @param name
     *            le nom du style
     * @param color
     *            la couleur du texte
     * @param bold
     *            texte gras
     */
    private void addStyle(final String name, final Color color, final boolean bold) {
        final Style style = messages.addStyle(name, null);
        StyleConstants.setForeground(style, color);
        StyleConstants.setBold(style, bold);
    }

    /**
     * Écrit un message, dans le fil de Swing.
     *
     * @param information
     *            le message
     * @param style
     *            son style
     */
    private void append(final String information, final String style) {
        final StyledDocument text = messages.getStyledDocument();
        Style textStyle = messages.getStyle(style);
        if (textStyle == null) {
            textStyle = messages.getStyle(STYLE_NORMAL);
        }
        try {
            text.insertString(text.getLength(), information + "\n", textStyle);
        } catch (final BadLocationException e) {
            throw new NeverHappendException(e);
        }
        messages.setCaretPosition(text.getLength());
    }

    /**
     * Écrit les erreurs d'un ajout ou d'une suppression.
     *
     * @param errors
     *            les erreurs
     */
    private void logErrors(final ErrorList errors) {
        for (final Iterator<ErrorTrace> it = errors.getIterator(); it.hasNext();) {
            final ErrorTrace trace = it.next();
            log(trace.getMsg(), trace.getStyle());
        }
    }

    /**
     * Après une annulation ou un rétablissement, recalcule le découpage de chaque vue du document et les redessine.
     *
     * @param doc
     *            le document
     */
    private void updateViews(final Document doc) {
        for (final AbstractDocView view : getListView(doc)) {
            view.getClipping().update(doc);
        }
        repaint();
    }
}
