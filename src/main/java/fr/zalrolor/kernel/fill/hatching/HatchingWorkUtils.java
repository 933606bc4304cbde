/*
 * Builds and queries a lazily filled two-level spatial index of the document's hatching-compatible
 * lines, and walks those lines to recover closed contours for hatching. The global Clipping is
 * divided into cells. On first use each cell becomes a sub-Clipping cut into 4 by 4 buffers,
 * cached in clippingMap under a cell rank. On first use each buffer gets a StructDichotomySearch
 * of its lines split at their neighbours, cached in searchMap under a combined rank. Callers pass
 * the same clipping, clippingMap and searchMap through every call, and a cell's sub-Clipping must
 * be loaded by updateClipping before its buffers are read. treatLineContourInside and
 * treatLineContourOutside follow line endpoints through DataPoint maps with a backtracking stack
 * of PileOutLine entries until the walk closes into a CloseLine2D, while Heaps groups lines that
 * share endpoints through a parallel search.
 */
package fr.zalrolor.kernel.fill.hatching;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.addons.constructs.parallelfor.AbstractParallelTask;
import fr.zalrolor.addons.constructs.parallelfor.BlockedRange;
import fr.zalrolor.addons.constructs.parallelfor.Parallel;
import fr.zalrolor.arccircle.ArcCircle2D;
import fr.zalrolor.around.CloseLine2D;
import fr.zalrolor.circle.Circle2D;
import fr.zalrolor.core.ThreadExecuterSingleton;
import fr.zalrolor.data.SplitDataObj;
import fr.zalrolor.dichotomy.StructDichotomySearch;
import fr.zalrolor.exception.NotPossibleException;
import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractCloseLine;
import fr.zalrolor.familly.AbstractExtremityLine;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.familly.AbstractLineFinish;
import fr.zalrolor.kernel.clipping.Buffer;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.data.SizeDocument;
import fr.zalrolor.kernel.definition.line.AbstractDefLine;
import fr.zalrolor.kernel.document.DocFormat;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.FillHatching;
import fr.zalrolor.kernel.util.KernelUtilsParallel;
import fr.zalrolor.list.ExtremityLineList;
import fr.zalrolor.makers.Vector2DMaker;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.obj.Vector2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.resolve.DataPoint;
import fr.zalrolor.resolve.DataStruct;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;
import fr.zalrolor.utils.Utils;
import fr.zalrolor.utils.UtilsList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utils methods for Hatching.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
final class HatchingWorkUtils {

    /**
     * The split factor.
     */
    private static final int SPLIT_BUFFER = 4;

    /**
     * Start HatchingUtils instance.
     */
    private HatchingWorkUtils() {
    }

    /**
     * Gets compute index.
     *
     * @param rank            the rank
     * @param nbrByBufferSide the nbrByBufferSide
     * @return the index
     */
    public static int getI(final int rank, final int nbrByBufferSide) {
        // Recovers the cell column from a combined rank. Dividing by 16 (SPLIT_BUFFER squared)
        // drops the buffer part, and the remainder by nbrByBufferSide is the column. With
        // nbrByBufferSide 3, rank 91 gives 91 / 16 = 5 and 5 % 3 = 2.
        return (rank / SPLIT_BUFFER / SPLIT_BUFFER) % nbrByBufferSide;
    }

    /**
     * Gets compute index.
     *
     * @param rank            the rank
     * @param nbrByBufferSide the nbrByBufferSide
     * @return the index
     */
    public static int getJ(final int rank, final int nbrByBufferSide) {
        // Cell row from the same rank: with nbrByBufferSide 3, rank 91 gives 5 / 3 = 1. Together
        // with getI this undoes getRankClipping, which stores row * width + column.
        return (rank / SPLIT_BUFFER / SPLIT_BUFFER) / nbrByBufferSide;
    }

    /**
     * Gets compute index.
     *
     * @param rank the rank
     * @return the index
     */
    public static int getK(final int rank) {
        // Buffer column inside the cell. rank % 16 keeps the buffer part, whose lowest base-4
        // digit is the column; rank 91 gives 91 % 16 = 11 and 11 % 4 = 3.
        return (rank % (SPLIT_BUFFER * SPLIT_BUFFER) % SPLIT_BUFFER);
    }

    /**
     * Gets compute index.
     *
     * @param rank the rank
     * @return the index
     */
    public static int getL(final int rank) {
        // Buffer row inside the cell: 11 / 4 = 2 for rank 91. So getI, getJ, getK and getL give
        // back column 2, row 1 and buffer 3, 2, the inputs getRank turns into 91.
        return (rank % (SPLIT_BUFFER * SPLIT_BUFFER) / SPLIT_BUFFER);
    }

    /**
     * Update Map with point.
     *
     * @param posXClipping the posXClipping
     * @param posYClipping the posYClipping
     * @param posXBuffer   the posXBuffer
     * @param posYBuffer   the posYBuffer
     * @param clipping     the global clipping
     * @param clippingMap  the superficial clipping
     * @param searchMap    the searchMap
     * @param hatching     the hatching
     * @param document     the document
     */
    public static void update(final int posXClipping, final int posYClipping, final int posXBuffer, final int posYBuffer, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap, final FillHatching hatching, final Document document) {

        // The cell width of the global clipping is the stride of both rank formulas, so it must
        // match the value getI and getJ use to decode ranks.
        int nbrByBufferSide = clipping.getNbrBufferWidth();
        int rank = getRank(posXClipping, posYClipping, posXBuffer, posYBuffer, nbrByBufferSide);
        // A buffer structure is built once; a rank already present in searchMap is left as is, so
        // repeated calls for the same buffer cost only a lookup.
        if (!isBufferLoad(rank, searchMap)) {
            // Expects the cell's sub-Clipping to be in clippingMap already, which updateClipping
            // provides; this method does not load it.
            Clipping clip = clippingMap.get(getRankClipping(posXClipping, posYClipping, nbrByBufferSide));
            List<AbstractElementDesign<?>> elems = clip.getBuffer(posXBuffer, posYBuffer).getElems();
            // Only line designs whose definition line is among the hatching's definition lines
            // take part.
            List<AbstractLine<?>> listLinesFilter = getListLineFilter(elems, hatching);
            // For each line, collects the other compatible lines whose boxes meet its box cropped
            // to the sheet; this may load sub-Clippings of neighbouring cells.
            List<HatchingSplitInfo> heaps = findHeaps(listLinesFilter, clipping, clippingMap, hatching, document);
            // Cuts every line where its neighbours split it, keeping lines that no neighbour
            // splits whole, and packs the result into a new search structure.
            StructDichotomySearch struct = split(heaps);
            searchMap.put(rank, struct);
        }

    }

    /**
     * Addition list.
     *
     * @param newList  the list to add
     * @param elemsMap the map
     */
    static void addAll(final List<? extends AbstractLine<?>> newList, final Map<Integer, StructDichotomySearch> elemsMap) {

        // Applies the added lines to every cached buffer structure, not only to the buffers they
        // overlap; buffers not yet in the map are not touched.
        for (StructDichotomySearch value : elemsMap.values()) {
            value.addList(newList);
        }

    }

    /**
     * Remove one list from Map.
     *
     * @param list to remove
     * @param map  the structure
     */
    static void removeAll(final List<? extends AbstractLine<?>> list, final Map<Integer, StructDichotomySearch> map) {

        // Removes the lines from every cached buffer structure; buffers not yet in the map are not
        // touched.
        for (StructDichotomySearch value : map.values()) {
            value.removeAll(list);
        }

    }

    /**
     * Groups the lines into connected heaps.
     *
     * @param newList the list elements
     * @return the heaps
     */
    static List<Heap> findIslands(final List<AbstractLine<?>> newList) {

        //identify all islands
        Heaps heaps = new Heaps();
        // Each line joins the heap it shares an endpoint with, merges heaps when it touches
        // several, or starts a new heap; see Heaps.addList.
        heaps.addList(newList);
        // Returns the container's own list.
        return heaps.getList();

    }

    /**
     * The elements near.
     *
     * @param posXClipping the posXClipping
     * @param posYClipping the posYClipping
     * @param posXBuffer   the posXBuffer
     * @param posYBuffer   the posYBuffer
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     * @param searchMap    the search map
     * @param hatching     the hatching pattern
     * @param document     the document
     * @return list of elements
     */
    @Nullable
    static List<AbstractLine<?>> getElements(final int posXClipping, final int posYClipping, final int posXBuffer, final int posYBuffer, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap, final FillHatching hatching, final Document document) {

        // Loads the cell's sub-Clipping first, because update reads it from clippingMap without
        // loading it.
        updateClipping(posXClipping, posYClipping, clipping, clippingMap);
        update(posXClipping, posYClipping, posXBuffer, posYBuffer, clipping, clippingMap, searchMap, hatching, document);
        // Recomputes the same rank update used, so the lookup finds the structure update stored.
        int rank = getRank(posXClipping, posYClipping, posXBuffer, posYBuffer, clipping.getNbrBufferWidth());
        StructDichotomySearch map = searchMap.get(rank);
        return map.getElemList();

    }

