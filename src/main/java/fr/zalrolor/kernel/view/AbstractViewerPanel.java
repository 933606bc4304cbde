package fr.zalrolor.kernel.view;

import fr.zalrolor.exception.NullRectangle2DException;
import fr.zalrolor.kernel.clipping.Clipping;
import fr.zalrolor.kernel.document.DocVisuInfo;
import fr.zalrolor.kernel.document.Document;
import fr.zalrolor.kernel.loader.LoadXmlFileException;
import fr.zalrolor.kernel.resolution.ScreenResolution;
import fr.zalrolor.utils.NeverHappendException;

import java.awt.Dimension;
import java.io.File;

/**
 * Composant graphique pour la gestion du mode execution Preview/ View.
 */
abstract public class AbstractViewerPanel extends AbstractDocView {
   /** *****************************************************************************. */
   public static final int HEIGHT_WINDOW = ScreenResolution.getInstance().getInPoints(40);

   /** *****************************************************************************. */
   public static final int WIDTH_WINDOW = ScreenResolution.getInstance().getInPoints(40);

   private static final long serialVersionUID = 1L;

   /**
    * Constructor.
    */
   public AbstractViewerPanel() {
      super();
      // Preferred, current and minimum size are the same square, so layouts that honour the
      // minimum keep at least that size.
      setPreferredSize(new Dimension(WIDTH_WINDOW, HEIGHT_WINDOW));
      setSize(new Dimension(WIDTH_WINDOW, HEIGHT_WINDOW));
      setMinimumSize(new Dimension(WIDTH_WINDOW, HEIGHT_WINDOW));
   }

   /**
    * Constructor.
    * @param doc Document
    * @param resolution resolution de l'ecran
    * @param clip gestion du clipping
    */
   public AbstractViewerPanel(final Document doc, final double resolution, final Clipping clip) {
      super(doc, resolution, null, clip);
      // NullRectangle2DException is treated as impossible here and is wrapped in
      // NeverHappendException if it occurs.
      try {
         final Dimension prefferedSize = new Dimension(WIDTH_WINDOW, HEIGHT_WINDOW);
         setPreferredSize(prefferedSize);
         setSize(prefferedSize);
         setMinimumSize(prefferedSize);
         final DocVisuInfo docVisuInfo = getDocVisuInfo();
         // The window size in points is set before fullScreen() runs.
         docVisuInfo.setWindowInPoints(prefferedSize.width, prefferedSize.height);
         docVisuInfo.fullScreen();

      } catch (final NullRectangle2DException e) {
         // Impossible
         throw new NeverHappendException(e);
      }
   }

   /**
    * Mise aa jour du zoom pour la prise en compte du Scnnedoc.
    * @param resolution resolution a utiliser
    */
   public abstract void updateZoom(final double resolution) ;

   /**
    * Ressource du viewer.
    * @param file le fichier a visualiser
    * @return la facteur d'agrandissement
    * @exception InterruptedException InterruptedException
    * @exception LoadXmlFileException LoadXmlFileException
    */
   public abstract double view(File file) throws InterruptedException, LoadXmlFileException;
}
