package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.obj.RectangleClip2D;
import fr.zalrolor.point.Point2D;
import fr.zalrolor.rectangle.Rectangle2D;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p> Gère une zone de texte.</p>
 */
public class TextBox implements Cloneable 
{
    private final static int TOP = 0;
    private final static int CENTER = 1;
    private final static int BOTTOM = 2;
    // point en haut à gauche
    private double x;
    private double y;
    private final List<ColorPos> posToColor;
    private final List<ColorWord> wordToColor = new ArrayList<>();
    private Rectangle2D rec;
    private Attribut attDefault;
    private AttributPool attPool;	
    private final int align; // l'alignement par defaut
    private int paraDefaultAlign;
    private int nPosCursor;
    private double w; // largeur
    private double h; // hauteur
    private final double interPara; 	// hauteur entre les paragraphes	
    private final double marginTop; 	// marge en haut	
    private final double marginLeft; 	// marge en gauche	
    private final double marginBottom; 	// marge en bas	
    private final double marginRight; 	// marge en droite	
    private List<Integer> selection;	// positions dans le Texte des caractères sélectionnés	
    private List<Paragraph> paras; 	// contient les différents paragraphes 
    private final static double INTER_PARA = 2.0; // valeur pour les paragraphes

    /**
     * constructeur.
     * @param rec Rectangle2D
     */
    TextBox(final Rectangle2D rec) 
    {
	this.rec = rec;
	this.nPosCursor = 0;
	this.paraDefaultAlign = TOP;
	this.align = TOP;
	this.paras = new ArrayList<>();
	this.x = rec.getPointTopLeft().getAbscisse();
	this.y =  rec.getPointTopLeft().getOrdonnee();
	this.w = rec.getWidth();
	this.h = rec.getHeight();
	this.marginTop = 0.0;
	this.marginLeft = 0.0;
	this.marginBottom = 0.0;
	this.marginRight = 0.0;
	this.interPara = INTER_PARA;
	this.selection = new ArrayList<>();
	this.attPool = new AttributPool();
	this.attDefault = new Attribut();
	this.posToColor = new ArrayList<>();
    } // TextBox()
    
    public void addWordColor(final int i, final int cursorPos, final Color col, 
    							final List<String> mess, final List<String> action)
    {
    	this.addPosColor(cursorPos, this.searchWord(cursorPos), col, mess, action);
    }

    public void addWordColor(final String word, final Color col, final List<String> mess, final List<String> action) 
    {
    	final ColorWord c = new ColorWord(col, word, mess, action);
    	if (wordToColor.contains(c) == false) 
    	{
    		wordToColor.add(c);
    	}
    }

    public void clearWordColor() 
    {
	this.wordToColor.clear();
    }

    /**
     * Clone cette instance.
     * @return TextBox
     */
    @Nullable
    @Override
    public TextBox clone() 
    {
	try 
	{
	    final TextBox clone = (TextBox) super.clone();
	    // Rectangle2D
	    clone.rec = this.rec.clone();
	    // Attribut
	    clone.attDefault = this.attDefault.clone();
	    // AttributPool
	    clone.attPool = this.attPool.clone();
	    // Paragraph
	    clone.paras = new ArrayList<>(this.paras.size());
	    for (final Paragraph para : this.paras) 
	    {
		final Paragraph paraClone = para.clone();
		clone.paras.add(paraClone);
	    }
	    // la selection
	    clone.selection = new ArrayList<>();
	    clone.selection.addAll(this.selection);
	    return clone;
	} 
	catch (final CloneNotSupportedException e) 
	{
        throw new NeverHappendException(e);
	}
    } // clone() 

    @Override
    public boolean equals(final Object object) 
    {
    boolean equals = this == object;
	if (equals == false && object instanceof TextBox) 
	{
	    final TextBox text = (TextBox) object;
	    // pas besoin de vérifier le reste
	    equals = this.paras.size() == text.paras.size();
	    int i = 0;
	    while (i < this.paras.size() && i < text.paras.size() && equals) 
	    {
		final Paragraph p1 = this.paras.get(i);
		final Paragraph p2 = text.paras.get(i);
		// paragraphes
		equals = p1.equals(p2);
		i++;
	    }
	} // instanceof[TextBox]
	return equals;
    } // equals
    
    /**
     * get align.
     * @return align
     */
    public int getAlign() {
	    return this.align;
    }	

    /**
     * get attDefault.
     * @return Attribut
     */
    public Attribut getAttDefault() {
	    return this.attDefault;
    }

    /**
     * get paraDefaultAlign.
     * @return int
     */
    public int getParaDefaultAlign() 
    {
	return this.paraDefaultAlign;
    } 

    /**
     * Chaine de caractères.
     * @return String
     */
    @Nullable
    public String getString() 
    {
	final StringBuilder sb = new StringBuilder();
	for (final Paragraph para : this.paras) 
	{
	    sb.append(para.getString());
	}
	return sb.toString();
    }

    public List<ColorWord> getWordToColor() 
    {
	return this.wordToColor;
    }
    
    @Override
    public int hashCode() 
    {
	final int i = 0;
	int hash = i;
	final int hash2 = i;
	int hash3 = i;
	for (final Paragraph para : this.paras) 
	{
	    hash3 += para.hashCode();
	    hash3 += para.getStyle();
	    hash3 += para.getAttDefault().hashCode();
	}
	hash = i + hash2 + hash3 + this.nPosCursor;
	return hash;
    } // hashCode()   

    public void moveCursorEnd() 
    {
	final double x = this.x + this.w - this.marginRight;
	final Point2D p = this.getCursorPos(null, null, this.nPosCursor);
	this.nPosCursor = this.getCursorPos(new Point2D(x, p.getOrdonnee()));
    }
    
    /**
     * remplace les caracteres par un texte (e.g RJ par RJ45).
     * @param par String
     * @param texte String
     */
    public void replace(final String par, final String texte) 
    {
	for (final Paragraph p : this.paras) 
	{
	    p.replace(par, texte);
	}
    }

    /**
     * set fontName.
     * @param fontName String
     */
    public void setDefaultFont(final String fontName) 
    {
	this.attDefault.setFontName(fontName);
    }

    /**
     * set fontSize.
     * @param fontSize double
     */
    public void setDefaultFontSize(final double fontSize) 
    {
	this.attDefault.setFontSize(fontSize);
    }

