/*
 * Works out, for one straight dimension, which line elements of a document and which other
 * straight dimensions touch its two legs, its base line and its value texts, and sorts the hits
 * into five result lists. The full constructor copies the other dimensions, drops the target from
 * that copy and then runs intersection(), which checks each part first against the document's line
 * elements and then against every other dimension. Document hits become DocumentIntersectionType
 * entries that point at the line element. Dimension hits become DimensionStraightInterType entries
 * that point at the other dimension, with a type code naming which parts met and whether they
 * crossed or lay parallel. Segments count as parallel when their angles agree after rounding to
 * six decimals. Base-line and value hits share one document list and one dimension list, and
 * hasInterWithDoc reads the document one.
 */
package fr.zalrolor.kernel.dimension;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullVector2DException;
import fr.zalrolor.familly.AbstractLine;
import fr.zalrolor.kernel.definition.line.DefLineContinuous;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.exception.ElementBadDefinedtException;
import fr.zalrolor.kernel.familly.AbstractElementDesign;
import fr.zalrolor.kernel.familly.AbstractLineDesign;
import fr.zalrolor.kernel.segment.Segment2DDesign;
import fr.zalrolor.kernel.textbox.Text2DDesign;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.segment.Segment2D;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Intersection data for a straight dimension.
 *
 */
public class DimensionStraightIntersectionData extends AbstractDimIntersectionData {


    /**
     * Left leg documents.
     *
     */
    List<DocumentIntersectionType> legLeftDocument = new ArrayList<DocumentIntersectionType>();
    /**
     * Right leg documents.
     *
     */
    final List<DocumentIntersectionType> legRightDocument = new ArrayList<DocumentIntersectionType>();
    /**
     * Dimension legs dimensions.
     *
     */
    final List<AbstractDimInterType> legsDimension = new ArrayList<AbstractDimInterType>();
    /**
     * Dimension value documents.
     *
     */
    final List<DocumentIntersectionType> valueDocument = new ArrayList<DocumentIntersectionType>();
    /**
     * Dimension value dimensions.
     *
     */
    final List<AbstractDimInterType> valueDimension;
    /**
     * List of all dimensions in the document.
     *
     */
    List<DimensionStraight2DDesign> dimensionList;
    /**
     * List of all elements in the document.
     *
     */
    List<AbstractElementDesign<?>> elemDocumentList;
    /**
     * Dimension to treatment.
     *
     */
    DimensionStraight2DDesign dimension;

    /**
     * Constructor with all parameters.
     *
     * @param pdimension dimension
     * @param dimensions dimensions
     * @param document document
     */
    public DimensionStraightIntersectionData(final DimensionStraight2DDesign pdimension, final List<DimensionStraight2DDesign> dimensions, final Document document) {
        // Delegates to the default constructor, which creates valueDimension and an empty
        // dimensionList; without it the addAll below would run on a null list.
        this();
        // Stores whatever list the document returns; every search below iterates it and tests only
        // its AbstractLineDesign entries.
        this.elemDocumentList = document.getListElement();
        this.dimension = pdimension;
        // The caller's dimensions are added to this instance's own list, so the removal below
        // changes only that list.
        this.dimensionList.addAll(dimensions);
        // Keeps the target from being tested against itself. remove(Object) drops only the first
        // equal entry, so a target listed twice stays once in the copy. A target that is not in
        // the list leaves it unchanged.
        this.dimensionList.remove(pdimension);
        // Runs every check at construction time. It reads dimension, elemDocumentList and
        // dimensionList, which are all set just above, so this call has to stay last.
        intersection();
    }

    /**
     * Constructor with default values.
     */
    public DimensionStraightIntersectionData() {
        // Only valueDimension and dimensionList are created here, because the other result lists
        // are built in their declarations. elemDocumentList and dimension stay null, and no check
        // runs, so an instance built this way holds only empty results.
        this.valueDimension = new ArrayList<AbstractDimInterType>();
        this.dimensionList = new ArrayList<DimensionStraight2DDesign>();
        this.elemDocumentList = null;
        this.dimension = null;
    }

    /**
     * Has intersection with the document.
     *
     * @return intersection with the document
     */
    public boolean hasInterWithDoc() {
        // True when the base line or the value texts touch at least one document line element,
        // because intersection() sends both kinds of hit into valueDocument. Leg hits go to their
        // own lists and do not count here.
        return !this.valueDocument.isEmpty();
    }

    /**
     * Intersection data with the base lines.
     *
     * @param baseLine base lines to verify
     * @param intersectionDocType intersection data
     * @return intersection with the document
     */
    private boolean interBaseLineWithDoc(final BaseLine baseLine, final List<DocumentIntersectionType> intersectionDocType) {
        // Searches the document elements in list order and stops at the first line element that
        // the base line segment meets, so each call adds at most one entry. Elements that are not
        // line designs are skipped, and an empty element list gives false with nothing added.
        boolean hasInter = false;
        // The !hasInter term ends the loop right after the first hit, so later elements are never
        // tested once one has matched.
        for (final Iterator<AbstractElementDesign<?>> iterator = this.elemDocumentList.iterator(); iterator.hasNext() && !hasInter;) {
            final AbstractElementDesign<?> element = iterator.next();
            if (element instanceof AbstractLineDesign) {
                final AbstractLineDesign<?> lineDesign = (AbstractLineDesign<?>) element;
                // Any non-empty result counts as a hit, however many points it holds; the true
                // flag here differs from the false passed when dimension parts are compared.
                final List<?> intersectionList = lineDesign.intersection(baseLine.getSegment(), true);
                hasInter = !intersectionList.isEmpty();
                if (hasInter) {
                    final DocumentIntersectionType docInterType = new DocumentIntersectionType();
                    docInterType.setElement(lineDesign);
                    docInterType.setType(DocumentIntersectionType.Type.ELEMENT);
                    intersectionDocType.add(docInterType);
                }
            }
        }
        return hasInter;
    }

    /**
     * Intersection of the base line with the other dimensions.
     *
     * @param baseLine base lines to verify
     * @param intersectionDimType intersection data
     */
    private void interBaseLineWithOtherDims(final BaseLine baseLine, final List<AbstractDimInterType> intersectionDimType) {
        // Every other dimension adds its own list of hits against this base line. Entries are
        // appended in dimensionList order, and a dimension that touches in several ways adds
        // several entries.
        for (final AbstractDimension dimension : this.dimensionList) {
            // The list's element type lets this test pass for every non-null entry; a null entry
            // fails instanceof and is skipped rather than throwing.
            if (dimension instanceof DimensionStraight2DDesign) {
                final DimensionStraight2DDesign straightDim = (DimensionStraight2DDesign) dimension;
                // Passes the other dimension first and this base line second, so inside that
                // helper the other dimension's parts are the ones tested against this base line.
                final List<? extends AbstractDimInterType> tempList = intersectionDimensionStraightBaseLine(straightDim, baseLine);
                intersectionDimType.addAll(tempList);
            }
        }
    }

