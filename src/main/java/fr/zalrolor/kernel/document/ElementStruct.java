/*
 * Keeps every drawable element of a document in one ListDichotomySearch per concrete element
 * class, stored in a HashMap keyed by that class, and maintains each element's stacking rank.
 * Insertion and removal look at the element's runtime type through instanceof chains and send it
 * to the matching list. The rank edits in top, down and removeList follow one sequence: wait for
 * the background renumbering thread, change ranks, then create and start a fresh thread. That
 * thread sorts all elements by rank, compacts the ranks into consecutive integers and asks each
 * list to recompute its maximum rank. The thread field is shared state: each operation that
 * replaces it joins the previous thread first, and removeList also interrupts it.
 */
package fr.zalrolor.kernel.document;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.dichotomy.IsDichotomySearch;
import fr.zalrolor.dichotomy.ListDichotomySearch;
import fr.zalrolor.kernel.arccircle.ArcCircle2DDesign;
import fr.zalrolor.kernel.arcellipse.ArcEllipse2DDesign;
import fr.zalrolor.kernel.array.Array2DDesign;
import fr.zalrolor.kernel.circle.Circle2DDesign;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.ellipse.Ellipse2DDesign;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractGraphicDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.fill.Fill2DDesign;
import fr.zalrolor.kernel.group.Group2DDesign;
import fr.zalrolor.kernel.halfstraightline.HalfStraightLine2DDesign;
import fr.zalrolor.kernel.list.SelectedLineDesignList;
import fr.zalrolor.kernel.point.Point2DDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.straightline.StraightLine2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * This class build the data structure that contain all the element in the document document.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("FCCD_FIND_CLASS_CIRCULAR_DEPENDENCY")
public class ElementStruct {
    /**
     * A hashmap to store the elements in the document.
     */
    private final Map<Class<? extends IsDichotomySearch<?>>, ListDichotomySearch<? extends AbstractElementDesign<?
            >>> map;
    /**
     * The thread to renumerating the elements.
     */
    private Thread tRenum;

    /**
     * build this struct.
     */
    public ElementStruct() {
        // The map gets one empty list per supported class. add, addEnd, remove and getSelectedList
        // cast the result of map.get for each class they test, so every such class needs an entry
        // here.
        super();
        map = new HashMap<>();
        map.put(Segment2DDesign.class, new ListDichotomySearch<Segment2DDesign>());
        map.put(Circle2DDesign.class, new ListDichotomySearch<Circle2DDesign>());
        map.put(Ellipse2DDesign.class, new ListDichotomySearch<Ellipse2DDesign>());
        map.put(ArcCircle2DDesign.class, new ListDichotomySearch<ArcCircle2DDesign>());
        map.put(ArcEllipse2DDesign.class, new ListDichotomySearch<ArcEllipse2DDesign>());
        map.put(StraightLine2DDesign.class, new ListDichotomySearch<StraightLine2DDesign>());
        map.put(HalfStraightLine2DDesign.class, new ListDichotomySearch<HalfStraightLine2DDesign>());
        map.put(Fill2DDesign.class, new ListDichotomySearch<Fill2DDesign>());
        map.put(Text2DDesign.class, new ListDichotomySearch<Text2DDesign>());
        map.put(Group2DDesign.class, new ListDichotomySearch<Group2DDesign>());
        map.put(Array2DDesign.class, new ListDichotomySearch<Array2DDesign>());
        map.put(DimensionStraight2DDesign.class, new ListDichotomySearch<DimensionStraight2DDesign>());
        // The thread is only created, not started. Joining a thread that was never started returns
        // at once, so the first top, down or removeList call does not block.
        createRenumThread();
    }

