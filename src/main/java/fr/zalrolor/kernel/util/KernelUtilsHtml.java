package fr.zalrolor.kernel.util;

import fr.zalrolor.kernel.resolution.ScreenResolution;

import java.text.MessageFormat;

/**
 * liste des fonctions pour la creation de l'HTML.
 */
public final class KernelUtilsHtml {

   /**
    * Converted to points once, at class load, through the ScreenResolution singleton;
    * FONT_SIZE_BIG is always one step above.
    */
   private static final double FONT_SIZE_SMALL_HTML = 1.0D;

   /**
    * *****************************************************************************.
    * Font size in HTML
    */
   public static final int FONT_SIZE_SMALL = ScreenResolution.getInstance().getInPoints(FONT_SIZE_SMALL_HTML);

   /** *****************************************************************************. */
   public static final int FONT_SIZE_BIG = FONT_SIZE_SMALL + 1;

   private KernelUtilsHtml() {
      // Nothing
   }

   /**
    * @param sbf construction HTML
    */
   public static void endHtml(final StringBuilder sbf) {
      sbf.append("</html>");
   }

   /**
    * @param sbf construction HTML
    */
   public static void endTable(final StringBuilder sbf) {
      sbf.append("</tbody>");
      sbf.append("</table>");
   }

   /**
    * @param sbf construction HTML
    * @param size font size in HTML
    * @param titre titre de la ligne
    * @param info information sur la ligne
    */
   public static void line(final StringBuilder sbf, final String titre,
         final String info, final int size) {
      // Emits one two-column row with a bold right-aligned title and left-aligned info. Both
      // strings are appended as is, so any markup in them is kept.
      sbf.append("<tr>");
      sbf.append("<td nowrap>");
      // Integer.toString hands MessageFormat a string, so the size is never grouped by locale. For
      // example, 1000 cannot become 1,000.
      sbf.append(MessageFormat.format("<font size={0}>", Integer.toString(size)));
      sbf.append("<p align=right><b>");
      sbf.append(titre);
      sbf.append("</b></p>");
      sbf.append("</font>");
      sbf.append("</td>");
      sbf.append("<td nowrap>");
      sbf.append(MessageFormat.format("<font size={0}>", Integer.toString(size)));
      sbf.append("<p align=left>");
      sbf.append(info);
      sbf.append("</p>");
      sbf.append("</font>");
      sbf.append("</td>");
      sbf.append("</tr>");
   }

   /**
    * @param sbf construction HTML
    * @param titre contenu du separateur
    */
   public static void separator(final StringBuilder sbf, final String titre) {
      sbf.append("<p>");
      sbf.append(titre);
      sbf.append("</p>");
   }

   /**
    * @param sbf construction HTML
    */
   public static void startHtml(final StringBuilder sbf) {
      // Pair with endHtml; the content goes between the two calls.
      sbf.append("<html>");
   }

   /**
    * @param sbf construction HTML
    */
   public static void startTable(final StringBuilder sbf) {
      // Opens a borderless two-column table with tbody. Rows from line() go in between, and
      // endTable closes tbody then table.
      sbf.append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" >");
      sbf.append("<colgroup>");
      sbf.append("<col>");
      sbf.append("<col>");
      sbf.append("</colgroup>");
      sbf.append("<tbody>");
   }

   /**
    * @param sbf construction HTML
    * @param titre le titre
    * @param size font size in HTML
    */
   public static void title(final StringBuilder sbf, final String titre, final int size) {
      // The title is centered, bold and italic in a fixed color, outside any table row.
      sbf.append(MessageFormat.format("<font size={0} color=#0028DF>", Integer.toString(size)));
      sbf.append("<p align=center><b><i>");
      sbf.append(titre);
      sbf.append("</i></b></p>");
      sbf.append("</font>");
   }   
}