    /**
     * Intersection data with the legs.
     *
     * @param legs legs to verify
     * @param intersectionDimType intersection data
     */
    private void interLegsWithOtherDims(final Legs legs, final List<AbstractDimInterType> intersectionDimType) {
        // Same pattern as the base-line check, but each other dimension is tested against both
        // legs of the target at once, and all those hits go into the shared legsDimension list.
        for (final AbstractDimension dimension : this.dimensionList) {
            if (dimension instanceof DimensionStraight2DDesign) {
                final DimensionStraight2DDesign straightDim = (DimensionStraight2DDesign) dimension;
                final List<DimensionStraightInterType> tempList = intersectionDimensionLegs(straightDim, legs);
                intersectionDimType.addAll(tempList);
            }
        }
    }

    /**
     * Intersection data with the leg.
     *
     * @param leg leg to verify
     * @param intersectionDocType intersection data
     * @return intersection with document data
     */
    private boolean interLegWithDoc(final Leg leg, final List<DocumentIntersectionType> intersectionDocType) {
        try {
            // A leg is held as two points, so it is joined into a Segment2D and wrapped as a
            // Segment2DDesign with the LINE_020 style to match the argument type of the
            // design-level intersection call.
            final Segment2D segment = new Segment2D(leg.getPointBase(), leg.getPointEnd());
            final Segment2DDesign design = new Segment2DDesign(segment, DefLineContinuous.LINE_020);
            boolean hasInter = false;
            // Like the base-line search, this one stops at the first line element hit, so each leg
            // list gets at most one entry per call.
            for (final Iterator<AbstractElementDesign<?>> iterator = this.elemDocumentList.iterator(); iterator.hasNext() && !hasInter;) {
                final AbstractElementDesign<?> element = iterator.next();
                if (element instanceof AbstractLineDesign) {
                    final AbstractLineDesign<?> lineDesign = (AbstractLineDesign<?>) element;
                    // The element is asked to intersect the leg design, with the same true flag as
                    // the base-line search.
                    final List<?> intersectionList = lineDesign.intersection(design, true);
                    hasInter = !intersectionList.isEmpty();
                    if (hasInter) {
                        final DocumentIntersectionType docInterType = new DocumentIntersectionType();
                        docInterType.setElement(lineDesign);
                        docInterType.setType(DocumentIntersectionType.Type.ELEMENT);
                        intersectionDocType.add(docInterType);
                    }//if
                }
            }//end for
            return hasInter;
        } catch (NullVector2DException ex) {
            throw new NeverHappendException(ex);
        } catch (ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        }
    }//interLegWithDoc

    /**
     * Intersection data.
     */
    private void intersection() {
        // Each part is checked against the document and then against the other dimensions. The
        // left and right legs get separate document lists but share legsDimension for dimension
        // hits.
        interLegWithDoc(this.dimension.getLegs().getLegLeft(), this.legLeftDocument);
        interLegWithDoc(this.dimension.getLegs().getLegRight(), this.legRightDocument);
        interLegsWithOtherDims(this.dimension.getLegs(), this.legsDimension);
        // Base line and value both write into valueDocument and valueDimension, so in those lists
        // base-line entries come before value entries. The base-line document search stops at its
        // first hit, while the value search below records every line element it touches.
        interBaseLineWithDoc(this.dimension.getBaseLine(), this.valueDocument);
        interBaseLineWithOtherDims(this.dimension.getBaseLine(), this.valueDimension);
        // Reads getVal() of the target; its concrete kind decides which text rectangles are tested
        // below.
        interValueWithDoc(this.dimension.getVal(), this.valueDocument);
        interValueWithOtherDims(this.dimension.getVal(), this.valueDimension);
    }//intersection

    /**
     * Intersection data with the document.
     *
     * @param value value to verify
     * @param intersectionDocType intersection data
     * @return always false
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private boolean interValueWithDoc(final AbstractDimensionValue value, final List<DocumentIntersectionType> intersectionDocType) {
        // Unlike the leg and base-line searches, this loop visits every element and can add one
        // entry per line element touched. A value of none of the three handled kinds adds nothing.
        for (final AbstractElementDesign<?> element : this.elemDocumentList) {
            if (element instanceof AbstractLineDesign) {
                final AbstractLineDesign<?> lineDesign = (AbstractLineDesign<?>) element;
                // The design's underlying line is taken, because the value helpers intersect text
                // rectangles with an AbstractLine rather than with a design.
                final AbstractLine<?> segment = lineDesign.getElement();
                // Tolerance is tested before adjust and nominal, and only the first matching
                // branch runs for a given value.
                if (value instanceof DimensionValueTolerence) {
                    final DimensionValueTolerence tol = (DimensionValueTolerence) value;
                    intersectionDocumentValueTolerence(tol, segment, intersectionDocType, lineDesign, DocumentIntersectionType.Type.ELEMENT);
                } else {
                    if (value instanceof DimensionValueAdjust) {
                        final DimensionValueAdjust adjust = (DimensionValueAdjust) value;
                        intersectionDocumentValueAdjust(adjust, segment, intersectionDocType, lineDesign, DocumentIntersectionType.Type.ELEMENT);
                    } else {
                        if (value instanceof DimensionValueNominal) {
                            final DimensionValueNominal nominal = (DimensionValueNominal) value;
                            intersectionDocumentValueNominal(nominal, segment, intersectionDocType, lineDesign, DocumentIntersectionType.Type.ELEMENT);
                        }
                    }
                }
            }
        }//end for
        return false;
    }//interValueWithDoc

    /**
     * Intersection with the value.
     *
     * @param value value to verify
     * @param intersectionDimType intersection data
     */
    private void interValueWithOtherDims(final AbstractDimensionValue value, final List<AbstractDimInterType> intersectionDimType) {
        // Each other dimension's legs, base line and value are tested against this value, and the
        // entries are appended after the base-line entries already in valueDimension.
        for (final AbstractDimension dimension : this.dimensionList) {
            if (dimension instanceof DimensionStraight2DDesign) {
                final DimensionStraight2DDesign straightDim = (DimensionStraight2DDesign) dimension;
                final List<? extends AbstractDimInterType> tempList = intersectionDimensionStraightVal(straightDim, value);
                intersectionDimType.addAll(tempList);
            }
        }
    }