    /**
     * Gets the elements of all buffers between two points.
     *
     * @param ptStart      the ptStart
     * @param ptEnd        the ptEnd
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     * @param searchMap    the search map
     * @param hatching     the hatching
     * @param document     the document
     * @return list of elements
     */
    @Nullable
    static List<AbstractLine<?>> getElementsBuffers(final Point2D ptStart, final Point2D ptEnd, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap, final FillHatching hatching, final Document document) {

        // Both corners are located at two levels: first the cell in the global clipping, then the
        // buffer inside that cell's sub-Clipping, with each sub-Clipping loaded before it is read.
        int posXClipping;
        int posYClipping;
        int posXBuffer;
        int posYBuffer;
        int nbrByBufferWidth = clipping.getNbrBufferWidth();
        posXClipping = clipping.getPosXBuffer(ptStart);
        posYClipping = clipping.getPosYBuffer(ptStart);
        // Must run before the clippingMap lookup below, which expects the start cell's
        // sub-Clipping to exist.
        updateClipping(posXClipping, posYClipping, clipping, clippingMap);
        int rankClippingStart = getRankClipping(posXClipping, posYClipping, nbrByBufferWidth);
        Clipping clip = clippingMap.get(rankClippingStart);
        posXBuffer = clip.getPosXBuffer(ptStart);
        posYBuffer = clip.getPosYBuffer(ptStart);
        int posXClippingEnd = clipping.getPosXBuffer(ptEnd);
        int posYClippingEnd = clipping.getPosYBuffer(ptEnd);
        updateClipping(posXClippingEnd, posYClippingEnd, clipping, clippingMap);
        int rankClippingEnd = getRankClipping(posXClippingEnd, posYClippingEnd, nbrByBufferWidth);
        clip = clippingMap.get(rankClippingEnd);
        int posXBufferEnd = clip.getPosXBuffer(ptEnd);
        int posYBufferEnd = clip.getPosYBuffer(ptEnd);
        // Enumerates every buffer rank in the rectangle from the start cell and buffer to the end
        // cell and buffer. The loops ascend, so ptStart must give the lower cell and buffer
        // indices on both axes, or the ranges come out empty.
        List<Integer> rankList = new ArrayList<>();
        for (int i = posXClipping; i <= posXClippingEnd; i++) {
            for (int j = posYClipping; j <= posYClippingEnd; j++) {
                // Buffer bounds per cell: the start cell begins at the start buffer, the end cell
                // stops at the end buffer, and any cell between covers all buffers 0 to 3. Along
                // x, a start at cell 0 buffer 2 and an end at cell 1 buffer 1 give buffers 2 and 3
                // of cell 0, then 0 and 1 of cell 1.
                int startK = 0;
                int startL = 0;
                int endK;
                int endL;
                if (i == posXClipping) {
                    startK = posXBuffer;
                }
                if (i == posXClippingEnd) {
                    endK = posXBufferEnd;
                } else {
                    endK = SPLIT_BUFFER - 1;
                }
                if (j == posYClipping) {
                    startL = posYBuffer;
                }
                if (j == posYClippingEnd) {
                    endL = posYBufferEnd;
                } else {
                    endL = SPLIT_BUFFER - 1;
                }
                // When start and end fall in the same cell, both limits apply, so only buffers
                // startK..endK by startL..endL are ranked.
                for (int k = startK; k <= endK; k++) {
                    for (int l = startL; l <= endL; l++) {
                        rankList.add(getRank(i, j, k, l, nbrByBufferWidth));
                    }
                }
            }
        }
        // Hands the rank list and the shared maps to ParallelHatchingBuffer over the range 0 to
        // the rank count; the value div derives from that count is passed to BlockedRange with it.
        Parallel parallel = new Parallel();
        int sizeListRank = rankList.size();
        int div = ThreadExecuterSingleton.getInstance().div(sizeListRank);
        final BlockedRange range = new BlockedRange(parallel, 0, sizeListRank, div, rankList, nbrByBufferWidth, clipping, clippingMap, searchMap, hatching, document);
        parallel.parallelFor(new ParallelHatchingBuffer(parallel, range));
        // The combined parallel result is cast to the line list returned to the caller.
        return (List<AbstractLine<?>>) parallel.getResult();

    }

    /**
     * Rank Clipping.
     *
     * @param posX             the posX
     * @param posY             the posY
     * @param nbrByBufferWidth the global clipping
     * @return index
     */
    static int getRankClipping(final int posX, final int posY, final int nbrByBufferWidth) {
        // Row-major cell index: with a width of 3 cells, column 2 of row 1 is 3 * 1 + 2 = 5. This
        // is the key of clippingMap and, multiplied by 16, the high part of a buffer rank.
        return ((nbrByBufferWidth * posY) + posX);
    }

