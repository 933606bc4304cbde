package fr.zalrolor.kernel.dimension.tree;

import fr.zalrolor.kernel.dimension.DimensionStraight2DDesign;
import fr.zalrolor.kernel.dimension.Solutions;
import fr.zalrolor.kernel.dimension.Variables;
import fr.zalrolor.point.Point2D;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the central object for a tree process which contains all the data, links and neighbours
 */
public class DimStraightProcess {
  
  //- MEMBER  ------------------------------------------------------------------------------------------------
  
  /**
   * The dimension associated with the current process
   */
  private DimensionStraight2DDesign dim;
  
  /**
   * The right neighbours
   */
  private final List<DimStraightProcess> voisinDroit;
  
  /**
   * The left neighbours
   */
  private final List<DimStraightProcess> voisinGauche;
  
  /**
   * Boolean which indicates whether the current process has a left neighbour
   */
  private boolean hasVoisinLeft;
  
  /**
   * Boolean which indicates whether the current process has a right neighbour
   */
  private boolean hasVoisinRight;
  
  /**
   * The name to print for this object
   */
  private final String name;
  
  /**
   * The solution define according to the current process
   */
  private final Solutions sol;
  /**
   * The variables associated with the current process
   */
  private final Variables var;
  
  /**
   * The distance between the left leg and the bound of the dimension line
   */
  private final double distanceLegLeft;
  
  //- CONSTRUCTOR ------------------------------------------------------------------------------------------------
  
  
  /**
   * @param dim the DimensionStraight2DDesign associated to this process 
   */
  public DimStraightProcess(final DimensionStraight2DDesign dim) {
    // A new process starts with both neighbour flags true and empty neighbour lists; the flags are
    // not derived from the lists.
    this.dim = dim;
    this.voisinDroit = new ArrayList<>();
    this.voisinGauche = new ArrayList<>();
    this.hasVoisinLeft = true;
    this.hasVoisinRight = true;
    this.name= "";
    this.sol = new Solutions();
    this.var = new Variables();
    // The field is final, so getDistanceLegLeft always returns -1.
    this.distanceLegLeft = -1;
  }
  
  //- PUBLIC ------------------------------------------------------------------------------------------------
  
  
  /**
   * Method getter
   * @return dim field
   */
  public DimensionStraight2DDesign getDim() {
    return dim;
  }
  
  /**
   * Method getter
   * @return distanceLegLeft field
   */
  public double getDistanceLegLeft() {
    return this.distanceLegLeft;
  }
  
  /**
   * Method getter
   * @return name field
   */
  public String getName() {
    return name;
  }

  
  /**
   * Method getter
   * @return sol field
   */
  public Solutions getSol() {
    return sol;
  }
  /**
   * Method getter
   * @return var field
   */
  public Variables getVar() {
    return var;
  }
  
  /**
   * Getter method
   *@return voisinDroit field
   */
  public List<DimStraightProcess> getVoisinDroit() {
    // Returns the internal list itself, so changes made through it are seen by this process and by
    // voisinageMax.
    return this.voisinDroit;
  }
  
  /**
   * Getter method
   *@return voisinGauche field
   */
  public List<DimStraightProcess> getVoisinGauche() {
    return this.voisinGauche;
  }
  
  /**
   * Getter method
   *@return hasVoisinLeft field
   */
  public boolean isHasVoisinLeft() {
    return hasVoisinLeft;
  }
  
  /**
   * Getter method
   *@return hasVoisinRight field
   */
  public boolean isHasVoisinRight() {
    return hasVoisinRight;
  }
  
  
  /**
   * To rotate the current dimension of a given angle according to a point
   * @param point:the ponit in which the border is rotated 
   * @param angle : double the value for the rotation
   * @return this process after rotation of its dimension
   */
  public DimStraightProcess rotate(final Point2D point, final double angle) {
    // Replaces dim with the rotated dimension and returns this process so calls can be chained.
    this.dim = this.dim.rotate(point, angle);
    return this;
  }
  
  /**
   *Setter method
   *@param dim field
   */
  public void setDim(final DimensionStraight2DDesign dim) {
    this.dim = dim;
  }
  
  /**
   * Setter method
   * @param hasVoisinLeft field
   */
  public void setHasVoisinLeft(final boolean hasVoisinLeft) {
    this.hasVoisinLeft = hasVoisinLeft;
  }
  
  /**
   * Setter method
   * @param hasVoisinRight field
   */
  public void setHasVoisinRight(final boolean hasVoisinRight) {
    this.hasVoisinRight = hasVoisinRight;
  }

  /**
   * Getter of the process value
   * @return the process value
   */
  @Override
  public String toString() {
    // Prints the dimension value text, not the name field.
    return this.getDim().getVal().getValueString();
  }

    /**
   * This static function finds the neighbour whose dimension has the greatest distance
   * @param list the list of all the neigbour for the current process
   * @return the neighbour with the greatest distance, or null if the list is empty
   */
  public static DimStraightProcess voisinageMax(final List<DimStraightProcess> list) {
    // Only a strictly larger distance replaces the current pick, so ties keep the first neighbour
    // found. Example: distances 4, 7, 7 return the first 7. Returns null for an empty list.
    DimStraightProcess result = null;
    for (int i = 0; i < list.size(); i++) {
      final DimStraightProcess process = list.get(i);
      if (result == null || result.dim.distance() < process.dim.distance()) {
        result = process;
      }
    }
    return result;
  }
  
  
}
