/*
 * Posts Choco solver constraints for a list of dimension processes onto one shared solver.
 * `initial` first builds the price objective through constForAllDim, then runs the single-process
 * computations (One and Two) on each process, then runs the DistLeg computation on every pair of
 * distinct processes in both orders. constForAllDim takes each process's prix variable, ties it to
 * either the process's align or composite variable depending on how its height compares with its
 * widest neighbours, and makes scalairPrice the sum of those prices.
 */
package fr.zalrolor.kernel.dimension.tree;

import java.util.List;

import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.constraints.IntConstraintFactory;
import org.chocosolver.solver.constraints.LogicalConstraintFactory;
import org.chocosolver.solver.variables.IntVar;

/**
 * This utility class contains the method which are used to treat the dimensions
 */
public final class DimStraightTreat {

  /**
   * Constructor 
   */
  private DimStraightTreat() {
    // nothing to do
  }
  
  /**
   * Method used to update the list of DimStraightProcess with the new variables and constraints generated during the initial phase
   * @param solver the current solver in the tree process
   * @param scalairPrice the variable that computes the objective function
   * @param process the list of DimStraightProcess to be treated at that moment
   */
  public static void  initial(final Solver solver, final IntVar scalairPrice, final List<DimStraightProcess> process) {
    // The price objective is built before any per-process or pairwise constraint, from the
    // neighbour lists already stored on each process.
    constForAllDim(solver, process, scalairPrice);
    final DimStraightComputeConstTreeOne dimensionStraightComputeConstTreeOne = new DimStraightComputeConstTreeOne(solver);
    final DimStraightComputeConstTreeTwo dimensionStraightComputeConstTreeTwo = new DimStraightComputeConstTreeTwo(solver);
    final DimStraightComputeConstTreeDistLeg dimensionStraightComputeConstTreeDistLeg = new DimStraightComputeConstTreeDistLeg(solver);

    for (int i = 0; i < process.size(); i++) {
      final DimStraightProcess left = process.get(i);
      // One posts, for this process alone, the composite and align scalar sums, the allowed height
      // per type, and for a manual design a fixed type; Two is run on the same process right
      // after.
      dimensionStraightComputeConstTreeOne.evaluate(left);
      dimensionStraightComputeConstTreeTwo.evaluate(left);
    }

    for (int i = 0; i < process.size(); i++) {
      final DimStraightProcess left = process.get(i);
      // Starting j at i + 1 visits each unordered pair once, e.g. three processes give (0,1),
      // (0,2), (1,2), so n processes yield n(n-1)/2 calls.
      for (int j = i + 1; j < process.size(); j++) {
        final DimStraightProcess right = process.get(j);
        dimensionStraightComputeConstTreeDistLeg.evaluate(left, right);
      }
    }
    for (int i = 0; i < process.size(); i++) {
      final DimStraightProcess left = process.get(i);
      for (int j = i + 1; j < process.size(); j++) {
        final DimStraightProcess right = process.get(j);
        // The same pairs with the arguments swapped, so together with the previous loop DistLeg
        // sees every ordered pair of distinct processes exactly once, and never a process paired
        // with itself.
        dimensionStraightComputeConstTreeDistLeg.evaluate(right, left);
      }
    }
  }
  
