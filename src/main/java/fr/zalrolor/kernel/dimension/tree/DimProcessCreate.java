/*
 * For each straight dimension to be placed, picks a placement strategy from its three manual flags
 * (position, design, decoration) and returns one DimStraightProcess per input, in input order.
 * Each search method builds a trial DimensionStraight2DDesign with a chosen design (LEFT, RIGHT,
 * CENTER or the dimension's own) and a decoration pair. It then tests the trial against the
 * document, calling up() after every test, and records the step indexes of the first 20 free
 * positions. Finally it builds a fresh dimension from the same arguments and attaches those index
 * arrays, a type code and decoration codes to that dimension's process. Automatic cases chain
 * several searches and move to the next one when ExceptionDimensionImpossible is raised. No state
 * is kept between calls; everything flows through parameters and the returned processes.
 */
package fr.zalrolor.kernel.dimension.tree;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.dimension.DecorationType;
import fr.zalrolor.kernel.dimension.Design;
import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.DimensionStraightIntersectionData;
import fr.zalrolor.kernel.dimension.ExceptionDimensionImpossible;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.view.AbstractDocCtrl;
import fr.zalrolor.utils.NeverHappendException;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so separate calls share nothing.
 */
public final class DimProcessCreate {

    /**
     * Private, so the class is never instantiated.
     */
    private DimProcessCreate() {
	//Nothing to do
    }

    /**
     * @param controler controler
     * @param datas datas for dimension
     * @return list of DimStraightProcess
     * @throws ExceptionDimensionImpossible
     *             if fail
     */
    public static List<DimStraightProcess> initDimStraight(final AbstractDocCtrl controler, final List<DimensionStraight2DDesign> datas)
	    throws ExceptionDimensionImpossible {
	// One entry is appended per input, in input order, because isAuto and the seven manual
	// predicates below split the eight combinations of the three flags with no overlap.
	final List<DimStraightProcess> result = new ArrayList<>();
	// The active document is read once and used for every collision test made during this call.
	final Document doc = controler.getDocActif();
	for (DimensionStraight2DDesign dtmp : datas) {
	    // Auto is tested in its own if. For an all-automatic input, none of the else-if branches
	    // below matches, so it still yields a single entry.
	    if (isAuto(dtmp)) {
		result.add(treatAuto(controler, doc, dtmp));
	    }
	    // The chain covers the seven remaining flag combinations. When a handler that declares
	    // ExceptionDimensionImpossible raises it, the exception leaves this method and the partly
	    // built list is dropped.
	    if (isManualPos(dtmp)) {
		result.add(treatManualPos(controler, doc, dtmp));
	    } else if (isManualDesign(dtmp)) {
		result.add(treatManualDesign(controler, doc, dtmp));
	    } else if (isManualDeco(dtmp)) {
		result.add(treatManualDeco(controler, doc, dtmp));
	    } else if (isfullManualNotDeco(dtmp)) {
		// Position and design are both manual here. This handler can yield null from its default
		// case, and that null is added to the list like any other entry.
		result.add(treatManualPosDesign(controler, doc, dtmp));
	    } else if (isfullManualNotDesign(dtmp)) {
		result.add(treatManualPosDeco(controler, doc, dtmp));
	    } else if (isfullManualNotPos(dtmp)) {
		result.add(treatManualDecoDesign(controler, doc, dtmp));
	    } else if (isfullManual(dtmp)) {
		result.add(treatManual(controler, doc, dtmp));
	    }
	}
	// Worked example: inputs flagged (none), (pos) and (pos, design, deco) give three processes,
	// from treatAuto, treatManualPos and treatManual in that order.
	return result;
    }