    /**
     * Intersection/parallels with the given base lines.
     *
     * @param ppearBaseline first base line
     * @param pbaseline second base line
     * @param intersectionDimType intersection/parallels informations
     * @param pdimension dimension to verify
     */
    private static void intersectionBaseLineBaseLine(final BaseLine ppearBaseline, final BaseLine pbaseline, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        // ppearBaseline is the other dimension's base line and pbaseline the processed one, as
        // intersectionDimensionStraightBaseLine passes them. Every entry added here names
        // pdimension, the other dimension.
        final double angle1 = ppearBaseline.getSegment().getAngle();
        final double angle2 = pbaseline.getSegment().getAngle();
        // Both angles are rounded half up to six decimals before the exact Double.compare.
        // Example: 0.5000004 gives floor(500000.9)/1000000 = 0.5 and 0.4999996 gives
        // floor(500000.1)/1000000 = 0.5, so the two are treated as parallel. 0.5000006 gives
        // 0.500001 and goes to the crossing branch.
        if (Double.compare(Math.floor((angle1 * 1000000 + 0.5)) / 1000000, Math.floor((angle2 * 1000000 + 0.5)) / 1000000) != 0) {
            /* point insect ppearBaseline*/
            Segment2DDesign segment2D = pbaseline.getSegment();
            List<Point2D> segmentInter = ppearBaseline.getSegment().intersection(segment2D, false);
            if (segmentInter.size() == 1) {
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setType(DimensionStraightInterType.Type.HEAD);
                interType.setElement(pdimension);
                intersectionDimType.add(interType);
            }
            // Then each out line of pbaseline that exists is tested against the other base line. A
            // crossing with either adds HEAD_OUTLINE, so up to two such entries can follow the
            // HEAD one.
            segment2D = pbaseline.getLineOutLeft();
            if (segment2D != null) {
                segmentInter = ppearBaseline.getSegment().intersection(segment2D, false);
                if (segmentInter.size() == 1) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
            segment2D = pbaseline.getLineOutRight();
            if (segment2D != null) {
                segmentInter = ppearBaseline.getSegment().intersection(segment2D, false);
                if (segmentInter.size() == 1) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }
            }//if
        } else {
            /*Parallels*/
            if (pbaseline.getSegment().getSegment().belongs(ppearBaseline.getSegment().getFirstPoint()) || pbaseline.getSegment().getSegment().belongs(ppearBaseline.getSegment().getSecondPoint())) {
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setType(DimensionStraightInterType.Type.HEAD_PARALLEL);
                interType.setElement(pdimension);
                intersectionDimType.add(interType);
            }//if
            // The other dimension's out lines are tested against the end points of pbaseline, and
            // further down pbaseline's out lines against the end points of ppearBaseline. Each
            // match adds its own HEAD_PARALLEL_OUTLINE, so one pair can yield one HEAD_PARALLEL
            // and up to four outline entries.
            if (ppearBaseline.getLineOutLeft() != null) {
                if (ppearBaseline.getLineOutLeft().getSegment().belongs(pbaseline.getSegment().getFirstPoint()) || ppearBaseline.getLineOutLeft().getSegment().belongs(pbaseline.getSegment().getSecondPoint())) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_PARALLEL_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
            if (ppearBaseline.getLineOutRight() != null) {
                if (ppearBaseline.getLineOutRight().getSegment().belongs(pbaseline.getSegment().getFirstPoint()) || ppearBaseline.getLineOutRight().getSegment().belongs(pbaseline.getSegment().getSecondPoint())) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_PARALLEL_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
            // This direction mirrors the one above: the processed base line's out lines, skipped
            // when null, must hold an end point of the other base line.
            Segment2DDesign segment2D = pbaseline.getLineOutLeft();
            if (segment2D != null) {
                if (segment2D.getSegment().belongs(ppearBaseline.getSegment().getFirstPoint()) || segment2D.getSegment().belongs(ppearBaseline.getSegment().getSecondPoint())) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_PARALLEL_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
            segment2D = pbaseline.getLineOutRight();
            if (segment2D != null) {
                if (segment2D.getSegment().belongs(ppearBaseline.getSegment().getFirstPoint()) || segment2D.getSegment().belongs(ppearBaseline.getSegment().getSecondPoint())) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.HEAD_PARALLEL_OUTLINE);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
        }//if
    }//intersectionBaseLineBaseLine

    /**
     * Intersection between the base lines and legs.
     *
     * @param pbaseLine base lines to verify
     * @param legs legs to verify.
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify
     */
    private static void intersectionBaseLineLegs(final BaseLine pbaseLine, final Legs legs, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        // pbaseLine is the other dimension's base line and legs are the processed dimension's, as
        // intersectionDimensionLegs passes them. Each leg is rebuilt as a LINE_020 segment design
        // and must meet the base line in exactly one point. Out lines of the base line are not
        // tested in this check.
        try {
            boolean left = false;
            boolean right = false;

            final Leg leftLeg = legs.getLegLeft();
            final Segment2D segment = new Segment2D(leftLeg.getPointBase(), leftLeg.getPointEnd());
            final Segment2DDesign segment2 = new Segment2DDesign(segment, DefLineContinuous.LINE_020);
            List<Point2D> interList = segment2.intersection(pbaseLine.getSegment(), false);
            if (interList.size() == 1) {
                left = true;
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setElement(pdimension);
                interType.setType(DimensionStraightInterType.Type.HEAD_LEG_LEFT);
                intersectionDimType.add(interType);
            }//if

            final Leg rightLeg = legs.getLegRight();
            // The right leg is built the same way on its own, so its hit is decided independently
            // of the left one.
            final Segment2D segment_1 = new Segment2D(rightLeg.getPointBase(), rightLeg.getPointEnd());
            final Segment2DDesign segment2_1 = new Segment2DDesign(segment_1, DefLineContinuous.LINE_020);
            interList = segment2_1.intersection(pbaseLine.getSegment(), false);
            if (interList.size() == 1) {
                right = true;
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setElement(pdimension);
                interType.setType(DimensionStraightInterType.Type.HEAD_LEG_RIGHT);
                intersectionDimType.add(interType);
            }//if

            // A base line crossing both legs gives three entries in order: HEAD_LEG_LEFT,
            // HEAD_LEG_RIGHT, then HEAD_TWO_LEGS.
            if (left && right) {
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setElement(pdimension);
                interType.setType(DimensionStraightInterType.Type.HEAD_TWO_LEGS);
                intersectionDimType.add(interType);
            }//if
        } catch (NullVector2DException ex) {
            throw new NeverHappendException(ex);
        } catch (ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        }
    }//intersectionBaseLineLegs

    /**
     * Intersection/parallels with the legs.
     *
     * @param legsOutLeft legs to verify
     * @param legs legs to verify
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify
     */
    private static void intersectionLegsLeg(final Legs legsOutLeft, final Leg legs, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        //left
        final boolean left = intersectionLegLeg(legsOutLeft.getLegLeft(), legs, intersectionDimType, pdimension);
        // The processed leg is compared with the other dimension's left leg and then its right
        // leg, and intersectionLegLeg adds the per-leg entries itself. A hit on both adds LEG_TWO
        // after them. This runs once per processed leg, so two processed legs each meeting both
        // other legs give two LEG_TWO entries.
        final boolean right = intersectionLegLeg(legsOutLeft.getLegRight(), legs, intersectionDimType, pdimension);
        if (left && right) {
            final DimensionStraightInterType interType = new DimensionStraightInterType();
            interType.setType(DimensionStraightInterType.Type.LEG_TWO);
            interType.setElement(pdimension);
            intersectionDimType.add(interType);
        }//if
    }//intersectionLegsLeg

    /**
     * Intersection between a leg and the base line.
     *
     * @param leg1 leg to verify
     * @param pbaseline base line to verify
     * @param intersectionDimType intersection informations
     * @param pdimension dimension to treatment
     * @return true if intersection exists
     */
    private static boolean intersectionLegBaseLine(final Leg leg1, final BaseLine pbaseline, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        // leg1 is a leg of the other dimension and pbaseline the processed base line. The result
        // is true when the leg meets the base line or either out line, even for a leg type that is
        // neither LEFT nor RIGHT and so adds no entry.
        boolean result = false;
        try {
            final Segment2D segment = new Segment2D(leg1.getPointBase(), leg1.getPointEnd());
            final Segment2DDesign segment2 = new Segment2DDesign(segment, DefLineContinuous.LINE_020);
            List<Point2D> interList = segment2.intersection(pbaseline.getSegment(), false);
            // Exactly one point is required. This first result comes from the base line alone, and
            // the out-line checks below can only widen it through ||.
            result = interList.size() == 1;
            if (result) {
                if (leg1.getType() == LegType.LEFT) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    interType.setType(DimensionStraightInterType.Type.LEG_LEFT);
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                } else {
                    if (leg1.getType() == LegType.RIGHT) {
                        final DimensionStraightInterType interType = new DimensionStraightInterType();
                        interType.setType(DimensionStraightInterType.Type.LEG_RIGHT);
                        interType.setElement(pdimension);
                        intersectionDimType.add(interType);
                    }//if
                }//if
            }//if
            Segment2DDesign segmentOut = pbaseline.getLineOutLeft();
            if (segmentOut != null) {
                interList = segment2.intersection(segmentOut, false);
                // The out line's first point is removed from the hits, so a leg meeting the out
                // line only there does not count. List.remove uses equals and drops one match at
                // most. Example: hits [p0, q] with p0 equal to that first point leave [q], size 1,
                // an outline hit; hits [p0] leave an empty list, no hit.
                interList.remove(segmentOut.getFirstPoint());
                final boolean outInter = interList.size() == 1;
                result = result || outInter;
                if (outInter) {
                    if (leg1.getType() == LegType.LEFT) {
                        final DimensionStraightInterType interType = new DimensionStraightInterType();
                        interType.setType(DimensionStraightInterType.Type.LEG_LEFT_OUTLINE);
                        interType.setElement(pdimension);
                        intersectionDimType.add(interType);
                    } else {
                        if (leg1.getType() == LegType.RIGHT) {
                            final DimensionStraightInterType interType = new DimensionStraightInterType();
                            interType.setType(DimensionStraightInterType.Type.LEG_RIGHT_OUTLINE);
                            interType.setElement(pdimension);
                            intersectionDimType.add(interType);
                        }//if
                    }//if
                }//if
            }//if
            // Same treatment for the right out line, so a leg can add one outline entry for each
            // side in addition to its base-line entry.
            segmentOut = pbaseline.getLineOutRight();
            if (segmentOut != null) {
                interList = segment2.intersection(segmentOut, false);
                interList.remove(segmentOut.getFirstPoint());
                final boolean outInter = interList.size() == 1;
                result = result || outInter;
                if (outInter) {
                    if (leg1.getType() == LegType.LEFT) {
                        final DimensionStraightInterType interType = new DimensionStraightInterType();
                        interType.setType(DimensionStraightInterType.Type.LEG_LEFT_OUTLINE);
                        interType.setElement(pdimension);
                        intersectionDimType.add(interType);
                    } else {
                        if (leg1.getType() == LegType.RIGHT) {
                            final DimensionStraightInterType interType = new DimensionStraightInterType();
                            interType.setType(DimensionStraightInterType.Type.LEG_RIGHT_OUTLINE);
                            interType.setElement(pdimension);
                            intersectionDimType.add(interType);
                        }//if
                    }//if
                }//if
            }//if
        } catch (NullVector2DException ex) {
            throw new NeverHappendException(ex);
        } catch (ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        }
        return result;
    }//intersectionLegBaseLine

    /**
     * Intersection/parallels with the leg.
     *
     * @param leg1 leg to verify
     * @param leg2 leg to verify
     * @param intersectionDimType intersection informations
     * @param pdimension dimension to verify
     * @return true if intersection exists
     */
    private static boolean intersectionLegLeg(final Leg leg1, final Leg leg2, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        // leg1 belongs to the other dimension and leg2 to the processed one. Both legs become
        // LINE_020 segment designs so their angles and intersection can be taken, and the angles
        // are rounded to six decimals as for base lines before choosing between crossing and
        // parallel.
        boolean result = false;
        try {
            final Segment2D segment = new Segment2D(leg1.getPointBase(), leg1.getPointEnd());
            final Segment2D segment_1 = new Segment2D(leg2.getPointBase(), leg2.getPointEnd());
            final Segment2DDesign segment2 = new Segment2DDesign(segment, DefLineContinuous.LINE_020);
            final Segment2DDesign segment2_1 = new Segment2DDesign(segment_1, DefLineContinuous.LINE_020);
            final double a1 = segment2.getAngle();
            final double a2 = segment2_1.getAngle();
            if (Double.compare(Math.floor((a1 * 1000000 + 0.5)) / 1000000, Math.floor((a2 * 1000000 + 0.5)) / 1000000) != 0) {
                // Crossing case: exactly one point gives LEG_SAME when both legs have the same
                // type and LEG_OPPPOSITE otherwise, and sets the return value to true.
                final List<Point2D> interList = segment2.intersection(segment2_1, false);
                result = interList.size() == 1;
                if (result) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    if (leg2.getType() == leg1.getType()) {
                        interType.setType(DimensionStraightInterType.Type.LEG_SAME);
                    } else {
                        interType.setType(DimensionStraightInterType.Type.LEG_OPPPOSITE);
                    }//if
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            } else {
                // Parallel case: a hit means leg1's base point or end point lies on leg2; only
                // leg1's two points are tested against leg2.
                result = (segment2_1.getSegment().belongs(leg1.getPointBase()) || segment2_1.getSegment().belongs(leg1.getPointEnd()));
                if (result) {
                    final DimensionStraightInterType interType = new DimensionStraightInterType();
                    // Same types give LEG_LEFT_SAME_PARALLEL when leg2 is LEFT and
                    // LEG_RIGHT_SAME_PARALLEL for any other type. Differing types give the LEFT or
                    // RIGHT OPPOSITE_PARALLEL variant named after leg2's type.
                    if (leg2.getType() == leg1.getType()) {
                        if (leg2.getType() == LegType.LEFT) {
                            interType.setType(DimensionStraightInterType.Type.LEG_LEFT_SAME_PARALLEL);
                        } else {
                            interType.setType(DimensionStraightInterType.Type.LEG_RIGHT_SAME_PARALLEL);
                        }//if
                    } else if (leg2.getType() == LegType.LEFT) {
                        interType.setType(DimensionStraightInterType.Type.LEG_LEFT_OPPOSITE_PARALLEL);
                    } else {
                        interType.setType(DimensionStraightInterType.Type.LEG_RIGHT_OPPOSITE_PARALLEL);
                    }//if
                    interType.setElement(pdimension);
                    intersectionDimType.add(interType);
                }//if
            }//if
        } catch (NullVector2DException ex) {
            throw new NeverHappendException(ex);
        } catch (ElementBadDefinedtException ex) {
            throw new NeverHappendException(ex);
        }
        return result;
    }//intersectionLegLeg

    /**
     * Intersection between the base lines and legs.
     *
     * @param pbaseLine base lines to verify
     * @param legs legs to verify.
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify
     */
    private static void intersectionLegsBaseLine(final Legs legs, final BaseLine pbaseLine, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        //left
        final boolean left = intersectionLegBaseLine(legs.getLegLeft(), pbaseLine, intersectionDimType, pdimension);
        // Both legs of the other dimension go through intersectionLegBaseLine against the
        // processed base line. LEG_TWO is added only when each leg met the base line or one of its
        // out lines.
        final boolean right = intersectionLegBaseLine(legs.getLegRight(), pbaseLine, intersectionDimType, pdimension);
        if (left && right) {
            final DimensionStraightInterType interType = new DimensionStraightInterType();
            interType.setType(DimensionStraightInterType.Type.LEG_TWO);
            interType.setElement(pdimension);
            intersectionDimType.add(interType);
        }
    }//intersectionLegsBaseLine

    /**
     * Intersection between legs and other legs.
     *
     * @param dimention dimension to verify
     * @param legs legs to verify
     * @return list of intersections with other dimensions
     */
    @Nullable
    private static List<DimensionStraightInterType> intersectionDimensionLegs(final DimensionStraight2DDesign dimention, final Legs legs) {
        // dimention is the other dimension and legs belong to the processed one. Four checks write
        // into this one list in order: processed left leg against the other legs, processed right
        // leg against them, other base line against the processed legs, other value against the
        // processed legs. The list is returned even when empty.
        final ArrayList<DimensionStraightInterType> intersectionDimType = new ArrayList<DimensionStraightInterType>();
        intersectionLegsLeg(dimention.getLegs(), legs.getLegLeft(), intersectionDimType, dimention);
        intersectionLegsLeg(dimention.getLegs(), legs.getLegRight(), intersectionDimType, dimention);
        intersectionBaseLineLegs(dimention.getBaseLine(), legs, intersectionDimType, dimention);
        intersectionValueLegs(dimention.getVal(), legs, intersectionDimType, dimention);
        return intersectionDimType;
    }

    /**
     * Intersection and parallels with the base line.
     *
     * @param dimention dimension to verify
     * @param baseLine base line to verify.
     * @return intersection parameters
     */
    @Nullable
    private static List<? extends AbstractDimInterType> intersectionDimensionStraightBaseLine(final DimensionStraight2DDesign dimention, final BaseLine baseLine) {
        // Collects how the other dimension's legs, base line and value meet the processed base
        // line, in that order. The list created here is always the one returned, empty when
        // nothing touches.
        final ArrayList<DimensionStraightInterType> intersectionDimType = new ArrayList<DimensionStraightInterType>();
        intersectionLegsBaseLine(dimention.getLegs(), baseLine, intersectionDimType, dimention);
        intersectionBaseLineBaseLine(dimention.getBaseLine(), baseLine, intersectionDimType, dimention);
        intersectionValueBaseLine(dimention.getVal(), baseLine, intersectionDimType, dimention);
        return intersectionDimType;
    }

    /**
     * Intersection with the value.
     *
     * @param dimention dimension to verify
     * @param dimensionValue dimension value
     * @return list of intersections with other dimensions
     */
    @Nullable
    private static List<? extends AbstractDimInterType> intersectionDimensionStraightVal(final DimensionStraight2DDesign dimention, final AbstractDimensionValue dimensionValue) {
        // Here the processed value is tested against the other dimension's legs, base line and
        // value. In this call the left and right in the HEAD_LEG type names refer to the other
        // dimension's legs.
        final ArrayList<DimensionStraightInterType> intersectionDimType = new ArrayList<DimensionStraightInterType>();
        intersectionValueLegs(dimensionValue, dimention.getLegs(), intersectionDimType, dimention);
        intersectionValueBaseLine(dimensionValue, dimention.getBaseLine(), intersectionDimType, dimention);
        intersectionValueValue(dimensionValue, dimention.getVal(), intersectionDimType, dimention);
        return intersectionDimType;
    }

    /**
     * Intersection with the adjust value.
     *
     * @param adjust adjust value
     * @param line line to verify
     * @param intersectionDocType intersection data
     * @param lineDesign line to verify
     * @param ptype type of the object
     * @return intersection type.
     */
    private static boolean intersectionDocumentValueAdjust(final DimensionValueAdjust adjust, final AbstractLine<?> line, final List<DocumentIntersectionType> intersectionDocType, final AbstractLineDesign<?> lineDesign, final DocumentIntersectionType.Type ptype) {
        // An adjust value is drawn as a value text and a getAd text, plus optional before and
        // after texts. Each rectangle is intersected with the line and the points pooled, and
        // whatever their count, one entry is added for this line element. Example: two points from
        // the value rectangle and none from the others still add a single entry.
        final List<?> list1 = adjust.getValue().getRectangle().intersection(line, false);
        final List<?> list2 = adjust.getAd().getRectangle().intersection(line, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        listIntersection.addAll(list2);
        // The optional texts are tested only when isValueBefore or isValueAfter report them, so
        // their getters are not called otherwise.
        if (adjust.isValueBefore()) {
            final List<?> list3 = adjust.getValueBefore().getRectangle().intersection(line, false);
            listIntersection.addAll(list3);
        }
        if (adjust.isValueAfter()) {
            final List<?> list4 = adjust.getValueAfter().getRectangle().intersection(line, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DocumentIntersectionType docInterType = new DocumentIntersectionType();
            docInterType.setElement(lineDesign);
            docInterType.setType(ptype);
            intersectionDocType.add(docInterType);
        }
        return hasInter;
    }

    /**
     * Intersection with the nominal value.
     *
     * @param nominal nominal value
     * @param line line to verify
     * @param intersectionDocType intersection data
     * @param lineDesign line to verify
     * @param ptype object type
     * @return intersection type.
     */
    private static boolean intersectionDocumentValueNominal(final DimensionValueNominal nominal, final AbstractLine<?> line, final List<DocumentIntersectionType> intersectionDocType, final AbstractLineDesign<?> lineDesign, final DocumentIntersectionType.Type ptype) {
        // A nominal value has one main text and the same optional before and after texts, so one
        // to three rectangles are tested against the line.
        final List<?> list1 = nominal.getValue().getRectangle().intersection(line, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        if (nominal.isValueBefore()) {
            final List<?> list3 = nominal.getValueBefore().getRectangle().intersection(line, false);
            listIntersection.addAll(list3);
        }
        if (nominal.isValueAfter()) {
            final List<?> list4 = nominal.getValueAfter().getRectangle().intersection(line, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DocumentIntersectionType docInterType = new DocumentIntersectionType();
            docInterType.setElement(lineDesign);
            docInterType.setType(ptype);
            intersectionDocType.add(docInterType);
        }
        return hasInter;
    }

    /**
     * Intersection with the tolerence value.
     *
     * @param tol tolerence value
     * @param line line to verify
     * @param intersectionDocType intersection data
     * @param lineDesign line to verify
     * @param ptype type of the object
     * @return intersection type.
     */
    private static boolean intersectionDocumentValueTolerence(final DimensionValueTolerence tol, final AbstractLine<?> line, final List<DocumentIntersectionType> intersectionDocType, final AbstractLineDesign<?> lineDesign, final DocumentIntersectionType.Type ptype) {
        // A tolerance value adds minimum and maximum texts to the main text, so three rectangles
        // are always tested and up to five with the optional texts.
        final List<?> list1 = tol.getValue().getRectangle().intersection(line, false);
        final List<?> list2 = tol.getTolerenceMin().getRectangle().intersection(line, false);
        final List<?> list3 = tol.getTolerenceMax().getRectangle().intersection(line, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        listIntersection.addAll(list2);
        listIntersection.addAll(list3);
        if (tol.isValueBefore()) {
            final List<?> list4 = tol.getValueBefore().getRectangle().intersection(line, false);
            listIntersection.addAll(list4);
        }
        if (tol.isValueAfter()) {
            final List<?> list4 = tol.getValueAfter().getRectangle().intersection(line, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DocumentIntersectionType docInterType = new DocumentIntersectionType();
            docInterType.setElement(lineDesign);
            docInterType.setType(ptype);
            intersectionDocType.add(docInterType);
        }
        return hasInter;
    }

    /**
     * Intersection between a dimension value and a segment.
     *
     * @param value dimension value to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     * @param segment segment to verify
     * @param ptype type of the object
     * @return true if intersection exists
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static boolean intersectionSegment(final AbstractDimensionValue value, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension, final Segment2D segment, final DimensionStraightInterType.Type ptype) {
        // Checks a value against one geometric segment, used for legs, base lines and out lines,
        // with the entry type chosen by the caller. The segment is cast to AbstractLine, the
        // argument type the rectangle helpers take. A value of another kind returns false without
        // an entry.
        boolean hasInter = false;
        if (value instanceof DimensionValueTolerence) {
            hasInter = intersectionSegmentValueTolerence((DimensionValueTolerence) value, (AbstractLine<?>) segment, intersectionDimType, dimension, ptype);
        } else if (value instanceof DimensionValueAdjust) {
            hasInter = intersectionSegmentValueAdjust((DimensionValueAdjust) value, (AbstractLine<?>) segment, intersectionDimType, dimension, ptype);
        } else if (value instanceof DimensionValueNominal) {
            hasInter = intersectionSegmentValueNominal((DimensionValueNominal) value, (AbstractLine<?>) segment, intersectionDimType, dimension, ptype);
        }
        return hasInter;
    }

    /**
     * Intersection with the adjust value.
     *
     * @param adjust adjust value
     * @param segment segment to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     * @param ptype type of the object
     * @return intersection type.
     */
    private static boolean intersectionSegmentValueAdjust(final DimensionValueAdjust adjust, final AbstractLine<?> segment, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension, final DimensionStraightInterType.Type ptype) {
        // Same pooling as the document version, but the entry is a DimensionStraightInterType that
        // names the other dimension and carries the caller's type.
        final List<?> list1 = adjust.getValue().getRectangle().intersection(segment, false);
        final List<?> list2 = adjust.getAd().getRectangle().intersection(segment, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        listIntersection.addAll(list2);
        if (adjust.isValueBefore()) {
            final List<?> list3 = adjust.getValueBefore().getRectangle().intersection(segment, false);
            listIntersection.addAll(list3);
        }
        if (adjust.isValueAfter()) {
            final List<?> list4 = adjust.getValueAfter().getRectangle().intersection(segment, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(ptype);
            intersectionDimType.add(dimInterType);
        }
        return hasInter;
    }

    /**
     * Intersection with the nominal value.
     *
     * @param nominal nominal value
     * @param segment segment to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     * @param ptype type of the object
     * @return intersection with the value.
     */
    private static boolean intersectionSegmentValueNominal(final DimensionValueNominal nominal, final AbstractLine<?> segment, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension, final DimensionStraightInterType.Type ptype) {
        // Nominal form of the same pooling: the main text plus the optional texts, one entry at
        // most.
        final List<?> list1 = nominal.getValue().getRectangle().intersection(segment, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        if (nominal.isValueBefore()) {
            final List<?> list3 = nominal.getValueBefore().getRectangle().intersection(segment, false);
            listIntersection.addAll(list3);
        }
        if (nominal.isValueAfter()) {
            final List<?> list4 = nominal.getValueAfter().getRectangle().intersection(segment, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(ptype);
            intersectionDimType.add(dimInterType);
        }
        return hasInter;
    }

    /**
     * Intersection with the tolerence value.
     *
     * @param tol tolerence value
     * @param segment segment to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     * @param ptype type of the object
     * @return intersection with the value.
     */
    private static boolean intersectionSegmentValueTolerence(final DimensionValueTolerence tol, final AbstractLine<?> segment, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension, final DimensionStraightInterType.Type ptype) {
        // Tolerance form of the same pooling: main, minimum and maximum texts always, optional
        // texts when reported, one entry at most.
        final List<?> list1 = tol.getValue().getRectangle().intersection(segment, false);
        final List<?> list2 = tol.getTolerenceMin().getRectangle().intersection(segment, false);
        final List<?> list3 = tol.getTolerenceMax().getRectangle().intersection(segment, false);
        final List<Object> listIntersection = new ArrayList<Object>(list1);
        listIntersection.addAll(list2);
        listIntersection.addAll(list3);
        if (tol.isValueBefore()) {
            final List<?> list4 = tol.getValueBefore().getRectangle().intersection(segment, false);
            listIntersection.addAll(list4);
        }
        if (tol.isValueAfter()) {
            final List<?> list4 = tol.getValueAfter().getRectangle().intersection(segment, false);
            listIntersection.addAll(list4);
        }
        final boolean hasInter = !listIntersection.isEmpty();
        if (hasInter) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(ptype);
            intersectionDimType.add(dimInterType);
        }
        return hasInter;
    }

    /**
     * Intersection with the value adjust.
     *
     * @param adjust adjust value
     * @param text text to verify
     * @param listPoint1 list of point
     */
    private static void intersectionValueAdjust(final DimensionValueAdjust adjust, final Text2DDesign text, final List<Point2D> listPoint1) {
        // Appends to the caller's list every point where one of the adjust value's rectangles
        // meets the given text's rectangle. It adds no entry itself; the caller checks the pooled
        // list once all texts are done.
        final List<Point2D> list1 = adjust.getValue().getRectangle().intersection(text.getRectangle(), false);
        final List<Point2D> list2 = adjust.getAd().getRectangle().intersection(text.getRectangle(), false);
        listPoint1.addAll(list1);
        listPoint1.addAll(list2);
        if (adjust.isValueBefore()) {
            final List<Point2D> list3 = adjust.getValueBefore().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list3);
        }
        if (adjust.isValueAfter()) {
            final List<Point2D> list4 = adjust.getValueAfter().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list4);
        }
    }

    /**
     * Intersection/parallels with the adjust value.
     *
     * @param adjust adjust value
     * @param adjust1 adjust value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueAdjustValueAdjust(final DimensionValueAdjust adjust, final DimensionValueAdjust adjust1, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // Every text of adjust, the processed value, is tested against every text of adjust1, the
        // other dimension's value. With both showing before and after texts that is 4 × 4 = 16
        // rectangle tests, and any point at all yields one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueAdjust(adjust1, adjust.getValue(), listPoint);
        intersectionValueAdjust(adjust1, adjust.getAd(), listPoint);
        if (adjust.isValueBefore()) {
            intersectionValueAdjust(adjust1, adjust.getValueBefore(), listPoint);
        }
        if (adjust.isValueAfter()) {
            intersectionValueAdjust(adjust1, adjust.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection/parallels with the nominal value.
     *
     * @param nominal nominal value
     * @param adjust adjust value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueAdjustValueNominal(final DimensionValueNominal nominal, final DimensionValueAdjust adjust, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The nominal's one to three texts are each tested against all of the adjust value's
        // rectangles; any pooled point gives one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueAdjust(adjust, nominal.getValue(), listPoint);
        if (nominal.isValueBefore()) {
            intersectionValueAdjust(adjust, nominal.getValueBefore(), listPoint);
        }
        if (nominal.isValueAfter()) {
            intersectionValueAdjust(adjust, nominal.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection with the tolerence value.
     *
     * @param tol tolerence value
     * @param adjust adjust value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueAdjustValueTolerence(final DimensionValueTolerence tol, final DimensionValueAdjust adjust, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The tolerance's three fixed texts plus its optional ones are each tested against the
        // adjust value's rectangles, up to 5 × 4 = 20 tests, with one HEAD entry if any point
        // results.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueAdjust(adjust, tol.getValue(), listPoint);
        intersectionValueAdjust(adjust, tol.getTolerenceMin(), listPoint);
        intersectionValueAdjust(adjust, tol.getTolerenceMax(), listPoint);
        if (tol.isValueBefore()) {
            intersectionValueAdjust(adjust, tol.getValueBefore(), listPoint);
        }
        if (tol.isValueAfter()) {
            intersectionValueAdjust(adjust, tol.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection/parallels between the dimension value and the base line.
     *
     * @param value dimension value to verify
     * @param pbaseline base line to verify
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify.
     */
    private static void intersectionValueBaseLine(final AbstractDimensionValue value, final BaseLine pbaseline, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        // The value is tested against the base line segment and against each out line that exists.
        // The base line gives HEAD and each out line HEAD_OUTLINE, so up to three entries can be
        // added; getSegment unwraps each design because intersectionSegment takes a Segment2D.
        intersectionSegment(value, intersectionDimType, pdimension, pbaseline.getSegment().getSegment(), DimensionStraightInterType.Type.HEAD);

        Segment2DDesign segment = pbaseline.getLineOutLeft();
        if (segment != null) {
            intersectionSegment(value, intersectionDimType, pdimension, segment.getSegment(), DimensionStraightInterType.Type.HEAD_OUTLINE);
        }//if
        segment = pbaseline.getLineOutRight();
        if (segment != null) {
            intersectionSegment(value, intersectionDimType, pdimension, segment.getSegment(), DimensionStraightInterType.Type.HEAD_OUTLINE);
        }//if
    }//intersectionValueBaseLine

    /**
     * Intersection between the value and the leg.
     *
     * @param value value to verify
     * @param leg leg to verify.
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify
     * @param typeLeg type of the leg
     * @return true if intersection exists
     * @throws NullVector2DException exception if segment are null
     */
    private static boolean intersectionValueLeg(final AbstractDimensionValue value, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension, final Leg leg, final DimensionStraightInterType.Type typeLeg) throws NullVector2DException {
        // The leg's two points are joined into a Segment2D. NullVector2DException is declared
        // rather than caught, so intersectionValueLegs wraps it once for both legs.
        final Segment2D segmentLeg = new Segment2D(leg.getPointBase(), leg.getPointEnd());
        return intersectionSegment(value, intersectionDimType, pdimension, segmentLeg, typeLeg);
    }//intersectionValueLeg

    /**
     * Intersection with the legs.
     *
     * @param value value to verify
     * @param legs legs to verify
     * @param intersectionDimType intersection data
     * @param pdimension dimension to verify
     */
    private static void intersectionValueLegs(final AbstractDimensionValue value, final Legs legs, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign pdimension) {
        try {
            boolean left = false;
            boolean right = false;
            final Leg leftLeg = legs.getLegLeft();
            final Leg rightLeg = legs.getLegRight();
            // Both leg results are computed before the combined test, so a value touching both
            // legs yields HEAD_LEG_LEFT, HEAD_LEG_RIGHT and then HEAD_TWO_LEGS.
            left = intersectionValueLeg(value, intersectionDimType, pdimension, leftLeg, DimensionStraightInterType.Type.HEAD_LEG_LEFT);
            right = intersectionValueLeg(value, intersectionDimType, pdimension, rightLeg, DimensionStraightInterType.Type.HEAD_LEG_RIGHT);
            if (left && right) {
                final DimensionStraightInterType interType = new DimensionStraightInterType();
                interType.setElement(pdimension);
                interType.setType(DimensionStraightInterType.Type.HEAD_TWO_LEGS);
                intersectionDimType.add(interType);
            }//if
        } catch (NullVector2DException ex) {
            throw new NeverHappendException(ex);
        }
    }//intersectionValueLegs

    /**
     * Intersection with the nominal value.
     *
     * @param nominal nominal value
     * @param text text to verify
     * @param listPoint1 list of point
     */
    private static void intersectionValueNominal(final DimensionValueNominal nominal, final Text2DDesign text, final List<Point2D> listPoint1) {
        // Pools the points where the nominal's main text and its optional texts meet the given
        // text's rectangle; the list variable is reused for each text.
        List<Point2D> list = nominal.getValue().getRectangle().intersection(text.getRectangle(), false);
        listPoint1.addAll(list);
        if (nominal.isValueBefore()) {
            list = nominal.getValueBefore().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list);
        }
        if (nominal.isValueAfter()) {
            list = nominal.getValueAfter().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list);
        }
    }

    /**
     * Intersection with the adjust value.
     *
     * @param adjust adjust value
     * @param nominal nominal value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueNominalValueAdjust(final DimensionValueAdjust adjust, final DimensionValueNominal nominal, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The adjust value's two fixed texts and its optional ones are each tested against the
        // nominal's rectangles, and any pooled point gives one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueNominal(nominal, adjust.getValue(), listPoint);
        intersectionValueNominal(nominal, adjust.getAd(), listPoint);
        if (adjust.isValueBefore()) {
            intersectionValueNominal(nominal, adjust.getValueBefore(), listPoint);
        }
        if (adjust.isValueAfter()) {
            intersectionValueNominal(nominal, adjust.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection with the nominal value.
     *
     * @param nominal nominal value
     * @param nominal1 nominal value to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueNominalValueNominal(final DimensionValueNominal nominal, final DimensionValueNominal nominal1, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // Each text of nominal, the processed value, is tested against nominal1's texts: up to 3 ×
        // 3 = 9 rectangle tests for one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueNominal(nominal1, nominal.getValue(), listPoint);
        if (nominal.isValueBefore()) {
            intersectionValueNominal(nominal1, nominal.getValueBefore(), listPoint);
        }
        if (nominal.isValueAfter()) {
            intersectionValueNominal(nominal1, nominal.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection with the nominal value.
     *
     * @param tol tolerence value
     * @param nominal nominal value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueNominalValueTolerence(final DimensionValueTolerence tol, final DimensionValueNominal nominal, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The tolerance's texts are each tested against the nominal's rectangles; the
        // five-by-three worst case is 15 tests, still giving one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueNominal(nominal, tol.getValue(), listPoint);
        intersectionValueNominal(nominal, tol.getTolerenceMin(), listPoint);
        intersectionValueNominal(nominal, tol.getTolerenceMax(), listPoint);
        if (tol.isValueBefore()) {
            intersectionValueNominal(nominal, tol.getValueBefore(), listPoint);
        }
        if (tol.isValueAfter()) {
            intersectionValueNominal(nominal, tol.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection with the tolerence value.
     *
     * @param tol tolerence value.
     * @param text text to verify
     * @param listPoint1 intersection data
     */
    private static void intersectionValueTolerence(final DimensionValueTolerence tol, final Text2DDesign text, final List<Point2D> listPoint1) {
        // Pools the points where any of the tolerance's texts meets the given text's rectangle:
        // three fixed rectangles plus the optional before and after texts when reported.
        final List<Point2D> list1 = tol.getValue().getRectangle().intersection(text.getRectangle(), false);
        final List<Point2D> list2 = tol.getTolerenceMin().getRectangle().intersection(text.getRectangle(), false);
        final List<Point2D> list3 = tol.getTolerenceMax().getRectangle().intersection(text.getRectangle(), false);
        listPoint1.addAll(list1);
        listPoint1.addAll(list2);
        listPoint1.addAll(list3);
        if (tol.isValueBefore()) {
            final List<Point2D> list4 = tol.getValueBefore().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list4);
        }
        if (tol.isValueAfter()) {
            final List<Point2D> list4 = tol.getValueAfter().getRectangle().intersection(text.getRectangle(), false);
            listPoint1.addAll(list4);
        }
    }

    /**
     * Intersection with the value adjust.
     *
     * @param adjust adjust value
     * @param tol tolerence value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueTolerenceValueAdjust(final DimensionValueAdjust adjust, final DimensionValueTolerence tol, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The adjust value's texts are each tested against all tolerance rectangles; any pooled
        // point gives one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueTolerence(tol, adjust.getValue(), listPoint);
        intersectionValueTolerence(tol, adjust.getAd(), listPoint);
        if (adjust.isValueBefore()) {
            intersectionValueTolerence(tol, adjust.getValueBefore(), listPoint);
        }
        if (adjust.isValueAfter()) {
            intersectionValueTolerence(tol, adjust.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection with the nominal value.
     *
     * @param tol tolerence value
     * @param nominal nominal value
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueTolerenceValueNominal(final DimensionValueNominal nominal, final DimensionValueTolerence tol, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The nominal's main and optional texts are each tested against all tolerance rectangles;
        // any pooled point gives one HEAD entry.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueTolerence(tol, nominal.getValue(), listPoint);
        if (nominal.isValueBefore()) {
            intersectionValueTolerence(tol, nominal.getValueBefore(), listPoint);
        }
        if (nominal.isValueAfter()) {
            intersectionValueTolerence(tol, nominal.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection/parallels with the tolerence value.
     *
     * @param tol tolerence value
     * @param tol1 tolerence value to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     */
    private static void intersectionValueTolerenceValueTolerence(final DimensionValueTolerence tol, final DimensionValueTolerence tol1, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // Each text of tol, the processed value, is tested against every text of tol1. With both
        // showing before and after texts that is 5 × 5 = 25 rectangle tests, for one HEAD entry at
        // most.
        final List<Point2D> listPoint = new ArrayList<Point2D>();
        intersectionValueTolerence(tol1, tol.getValue(), listPoint);
        intersectionValueTolerence(tol1, tol.getTolerenceMin(), listPoint);
        intersectionValueTolerence(tol1, tol.getTolerenceMax(), listPoint);
        if (tol.isValueBefore()) {
            intersectionValueTolerence(tol1, tol.getValueBefore(), listPoint);
        }
        if (tol.isValueAfter()) {
            intersectionValueTolerence(tol1, tol.getValueAfter(), listPoint);
        }
        if (!listPoint.isEmpty()) {
            final DimensionStraightInterType dimInterType = new DimensionStraightInterType();
            dimInterType.setElement(dimension);
            dimInterType.setType(DimensionStraightInterType.Type.HEAD);
            intersectionDimType.add(dimInterType);
        }
    }

    /**
     * Intersection/parallels with the values.
     *
     * @param value value of the dimension
     * @param dimensionValue value to verify
     * @param intersectionDimType intersection data
     * @param dimension dimension to verify
     *
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("ITC_INHERITANCE_TYPE_CHECKING")
    private static void intersectionValueValue(final AbstractDimensionValue value, final AbstractDimensionValue dimensionValue, final List<DimensionStraightInterType> intersectionDimType, final DimensionStraight2DDesign dimension) {
        // The processed value's kind picks the outer branch and the other value's kind the inner
        // one, giving nine pairings. Each ends in at most one HEAD entry, and a value of any other
        // kind on either side adds nothing. In each helper, the rectangles of the value named
        // first in its name are tested against the texts of the value named second.
        if (value instanceof DimensionValueTolerence) {
            final DimensionValueTolerence tol = (DimensionValueTolerence) value;
            if (dimensionValue instanceof DimensionValueTolerence) {
                final DimensionValueTolerence tol1 = (DimensionValueTolerence) dimensionValue;
                intersectionValueTolerenceValueTolerence(tol, tol1, intersectionDimType, dimension);
            } else {
                if (dimensionValue instanceof DimensionValueAdjust) {
                    final DimensionValueAdjust adjust1 = (DimensionValueAdjust) dimensionValue;
                    intersectionValueAdjustValueTolerence(tol, adjust1, intersectionDimType, dimension);
                } else {
                    if (dimensionValue instanceof DimensionValueNominal) {
                        final DimensionValueNominal nominal1 = (DimensionValueNominal) dimensionValue;
                        intersectionValueNominalValueTolerence(tol, nominal1, intersectionDimType, dimension);
                    }
                }
            }
        } else {
            // Processed adjust value: the other value's kind chooses among the tolerance, adjust
            // and nominal pairings.
            if (value instanceof DimensionValueAdjust) {
                final DimensionValueAdjust adjust = (DimensionValueAdjust) value;
                if (dimensionValue instanceof DimensionValueTolerence) {
                    final DimensionValueTolerence tol1 = (DimensionValueTolerence) dimensionValue;
                    intersectionValueTolerenceValueAdjust(adjust, tol1, intersectionDimType, dimension);
                } else {
                    if (dimensionValue instanceof DimensionValueAdjust) {
                        final DimensionValueAdjust a1 = (DimensionValueAdjust) dimensionValue;
                        intersectionValueAdjustValueAdjust(adjust, a1, intersectionDimType, dimension);
                    } else {
                        if (dimensionValue instanceof DimensionValueNominal) {
                            final DimensionValueNominal n1 = (DimensionValueNominal) dimensionValue;
                            intersectionValueNominalValueAdjust(adjust, n1, intersectionDimType, dimension);
                        }
                    }
                }
            } else {
                // Processed nominal value: same inner dispatch, with the nominal passed first to
                // each pairing helper.
                if (value instanceof DimensionValueNominal) {
                    final DimensionValueNominal nominal = (DimensionValueNominal) value;
                    if (dimensionValue instanceof DimensionValueTolerence) {
                        final DimensionValueTolerence tol1 = (DimensionValueTolerence) dimensionValue;
                        intersectionValueTolerenceValueNominal(nominal, tol1, intersectionDimType, dimension);
                    } else {
                        if (dimensionValue instanceof DimensionValueAdjust) {
                            final DimensionValueAdjust adjust1 = (DimensionValueAdjust) dimensionValue;
                            intersectionValueAdjustValueNominal(nominal, adjust1, intersectionDimType, dimension);
                        } else {
                            if (dimensionValue instanceof DimensionValueNominal) {
                                final DimensionValueNominal n1 = (DimensionValueNominal) dimensionValue;
                                intersectionValueNominalValueNominal(nominal, n1, intersectionDimType, dimension);
                            }
                        }
                    }
                }
            }
        }
    }

}