  private static void constForAllDim(final Solver solver, final List<DimStraightProcess> process, final IntVar scalairPrice) {
    final IntVar [] scal = init(process);
    final int [] scalCoeff = new int [scal.length];
    // With a single process the neighbour lists are not consulted: its price is simply set equal
    // to its composite variable and the sum over one coefficient of 1 is posted.
    if (process.size() == 1) {
      final DimStraightProcess left = process.get(0);
      scalCoeff [0] = 1;
      final Constraint comp = IntConstraintFactory.arithm(scal [0], "=", left.getVar().composite);
      solver.post(comp);
      final Constraint sum = IntConstraintFactory.scalar(scal, scalCoeff, scalairPrice);
      solver.post(sum);
      return;
    }
    for (int i = 0; i < process.size(); i++) {
      final DimStraightProcess left = process.get(i);
      // voisinageMax returns the neighbour whose dimension has the greatest distance, or null for
      // an empty list; the null pattern of vr and vl picks exactly one of the four branches below.
      final DimStraightProcess vr = DimStraightProcess.voisinageMax(left.getVoisinDroit());
      final DimStraightProcess vl = DimStraightProcess.voisinageMax(left.getVoisinGauche());
        // Left neighbour only. With a non-negative height the price equals align when the height
        // matches the neighbour's and composite otherwise; with a negative height this is
        // reversed. Example: heights 2 and 2 give price = align, heights -1 and -1 give price =
        // composite, heights -1 and 3 give price = align.
        if (vl != null && vr == null) {
          final Constraint hpl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vl.getVar().hauteur));
          final Constraint hnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vl.getVar().hauteur));
          final Constraint hpnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vl.getVar().hauteur));
          final Constraint hnnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vl.getVar().hauteur));
          final Constraint align = IntConstraintFactory.arithm(scal [i], "=", left.getVar().align);
          final Constraint composite = IntConstraintFactory.arithm(scal [i], "=", left.getVar().composite);
          scalCoeff [i] = 1;
           final Constraint c1 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(hpl, align), LogicalConstraintFactory.and(hpnl, composite));
           final Constraint c2 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(hnl, composite), LogicalConstraintFactory.and(hnnl, align));
           solver.post(LogicalConstraintFactory.or(c1, c2));
        }
      
        // Right neighbour only, with the same four cases as the left-only branch but compared
        // against the right neighbour's height.
        if (vr != null && vl == null) {
          final Constraint hpr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vr.getVar().hauteur));
          final Constraint hnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vr.getVar().hauteur));
          final Constraint hpnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vr.getVar().hauteur));
          final Constraint hnnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vr.getVar().hauteur));
          final Constraint align = IntConstraintFactory.arithm(scal [i], "=", left.getVar().align);
          final Constraint composite = IntConstraintFactory.arithm(scal [i], "=", left.getVar().composite);
          scalCoeff [i] = 1;
          final Constraint c1 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(hpr, align), LogicalConstraintFactory.and(hpnr, composite));
          final Constraint c2 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(hnr, composite), LogicalConstraintFactory.and(hnnr, align));
          solver.post(LogicalConstraintFactory.or(c1, c2));
        }
        
        // Both neighbours. A non-negative height matching either neighbour gives price = align,
        // and differing from both gives composite; a negative height matching either gives
        // composite, and differing from both gives align. Example: height 1 with neighbours 1 and
        // 4 gives align.
        if (vr != null && vl != null) {
          final Constraint hpr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vr.getVar().hauteur));
          final Constraint hpnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vr.getVar().hauteur));
          final Constraint hpl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vl.getVar().hauteur));
          final Constraint hpnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, ">=", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vl.getVar().hauteur));
          final Constraint hnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vr.getVar().hauteur));
          final Constraint hnnr = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0), 
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vr.getVar().hauteur));
          final Constraint hnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "=", vl.getVar().hauteur));
          final Constraint hnnl = LogicalConstraintFactory.and(IntConstraintFactory.arithm(left.getVar().hauteur, "<", 0),
              IntConstraintFactory.arithm(left.getVar().hauteur, "!=", vl.getVar().hauteur));
          final Constraint align = IntConstraintFactory.arithm(scal [i], "=", left.getVar().align);
          final Constraint composite = IntConstraintFactory.arithm(scal [i], "=", left.getVar().composite);
          scalCoeff [i] = 1;
          final Constraint c1 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(LogicalConstraintFactory.or(hpl, hpr), align), LogicalConstraintFactory.and(hpnl, hpnr, composite));
          final Constraint c2 = LogicalConstraintFactory.or(LogicalConstraintFactory.and(LogicalConstraintFactory.or(hnl, hnr), composite), LogicalConstraintFactory.and(hnnl, hnnr, align));
          solver.post(LogicalConstraintFactory.or(c1, c2));
        }
        
        
        // No neighbours: the price is tied directly to composite, as in the single-process case.
        if (vr == null && vl == null) {
          scalCoeff [i] = 1;
          final Constraint comp = IntConstraintFactory.arithm(scal [i], "=", left.getVar().composite);
          solver.post(comp);
        }
      
    }
    // Every branch sets its coefficient to 1, so scalairPrice becomes the plain sum of all prix
    // variables.
    final Constraint sum = IntConstraintFactory.scalar(scal, scalCoeff, scalairPrice);
    solver.post(sum);
  }

  
  /**
   * Collects each process's prix variable in list order, so scal[i] always belongs to
   * process.get(i), which the index-based coefficients above rely on.
   */
  private static IntVar[] init(final List<DimStraightProcess> process) {
    final IntVar [] result = new IntVar[process.size()];
    for (int i = 0; i < process.size(); i++) {
      final DimStraightProcess left = process.get(i);
      result [i] = left.getVar().prix;
    }
    return result;
  }
  
  
}
