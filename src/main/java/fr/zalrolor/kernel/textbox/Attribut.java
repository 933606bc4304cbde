package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;

import java.awt.Font;

//CHECKSTYLE:OFF
/**
 * To store attribut car.
 *
 */
public class Attribut implements Cloneable
{
  /**
   * Bold or not.
   *
   * @see #isBold()
   */
  private boolean bold;
  /**
   * Italic or not.
   *
   * @see #isItalic()
   */
  private boolean italic;
  /**
   * Underline or not.
   *
   * @see #isUnderline().
   */
  private boolean underline;
  /**
   * Derived from the other fields and set only by updateFont. It stays null until updateFont runs,
   * and equals and hashCode ignore it.
   */
  private Font font;
  private String fontName;
  private double size;

  /**
   * Constructor.
   */
  public Attribut()
  {
    // The font stays null after construction. Call updateFont before using getFont.
    this.setFontName("Arial");
    this.setSize(5.0);
    this.setBold(false);
    this.setItalic(false);
    this.setUnderline(false);
  }

  @Override
  public boolean equals(final Object pObject)
  {
    boolean equals = true;
    if (pObject != this)
    {
      equals = false;
      if (pObject instanceof Attribut)
      {
        final Attribut attribut = (Attribut) pObject;
        // Equality covers name, size and the three flags. The cached Font is left out, so two
        // attributes that differ only in font are equal.
        equals = this.getFontName().equals(attribut.getFontName()) && Double.compare(this.getSize(), attribut.getSize()) == 0
                && this.isBold() == attribut.isBold() && this.isItalic() == attribut.isItalic()
                && this.isUnderline() == attribut.isUnderline();
      }
    }
    return equals;
  }

  /**
   * @return the fontName
   */
  public String getFontName()
  {
    return this.fontName;
  }

  /**
   * @return the size
   */
  public double getSize()
  {
    return this.size;
  }

  @Override
  public int hashCode()
  {
    // The cached font is excluded here as in equals, which keeps the two consistent. Example:
    // "Arial", size 5.0, bold and underline gives the name hash + 50 + 1 + 4.
    int hash = this.fontName.hashCode() + (int) (this.size * 10);
    if (this.bold)
    {
      hash += 1;
    }
    if (this.italic)
    {
      hash += 2;
    }
    if (this.underline)
    {
      hash += 4;
    }
    return hash;
  }

  /**
   * @return the bold
   */
  public boolean isBold()
  {
    return this.bold;
  }

  /**
   * @return the italic
   */
  public boolean isItalic()
  {
    return this.italic;
  }

  /**
   * @return the underline
   */
  public boolean isUnderline()
  {
    return this.underline;
  }

  /**
   * To set the font name.
   *
   * @param pFontName
   *          the font name.
   */
  public void setFontName(final String pFontName)
  {
    this.fontName = pFontName;
  }

  /**
   * To set the font size.
   *
   * @param pSize
   *          the size of the font.
   */
  public void setFontSize(final double pSize)
  {
    this.setSize(pSize);
  }

  /**
   * To set the font size.
   *
   * @param pSize
   *          the font size to set
   */
  public void setSize(final double pSize)
  {
    this.size = pSize;
  }

  @Override
  @Nullable
  protected Attribut clone() throws CloneNotSupportedException
  {
    final Attribut attribut = (Attribut) super.clone();
    // The clone shares the same Font instance with the original.
    attribut.font = this.font;
    return attribut;
  }

  /**
   * @return the font
   */
  Font getFont()
  {
    return this.font;
  }

  /**
   * To set if the character is bold.
   *
   * @param pBold
   *          the bold flag to set.
   */
  void setBold(final boolean pBold)
  {
    this.bold = pBold;
  }

  /**
   * To set if the character is italic.
   *
   * @param pItalic
   *          the italic flag to set.
   */
  void setItalic(final boolean pItalic)
  {
    this.italic = pItalic;
  }

  /**
   * To set the type bold.
   *
   * @param pBold
   *          the font bool.
   */
  void setTypeBold(final boolean pBold)
  {
    this.setBold(pBold);
  }

  /**
   * To set the type italic.
   *
   * @param pItalic
   *          the flag italic to set.
   */
  void setTypeItalic(final boolean pItalic)
  {
    this.setItalic(pItalic);
  }

  /**
   * To update font.
   *
   * @param pDocVisuInfo the visualization information.
   */
  void updateFont(final DocVisuInfo pDocVisuInfo)
  {
    // Only bold and italic are AWT font styles. Underline is not part of the Font.
    int style = 0;
    if (this.isBold())
    {
      style = style | Font.BOLD;
    }
    if (this.isItalic())
    {
      style = style | Font.ITALIC;
    }
    // DocVisuInfo converts the size to the integer point size that Font needs, so this must be
    // re-run whenever measurements are needed again.
    final int fontSizePoint = pDocVisuInfo.getPoints(0, this.getSize());
    this.setFont(new Font(this.getFontName(), style, fontSizePoint));
  }

  /**
   * @param pFont
   *          the font to set
   */
  private void setFont(final Font pFont)
  {
    this.font = pFont;
  }

  /**
   * Set the underline.
   *
   * @param pUnderline
   *          the underline to set.
   */
  private void setUnderline(final boolean pUnderline)
  {
    this.underline = pUnderline;
  }
}
