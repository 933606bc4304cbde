package fr.zalrolor.kernel.data;

import fr.zalrolor.point.Point2D;

import java.io.Serializable;

/**
 * a grid
 */
public final class GridView implements Serializable {
	/**
	 * the standard constructor
	 */
	public GridView() {
		super();
		// Defaults: resolution 1, grid inactive, magnet and display on.
		this.value = 1;
	}
	
	/**
	 * 
	 * @return the value for the grid
	 */
	public double getValue() {
		return this.value;
	}
	
	/**
	 * 
	 * @return true only if the grid is active
	 */
	public boolean isActive() {
		return this.active;
	}
	
	/**
	 * 
	 * @return true only if the grid is magnet (the grid deform the position of cursor)
	 */
	public boolean isMagnet() {
		return this.magnet;
	}
	
	/**
	 * 
	 * @return true only if the grid is visualization
	 */
	public boolean isVisualization() {
		return this.visu;
	}

	/**
	 * 
	 * @param active set the grid activation
	 */
	public void setActive(final boolean active) {
		this.active = active;
	}

	/**
	 * 
	 * @param magnet set the grid magnetization
	 */
	public void setMagnet(final boolean magnet) {
		this.magnet = magnet;
	}

	/**
	 * 
	 * @param value set the grid value
	 */
	public void setValue(final double value) {
		this.value = value;
	}

	/**
	 * 
	 * @param visu set the grid visualization
	 */
	public void setVisualization(final boolean visu) {
		this.visu = visu;
	}
	
	/**
	 * 
	 * @param pointCursor the calculated point
	 * @return the calculated position with the grid parameter, or the cursor position
	 */
	public Point2D treatGrid(final Point2D pointCursor) {
		Point2D result = pointCursor;
		// The same point instance is returned unless the grid is both active and magnetic.
		if (this.active && this.magnet) {
			final double xResult = treatGrid(pointCursor.getAbscisse());
			final double yResult = treatGrid(pointCursor.getOrdonnee());
			final Point2D p = new Point2D(xResult, yResult);
			result = p;
		}
		return result;
	}
	
	/**
	 * private method for calculating the grid
	 * @param value the calculated value
	 * @return the new value
	 */
	private double treatGrid (final double value) {
		// la valeur de retour
		double valeur = value;
		// si la grille existe pas on se casse
		if (! this.active || ! this.magnet) {
			return value;
		}
		// la grille a pour valeur
		final double valueGrid = this.value;

		// Rounds to the nearest multiple of the grid value, halves upward: 7.4 with grid 5 gives
		// floor(1.98) * 5 = 5, 2.5 with grid 1 gives 3, -2.5 gives -2. A grid value of 0 gives
		// NaN.
		final double xHistorikCalc = Math.floor(value/valueGrid+0.5)*valueGrid;
		valeur = xHistorikCalc;
		
		return valeur;
	}
	
	public static final int GRID_LIMIT_SIZE = 10;
	private static final long serialVersionUID = 915926268361721891L;
	
	/**
	 * active the grid if true
	 */
	private boolean active = false;
	
	/**
	 * magnetic the grid if true
	 */
	private boolean magnet = true;
	
	/**
	 * the grid resolution
	 */
	private double value;
	
	/**
	 * display the grid if true
	 */
	private boolean visu = true;	
}
