package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * The car.
 *
 */
class Charac implements Cloneable
{
  /**
   * The car we want displeay.
   */
  private char car;
  /**
   * The characteristic of the car.
   */
  private Attribut atts;
  /**
   * The witdh in pixel.
   */
  private int witdh;
  /**
   * The ascent in pixel.
   */
  private int ascent;
  /**
   * The descent in pixel.
   */
  private int descent;
  /**
   * The witdh in millimeter.
   */
  private double dWitdh;
  /**
   * The ascent in millimeter.
   */
  private double dAscent;
  /**
   * The descent in millimeter.
   */
  private double dDescent;

  /**
   * Constructor.
   *
   * @param pCar the car.
   * @param pAtts the car charcteristic.
   */
  Charac(final char pCar, final Attribut pAtts)
  {
    // Width, ascent, descent and their millimeter forms stay 0 until update is called.
    this.setCar(pCar);
    // @ tbe update.
    this.setWitdh(0);
    this.setAtts(pAtts);
  }

  @Override
  public boolean equals(final Object pObject)
  {
    boolean equals = true;
    if (this != pObject)
    {
      equals = false;
      if (pObject instanceof Charac)
      {
        final Charac charac = (Charac) pObject;
        equals = equals && (this.car == charac.car); // TODO : analyze this.
      }
    }
    return equals;
  }

  /**
   * @return the ascent
   */
  public int getAscent()
  {
    return this.ascent;
  }

  /**
   * @return the atts
   */
  public Attribut getAtts()
  {
    return this.atts;
  }

  /**
   * @return the car
   */
  public char getCar()
  {
    return this.car;
  }

  /**
   * @return the dAscent
   */
  public double getdAscent()
  {
    return this.dAscent;
  }

  /**
   * @return the dDescent
   */
  public double getdDescent()
  {
    return this.dDescent;
  }

  /**
   * @return the descent
   */
  public int getDescent()
  {
    return this.descent;
  }

  /**
   * @return the dWitdh
   */
  public double getdWitdh()
  {
    return this.dWitdh;
  }

  /**
   * @return the witdh
   */
  public int getWitdh()
  {
    return this.witdh;
  }

  /**
   * Like equals, this uses only the character, not its attributes or metrics.
   */
  @Override
  public int hashCode()
  {
    return this.car;
  }

  /**
   * to update car information.
   *
   * @param pG2DDesign the graphic environnement to computation car characteristics.
   * @param pDocVisuInfo
   *          the document contains car.
   */
  public void update(final Graphics2D pG2DDesign, final DocVisuInfo pDocVisuInfo)
  {
    final Attribut att = this.getAtts();
    // The font must be rebuilt before getFontMetrics, since getFont is null until the first
    // updateFont call.
    att.updateFont(pDocVisuInfo);
    final FontMetrics fontMetrics = pG2DDesign.getFontMetrics(att.getFont());
    final int stringWidth = fontMetrics.charWidth(this.getCar());
    // Ascent and descent belong to the font, not the glyph, so every character with the same
    // attributes gets the same values.
    final int ascent = fontMetrics.getAscent();
    final int descent = fontMetrics.getDescent();
    this.setWitdh(stringWidth);
    this.setAscent(ascent);
    this.setDescent(descent);
    // The same pixel metrics are converted with getMillimeters, so each pair of pixel and
    // millimeter fields stays in step.
    final double cmWidth = pDocVisuInfo.getMillimeters(0, stringWidth);
    final double cmAscent = pDocVisuInfo.getMillimeters(0, ascent);
    final double cmDescent = pDocVisuInfo.getMillimeters(0, descent);
    this.setdWitdh(cmWidth);
    this.setdAscent(cmAscent);
    this.setdDescent(cmDescent);
  }

  @Override
  @Nullable
  protected Charac clone() throws CloneNotSupportedException
  {
    final Charac charac = (Charac) super.clone();
    // The clone gets its own Attribut, so it no longer shares the instance from AttributPool.
    charac.atts = this.atts.clone();
    return charac;
  }

  /**
   * @param pAscent the ascent to set
   */
  private void setAscent(final int pAscent)
  {
    this.ascent = pAscent;
  }

  /**
   * @param pAtts the atts to set
   */
  private void setAtts(final Attribut pAtts)
  {
    this.atts = pAtts;
  }

  /**
   * @param pCar the car to set
   */
  private void setCar(final char pCar)
  {
    this.car = pCar;
  }

  /**
   * @param pDAscent the dAscent to set
   */
  private void setdAscent(final double pDAscent)
  {
    this.dAscent = pDAscent;
  }

  /**
   * @param pDDescent the dDescent to set
   */
  private void setdDescent(final double pDDescent)
  {
    this.dDescent = pDDescent;
  }

  /**
   * @param pDescent the descent to set
   */
  private void setDescent(final int pDescent)
  {
    this.descent = pDescent;
  }

  /**
   * @param pDWitdh the dWitdh to set
   */
  private void setdWitdh(final double pDWitdh)
  {
    this.dWitdh = pDWitdh;
  }

  /**
   * @param pWitdh the witdh to set
   */
  private void setWitdh(final int pWitdh)
  {
    this.witdh = pWitdh;
  }
}
