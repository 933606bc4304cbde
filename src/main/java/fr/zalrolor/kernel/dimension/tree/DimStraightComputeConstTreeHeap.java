package fr.zalrolor.kernel.dimension.tree;

import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class creates a heap of dimensions, all the dimensions which interfere are grouped together. 
 */
public final class DimStraightComputeConstTreeHeap {
  /**
   * The constructor
   */
  private DimStraightComputeConstTreeHeap() {
    //nothing to do 
  }
/**
 * This method create the heap of dimensions
 * @param allDim the list of all the dimensions 
 * @return the list of heaps
 */
  public static List<List<DimStraightProcess>> evaluate(final List<DimStraightProcess> allDim) {
    // Each dimension starts in its own heap, in input order. Heaps are then merged until no pair
    // of heaps interferes.
    final List<List<DimStraightProcess>> result = new ArrayList<>();
    boolean change = true;
    //free heap
    for (int i = 0; i < allDim.size(); i++) {
      final DimStraightProcess obj = allDim.get(i);
      final List<DimStraightProcess> list = new ArrayList<>();
      list.add(obj);
      result.add(list);
    }
    // After every merge the scan restarts from the first heap. Removing j shifts the indices, and
    // the grown list1 may now interfere with heaps already passed. The loop ends after a full pass
    // with no merge.
    do {
      change = false;
      for (int i = 0; i < result.size(); i++) {
        final List<DimStraightProcess> list1 = result.get(i);
        for (int j = i + 1; j < result.size(); j++) {
          final List<DimStraightProcess> list2 = result.get(j);
          // Interference is not symmetric because inter and below compare in one direction, so
          // both orders are tested. Either one merges list2 into list1.
          if (interferer(list1, list2)) {
            list1.addAll(list2);
            result.remove(j);
            change = true;
            break;
          } else if (interferer(list2, list1)) {
            list1.addAll(list2);
            result.remove(j);
            change = true;
            break;
          }
        }
        if (change) {
          break;
        }
      }

    } while (change);

    return result;
  }

  /**
   * This method is used to find the heap that contains a given dimension
   * @param heap   all the heap
   * @param  dim the dimension to look for
   * @return the heap which contains the dimension
   */
  public static List<DimStraightProcess> getHeap(final List<List<DimStraightProcess>> heap, final DimensionStraight2DDesign dim) {

    // Returns the first heap holding a process whose dim equals the given one. If none does,
    // returns a new empty list, not null.
    for (int i = 0; i < heap.size(); i++) {
      final List<DimStraightProcess> list = heap.get(i);
      if (contains(list, dim)) {
        return list;
      }
    }
    return  new ArrayList<>();
  }

  /**
   * method used to compute the distance between the left leg of the first process and the right leg of the second process
   * @param process1 the first process
   * @param process2 the second process
   * @return the distance
   */
     static double distanceLegLeft(final DimStraightProcess process1, final DimStraightProcess process2) {
     // When process1 lies within process2, the gap is between the two left legs; otherwise it is
     // from process1's left leg to process2's right leg. Example: not below, left leg at 10, right
     // leg at 7: 10 - 7 = 3.
     final double res = distValid(below(process1, process2), process1.getDim().getLegs().getLegLeft().getPointBase().getAbscisse() - process2.getDim().getLegs().getLegRight().getPointBase().getAbscisse(), 
         process1.getDim().getLegs().getLegLeft().getPointBase().getAbscisse() - process2.getDim().getLegs().getLegLeft().getPointBase().getAbscisse());
     return res;
  }


     /**
      * method used to compute the distance between the right leg of the first process and the left leg of the second process
      * @param process1 the first process
      * @param process2 the second process
      * @return the distance
      */
  static double distanceLegRight(final DimStraightProcess process1, final DimStraightProcess process2){
    // Mirror of distanceLegLeft. When below, the gap is process2's right leg minus process1's
    // right leg; otherwise it is process2's left leg minus process1's right leg.
    return distValid(below(process1, process2),
        -process1.getDim().getLegs().getLegRight().getPointBase().getAbscisse()
        + process2.getDim().getLegs().getLegLeft().getPointBase().getAbscisse(),
        process2.getDim().getLegs().getLegRight().getPointBase().getAbscisse() - process1.getDim().getLegs().getLegRight().getPointBase().getAbscisse());
  }

  /**
   * True when process1's span from gauche to droit lies inside process2's span, both bounds
   * inclusive. For example, 2..5 inside 0..8 is true, and the reverse is false.
   */
  private static boolean below(final DimStraightProcess process1, final DimStraightProcess process2) {
    boolean result = false;
    final boolean res1 = process1.getDim().getGauche().getAbscisse() >= process2.getDim().getGauche().getAbscisse() ? true
        : false;
        final boolean res2 = process1.getDim().getDroit().getAbscisse() <= process2.getDim().getDroit().getAbscisse() ? true
            : false;

            if (res1 && res2) {
              result = true;
            }

            return result;
  }

  private static boolean contains(final List<DimStraightProcess> list, final DimensionStraight2DDesign dim) {
    for (int i = 0; i < list.size(); i++) {
      final DimStraightProcess obj = list.get(i);
      if (obj.getDim().equals(dim)) {
        return true;
      }
    }
    return false;
  }

  private static double distValid(final boolean cond, final double a, final double b) {
    double result = a;
    if (cond) {
      result = b;
    }
    return result;
  }

  


  /**
   * Requires hautRangeCenter to hold at least one entry. If both first entries are negative,
   * process2 must be at or above process1 (-3 vs -1 is true). If both are non-negative, process2
   * must be at or below (5 vs 2 is true). Opposite signs never interfere.
   */
  private static boolean inter(final DimStraightProcess process1, final DimStraightProcess process2) {
    boolean result = false;
    int val1 = process1.getSol().hautRangeCenter[0];
    int val2 = process2.getSol().hautRangeCenter[0];
    if (val1 < 0 && val2 < 0) {
      if (val2 >= val1) {
        result = true;
      }
    } else if (val1 >= 0 && val2 >= 0) {
      if (val2 <= val1) {
        result = true;
      }
    }

    return result;
  }
  /**
   * Interference needs inter to hold. It also needs one of these: a leg gap between 0 and the sum
   * of both longTete values inclusive, or process1 lying below process2.
   */
  private static boolean interferer(final DimStraightProcess process1, final DimStraightProcess process2) {
    final double sec1 = distanceLegLeft(process1, process2);
    final boolean res1 = sec1 >= 0 && sec1 <= process2.getDim().longTete() +process1.getDim().longTete()? true : false;
    final double sec2 = distanceLegRight(process1, process2);
    final boolean res2 = sec2 >= 0 && sec2 <= process2.getDim().longTete()+ process1.getDim().longTete() ? true : false;
    final boolean res3 = below(process1, process2);
    return inter(process1, process2) && (res1 || res2 || res3);
  }

  /**
   * True as soon as any pair across the two heaps interferes in this direction. False if either
   * heap is empty.
   */
  private static boolean interferer(final List<DimStraightProcess> process1, final List<DimStraightProcess> process2) {
    boolean result = false;
    for (int i = 0; i < process1.size(); i++) {
      final DimStraightProcess obj1 = process1.get(i);
      for (int j = 0; j < process2.size(); j++) {
        final DimStraightProcess obj2 = process2.get(j);
          if (interferer(obj1, obj2)) {
            return true;
          }
      }
    }
    return result;
  }
  
}