    /**
     * Add element in the document
     * @param element The element to be added in the document
     * @return true if this struct did not already contain the specified element
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    public boolean add(final AbstractElementDesign<?> element) {
        // Stays false when the element is an instance of none of the twelve classes below, in
        // which case nothing is stored.
        boolean result = false;
        // Branches are tested in this order and the first instanceof match wins, so an element
        // that is an instance of two listed classes goes only into the earlier class's list.
        if (element instanceof Segment2DDesign) {
            final Segment2DDesign element1 = (Segment2DDesign) element;
            // The cast is unchecked but holds, because the constructor stored a
            // ListDichotomySearch of exactly this element type under this key.
            final ListDichotomySearch<Segment2DDesign> list = (ListDichotomySearch<Segment2DDesign>) map.get(
                    Segment2DDesign.class);
            // The boolean comes from the class list's own add, not from this structure.
            result = list.add(element1);
        } else if (element instanceof Circle2DDesign) {
            final Circle2DDesign element1 = (Circle2DDesign) element;
            final ListDichotomySearch<Circle2DDesign> list = (ListDichotomySearch<Circle2DDesign>) map.get(
                    Circle2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof Ellipse2DDesign) {
            final Ellipse2DDesign element1 = (Ellipse2DDesign) element;
            final ListDichotomySearch<Ellipse2DDesign> list = (ListDichotomySearch<Ellipse2DDesign>) map.get(
                    Ellipse2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof ArcCircle2DDesign) {
            final ArcCircle2DDesign element1 = (ArcCircle2DDesign) element;
            final ListDichotomySearch<ArcCircle2DDesign> list = (ListDichotomySearch<ArcCircle2DDesign>) map.get(
                    ArcCircle2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof ArcEllipse2DDesign) {
            final ArcEllipse2DDesign element1 = (ArcEllipse2DDesign) element;
            final ListDichotomySearch<ArcEllipse2DDesign> list = (ListDichotomySearch<ArcEllipse2DDesign>) map.get(
                    ArcEllipse2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof StraightLine2DDesign) {
            final StraightLine2DDesign element1 = (StraightLine2DDesign) element;
            final ListDichotomySearch<StraightLine2DDesign> list = (ListDichotomySearch<StraightLine2DDesign>) map
                    .get(StraightLine2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof HalfStraightLine2DDesign) {
            final HalfStraightLine2DDesign element1 = (HalfStraightLine2DDesign) element;
            final ListDichotomySearch<HalfStraightLine2DDesign> list = (ListDichotomySearch<HalfStraightLine2DDesign>
                    ) map.get(HalfStraightLine2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof Text2DDesign) {
            final Text2DDesign element1 = (Text2DDesign) element;
            final ListDichotomySearch<Text2DDesign> list = (ListDichotomySearch<Text2DDesign>) map.get(
                    Text2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof Fill2DDesign) {
            final Fill2DDesign element1 = (Fill2DDesign) element;
            final ListDichotomySearch<Fill2DDesign> list = (ListDichotomySearch<Fill2DDesign>) map.get(
                    Fill2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof Group2DDesign) {
            final Group2DDesign element1 = (Group2DDesign) element;
            final ListDichotomySearch<Group2DDesign> list = (ListDichotomySearch<Group2DDesign>) map.get(
                    Group2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof Array2DDesign) {
            final Array2DDesign element1 = (Array2DDesign) element;
            final ListDichotomySearch<Array2DDesign> list = (ListDichotomySearch<Array2DDesign>) map.get(
                    Array2DDesign.class);
            result = list.add(element1);
        } else if (element instanceof DimensionStraight2DDesign) {
            final DimensionStraight2DDesign element1 = (DimensionStraight2DDesign) element;
            final ListDichotomySearch<DimensionStraight2DDesign> list = (ListDichotomySearch<DimensionStraight2DDesign
                    >) map.get(DimensionStraight2DDesign.class);
            result = list.add(element1);
        }
        return result;
    }

    /**
     * Add element in the document.
     * @param elementList The list of the elements to be added in the document
     */
    public void addList(final List<AbstractElementDesign<?>> elementList) {
        // Each element is dispatched through add, which returns false for an unlisted class; that
        // result is ignored here.
        try {
            for (AbstractElementDesign<?> element : elementList) {
                add(element);
            }
            // Every list's maximum rank is recomputed once after the whole batch, not per element.
            // Unlike top and down, no renumbering thread is started.
            processRankMax();
        } catch (final InterruptedException e) {
            // processRankMax declares InterruptedException; it is rethrown unchecked as
            // NeverHappendException, so callers see no checked exception.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Add element in the document.
     * @param elementList The list of the elements to be added in the document
     */
    public void addListEnd(final List<? extends AbstractElementDesign<?>> elementList) {
        try {
            for (AbstractElementDesign<?> element : elementList) {
                // Goes through addEnd instead of add, so each element takes the lists' addEnd path
                // and unlisted classes are ignored.
                addEnd(element);
            }
            processRankMax();
        } catch (final InterruptedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Put the element in the list to the last element.
     * @param elementList The element to be moved
     */
    public void down(final List<AbstractElementDesign<?>> elementList) {
        try {
            // Waits for any running renumbering to finish, so it cannot rewrite ranks while they
            // change here. The thread is awaited, not interrupted, unlike in removeList.
            tRenum.join();
            for (final AbstractGraphicDesign element : elementList) {
                // Setting rank -1 and then shifting everything puts the moved elements at 0 while
                // every other element moves up by one. For example, with A=0, B=1, C=2 and C
                // moved, the result is C=0, A=1, B=2.
                element.setRank(-1);
            }
            // The shift must run after the -1 assignment; in the other order the moved elements
            // would end at -1 instead of 0.
            shiftUp();
            // A thread can be started only once, so a new one is created before each start. It
            // compacts the shifted ranks and closes any gaps left by earlier edits.
            createRenumThread();
            // The method returns while compaction may still be running in the background; the next
            // top, down or removeList waits for it.
            tRenum.start();
        } catch (final InterruptedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Get the list of the elements on the document.
     * @return The list of the elements on the document
     * @throws InterruptedException An interruption happens
     */
    @Nullable
    public List<AbstractElementDesign<?>> getElementList() throws InterruptedException {
        // A new LinkedList is built on each call, so sorting it in the renumbering thread reorders
        // only this list, not the stored class lists.
        final List<AbstractElementDesign<?>> elementList = new LinkedList<>();
        for (final ListDichotomySearch<? extends AbstractElementDesign<?>> value : map.values()) {
            // Thread.interrupted clears the flag while checking it. Checking once per class list
            // lets the renumbering thread stop between lists when removeList interrupts it.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // Lists are visited in HashMap iteration order, so the order of classes in the result
            // is not fixed.
            elementList.addAll(value.getValues());
        }
        return elementList;
    }

    /**
     * Getter for the selected lines in the document.
     * @return The list of the selected lines in the document
     */
    @Nullable
    public SelectedLineDesignList getSelectedList() {
        SelectedLineDesignList selected;
        try {
            // Only nine of the twelve lists are collected. Straight lines, half straight lines and
            // straight dimensions never appear in the result.
            selected = new SelectedLineDesignList();
            final ListDichotomySearch<Segment2DDesign> segments = (ListDichotomySearch<Segment2DDesign>) map.get(
                    Segment2DDesign.class);
            final ListDichotomySearch<Circle2DDesign> circles = (ListDichotomySearch<Circle2DDesign>) map.get(
                    Circle2DDesign.class);
            final ListDichotomySearch<Ellipse2DDesign> ellipses = (ListDichotomySearch<Ellipse2DDesign>) map.get(
                    Ellipse2DDesign.class);
            final ListDichotomySearch<ArcCircle2DDesign> arcCircles = (ListDichotomySearch<ArcCircle2DDesign>) map.get(
                    ArcCircle2DDesign.class);
            final ListDichotomySearch<ArcEllipse2DDesign> arcEllipses = (ListDichotomySearch<ArcEllipse2DDesign>)
                    map.get(ArcEllipse2DDesign.class);
            final ListDichotomySearch<Array2DDesign> arrays = (ListDichotomySearch<Array2DDesign>) map.get(
                    Array2DDesign.class);
            final ListDichotomySearch<Text2DDesign> texts = (ListDichotomySearch<Text2DDesign>) map.get(
                    Text2DDesign.class);
            final ListDichotomySearch<Fill2DDesign> fills = (ListDichotomySearch<Fill2DDesign>) map.get(
                    Fill2DDesign.class);
            final ListDichotomySearch<Group2DDesign> groups = (ListDichotomySearch<Group2DDesign>) map.get(
                    Group2DDesign.class);
            // The result follows this fixed class order, segments first and groups last, unlike
            // getElementList, which follows map order.
            selected.addAll(segments.getValues());
            selected.addAll(circles.getValues());
            selected.addAll(ellipses.getValues());
            selected.addAll(arcCircles.getValues());
            selected.addAll(arcEllipses.getValues());
            selected.addAll(arrays.getValues());
            selected.addAll(texts.getValues());
            selected.addAll(fills.getValues());
            selected.addAll(groups.getValues());
        } catch (final InterruptedException e) {
            // A checked InterruptedException from the calls above is rethrown unchecked, so the
            // method declares none.
            throw new NeverHappendException(e);
        }
        return selected;
    }

    /**
     * Getter for the list of all the elements of the document.
     * @return The list of all the elements of the document
     * @throws InterruptedException An interruption happens on the computation of the list of the document
     */
    @Nullable
    public List<AbstractElementDesign<?>> getValuesIsDichotomySearch() throws InterruptedException {
        // Delegates to getElementList; the renumbering thread and shiftUp use this name.
        return getElementList();
    }

    /**
     * Put the element on the top of the document.
     * @param elementSelect The selected element. They will be placed in the top of the document.
     */
    public void top(final List<AbstractElementDesign<?>> elementSelect) {
        try {
            // Waits, without interrupting, for the renumbering of a previous edit, so the maximum
            // read next already reflects compacted ranks.
            tRenum.join();
            // One above the current maximum over all lists places the selection above everything.
            // For example, with a maximum of 4, every selected element gets rank 5, all sharing
            // it.
            final int rankMax = getRankMax() + 1;
            for (final AbstractGraphicDesign element : elementSelect) {
                element.setRank(rankMax);
            }
            // The new thread sorts by rank and compacts, so ranks 0, 1, 4, 5 become 0, 1, 2, 3.
            createRenumThread();
            tRenum.start();
        } catch (final InterruptedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Getter for the list of the elements concerned by classType.
     * @param classType the clas of the request element
     * @return list of elements the elements concerned by classType
     */
    @Nullable
    ListDichotomySearch<? extends AbstractElementDesign<?>> getElementList(final Class<? extends
            AbstractElementDesign<?>> classType) {
        // Returns null for any class that the constructor did not register.
        return map.get(classType);
    }

    /**
     * Getter for the rank max.
     * @return The rank max
     */
    int getRankMax() {
        final Collection<ListDichotomySearch<? extends AbstractElementDesign<?>>> arr = map.values();
        // Starts at 0, so an empty document, or one whose lists all report maxima below 0, gives
        // 0, and top then assigns rank 1.
        int rankMax = 0;
        for (final ListDichotomySearch<? extends AbstractElementDesign<?>> value : arr) {
            // Each class list supplies its own maximum and the largest one wins.
            rankMax = Math.max(rankMax, value.getRankMax());
        }
        return rankMax;
    }

    /**
     * process the max rank.
     * @throws InterruptedException An interruption happens on the computation
     */
    void processRankMax() throws InterruptedException {
        // Asks every class list to recompute its maximum rank. It is called after batch adds and
        // at the end of each completed renumbering pass.
        for (final ListDichotomySearch<? extends AbstractElementDesign<?>> value : map.values()) {
            value.processRankMax();
        }
    }

    /**
     * Remove elements from this document.
     * @param selectedElementList The elements to be removed
     * @param pointStructure The list of the points used by the elements
     */
    void removeList(final List<? extends AbstractElementDesign<?>> selectedElementList,
            final ListDichotomySearch<Point2DDesign> pointStructure) {
        try {
            // Unlike top and down, a running renumbering is interrupted rather than awaited to
            // completion. The thread catches the interruption and ends, and join waits for it to
            // exit; the thread started below compacts the ranks again.
            tRenum.interrupt();
            tRenum.join();
            for (AbstractElementDesign<?> element : selectedElementList) {
                // Removal from the class list comes before detaching points. The boolean from
                // remove is not used, so an element absent from the structure still has its points
                // processed.
                remove(element);
                deletePoints(element, pointStructure);
            }
            // A fresh thread closes the gaps left by the removed elements; for example, ranks 0,
            // 1, 2 with the element at 1 removed become 0, 1.
            createRenumThread();
            tRenum.start();
        } catch (final InterruptedException e) {
            throw new NeverHappendException(e);
        }
    }

    /**
     * Add element in the document.
     * @param element The element to be added in the document
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private void addEnd(final AbstractElementDesign<?> element) {
        // Uses the same dispatch order and unchecked casts as add, but calls the lists' addEnd,
        // whose result is not used. An element of an unlisted class is ignored.
        if (element instanceof Segment2DDesign) {
            final Segment2DDesign element1 = (Segment2DDesign) element;
            final ListDichotomySearch<Segment2DDesign> list = (ListDichotomySearch<Segment2DDesign>) map.get(
                    Segment2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Circle2DDesign) {
            final Circle2DDesign element1 = (Circle2DDesign) element;
            final ListDichotomySearch<Circle2DDesign> list = (ListDichotomySearch<Circle2DDesign>) map.get(
                    Circle2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Ellipse2DDesign) {
            final Ellipse2DDesign element1 = (Ellipse2DDesign) element;
            final ListDichotomySearch<Ellipse2DDesign> list = (ListDichotomySearch<Ellipse2DDesign>) map.get(
                    Ellipse2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof ArcCircle2DDesign) {
            final ArcCircle2DDesign element1 = (ArcCircle2DDesign) element;
            final ListDichotomySearch<ArcCircle2DDesign> list = (ListDichotomySearch<ArcCircle2DDesign>) map.get(
                    ArcCircle2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof ArcEllipse2DDesign) {
            final ArcEllipse2DDesign element1 = (ArcEllipse2DDesign) element;
            final ListDichotomySearch<ArcEllipse2DDesign> list = (ListDichotomySearch<ArcEllipse2DDesign>) map.get(
                    ArcEllipse2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof StraightLine2DDesign) {
            final StraightLine2DDesign element1 = (StraightLine2DDesign) element;
            final ListDichotomySearch<StraightLine2DDesign> list = (ListDichotomySearch<StraightLine2DDesign>) map.get(
                    StraightLine2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof HalfStraightLine2DDesign) {
            final HalfStraightLine2DDesign element1 = (HalfStraightLine2DDesign) element;
            final ListDichotomySearch<HalfStraightLine2DDesign> list = (ListDichotomySearch<HalfStraightLine2DDesign>)
                    map.get(HalfStraightLine2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Text2DDesign) {
            final Text2DDesign element1 = (Text2DDesign) element;
            @SuppressWarnings("unchecked") final ListDichotomySearch<Text2DDesign> list =
                    (ListDichotomySearch<Text2DDesign>) map.get(Text2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Fill2DDesign) {
            final Fill2DDesign element1 = (Fill2DDesign) element;
            @SuppressWarnings("unchecked") final ListDichotomySearch<Fill2DDesign> list =
                    (ListDichotomySearch<Fill2DDesign>) map.get(Fill2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Group2DDesign) {
            final Group2DDesign element1 = (Group2DDesign) element;
            @SuppressWarnings("unchecked") final ListDichotomySearch<Group2DDesign> list =
                    (ListDichotomySearch<Group2DDesign>) map.get(Group2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof Array2DDesign) {
            final Array2DDesign element1 = (Array2DDesign) element;
            @SuppressWarnings("unchecked") final ListDichotomySearch<Array2DDesign> list =
                    (ListDichotomySearch<Array2DDesign>) map.get(Array2DDesign.class);
            list.addEnd(element1);
        } else if (element instanceof DimensionStraight2DDesign) {
            final DimensionStraight2DDesign element1 = (DimensionStraight2DDesign) element;
            final ListDichotomySearch<DimensionStraight2DDesign> list = (ListDichotomySearch<DimensionStraight2DDesign
                    >) map.get(DimensionStraight2DDesign.class);
            list.addEnd(element1);
        }
    }

    /**
     * Create the rank renumbering thread.
     */
    private void createRenumThread() {
        // Each call replaces the field with a new, unstarted thread. Callers start it themselves
        // and must have joined the previous thread first.
        tRenum = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Works on a freshly combined list, so sorting does not reorder the class
                    // lists. An interruption while collecting raises InterruptedException, which
                    // the catch below swallows.
                    final List<AbstractElementDesign<?>> valuesIsDichotomySearch = getValuesIsDichotomySearch();
                    // Collections.sort is stable, so elements with equal ranks keep their relative
                    // order.
                    Collections.sort(valuesIsDichotomySearch, new Comparator<AbstractElementDesign<?>>() {
                        @Override
                        public int compare(final AbstractElementDesign<?> element1, final AbstractElementDesign<?>
                                element2) {
                            // compare cannot throw a checked exception, so an interrupt during
                            // sorting is signalled as an unchecked CancellationException and
                            // caught together with InterruptedException.
                            if (Thread.interrupted()) {
                                throw new CancellationException();
                            }
                            return Integer.compare(element1.getRank(), element2.getRank());
                        }
                    });
                    // newRank increases by one each time a strictly higher rank appears in sorted
                    // order, so gaps collapse and ties stay tied. For example, ranks 0, 0, 3, 5, 5
                    // become 0, 0, 1, 2, 2.
                    int newRank = 0;
                    // oldRank starts at 0, so leading ranks at or below 0 map to 0, while a first
                    // rank above 0 maps to 1. For example, ranks 2, 2, 7 become 1, 1, 2.
                    int oldRank = 0;
                    final Iterator<AbstractElementDesign<?>> it = valuesIsDichotomySearch.iterator
                            ();
                    while (it.hasNext()) {
                        if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        final AbstractElementDesign<?> element = it.next();
                        final int rank = element.getRank();
                        if (rank > oldRank) {
                            oldRank = rank;
                            ++newRank;
                        }
                        element.setRank(newRank);
                    }
                    // Only a pass that reaches the end refreshes the per-list maxima; an
                    // interrupted pass skips this step.
                    processRankMax();
                } catch (final InterruptedException | CancellationException e) {
                    // cancel the renum thread
                }
            }
        });
    }

    /**
     * Remove the element from the document.
     * @param element The element to be removed.
     * @return true if the element was removed from the document
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private boolean remove(final AbstractElementDesign<?> element) {
        // Uses the same type dispatch as add. It returns false for an element of an unlisted
        // class, and otherwise whatever the class list's remove reports.
        boolean result = false;
        if (element instanceof Segment2DDesign) {
            final Segment2DDesign element1 = (Segment2DDesign) element;
            final ListDichotomySearch<Segment2DDesign> list = (ListDichotomySearch<Segment2DDesign>) map.get(
                    Segment2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Circle2DDesign) {
            final Circle2DDesign element1 = (Circle2DDesign) element;
            final ListDichotomySearch<Circle2DDesign> list = (ListDichotomySearch<Circle2DDesign>) map.get(
                    Circle2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Ellipse2DDesign) {
            final Ellipse2DDesign element1 = (Ellipse2DDesign) element;
            final ListDichotomySearch<Ellipse2DDesign> list = (ListDichotomySearch<Ellipse2DDesign>) map.get(
                    Ellipse2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof ArcCircle2DDesign) {
            final ArcCircle2DDesign element1 = (ArcCircle2DDesign) element;
            final ListDichotomySearch<ArcCircle2DDesign> list = (ListDichotomySearch<ArcCircle2DDesign>) map.get(
                    ArcCircle2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof ArcEllipse2DDesign) {
            final ArcEllipse2DDesign element1 = (ArcEllipse2DDesign) element;
            final ListDichotomySearch<ArcEllipse2DDesign> list = (ListDichotomySearch<ArcEllipse2DDesign>) map.get(
                    ArcEllipse2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof StraightLine2DDesign) {
            final StraightLine2DDesign element1 = (StraightLine2DDesign) element;
            final ListDichotomySearch<StraightLine2DDesign> list = (ListDichotomySearch<StraightLine2DDesign>) map.get(
                    StraightLine2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof HalfStraightLine2DDesign) {
            final HalfStraightLine2DDesign element1 = (HalfStraightLine2DDesign) element;
            final ListDichotomySearch<HalfStraightLine2DDesign> list = (ListDichotomySearch<HalfStraightLine2DDesign>
                    ) map.get(HalfStraightLine2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Text2DDesign) {
            final Text2DDesign element1 = (Text2DDesign) element;
            final ListDichotomySearch<Text2DDesign> list = (ListDichotomySearch<Text2DDesign>) map.get(
                    Text2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Fill2DDesign) {
            final Fill2DDesign element1 = (Fill2DDesign) element;
            final ListDichotomySearch<Fill2DDesign> list = (ListDichotomySearch<Fill2DDesign>) map.get(
                    Fill2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Group2DDesign) {
            final Group2DDesign element1 = (Group2DDesign) element;
            final ListDichotomySearch<Group2DDesign> list = (ListDichotomySearch<Group2DDesign>) map.get(
                    Group2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof Array2DDesign) {
            final Array2DDesign element1 = (Array2DDesign) element;
            final ListDichotomySearch<Array2DDesign> list = (ListDichotomySearch<Array2DDesign>) map.get(
                    Array2DDesign.class);
            result = list.remove(element1);
        } else if (element instanceof DimensionStraight2DDesign) {
            final DimensionStraight2DDesign element1 = (DimensionStraight2DDesign) element;
            final ListDichotomySearch<DimensionStraight2DDesign> list = (ListDichotomySearch<DimensionStraight2DDesign
                    >) map.get(DimensionStraight2DDesign.class);
            result = list.remove(element1);
        }
        return result;
    }

    /**
     * Increase the rank of every element.
     */
    private void shiftUp() {
        try {
            // Adds one to every element's rank, including any set to -1 by down. The relative
            // order of all elements is preserved.
            for (final AbstractElementDesign<?> element : getValuesIsDichotomySearch()) {
                int rank = element.getRank();
                ++rank;
                element.setRank(rank);
            }
        } catch (final InterruptedException e) {
            // An interruption while collecting the elements is rethrown unchecked.
            throw new NeverHappendException(e);
        }
    }

    /**
     * Detach the element from its points and delete the points no longer used.
     * @param element The element being deleted
     * @param pointStructure The point structure
     */
    private static void deletePoints(final IsDichotomySearch<?> element, final ListDichotomySearch<Point2DDesign>
            pointStructure) {
        // Only line elements are detached from points here; any other element leaves
        // pointStructure untouched.
        if (element instanceof AbstractLineDesign<?>) {
            final AbstractLineDesign<?> line = (AbstractLineDesign<?>) element;
            for (final Point2D pt : line.getPointList()) {
                // The lookup uses a temporary Point2DDesign wrapping pt as the search key. getObj
                // yields null when no stored point matches, and that case is skipped.
                final Point2DDesign ptElement = pointStructure.searchIndex(new Point2DDesign(pt)).getObj();
                if (ptElement != null) {
                    ptElement.removeElement(line);
                    // A point is dropped only once no element references it. For example, a corner
                    // shared by two segments stays until both segments are removed.
                    if (ptElement.getElementList().isEmpty()) {
                        pointStructure.remove(ptElement);
                    }
                }
            }
        }
    }
}