    /**
     * type du caractère en gras.
     * @param bold boolean
     */
    public void setDefaultTypeBold(final boolean bold) 
    {
	this.attDefault.setTypeBold(bold);
    }

    /**
     * type du caractère italique.
     * @param italic boolean
     */
    public void setDefaultTypeItalic(final boolean italic) 
    {
	this.attDefault.setTypeItalic(italic);
    }

    /**
     * set paraDefaultAlign.
     * @param paraDefaultAlign int
     */
    public void setParaDefaultAlign(final int paraDefaultAlign) 
    {
	this.paraDefaultAlign = paraDefaultAlign;
    } 

    /**
     * Fixe l'alignement du texte.
     * @param style int
     */
    public void setParagraphAlign(final int style) 
    {
	this.setParaDefaultAlign(style);
	for (final Paragraph para : this.paras) 
	{
	    para.setAlign(style);
	}
    }

    /**
     * set setParagraphBold.
     * @param gras boolean
     */
    public void setParagraphBold(final boolean gras) 
    {
	for (final Paragraph para : this.paras) 
	{
	    para.getAttDefault().setBold(gras);
	    para.setCaracBold(gras);
	}
    }

    /**
     * set setParagraphFont.
     * @param police String
     */
    public void setParagraphFont(final String police) 
    {
	for (final Paragraph para : this.paras) 
	{
	    para.getAttDefault().setFontName(police);
	    para.setCaracFontName(police);
	}
    }

    /**
     * set fontSize.
     * @param font int
     */
    public void setParagraphFontSize(final int font) 
    {
	for (final Paragraph para : this.paras) 
	{
	    para.getAttDefault().setFontSize(font);
	    para.setCaracFontSize(font);
	}
    }

    /**
     * set paragraph Italic.
     * @param italic boolean
     */
    public void setParagraphItalic(final boolean italic) 
    {
	for (final Paragraph para : this.paras) 
	{
	    para.getAttDefault().setItalic(italic);
	    para.setCaracItalic(italic);
	}
    }

    /**
     * Chaine de caractères.
     * @param texte String
     */
    public void setString(final String texte) 
    {
	this.paras.clear();
	final int size = texte.length();
	final List<Charac> paraTexte = new ArrayList<>(size);
	// on converti en liste
	for (int i = 0; i < size; i++) 
	{
	    final char c = texte.charAt(i);
	    // on lui donne les attributs du texte
	    final Charac car = new Charac(c, this.attDefault);
	    paraTexte.add(car);						
	}
	// on construit le paragraph
	final Paragraph para = new Paragraph(paraTexte, this.align, this.attDefault);
	this.paras.add(para);
    } // setString()
	
    /**
     * ajoute un caractère à la position du pointeur.
     * @param car char
     * @return RectangleClip2D
     */
    RectangleClip2D addChar(final char car) 
    {
	try 
	{
	    this.addOneChar(car, this.nPosCursor);
	    this.nPosCursor++;
	    final RectangleClip2D rec = new RectangleClip2D(this.x, this.y, this.w, this.h);
	    return rec;
	} 
	catch (final NullRectangle2DException ex) 
	{
	    throw new NeverHappendException(ex);
	}
    }

    /**
     * crée un nouveau paragraphe.
     */
    void addParagraph() 
    {
	final Paragraph p = new Paragraph(this.attPool, this.attDefault, "", 
		                this.paraDefaultAlign, this.w - this.marginLeft - this.marginRight);
	this.paras.add(p);
    }

    /**
     * nettoie les caractères sélectionnés.
     * @return RectangleClip2D
     */
    RectangleClip2D clearSelection() 
    {
	boolean first = true;
	RectangleClip2D rec = null;
	// on calcule le rectangle englobant
	for (final Integer nPos : this.selection) 
	{
	    final RectangleClip2D rec2 = this.getClipping(nPos);
	    if (first) 
	    {
		first = false;
		rec = rec2;
	    } 
	    else 
	    {
		rec = rec.getUnion(rec2);
	    }
	}
	// on nettoie la sélection 
	this.selection.clear();
	return rec;
    } // clearSelection()
	