    /**
     * @param design design
     * @param dimensions other dimensions
     * @param document document
     * @return true if the design intersects the document
     */
    private static boolean intersection(final DimensionStraight2DDesign design, final List<DimensionStraight2DDesign> dimensions,
	    final Document document) {
	// A new DimensionStraightIntersectionData is built on each call. Every caller in this class
	// passes an empty list of other dimensions, so only the document content counts as an
	// obstacle, not the other dimensions of the same batch.
	return new DimensionStraightIntersectionData(design, dimensions, document).hasInterWithDoc();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isAuto(final DimensionStraight2DDesign dtmp2dStraight) {
	// Each predicate below tests all three flags, so for any input exactly one of the eight
	// returns true. This one requires that no flag is set.
	return !dtmp2dStraight.isManualPos() && !dtmp2dStraight.isManualDesign() && !dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isfullManual(final DimensionStraight2DDesign dtmp2dStraight) {
	// Requires all three flags set; the matching handler reuses every value of the dimension.
	return dtmp2dStraight.isManualPos() && dtmp2dStraight.isManualDesign() && dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isfullManualNotDeco(final DimensionStraight2DDesign dtmp2dStraight) {
	return dtmp2dStraight.isManualPos() && dtmp2dStraight.isManualDesign() && !dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isfullManualNotDesign(final DimensionStraight2DDesign dtmp2dStraight) {
	return dtmp2dStraight.isManualPos() && !dtmp2dStraight.isManualDesign() && dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isfullManualNotPos(final DimensionStraight2DDesign dtmp2dStraight) {
	return !dtmp2dStraight.isManualPos() && dtmp2dStraight.isManualDesign() && dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isManualDeco(final DimensionStraight2DDesign dtmp2dStraight) {
	return !dtmp2dStraight.isManualPos() && !dtmp2dStraight.isManualDesign() && dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isManualDesign(final DimensionStraight2DDesign dtmp2dStraight) {
	return !dtmp2dStraight.isManualPos() && dtmp2dStraight.isManualDesign() && !dtmp2dStraight.isManualDeco();
    }

    /**
     * @param dtmp2dStraight DimensionStraight2DDesign
     * @return boolean
     */
    private static boolean isManualPos(final DimensionStraight2DDesign dtmp2dStraight) {
	// Requires position only; range, design and decoration are then chosen automatically with the
	// length as range.
	return dtmp2dStraight.isManualPos() && !dtmp2dStraight.isManualDesign() && !dtmp2dStraight.isManualDeco();
    }

    /**
     * Looks for 20 free heights for the given decorations and design.
     *
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param dDesign
     *            dimension
     * @param rangeBase
     *            range
     * @param dbased
     *            left decoration
     * @param dcentral
     *            right decoration
     * @param owner
     *            design
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @return DimStraightProcess
     * @throws ExceptionDimensionImpossible
     *             if fail
     */
    static private DimStraightProcess treat(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign dDesign,
	    final double rangeBase, final DecorationType dbased, final DecorationType dcentral, final Design owner, final boolean manualPos,
	    final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// The constructor takes the flags in the order manualDeco, manualDesign, manualPos, which is
	// the reverse of this method's parameters. Keep them aligned when editing any call here.
	DimensionStraight2DDesign dTmp = new DimensionStraight2DDesign(controler, dDesign.getGauche(), dDesign.getDroit(), dbased, dcentral, owner,
		dDesign.getAngle(), dDesign.getSens(), dDesign.getDimensionValue(), dDesign.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// This first process only collects search results and is replaced before returning.
	DimStraightProcess createTmp = new DimStraightProcess(dTmp);
	// The type code comes from the owner's id, unlike the fixed codes stored by the automatic
	// searches.
	createTmp.getSol().type = owner.getId();
	// found counts the free heights recorded so far; index counts the up() steps taken from the
	// starting state.
	int found = 0;
	int index = 0;
	// The loop ends only once 20 free positions are recorded, and index keeps growing past every
	// blocked one.
	while (found < 20) {
	    // Worked example: if the trial hits the document at steps 0 and 1 and is free from step 2
	    // onward, the arrays receive 2, 3, 4 and so on up to 21.
	    if (!intersection(dTmp, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		// The same index goes into the center, left and right arrays because this search uses a
		// single design, whatever its side. Since found runs from 0 to 19, each array must hold at
		// least 20 entries.
		createTmp.getSol().hautRangeCenter[found] = index;
		createTmp.getSol().hautRangeLeft[found] = index;
		// found is incremented only on this third write, so all three arrays fill the same slot.
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    // up() is called after every test, free or not, so index always equals the number of moves
	    // applied to dTmp.
	    dTmp.up(controler);
	    index++;
	}
	// The arrays are kept in locals because createTmp is replaced next.
	int[] hautRangeCenter = createTmp.getSol().hautRangeCenter;
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// The search left dTmp moved away from its start. A new dimension is therefore built from
	// identical arguments, so the returned process starts in the initial state.
	dTmp = new DimensionStraight2DDesign(controler, dDesign.getGauche(), dDesign.getDroit(), dbased, dcentral, owner, dDesign.getAngle(), dDesign.getSens(),
		dDesign.getDimensionValue(), dDesign.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dTmp);
	createTmp.getSol().type = owner.getId();
	// The decoration ids come from the given types rather than fixed codes.
	createTmp.getSol().decoLeft = dbased.getId();
	createTmp.getSol().decoRight = dcentral.getId();
	createTmp.getSol().hautRangeCenter = hautRangeCenter;
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param originalDesign
     *            design
     * @return DimStraightProcess
     */
    @Nullable
    private static DimStraightProcess treatAuto(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign originalDesign) {
	DimStraightProcess rez;
	// Searches are tried in this order: CENTER with FLOW, CENTER with POINT, the left/right pair
	// with FLOW, then the left/right pair with POINT. Each uses range 0 with all flags false, and
	// the first search that does not raise supplies the result.
	try {
	    // try center / Flow
	    rez = treatCenterFlow(controler, doc, originalDesign, 0.0, false, false, false);
	} catch (ExceptionDimensionImpossible e) {
	    try {
		// try center / auto
		rez = treatCenterAuto(controler, doc, originalDesign, 0.0, false, false, false);
	    } catch (ExceptionDimensionImpossible e1) {
		try {
		    // try auto / flow
		    rez = treatAutoFlow(controler, doc, originalDesign, 0.0, false, false, false);
		} catch (ExceptionDimensionImpossible e2) {
		    try {
			// constraint : auto/auto
			rez = treatAutoAuto(controler, doc, originalDesign, 0.0, false, false, false);
		    } catch (ExceptionDimensionImpossible e3) {
			// If even the last search raises, the failure is wrapped in NeverHappendException.
			// treatAuto declares no checked exception, so that type must be unchecked, and it
			// passes through initDimStraight without being declared there.
			throw new NeverHappendException(e3);
		    }
		}
	    }
	}
	return rez;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @param rangeBase range
     * @param manualPos manual position
     * @param manualDesign manual design
     * @param manualDeco manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    @Nullable
    private static DimStraightProcess treatAutoAuto(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// left / auto
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT,
		DecorationType.POINT, Design.LEFT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// First pass: Design.LEFT with POINT decorations, filling only hautRangeLeft.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	// Type -1 is set on every process built in this method.
	createTmp.getSol().type = -1;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeLeft[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	// The left results go into a local because the right-hand pass replaces createTmp.
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	// right / auto
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT, DecorationType.POINT, Design.RIGHT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// Second pass: a new trial with Design.RIGHT, built from the same arguments, so its step
	// indexes count from the same start as the left pass. It fills hautRangeRight independently.
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	found = 0;
	index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT, DecorationType.POINT, Design.LEFT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// The returned process is built with Design.LEFT but carries both the left and the right
	// arrays from the two passes.
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	// Fixed code 4 is stored for both decorations, as in treatLeftAuto and treatRightAuto.
	createTmp.getSol().decoLeft = 4;
	createTmp.getSol().decoRight = 4;
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @param dbased left decoration
     * @param dcentral right decoration
     * @param rangeBase range
     * @param manualPos manual position
     * @param manualDesign manual design
     * @param manualDeco manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    @Nullable
    private static DimStraightProcess treatAutoDeco(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final DecorationType dbased, final DecorationType dcentral, final double rangeBase, final boolean manualPos, final boolean manualDesign,
	    final boolean manualDeco) throws ExceptionDimensionImpossible {
	// left / given decorations
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), dbased, dcentral, Design.LEFT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// Same two-pass left/right search as treatAutoAuto, but with the caller's decorations. Note
	// that dbased and dcentral come before rangeBase in this signature, unlike treatCenterDeco.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeLeft[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	// The right pass reuses the caller's decorations and restarts from the same arguments as the
	// left pass.
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), dbased, dcentral, Design.RIGHT, design.getAngle(),
		design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	found = 0;
	index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), dbased, dcentral, Design.LEFT, design.getAngle(),
		design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	// The decoration ids of the given types are stored instead of fixed codes.
	createTmp.getSol().decoLeft = dbased.getId();
	createTmp.getSol().decoRight = dcentral.getId();
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @param rangeBase range
     * @param manualPos manual position
     * @param manualDesign manual design
     * @param manualDeco manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    @Nullable
    private static DimStraightProcess treatAutoFlow(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// left / flow
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW,
		DecorationType.FLOW, Design.LEFT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Same two passes as treatAutoAuto, using FLOW decorations on both ends.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeLeft[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	// right / flow
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW, DecorationType.FLOW, Design.RIGHT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	found = 0;
	index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW, DecorationType.FLOW, Design.LEFT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = -1;
	// Code 0 is stored for both decorations, as in every FLOW search here.
	createTmp.getSol().decoLeft = 0;
	createTmp.getSol().decoRight = 0;
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @param rangeBase
     *            range
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @throws ExceptionDimensionImpossible
     *             if fail
     * @return DimStraightProcess
     */
    @Nullable
    private static DimStraightProcess treatCenterAuto(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// center / auto
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT,
		DecorationType.POINT, Design.CENTER, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single pass with Design.CENTER and POINT decorations; only hautRangeCenter is filled, and
	// the type code is 0.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeCenter[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeCenter = createTmp.getSol().hautRangeCenter;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT, DecorationType.POINT, Design.CENTER,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	createTmp.getSol().decoLeft = 1;
	createTmp.getSol().decoRight = 1;
	createTmp.getSol().hautRangeCenter = hautRangeCenter;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @param rangeBase
     *            range
     * @param dbased
     *            left decoration
     * @param dcentral
     *            right decoration
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible
     *             if fail
     */
    @Nullable
    private static DimStraightProcess treatCenterDeco(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final DecorationType dbased, final DecorationType dcentral, final boolean manualPos, final boolean manualDesign,
	    final boolean manualDeco) throws ExceptionDimensionImpossible {
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), dbased, dcentral, Design.CENTER,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// Single CENTER pass with the caller's decorations. In this signature rangeBase precedes the
	// decorations, the reverse of treatAutoDeco.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeCenter[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeCenter = createTmp.getSol().hautRangeCenter;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), dbased, dcentral, Design.CENTER, design.getAngle(),
		design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	// The stored codes are the ids of the decorations passed in.
	createTmp.getSol().decoLeft = dbased.getId();
	createTmp.getSol().decoRight = dcentral.getId();
	createTmp.getSol().hautRangeCenter = hautRangeCenter;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @param rangeBase
     *            range
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @throws ExceptionDimensionImpossible
     *             if fail
     * @return DimStraightProcess
     */
    static private DimStraightProcess treatCenterFlow(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// center / flow
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW,
		DecorationType.FLOW, Design.CENTER, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single CENTER pass with FLOW decorations. It is the first search tried by treatAuto and
	// treatManualPos, and the center option of treatManualPosDesign.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeCenter[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeCenter = createTmp.getSol().hautRangeCenter;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW, DecorationType.FLOW, Design.CENTER,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 0;
	createTmp.getSol().decoLeft = 0;
	createTmp.getSol().decoRight = 0;
	createTmp.getSol().hautRangeCenter = hautRangeCenter;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @param rangeBase
     *            range
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @throws ExceptionDimensionImpossible
     *             if fail
     * @return DimStraightProcess
     */
    @Nullable
    private static DimStraightProcess treatLeftAuto(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// left / auto
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT,
		DecorationType.POINT, Design.LEFT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single LEFT pass with POINT decorations; only hautRangeLeft is filled, and type 2 is stored
	// on both processes.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 2;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeLeft[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT, DecorationType.POINT, Design.LEFT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// The returned process is built afresh; only the left array and codes 4 are attached.
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 2;
	createTmp.getSol().decoLeft = 4;
	createTmp.getSol().decoRight = 4;
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @param rangeBase
     *            range
     * @param manualPos
     *            manual position
     * @param manualDesign
     *            manual design
     * @param manualDeco
     *            manual decoration
     * @throws ExceptionDimensionImpossible
     *             if fail
     * @return DimStraightProcess
     */
    @Nullable
    private static DimStraightProcess treatLeftFlow(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// left / flow
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW,
		DecorationType.FLOW, Design.LEFT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single LEFT pass with FLOW decorations. treatManualPosDesign tries it before treatLeftAuto.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 2;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeLeft[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeLeft = createTmp.getSol().hautRangeLeft;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW, DecorationType.FLOW, Design.LEFT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// Fresh dimension for the result, with code 0 stored for both decorations.
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 2;
	createTmp.getSol().decoLeft = 0;
	createTmp.getSol().decoRight = 0;
	createTmp.getSol().hautRangeLeft = hautRangeLeft;
	return createTmp;
    }

    /**
     * @param controler
     *            controler
     * @param doc
     *            doc
     * @param design
     *            dimension
     * @return sln
     * @throws ExceptionDimensionImpossible
     *             if fail
     */
    static private DimStraightProcess treatManual(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design)
	    throws ExceptionDimensionImpossible {
	// All three flags are manual, so the dimension's own length, design and decorations are
	// reused. No alternative search is tried, and any ExceptionDimensionImpossible reaches
	// initDimStraight.
	final double rangeBase = design.getLength();
	final Design owner = design.getDesign();
	return treat(controler, doc, design, rangeBase, design.getDecorationLeft(), design.getDecorationRight(), owner, true, true, true);
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln
     */
    @Nullable
    private static DimStraightProcess treatManualDeco(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design) {
	// Only decoration is manual. The caller's decorations are kept while range stays 0 and the
	// design is searched, CENTER first and then the two-pass left/right search.
	final DecorationType dbased = design.getDecorationLeft();
	final DecorationType dcentral = design.getDecorationRight();
	DimStraightProcess rez;
	try {
	    // Flags passed as pos false, design false, deco true, matching this case.
	    rez = treatCenterDeco(controler, doc, design, 0.0, dbased, dcentral, false, false, true);
	} catch (ExceptionDimensionImpossible e) {
	    try {
		rez = treatAutoDeco(controler, doc, design, dbased, dcentral, 0.0, false, false, true);
	    } catch (ExceptionDimensionImpossible e2) {
		// If the left/right search also raises, the failure is wrapped in the unchecked
		// NeverHappendException, as in treatAuto.
		throw new NeverHappendException(e2);
	    }
	}
	return rez;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    static private DimStraightProcess treatManualDecoDesign(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design)
	    throws ExceptionDimensionImpossible {
	// Design and decoration are manual but position is not, so the range is 0, as in the automatic
	// cases.
	final Design owner = design.getDesign();
	return treat(controler, doc, design, 0.0, design.getDecorationLeft(), design.getDecorationRight(), owner, false, true, true);
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    static private DimStraightProcess treatManualDesign(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design)
	    throws ExceptionDimensionImpossible {
	// Design is manual, so the dimension's own design is kept and only the decoration pair is
	// chosen.
	DimStraightProcess rez = null;
	final Design owner = design.getDesign();
	try {
	    // FLOW decorations are tried first.
	    rez = treat(controler, doc, design, 0.0, DecorationType.FLOW, DecorationType.FLOW, owner, false, true, false);
	} catch (ExceptionDimensionImpossible e) {
	    // POINT decorations are the fallback. If this attempt also raises, the exception
	    // propagates to initDimStraight.
	    rez = treat(controler, doc, design, 0.0, DecorationType.POINT, DecorationType.POINT, owner, false, true, false);
	}
	return rez;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln
     */
    @Nullable
    private static DimStraightProcess treatManualPos(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design) {
	// Only position is manual. The chain is the same four-step chain as treatAuto, except that the
	// dimension's length is the range and manualPos is true.
	final double rangeBase = design.getLength();
	DimStraightProcess rez;
	try {
	    // try center / Flow
	    rez = treatCenterFlow(controler, doc, design, rangeBase, true, false, false);
	} catch (ExceptionDimensionImpossible e) {
	    try {
		// try center / auto
		rez = treatCenterAuto(controler, doc, design, rangeBase, true, false, false);
	    } catch (ExceptionDimensionImpossible e1) {
		try {
		    // try auto / flow
		    rez = treatAutoFlow(controler, doc, design, rangeBase, true, false, false);
		} catch (ExceptionDimensionImpossible e2) {
		    try {
			// constraint : auto/auto
			rez = treatAutoAuto(controler, doc, design, rangeBase, true, false, false);
		    } catch (ExceptionDimensionImpossible e3) {
			// A failure of the last search is wrapped as in treatAuto.
			throw new NeverHappendException(e3);
		    }
		}
	    }
	}
	return rez;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    private static DimStraightProcess treatManualPosDeco(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design)
	    throws ExceptionDimensionImpossible {
	// Position and decoration are manual. Only a CENTER search with the caller's decorations and
	// the dimension's length as range is run, whatever design the dimension has, with no fallback.
	final DecorationType dbased = design.getDecorationLeft();
	final DecorationType dcentral = design.getDecorationRight();
	return treatCenterDeco(controler, doc, design, design.getLength(), dbased, dcentral, true, false, true);
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @return sln, or null for an unhandled design
     * @throws ExceptionDimensionImpossible if fail
     */
    static private DimStraightProcess treatManualPosDesign(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design)
	    throws ExceptionDimensionImpossible {
	// rez starts as null, and only the default case leaves it so.
	DimStraightProcess rez = null;
	final double rangeBase = design.getLength();
	final Design owner = design.getDesign();
	// The switch runs on the dimension's own design, so a null design throws NullPointerException
	// here.
	switch (owner) {
	    // LEFT tries FLOW and then POINT, searching on the left side only.
	    case LEFT:
		try {
		    rez = treatLeftFlow(controler, doc, design, rangeBase, true, true, false);
		} catch (ExceptionDimensionImpossible e) {
		    rez = treatLeftAuto(controler, doc, design, rangeBase, true, true, false);
		}
		break;
	    // RIGHT follows the same FLOW-then-POINT order on the right side.
	    case RIGHT:
		try {
		    rez = treatRightFlow(controler, doc, design, rangeBase, true, true, false);
		} catch (ExceptionDimensionImpossible e2) {
		    rez = treatRightAuto(controler, doc, design, rangeBase, true, true, false);
		}
		break;
	    // CENTER, CENTER_LEFT and CENTER_RIGHT all share the CENTER searches.
	    case CENTER:
	    case CENTER_LEFT:
	    case CENTER_RIGHT:
		try {
		    rez = treatCenterFlow(controler, doc, design, rangeBase, true, true, false);
		} catch (ExceptionDimensionImpossible e3) {
		    // An exception from this POINT fallback propagates to initDimStraight.
		    rez = treatCenterAuto(controler, doc, design, rangeBase, true, true, false);
		}
		break;
	    // Any other design value returns null.
	    default:
		break;
	}
	return rez;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @param rangeBase range
     * @param manualPos manual position
     * @param manualDesign manual design
     * @param manualDeco manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    @Nullable
    private static DimStraightProcess treatRightAuto(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// right / auto
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT,
		DecorationType.POINT, Design.RIGHT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single RIGHT pass with POINT decorations; only hautRangeRight is filled, and type 3 is
	// stored on both processes.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 3;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.POINT, DecorationType.POINT, Design.RIGHT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 3;
	// Code 4 is stored for both decorations, as in treatLeftAuto.
	createTmp.getSol().decoLeft = 4;
	createTmp.getSol().decoRight = 4;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

    /**
     * @param controler controler
     * @param doc document
     * @param design dimension
     * @param rangeBase range
     * @param manualPos manual position
     * @param manualDesign manual design
     * @param manualDeco manual decoration
     * @return sln
     * @throws ExceptionDimensionImpossible if fail
     */
    @Nullable
    private static DimStraightProcess treatRightFlow(final AbstractDocCtrl controler, final Document doc, final DimensionStraight2DDesign design,
	    final double rangeBase, final boolean manualPos, final boolean manualDesign, final boolean manualDeco) throws ExceptionDimensionImpossible {
	// right / flow
	DimensionStraight2DDesign dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW,
		DecorationType.FLOW, Design.RIGHT, design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco,
		manualDesign, manualPos);
	// Single RIGHT pass with FLOW decorations. treatManualPosDesign tries it before
	// treatRightAuto.
	DimStraightProcess createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 3;
	int found = 0;
	int index = 0;
	while (found < 20) {
	    if (!intersection(dDesign, new ArrayList<DimensionStraight2DDesign>(), doc)) {
		createTmp.getSol().hautRangeRight[found++] = index;
	    }
	    dDesign.up(controler);
	    index++;
	}
	int[] hautRangeRight = createTmp.getSol().hautRangeRight;
	// report solution
	dDesign = new DimensionStraight2DDesign(controler, design.getGauche(), design.getDroit(), DecorationType.FLOW, DecorationType.FLOW, Design.RIGHT,
		design.getAngle(), design.getSens(), design.getDimensionValue(), design.getValue(), rangeBase, manualDeco, manualDesign, manualPos);
	// Fresh dimension for the result, carrying only the right array and code 0 for both
	// decorations.
	createTmp = new DimStraightProcess(dDesign);
	createTmp.getSol().type = 3;
	createTmp.getSol().decoLeft = 0;
	createTmp.getSol().decoRight = 0;
	createTmp.getSol().hautRangeRight = hautRangeRight;
	return createTmp;
    }

}