    /**
     * Searches the closed contour from the inside, starting with the line.
     *
     * @param map  the points of the lines
     * @param line the start line
     * @param sens the first sens of turn
     * @param inv  sens invers
     * @return the closed line, or null if not found
     */
    @Nullable
    static CloseLine2D treatLineContourInside(final Map<Point2D, DataPoint> map, final AbstractExtremityLine<?> line, final boolean sens, final boolean inv) {

        // Depth-first walk over the point map. Each PileOutLine on the stack records a line
        // already in the contour, the DataPoint at its far end and its arrival tangent, and
        // contour grows and shrinks in step with the stack.
        try {
            ExtremityLineList contour = new ExtremityLineList();
            List<PileOutLine> pile = new ArrayList<>();
            Point2D ptCur;
            Vector2D vectTang;
            // When sens and inv differ, the walk starts from the end getPtCur gives for !sens,
            // otherwise from the end for sens. The tangent arguments are swapped to match, so inv
            // makes the first step leave from the other end of the line.
            if (sens ^ inv) {
                ptCur = getPtCur(line, !sens);
                vectTang = getVectTang(line, sens, !sens);
            } else {
                ptCur = getPtCur(line, sens);
                vectTang = getVectTang(line, !sens, sens);
            }
            // addPile puts the start line into its own del list, so it is not offered again as a
            // way out of its far end.
            addPile(pile, map, line, ptCur, vectTang, null);
            contour.add(line);
            boolean curLineEnd = false;
            // Loops until the start line is chosen again, which closes the contour; an empty stack
            // means every branch was tried and no contour exists.
            do {
                if (pile.isEmpty()) {
                    return null;
                }
                //get last
                PileOutLine last = pile.get(pile.size() - 1);
                DataPoint dataPoint = last.getPt();
                ExtremityLineList<AbstractExtremityLine<?>> associatedLines = dataPoint.getElementList();
                AbstractExtremityLine<?> startLine = last.getStart();
                // Candidates are the lines at this point not yet excluded. del starts with the
                // arriving line, so at a point shared by two lines this count is 1.
                int nbrLines = associatedLines.size() - last.getDel().size();
                AbstractExtremityLine<?> startPickLine = null;
                // Only one way out, so no angle test is needed.
                if (nbrLines == 1) {
                    AbstractExtremityLine<?> obj = last.getStart();
                    DataPoint directrix = last.getPt();
                    Point2D ptTang = directrix.getRef();
                    Vector2D vectToStartLine = last.getVect();
                    List<AbstractExtremityLine<?>> list = new ArrayList<>(associatedLines);
                    list.removeAll(last.getDel());
                    startPickLine = list.get(0);
                    // Reaching the start line ends the loop without pushing it again, so the
                    // contour holds it once.
                    curLineEnd = line.equals(startPickLine);
                    if (!curLineEnd) {
                        // orient is true when the shared point is the picked line's first point;
                        // getPtCur then returns its second point, the far end the walk continues
                        // from.
                        boolean orient = getOrientation(startPickLine, ptTang);
                        Point2D ptCurEnd = getPtCur(startPickLine, orient);
                        Vector2D vectTangEnd = getVectTang(startPickLine, !orient, orient);
                        addPile(pile, map, startPickLine, ptCurEnd, vectTangEnd, null);
                        contour.add(startPickLine);
                    }
                } else if (nbrLines > 1) {
                    AbstractExtremityLine<?> obj = last.getStart();
                    DataPoint pt = last.getPt();
                    Point2D ptTang = pt.getRef();
                    Vector2D vectToStartLine = last.getVect();
                    Vector2D vectToCurrentLine;
                    Point2D ptCurEnd = null;
                    Vector2D bestTang = null;
                    AbstractExtremityLine<?> closeLine = null;
                    double bestAnglePlan = 0.;
                    double bestAngle = 0.;
                    boolean first = true;
                    //search the closest line
                    for (AbstractExtremityLine<?> associatedLine : associatedLines) {
                        // Lines already excluded at this point, including the arriving line, are
                        // skipped.
                        if (!last.getDel().contains(associatedLine)) {
                            boolean startSens = getOrientation(associatedLine, ptTang);
                            // vectToLine is the candidate's tangent at the shared point taken with
                            // startSens; vectToCurrentLine is the chord from the shared point to
                            // the candidate's other end.
                            Vector2D vectToLine = getVectTang(associatedLine, startSens, startSens);
                            vectToCurrentLine = new Vector2D(associatedLine.getFirstPoint(), associatedLine.getSecondPoint());
                            if (!startSens) {
                                vectToCurrentLine = new Vector2D(associatedLine.getSecondPoint(), associatedLine.getFirstPoint());
                            }
                            // Turn angle normalised into [-π, π): values above π lose 2π, values
                            // below -π gain 2π, and exactly π becomes -π. For example 3π/2 becomes
                            // -π/2, and -3π/2 becomes π/2.
                            double tmpAngle = vectToLine.getAngle() - vectToStartLine.getAngle();
                            if (tmpAngle > Math.PI) {
                                tmpAngle -= 2 * Math.PI;
                            } else if (tmpAngle < -Math.PI) {
                                tmpAngle += 2 * Math.PI;
                            } else if (Double.compare(tmpAngle, Math.PI) == 0) {
                                tmpAngle -= 2 * Math.PI;
                            }
                            // Same normalisation for the chord direction, which separates
                            // candidates whose tangents tie.
                            double tmpAnglePlan = vectToCurrentLine.getAngle() - vectToStartLine.getAngle();
                            if (tmpAnglePlan > Math.PI) {
                                tmpAnglePlan -= 2 * Math.PI;
                            } else if (tmpAnglePlan < -Math.PI) {
                                tmpAnglePlan += 2 * Math.PI;
                            } else if (Double.compare(tmpAnglePlan, Math.PI) == 0) {
                                tmpAnglePlan -= 2 * Math.PI;
                            }
                            // A turn of exactly -π means the candidate leaves straight back along
                            // the arrival direction; its chord angle is used instead, so it still
                            // gets a usable rank.
                            if (Double.compare(tmpAngle, -Math.PI) == 0) {
                                tmpAngle = tmpAnglePlan;
                            }
                            // The first candidate seeds the best values, so later candidates have
                            // something to compare to.
                            if (first) {
                                first = false;
                                bestAngle = tmpAngle;
                                closeLine = associatedLine;
                                bestAnglePlan = tmpAnglePlan;
                                startSens = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens);
                                bestTang = getVectTang(closeLine, !startSens, startSens);
                            } else if ((sens && tmpAngle < bestAngle) || (!sens && tmpAngle > bestAngle)) {
                                bestAngle = tmpAngle;
                                closeLine = associatedLine;
                                bestAnglePlan = tmpAnglePlan;
                                startSens = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens);
                                bestTang = getVectTang(closeLine, !startSens, startSens);
                            } else if (Double.compare(tmpAngle, bestAngle) == 0) {
                                if ((sens && Double.compare(tmpAnglePlan, bestAnglePlan) < 0) || (!sens && Double.compare(tmpAnglePlan, bestAnglePlan) > 0)) {
                                    closeLine = associatedLine;
                                    bestAnglePlan = tmpAnglePlan;
                                    startSens = getOrientation(closeLine, ptTang);
                                    startPickLine = closeLine;
                                    ptCurEnd = getPtCur(closeLine, startSens);
                                    bestTang = getVectTang(closeLine, !startSens, startSens);
                                }
                            } else if (closeLine != null && associatedLine.belongs(closeLine.getFirstPoint()) && associatedLine.belongs(closeLine.getMiddlePoint()) && associatedLine.belongs(closeLine.getSecondPoint())) {
                                closeLine = associatedLine;
                                startSens = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens);
                                bestTang = getVectTang(closeLine, !startSens, startSens);
                            }
                        }
                    }
                    curLineEnd = line.equals(startPickLine);
                    if (!curLineEnd) {
                        addPile(pile, map, startPickLine, ptCurEnd, bestTang, null);
                        contour.add(startPickLine);
                    }
                } else if (nbrLines == 0) {
                    //go back
                    PileOutLine tmpLast = pile.remove(pile.size() - 1);
                    if (!pile.isEmpty()) {
                        last = pile.get(pile.size() - 1);
                        AbstractExtremityLine<?> lastInOut = (AbstractExtremityLine<?>) contour.remove(contour.size() - 1);
                        last.getDel().add(lastInOut);
                    } else {
                        return null;
                    }
                }
            } while (!curLineEnd);
            // contour lists the lines in walking order, starting with the start line.
            return new CloseLine2D(contour);
        } catch (NullVector2DException e) {
            // Vector2D construction failures surface as NeverHappendException.
            throw new NeverHappendException(e);
        }

    }

    /**
     * Close line after treatement to split.
     *
     * @param document     the document
     * @param hatching     the hatching
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     * @param searchMap    the dichotomy map
     * @param line         the line
     * @param sens         the first sens of turn
     * @param inv          sens invers
     * @return closed line
     */
    @Nullable
    static CloseLine2D treatLineContourOutside(final Document document, FillHatching hatching, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap, final AbstractExtremityLine<?> line, final boolean sens, final boolean inv) {

        // Same stack walk as treatLineContourInside, with three differences. Point maps are built
        // per buffer through getDataPoint, so the walk can leave the first buffer. Each entry also
        // keeps the chord from its point to its line's middle. The walk ends when it gets back to
        // the start point ptCur.
        try {
            ExtremityLineList contour = new ExtremityLineList();
            Point2D ptCur;
            Point2D ptMiddle;

            List<PileOutLine> pile = new ArrayList<>();

            Vector2D vectTang;
            // ptCur is the end the walk must return to, and ptMiddle is the end it continues from;
            // a set inv together with sens, or neither, swaps the two.
            if (sens ^ inv) {
                ptCur = getPtCur(line, !sens);
                ptMiddle = getPtCur(line, sens);
                vectTang = getVectTang(line, !sens, sens);
            } else {
                ptCur = getPtCur(line, sens);
                ptMiddle = getPtCur(line, !sens);
                vectTang = getVectTang(line, sens, !sens);
            }
            Vector2D vectToMiddle = new Vector2D(ptMiddle, line.getMiddlePoint());
            // Loads and indexes the buffer around ptMiddle, and the DataPoint for that point is
            // taken from this map.
            Map<Point2D, DataPoint> ptMap = getDataPoint(ptMiddle, hatching, document, clipping, clippingMap, searchMap);
            addPile(pile, ptMap, line, ptMiddle, vectTang, vectToMiddle);
            contour.add(line);
            boolean curLineEnd = false;
            do {
                if (pile.isEmpty()) {
                    return null;
                }
                //get last
                PileOutLine last = pile.get(pile.size() - 1);
                DataPoint dataPoint = last.getPt();
                ExtremityLineList<AbstractExtremityLine<?>> associatedLines = dataPoint.getElementList();
                AbstractExtremityLine<?> startLine = last.getStart();
                // del starts with the arriving line, so a point shared by two lines has one
                // candidate.
                int nbrLines = associatedLines.size() - last.getDel().size();
                if (nbrLines == 1) {
                    AbstractExtremityLine<?> obj = last.getStart();
                    DataPoint directrix = last.getPt();
                    Point2D ptTang = directrix.getRef();
                    Vector2D vectToStartLine = last.getVect();
                    Vector2D vectRotStart = last.getCorde();
                    List<AbstractExtremityLine<?>> list = new ArrayList<>(associatedLines);
                    list.removeAll(last.getDel());
                    AbstractExtremityLine<?> startPickLine = list.get(0);
                    boolean startSens = getOrientation(startPickLine, ptTang);
                    Point2D ptCurEnd = getPtCur(startPickLine, startSens);
                    Vector2D vectTangEnd = getVectTang(startPickLine, !startSens, startSens);
                    Vector2D vectRotEnd = new Vector2D(ptCurEnd, startPickLine.getMiddlePoint());
                    // Each step rebuilds the point map of the buffer holding the new end point, so
                    // lines from another buffer become candidates once the walk crosses into it.
                    Map<Point2D, DataPoint> pointMAp = getDataPoint(ptCurEnd, hatching, document, clipping, clippingMap, searchMap);
                    addPile(pile, pointMAp, startPickLine, ptCurEnd, vectTangEnd, vectRotEnd);
                    contour.add(startPickLine);
                    // The contour closes on position, not on line identity: reaching the original
                    // start point ends the walk after the closing line has been added.
                    boolean startCurveEqual = ptCur.equals(ptCurEnd);
                    curLineEnd = startCurveEqual;
                } else if (nbrLines > 1) {
                    AbstractExtremityLine<?> obj = last.getStart();
                    DataPoint directrix = last.getPt();
                    Point2D ptTang = directrix.getRef();
                    Vector2D vectToStartLine = last.getVect();
                    Vector2D chordLast = last.getCorde();
                    AbstractExtremityLine<?> startPickLine = null;
                    Point2D ptCurEnd = null;
                    Vector2D bestTang = null;
                    Vector2D bestVect = null;
                    AbstractExtremityLine<?> closeLine = null;
                    double bestAnglePlan = 0.;
                    double bestAngle = 0.;
                    boolean first = true;
                    //search the closest line
                    for (AbstractExtremityLine<?> associatedLine : associatedLines) {
                        if (!last.getDel().contains(associatedLine)) {
                            boolean startSens = getOrientation(associatedLine, ptTang);
                            Vector2D vectToLine = getVectTang(associatedLine, startSens, startSens);
                            // Direction from the shared point to the candidate's middle point. Its
                            // cross product with the previous chord tells which side the candidate
                            // lies on.
                            Vector2D vectToCurrentLine = new Vector2D(ptTang, associatedLine.getMiddlePoint());
                            double prodVect = chordLast.vectorProduct(vectToCurrentLine);
                            boolean innerPoint;
                            boolean outOfPoint;
                            // Signs are read after Utils.floor with 1E06, so nearly collinear
                            // middles count as on the line: a negative value sets innerPoint, a
                            // positive one outOfPoint and zero onLinePt.
                            innerPoint = Utils.floor(prodVect, 1E06) < 0;
                            outOfPoint = Utils.floor(prodVect, 1E06) > 0;
                            boolean onLinePt = Utils.floor(prodVect, 1E06) == 0.;
                            // When the candidate's middle lies on the previous chord, the middles
                            // cannot separate the sides. Both lines are scaled by 10 about the
                            // shared point and cut by a circle of five times the shorter length,
                            // and the chord and direction are rebuilt from those intersections.
                            if (onLinePt) {
                                //search secant
                                double dMin = Math.min(startLine.length(), associatedLine.length());
                                Circle2D out = new Circle2D(ptTang, dMin * 5);
                                AbstractLineFinish startLineBig = (AbstractLineFinish) (Object) startLine.homothety(ptTang, 10.);
                                AbstractLineFinish associatedLineBig = (AbstractLineFinish) (Object) associatedLine.homothety(ptTang, 10.);
                                List<Point2D> ptListStart = startLineBig.intersection(out, false);
                                List<Point2D> ptListCurrent = associatedLineBig.intersection(out, false);
                                // Takes the first intersection of each list, so each scaled line
                                // must meet the circle.
                                Point2D ptStart = ptListStart.get(0);
                                Point2D ptCurrent = ptListCurrent.get(0);
                                // chordLast is overwritten for the rest of this loop, so later
                                // candidates at this point are compared against the rebuilt chord.
                                chordLast = new Vector2D(ptTang, ptStart);
                                vectToCurrentLine = new Vector2D(ptTang, ptCurrent);
                                prodVect = chordLast.vectorProduct(vectToCurrentLine);
                                innerPoint = Utils.floor(prodVect, 1E06) < 0;
                                outOfPoint = Utils.floor(prodVect, 1E06) > 0;
                                onLinePt = Utils.floor(prodVect, 1E06) == 0.;
                            }
                            // Turn angle normalised under the same floor: values beyond ±π are
                            // wrapped, and a value exactly on the boundary goes to -π when sens is
                            // set and to π otherwise. This places the backward direction where the
                            // next tests handle it.
                            double tmpAngle = vectToLine.getAngle() - vectToStartLine.getAngle();
                            if (Utils.floor(tmpAngle, 1E06) > Utils.floor(Math.PI, 1E06)) {
                                tmpAngle -= 2 * Math.PI;
                            } else if (Utils.floor(tmpAngle, 1E06) < Utils.floor(-Math.PI, 1E06)) {
                                tmpAngle += 2 * Math.PI;
                            } else if (sens && Double.compare(Utils.floor(tmpAngle, 1E06), Utils.floor(Math.PI, 1E06)) == 0) {
                                tmpAngle -= 2 * Math.PI;
                            } else if (!sens && Double.compare(Utils.floor(tmpAngle, 1E06), Utils.floor(-Math.PI, 1E06)) == 0) {
                                tmpAngle += 2 * Math.PI;
                            }
                            double tmpAnglePlan = vectToCurrentLine.getAngle() - vectToStartLine.getAngle();
                            if (Utils.floor(tmpAnglePlan, 1E06) > Utils.floor(Math.PI, 1E06)) {
                                tmpAnglePlan -= 2 * Math.PI;
                            } else if (Utils.floor(tmpAnglePlan, 1E06) < Utils.floor(-Math.PI, 1E06)) {
                                tmpAnglePlan += 2 * Math.PI;
                            } else if (sens && Double.compare(Utils.floor(tmpAnglePlan, 1E06), Utils.floor(Math.PI, 1E06)) == 0) {
                                tmpAnglePlan -= 2 * Math.PI;
                            } else if (!sens && Double.compare(Utils.floor(tmpAnglePlan, 1E06), Utils.floor(-Math.PI, 1E06)) == 0) {
                                tmpAnglePlan += 2 * Math.PI;
                            }
                            // With sens set, a backward turn of -π takes the chord angle, first
                            // shifted down by 2π when it is π/2 or more from -π; inner or on-line
                            // candidates then gain 2π. For a chord angle of π/4 the plan becomes
                            // -7π/4, so an inner candidate ends at π/4 and an outer one stays at
                            // -7π/4.
                            if (sens && Double.compare(Utils.floor(tmpAngle, 1E06), Utils.floor(-Math.PI, 1E06)) == 0) {
                                double absoluteVal = Math.abs(tmpAnglePlan - tmpAngle);
                                if (!(absoluteVal < Math.PI / 2)) {
                                    tmpAnglePlan -= 2 * Math.PI;
                                }
                                tmpAngle = tmpAnglePlan;
                                if (innerPoint || onLinePt) {
                                    tmpAngle += 2 * Math.PI;
                                }
                            }
                            // Mirror case for !sens: a backward turn of π takes the chord angle,
                            // shifted up by 2π when it is π/2 or more from π, and outer or on-line
                            // candidates lose 2π.
                            if (!(sens) && Double.compare(Utils.floor(tmpAngle, 1E06), Utils.floor(Math.PI, 1E06)) == 0) {
                                double absoluteVal = Math.abs(tmpAnglePlan - tmpAngle);
                                if (!(absoluteVal < Math.PI / 2)) {
                                    tmpAnglePlan += 2 * Math.PI;
                                }
                                tmpAngle = tmpAnglePlan;
                                if (outOfPoint || onLinePt) {
                                    tmpAngle -= 2 * Math.PI;
                                }
                            }
                            // Same selection as the inside walk with the comparisons reversed, all
                            // values compared after Utils.floor. bestVect keeps the chord from the
                            // picked line's far end to its middle for the next entry.
                            if (first) {
                                first = false;
                                bestAngle = tmpAngle;
                                closeLine = associatedLine;
                                bestAnglePlan = tmpAnglePlan;
                                boolean startSens2 = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens2);
                                bestTang = getVectTang(closeLine, !startSens2, startSens2);
                                bestVect = new Vector2D(ptCurEnd, closeLine.getMiddlePoint());
                            } else if ((sens && Utils.floor(tmpAngle, 1E06) > Utils.floor(bestAngle, 1E06)) || (!sens && Utils.floor(tmpAngle, 1E06) < Utils.floor(bestAngle, 1E06))) {
                                bestAngle = tmpAngle;
                                closeLine = associatedLine;
                                bestAnglePlan = tmpAnglePlan;
                                boolean startSens2 = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens2);
                                bestTang = getVectTang(closeLine, !startSens2, startSens2);
                                bestVect = new Vector2D(ptCurEnd, closeLine.getMiddlePoint());
                            } else if (Double.compare(Utils.floor(tmpAngle, 1E06), Utils.floor(bestAngle, 1E06)) == 0) {
                                if ((sens && Double.compare(Utils.floor(tmpAnglePlan, 1E06), Utils.floor(bestAnglePlan, 1E06)) > 0) || (!sens && Double.compare(Utils.floor(tmpAnglePlan, 1E06), Utils.floor(bestAnglePlan, 1E06)) < 0)) {
                                    closeLine = associatedLine;
                                    bestAnglePlan = tmpAnglePlan;
                                    boolean startSens2 = getOrientation(closeLine, ptTang);
                                    startPickLine = closeLine;
                                    ptCurEnd = getPtCur(closeLine, startSens2);
                                    bestTang = getVectTang(closeLine, !startSens2, startSens2);
                                    bestVect = new Vector2D(ptCurEnd, closeLine.getMiddlePoint());
                                }
                            } else if (closeLine != null && associatedLine.belongs(closeLine.getFirstPoint()) && associatedLine.belongs(closeLine.getMiddlePoint()) && associatedLine.belongs(closeLine.getSecondPoint())) {
                                closeLine = associatedLine;
                                boolean startSens2 = getOrientation(closeLine, ptTang);
                                startPickLine = closeLine;
                                ptCurEnd = getPtCur(closeLine, startSens2);
                                bestTang = getVectTang(closeLine, !startSens2, startSens2);
                                bestVect = new Vector2D(ptCurEnd, closeLine.getMiddlePoint());
                            }

                        }
                    }
                    // ptCurEnd is the far end of the picked line, and the buffer around it is
                    // loaded before the entry is pushed.
                    Map<Point2D, DataPoint> tmpMap = getDataPoint(ptCurEnd, hatching, document, clipping, clippingMap, searchMap);
                    addPile(pile, tmpMap, startPickLine, ptCurEnd, bestTang, bestVect);
                    contour.add(startPickLine);
                    // The walk closes when the picked line ends at the original start point.
                    curLineEnd = ptCur.equals(ptCurEnd);
                } else if (nbrLines == 0) {
                    //go back
                    PileOutLine tmpLast = pile.remove(pile.size() - 1);
                    if (pile.isEmpty()) {
                        return null;
                    }
                    last = pile.get(pile.size() - 1);
                    AbstractExtremityLine<?> lastInOut = (AbstractExtremityLine<?>) contour.remove(contour.size() - 1);
                    last.getDel().add(lastInOut);
                }
            } while (!curLineEnd);
            return new CloseLine2D(contour);
        } catch (NullVector2DException e) {
            // Checked vector and secant-construction exceptions surface as NeverHappendException.
            throw new NeverHappendException(e);
        } catch (NotPossibleException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Close line after treatement to split.
     *
     * @param listInside the listInside
     * @return closed line
     */
    @Nullable
    static CloseLine2D treatLineInside(final List<AbstractExtremityLine<?>> listInside) {

        // Indexes the endpoints of listInside once; unlike the outside walk, the inside walk stays
        // within these lines.
        DataStruct dataStruct = new DataStruct();
        dataStruct.fillDataStruct(listInside);
        Map<Point2D, DataPoint> ptMap = dataStruct.getPoints();
        // After the ascending sort on the right edge of each box, the last line reaches furthest
        // right, and the walk starts from it. listInside must hold at least one line, and it is
        // reordered in place.
        sortMoreLeft(listInside);
        AbstractExtremityLine<?> inFirst = listInside.get(listInside.size() - 1);
        boolean startSens = getStartSens(inFirst);
        //find outside start
        RectangleClip2D global = null;
        // Union of all line boxes, grown from the first box onward.
        boolean firstLoc = true;
        for (AbstractExtremityLine<?> line1 : listInside) {
            if (firstLoc) {
                firstLoc = false;
                global = line1.getClipping();
            } else {
                RectangleClip2D globalIntern = line1.getClipping();
                global = global.getUnion(globalIntern);
            }
        }
        // The union's center, moved by the union width along the first axis, serves as the
        // reference point for choosing the start end.
        Point2D center = global.getCenter();
        Point2D newPoint = (Point2D) center.translation(global.getWidth(), 0);
        // inv decides which end of the start line the inside walk leaves from, judged against that
        // reference point.
        boolean inv = getStartInsideInv(newPoint, inFirst);
        CloseLine2D lineContour = HatchingWorkUtils.treatLineContourInside(ptMap, inFirst, startSens, inv);
        return lineContour;

    }

    /**
     * Find close line.
     *
     * @param pt       the initial point
     * @param hatching the hatching
     * @param document the document info
     * @param line     the line
     * @param clipping the global clipping
     * @param map      the clipping map
     * @param searchMap    the Dichotomy map
     * @return the line
     */
    @Nullable
    static AbstractCloseLine<?> treatLineOut(final Point2D pt, final FillHatching hatching, final Document document, final AbstractLine<?> line, final Clipping clipping, final Map<Integer, Clipping> map, final Map<Integer, StructDichotomySearch> searchMap) {

        // A closed line is already its own contour, and an extremity line is traced outward from
        // pt; any other line type gives null.
        AbstractCloseLine<?> outLine = null;
        //first determine the first surface if contour
        if (line instanceof AbstractCloseLine) {
            outLine = (AbstractCloseLine<?>) line;
        } else if (line instanceof AbstractExtremityLine) {
            AbstractExtremityLine<?> isTreat = (AbstractExtremityLine<?>) line;
            // sens comes from the line's own direction, and inv from where pt lies relative to the
            // line.
            boolean startSens = getStartSens(isTreat);
            boolean startInv = getStartInv(pt, isTreat);
            outLine = HatchingWorkUtils.treatLineContourOutside(document, hatching, clipping, map, searchMap, isTreat, startSens, startInv);
        }
        return outLine;

    }

    /**
     * Update clipping.
     *
     * @param posX         the posX
     * @param posY         the posY
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     */
    static void updateClipping(final int posX, final int posY, final Clipping clipping, final Map<Integer, Clipping> clippingMap) {

        // Builds a cell's sub-Clipping once. The global buffer at (posX, posY) is cut into
        // SPLIT_BUFFER by SPLIT_BUFFER buffers with the A4 size and the buffer's own factor, then
        // stored under the cell rank.
        try {
            //update clipping if exist
            int rank = getRankClipping(posX, posY, clipping.getNbrBufferWidth());
            if (!isClippingLoad(rank, clippingMap)) {
                Buffer buffer = clipping.getBuffer(posX, posY);
                // A null global buffer leaves no entry for this cell in the map.
                if (buffer != null) {
                    Clipping newClip = new Clipping(buffer, SizeDocument.FORMAT_A4, SPLIT_BUFFER, buffer.getFac());
                    clippingMap.put(rank, newClip);
                }
            }
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Add pile.
     *
     * @param pile         the pile
     * @param map          the pile point map
     * @param isTreat      the line to add
     * @param ptTang       the current point
     * @param vectTang     the tangent vector
     * @param vectToMiddle the vector to the middle of the line
     */
    private static void addPile(final List<PileOutLine> pile, final Map<Point2D, DataPoint> map, final AbstractExtremityLine<?> isTreat, final Point2D ptTang, final Vector2D vectTang, final Vector2D vectToMiddle) {

        // del starts with the line itself, so the arriving line is not counted or chosen again at
        // the entry's point.
        PileOutLine pileOutLine = new PileOutLine();
        pileOutLine.setStart(isTreat);
        // pt is the DataPoint stored for ptTang in the given map; a point missing from the map
        // gives a null pt.
        pileOutLine.setPt(map.get(ptTang));
        pileOutLine.setVect(vectTang);
        pileOutLine.setVectCorde(vectToMiddle);
        pileOutLine.getDel().add(isTreat);
        pile.add(pileOutLine);

    }

    /**
     * Test compatibility.
     *
     * @param obj     the object
     * @param defList the defList list
     * @return true if it's compatible
     */
    private static boolean compatible(final AbstractLineDesign<?> obj, final List<AbstractDefLine> defList) {

        // Membership is decided by the list's contains, so definition lines are compared with
        // equals.
        AbstractDefLine defLine = obj.getDefLine();
        return defList.contains(defLine);

    }

    /**
     * Gets, for each line, the lines near it.
     *
     * @param newList  the list of elems
     * @param clipping the global clipping
     * @param map      the clipping map
     * @param hatching the hatching agent
     * @param document the document info
     * @return the split infos
     */
    private static List<HatchingSplitInfo> findHeaps(final List<? extends AbstractLine<?>> newList, final Clipping clipping, final Map<Integer, Clipping> map, final FillHatching hatching, final Document document) {

        // For each line, collects the other compatible lines whose boxes meet its own box cropped
        // to the sheet; a null or empty list gives an empty result.
        try {
            List<HatchingSplitInfo> listPoint = new ArrayList<>();
            if (newList != null && !newList.isEmpty()) {

                // Calcule de la position
                for (AbstractLine<?> abstractLine : newList) {
                    RectangleClip2D clip2D = abstractLine.getClipping();
                    // The sheet rectangle is centred on the origin, with the width across and the
                    // height up when orientation is 1, and the two swapped otherwise.
                    DocFormat docFormat = document.getDocFormat();
                    int orientation = docFormat.getOrientation();
                    SizeDocument docFormatSelectedFormat = docFormat.getSelectedFormat();
                    double width = docFormatSelectedFormat.getWidth();
                    double height = docFormatSelectedFormat.getHeight();
                    if (orientation == 1) {
                        RectangleClip2D clipSheet = new RectangleClip2D(new Point2D(-width / 2, height / 2), new Point2D(width / 2, -height / 2), false);
                        // A box reaching past the sheet is cut to the overlap: the larger left,
                        // the smaller right, the smaller top and the larger bottom. On a sheet 210
                        // wide, a box from x 100 to 120 keeps 100 to 105, a width of 5.
                        if (!clipSheet.inside(clip2D)) {
                            double xTopLeft = Math.max(clipSheet.getPointTopLeft().getAbscisse(), clip2D.getPointTopLeft().getAbscisse());
                            double xBottomRight = Math.min(clipSheet.getPointBottomRight().getAbscisse(), clip2D.getPointBottomRight().getAbscisse());
                            double yBottomRight = Math.max(clipSheet.getPointBottomRight().getOrdonnee(), clip2D.getPointBottomRight().getOrdonnee());
                            double yTopLeft = Math.min(clipSheet.getPointTopLeft().getOrdonnee(), clip2D.getPointTopLeft().getOrdonnee());
                            clip2D = new RectangleClip2D(xTopLeft, yTopLeft, xBottomRight - xTopLeft, yTopLeft - yBottomRight);
                        }
                    } else {
                        RectangleClip2D clipSheet = new RectangleClip2D(new Point2D(-height / 2, width / 2), new Point2D(height / 2, -width / 2), false);
                        if (!clipSheet.inside(clip2D)) {
                            double xTopLeft = Math.max(clipSheet.getPointTopLeft().getAbscisse(), clip2D.getPointTopLeft().getAbscisse());
                            double xBottomRight = Math.min(clipSheet.getPointBottomRight().getAbscisse(), clip2D.getPointBottomRight().getAbscisse());
                            double yBottomRight = Math.max(clipSheet.getPointBottomRight().getOrdonnee(), clip2D.getPointBottomRight().getOrdonnee());
                            double yTopLeft = Math.min(clipSheet.getPointTopLeft().getOrdonnee(), clip2D.getPointTopLeft().getOrdonnee());
                            clip2D = new RectangleClip2D(xTopLeft, yTopLeft, xBottomRight - xTopLeft, yTopLeft - yBottomRight);
                        }
                    }
                    // info holds the line and, below, the neighbours that will split it.
                    HatchingSplitInfo info = new HatchingSplitInfo();
                    info.setObj(abstractLine);
                    // Candidates come from every buffer between the cropped box corners, and
                    // sub-Clippings are loaded as needed.
                    List<AbstractLine<?>> segmentsArea = getElementsClipping(clip2D.getPointTopLeft(), clip2D.getPointBottomRight(), clipping, map, hatching);
                    for (AbstractLine<?> abstractLine2 : segmentsArea) {
                        if (clip2D.isDraw(abstractLine2.getClipping())) {
                            // The line itself is excluded, so a line is never split by itself.
                            if (!abstractLine.equals(abstractLine2)) {
                                info.add(abstractLine2);
                            }
                        }
                    }
                    listPoint.add(info);

                }

            }
            return listPoint;
        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Get data from Map.
     *
     * @param pt          the point
     * @param hatching    the hatching
     * @param document    the document
     * @param clipping        the global clipping
     * @param clippingMap     the clipping map
     * @param searchMap       the dichotomy map
     * @return the data point
     */
    @Nullable
    private static Map<Point2D, DataPoint> getDataPoint(final Point2D pt, final FillHatching hatching, final Document document, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap) {

        // Loads the buffer holding pt, then indexes the endpoints of its extremity lines into a
        // fresh point map; the map is rebuilt on every call.
        HatchingWorkUtils.update(pt, hatching, clipping, clippingMap, searchMap, document);
        int rank = HatchingWorkUtils.getRank(pt, clipping, clippingMap);
        StructDichotomySearch elems = searchMap.get(rank);
        ExtremityLineList lines = elems.getExtElemList();
        DataStruct dataStruct = new DataStruct();
        dataStruct.fillDataStruct(lines);
        return dataStruct.getPoints();

    }

    /**
     * Gets all elems for filling in the buffers.
     *
     * @param topLeft      the topLeft
     * @param bottomRight  the bottomRight
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     * @param hatching     the hatching
     * @return clipped elements
     */
    @Nullable
    private static List<AbstractLine<?>> getElementsClipping(final Point2D topLeft, final Point2D bottomRight, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final FillHatching hatching) {

        //recopy in new structure
        StructDichotomySearch data = new StructDichotomySearch();
        List<AbstractLine<?>> retenue = null;
        try {
            // Scans every buffer rank from the top-left corner's rank to the bottom-right corner's
            // rank in order. Ranks run through whole cells and rows, so buffers outside the
            // rectangle can fall in that range, and each buffer's lines go through
            // KernelUtilsParallel.getElemsClipping against the rectangle.
            int nbrByBufferWidth = clipping.getNbrBufferWidth();
            // The corners used for ranking are read back from the built rectangle, not taken from
            // the arguments.
            RectangleClip2D clip = new RectangleClip2D(topLeft, bottomRight, true);
            Point2D topLeft2 = clip.getPointTopLeft();
            Point2D bottomRight2 = clip.getPointBottomRight();
            int startRank = getRank(topLeft2, clipping, clippingMap);
            int endRank = getRank(bottomRight2, clipping, clippingMap);

            for (int i = startRank; i <= endRank; i++) {
                // Decodes the rank with getI, getJ, getK and getL, the inverse of getRank, so it
                // relies on the same width and SPLIT_BUFFER.
                int posX = getI(i, nbrByBufferWidth);
                int posY = getJ(i, nbrByBufferWidth);
                int k = getK(i);
                int l = getL(i);
                // Loads the cell before its buffer is read.
                updateClipping(posX, posY, clipping, clippingMap);
                Clipping clipTmp = clippingMap.get(getRankClipping(posX, posY, nbrByBufferWidth));
                Buffer buffer = clipTmp.getBuffer(k, l);
                List<AbstractElementDesign<?>> elems = buffer.getElems();
                List<AbstractLine<?>> listLinesFilter = getListLineFilter(elems, hatching);
                List<AbstractLine<?>> elemsFound = KernelUtilsParallel.getElemsClipping(listLinesFilter, clip);
                // Lines from all scanned buffers are gathered into one StructDichotomySearch, and
                // its element list is returned.
                data.addList(elemsFound);
            }

            retenue = data.getElementList();

        } catch (NullRectangle2DException e) {
            throw new NeverHappendException(e);
        }
        return retenue;
    }

    /**
     * Gets the lines compatible with the hatching.
     *
     * @param elems    the elems
     * @param hatching the hatching
     * @return the lines
     */
    private static List<AbstractLine<?>> getListLineFilter(final List<AbstractElementDesign<?>> elems, final FillHatching hatching) {

        // Non-line designs are skipped, and for compatible line designs the geometry from
        // getElement is kept rather than the design.
        List<AbstractLine<?>> newList = new ArrayList<>();
        for (int i = 0; i < elems.size(); i++) {
            AbstractElementDesign<?> abstractElementDesign = elems.get(i);
            if (abstractElementDesign instanceof AbstractLineDesign) {
                AbstractLineDesign<?> abstractLineDesign = (AbstractLineDesign<?>) abstractElementDesign;
                boolean compatibility = compatible(abstractLineDesign, hatching.getDefLines());
                if (compatibility) {
                    newList.add(abstractLineDesign.getElement());
                }
            }
        }
        return newList;

    }

    /**
     * Gets orientation.
     *
     * @param line the line
     * @param pt   the point
     * @return true if the point is the first point of the line
     */
    private static boolean getOrientation(final AbstractExtremityLine<?> line, final Point2D pt) {

        // True exactly when pt equals the first point of the line; any other point, including one
        // that matches neither end, gives false.
        boolean curvePoint;
        Point2D curPoint = line.getFirstPoint();
        curvePoint = !(curPoint.equals(pt));
        return !(curvePoint);

    }

    /**
     * Gets point curvePoint.
     *
     * @param line the line
     * @param sens the flag
     * @return the point
     */
    @Nullable
    private static Point2D getPtCur(final AbstractExtremityLine<?> line, final boolean sens) {

        // sens true gives the second point and false the first; callers pass the value from
        // getOrientation to get the end away from the shared point.
        Point2D ptCurStart = line.getFirstPoint();
        Point2D ptCurEnd = line.getSecondPoint();
        if (sens) {
            return ptCurEnd;
        } else {
            return ptCurStart;
        }

    }

    /**
     * Gets most right point of line.
     *
     * @param inFirst the current line
     * @return the most right point
     */
    @Nullable
    private static Point2D getPtMostRight(final AbstractExtremityLine<?> inFirst) {

        // Sorts the first, middle and second points by descending abscissa and returns the head.
        // The sort is stable, so on equal abscissas the earlier of these points wins.
        List<Point2D> pointsInside = new ArrayList<>();
        pointsInside.add(inFirst.getFirstPoint());
        pointsInside.add(inFirst.getMiddlePoint());
        pointsInside.add(inFirst.getSecondPoint());
        Collections.sort(pointsInside, new Comparator<Point2D>() {
            @Override
            public int compare(final Point2D o1, final Point2D o2) {
                return Double.compare(o2.getAbscisse(), o1.getAbscisse());
            }
        });
        return pointsInside.get(0);

    }

    /**
     * Gets rank.
     *
     * @param posXClipping     the posX index into global clipping
     * @param posYClipping     the posY index into global clipping
     * @param posXBuffer       the posX index into superficial clipping
     * @param posYBuffer       the posY index into superficial clipping
     * @param nbrByBufferSide the clipping width
     * @return index
     */
    private static int getRank(final int posXClipping, final int posYClipping, final int posXBuffer, final int posYBuffer, final int nbrByBufferSide) {
        // Combined rank = cell rank * 16 + buffer rank; cell 5 with buffer column 3, row 2 gives
        // 80 + 11 = 91.
        return getRankClipping(posXClipping, posYClipping, nbrByBufferSide) * SPLIT_BUFFER * SPLIT_BUFFER + getRankBuffer(posXBuffer, posYBuffer);
    }

    /**
     * Gets Rank.
     *
     * @param pt          the point
     * @param clipping        the global clipping
     * @param clippingMap     the clipping map
     * @return index
     */
    private static int getRank(final Point2D pt, final Clipping clipping, final Map<Integer, Clipping> clippingMap) {
        int posXClipping;
        int posYClipping;
        int posXBuffer;
        int posYBuffer;
        // Both indices first come from the global clipping, where they locate the cell. They are
        // then kept as the cell position and replaced by the buffer position read from that cell's
        // sub-Clipping.
        posXBuffer = clipping.getPosXBuffer(pt);
        posYBuffer = clipping.getPosYBuffer(pt);
        posXClipping = posXBuffer;
        posYClipping = posYBuffer;
        int nbrByBufferSide = clipping.getNbrBufferWidth();
        // The sub-Clipping is loaded before it is read.
        updateClipping(posXClipping, posYClipping, clipping, clippingMap);
        Clipping clippTmp = clippingMap.get(getRankClipping(posXClipping, posYClipping, nbrByBufferSide));
        posXBuffer = clippTmp.getPosXBuffer(pt);
        posYBuffer = clippTmp.getPosYBuffer(pt);
        return getRank(posXClipping, posYClipping, posXBuffer, posYBuffer, nbrByBufferSide);
    }

    /**
     * Rank Buffer.
     *
     * @param posXBuffer the posXBuffer
     * @param posYBuffer the posYBuffer
     * @return index
     */
    private static int getRankBuffer(final int posXBuffer, final int posYBuffer) {
        // Row-major inside a cell: column 3 of row 2 is 4 * 2 + 3 = 11, and indices 0 to 3 keep
        // the result within 0 to 15.
        return ((SPLIT_BUFFER * posYBuffer) + posXBuffer);
    }

    /**
     * Tests if the start sens must be inverted for an inside contour.
     *
     * @param pt   the pt
     * @param line the orientation
     * @return true if it's inversed
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static boolean getStartInsideInv(final Point2D pt, final AbstractExtremityLine<?> line) {

        try {
            // Segments give true here, while getStartInv gives false for them; for arcs the two
            // methods compute the same thing.
            boolean inv = false;
            Point2D ptStart = line.getFirstPoint();
            Point2D ptEnd = line.getSecondPoint();
            if (line instanceof Segment2D) {
                inv = true;
            } else if (line instanceof ArcCircle2D) {
                ArcCircle2D arc = (ArcCircle2D) line;
                Point2D center = arc.getCenter();
                Vector2D centerToStart = new Vector2D(center, ptStart);
                Vector2D centerToEnd = new Vector2D(center, ptEnd);
                // arcDirTrig is the sign of the cross product from the center to both ends,
                // reversed when the stored span exceeds π, so it follows the arc's own turn rather
                // than the short way between its ends.
                double prodVectArc = centerToStart.vectorProduct(centerToEnd);
                boolean arcMoreThanPi = false;
                boolean arcDirTrig = prodVectArc > 0.0;
                double angleStart = arc.getAngleStart();
                double angleEnd = arc.getAngleEnd();
                double frac = angleEnd - angleStart;
                if (frac > Math.PI) {
                    arcMoreThanPi = true;
                }
                if (arcMoreThanPi) {
                    arcDirTrig = !arcDirTrig;
                }
                Vector2D pToStart = new Vector2D(pt, ptStart);
                Vector2D pToEnd = new Vector2D(pt, ptEnd);
                // ptDirTrig starts as the sign of the cross product seen from pt to both ends.
                prodVectArc = pToStart.vectorProduct(pToEnd);
                boolean ptDirTrig = prodVectArc > 0;
                ExtremityLineList newContour = new ExtremityLineList();
                newContour.add(line);
                Segment2D close = new Segment2D(ptStart, ptEnd);
                newContour.add(close);
                CloseLine2D out = new CloseLine2D(newContour);
                // The arc closed by its chord tells whether pt lies in the region the chord cuts
                // off; if so, ptDirTrig is reversed.
                boolean inside = out.inside(pt);
                if (inside) {
                    ptDirTrig = !ptDirTrig;
                } else {
                    // Otherwise the angles of pt→end and pt→start are moved from above π into
                    // negatives, and their difference is wrapped to the side ptDirTrig gives; a
                    // difference larger than π reverses ptDirTrig. For example, a difference of
                    // -π/2 with ptDirTrig set becomes 3π/2 and flips it.
                    double ptEndToCenterAngle = pToEnd.getAngle();
                    if (ptEndToCenterAngle > Math.PI) {
                        ptEndToCenterAngle -= 2 * Math.PI;
                    }
                    double ptStartToCenterAngle = pToStart.getAngle();
                    if (ptStartToCenterAngle > Math.PI) {
                        ptStartToCenterAngle -= 2 * Math.PI;
                    }
                    double angleDeltaPt = ptEndToCenterAngle - ptStartToCenterAngle;
                    if (ptDirTrig) {
                        if (angleDeltaPt < 0.) {
                            angleDeltaPt += 2 * Math.PI;
                        }
                    } else {
                        if (angleDeltaPt > 0.) {
                            angleDeltaPt -= 2 * Math.PI;
                        }
                    }
                    if (Math.abs(angleDeltaPt) > Math.PI) {
                        ptDirTrig = !ptDirTrig;
                    }
                }
                // inv is true when the arc and the view from pt turn in different directions.
                inv = (arcDirTrig) != (ptDirTrig);

            }
            return inv;
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Tests if the start sens must be inverted for an outside contour.
     *
     * @param pt   the pt
     * @param line the orientation
     * @return true if it's inversed
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static boolean getStartInv(final Point2D pt, final AbstractExtremityLine<?> line) {

        try {
            // Same test as getStartInsideInv, except that segments give false.
            boolean inv = false;
            Point2D ptStart = line.getFirstPoint();
            Point2D ptEnd = line.getSecondPoint();
            if (line instanceof Segment2D) {
                inv = false;
            } else if (line instanceof ArcCircle2D) {
                ArcCircle2D arc = (ArcCircle2D) line;
                Point2D center = arc.getCenter();
                Vector2D centerToStart = new Vector2D(center, ptStart);
                Vector2D centerToEnd = new Vector2D(center, ptEnd);
                double prodVectArc = centerToStart.vectorProduct(centerToEnd);
                boolean arcMoreThanPi = false;
                boolean arcDirTrig = prodVectArc > 0.0;
                double angleStart = arc.getAngleStart();
                double angleEnd = arc.getAngleEnd();
                double frac = angleEnd - angleStart;
                if (frac > Math.PI) {
                    arcMoreThanPi = true;
                }
                if (arcMoreThanPi) {
                    arcDirTrig = !arcDirTrig;
                }
                Vector2D pToStart = new Vector2D(pt, ptStart);
                Vector2D pToEnd = new Vector2D(pt, ptEnd);
                prodVectArc = pToStart.vectorProduct(pToEnd);
                boolean ptDirTrig = prodVectArc > 0;
                ExtremityLineList newContour = new ExtremityLineList();
                newContour.add(line);
                Segment2D close = new Segment2D(ptStart, ptEnd);
                newContour.add(close);
                CloseLine2D out = new CloseLine2D(newContour);
                boolean inside = out.inside(pt);
                if (inside) {
                    ptDirTrig = !ptDirTrig;
                } else {
                    double ptEndToCenterAngle = pToEnd.getAngle();
                    if (ptEndToCenterAngle > Math.PI) {
                        ptEndToCenterAngle -= 2 * Math.PI;
                    }
                    double ptStartToCenterAngle = pToStart.getAngle();
                    if (ptStartToCenterAngle > Math.PI) {
                        ptStartToCenterAngle -= 2 * Math.PI;
                    }
                    double angleDeltaPt = ptEndToCenterAngle - ptStartToCenterAngle;
                    if (ptDirTrig) {
                        if (angleDeltaPt < 0.) {
                            angleDeltaPt += 2 * Math.PI;
                        }
                    } else {
                        if (angleDeltaPt > 0.) {
                            angleDeltaPt -= 2 * Math.PI;
                        }
                    }
                    if (Math.abs(angleDeltaPt) > Math.PI) {
                        ptDirTrig = !ptDirTrig;
                    }
                }
                inv = (arcDirTrig) != (ptDirTrig);

            }
            return inv;
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Gets the start sens of turn of the line.
     *
     * @param line the sens
     * @return true if trigo
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static boolean getStartSens(final AbstractExtremityLine<?> line) {

        try {
            // For a segment, sens is true when the angle of start→end lies in (0, π]. For an arc
            // it is the sign of the cross product from the center to both ends, reversed when
            // angleEnd - angleStart exceeds π. Other line types give false.
            boolean sens = false;
            Point2D ptStart = line.getFirstPoint();
            Point2D ptEnd = line.getSecondPoint();
            if (line instanceof Segment2D) {
                double angle = (new Vector2D(ptStart, ptEnd)).getAngle();
                sens = (angle > 0 && angle <= Math.PI);
            } else if (line instanceof ArcCircle2D) {
                ArcCircle2D arc = (ArcCircle2D) line;
                Point2D center = arc.getCenter();
                Vector2D centerToStart = new Vector2D(center, arc.getFirstPoint());
                Vector2D centerToEnd = new Vector2D(center, arc.getSecondPoint());
                double prodVectArc = centerToStart.vectorProduct(centerToEnd);
                boolean arcMoreThanPi = false;
                sens = prodVectArc > 0.0;
                double angleStart = arc.getAngleStart();
                double angleEnd = arc.getAngleEnd();
                // A span of 3π/2 exceeds π and reverses the cross-product sign, while a span of
                // π/2 keeps it.
                double frac = angleEnd - angleStart;
                if (frac > Math.PI) {
                    arcMoreThanPi = true;
                }
                if (arcMoreThanPi) {
                    sens = !sens;
                }
            }
            return sens;
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Gets Vector tangent from line.
     *
     * @param line  the current line
     * @param sens  the current sens of turn of current line
     * @param inver the invert sens
     * @return the tangent
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static Vector2D getVectTang(final AbstractExtremityLine<?> line, final boolean sens, final boolean inver) {

        try {
            // For a segment the result is start→end when inver is set and end→start otherwise. For
            // an arc it is a vector orthogonal to the radius at the start (sens) or the end
            // (!sens), with its side chosen by its cross product with the radius and by inver.
            // Other types give null.
            Vector2D tang = null;
            Point2D start = line.getFirstPoint();
            Point2D end = line.getSecondPoint();
            if (line instanceof Segment2D) {
                tang = new Vector2D(start, end);
                if (!inver) {
                    tang = tang.getOppositeVector();
                }
            } else if (line instanceof ArcCircle2D) {
                ArcCircle2D arc = (ArcCircle2D) line;
                Point2D center = arc.getCenter();
                if (sens) {
                    Vector2D radius = new Vector2D(center, start);
                    tang = Vector2DMaker.makeOrthogonalVector(radius);
                    // < binds tighter than ^, so the test is (cross product < 0) XOR inver.
                    if (tang.vectorProduct(radius) < 0 ^ inver) {
                        tang = tang.getOppositeVector();
                    }
                } else {
                    Vector2D radius = new Vector2D(center, end);
                    tang = Vector2DMaker.makeOrthogonalVector(radius);
                    if (tang.vectorProduct(radius) < 0 ^ inver) {
                        tang = tang.getOppositeVector();
                    }
                }
            }
            return tang;
        } catch (NullVector2DException e) {
            throw new NeverHappendException(e);
        }

    }

    /**
     * Determine if buffer exist.
     *
     * @param rank the index
     * @param map  the map
     * @return true if load
     */
    private static boolean isBufferLoad(final int rank, final Map<Integer, StructDichotomySearch> map) {
        // A key mapped to null counts as not loaded.
        return map.get(rank) != null;
    }

    /**
     * Determine if clipping exist.
     *
     * @param rank the index
     * @param map  the map
     * @return true if Clipping load
     */
    private static boolean isClippingLoad(final int rank, final Map<Integer, Clipping> map) {
        // A key mapped to null counts as not loaded.
        return map.get(rank) != null;
    }

    /**
     * Sorts the lines by the abscissa of the right side of their clipping.
     *
     * @param listInside the list of lines
     */
    private static void sortMoreLeft(final List<AbstractExtremityLine<?>> listInside) {

        // Ascending by the x of each box's bottom-right corner, so the line reaching furthest
        // right ends last.
        Collections.sort(listInside, new Comparator<AbstractExtremityLine<?>>() {
            @Override
            public int compare(final AbstractExtremityLine<?> o1, final AbstractExtremityLine<?> o2) {
                return Double.compare(o1.getClipping().getPointBottomRight().getAbscisse(), o2.getClipping().getPointBottomRight().getAbscisse());
            }
        });

    }

    /**
     * Splits each line by the lines near it into a search structure.
     *
     * @param heaps the heaps
     * @return the search structure
     */
    @Nullable
    private static StructDichotomySearch split(final List<HatchingSplitInfo> heaps) {

        // Each line contributes its pieces, or itself when splitOneObject produced none; in that
        // case the original is passed to add with index 0.
        StructDichotomySearch search = new StructDichotomySearch();
        for (HatchingSplitInfo inf : heaps) {
            List<AbstractLine<?>> part = new ArrayList<>();
            HatchingWorkUtils.splitOneObject(inf.getObj(), inf.getList(), part);
            if (!part.isEmpty()) {
                search.addList(part);
            } else {
                search.add(0, inf.getObj());
            }
        }
        return search;

    }

    /**
     * Splits one line by the lines near it.
     *
     * @param ptStart      the split line
     * @param clipTreat       the split lines near
     * @param listSplitLine   the list to be done
     */
    private static void splitOneObject(final AbstractLine<?> ptStart, final List<AbstractLine<?>> clipTreat, final List<AbstractLine<?>> listSplitLine) {

        // Worklist of pieces: the piece at j is tried against each neighbour in turn. The first
        // neighbour that yields pieces updates both listCurrent and the output, and position j is
        // tried again because the list has changed.
        List<AbstractLine<?>> listCurrent = new ArrayList<>();
        listCurrent.add(ptStart);
        int j = 0;
        while (j < listCurrent.size()) {
            boolean split = false;
            AbstractLine<?> objWait = listCurrent.get(j);
            int i = 0;
            while (i < clipTreat.size()) {
                AbstractLine<?> clipBuffer = clipTreat.get(i);
                SplitDataObj objSplitOne = objWait.split(clipBuffer, true).getObjOne();
                List<AbstractLine<?>> linesBufferTmp = objSplitOne.getToCreate();
                if (!linesBufferTmp.isEmpty()) {
                    split = true;
                    listCurrent.addAll(linesBufferTmp);
                    // toRemove is taken out of both lists, so when a piece is later split again,
                    // it is replaced in the output too.
                    listCurrent.removeAll(objSplitOne.getToRemove());
                    UtilsList.addAll(listSplitLine, linesBufferTmp);
                    listSplitLine.removeAll(objSplitOne.getToRemove());
                    break;
                }
                i++;
            }
            // j advances only when no neighbour splits the current piece, so the loop ends once no
            // neighbour splits any piece in listCurrent.
            if (!split) {
                j++;
            }
        }

    }

    /**
     * Update Dichotmy Search and Clipping map.
     *
     * @param pt           the point
     * @param hatching     the hatching
     * @param clipping     the global clipping
     * @param clippingMap  the clipping map
     * @param searchMap    the search map
     * @param document     the document info
     */
    private static void update(final Point2D pt, final FillHatching hatching, final Clipping clipping, final Map<Integer, Clipping> clippingMap, final Map<Integer, StructDichotomySearch> searchMap, final Document document) {

        // Locates the cell from the global clipping, loads its sub-Clipping, reads the buffer
        // position from it and delegates to the index-based update.
        int posXClipping;
        int posYClipping;
        int posXBuffer;
        int posYBuffer;
        posXClipping = clipping.getPosXBuffer(pt);
        posYClipping = clipping.getPosYBuffer(pt);
        //update clipping if exist
        int rank2 = getRankClipping(posXClipping, posYClipping, clipping.getNbrBufferWidth());
        updateClipping(posXClipping, posYClipping, clipping, clippingMap);
        Clipping current = clippingMap.get(rank2);
        posXBuffer = current.getPosXBuffer(pt);
        posYBuffer = current.getPosYBuffer(pt);
        HatchingWorkUtils.update(posXClipping, posYClipping, posXBuffer, posYBuffer, clipping, clippingMap, searchMap, hatching, document);

    }

    /**
     * Heap pickers parallels algorithm.
     */
    public static class ParallelListHeap extends AbstractParallelTask<Heap> {

        /**
         * The parallel instance.
         */
        private final Parallel<Heap> parallel;

        /**
         * Constructor.
         *
         * @param parallel parallele
         * @param range    the range
         */
        public ParallelListHeap(final Parallel<Heap> parallel, final BlockedRange<Heap> range) {
            super(range);
            this.parallel = parallel;
        }

        @Override
        public void service(final BlockedRange<Heap> range) {

            // Each task scans only its own slice [begin, end) of the heap list, copied before
            // iterating.
            List<Heap> retenue = new LinkedList<>();
            List<Heap> heapList = range.getData();
            // Parameter 0 of the range is the line being searched, and parameter 1 is the
            // AtomicInteger shared by all slices of one search.
            AbstractLine<?> obj = (AbstractLine<?>) range.getPars()[0];
            AtomicInteger counter = (AtomicInteger) range.getPars()[1];
            List<Heap> listTmp = heapList.subList(range.getBegin(), range.getEnd());
            List<Heap> listLoc = new ArrayList<>(listTmp);
            for (Heap heap : listLoc) {
                // The shared counter is read before each heap, and once it reaches 2 this slice
                // stops scanning.
                if (counter.intValue() == 2) {
                    //two is enough
                    break;
                }
                // Only extremity lines can match; for other line types the slice adds nothing.
                if (obj instanceof AbstractExtremityLine) {
                    AbstractExtremityLine<?> isTreat = (AbstractExtremityLine<?>) obj;
                    boolean contained = heap.contain(isTreat);
                    if (contained) {
                        retenue.add(heap);
                        counter.incrementAndGet();
                    }
                }
            }
            // The partial list is stored for this task and later combined by summarize.
            parallel.setResult(this, retenue);

        }

        @Nullable
        public Object summarize(final List<Object> results) {

            // Concatenates the partial lists in the order of results.
            final List<Heap> finalResultat = new LinkedList<>();
            for (Object result : results) {
                final List<Heap> partial = ((List<Heap>) result);
                for (Heap one : partial) {
                    finalResultat.add(one);
                }
            }
            return finalResultat;

        }
    }

    /**
     * Container for Object heap.
     */
    public static class Heaps {

        /**
         * The heaps.
         */
        private final List<Heap> list;

        /**
         * Constructor.
         */
        Heaps() {
            list = new ArrayList<>();
        }

        /**
         * Adds a line to container.
         *
         * @param objects the lines
         */
        public void addList(final List<AbstractLine<?>> objects) {

            // For each line, one matching heap takes the line; several matching heaps are merged
            // into the first one found, which also takes the line; no match starts a new heap. So
            // a line whose ends touch two groups joins them into one.
            for (AbstractLine<?> object : objects) {
                List<Heap> search = searchHeap(object);
                if (search.size() == 1) {
                    search.get(0).add(object);
                } else if (search.size() > 1) {
                    Heap heapLast = search.get(0);
                    heapLast.add(object);
                    for (int i = 1; i < search.size(); i++) {
                        Heap heapTmp = search.get(i);
                        heapLast.add(heapTmp);
                        // Merged heaps are removed from list, so each line stays in a single heap.
                        list.remove(heapTmp);
                    }
                } else if (search.isEmpty()) {
                    Heap add = new Heap(object);
                    list.add(add);
                }
            }

        }

        /**
         * Gets the heaps.
         *
         * @return the heaps
         */
        public List<Heap> getList() {
            // Returns the live list that addList keeps changing.
            return list;
        }

        /**
         * Gets the heaps containing the line.
         *
         * @param obj the obj to evaluate
         * @return list of heaps
         */
        @Nullable
        private List<Heap> searchHeap(final AbstractLine<?> obj) {

            //instanciate counter atomic
            final Parallel<Heap> parallel = new Parallel<>();
            // The counter lets slices stop after two matches in total, and the range covers the
            // current heap count.
            final AtomicInteger counter = new AtomicInteger(0);
            int sizeListRank = list.size();
            int div = ThreadExecuterSingleton.getInstance().div(sizeListRank);
            final BlockedRange<Heap> range = new BlockedRange<>(parallel, 0, sizeListRank, div, list, obj, counter);
            parallel.parallelFor(new ParallelListHeap(parallel, range));
            return (List<Heap>) parallel.getResult();

        }

    }

    /**
     * A group of connected lines.
     */
    public static class Heap {

        /**
         * The lines.
         */
        private final List<AbstractLine<?>> list;
        /**
         * The clipping.
         */
        private RectangleClip2D clipping;

        /**
         * Constructor.
         *
         * @param obj the object first
         */
        Heap(final AbstractLine<?> obj) {

            // The box starts as the first line's box and grows by union with every added line or
            // heap.
            list = new ArrayList<>();
            clipping = obj.getClipping();
            list.add(obj);

        }

        /**
         * Add new lines with the same heap.
         *
         * @param obj the new lines
         */
        public void add(final AbstractLine<?> obj) {
            list.add(obj);
            clipping = clipping.getUnion(obj.getClipping());
        }

        /**
         * Add new lines with the same heap.
         *
         * @param group the new lines
         */
        public void add(final Heap group) {
            // Merging copies the other heap's lines and widens the box; the other heap object
            // itself is left as it was.
            list.addAll(group.list);
            clipping = clipping.getUnion(group.clipping);
        }

        /**
         * Tests if the oject could be into a rectangle.
         *
         * @param obj the boolean
         * @return true if it's contained
         */
        public boolean contain(final AbstractExtremityLine<?> obj) {

            boolean contain = false;
            // The box overlap test is a quick prefilter; a match then needs an endpoint of obj
            // equal to an endpoint of an extremity line already in the heap.
            if (clipping.isDraw(obj.getClipping())) {
                Point2D ext1 = obj.getFirstPoint();
                Point2D ext2 = obj.getSecondPoint();
                contain = appartient(ext1);
                if (!contain) {
                    contain = appartient(ext2);
                }
            }
            return contain;

        }

        /**
         * Gets the lines.
         *
         * @return the lines
         */
        public List<AbstractLine<?>> getList() {
            return list;
        }

        /**
         * Tests if extremity point belong to structure.
         *
         * @param ptTest the point test
         * @return true if there is
         */
        private boolean appartient(final Point2D ptTest) {

            boolean appartient = false;
            // Closed lines in the heap are skipped, so they never produce a match.
            for (AbstractLine<?> obj : list) {
                if (obj instanceof AbstractExtremityLine) {
                    AbstractExtremityLine<?> isTreat = (AbstractExtremityLine<?>) obj;
                    Point2D ext1 = isTreat.getFirstPoint();
                    Point2D ext2 = isTreat.getSecondPoint();
                    if (ext1.equals(ptTest) || ext2.equals(ptTest)) {
                        appartient = true;
                        break;
                    }
                }
            }
            return appartient;

        }

    }

    /**
     * Pile linked to split out line.
     */
    private static class PileOutLine {

        /**
         * The list to be deleted into pile.
         */
        private final List<AbstractExtremityLine<?>> del;
        /**
         * The beginning element.
         */
        private AbstractExtremityLine<?> start;
        /**
         * The pointer.
         */
        private DataPoint pt;
        /**
         * The vector tangent at point.
         */
        private Vector2D vect;
        /**
         * The vector to the middle of the line.
         */
        private Vector2D corde;

        /**
         * Constructor.
         */
        PileOutLine() {
            // del holds the lines that may no longer leave from this entry's point: the line that
            // arrived here plus any branch that led to a dead end.
            del = new ArrayList<>();
        }

        public Vector2D getCorde() {
            // corde is set only through setVectCorde; the inside walk passes null, and only the
            // outside walk reads it.
            return corde;
        }

        @Nullable
        public List<AbstractExtremityLine<?>> getDel() {
            return del;
        }

        @Nullable
        public DataPoint getPt() {
            return pt;
        }

        @Nullable
        public AbstractExtremityLine<?> getStart() {
            return start;
        }

        @Nullable
        public Vector2D getVect() {
            return vect;
        }

        public void setPt(final DataPoint pt) {
            this.pt = pt;
        }

        public void setStart(final AbstractExtremityLine<?> start) {
            this.start = start;
        }

        public void setVect(final Vector2D vect) {
            this.vect = vect;
        }

        public void setVectCorde(final Vector2D vectCorde) {
            this.corde = vectCorde;
        }
    }
}