    /**
     * Dessine le texte dans l'objet graphique.
     * @param g2d Graphics2D
     * @param defaultAttributs int
     * @param info DocVisuInfo
     * @param afficheCurseur boolean
     * @param b boolean
     */
    void draw(final Graphics2D g2d, final int defaultAttributs, 
              final DocVisuInfo info, 
              final boolean afficheCurseur, final boolean b) 
    {	
	// x, y de dessin
	double x2 = this.x;
	double y2 = this.y;
	// espace disponible en y
	final double dispoY = this.h - this.marginTop - this.marginBottom;
	// recherche la ligne
	final int nLigne = this.getLineIndex(this.nPosCursor);
	// on met à jour le texte avec les bonnes
	// informations graphiques
	this.updateText(g2d, info);

	// on trace la sélection
	this.drawSelection(g2d, info);
	// bordure autour du text box
	if (b)
	{
	    final Color defaultColor = g2d.getColor();
	    final Stroke defaultStroke = g2d.getStroke();	
	    if (afficheCurseur) 
	    {
		g2d.setColor(Color.BLUE);
	    } 
	    else 
	    {
		g2d.setColor(Color.LIGHT_GRAY);
	    }
	    final Stroke bs = new BasicStroke(1f);
	    g2d.setStroke(bs);
	    final Rectangle rec = info.getRectangle(defaultAttributs, this.rec.getClipping());
	    g2d.drawRect(rec.x, rec.y, rec.width, rec.height);
	    g2d.setColor(defaultColor);
	    g2d.setStroke(defaultStroke);
	}
	// Aligne le texte verticalement
	// alignement par defaut
	if (this.align == TOP) 
	{
	    // on tient compte de la marge de gauche
	    x2 += this.marginLeft;
	    // on tient compte de la marge du haut 
	    // et sens de previous en bas				
	    y2 -= this.marginTop;
	} 
	// alignement centré
	else if (this.align == CENTER) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    // on tient compte de la marge
	    x2 += this.marginLeft;
	    // on tient compte de la marge du haut et sens de previous en bas				
	    y2 -= this.marginTop;
	    // on centre le texte verticalement
	    if (dy < dispoY) 
	    {
		// sens de previous en bas
		y2 -= (dispoY - dy) / 2;
	    }
	} 
	// alignement en bas
	else if (this.align == BOTTOM) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    // on tient compte de la marge de gauche
	    x2 += this.marginLeft;
	    // on tient compte de la marge du haut
	    y2 -= this.marginTop; 
	    // sens de previous en bas
	    if (dy < dispoY) 
	    {
		y2 -= (dispoY - dy);
	    }
	} // end : bottom
	// on dessine les caractères ligne par ligne
	for (final Paragraph para : this.paras) // les paragraphes
	{
	    // dessine le paragraphe
	    para.draw(g2d, info, x2, y2);	
	    // hauteur du paragraphe 
	    final double dy = para.getHeight();
	    // on descend la position du curseur de la hauteur du paragraphe
	    // sens de previous en bas
	    y2 = y2 - dy - this.interPara; // et on ajoute la hauteur entre les lignes
	    // plus de place en bas du bord, on arrete de dessiner
	    if (y2  < this.y - this.h) 
	    {
		break;
	    }
	}
	// nouvelle position
	final int diff = this.getLineIndex(this.nPosCursor) - nLigne;
	this.nPosCursor += diff;	
	this.drawWordColor(g2d, info);
	// le curseur
	if (afficheCurseur) 
	{
	    this.drawCursor(g2d, info);
	} // afficheCurseur
    } // draw()
    
    /**
     * trouve les coordonnées d'un caractère en particulier.
     * Les coordonnées sont celle du caractère dans la TextBox
     * @param g2d Graphics2D
     * @param info DocVisuInfo
     * @param nPosCurseur int
     * @return Point2D
     */
    @Nullable
    Point2D getCursorPos(final Graphics2D g2d, final DocVisuInfo info, final int nPosCurseur) 
    {
	// x, y de dessin
	double x2 = this.x;
	double y2 = this.y;
	// espace disponible en y
	final double dispoY = this.h - this.marginTop - this.marginBottom;
	// alignement par defaut
	if (this.align == TOP) 
	{
	    x2 += this.marginLeft; // on tient compte de la marge
	    // on tient compte de la marge du haut et sens de previous en bas
	    y2 -= this.marginTop; 			
	} 
	// alignement centré
	else if (this.align == CENTER) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    x2 += this.marginLeft; // on tient compte de la marge de gauche
	    // on tient compte de la marge du haut
	    y2 -= this.marginTop; 
	    // on centre le texte verticalement
	    if (dy < dispoY) 
	    {
		// sens de previous en bas
		y2 -= (dispoY - dy) / 2;
	    }
	} 
	// alignement en bas
	else if (this.align == BOTTOM) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    x2 += this.marginLeft; // on tient compte de la marge de gauche
	    // on tient compte de la marge du haut
	    y2 -= this.marginTop; 
	    // sens de previous en bas
	    if (dy < dispoY) 
	    {
		y2 -= (dispoY - dy);
	    }
	} // end : bottom
	// les coordonnées du curseur
	int cpt = 0;
	// on parcourt les paragraphes
	for (final Paragraph para : this.paras) // les paragraphes
	{
	    // pas besoin de l'avoir en c + L
	    final int nbrC = para.getNbrChar();
	    final int nbrL = para.getNbrLines();
	    // le curseur est dans le paragraphe
	    if (nPosCurseur < cpt + nbrC + nbrL) 
	    {
		// on calcul le point de dessin du curseur
		final Point2D p = para.getCursorPos(g2d, info, nPosCurseur - cpt);
		x2 += p.getAbscisse();
		y2 -= p.getOrdonnee();
		break;
	    }
	    // on incrémente le compteur de cacractères
	    cpt += nbrC + nbrL;
	    // hauteur du paragraphe 
	    final double dy = para.getHeight();
	    // on descend la position du curseur de la hauteur du paragraphe
	    // sens de previous en bas
	    y2 = y2 - dy - this.interPara; 			// et on ajoute la hauteur entre les lignes
	} // for i
	return new Point2D(x2, y2);
    } // getCursorPos()
    
    /**
     * trouve les coordonnées du clic.
     * @param p2d Point2D
     * @return int
     */
    int getCursorPos(final Point2D p2d) 
    {
	// x, y de dessin
	double x2 = this.x;
	double y2 = this.y;
	// espace disponible en y
	final double dispoY =this. h - this.marginTop - this.marginBottom;
	// alignement par defaut
	if (this.align == TOP) 
	{
	    x2 += this.marginLeft; // on tient compte de la marge
	    // on tient compte de la marge du haut et sens de previous en bas
	    y2 -= this.marginTop; 					
	} 
	// alignement centré
	else if (this.align == CENTER) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    x2 += this.marginLeft; // on tient compte de la marge de gauche
	    // on tient compte de la marge du haut
	    y2 -= this.marginTop; 
	    // on centre le texte verticalement
	    if (dy < dispoY) 
	    {
		// sens de previous en bas
		y2 -= (dispoY - dy) / 2;
	    }
	} 
	// alignement en bas
	else if (this.align == BOTTOM) 
	{
	    // hauteur du texte
	    final double dy = this.getTextHeight();
	    // on tient compte de la marge de gauche
	    x2 += this.marginLeft; 
	    // on tient compte de la marge du haut
	    // sens de previous en bas
	    y2 -= this.marginTop; 
	    // sens de previous en bas
	    if (dy < dispoY) 
	    {
		y2 = y2 - dispoY + dy;
	    }
	} // end : bottom
	int nCpt = 0;
	// les coordonnées du curseur
	int nPoint = 0;
	// on parcourt les paragraphes
	for (final Paragraph para : this.paras) // les paragraphes
	{
	    // hauteur du paragraphe 
	    final double dy = para.getHeight();
	    // on détermine si le paragraphe contient le point p2d
	    if (p2d.getOrdonnee() <= y2 && p2d.getOrdonnee() >= y2 - dy) 
	    {
		// on calcul le décallage du point à l'intérieur du paragraphe
		nPoint = para.getCursorPos(p2d.getAbscisse() - x2, p2d.getOrdonnee() - y2);
		// on rajoute le numéro du caractère trouvé au compteur
		nPoint += nCpt;
		break;
	    } 
	    if (p2d.getOrdonnee() < y2) 
	    {
		// sens de previous en bas
		// on descend la position du curseur de la hauteur du paragraphe
		// et on ajoute la hauteur entre les lignes
		y2 = y2 - dy - this.interPara; 			
		nCpt += para.getNbrChar() + para.getNbrLines();
	    } 
	    else // on n'a pas inclue dans un paragraphe
	    {
		break;
	    }
	} // for i
	return nPoint;
    } // getCursorPos()

    @Nullable
    List<Charac> getText() 
    {
	final List<Charac> text = new ArrayList<>();
	for (final Paragraph para : this.paras) 
	{
	    text.addAll(para.getPara());
	}
	return text;
    }
    
    @Nullable
    List<Charac> getWordBetween(final int s, final int e) 
    {
	final List<Charac> word = new ArrayList<>(e - s);
	for (int i = s; i < e; i++) 
	{
	    word.add(this.getCharAt(i));
	}
	return word;
    }
    
    /**
     * backspace gère les effacements arrière.
     * @return RectangleClip2D
     */
    RectangleClip2D keyBack() 
    {
	// le rectangle contenant les caractères
	RectangleClip2D rec = null;	
	try 
	{
	    if (this.nPosCursor > 0) 
	    {
		final int avantLigNumero = this.getLineIndex(this.nPosCursor);
		// on supprime le caractère précédent
		this.deleteChar(this.nPosCursor - 1);
		// position du curseur dans la nouvelle ligne
		final int apresLigne = this.getLineIndex(this.nPosCursor - 1);
		// nouvelle position du curseur
		this.nPosCursor += apresLigne - avantLigNumero - 1;
		// on dessine les rectangles englobant
		rec = new RectangleClip2D(this.x, this.y, this.w, this.h);
	    }
	    return rec;
	} 
	catch (final NullRectangle2DException ex) 
	{
	    throw new NeverHappendException(ex);
	}
    } // keyBack()
	
    /**
     * Gère l'appui de la touche entrée.
     * @return RectangleClip2D
     */
    RectangleClip2D keyEnter() 
    {
	try
	{
		// on effectue un retour chariot à une position donnée
		Paragraph pC = null;
		int cptLigne = 0;
		int position = 0;
		int nb = 0;
		for (final Paragraph paraCourant : this.paras) // les paragraphes
		{
			cptLigne++;
			// pas besoin de l'avoir en c + L
			// pas besoin de L
			final int nbrC = paraCourant.getNbrChar() + paraCourant.getNbrLines() - 1;
			if (this.nPosCursor > nb + nbrC) // pas encore trouvé
			{
				nb += nbrC + 1;
			}
			else // on l'a trouvé on coupe en deux
			{
				// le curseur compte un de plus par ligne : l'indice du caractère
				position = this.nPosCursor - nb - paraCourant.getLineIndex(this.nPosCursor - nb) + 1;
				// d'où la correction au cas où il est pile à la fin
				if (position == -1) 
				{
					position = 0;
				}
				// on remonte le paragraph
				final List<Charac> par = paraCourant.getCharAtEnd(position);
				// pas besoin de L
				// on crée un nouveau paragraphe
				final List<Charac> v = par;
				final Paragraph pCProvi = this.paras.get(cptLigne - 1);
				final int style = pCProvi.getStyle();
				final Attribut atts = pCProvi.getAttDefault();
				pC = new Paragraph(v, style, atts);
				break;
			} // on l'a pas encore trouvé
		} // end : for i
		if (pC != null) 
		{
			this.paras.get(cptLigne - 1).remove(position);
			this.paras.add(cptLigne, pC);
			// le curseur au début du nouveau paragraphe
			this.nPosCursor = nb + position + this.paras.get(cptLigne - 1).getNbrLines();
		}
		// on dessine les rectangles englobant
		final RectangleClip2D rec = 
			new RectangleClip2D(this.x, this.y, this.w, this.h);
		return rec;
	}
    catch (final NullRectangle2DException ex) 
	{
		throw new NeverHappendException(ex);
	}
	
    } // keyEnter()
    
    /**
     * handle the del key.
     * @return RectangleClip2D
     */
    RectangleClip2D keySupp() 
    {
	// le rectangle englobant
	RectangleClip2D rec = null;	// le rectangle contenant les caractères
	try 
	{
		if (this.selection.isEmpty() == false) 
		{
			final List<Integer> positions = new ArrayList<>(this.selection);
			positions.sort(Collections.reverseOrder());
			for (final Integer nPos : positions) // pos des caractères à supprimer
			{
				this.deleteChar(nPos);
			}
			this.nPosCursor -= this.selection.size();
			// on dessine les rectangles englobant
			rec = new RectangleClip2D(this.x, this.y, this.w, this.h);
		} 
		else if (this.nPosCursor == this.getParaSize(this.nPosCursor)) 
		{
			// on fusionne avec le paragraphe suivant
			this.fusionWithParaAfter(this.nPosCursor);
			// on dessine les rectangles englobant
			rec = new RectangleClip2D(this.x, this.y, this.w, this.h);
		} 
		else if (this.nPosCursor <= this.getNbrChar() + this.getNbrLines() - 1) 
		{
			this.deleteChar(this.nPosCursor);
			// on dessine les rectangles englobant
			rec = new RectangleClip2D(this.x, this.y, this.w, this.h);
		}
	    return rec;
	}	   
    catch (final NullRectangle2DException ex) 
	{
		throw new NeverHappendException(ex);
	}

    } // keySupp()
	
    /**
     * handle the "bas" key.
     */
    void moveCursorBottom() 
    {
	// on utilise la position du curseur
	final Point2D p = this.getCursorPos(null, null, this.nPosCursor);
	// ligne ou est le curseur
	final int nLigne = this.getLineIndex(this.nPosCursor);
	if (nLigne < this.getNbrLines()) 
	{
	    final List<Charac> l = this.getLineAt(nLigne + 1);	
	    // hauteur de la ligne
	    final double lineHeight = getLineHeight(l);
	    // retire la hauteur de la ligne au y
	    this.nPosCursor = this.getCursorPos(new Point2D(p.getAbscisse(), p.getOrdonnee() - lineHeight));
	}
    }

    void moveCursorLeft() 
    {
	this.nPosCursor--;
	// on ne descend pas sous le début du texte
	if (this.nPosCursor < 0) 
	{
	    this.nPosCursor = 0;
	}
    } // moveCursorLeft()
	
    void moveCursorRight() 
    {
	this.nPosCursor++;
	// par rapport aux retours à la ligne
	final int nbrC = this.getNbrChar() + this.getNbrLines() - 1;
	if (this.nPosCursor >= nbrC) 
	{
	    this.nPosCursor = nbrC;
	}
    } // moveCursorRight()
    
    /**
     * handle the home key.
     */
    void moveCursorStart() 
    {
	// on se trouve juste au bord gauche du rectangle de dessin.
	final double x2 = this.x + this.marginLeft;
	// on utilise la position du curseur
	final Point2D p = this.getCursorPos(null, null,this.nPosCursor);
	this.nPosCursor = this.getCursorPos(new Point2D(x2, p.getOrdonnee()));
    }
    
    /**
     * deplace le curseur vers le top.
     */
    void moveCursorTop() 
    {
	// on utilise la position du curseur
	final Point2D p = this.getCursorPos(null, null, this.nPosCursor);
	// ligne ou est le curseur
	final int nLigne = this.getLineIndex(this.nPosCursor);
	if (nLigne > 1) 
	{
		// hauteur de la ligne
		final double lineHeight = getLineAscent(this.getLineAt(nLigne)) + 3;
		// ajoute la hauteur de la ligne au y
		this.nPosCursor = this.getCursorPos(new Point2D(p.getAbscisse(), 
				p.getOrdonnee() + lineHeight));
	}
    }
    
    /**
     * cherche un mot à la position courante du curseur.
     * @param nC int
     * @return String
     */
    @Nullable
    String searchWord(final int nC) 
    {
	// c'est un nouveau mot
	boolean nouveauMot = true;
	final StringBuilder motCherche = new StringBuilder();
	int j = 0;  // le n° du caractère entrain d'être inspecté
	for (final char car : this.getString().toCharArray()) 
	{
	    if (car == ' ' || j < nC) 
	    {
		if (nouveauMot == false) 
		{
		    // sortie de boucle immédiate
		    break;
		}
	    } 
	    else 
	    {
		motCherche.append(car);
		nouveauMot = false;
	    }
	    j++;
	} // end : for
	return motCherche.toString();
    } // searchWord()

    void setRectangle(final Rectangle2D rb2) 
    {
	this.rec = rb2;
	this.x = rb2.getPointTopLeft().getAbscisse();
	this.y = rb2.getPointTopLeft().getOrdonnee();
	this.w = rb2.getWidth();
	this.h = rb2.getHeight();
	for (final Paragraph para : this.paras) 
	{
	    para.setWidth(this.w - this.marginLeft - this.marginRight);
	}
    }    

    /**
     * ajoute un caractère à la position donnée en comptant les retours chariots.
     * @param car char
     * @param position int
     */
    private void addOneChar(final char car, final int position) 
    {
	int cpt0 = 0;
	// on parcourt les paragraphes
	for (final Paragraph para : this.paras) 
	{
	    // le nombre de caractères dans le paragraphe
	    final int nbrCh0 = para.getNbrChar();
	    final int nbrL0 = para.getNbrLines();
	    // est-ce le bon paragraphe ?
	    if (position < cpt0 + nbrCh0 + nbrL0) 
	    {
			// on ajoute dans ce paragraphe
			para.addChar(car, position - cpt0);
			break;
	    }
	    cpt0 += nbrCh0 + nbrL0;
	} // end : for i
    } // addOneChar

    private void addPosColor(final int cursorPos, final String word, 
    		final Color col, final List<String> mess, final List<String> action) 
    {
    	final ColorPos c = new ColorPos(col, cursorPos, word, mess, action);
    	if (this.posToColor.contains(c) == false) 
    	{
    		this.posToColor.add(c);
    	}   	
    }

    /**
     * supprime un caractère.
     * @param position int
     */
    private void deleteChar(final int position) 
    {
	int cpt = 0;
	// on gère le retour à la ligne
	for (final Paragraph para : this.paras) // les paragraphes
	{
	    // c'est à ce paragraphe d'agir
	    final int nbrCh0 = para.getNbrChar();
	    final int nbrL0 = para.getNbrLines();
	    if (position < cpt + nbrCh0 + nbrL0 - 1) 
	    {
			// on supprime dans ce paragraphe
			para.deleteChar(position - cpt);
			break;
	    }
	    cpt += nbrCh0 + nbrL0;
	} // end : for i
    } // deleteChar()

	
    /**
     * dessine le curseur.
     * @param g2d Graphics2D
     * @param info DocVisuInfo
     */
    private void drawCursor(final Graphics2D g2d, final DocVisuInfo info) 
    {
	// trouve le point à afficher
	final Point p = info.getPoint(0, this.getCursorPos(g2d, info, this.nPosCursor));
	// champ de caractères sous le curseur
	final Charac c = this.getCharAt(this.nPosCursor);
	// le caractère précédent, aucun au début d'un paragraphe
	final Charac previous = this.nPosCursor > 0 ? this.getCharAt(this.nPosCursor - 1) : null;
	final BasicStroke bs = new BasicStroke(3.0f);
	// sauvegardons les infos graphiques standards
	final Stroke defaultStroke = g2d.getStroke();
	g2d.setStroke(bs);
	// le curseur n'est pas au début
	if (previous != null) 
	{
	    // dessine un trait à la position courante du curseur en 
	    // se basant sur le caractère précédent
	    Point point = p;
	    g2d.drawLine(point.x, point.y + previous.getDescent(), 
	    			point.x,  point.y - previous.getAscent());
	}
	else if (c != null) 
	{
	    // dessine un trait à la position courante du curseur en 
	    // se basant sur le caractère courant
	    final Point point = p;
	    g2d.drawLine(point.x, point.y + c.getDescent(), 
     					 point.x,  point.y - c.getAscent());
	} 
	else // caractère arbitraire "B"
	{
	    final Charac c1 = new Charac('B', this.attDefault);
	    c1.update(g2d, info);
	    // dessine un trait à la position courante du curseur en 
	    // se basant sur ce caractère
	    final Point point = p;
	    g2d.drawLine(point.x, point.y + c1.getDescent(), 
					 point.x,  point.y - c1.getAscent());
	}
	// on restitue les outils
	g2d.setStroke(defaultStroke);
    } // drawCursor()
    
    /**
     * dessine la sélection.
     * @param g2d Graphics2D
     * @param info DocVisuInfo
     */
    private void drawSelection(final Graphics2D g2d, final DocVisuInfo info) 
    {
	// couleur courante
	final Color colD = g2d.getColor();
	// gestion de la transparence du compositing
	final Composite compoD = g2d.getComposite();
	final Composite compo = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.25);
	// on ajoute cette modif à l'objet Graphics
	g2d.setComposite(compo);	
	if (this.selection.isEmpty() == false) 
	{
		// un path définit un chemin sur lequel il est possible de tracer ou de 
		// remplir des figures géométriques
		final Path2D.Double gp = new Path2D.Double();
		if (this.selection.size() == 1) 
		{
			// numéro du caractère sélectionné
			final int nC = this.selection.get(0);
			final Charac car = this.getCharAt(nC);
			final Point2D p = this.getCursorPos(g2d, info, nC);
			// on cherche la ligne
			final List<Charac> l = this.getLineAt(this.getLineIndex(nC));
			// épaisseurs de parties hautes de la ligne 
			final double lineAscent = getLineAscent(l);
			// épaisseur de la partie basse d'une ligne 
			final double lineDescent = getLineDescent(l);
			final Point point = info.getPoint(0, p);
			// ascent
			final int aPoints = info.getPoints(0, lineAscent);
			// descent
			final int dPoints = info.getPoints(0, lineDescent);
			// les quatre points du rectangle du caractère
			gp.moveTo(point.x, point.y - aPoints);
			final int witdh = car.getWitdh();
			gp.lineTo(point.x + witdh, point.y - aPoints);
			gp.lineTo(point.x + witdh, point.y + dPoints);
			gp.lineTo(point.x, point.y + dPoints);
			gp.lineTo(point.x, point.y - aPoints);
		} // this.selection.size() == 1
		else 
		{
			// premier caractère
			int nC0 = this.selection.get(0);
			final Point2D p0 = this.getCursorPos(g2d, info, nC0);
			final Point pp0 = info.getPoint(0, p0);
			// dernier caractère
			final int nC1 = this.selection.get(this.selection.size() - 1);
			final Charac car = this.getCharAt(nC1);
			final Point2D p1 = this.getCursorPos(g2d, info, nC1);
			final Point pp1 = info.getPoint(0, p1);
			// les deux sont sur une même ligne
			if (Double.compare(p0.getOrdonnee(), p1.getOrdonnee()) == 0) 
			{
				final List<Charac> l = this.getLineAt(this.getLineIndex(nC0));
				// épaisseurs de parties hautes de la ligne 
				final double lineAscent = getLineAscent(l);
				// épaisseur de la partie basse d'une ligne
				final double lineDescent = getLineDescent(l);
				final int ppAscent = info.getPoints(0, lineAscent);
				final int ppDescent = info.getPoints(0, lineDescent);
				gp.moveTo(pp0.x, pp0.y - ppAscent);
				final int witdh = car.getWitdh();
				gp.lineTo(pp1.x + witdh, pp1.y - ppAscent);
				gp.lineTo(pp1.x + witdh, pp1.y + ppDescent);
				gp.lineTo(pp0.x, pp0.y + ppDescent);
				gp.lineTo(pp0.x, pp0.y - ppAscent);
			} 
		} // this.selection.size() > 1
		final Area area = new Area(gp);
		g2d.setColor(new Color(0, 150, 255));
		g2d.fill(area);	
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1));
		g2d.setColor(Color.BLUE);
		// on trace le contour
		g2d.draw(area);
	} // this.selection
	// on restore le compositing du Graphics
	g2d.setColor(colD);
	g2d.setComposite(compoD);
    } // drawSelection()
    
    private void drawWordColor(final Graphics2D g2d, final DocVisuInfo info) 
    {
    	// x, y de dessin
    	double x2 = this.x;
    	double y2 = this.y;
    	// espace disponible en y
    	final double dispoY = this.h - this.marginTop - this.marginBottom;
    	// alignement par defaut
    	if (this.align == TOP) 
    	{
    		x2 += this.marginLeft; // on tient compte de la marge
    		// on tient compte de la marge du haut et sens de previous en bas
    		y2 -= this.marginTop; 			
    	} 
    	// alignement centré
    	else if (this.align == CENTER) 
    	{
    		// hauteur du texte
    		final double dy = this.getTextHeight();
    		x2 += this.marginLeft; // on tient compte de la marge de gauche
    		// on tient compte de la marge du haut
    		y2 -= this.marginTop; 
    		// on centre le texte verticalement
    		if (dy < dispoY) 
    		{
    			// sens de previous en bas
    			y2 -= (dispoY - dy) / 2;
    		}
    	} 
    	// alignement en bas
    	else if (this.align == BOTTOM) 
    	{
    		// hauteur du texte
    		final double dy = this.getTextHeight();
    		x2 += this.marginLeft; // on tient compte de la marge de gauche
    		// on tient compte de la marge du haut
    		y2 -= this.marginTop; 
    		// sens de previous en bas
    		if (dy < dispoY) 
    		{
    			y2 = y2 - dispoY + dy;
    		}
    	} // end : bottom  	  
    	for (final Paragraph para : this.paras) // les paragraphes
      	{
    		final double dy =  para.getHeight();
    		for (final ColorWord c: this.wordToColor) 
    		{
    			para.colorTheWord(g2d, info, c, x2, y2);
    		}   			
    		for (final ColorPos c: this.posToColor) 
    		{
    			if (isOK(this.wordToColor, c)) 
    			{
    				para.colorThePos(g2d, info, c, x2, y2);
    			}
    		}
    		y2 = y2 - dy - this.interPara;
      	}
    } // drawWordColor()

    /**
     * fusionne le paragraphe contenant la position avec le suivant (concaténation).
     * @param nC int
     */
    private void fusionWithParaAfter(final int nC) 
    {
	// un pointeur et gère le nombre de caractères
	int sum = 0;
	int j = 0;
	// le paragraphe en cours
	Paragraph pCour = null;
	// le paragraphe suivant
	Paragraph pSuiv = null;
	for (int i = 0; i < this.paras.size(); i++) 
	{
	    // le paragraphe "courant"
	    pCour = this.paras.get(i);
	    // le nombre de positions de celui-ci, le curseur compte un de plus par ligne
	    final int k = pCour.getNbrChar() + pCour.getNbrLines() - 1;
	    // on a pas encore trouve
	    if (nC > sum + k) 
	    {
		sum += k + 1;
	    } 
	    else // on l'a trouvé
	    {
		// on arrete là, un paragraphe après
		if (i < this.paras.size() - 1) 
		{
		    j = i + 1;
		    pSuiv = this.paras.get(j);
		}
		break;
	    } // on a pas encore trouve
	} // end : for i
	// concaténation des deux paragraphes
	if (pSuiv != null && pCour != null) 
	{
	    pCour.addAll(pSuiv.getPara());
	    // et on supprime le paragraphe suivant
	    this.paras.remove(j);
	}
    } // fusionWithParaAfter()

    /**
     * trouve le caractère à une position donnée.
     * @param ncpos int
     * @return Charac caractère
     */
    @Nullable
    private Charac getCharAt(final int ncpos) 
    {
    	Charac car = null;
    	int cpt = 0;
    	for (final Paragraph para : this.paras)// les paragraphes
    	{
    		final int nLigne = para.getNbrLines();
    		// le pas en cours comnporte la position
    		final int nbrC = para.getNbrChar();
    		if (ncpos >= cpt && ncpos <= cpt + nbrC + nLigne) 
    		{
    			// on recherche dans le paragraphes
    			car = para.getCharAt(ncpos - cpt);
    			break;
    		} 
    		cpt += nbrC;
    		cpt++;
    	} // end : for i
    	return car;
    } // getCharAt()

    /**
     * renvoi le rectangle du caractère sélectionné.
     * @param ncpos int
     * @return RectangleClip2D
     */
    private RectangleClip2D getClipping(final int ncpos) 
    {
		try 
		{
			RectangleClip2D rec;
			// métriques du caractère
			Charac car = null;
			// la position du caractère dans l'espace graphique du document
			Point2D p2d ;
			car = this.getCharAt(ncpos);
			// on détermine la position du caractères
			p2d = this.getCursorPos(null, null, ncpos);
			if (car == null) // curseur pile à la fin d'un para définitif
			{
				// on prend arbitrairement le précédent
				car = this.getCharAt(ncpos - 1);
			}
			// on retourne le clipping par rapport au point de dessin du curseur
			rec = new RectangleClip2D(p2d.getAbscisse() - car.getdWitdh(), 
						p2d.getOrdonnee() + car.getdAscent(), car.getdWitdh(), 
						car.getdAscent() + car.getdDescent());
			return rec;
		} 
		catch (final NullRectangle2DException ex) 
		{
			throw new NeverHappendException(ex);
		}	
    } // getClipping()

    /**
     * trouve une ligne de son indice.
     * @param nL int
     * @return List<Charac>
     */
    private List<Charac> getLineAt(final int nL) 
    {
	List<Charac> l = null;
	int cpt = 0;
	for (final Paragraph para : this.paras) // les paragraphes
	{
	    // nombre de lignes du paragraphe
	    final int nL2 = para.getNbrLines();
	    // le pas en cours comnporte la position
	    if (nL > cpt && nL <= cpt + nL2) 
	    {
		l = para.getLineAt(nL - cpt - 1);
		break;
	    } 
	    cpt += nL2;
	} // end : for i
	return l;
    } // getLineAt()
    
    /**
     * trouve le numéro de la ligne ( par rapport au nombre total de ligne ) en fonction de sa position par rapport à toute les autres 
     * C'est un get + utile.
     * @param posChar int
     * @return n°Ligne int
     */
    private int getLineIndex(final int posChar) 
    {
	int cptLigne = 0;
	int cptC = 0;
	// le pas en cours comnporte la position
	for (final Paragraph para : this.paras) 
	{
	    // le pas en cours comnporte la position ?
	    if (posChar >= cptC && posChar <= cptC + para.getNbrChar() + para.getNbrLines()) 
	    {
		// on cherche la ligne dans le paragraphe
		cptLigne += para.getLineIndex(posChar - cptC);
		break;
	    }
	    // la position n'est pas dans ce paragraphe
	    cptC += para.getNbrChar();
	    cptLigne += para.getNbrLines();
	} // end : for i
	return cptLigne;
    }
    
    /**
     * récupération du nombre de caractères.
     * @return int
     */
    private int getNbrChar() 
    {
	int nbrC = 0;
	for (final Paragraph para : this.paras) 
	{
	    // le nombre de caractères dans le paragraphe
	    nbrC += para.getNbrChar();
	}
	return nbrC;
    } // getNbrChar()
    
    /**
     * récupération du nombre de ligne.
     * @return int
     */
    private int getNbrLines() 
    {
	int n = 0;
	for (int i = 0; i < this.paras.size(); i++) 
	{
	    final Paragraph para = this.paras.get(i);
	    n += para.getNbrLines();	
	}
	return n;
    } // getNbrLines()
    
    /**
     * récupération de la position de fin du paragraphe contenant la position.
     * @param nPos int
     * @return int
     */
    private int getParaSize(final int nPos) 
    {
	int nbrChar = 0;
	int nS = 0;
	for (int i = 0; i < this.paras.size(); i++) 
	{
	    // le paragraphe courant
	    final Paragraph para = this.paras.get(i);
	    // le pas en cours comnporte la position, le curseur compte un de plus par ligne
	    nS = para.getNbrChar() + para.getNbrLines() - 1;
	    // on a trouvé le bon paragraph
	    if (nPos <= nbrChar + nS) 
	    {
		break;
	    }
	    // on ajoute le paragraphe précédent
	    nbrChar += nS + 1;
	}
	return nbrChar + nS;
    } // getParaSize()
	
    /**
     * On récupère la hauteur du texte (taille réelle en y).
     * @return double
     */
    private double getTextHeight() 
    {
	double dy = 0d;
	for (int i = 0; i < this.paras.size(); i++) 
	{
	    final Paragraph para = this.paras.get(i);
	    // hauteur du paragraphe 
	    dy += para.getHeight();
	    // on ajoute la hauteur entre les lignes sauf pour le dernier
	    if (i < this.paras.size() - 1) 
	    {
		dy += this.interPara;
	    }
	} // end : for i
	return dy;
    } // getTextHeight()
    
    /**
     * met à jour le texte avec les bonnes informations graphiques.
     * @param g2d Graphics2D
     * @param info DocVisuInfo
     */
    private void updateText(final Graphics2D g2d, final DocVisuInfo info) 
    {
	// on calcule les dimensions graphiques (unités) 
	// de tout les caractères composant le texte
	for (final Paragraph para : this.paras) 
	{
	    para.update(g2d,  info);
	}
    } // updateText()

    /**
     * plus grand ascent des caractères d'une ligne.
     * @param l List<Charac>
     * @return double
     */
    static double getLineAscent(final List<Charac> l) 
    {
	double max = 0.0;
	for (final Charac car : l) 
	{
	    final double ascent = car.getdAscent();
	    if (ascent > max) 
	    {
		max = ascent;
	    }
	}
	return max;
    }

    /**
     * plus grand descent des caractères d'une ligne.
     * @param l List<Charac>
     * @return double
     */
    static double getLineDescent(final List<Charac> l) 
    {
	double max = 0.0;
	for (final Charac car : l) 
	{
	    final double descent = car.getdDescent();
	    if (descent > max) 
	    {
		max = descent;
	    }
	}
	return max;
    }

    /**
     * plus grande taille de police des caractères d'une ligne.
     * @param l List<Charac>
     * @return double
     */
    private static double getLineHeight(final List<Charac> l) 
    {
	double max = 0.0;
	for (final Charac car : l) 
	{
	    final double size = car.getAtts().getSize();
	    if (size > max) 
	    {
		max = size;
	    }
	}
	return max;
    }

    private static boolean isOK(final List<ColorWord> listeColline, final ColorPos  cp)
    {
    	for (final ColorWord cl : listeColline) 
    	{
    		if (cl.getWord().equals(cp.getWord())) 
    		{
    			return false;
    		}
    	}
    	return true;
    }

    final static class ColorPos 
    {
    	private int start;
    	private int end;
    	private Color col;
    	private final String word;

    	ColorPos(final Color col, final int cursorPos, final String word, final List<String> mess, 
    			 final List<String> action) 
    	{
    		this.setCol(col);
    		this.word = word;
    		this.setStart(cursorPos);
    		this.setEnd(cursorPos + this.word.length());
    	}

    	@Override
    	public boolean equals(final Object o) 
    	{
    		boolean b = this == o;
    		if (b == false && o instanceof ColorPos) 
    		{
    			final ColorPos c =  (ColorPos) o;
    			final boolean b2 = c.getStart() == this.getStart();
    			final boolean b3 = c.getEnd() == this.getEnd();
    			final boolean bColor = c.getCol().equals(this.getCol());
    			b = b2 && b3 && bColor;    			 
    		}
    		return b;
    	}

    	public String getWord() 
    	{
    		return this.word;
    	}

    	@Override
    	public int hashCode() 
    	{
    		return 0;
    	}

    	Color getCol() 
    	{
    		return this.col;
    	}

    	int getEnd() 
    	{
    		return this.end;
    	}

    	int getStart() 
    	{
    		return this.start;
    	}

    	private void setCol(final Color col) 
    	{
    		this.col = col;
    	}

    	private void setEnd(final int end) 
    	{
    		this.end = end;
    	}

    	private void setStart(final int start) 
    	{
    		this.start = start;
    	}

    }

    public final class ColorWord 
    {
	private String word;
	private Color col;
	private List<String> mess;
	private List<String> action;
		
	ColorWord(final Color col, final String word, final List<String> mess, 
			  final List<String> action) 
	{
	    this.setMess(mess);
	    this.setAction(action);
	    this.setCol(col);
	    this.setWord(word);
	}
	    
	@Override
	public boolean equals(final Object o) 
	{
	    boolean b = this == o;
	    if (b == false  && o instanceof ColorWord) 
	    {
		final ColorWord c =  (ColorWord) o;
		final boolean b1 = c.getWord().equals(this.getWord());
		final boolean bColor = c.getCol().equals(this.getCol());
		b = b1 && bColor;
	    }
	    return b;
	}
	    
	public List<String> getAction() 
	{
	    return this.action;
	}
	    
	public List<String> getMess() 
	{
	    return this.mess;
	}

	public String getWord() 
	{
	    return this.word;
	}

	@Override
	public int hashCode() 
	{
	    return 0;
	}

	public boolean inside(final Point2D p) 
	{
	    boolean bInside = false;
	    int posCursor = TextBox.this.getCursorPos(p);
	    // on recule jusqu'au début du mot
	    Charac car = this.charAt(posCursor);
	    while (car != null && car.getCar() != ' ' && posCursor > 0) 
	    {
		car = this.charAt(--posCursor);
	    }
	    if (car == null || car.getCar() == ' ')
	    {
		posCursor++;
	    }
	    final String rech = TextBox.this.searchWord(posCursor);
	    final boolean equal = rech.equals(this.getWord());
	    if (equal) 
	    {
		// obtient le point du premier caractere
		final Point2D p1 = TextBox.this.getCursorPos(null, null,  posCursor);
		final List<Charac> caracs = TextBox.this.getWordBetween(posCursor, posCursor + rech.length());
		final double getLineAscent = TextBox.getLineAscent(caracs);
		final double getLineDescent = TextBox.getLineDescent(caracs);
		// et le dernier
		final Point2D p2 = TextBox.this.getCursorPos(null, null, posCursor + rech.length());
		bInside = p.getAbscisse() > p1.getAbscisse() && p.getAbscisse() < p2.getAbscisse();
		bInside &= p.getOrdonnee() > p1.getOrdonnee() - getLineDescent && p.getOrdonnee() < p2.getOrdonnee() + getLineAscent;
	    }
	    return bInside;
	}

	Color getCol() 
	{
	    return this.col;
	}

	@Nullable
	private Charac charAt(final int cursorPos) 
	{
	    Charac car = null;
	    final List<Charac> txt = TextBox.this.getText();
	    if (cursorPos < txt.size()) 
	    {
		car = txt.get(cursorPos);
	    }
	    return car;
	}

	private void setAction(final List<String> action) 
	{
	    this.action = action;
	}

	private void setCol(final Color col) 
	{
	    this.col = col;
	}

	private void setMess(final List<String> mess) 
	{
	    this.mess = mess;
	}
	
	private void setWord(final String word) 
	{
	    this.word = word;
	}
    }
}
