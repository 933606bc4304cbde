package fr.zalrolor.kernel.textbox;

import edu.umd.cs.findbugs.annotations.Nullable;

import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.point.Point2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * Paragraphe de texte, découpé en lignes selon une largeur donnée.
 */
public class Paragraph implements Cloneable {
    /** Left. */
    public static final int	LEFT	= 0;
    /** Right. */
    public static final int	RIGHT	= 1;
    /** Center. */
    public static final int CENTER = 2;
    /** Justify. */
    public static final int JUSTIFY = 3;
    /** Décalage vertical du soulignement. */
    private static final double BORDER_UNDERLINE = 1.0;
    /** Interligne par défaut. */
    private static final double INTER_LINE = 0.0;
    /** Les caractères du paragraphe. */
    private List<Charac> para;
    /** L'interligne. */
    private double interLine;
    /** L'attribut par défaut. */
    private Attribut attDefault;
    /** Le style d'alignement. */
    private int	style;
    /** La largeur du paragraphe. */
    private double width;
    /**
     * Constructeur.
     *
     * @param pool le pool d'attributs
     * @param att l'attribut par défaut
     * @param str le texte
     * @param style le style d'alignement
     * @param width la largeur
     */
    Paragraph(final AttributPool pool, final Attribut att, final String str, final int style, final double width) {
        super();
        this.width = width;
        setAttDefault(att);
        init(str, style, pool.getAttribut(att));
    }
    /**
     * Constructeur.
     *
     * @param listCar la liste de caractères
     * @param style le style d'alignement
     * @param attDef l'attribut par défaut
     */
    Paragraph(final List<Charac> listCar, final int style, final Attribut attDef) {
        super();
        init(listCar, style, attDef);
    }
    /**
     * Indique si deux paragraphes sont semblables.
     *
     * @param obj l'objet à comparer
     *
     * @return vrai si les paragraphes sont semblables
     */
    @Override
	public boolean equals(final Object obj) {
        boolean isEquals = false;
        if (this == obj) {
            isEquals = true;
        } else if (obj instanceof Paragraph) {
            final Paragraph assemblage = (Paragraph) obj;
            isEquals = (style == assemblage.style) && (para.size() == assemblage.para.size());
            int i = 0;
            while ((i < para.size()) && (i < assemblage.para.size()) && isEquals) {
                isEquals = para.get(i).equals(assemblage.para.get(i));
                i++;
            }
        }
        return isEquals;
    }
    /**
     * getpara.
     *
     * @return les caractères du paragraphe
     */
    public List<Charac> getPara() {
        return para;
    }
    /**
     * getStyle.
     *
     * @return le style d'alignement
     */
    public int getStyle() {
        return style;
    }
    /**
     * Retourne le code de hashage de l'objet.
     *
     * @return le code de hashage
     */
    @Override
	public int hashCode() {
        int hashCode = 0;
        final int sz = para.size();
        for (int i = 0; i < (sz - 1); i++) {
            hashCode = hashCode + para.get(i).getCar();
        }
        return hashCode;
    }
    /**
     * Remplace.
     *
     * @param justify la liste de caractères
     * @param col la position
     * @param strToReplace la chaîne à remplacer
     * @param newStr la nouvelle chaîne
     */
    public void replace(final List<Charac> justify, int col, final String strToReplace, final String newStr) {
        for (int i = col; i < col + strToReplace.length(); ++i) {
            justify.remove(col);
        }
        for (int i = 0; i < newStr.length(); ++i) {

            final char val = newStr.charAt(i);
            justify.add(col + i, new Charac(val, getAttDefault()));
        }
    }
    /**
     * setpara.
     *
     * @param listCar la liste de caractères
     */
    public void setPara(final List<Charac> listCar) {
        this.para = listCar;
    }
    /**
     * setStyle.
     *
     * @param style le style d'alignement
     */
    public void setStyle(final int style) {
        this.style = style;
    }
    /**
     * Clone.
     *
     * @return the cloned object
     *
     * @throws CloneNotSupportedException si le clonage échoue
     */
    @Nullable
    @Override
	protected Paragraph clone() throws CloneNotSupportedException {
        final Paragraph cloned = (Paragraph) super.clone();
        cloned.setAttDefault(getAttDefault().clone());
        cloned.para = new ArrayList<Charac>(para.size());
        for (Charac charac: para) {
            final Charac charAtt = charac.clone();
            cloned.para.add(charAtt);
        }
        return cloned;
    }
    /**
     * Ajoute des caractères.
     *
     * @param list la liste de caractères
     */
    void addAll(final List<Charac> list) {
        para.addAll(list);
    }
    /**
     * Ajoute dans la liste un caractère.
     *
     * @param car le caractère
     * @param col la position
     */
    void addChar(final char car, final int col) {
        final Charac carac = new Charac(car, getAttDefault());
        int lg = 0;
        int nlig = 0;
        for (List<Charac> lig: getLines()) {
            if ((col - nlig >= lg) && (col - nlig <= lg + lig.size())) {
                para.add(col - nlig, carac);
                break;
            }
            lg = lg + lig.size();
            ++nlig;
        }
    }
    /**
     * Colorie une position donnée pour un input d'information.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param posCol La couleur et Les coordonnées
     * @param x l'abscisse d'origine
     * @param y l'ordonnée d'origine
     */
    void colorThePos(final Graphics2D g2D, final DocVisuInfo info, final TextBox.ColorPos posCol, final double x, final double y) {
        final int col = posCol.getStart();
        final int nbrCar = posCol.getEnd() - col;
        colorBetweenPos(g2D, info, col, nbrCar, posCol.getCol(), x, y);
    }
    /**
     * Colorie un mot.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param word le mot à mettre en couleur
     * @param x l'abscisse d'origine
     * @param y l'ordonnée d'origine
     */
    void colorTheWord(final Graphics2D g2D, final DocVisuInfo info, final TextBox.ColorWord word, final double x, final double y) {
        int lg = 0;
        final String str = word.getWord();
        for (List<Charac> lig: getLines()) {
            final List<Integer> num = searchTheWord(lig, str);
            if (!num.isEmpty()) {
                for (Integer each: num) {
                    final int col = each + lg;
                    colorBetweenPos(g2D, info, col, str.length(), word.getCol(), x, y);
                }
            }
            lg = lg + lig.size();
        }
    }
    /**
     * Efface dans la liste un caractère.
     *
     * @param col la position
     */
    void deleteChar(final int col) {
        if (!para.isEmpty()) {
            int lg = 0;
            int nlig = 0;
            for (List<Charac> lig: getLines()) {
                if ((col - nlig >= lg) && (col - nlig <= lg + lig.size())) {
                    para.remove(col - nlig);
                    break;
                }
                lg = lg + lig.size();
                ++nlig;
            }
        }
    }
    /**
     * Dessine la ligne.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     */
    void draw(final Graphics2D g2D, final DocVisuInfo info, final double x, final double y) {
        if (style == LEFT) {
            drawLeft(g2D, info, x, y);
        } else if (style == RIGHT) {
            drawRight(g2D, info, x, y);
        } else if (style == CENTER) {
            drawCenter(g2D, info, x, y);
        } else if (style == JUSTIFY) {
            drawJustify(g2D, info, x, y);
        }
    }
    /**
     * getAtt défaut.
     *
     * @return L'attribut par défaut.
     */
    Attribut getAttDefault() {
        return attDefault;
    }
    /**
     * Retourne un caractère à une position donnée.
     *
     * @param itemNum la position
     *
     * @return le caractère, ou null
     */
    @Nullable
    Charac getCharAt(final int itemNum) {
        Charac charac = null;
        final List<List<Charac>> lignes = getLines();
        final int sz = lignes.size();
        if ((itemNum >= 0) && (itemNum < para.size() + sz - 1)) {
            int lg = 0;
            int nlig = 0;
            for (List<Charac> lig: lignes) {
                if ((itemNum - nlig >= lg) && (itemNum - nlig <= lg + lig.size())) {
                    charac = para.get(itemNum - nlig);
                    break;
                }
                lg = lg + lig.size();
                ++nlig;
            }
            return charac;
        }
        return charac;
    }
    /**
     * Retourne la fin de la liste de caractères pour une position donnée.
     *
     * @param pos la position
     *
     * @return la fin de la liste
     */
    @Nullable
    List<Charac> getCharAtEnd(final int pos) {
        return para.subList(pos, para.size());
    }
    /**
     * Retourne l'indice du curseur à une position donnée.
     *
     * @param x la position
     * @param y la position
     *
     * @return l'indice du curseur
     */
    int getCursorPos(final double x, final double y) {
        int col = 0;
        if (style == LEFT) {
            int lg = 0;
            int nlig = 0;
            double find = 0;
            for (List<Charac> lig: getLines()) {
                // Si le point fait partie de la ligne.
                if (y >= find - getLineAscent(null, null, lig) - getLineDescent(lig) - interLine) {
                    return lg + getCursorPos(lig, x) + nlig;
                }
                ++nlig;
                lg = lg + lig.size();
                find = find - getLineAscent(null, null, lig) - getLineDescent(lig) - interLine;
            }
            col = lg;
        } else if (style == RIGHT) {
            int lg = 0;
            int nlig = 0;
            double find = 0;
            for (List<Charac> lig: getLines()) {
                // Si le point fait partie de la ligne.
                if (y > find - getLineHeight(lig)) {
                    final double xReal = x - (width - getLineWidthReal(lig));
                    return lg + getCursorPos(lig, xReal) + nlig;
                }
                ++nlig;
                find = find - getLineHeight(lig) - interLine;
                lg = lg + lig.size();
            }
            col = lg;
        } else if (style == CENTER) {
            int lg = 0;
            int nlig = 0;
            double find = 0;
            for (List<Charac> lig: getLines()) {
                // Si le point fait partie de la ligne.
                if (y > find - getLineHeight(lig)) {
                    final double xReal = x - (width - getLineWidthReal(lig)) / 2.0;
                    return lg + getCursorPos(lig, xReal) + nlig;
                }
                ++nlig;
                find = find - getLineHeight(lig) - interLine;
                lg = lg + lig.size();
            }
            col = lg;
        } else if (style == JUSTIFY) {
            int lg = 0;
            int nlig = 0;
            double find = 0;
            final List<List<Charac>> lignes = getLines();
            for (List<Charac> lig: lignes) {
                // Si le point fait partie de la ligne.
                if (y >= find - getLineAscent(null, null, lig) - getLineDescent(lig) - interLine) {
                    // Dernière ligne : sans justification.
                    if (nlig == lignes.size() - 1) {
                        return lg + getCursorPos(lig, x) + nlig;
                    }
                    int colLine = 0;
                    while ((colLine < lig.size()) && (x >= getCursorXJustify(lig, colLine + 1))) {
                        ++colLine;
                    }
                    return lg + colLine + nlig;
                }
                ++nlig;
                lg = lg + lig.size();
                find = find - getLineAscent(null, null, lig) - getLineDescent(lig) - interLine;
            }
            col = lg;
        }
        return col;
    }
    /**
     * Retourne la position de curseur.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param col la position du curseur
     *
     * @return la position du curseur
     */
    Point2D getCursorPos(final Graphics2D g2D, final DocVisuInfo info, final int col) {
        double x = 0;
        double y = 0;
        if (style == LEFT) {
            int lg = 0;
            for (List<Charac> lig: getLines()) {
                if (col <= lg + lig.size()) {
                    final Point2D p1 = getCursorPosLeft(g2D, info, lig, col - lg);
                    x = x + p1.getAbscisse();
                    y = y + p1.getOrdonnee();
                    break;
                }
                lg = lg + lig.size() + 1;
                y = y + getLineAscent(g2D, info, lig) + getLineDescent(lig) + interLine;
            }
        } else if (style == RIGHT) {
            int lg = 0;
            for (List<Charac> lig: getLines()) {
                if (col <= lg + lig.size()) {
                    x = x + (width - getLineWidthReal(lig));
                    final Point2D p1 = getCursorPointPos(lig, col - lg);
                    x = x + p1.getAbscisse();
                    y = y + p1.getOrdonnee();
                    break;
                }
                lg = lg + lig.size() + 1;
                y = y + getLineAscent(g2D, info, lig) + getLineDescent(lig) - interLine;
            }
        } else if (style == CENTER) {
            int lg = 0;
            for (List<Charac> lig: getLines()) {
                if (col <= lg + lig.size()) {
                    x = x + (width - getLineWidthReal(lig)) / 2.0;
                    final Point2D p1 = getCursorPointPos(lig, col - lg);
                    x = x + p1.getAbscisse();
                    y = y + p1.getOrdonnee();
                    break;
                }
                lg = lg + lig.size() + 1;
                y = y + getLineAscent(g2D, info, lig) + getLineDescent(lig) - interLine;
            }
        } else if (style == JUSTIFY) {
            int lg = 0;
            final List<List<Charac>> lignes = getLines();
            for (int i = 0; i < lignes.size(); ++i) {
                final List<Charac> lig = lignes.get(i);
                if (col <= lg + lig.size()) {
                    final Point2D p1 = getCursorPointPos(lig, col - lg);
                    // Dernière ligne : sans justification.
                    x = x + ((i == lignes.size() - 1) ? p1.getAbscisse() : getCursorXJustify(lig, col - lg));
                    y = y + getLineAscent(g2D, info, lig);
                    break;
                }
                lg = lg + lig.size() + 1;
                y = y + getLineAscent(g2D, info, lig) + getLineDescent(lig) + interLine;
            }
        }
        return new Point2D(x, y);
    }
    /**
     * Retourne la hauteur réelle du paragraphe.
     *
     * @return la hauteur
     */
    double getHeight() {
        final List<List<Charac>> lignes = getLines();
        double height = 0;
        for (List<Charac> lig: lignes) {
            height = height + getLineAscent(null, null, lig) + getLineDescent(lig) + interLine;
        }
        return height;
    }
    /**
     * Retourne une liste de caractères à une position donnée.
     *
     * @param itemNum la position
     *
     * @return la ligne
     */
    @Nullable
    List<Charac> getLineAt(final int itemNum) {
        return getLines().get(itemNum);
    }
    /**
     * Retourne l'indice de la ligne pour un position donnée.
     *
     * @param col la position
     *
     * @return l'indice de la ligne
     */
    int getLineIndex(final int col) {
        int nlig = 0;
        int lg = 0;
        for (List<Charac> lig: getLines()) {
            if ((col >= lg) && (col <= lg + lig.size())) {
                ++nlig;
                break;
            }
            lg = lg + lig.size();
            ++lg;
            ++nlig;
        }

        return nlig;
    }
    /**
     * Retourne le nombre de caractère.
     *
     * @return le nombre de caractère
     */
    int getNbrChar() {
        return para.size();
    }
    /**
     * Retourne le nombre de lignes.
     *
     * @return le nombre de lignes
     */
    int getNbrLines() {
        return getLines().size();
    }
    /**
     * Retourne la chaîne de caractère associé.
     *
     * @return la chaîne
     */
    @Nullable
    String getString() {
        final StringBuilder str = new StringBuilder();
        for (Charac carac: para) {
            final char car = carac.getCar();
            str.append(car);
        }
        return str.toString();
    }
    /**
     * Efface les sous-partie.
     *
     * @param col la position
     */
    void remove(final int col) {
        final List<Charac> newPara = new ArrayList<Charac>(para.subList(0, col));

        this.para.clear();
        this.para.addAll(newPara);
    }
    /**
     * Remplace les occurences d'un mot.
     *
     * @param strToReplace le mot à remplacer
     * @param newStr la nouvelle valeur
     */
    void replace(final String strToReplace, final String newStr) {
        final List<Integer> positions = new ArrayList<Integer>();
        int start = 0;
        for (List<Charac> each: getLines()) {
            final List<Integer> num = searchTheWord(each, strToReplace);
            if (!num.isEmpty()) {
                for (Integer eachNum: num) {
                    final int lg = eachNum;
                    positions.add(start + lg);
                }
            }
            start = start + each.size();
        }
        for (int i = positions.size() - 1; i >= 0; --i) {
            replace(para, positions.get(i), strToReplace, newStr);
        }
    }
    /**
     * Positionnement de l'alignement.
     *
     * @param align l'alignement
     */
    void setAlign(final int align) {
        this.style = align;
    }
    /**
     * Gras.
     *
     * @param bold l'indicateur
     */
    void setCaracBold(final boolean bold) {
        for (Charac each: para) {
            each.getAtts().setBold(bold);
        }
    }
    /**
     * Police de caractère.
     *
     * @param fontNm la police
     */
    void setCaracFontName(final String fontNm) {
        for (Charac each: para) {
            each.getAtts().setFontName(fontNm);
        }
    }
    /**
     * Taille de police.
     *
     * @param fontSize la taille de police
     */
    void setCaracFontSize(final double fontSize) {
        for (Charac each: para) {
            each.getAtts().setFontSize(fontSize);
        }
    }

