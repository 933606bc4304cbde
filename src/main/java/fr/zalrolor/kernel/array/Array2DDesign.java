/*
 * Models a table drawn in a document as a grid of nbrLine by nbrColumn cells, with one width per
 * column and one height per line that the editing methods change together with the table's
 * rectangle. Each slot of tab holds an ArrayCell2DDesign; a merged cell is the same object stored
 * in every slot it covers, and each cell carries a list of linear indices (line * nbrColumn +
 * column) that setCell decodes to place it back into tab. Adding or deleting a line or column,
 * merging and splitting all rebuild tab and the size arrays, re-place merged cells, call
 * updateCells and recompute the rectangle and clipping. The cell selection lives in selectedCells
 * and the text, font and border commands act on it, while the border and merge commands first ask
 * validateSelection whether the cells in selected state 2 form a block whose lines start at the
 * same column and follow one another.
 */
package fr.zalrolor.kernel.array;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.KeysDichotomySearch;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.document.Layer;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.IsTextDesign;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.popup.PopupObject;
import fr.zalrolor.kernel.segment.IsAttributObjSelected;
import fr.zalrolor.kernel.selection.ObjectDefaultSelected;
import fr.zalrolor.kernel.textbox.AbstractZoneRec2DDesign;
import fr.zalrolor.kernel.translation.AbstractTranslation;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The Class Array2DDesign.
 */
 
