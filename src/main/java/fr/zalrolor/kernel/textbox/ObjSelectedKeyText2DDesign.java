/*
 * Handles keyboard input for a text object. In editor mode, navigation and editing keys act on the
 * object's TextBox and the clipping is repainted, while keyTyped inserts characters through
 * treatChar. Outside editor mode the default key handling applies.
 */
package fr.zalrolor.kernel.textbox;

import fr.zalrolor.kernel.selection.ObjDefaultSelectedKey;
import fr.zalrolor.kernel.view.AbstractDocCtrl;

import java.awt.event.KeyEvent;

/**
 * Selected key document text design. Managing pressed keys on the view document, if a text is created or
 * selected.<br>
 * </br>
 *
 */
public class ObjSelectedKeyText2DDesign extends ObjDefaultSelectedKey<Text2DDesign> {

  /**
   * Serial version ID.
   */
  private static final long serialVersionUID = 353737828493732084L;

  /**
   * Selected key design text constructor.
   */
  public ObjSelectedKeyText2DDesign() {
    super();
  }

  @Override
  public boolean keyPressed(final KeyEvent key,
                            final AbstractDocCtrl docCtrl) {
    // Only the back, supp and enter branches set this, so true reports an edit; navigation keys
    // return false.
    boolean previousReturnKey = false;
    final int keyCode = key.getKeyCode();
    final boolean left = keyCode == KeyEvent.VK_LEFT;
    final boolean right = keyCode == KeyEvent.VK_RIGHT;
    final boolean top = keyCode == KeyEvent.VK_UP;
    final boolean bottom = keyCode == KeyEvent.VK_DOWN;
    final boolean back = keyCode == 8;
    final boolean supp = keyCode == 127;
    final boolean enter = keyCode == 10;
    final boolean end = keyCode == KeyEvent.VK_END;
    final boolean home = keyCode == KeyEvent.VK_HOME;
    if (getObj().isEditor()) {
      TextBox text = getObj().getText();
      // Left and right drop any text selection before moving the cursor; up and down keep it.
      if (left) {
        text.clearSelection();
        text.moveCursorLeft();
      } else if (right) {
        text.clearSelection();
        text.moveCursorRight();
      } else if (top) {
        text.moveCursorTop();
      } else if (bottom) {
        text.moveCursorBottom();
      } else if (back) {
        previousReturnKey = true;
        text.clearSelection();
        text.keyBack();
      } else if (supp) {
        previousReturnKey = true;
        text.keySupp();
        text.clearSelection();
      } else if (enter) {
        previousReturnKey = true;
        text.clearSelection();
        text.keyEnter();
      } else if (end) {
        text.moveCursorEnd();
      } else if (home) {
        text.moveCursorStart();
      }
      // The repaint runs for every key in editor mode, recognised or not.
      docCtrl.repaint(getObj().getClipping());
    } else {
      // The default handler's result is dropped; this branch always returns false.
      super.keyPressed(key, docCtrl);
    }
    return previousReturnKey;
  }

  @Override
  public boolean keyReleased(final KeyEvent key,
                             final AbstractDocCtrl docCtrl) {
    return getObjSelected().keyReleased(key, docCtrl);
  }

  @Override
  public boolean keyTyped(final KeyEvent key,
                          final AbstractDocCtrl docCtrl) {
    boolean typed = false;
    if (getObj().isEditor()) {
      // Treat string ?
      typed = treatChar(key, docCtrl);
      if (typed) {
        // After a change the key is rebuilt and only the exact clipping is repainted.
        getObj().makeKey();
        docCtrl.repaint(getObj().getClippingExactly());
      }
    }
    return typed;
  }

  /**
   * Treat char. if key == char return true else return false.
   *
   * @param key
   *          the key
   * @param docCtrl
   *          the document controller
   * @return boolean, true if the char treat on current text
   */
  private boolean treatChar(final KeyEvent key,
                            final AbstractDocCtrl docCtrl) {
    boolean treat = true;
    // The selection is cleared even when the character is then refused.
    getObj().getText().clearSelection();
    char car = key.getKeyChar();
    // A single character matching the allowed pattern is appended; any other goes to the default
    // key-press handling, whose result is returned.
    if (("" + car).matches("(\\w|-|[. ;,²&éèçàù%$£µ!?@=ôï><*-+])+")) {
      getObj().getText().addChar(car);
    } else {
      treat = super.keyPressed(key, docCtrl);
    }
    return treat;
  }
}