    /**
     * Met à jour une propriété italique.
     *
     * @param italic la valeur
     */
    void setCaracItalic(final boolean italic) {
        for (Charac each: para) {
            each.getAtts().setItalic(italic);
        }
    }
    /**
     * Positionne une nouvelle valeur.
     *
     * @param newWidth la nouvelle valeur
     */
    void setWidth(final double newWidth) {
        this.width = newWidth;
    }
    /**
     * Mise à jour du positionnement.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     */
    void update(final Graphics2D g2D, final DocVisuInfo info) {
        for (Charac each: para) {
            each.update(g2D, info);
        }
    }
    /**
     * Colorie une plage de caractère pour un input d'information.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param col la postion
     * @param nbrCar le nombre de caractère à colorie
     * @param color la couleur
     * @param x l'abscisse d'origine
     * @param y l'ordonnée d'origine
     */
    private void colorBetweenPos(final Graphics2D g2D, final DocVisuInfo info, final int col, final int nbrCar, final Color color, final double x,
            final double y) {
        final Point2D p1 = getCursorPos(g2D, info, col);
        final Point2D p2 = getCursorPos(g2D, info, col + nbrCar);
        final Point2D np1 = new Point2D(x + p1.getAbscisse(), y - p1.getOrdonnee() - BORDER_UNDERLINE);
        final Point2D np2 = new Point2D(x + p2.getAbscisse(), y - p2.getOrdonnee() - BORDER_UNDERLINE);
        underline(g2D, info, np1, np2, color);
    }
    /**
     * Mise en place.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     */
    private void drawCenter(final Graphics2D g2D, final DocVisuInfo info, final double x, final double y) {
        double yi = y;
        for (List<Charac> lig: getLines()) {
            final int lgPt = getLineWidth(lig);
            final double lgMm = info.getMillimeters(0, lgPt);
            final double centre = (width - lgMm) / 2;
            drawLine(g2D, info, lig, x + centre, yi);
            yi = yi - getLineAscent(g2D, info, lig) - getLineDescent(lig) - interLine;
        }
    }
    /**
     * Mise en place.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     */
    private void drawJustify(final Graphics2D g2D, final DocVisuInfo info, final double x, final double y) {
        final List<List<Charac>> lignes = getLines();
        double yi = y;
        for (int i = 0; i < lignes.size(); ++i) {
            final List<Charac> lig = lignes.get(i);
            if (i == lignes.size() - 1) {
                // Dernière ligne : dessinée sans justification.
                drawLine(g2D, info, lig, x, yi);
            } else {
                final double lgReal = getLineWidthWithoutSpace(lig);
                final double space = width - lgReal;
                drawLineJustify(g2D, info, lig, x, yi, space);
            }
            yi = yi - getLineAscent(g2D, info, lig) - getLineDescent(lig) - interLine;
        }
    }
    /**
     * Mise en place.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     */
    private void drawLeft(final Graphics2D g2D, final DocVisuInfo info, final double x, final double y) {
        double yi = y;
        for (List<Charac> lig: getLines()) {
            drawLine(g2D, info, tripLeft(lig), x, yi);
            yi = yi - getLineAscent(g2D, info, lig) - getLineDescent(lig) - interLine;
        }
    }
    /**
     * Dessine une ligne de texte.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param paragrLign la liste d'élement
     * @param param2Eval l'abscisse réelle de la ligne
     * @param dispLineHt l'ordonnée réelle de la ligne
     */
    private void drawLine(final Graphics2D g2D, final DocVisuInfo info, final List<Charac> paragrLign, final double param2Eval, final double dispLineHt) {
        double xR = param2Eval;
        final double yR = dispLineHt - getLineAscent(g2D, info, paragrLign);

        final Point2D referenceGrLineReal = new Point2D(xR, yR);

        final Point referenceGrLine = info.getPoint(0, referenceGrLineReal);
        final char[] sCar = new char[1];
        for (Charac carac: paragrLign) {
            final char car = carac.getCar();
            sCar[0] = car;

            g2D.setFont(carac.getAtts().getFont());
            // Dessine le paragraphe sur l'écran.
            g2D.drawChars(sCar, 0, 1, referenceGrLine.x, referenceGrLine.y);
            referenceGrLine.x += carac.getWitdh();
        }
    }
    /**
     * Mise en place.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     */
    private void drawRight(final Graphics2D g2D, final DocVisuInfo info, final double x, final double y) {
        double yi = y;
        for (List<Charac> lig: getLines()) {
            if (!lig.isEmpty()) {
                double space = 0;
                // Un espace final est compté en plus du décalage.
                final Charac lastChar = lig.get(lig.size() - 1);
                if (lastChar.getCar() == ' ') {
                    space = lastChar.getdWitdh();
                }
                drawLine(g2D, info, lig, x + (width - getLineWidthReal(lig)) + space, yi);
                yi = yi - getLineAscent(g2D, info, lig) - getLineDescent(lig) - interLine;
            }
        }
    }
    /**
     * Retourne la position point du curseur.
     *
     * @param paragrLign la liste d'élement
     * @param col la position du curseur
     *
     * @return la position du curseur
     */
    private Point2D getCursorPointPos(final List<Charac> paragrLign, final int col) {
        // Coordonnées réelles(DO).
        double x;
        final double y = getLineAscent(null, null, paragrLign);
        x = 0;
        for (int i = 0; i < col; i++) {
            final Charac carac = paragrLign.get(i);
            x = x + carac.getdWitdh();
        }
        return new Point2D(x, y);
    }
    /**
     * Retourne l'abscisse du curseur dans une ligne justifiée, où chaque espace prend la place que lui donne
     * drawLineJustify.
     *
     * @param paragrLign la liste d'élement
     * @param col la position du curseur
     *
     * @return l'abscisse réelle du curseur
     */
    private double getCursorXJustify(final List<Charac> paragrLign, final int col) {
        final int wordNbr = getWordNbr(paragrLign);
        final double space2Give = (wordNbr > 1) ? (width - getLineWidthWithoutSpace(paragrLign)) / (wordNbr - 1) : 0;
        double x = 0;
        for (int i = 0; i < col; i++) {
            final Charac carac = paragrLign.get(i);
            x = x + ((carac.getCar() == ' ') ? space2Give : carac.getdWitdh());
        }
        return x;
    }
    /**
     * Position du curseur pour l'alignement à gauche, sans compter les espaces de début de ligne.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param paragrLign la liste d'élement
     * @param col la position du curseur
     *
     * @return la position du curseur
     */
    private Point2D getCursorPosLeft(final Graphics2D g2D, final DocVisuInfo info, final List<Charac> paragrLign, final int col) {
        // Coordonnees reelles.
        double x;
        final double y = getLineAscent(g2D, info, paragrLign);

        x = 0;
        boolean first = true;
        for (int i = 0; i < col; i++) {
            final Charac carac = paragrLign.get(i);
            if ((carac.getCar() != ' ') || !first) {
                x = x + carac.getdWitdh();
                first = false;
            }
        }
        return new Point2D(x, y);
    }
    /**
     * Retourne l'ascent de la ligne.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param paragrLign la liste d'élement
     *
     * @return l'ascent de la ligne
     */
    private double getLineAscent(final Graphics2D g2D, final DocVisuInfo info, final List<Charac> paragrLign) {
        double ascent = 0;

        // Sans contexte graphique, la taille de l'attribut par défaut.
        if ((g2D == null) || (info == null)) {
            ascent = attDefault.getSize();
        } else {
            // Ligne vide : ascent d'un caractère témoin.
            if (paragrLign.isEmpty()) {
                final Charac carBidon = new Charac('B', attDefault);
                carBidon.update(g2D, info);
                ascent = carBidon.getdAscent();
            } else {
                for (Charac carac: paragrLign) {
                    final double value = carac.getdAscent();
                    if (value > ascent) {
                        ascent = value;
                    }
                }
            }
        }

        return ascent;
    }
    /**
     * Retourne un tableau de ligne(s).
     *
     * @return le tableau de ligne(s)
     */
    private List<List<Charac>> getLines() {
        final List<List<Charac>> lignes = new ArrayList<List<Charac>>();

        // Largeur en réel.
        double lgLine = 0;

        int index = 0;
        int nblig = 0;

        /* Parcourt les caractères et coupe les lignes trop larges. */
        for (int i = 0; i < para.size(); ++i) {
            final Charac carac = para.get(i);
            final double litWitdh = carac.getdWitdh();

            /* Si l'on est un espace. */
            if (carac.getCar() == ' ') {
                // Dernier espace rencontré.
                index = i;

                if (lgLine + litWitdh < width) {
                    // Largeur de la ligne.
                    lgLine = lgLine + litWitdh;
                } else {
                    // Nouvelle ligne.
                    final List<Charac> newLign = para.subList(nblig, index);

                    // Initialise.
                    lignes.add(newLign);
                    lgLine = 0;
                    nblig = index;
                }
            } else {
                if (lgLine + litWitdh < width) {
                    // Largeur de la ligne.
                    lgLine = lgLine + litWitdh;
                } else {
                    // Sans espace depuis le début de la ligne, le mot est coupé au caractère qui déborde (au moins un par ligne).
                    if (index <= nblig) {
                        index = Math.max(i, nblig + 1) - 1;
                    }
                    // Nouvelle ligne.
                    final List<Charac> newLign = para.subList(nblig, index + 1);
                    // Initialise.
                    lignes.add(newLign);
                    lgLine = 0;
                    nblig = index + 1;
                    i = index;
                }
            }
        }

        // Dernière ligne.
        if ((nblig == 0) || (nblig < para.size())) {
            final List<Charac> newLignFin = para.subList(nblig, para.size());
            lignes.add(newLignFin);
        }

        return lignes;
    }
    /**
     * Initialisation du paragraphe.
     *
     * @param listCar le tableau de caractère
     * @param style le style d'alignement
     * @param attDef l'attribut par défaut
     */
    private void init(final List<Charac> listCar, final int style, final Attribut attDef) {
        final int nbchar = listCar.size();
        // Nombre de caractère.
        final List<Charac> lst = new ArrayList<Charac>(nbchar);
        para = lst;

        this.style = style;
        this.interLine = INTER_LINE;
        this.attDefault = attDef;
        for (int i = 0; i < listCar.size(); i++) {
            final Charac carac = listCar.get(i);
            lst.add(carac);
        }
    }
    /**
     * Initialisation du paragraphe.
     *
     * @param chaine le paragraphe
     * @param style le style d'alignement
     * @param att l'attribut par défaut
     */
    private void init(final String chaine, final int style, final Attribut att) {
        final int nbchar = chaine.length();
        // Nombre de caractère.
        final List<Charac> lst = new ArrayList<Charac>(nbchar);
        para = lst;

        this.style = style;
        this.interLine = INTER_LINE;

        for (int i = 0; i < chaine.length(); i++) {
            final char car = chaine.charAt(i);
            final Charac carac = new Charac(car, att);
            lst.add(carac);
        }
    }
    /**
     * setAttDef.
     *
     * @param attDef l'attribut par défaut
     */
    private void setAttDefault(final Attribut attDef) {
        this.attDefault = attDef;
    }
    /**
     * Dessine une ligne justifiée réellement.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param paragrLign la liste d'élement
     * @param x coordonnees reelles du point de insertion de la ligne
     * @param y coordonnees reelles du point de insertion de la ligne
     * @param space l'espacement
     */
    private static void drawLineJustify(final Graphics2D g2D, final DocVisuInfo info, final List<Charac> paragrLign, final double x, final double y,
            final double space) {
        final int wordNbr = getWordNbr(paragrLign);
        final double space2Give = (wordNbr > 1) ? space / (wordNbr - 1) : 0;

        final int dispLinePt = info.getPoints(0, space2Give);
        final double xR = x;
        final double yR = y - getLineHeight(paragrLign);

        Point2D referenceGrLineReal = new Point2D(xR, yR);

        final char[] sCar = new char[1];
        for (Charac carac: paragrLign) {
            final char car = carac.getCar();
            sCar[0] = car;
            final Point referenceGrLine = info.getPoint(0, referenceGrLineReal);
            if (car == ' ') {
                referenceGrLine.x += dispLinePt;
            } else {
                g2D.setFont(carac.getAtts().getFont());
                // Dessine le paragraphe sur l'écran.
                g2D.drawChars(sCar, 0, 1, referenceGrLine.x, referenceGrLine.y);
                referenceGrLine.x += carac.getWitdh();
            }
            referenceGrLineReal = info.getPoint2D(0, referenceGrLine);
        }
    }
    /**
     * Retourne LA colonne associée au curseur de la souris.
     *
     * @param paragrLign la liste d'élement
     * @param point le point
     *
     * @return la position du curseur
     */
    private static int getCursorPos(final List<Charac> paragrLign, final double point) {
        double x = 0;
        int i = 0;
        for (Charac carac: paragrLign) {
            x = x + carac.getdWitdh();
            if (point < x) {
                break;
            }
            i++;
        }
        return i;
    }
    /**
     * getLineDescent.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la descente de ligne
     */
    private static double getLineDescent(final List<Charac> paragrLign) {
        double descent = 0;
        for (Charac carac: paragrLign) {
            final double value = carac.getdDescent();
            if (value > descent) {
                descent = value;
            }
        }
        return descent;
    }
    /**
     * getLineHeight.
     *
     * @param paragrLign la liste d'élement
     *
     * @return l'heuteur de ligne
     */
    private static double getLineHeight(final List<Charac> paragrLign) {
        double height = 0;
        for (Charac carac: paragrLign) {
            final double value = carac.getAtts().getSize();
            if (value > height) {
                height = value;
            }
        }
        return height;
    }
    /**
     * Retourne la largeur de la ligne en points.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la largeur de la ligne en points
     */
    private static int getLineWidth(final List<Charac> paragrLign) {
        int width = 0;
        for (Charac carac: paragrLign) {
            width += carac.getWitdh();
        }

        return width;
    }
    /**
     * Retourne la largeur réelle de la ligne.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la largeur réelle de la ligne
     */
    private static double getLineWidthReal(final List<Charac> paragrLign) {
        double width = 0;
        for (Charac carac: paragrLign) {
            width = width + carac.getdWitdh();
        }

        return width;
    }
    /**
     * Retourne la largeur réelle de la ligne sans les espaces.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la largeur réelle de la ligne sans les espaces
     */
    private static double getLineWidthWithoutSpace(final List<Charac> paragrLign) {
        double width = 0;
        for (Charac carac: paragrLign) {
            if (carac.getCar() != ' ') {
                width = width + carac.getdWitdh();
            }
        }

        return width;
    }
    /**
     * getWordNbr.
     *
     * @param paragrLign la liste d'élement
     *
     * @return le nombre de mot(s)
     */
    private static int getWordNbr(final List<Charac> paragrLign) {
        int wordNbr = 1;
        final List<Charac> trimParagrLign = trip(paragrLign);
        for (Charac carac: trimParagrLign) {
            if (carac.getCar() == ' ') {
                wordNbr++;
            }
        }
        return wordNbr;
    }
    /**
     * Recherche d'un mot.
     *
     * @param paragrLign la liste d'élement
     * @param str la chaine à rechercher
     *
     * @return la liste des colonnes associées au mot
     */
    private static List<Integer> searchTheWord(final List<Charac> paragrLign, final String str) {
        final List<Integer> num = new ArrayList<Integer>();
        final StringBuilder ligStb = new StringBuilder();
        for (Charac carac: paragrLign) {
            final char car = carac.getCar();
            ligStb.append(car);
        }
        int index = -1;
        int offsetCar = 0;

        String ligLowerCase = ligStb.toString().toLowerCase();
        final String wordLowercase = str.toLowerCase();
        do {
            index = wordLowercase.isEmpty() ? -1 : ligLowerCase.indexOf(wordLowercase, offsetCar);
            if (index >= 0) {
                num.add(index);
                offsetCar = index + wordLowercase.length();
            }
        } while (index >= 0);
        return num;
    }
    /**
     * Trim, free the whitespaces.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la liste sans espaces aux extrémités
     */
    private static List<Charac> trip(final List<Charac> paragrLign) {
        return tripRight(tripLeft(paragrLign));
    }
    /**
     * Retire les espaces de début de ligne.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la liste sans espaces de début
     */
    private static List<Charac> tripLeft(final List<Charac> paragrLign) {
        final List<Charac> paragrLignResult = new ArrayList<Charac>();

        boolean first = true;
        for (int i = 0; i < paragrLign.size(); ++i) {
            final Charac carac = paragrLign.get(i);
            if ((carac.getCar() != ' ') || !first) {
                paragrLignResult.add(carac);
                first = false;
            }
        }
        return paragrLignResult;
    }
    /**
     * Retire les espaces de fin de ligne, en parcourant la liste à rebours.
     *
     * @param paragrLign la liste d'élement
     *
     * @return la liste, dans l'ordre inverse, sans espaces de fin
     */
    private static List<Charac> tripRight(final List<Charac> paragrLign) {
        final List<Charac> paragrLignResult = new ArrayList<Charac>();

        boolean first = true;
        for (int i = paragrLign.size(); i > 0; --i) {
            final Charac carac = paragrLign.get(i - 1);
            if ((carac.getCar() != ' ') || !first) {
                paragrLignResult.add(carac);
                first = false;
            }
        }
        return paragrLignResult;
    }
    /**
     * underline.
     *
     * @param g2D le contexte graphique
     * @param info les informations de visualisation
     * @param p1 le premier point
     * @param p2 le second point
     * @param col la couleur
     */
    private static void underline(final Graphics2D g2D, final DocVisuInfo info, final Point2D p1, final Point2D p2, final Color col) {
        Point pt1 = info.getPoint(0, p1);
        Point pt2 = info.getPoint(0, p2);
        final int x1 = pt1.x;
        final int y1 = pt1.y;
        final int x2 = pt2.x;
        final int y2 = pt2.y;
        final Color oldCol = g2D.getColor();
        final Stroke oldStk = g2D.getStroke();
        g2D.setStroke(new BasicStroke(2.0F));
        g2D.setColor(col);
        g2D.drawLine(x1, y1, x2, y2);
        g2D.setColor(oldCol);
        g2D.setStroke(oldStk);
    }
}