public class Array2DDesign extends AbstractZoneRec2DDesign<Array2DDesign>
        implements IsTextDesign, ImageObserver {

    /**
     * The imag.
     */
    private static Image imag;

    /**
     * The popup object.
     */
    private static PopupObject popupObject;

    /**
     * Flag written by setbCtrl and read by isbCtrl; transient, so Java serialization skips it, and
     * the constructor resets it to false.
     */
    private transient boolean bCtrl;

    /**
     * Horizontal resize flag, stored by setbResizeHor and returned by isbResizeHor; transient and
     * set to false by the constructor.
     */
    private transient boolean bResizeHor ;

    /**
     * Vertical counterpart of bResizeHor, with the same setter, getter and initial value.
     */
    private transient boolean bResizeVer ;

    /**
     * The clone precedent.
     */
    private transient Array2DDesign clonePrec = null ;

    /**
     * The heights.
     */
    // La hauteur des lignes.
    private double heights[];

    /**
     * The nbr column.
     */
    // Le nombre de colonne.
    private int nbrColumn;

    /**
     * The nbr line.
     */
    // le nombre de ligne.
    private int nbrLine;

    /**
     * The pos.
     */
    private transient int pos ;

    /**
     * The selected cells.
     */
    private transient List<ArrayCell2DDesign> selectedCells;

    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = -562341043548166223L ;

    /**
     * The tab.
     */
    private ArrayCell2DDesign[][] tab;

    /**
     * The widths.
     */
    // La largeur des colonnes.
    private double widths[];

    /**
     * Returning false tells the AWT image producer, under the ImageObserver contract, that this
     * object needs no further updates for the image.
     */
    @Override
    public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y, final int width, final int height) {
        return false;
    }
   
    /**
     * Maps the model clipping to a view rectangle through the DocVisuInfo and enlarges only its
     * height by 20, keeping x, y and width: a 100 by 40 result comes back as 100 by 60.
     */
    @Override
   public Rectangle getClipping(DocVisuInfo docVisuInfo) {
        final Rectangle rect = docVisuInfo.getRectangle(0, getClipping());
        return new Rectangle(rect.x, rect.y, rect.width, rect.height + 20);
    }

    /**
     * Same mapping as getClipping but from the exact clipping and with 32 added to the height, so
     * 100 by 40 becomes 100 by 72.
     */
    @Override
    public Rectangle getClippingExactly(DocVisuInfo docVisuInfo) {
        final Rectangle rect = docVisuInfo.getRectangle(0, getClippingExactly());
        return new Rectangle(rect.x, rect.y, rect.width,
                rect.height + 32);
    }

    @Override
    public ObjectDefaultSelected<Array2DDesign> getObjSelected() {
        return getObjAttSelected().getObjSelected();
    }

    /**
     * Deselecting the table itself (state 0) also resets every cell's selected and editor state
     * and empties selectedCells; any other state leaves the cell selection as it is.
     */
    @Override
    public void setSelected(final int bSelected) {
        super.setSelected(bSelected);
        if (bSelected == 0) {
            selectClear();
        }
    }

    /**
     * Border all.
     *
     * @param docCtrl the doc ctrl
     */
    public final void borderAll(final AbstractDocCtrl docCtrl) {
        // Applies the full border to each cell in selectedCells as stored, without
        // validateSelection, so any selection shape is accepted and an empty one does nothing.
        int i;
        for (i = 0; i < selectedCells.size(); i++) {
            final ArrayCell2DDesign cell = selectedCells.get(i);
            cell.setBorderAll(docCtrl);
        }
    }

    /**
     * Border around.
     *
     * @param docCtrl the doc ctrl
     * @return true, if successful
     */
    public final boolean borderAround(final AbstractDocCtrl docCtrl) {
        // validateSelection fills liste with the distinct cells in state 2 in line-major order;
        // only a valid, non-empty block gets its outer edges bordered, and the result tells the
        // caller whether anything changed.
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        if (bOk) {
            treatBorderAround(docCtrl, liste);
        }
        return bOk;
    }

    /**
     * Border bottom.
     *
     * @param docCtrl the doc ctrl
     * @return true, if successful
     */
    // appeler pour modifier la bordure inférieure.
    public final boolean borderBottom(final AbstractDocCtrl docCtrl) {
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        if (bOk) {
            final int lgPos = getPosCellsX(liste);
            final int lgPosEnd = getPosEndCellX(liste);
            final int ordPositionEnd = getPosEndCellY(liste);
            for (int lg = lgPos; lg <= lgPosEnd; ++lg) {
                tab[ordPositionEnd][lg].borderBottom(docCtrl);
            }
        }
        return bOk;
    }

    /**
     * Border left.
     *
     * @param docCtrl the doc ctrl
     * @return true, if successful
     */
    // Pour changer le bord gauche.
    public final boolean borderLeft(final AbstractDocCtrl docCtrl) {
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        if (bOk) {
            // The left border goes on the block's first column for each line from the first
            // selected line to the greatest line index found in liste.
            final int lgPosition = getPosCellsX(liste);
            final int ordPosition = getPosCellsY(liste);
            final int ordPositionEnd = getPosEndCellY(liste);
            for (int ord = ordPosition; ord <= ordPositionEnd; ++ord) {
                tab[ord][lgPosition].borderLeft(docCtrl);
            }
        }
        return bOk;
    }

    public final void borderNone() {
        // Like borderAll, works on selectedCells directly with no shape check.
        int i;
        for (i = 0; i < selectedCells.size(); i++) {
            final ArrayCell2DDesign cell = selectedCells.get(i);
            cell.setBorderNone();
        }
    }

    /**
     * Border right.
     *
     * @param docCtrl the doc ctrl
     * @return true, if successful
     */
    public final boolean borderRight(final AbstractDocCtrl docCtrl) {
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        if (bOk) {
            // Sets the right border on the greatest selected column, for each line from the first
            // to the last selected line.
            final int ordPosition = getPosCellsY(liste);
            final int lgPositionEnd = getPosEndCellX(liste);
            final int ordPositionEnd = getPosEndCellY(liste);
            for (int ord = ordPosition; ord <= ordPositionEnd; ++ord) {
                tab[ord][lgPositionEnd].borderRight(docCtrl);
            }
        }
        return bOk;
    }

    /**
     * Border top.
     *
     * @param docCtrl the doc ctrl
     * @return true, if successful
     */
    public final boolean borderTop(final AbstractDocCtrl docCtrl) {
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        if (bOk) {
            // The start values come from the first cell in liste, which is the block's top-left
            // cell because validateSelection scans line by line from column 0 and every line must
            // start at the same column.
            final int lgPosition = getPosCellsX(liste);
            final int ordPosition = getPosCellsY(liste);
            final int lgPositionEnd = getPosEndCellX(liste);
            for (int lg = lgPosition; lg <= lgPositionEnd; ++lg) {
                tab[ordPosition][lg].borderTop(docCtrl);
            }
        }
        return bOk;
    }

    /**
     * Cell fusion.
     *
     * @return true, if successful
     */
    public final boolean cellFusion() {
        final List<ArrayCell2DDesign> liste = new ArrayList<>();
        final boolean bOk = validateSelection(liste);
        try {

            // A single selected merged cell means a split: the merged object is replaced by one
            // new cell per index in its list. This branch works from liste alone, and the value
            // returned is still the validation result bOk.
            if((liste.size() == 1) && (liste.get(0).isCellFusion())) {  // on veut défusionner.

                selectClear();
                final List<Integer > list = liste.get(0).getCellList();

                int i ;
                for(i = 0; i < list.size(); i++) {
                    final int nbr = list.get(i);
                    final int lg = nbr / nbrColumn;
                    final int col = nbr % nbrColumn;

                    final List<Integer> list1 = new ArrayList<>();
                    list1.add(list.get(i));
                    final Point2D pt = getPosRectangle(getRectangle().getPointTopLeft(), lg, col);
                    final double largeur = getWidthRectangle(col, 1);
                    final double hauteur = getHeightRectangle(lg, 1);
                    final Rectangle2D rect = new Rectangle2D(pt.getAbscisse(), pt.getOrdonnee(), largeur, hauteur);
                    // Each new cell covers one slot with its own one-index list and that slot's
                    // geometry from the current widths and heights; it is marked selected (1) so
                    // the split cells stay selected together.
                    final ArrayCell2DDesign cellule = new ArrayCell2DDesign(this, rect, 0.0, list1);
                    cellule.setSelected(1);

                    // Overwrites a slot that held the merged object; once each index of its list
                    // is handled, none of those slots refers to it.
                    tab[lg][col] = cellule;

                    selectedCells.add(cellule);
                }  // for
                updateCells();
            } else {
                if (bOk) {
                    selectClear();
                    // The merged cell gets the first index of each selected cell in line-major
                    // order; its rectangle spans from the top-left selected slot to the greatest
                    // selected column and line, so with widths {30, 40, 50} and columns 1 to 2
                    // selected it is 70 wide.
                    final List<Integer > listRang = getListRang(liste);
                    final Rectangle2D rect = getRectangle(getPosCellsX(liste), getPosCellsY(liste), getPosEndCellX(liste), getPosEndCellY(liste));

                    final ArrayCell2DDesign cellule = new ArrayCell2DDesign(this, rect, 0, listRang);
                    cellule.setSelected(1);

                    // selectClear ran just before, so the merged cell becomes the only entry in
                    // selectedCells.
                    selectedCells.add(cellule);  // En prévision d'une défusion.

                    // setCell writes the merged object into every slot of listRang, replacing the
                    // single cells there, before all slots are refreshed.
                    setCell(cellule);
                    updateCells();
                }
            }
        } catch (NullRectangle2DException e) {  // Ce qui ne doit jamais arriver.
            // NullRectangle2DException from the geometry calls is wrapped in the unchecked
            // NeverHappendException, so callers have no checked exception to handle.
            throw new NeverHappendException(e);
        }
        return bOk;
    }

    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SUI_CONTAINS_BEFORE_ADD")
    @Nullable
    public Array2DDesign clone() {
        // Starts from the parent class copy, then gives the copy its own rectangle, size arrays
        // and a new tab array, so resizing or restructuring one table's arrays leaves the other's
        // as they were.
        final Array2DDesign copy = super.clone();

        copy.setRectangle(getRectangle().clone());
        copy.nbrLine = nbrLine;
        copy.nbrColumn = nbrColumn;
        copy.tab = new ArrayCell2DDesign[nbrLine][nbrColumn];
        copy.widths = (double[]) widths.clone();
        copy.heights = (double[]) heights.clone();

        copy.selectedCells = new ArrayList<>();

        // Tracks cells already copied so a merged cell, met in several slots, is cloned once and
        // its clone written by setCell into every slot of its index list; non-merged cells are
        // always cloned because the first test short-circuits.
        final Set<ArrayCell2DDesign> cells = new HashSet<>();
        int l, c;
        for (l = 0; l < nbrLine; ++l) {
            for (c = 0; c < nbrColumn; ++c) {
                final ArrayCell2DDesign cell = tab[l][c];
                if ((!cell.isCellFusion()) || (!cells.contains(cell))) {
                    cells.add(cell);
                    final ArrayCell2DDesign copyCell = cell.clone();
                    copyCell.setParent(copy);
                    copy.setCell(copyCell);
                    // Only clones whose selected state is 2 are listed in the copy's
                    // selectedCells; cells in state 1 are copied but not listed.
                    if (copyCell.getSelected() == 2) {
                        copy.selectedCells.add(copyCell);    // Pour créer le tableau des cellules sélectionnées
                                                             // (sinon on va dessiner les cellules sélectionnées plusieurs fois).
                    }
                }
            }
        }
        return copy;
    }

    /**
     * Column add.
     *
     * @param col the col
     * @return the array2 d design
     */
    public Array2DDesign columnAdd(final int col) {

        try {
            // The inserted column gets the current mean column width: a table 300 wide with 3
            // columns gains a column 100 wide and becomes 400 wide, whatever the single widths
            // are.
            final double largeur = getRectangle().getWidth() / nbrColumn;
            final ArrayCell2DDesign[][] newTab = new ArrayCell2DDesign[nbrLine][nbrColumn + 1];
            final double[] myWidths = new double[nbrColumn + 1];

            // Keeps the old grid and widths readable while the new arrays are filled;
            // arrayHeightAnc refers to the old widths array here.
            final ArrayCell2DDesign[][] ArrayCellAnc = tab;
            final double[] arrayHeightAnc = widths;

            // The fields switch to the new arrays before the loop because getPosRectangle reads
            // widths; within a line columns are filled left to right, so every width left of the
            // new column is written when its position is computed.
            tab = newTab;
            widths = myWidths;

            final List<ArrayCell2DDesign> cellsFusion = new ArrayList<>();

            int l, c;
            for (l = 0; l < nbrLine; ++l) {   // ligne
                for (c = 0; c < nbrColumn + 1; ++c) {  // Colonne
                    // The old cell at index col is read only to learn whether it is merged, so col
                    // has to be an existing column of the old grid; a non-merged one leads to a
                    // brand-new cell here, while the old cell moves right through the c > col
                    // branch.
                    if (c == col) {   // Notre colonne
                        final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                        myWidths[c] = largeur;
                        if (!cell.isCellFusion()) {
                            final List<Integer> list1 = new ArrayList<>();
                            list1.add(c + l * (nbrColumn + 1));
                            final Point2D pt = getPosRectangle(getRectangle().getPointTopLeft(), l, c);
                            final Rectangle2D rect = new Rectangle2D(pt.getAbscisse(), pt.getOrdonnee(), largeur, heights[l]);
                            newTab[l][c] = new ArrayCell2DDesign(this, rect, 0.0, list1);
                        } else {
                            // No new cell is made when the old cell is merged; the merged cell is
                            // queued once and later re-placed by setCell from its index list after
                            // offsetAddColumn.
                            if (!cellsFusion.contains(cell)) {
                                cellsFusion.add(cell);
                            }
                        }
                    } else {
                        if (c < col) {  // On avant notre colonne
                            final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                            myWidths[c] = arrayHeightAnc[c];
                            if (!cell.isCellFusion()) {
                                // Non-merged cells receive the old column count and the insertion
                                // column through offsetAddColumn before being stored in the new
                                // grid.
                                cell.offsetAddColumn(nbrColumn, col);
                                newTab[l][c] = cell;
                            } else {
                                if (!cellsFusion.contains(cell)) {
                                    cellsFusion.add(cell);
                                }
                            }
                        } else {  // On est après notre colonne
                            if (c > col) {
                                // Slots after the insertion take the cell and width from one
                                // column to the left in the old grid.
                                final ArrayCell2DDesign cell = ArrayCellAnc[l][c - 1];
                                myWidths[c] = arrayHeightAnc[c - 1];
                                if (!cell.isCellFusion()) {
                                    cell.offsetAddColumn(nbrColumn, col);
                                    newTab[l][c] = cell;
                                } else {
                                    if (!cellsFusion.contains(cell)) {
                                        cellsFusion.add(cell);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The count must grow before merged cells are re-placed, because setCell decodes their
            // indices with nbrColumn.
            nbrColumn += 1;

            int f;
            for (f = 0; f < cellsFusion.size(); ++f) { // On s'occupe de nos cellules fusionnées
                final ArrayCell2DDesign cellFusion = cellsFusion.get(f);

                // nbrColumn - 1 is the old count again, so merged cells receive the same arguments
                // as the single cells in the loop, each one once since cellsFusion holds no
                // duplicates.
                cellFusion.offsetAddColumn(nbrColumn - 1, col);
                setCell(cellFusion);
            }
            updateCells();
            // Faut-il créer aussi le nouveau rectangle.
            setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                    getRectangle().getWidth() + largeur, getRectangle().getHeight()));
            // Clipping is rebuilt after the table rectangle has its new width.
            final RectangleClip2D rectClipping = makeClipping();
            final RectangleClip2D rectClippingExactly = makeClippingExactly();
            setClipping(rectClipping);
            setClippingExactly(rectClippingExactly);
            return this;
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Column delete.
     *
     * @param col the col
     * @return the array2 d design
     */
    // Diff. d'index pour les cellule fusionnées (voir autres méthode)
    public Array2DDesign columnDelete(final int col) {

        try {
            // The removed column's width is kept so the table rectangle shrinks by exactly that
            // amount at the end.
            final double largeur = widths[col];

            final ArrayCell2DDesign[][] ArrayCellAnc = tab;

            final double[] arrayHeightAnc = widths;

            // Non-merged cells of column col are not copied into the smaller grid; merged cells
            // met in other columns are queued for later placement.
            tab = new ArrayCell2DDesign[nbrLine][nbrColumn - 1];
            widths = new double[nbrColumn - 1];

            final List<ArrayCell2DDesign> cellsFusion = new ArrayList<>();

            int l, c;
            for (l = 0; l < nbrLine; ++l) {   // ligne
                for (c = 0; c < nbrColumn; ++c) {  // Colonne
                    if (c < col) {
                        final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                        widths[c] = arrayHeightAnc[c];
                        if (!cell.isCellFusion()) {
                            cell.offsetDeleteColumn(nbrColumn, col);
                            tab[l][c] = cell;
                        } else {
                            if (!cellsFusion.contains(cell)) {
                                cellsFusion.add(cell);
                            }
                        }
                    } else {
                        // Columns right of col move one slot left together with their widths.
                        if (c > col) {
                            final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                            widths[c - 1] = arrayHeightAnc[c];
                            if (!cell.isCellFusion()) {
                                cell.offsetDeleteColumn(nbrColumn, col);
                                tab[l][c - 1] = cell;
                            } else {
                                if (!cellsFusion.contains(cell)) {
                                    cellsFusion.add(cell);
                                }
                            }
                        }
                    }
                }
            }
            nbrColumn -= 1;

            int f;
            for (f = 0; f < cellsFusion.size(); ++f) { // On s'occupe de nos cellules fusionnées
                final ArrayCell2DDesign cellFusion = cellsFusion.get(f);

                // nbrColumn + 1 is the old count, matching the calls made in the loop, while
                // setCell then decodes with the reduced count.
                cellFusion.offsetDeleteColumn(nbrColumn + 1, col);
                setCell(cellFusion);
            }

            updateCells();
            // Faut-il créer aussi le nouveau rectangle.
            setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                    getRectangle().getWidth() - largeur, getRectangle().getHeight()));

            final RectangleClip2D rectClipping = makeClipping();
            final RectangleClip2D rectClippingExactly = makeClippingExactly();
            setClipping(rectClipping);
            setClippingExactly(rectClippingExactly);
            return this;
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    @Nullable
    @Override
    public List<AbstractElementDesign<?>> getAllCompositeElems() {
        // The table counts as one composite element: the list holds only this object.
        final List<AbstractElementDesign<?>> list = new ArrayList<>();
        list.add(this);
        return list;
    }

    @Nullable
    @Override
    public String createdText() {
        // The created, deleted, existed and selected messages are French source strings passed
        // through the shared translation instance.
        return AbstractTranslation.getInstance().translateStr("Le tableau a été créé.");
    }

    @Nullable
    @Override
    public String deletedText() {
        return AbstractTranslation.getInstance().translateStr("Le tableau a été supprimé.");
    }

    @Override
    public boolean equals(final Object obj) {
        // The same reference is equal at once; otherwise the other object must be an
        // Array2DDesign, equal for the parent class, with the same counts and equal cells slot by
        // slot. The cell loops stop at the first unequal pair and are skipped when the sizes
        // differ.
        boolean bOk = true;
        if (this != obj) {
            if (obj instanceof Array2DDesign) {
                final Array2DDesign ArrayToDraw = (Array2DDesign) obj;
                // On teste le tableau.
                final boolean bSuperOk = super.equals(obj);
                boolean bDimOk = nbrColumn == ArrayToDraw.nbrColumn;
                bDimOk = bDimOk && nbrLine == ArrayToDraw.nbrLine;
                boolean bCellOk = true;
                if (bDimOk) {  // on teste les cellules.
                    int l, c;
                    for (l = 0; (l < nbrLine) && bCellOk; ++l) {
                        for (c = 0; (c < nbrColumn) && bCellOk; ++c) {
                            final ArrayCell2DDesign cell1 = tab[l][c];
                            final ArrayCell2DDesign cell2 = ArrayToDraw.tab[l][c];
                            bCellOk = cell1.equals(cell2);
                        }
                    }
                }
                bOk = bSuperOk && bDimOk && bCellOk;
            } else {
                bOk = false;
            }
        }
        return bOk;
    }

    @Nullable
    @Override
    public String existedText() {
        return AbstractTranslation.getInstance().translateStr("Le tableau existe déjà.");
    }

    /**
     * Gets the cell inside.
     *
     * @param pt the pt
     * @return the cell inside
     */
    @Nullable
    public final ArrayCell2DDesign getCellInside(final Point2D pt) {
        // Returns the first cell in line-major order whose rectangle contains pt, so a merged cell
        // is found through its first slot; null when no cell contains the point.
        int l, c;
        for (l = 0; l < nbrLine; ++l) {
            for (c = 0; c < nbrColumn; ++c) {
                final ArrayCell2DDesign cell = tab[l][c];
                if (cell.getRectangle().inside(pt)) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Override
    public KeysDichotomySearch getKey() {
        // Extends the parent key with the column count, the line count and the hash code of each
        // slot's cell in line-major order; a merged cell adds its hash once per slot it covers.
        final KeysDichotomySearch key = super.getKey();
        key.add((double) nbrColumn);
        key.add((double) nbrLine);
        for (int l = 0; l < nbrLine; l += 1) {
            for (int c = 0; c < nbrColumn; c += 1) {
                final ArrayCell2DDesign cell = tab[l][c];
                key.add((double) cell.hashCode());
            }
        }
        return key;
    }

    /**
     * Gets the heights.
     *
     * @return the heights
     */
    @Nullable
    public double[] getHeights() {
        // Returns a copy, so callers cannot change line heights through it; getWidths does the
        // same for columns.
        return Arrays.copyOf(heights, heights.length);
    }

    /**
     * Gets the nbr column.
     *
     * @return the nbr column
     */
    public int getNbrColumn() {
        return nbrColumn;
    }

    /**
     * Gets the nbr line.
     *
     * @return the nbr line
     */
    public int getNbrLine() {
        return nbrLine;
    }

    /**
     * Gets the pos.
     *
     * @return the pos
     */
    public int getPos() {
        return pos;
    }

    /**
     * Gets the tab.
     *
     * @return the tab
     */
    public ArrayCell2DDesign[][] getTab() {
        // Unlike the size getters this is the live grid: writes into it change this table, and
        // merged cells appear once per slot.
        return tab;
    }

    /**
     * Gets the widths.
     *
     * @return the widths
     */
    @Nullable
    public double[] getWidths() {
        return Arrays.copyOf(widths, widths.length);
    }

    /**
     * Inits the height.
     *
     * @param lg the lg
     * @param heightInit the height init
     */
    public void initHeight(final int lg, final double heightInit) {
        int i;

        // Fills the first lg entries with one value; lg must not exceed the array length, which
        // the constructor sets to the line count before calling it.
        for (i = 0; i < lg; ++i) {
            heights[i] = heightInit;
        }
    }

    /**
     * Inits the width.
     *
     * @param col the col
     * @param widthInit the width init
     */
    public void initWidth(final int col, final double widthInit) {
        int i;
        for (i = 0; i < col; ++i) {
            widths[i] = widthInit;
        }
    }

    @Override
    public void delete(final Document document) {
    }

    @Nullable
    @Override
    public List<Point2DDesign> addElement(final Layer layer) {
        // Adds the table itself to the layer's element list and returns a new empty list.
        layer.getElementList().add(this);
        return new ArrayList<>();
    }

    @Override
    public boolean isBold() {
        // True only if every selected cell's default text attribute is bold; the loop stops at the
        // first non-bold cell, and an empty selection gives true.
        boolean bOk = true;

        final Iterator<ArrayCell2DDesign> iter = selectedCells.iterator();
        ArrayCell2DDesign cellule;
        while(iter.hasNext() && bOk) {
            cellule = iter.next();
            bOk = cellule.getText().getAttDefault().isBold();
        }
        return bOk;
    }

    public boolean isbResizeHor() {
        return bResizeHor;
    }

    public boolean isbResizeVer() {
        return bResizeVer;
    }
    @Override
    public boolean isItalic() {
        // Same rule as isBold, for italics.
        boolean bOk = true;
        final Iterator<ArrayCell2DDesign> iter = selectedCells.iterator();
        ArrayCell2DDesign cellule;
        while(iter.hasNext() && bOk) {
            cellule = iter.next();
            bOk = cellule.getText().getAttDefault().isItalic();
        }
        return bOk;
    }

    /**
     * Line add.
     *
     * @param lg indice de la nouvelle ligne.
     * @return le tableau
     */
    public Array2DDesign lineAdd(final int lg) {

        try {
            final double hauteur = getRectangle().getHeight() / nbrLine;
            final ArrayCell2DDesign[][] newTab = new ArrayCell2DDesign[nbrLine + 1][nbrColumn];
            final double[] myHeights = new double[nbrLine + 1];

            final ArrayCell2DDesign[][] ArrayCellAnc = tab;
            final double[] arrayHeightAnc = heights;

            // The fields switch first because getPosRectangle sums the heights of the lines above,
            // which are already written since lines are filled top to bottom.
            tab = newTab;
            heights = myHeights;

            final List<ArrayCell2DDesign> cellsFusion = new ArrayList<>();

            int l, c;
            for (l = 0; l < nbrLine + 1; ++l) {   // ligne
                for (c = 0; c < nbrColumn; ++c) {  // Colonne
                    // As in columnAdd, the old cell at index lg is read only to test for a merge,
                    // so lg has to be an existing line of the old grid; the old line itself moves
                    // down through the l > lg branch.
                    if (l == lg) {   // Notre ligne
                        final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                        myHeights[l] = hauteur;
                        if (!cell.isCellFusion()) {
                            final List<Integer> list1 = new ArrayList<>();
                            list1.add(c + l * nbrColumn);
                            final Point2D pt = getPosRectangle(getRectangle().getPointTopLeft(), l, c);
                            final Rectangle2D rect = new Rectangle2D(pt.getAbscisse(), pt.getOrdonnee(), widths[c], hauteur);
                            newTab[l][c] = new ArrayCell2DDesign(this, rect, 0.0, list1);
                        } else {  // On fusionne pas les nouvelles cellules.
                            if (!cellsFusion.contains(cell)) {
                                cellsFusion.add(cell);
                            }
                        }
                    } else {
                        if (l < lg) {  // On est avant notre ligne
                            final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                            myHeights[l] = arrayHeightAnc[l];
                            if (!cell.isCellFusion()) {
                                cell.offsetAddLine(nbrColumn, lg);
                                newTab[l][c] = cell;
                            } else {
                                if (!cellsFusion.contains(cell)) {
                                    cellsFusion.add(cell);
                                }
                            }
                        } else {  // On est après notre ligne
                            if (l > lg) {
                                // Lines after the insertion take the cells and height from one
                                // line above in the old grid.
                                final ArrayCell2DDesign cell = ArrayCellAnc[l - 1][c];
                                myHeights[l] = arrayHeightAnc[l - 1];
                                if (!cell.isCellFusion()) {
                                    cell.offsetAddLine(nbrColumn, lg);
                                    newTab[l][c] = cell;
                                } else {
                                    if (!cellsFusion.contains(cell)) {
                                        cellsFusion.add(cell);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            nbrLine += 1;

            int f;
            for (f = 0; f < cellsFusion.size(); ++f) { // On s'occupe de nos cellules fusionnées
                final ArrayCell2DDesign cellFusion = cellsFusion.get(f);

                // offsetAddLine gets nbrColumn and lg exactly as in the loop, since a new line
                // leaves the column count unchanged; setCell, run after nbrLine grew, places each
                // queued merged cell once.
                cellFusion.offsetAddLine(nbrColumn, lg);
                setCell(cellFusion);
            }
            updateCells();

            // Faut-il créer aussi le nouveau rectangle.
            setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                    getRectangle().getWidth(), getRectangle().getHeight() + hauteur));

            final RectangleClip2D rectClipping = makeClipping();
            final RectangleClip2D rectClippingExactly = makeClippingExactly();
            setClipping(rectClipping);
            setClippingExactly(rectClippingExactly);
            return this;
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Line delete.
     *
     * @param lg indice de la ligne à supprimer.
     * @return le tableau
     */
    public Array2DDesign lineDelete(final int lg) {
        try {
            // The removed line's height is kept so the rectangle shrinks by exactly that amount.
            final double hauteur = heights[lg];

            final ArrayCell2DDesign[][] ArrayCellAnc = tab;
            final double[] arrayHeightAnc = heights;

            tab = new ArrayCell2DDesign[nbrLine - 1][nbrColumn];
            heights = new double[nbrLine - 1];

            final List<ArrayCell2DDesign> cellsFusion = new ArrayList<>();

            int l, c;
            for (l = 0; l < nbrLine; ++l) {   // ligne
                for (c = 0; c < nbrColumn; ++c) {  // Colonne
                    if (l < lg) {
                        final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                        heights[l] = arrayHeightAnc[l];
                        if (!cell.isCellFusion()) {
                            cell.offsetDeleteLine(nbrColumn, lg);
                            tab [l][c] = cell;
                        } else {
                            if (!cellsFusion.contains(cell)) {
                                cellsFusion.add(cell);
                            }
                        }
                    } else {
                        // Lines below lg move up one slot with their heights; non-merged cells of
                        // line lg are dropped.
                        if (l > lg) {
                            final ArrayCell2DDesign cell = ArrayCellAnc[l][c];
                            heights[l - 1] = arrayHeightAnc[l];
                            if (!cell.isCellFusion()) {
                                cell.offsetDeleteLine(nbrColumn, lg);
                                tab [l - 1][c] = cell;
                            } else {
                                if (!cellsFusion.contains(cell)) {
                                    cellsFusion.add(cell);
                                }
                            }
                        }
                    }
                }
            }
            nbrLine -= 1;

            int f;
            for (f = 0; f < cellsFusion.size(); ++f) { // On s'occupe de nos cellules fusionnées
                final ArrayCell2DDesign cellFusion = cellsFusion.get(f);

                // Deleting a line leaves the stride unchanged, so merged cells get the same
                // arguments as the single cells in the loop before setCell places them.
                cellFusion.offsetDeleteLine(nbrColumn, lg);
                setCell(cellFusion);
            }
            updateCells();
            // Faut-il créer aussi le nouveau rectangle.
            setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                    getRectangle().getWidth(), getRectangle().getHeight() - hauteur));

            final RectangleClip2D rectClipping = makeClipping();
            final RectangleClip2D rectClippingExactly = makeClippingExactly();
            setClipping(rectClipping);
            setClippingExactly(rectClippingExactly);
            return this;
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
    }

    public void save(final org.w3c.dom.Document documentDOM, final Element element) {
        // Builds an array element with angle, counts and print rank, a rectangle child with the
        // top-left point and size, and a cells child, then appends it to the given element.
        final Element deviceMirror = documentDOM.createElement("array");
        deviceMirror.setAttribute("angle", Double.toString(getAngle()));
        deviceMirror.setAttribute("nbr-column", Integer.toString(nbrColumn));
        deviceMirror.setAttribute("nbr-line", Integer.toString(nbrLine));
        deviceMirror.setAttribute("rank-print", Integer.toString(getRank()));
        final Element rectangle = documentDOM.createElement("rectangle");
        rectangle.setAttribute("x", Double.toString(getRectangle().getPointTopLeft().getAbscisse()));
        rectangle.setAttribute("y", Double.toString(getRectangle().getPointTopLeft().getOrdonnee()));
        rectangle.setAttribute("width", Double.toString(getRectangle().getWidth()));
        rectangle.setAttribute("height", Double.toString(getRectangle().getHeight()));
        deviceMirror.appendChild(rectangle);

        final Element cells = documentDOM.createElement("cells");
        int l, c;
        for (l = 0; l < nbrLine; ++l) {
            for (c = 0; c < nbrColumn; ++c) {
                final Element cell = documentDOM.createElement("cell");
                // Each cell element records its column width and line height before the cell
                // writes its own content; a merged cell is written once per slot, so a 2 by 3
                // table always yields six cell elements.
                cell.setAttribute("width", Double.toString(widths[c]));
                cell.setAttribute("height", Double.toString(heights[l]));
                tab[l][c].save(documentDOM, cell);

                cells.appendChild(cell);
            }
        }
        deviceMirror.appendChild(cells);

        element.appendChild(deviceMirror);
    }

    /**
     * Select cell.
     *
     * @param rect the rect
     * @param bCover true to select the cells the rectangle touches, false for the cells it contains
     * @return true, if successful
     */
    public final boolean selectCell(final RectangleClip2D rect, final boolean bCover) {

        // Any previous cell selection is dropped first, so the result reflects only this
        // rectangle.
        if (!selectedCells.isEmpty()) {
            selectClear();
        }

        int i, j;
        for (i = 0; i < nbrLine; ++i) {
            for (j = 0; j < nbrColumn; ++j) {
                final ArrayCell2DDesign cell = tab[i][j];
                final RectangleClip2D CellRect = cell.getClipping();
                if (CellRect != null) {
                    // With bCover false a cell is taken only if its clipping lies inside rect,
                    // with bCover true when rect.isDraw reports it; cells without clipping are
                    // skipped, and the contains check keeps a merged cell from being listed once
                    // per slot.
                    if ((((!bCover) && rect.inside(CellRect)) || ((bCover) && (rect.isDraw(CellRect)))) && (!selectedCells.contains(cell))) {
                        cell.setSelected(1);
                        selectedCells.add(cell);
                    }
                }
            }
        }

        if (selectedCells.size() == 1) {
            selectedCells.get(0).setEditor(true); // Seule dans ce cas-là on passe, la cellule en mode édition.
        } else {
            // With several cells selected, none stays in edit mode.
            if (selectedCells.size() > 1) {
                for (final ArrayCell2DDesign cell : selectedCells) {
                    cell.setEditor(false );
                }
            }
        }

        // True when at least one cell was selected.
        return !selectedCells.isEmpty();
    }

    @Nullable
    @Override
    public String selectedText() {
        return AbstractTranslation.getInstance().translateStr("Le tableau a été trouvé.");
    }

    /**
     * Sets the b ctrl.
     *
     * @param bCtrlAppuie the new b ctrl
     */
    void setbCtrl(final boolean bCtrlAppuie) {
        bCtrl = bCtrlAppuie;
    }


    /**
     * Sets the b resize hor.
     *
     * @param bResizeHor the new b resize hor
     */
    public void setbResizeHor(final boolean bResizeHor) {
        this.bResizeHor = bResizeHor;
    }

    /**
     * Sets the b resize ver.
     *
     * @param bResizeVer the new b resize ver
     */
    public void setbResizeVer(final boolean bResizeVer) {
        this.bResizeVer = bResizeVer;
    }

    /**
     * Sets the cell.
     *
     * @param cell the new cell
     */
    public void setCell(final ArrayCell2DDesign cell) {
        int i;
        // Decodes each index with the current nbrColumn: with 4 columns, list {5, 6} puts the cell
        // in [1][1] and [1][2]. Other slots are untouched, and tab must already have the size the
        // indices refer to.
        final List<Integer> list = cell.getCellList();
        for (i = 0; i < list.size(); ++i) {
            final int nbr = list.get(i);
            final int lg = nbr / nbrColumn;
            final int col = nbr % nbrColumn;
            tab[lg][col] = cell;
        }
    }

    /**
     * Sets the clone precedent.
     *
     * @param arrayToDraw the new clone prec
     */
    public void setClonePrec(final Array2DDesign arrayToDraw) {
        clonePrec = arrayToDraw ;
    }


    @Override
    public void setObjSelected(final ObjectDefaultSelected<?> objSelected) {
    }

    /**
     * Sets the pos.
     *
     * @param pos the new pos
     */
    public void setPos(final int pos) {
        this.pos = pos;
    }

    @Override
    public void setFont(final String strFont) {
        int i;
        // This and the other text commands change both the default and the paragraph attribute of
        // each selected cell, and do nothing with an empty selection.
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setDefaultFont(strFont);
            cellule.getText().setParagraphFont(strFont);
        }
    }

    @Override
    public void setSizeFont(final double sizeFont) {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setDefaultFontSize(sizeFont);
            // The paragraph size is cut to an int, so 12.7 becomes 12, while the default size
            // keeps 12.7.
            cellule.getText().setParagraphFontSize((int)  sizeFont);
        }
    }

    @Override
    public void textAlignCenter() {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            // Alignment codes used by these methods: 0 left, 1 right, 2 center, 3 justify.
            cellule.getText().setParaDefaultAlign(2);
            cellule.getText().setParagraphAlign(2);
        }
    }

    @Override
    public void textAlignJustify() {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setParaDefaultAlign(3);
            cellule.getText().setParagraphAlign(3);
        }
    }

    @Override
    public void textAlignLeft() {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setParaDefaultAlign(0);
            cellule.getText().setParagraphAlign(0);
        }
    }

    @Override
    public void textAlignRight() {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setParaDefaultAlign(1);
            cellule.getText().setParagraphAlign(1);
        }
     }

    @Override
    public void textBold(final boolean bBold) {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setDefaultTypeBold(bBold);
            cellule.getText().setParagraphBold(bBold);
        }
     }

    @Override
    public void textItalic(final boolean bItalic) {
        int i;
        for (i = 0; i < selectedCells.size(); ++i) {
            final ArrayCell2DDesign cellule = selectedCells.get(i);
            cellule.getText().setDefaultTypeItalic(bItalic);
            cellule.getText().setParagraphItalic(bItalic);
        }
    }

    /**
     * Gets the clone prec.
     *
     * @return the clone prec
     */
    Array2DDesign getClonePrec() {
        return  clonePrec ;
    }

    @Nullable
    final Point2D getPosRectangle(final Point2D pt, final int lg, final int col) {
        // Adds the widths of the columns left of col and subtracts the heights of the lines above
        // lg, so y decreases going down; with widths {30, 40, 50} and heights {10, 20}, slot (1,
        // 2) is at pt.x + 70 and pt.y - 10.
        double largeur = 0.0;
        double hauteur = 0.0;

        int j;
        for (j = 0; j < lg; ++j) {
            hauteur += heights[j];
        }

        for (j = 0; j < col; ++j) {
            largeur += widths[j];
        }
        return new Point2D(pt.getAbscisse() + largeur, pt.getOrdonnee() - hauteur);
    }

    final Rectangle2D getRectangle(final int lgBeg, final int ordBeg, final int lgEnd, final int ordEnd) throws NullRectangle2DException {
        final double largeur = getWidthRectangle(lgBeg, lgEnd - lgBeg + 1);
        final double hauteur = getHeightRectangle(ordBeg, ordEnd - ordBeg + 1);
        final double abscisse = getPosRectangle(getRectangle().getPointTopLeft(), ordBeg, lgBeg).getAbscisse();
        final double ordonnee = getPosRectangle(getRectangle().getPointTopLeft(), ordBeg, lgBeg).getOrdonnee();

        return new Rectangle2D(abscisse, ordonnee, largeur, hauteur);
    }

    /**
     * Returns the live list that the text and border commands also use.
     */
    List<ArrayCell2DDesign> getSelectedCells() {
        return selectedCells;
    }

    /**
     * Checks if is b ctrl.
     *
     * @return true, if is b ctrl
     */
    boolean isbCtrl() {
        return bCtrl;
    }

    /**
     * Resize column.
     *
     * @param col the col
     * @param pt the pt
     */
    final void resizeColumn(final int col, final Point2D pt) {
        try {
            // col is a border index from 0 (left edge) to nbrColumn, equal to widths.length (right
            // edge), any other value being the border between columns col - 1 and col; each change
            // keeps the affected widths above 1.0.
            if (col == 0) {
                // Left at 100, width 50 and pt.x 110 give deltaX 10: column 0 becomes 40 wide and
                // the table starts at 110, 10 narrower; only that column's cells are updated.
                final double deltaX = pt.getAbscisse() - getRectangle().getPointTopLeft().getAbscisse();
                if (widths[col] - deltaX > 1.0) {
                    widths[col] -= deltaX;
                    setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse() + deltaX, getRectangle().getPointTopLeft().getOrdonnee(),
                            getRectangle().getWidth() - deltaX, getRectangle().getHeight()));
                    int ligne;
                    for ( ligne = 0; ligne < getNbrLine(); ++ligne) {
                        getTab()[ligne][col].update(this);
                    }
                }
            } else {
                if (col == widths.length) {
                    // The right edge changes the last column and the table width by deltaX,
                    // leaving the left side in place.
                    final double deltaX = pt.getAbscisse() - getRectangle().getPointTopRight().getAbscisse();
                    if (widths[col - 1] + deltaX > 1.0) {
                        widths[col - 1] += deltaX;
                        setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                                getRectangle().getWidth() + deltaX, getRectangle().getHeight()));
                        int ligne;
                        for ( ligne = 0; ligne < getNbrLine(); ++ligne) {
                            getTab()[ligne][col - 1].update(this);
                        }
                    }
                } else {
                    // Border at x 130 and pt.x 125 give deltaX -5: column col gains 5, column col
                    // - 1 loses 5, the table width stays the same and both columns' cells are
                    // refreshed.
                    final double deltaX = pt.getAbscisse() - getPosRectangle(getRectangle().getPointTopLeft(), 0, col).getAbscisse();
                    if ((widths[col] - deltaX > 1.0) && (widths[col - 1] + deltaX > 1.0)) {
                        widths[col] -= deltaX;
                        widths[col - 1] += deltaX;
                        int ligne;
                        for ( ligne = 0; ligne < getNbrLine(); ++ligne) {
                            final ArrayCell2DDesign[] ArrayCell_ligne = getTab()[ligne];
                            ArrayCell_ligne[col].update(this);
                            ArrayCell_ligne[col - 1].update(this);
                        }
                    }
                }
            }
        } catch (NullRectangle2DException e) {
            // Geometry failures are printed here rather than rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Resize line.
     *
     * @param lg the lg
     * @param pt the pt
     */
    final void resizeLine(final int lg, final Point2D pt) {
        try {
            if (lg == 0) {
                final double deltaY = pt.getOrdonnee() - getRectangle().getPointTopLeft().getOrdonnee();
                if (heights[lg] + deltaY  > 1.0) {
                    heights[lg] += deltaY;
                    setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee() + deltaY,
                            getRectangle().getWidth(), getRectangle().getHeight() + deltaY));
                    int ligne;
                    for ( ligne = 0; ligne < nbrColumn; ++ligne) {
                        tab[lg][ligne].update(this);
                    }
                }
            } else {
                if (lg == heights.length) {  // c'est la dernière ligne
                    // Dragging the bottom edge down gives a negative deltaY, which enlarges the
                    // last line and the table height while the top stays in place.
                    final double deltaY = pt.getOrdonnee() - getRectangle().getPointBottomLeft().getOrdonnee();
                    if (heights[lg - 1] - deltaY  > 1.0) {
                        heights[lg - 1] -= deltaY;
                        setRectangle(new Rectangle2D(getRectangle().getPointTopLeft().getAbscisse(), getRectangle().getPointTopLeft().getOrdonnee(),
                                getRectangle().getWidth(), getRectangle().getHeight() - deltaY));
                        int ligne;
                        for ( ligne = 0; ligne < nbrColumn; ++ligne) {
                            tab[lg - 1][ligne].update(this);
                        }
                    }
                } else { // une ligne quelconque.
                    // Border at y 80 and pt.y 85 give deltaY 5: line lg - 1 above loses 5, line lg
                    // gains 5, and the table height is unchanged.
                    final double deltaY = pt.getOrdonnee() - getPosRectangle(getRectangle().getPointTopLeft(), lg, 0).getOrdonnee();
                    if ((heights[lg] + deltaY  > 1.0) && (heights[lg - 1] - deltaY  > 1.0)) {
                        heights[lg] += deltaY;
                        heights[lg - 1] -= deltaY;
                        int ligne;
                        for ( ligne = 0; ligne < nbrColumn; ++ligne) {
                            final ArrayCell2DDesign ArrayCell = tab[lg][ligne];
                            final ArrayCell2DDesign ArrayCell1 = tab[lg - 1][ligne];
                            ArrayCell.update(this);
                            ArrayCell1.update(this);
                        }
                    }
                }
            }
        } catch (NullRectangle2DException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update cells.
     */
    final void updateCells() {
        // A merged cell is updated once for each slot it covers.
        int i, j;
        for (i = 0; i < nbrLine; ++i) {
            for (j = 0; j < nbrColumn; ++j) {
                tab[i][j].update(this);
            }
        }
    }

    /**
     * Gets the height rectangle.
     *
     * @param lgProp the lg prop
     * @param nbr the nbr
     * @return the height rectangle
     */
    private double getHeightRectangle(final int lgProp, final int nbr) {
        double hauteur = 0.0;

        int i;
        // Sums nbr heights from lgProp; nbr 0 gives 0.0 and the range must stay inside the array.
        // getWidthRectangle does the same for columns.
        for (i = lgProp; i < lgProp + nbr; ++i) {
            hauteur += heights[i];
        }
        return hauteur;
    }

    /**
     * Gets the pos cells.
     *
     * @param liste the liste
     * @return the pos cells
     */
    private int getPosCellsX(final List<ArrayCell2DDesign> liste) {
        // Column of the first index of the first listed cell, which is the block's left column
        // given the line-major order of liste; getPosCellsY gives its line the same way.
        return  (int)liste.get(0).getCellList().get(0) % nbrColumn;
    }

    /**
     * Gets the pos cells.
     *
     * @param liste the liste
     * @return the pos cells
     */
    private int getPosCellsY(final List<ArrayCell2DDesign> liste) {
        return  (int)liste.get(0).getCellList().get(0) / nbrColumn;
    }

    /**
     * Gets the pos end cells.
     *
     * @param liste the liste
     * @return the pos end cells
     */
    private int getPosEndCellX(final List<ArrayCell2DDesign> liste) {
        // Greatest column among the first indices of the listed cells, starting at 0; only the
        // first index of each cell is read. getPosEndCellY does the same for lines.
        int posColl = 0;
        final Iterator<ArrayCell2DDesign> iter = liste.iterator();
        while(iter.hasNext()) {
            final ArrayCell2DDesign cell = iter.next();
            final int position = ((int)cell .getCellList().get(0)) % nbrColumn;
            if(position > posColl) {
                posColl = position;
            }
        }
        return posColl;
    }

    /**
     * Gets the pos end cell y.
     *
     * @param liste the liste
     * @return the pos end cell y
     */
    private int getPosEndCellY(final List<ArrayCell2DDesign> liste) {
        int posLg = 0;
        for (final ArrayCell2DDesign cell : liste) {
            final int position = ((int) cell.getCellList().get(0)) / nbrColumn;
            if (position > posLg) {
                posLg = position;
            }
        }
        return posLg;
    }

    /**
     * Gets the width rectangle.
     *
     * @param col the col
     * @param nbr the nbr
     * @return the width rectangle
     */
    private double getWidthRectangle(final int col, final int nbr) {
        double largeur = 0.0;
        int i;
        for (i = col; i < col + nbr; ++i) {
            largeur += widths[i];
        }

        return largeur;
    }

    /**
     * Inits the cells.
     *
     * @param nbrLingn the nbr lingn
     * @param nbrColl the nbr coll
     * @param rect the rect
     * @throws NullRectangle2DException the null rectangle2 d exception
     */
    private void initCells(final int nbrLingn, final int nbrColl, final Rectangle2D rect) throws NullRectangle2DException {
        int i, j;
        // Builds one cell per slot with index i * nbrColl + j; widths and heights must be filled
        // first because the geometry sums read them. With 3 columns, slot (1, 2) gets index 5.
        for (i = 0; i < nbrLingn; ++i) {
            for (j = 0; j < nbrColl; ++j) {
                final int nombre = i * nbrColl + j;

                final List<Integer> list = new ArrayList<>();
                list.add(nombre);
                final Point2D pt = getPosRectangle(rect.getPointTopLeft(), i, j);
                final double largeur = getWidthRectangle(j, 1);
                final double hauteur = getHeightRectangle(i, 1);
                final Rectangle2D rect1 = new Rectangle2D(pt.getAbscisse(), pt.getOrdonnee(), largeur, hauteur);
                tab[i][j] = new ArrayCell2DDesign(this, rect1, 0, list);
            }
        }
    }

    /**
     * Select clear.
     */
    private void selectClear() {
        int i, j;
        // Resets every slot to unselected and out of edit mode before emptying the list, so no
        // cell keeps selection state once it leaves the list.
        for (i = 0; i < nbrLine; ++i) {
            for (j = 0; j < nbrColumn; ++j) {
                tab[i][j].setSelected(0);
                tab[i][j].setEditor(false); // Pour qu'ils perdent le focus
            }
        }
        selectedCells.clear();
    }

    /**
     * Traitement border around.
     *
     * @param docCtrl the doc ctrl
     * @param liste the liste
     */
    private void treatBorderAround(final AbstractDocCtrl docCtrl, final List<ArrayCell2DDesign> liste) {
        // Only outer edges are bordered: the first column gets left, the last right, the first
        // line top and the last bottom; a 1 by 1 block gets all four and each corner of a larger
        // block gets two. Here lg is a column and ord a line.
        final int lgPosition = getPosCellsX(liste);
        final int ordPosition = getPosCellsY(liste);
        final int lgPositionEnd = getPosEndCellX(liste);
        final int ordPositionEnd = getPosEndCellY(liste);

        int lg;
        int ord;
        for (ord = ordPosition; ord <= ordPositionEnd; ++ord) {
            for (lg = lgPosition; lg <= lgPositionEnd; ++lg) {
                final ArrayCell2DDesign cell = tab[ord][lg];
                if (lg == lgPosition) {
                    cell.borderLeft(docCtrl);
                }
                if (lg == lgPositionEnd) {
                    cell.borderRight(docCtrl);
                }
                if (ord == ordPosition) {
                    cell.borderTop(docCtrl);
                }
                if (ord == ordPositionEnd) {
                    cell.borderBottom(docCtrl);
                }
            }
        }
    }

    /**
     * Validate selection.
     *
     * @param liste the liste
     * @return true, if successful
     */
    // Each row of the selection must start at the first selected column and be contiguous.
    private boolean validateSelection(final List<ArrayCell2DDesign> liste) {
        // Scans line by line for cells in selected state 2 and adds each distinct one to liste.
        // The first hit fixes the start column; later hits must be contiguous within a line, each
        // line must directly follow the previous selected line and start at that column, and line
        // lengths are not compared.
        boolean bOk = true;
        boolean bFound = false;
        int lgPosition = 0;
        int nbrLingne = 0;

        int ord;
        for (ord = 0; (ord < nbrLine) && bOk; ++ord) {
            // Each line restarts the expected column at the block's start column.
            int nbrColonne = lgPosition;
            boolean bNext = false;
            int lg;
            for (lg = 0; (lg < nbrColumn) && bOk; ++lg) {
                final ArrayCell2DDesign cell = tab[ord][lg];
                if (cell.getSelected() == 2) { // Cellule sélectionnée dans le document
                    
                    if (!bFound) {
                        bFound = true;
                        lgPosition = lg;
                        nbrColonne = lgPosition + 1;
                        nbrLingne = ord;
                    } else {
                        // With (0,1), (0,2) and (1,1) selected each hit matches the expected
                        // position and the result is true; with (0,1) then (1,0), column 0 differs
                        // from the expected 1 and the scan ends with false.
                        if ((lg == nbrColonne) && (ord == nbrLingne)) {
                            nbrColonne += 1;
                        } else {
                            bOk = false;
                            break;
                        }
                    }
                    bNext = true;
                    if (!liste.contains(cell)) {
                        liste.add(cell);
                    }
                }
            }
            // Only a line containing selected cells advances the expected line, so a gap line
            // makes the next selected cell fail the ord test.
            if (bNext) {
                nbrLingne += 1;
            }
        }
        // An empty selection gives false even though no rule was broken.
        return bOk && (!liste.isEmpty());
    }

    /**
     * Sets the imag.
     *
     * @param image the new imag
     */
    public static void setImag(final Image image) {
        // Static, so one image is shared by all tables; getImag returns it within the package.
        Array2DDesign.imag = image;
    }

    /**
     * Sets the popup object.
     *
     * @param popup the new popup object
     */
    public static void setPopupObject(final PopupObject popup) {
        // Static popup read by the constructor and handed to each new table's selection object, so
        // it must be set before the tables that should use it are created.
        popupObject = popup;
    }

    /**
     * Gets the imag.
     *
     * @return the imag
     */
    static Image getImag() {
        return imag;
    }

    /**
     * Gets the list rang.
     *
     * @param liste the liste
     * @return the list rang
     */
    private static List<Integer> getListRang(final List<ArrayCell2DDesign> liste) {
        // Collects only the first index of each listed cell, in list order.
        final List<Integer> listRang = new ArrayList<>(liste.size());
        final Iterator<ArrayCell2DDesign> iter = liste.iterator();
        while(iter.hasNext()) {
            final ArrayCell2DDesign cell = iter.next();
            listRang.add((Integer) cell.getCellList().get(0));
        }
        return listRang;
    }






    /**
     * Instantiates a new array2 d design.
     *
     * @param lignes the lignes
     * @param colonnes the colonnes
     * @param rectangle the rectangle
     * @param angle the angle
     * @throws NotPossibleException if the line or column count is zero
     */
    public Array2DDesign(final int lignes, final int colonnes, final Rectangle2D rectangle, final double angle) throws NotPossibleException {

        // The transient state gets its starting values here, with pos at -1 and an empty cell
        // selection.
        super(rectangle, new ObjMessageArray2DDesign(), new ObjAttributArraySelected());

        bCtrl = false;
        bResizeHor  = false;
        bResizeVer  = false;
        clonePrec  = null ;
        pos = -1 ;

        selectedCells = new ArrayList<>();

        setAngle(angle);

        // The attribute objects are linked back to this table before the popup is handed to the
        // selection object.
        getObjAtt().setObj(this);

        final IsAttributObjSelected objAttSelected = getObjAttSelected();
        objAttSelected.initObj(this);
        objAttSelected.getObjSelected().setPopupMenu(popupObject);

        final RectangleClip2D rectClipping = makeClipping();
        final RectangleClip2D rectClippingExactly = makeClippingExactly();
        setClipping(rectClipping);
        setClippingExactly(rectClippingExactly);

        // A zero line or column count is rejected with NotPossibleException before any grid array
        // is allocated.
        if ((lignes != 0) && (colonnes != 0)) {
            this.nbrLine = lignes;
            this.nbrColumn = colonnes;
            tab = new ArrayCell2DDesign[lignes][colonnes];
            widths = new double[colonnes];
            heights = new double[lignes];

            try {
                // Sizes are split evenly: a 300 by 100 rectangle with 2 lines and 3 columns gives
                // widths of 100 and heights of 50. Heights and widths are filled before initCells
                // reads them, and makeKey runs last, once every cell exists.
                final double largeur = rectangle.getWidth() / colonnes;
                initHeight(lignes, rectangle.getHeight() / lignes);
                initWidth(colonnes, largeur);
                initCells(lignes, colonnes, rectangle);
                makeKey();
            } catch (NullRectangle2DException e) {
                throw new NeverHappendException(e);
            }
        } else {
            throw new NotPossibleException();
        }
    }

}
