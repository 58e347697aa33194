/*
 * Base screen panel for a J2ME game UI. It keeps an ordered Vector of Widget items with one
 * selected index, and each frame it eases a view offset (posX, posY) toward a target. update()
 * turns the key flag arrays into navigation and command calls, and paint() draws items, header,
 * overlays and softkey labels. Several parts share state with every panel through static fields: a
 * queue of popups whose front entry is drawn, timed out in paint() and driven by the softkeys in
 * update(), and a queue of scrolling header strings. Taps enter through onPointerDown(), which
 * turns list taps into the same key codes, and then through handleTouch(), which raises GameCanvas
 * key flags that the next update() handles.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class MenuPanel {

  public ActionPanel textBuffer = new ActionPanel();

  /**
   * Added to posY when drawing the skill and shop grid cursor rectangles; this class only reads
   * it.
   */
  public static int gridOffsetY;

  /**
   * Highlighted row of the options dialog, from 0 to options.length - 1; update() wraps it at both
   * ends and closeDialog() sets it back to 0.
   */
  private int selectedOption;

  /**
   * Labels for the options dialog; row i is drawn from options[i], and activating it runs
   * actions[i] from the parallel array below.
   */
  private String[] options;

  private Action[] actions;

  /**
   * Softkeys shown while the options dialog is open; showDialog() sets them and closeDialog()
   * clears them.
   */
  private Command2 dialogLeftCommand;

  private Command2 dialogRightCommand;

  /**
   * Softkeys of the skill grid; the right one is created on first showSkillPanel() and both are
   * dropped when the grid closes.
   */
  private Command2 shopLeftCommand;

  private Command2 shopRightCommand;

  /**
   * Softkeys of the item shop grid, kept the same way as the skill grid's pair.
   */
  private Command2 itemShopRightCommand;

  private Command2 itemShopLeftCommand;

  /**
   * Panel-level softkeys; when an item is selected, any leftKey, middleKey or rightKey it holds is
   * used instead of these, both for the label and for the action run.
   */
  public Command2 leftCommand;

  public Command2 rightCommand;

  public Command2 centerCommand;

  public boolean skillPanelOpen;

  public boolean itemShopOpen;

  /**
   * Widgets in navigation order; the up and down keys and taps move selected through this order.
   */
  public Vector items = new Vector();

  public int selected = -1; // -1 = no item
  // present

  public String caption = "";
  private boolean autoClose = true; // when true, activating an option
  // closes the dialog
  public static int scrollX;
  private static int titleY = 2;
  public static int rowHeight = 20;
  public static int cellSize = 20;

  /**
   * Strings waiting to scroll across the title bar, shared by all panels; only element 0 is shown,
   * and it is removed once it has scrolled off. While it is non-empty, drawHeader() leaves out the
   * header text.
   */
  public static Vector scrollQueue = new Vector();
  public String hintText = "";
  public boolean visibleFlag;

  /**
   * While true, paint() draws buzzTexts[iconIndex] at hintY; update() clears it once hintSeconds
   * have passed since hintStartTime.
   */
  public boolean hintVisible;

  public int iconIndex;
  /**
   * update() compares whole elapsed seconds with this using ">", so the hint goes away only once
   * at least 4000 ms have passed (3999 ms gives 3, which is not greater than 3).
   */
  private static int hintSeconds = 3;
  public long hintStartTime;
  /**
   * Popups shared by all panels; only element 0 is drawn and receives softkeys, and removing it
   * with dismissPopup() brings the next one forward.
   */
  public static Vector popupQueue = new Vector();
  /**
   * Pixel width of the current scrolling string; once scrollX reaches its negative, the string is
   * off-screen.
   */
  public static int scrollTextWidth = 0;
  public static int screenWidth = 0;

  public int maxX, maxY;
  /**
   * Vertical scroll of drawPlayerInfo(), eased toward targetAnimY with a 4-bit fraction held in
   * animFrac.
   */
  private int animY;

  public int targetX, targetY;
  public int targetAnimY;

  /**
   * resetTranslation() translates by the negated pair, so widgets drawn at their own content
   * coordinates scroll, while overlays that add posX and posY back stay fixed on screen.
   */
  public int posX, posY; // Current position

  /**
   * drawPlayerInfo() clamps animY to contentMaxY + 20 at most.
   */
  public int contentMaxY;
  private int animVel;
  private int animFrac;
  public int hintY;
  /**
   * Dialog geometry computed by layoutDialog(): popupX and popupY are the box's top-left,
   * popupWidth and popupHeight its size, and listStartY the y of the first row.
   */
  private int popupX;
  private int popupY;
  private int listStartY;
  private int popupWidth;
  private int popupHeight;
  public int speedX, speedY; // Position speeds
  public int fracX, fracY; // Position fractions
  public int extraCount;
  /**
   * y of the first item, read from items[0] on the first tap and kept after that; -1 means not yet
   * read.
   */
  private int firstItemY;
  /**
   * Cursor row shared by the skill grid and the item shop grid, from 0 to 4.
   */
  public int gridRow;
  /**
   * Skill grid cell as row * 5 + col, from 0 to 24, kept in step with gridRow and gridCol.
   */
  public int gridIndex;
  public int gridCol;
  /**
   * Item shop cell as row * 5 + shopCol, kept like gridIndex but with shopCol as its column.
   */
  public int shopIndex;
  public int shopCol;
  private static String scrollText = "";

  public MenuPanel() {
    int[] colors = {16762482, 16767391, 16777127, 16755063};

    animY = 0;
    targetAnimY = 0;

    contentMaxY = 0;
    // Marks firstItemY as not yet read, so the first tap in onPointerDown() fills it from
    // items[0].
    firstItemY = -1;

    gridRow = 0;

  }

  // Eases the view position toward the target position
  public void updatePosition() {
    // Once the target is reached, nothing moves and the fractions keep what they hold.
    if (posX == targetX && posY == targetY) {
      return;
    }
    // Fixed-point easing. In x the difference times 8 builds up in a 6-bit fraction, so each frame
    // moves about 1/8 of the distance left; in y it is times 4 in a 4-bit fraction, so about 1/4.
    // Example: x distance 100 gives speedX 800, posX grows by 800 >> 6 = 12 and fracX keeps 800 &
    // 63 = 32. The arithmetic shift and the mask together floor toward negative numbers, so moving
    // left uses the same rule.
    speedX = (targetX - posX) << 3; // Scale position differences
    speedY = (targetY - posY) << 2; // for a good movement speed
    fracX += speedX; // Whole position takes fraction part
    posX += fracX >> 6; // Take out the whole part
    fracX &= 0x3F; // Take out the fraction for the next frame
    fracY += speedY; // Whole position takes fraction part
    posY += fracY >> 4; // Take out the whole part
    fracY &= 0x0F; // Take out the fraction for the next frame
    // The result is clamped to [0, maxX] and [0, maxY], so a target outside those bounds stops at
    // the edge and never makes posX or posY equal to it.
    if (posX < 0) {
      posX = 0;
    }

    if (posX >= maxX) {
      posX = maxX;
    }
    if (posY < 0) {
      posY = 0;
    }

    if (posY > maxY) {
      posY = maxY;
    }

  }

  // ======================= DRAWING ===========================

  public void onEnter() {
  }

  public void onExit() {
  }

  /**
   * Draws the header with the hint text.
   */
  public void drawHint(Graphics gfx) {
    // The title bar is drawn with hintText as its header.
    drawHeader(gfx, hintText);

  }

  /**
   * Draws the title bar and its text, then clips content below it.
   *
   * @param header
   *          the text to display in the title area
   */
  public final void drawHeader(Graphics gfx, String header) {
    // Anchor 24 is TOP | RIGHT, so the bar's right edge lines up with the right side of the screen
    // at the current offset.
    gfx.drawImage(CasinoImages.titleBar, posX + GameCanvas.screenWidth, posY - 2, 24);
    if (scrollQueue == null || scrollQueue.isEmpty()) {
      TextUtil.drawArialText(gfx, header, posX + GameCanvas.halfWidth, posY + 8, 3);
    }
    // Sets the clip to start 20 pixels below the top. In paint() this runs after the items, so the
    // overlay, dialog, grids, popups and softkey labels drawn later cannot cover the title bar.
    gfx.setClip(posX, posY + 20, GameCanvas.screenWidth, GameCanvas.screenHeight);
  }

  /**
   * Called next to perform custom content drawing.
   */
  public void drawContent(Graphics gfx) {
  }

  /**
   * Draws the main items texts, hints, the popup boxes and queued pop-ups.
   */
  public void paint(Graphics gfx) {

    // scroll offset to the origin, clipping bounds is always in local
    // coordinate
    resetTranslation(gfx);
    // Custom content is drawn first, so items and everything after it paint over it.
    drawContent(gfx);

    // Draw items
    drawItems(gfx);

    // Draw the header
    drawHint(gfx);

    // Runs after the header, so the overlay hook draws inside the clip that drawHeader() set.
    drawOverlay(gfx);
    if (hintVisible) {
      TextUtil.drawArialMetrics(gfx, UiStrings.buzzTexts[iconIndex], GameCanvas.halfWidth, hintY, 0x90ff, 0, 3);
    }
    // Draw the dialog list popup box
    if (optionsOpen) {
      // The dialog box is popupHeight + 20 tall and starts 3 pixels above popupY; each option uses
      // a 20-pixel row.
      gfx.setColor(ColorPalette.colorDark);
      gfx.fillRoundRect(popupX + posX, popupY + posY - 3, popupWidth, +popupHeight + 20, 6, 6);
      gfx.setColor(ColorPalette.colorDivider);
      gfx.drawRoundRect(popupX + posX, popupY + posY - 3, popupWidth, popupHeight + 20, 6, 6);
      // Highlight the currently selected option
      gfx.setColor(ColorPalette.colorAccent);
      // The highlight bar sits at row selectedOption, 20 pixels per row, and is as tall as the
      // font plus 4.
      gfx.fillRect(popupX + 1 + posX, popupY + selectedOption * 20 + posY + 2, popupWidth - 1, TextUtil.arialMetrics.getHeight() + 4);
      // Draw each option, highlighting the selection

      if (options != null) {
        for (int i = 0; i < options.length; i++) {
          // Rows other than the highlighted one use the default text color; the highlighted row is
          // drawn in its own color.
          if (selectedOption != i) {
            TextUtil.drawArialText(gfx, options[i], popupX + 5 + posX + 2, listStartY + i * 20 + posY - 1, 0);
          } else {
            TextUtil.drawArialWithColor(gfx, options[i], popupX + 5 + posX + 2, listStartY + i * 20 + posY - 1, 16771584, 0);
          }
        }
      }
    }

    // Draw the skill grid panel
    if (skillPanelOpen) {
      gfx.setColor(16641486); // Khung ngo ai
      // The grid frame is 122 by 120 pixels and starts 138 pixels above the bottom of the screen;
      // cells are 24 pixels apart.
      gfx.fillRect(0 + posX, GameCanvas.screenHeight - 138 + posY, 122, 120);
      gfx.setColor(16762482);
      gfx.drawRect(0 + posX, GameCanvas.screenHeight - 138 + posY, 122, 120);
      gfx.setColor(0x00cc00);

      // Cursor cell from gridCol and gridRow, 24 pixels per step.
      gfx.drawRect(2 + gridCol * 24 + posX, posY + gridOffsetY + gridRow * 24, 24, 24);

      int h = 0;
      int drawY = GameCanvas.screenHeight - 114;
      // Five rows of five icons; frame j + i of the horizontal icon strip (20 pixels per frame) is
      // drawn bottom-left anchored at the row's baseline, drawY + h * 24.
      for (int i = 0; i < 25; i += 5) {
        for (int j = 0; j < 5; ++j) {
          gfx.drawRegion(CasinoImages.skillIcons, (j + i) * 20, 0, 20, 20, 0, 4 + j * 24 + posX, drawY + h * 24 + posY, Graphics.BOTTOM | Graphics.LEFT);
        }
        h += 1;
      }

    }

    // Draw the item shop grid panel
    if (itemShopOpen) {
      gfx.setColor(16641486); // Khung ngo ai
      gfx.fillRect(0 + posX, GameCanvas.screenHeight - 138 + posY, 125, 120);
      gfx.setColor(16762482);
      gfx.drawRect(0 + posX, GameCanvas.screenHeight - 138 + posY, 125, 120);
      gfx.setColor(0x00cc00);

      gfx.drawRect(2 + shopCol * 24 + posX, posY + gridOffsetY + gridRow * 24, 24, 24);

      int rowY = 0;
      int drawY = GameCanvas.screenHeight - 114;
      for (int i = 0; i < 25; i += 5) {
        for (int j = 0; j < 5; ++j) {
          // The shop icons come from a vertical strip of 24-pixel frames, so the frame offset
          // moves along y here and not along x.
          gfx.drawRegion(CasinoImages.shopIcons, 0, (j + i) * 24, 24, 24, 0, 4 + j * 24 + posX, drawY + rowY * 24 + posY, Graphics.BOTTOM | Graphics.LEFT);
        }
        rowY += 1;
      }

      gfx.setColor(0xffffff);
      // A fixed price tag is drawn in a 50 by 20 box one row above the cursor, at gridRow - 1.
      gfx.fillRect(shopCol * 24 + posX, posY + gridOffsetY + (gridRow - 1) * 24, 50, 20);
      gfx.setColor(0);
      gfx.drawRect(shopCol * 24 + posX, posY + gridOffsetY + (gridRow - 1) * 24, 50, 20);
      TextUtil.drawArialWithColor(gfx, "10000 Xu", 2 + shopCol * 24 + posX, posY + gridOffsetY + (gridRow - 1) * 24 + 3, 0, 20);
    }

    // Draw the front item in the pop-up queue
    if (!popupQueue.isEmpty()) {
      PopupMenu2 popup = (PopupMenu2) popupQueue.elementAt(0);
      popup.paint(gfx);
      // A please-wait popup (showCursor set by showMessage) older than 40000 ms since timeLeft is
      // dropped and replaced by a retry message on the current screen.
      if (System.currentTimeMillis() - popup.timeLeft > 40000 && popup.showCursor) {
        dismissPopup();
        GameController.currentScreen.showMessageWithRetry("M\u1ea1ng \u0111ang c\u00f3 s\u1ef1 c\u1ed1, vui l\u00f2ng th\u1eed l\u1ea1i sau");
      }
      // Other popups are dropped 30000 ms after timeTotal unless their visible flag is set;
      // showMessageWithActions sets that flag for one message to keep it up.
      if (System.currentTimeMillis() - popup.timeTotal > 30000 && !popup.showCursor) {
        if (!popup.visible) {
          dismissPopup();
        }

      }
    }

    // Draw the softkey bar
    gfx.drawImage(CasinoImages.commandBar, posX, posY + GameCanvas.screenHeight - 19, 20);

    // Draw softkeys (context dependent)
    if (!popupQueue.isEmpty()) {
      // Softkey labels come from the first of these that applies: front popup, options dialog,
      // skill grid, item shop, then the selected item or the panel commands. Each label's y,
      // screenHeight - 9 minus half the font height, centers the text in the 19-pixel bar.
      PopupMenu2 popup = (PopupMenu2) popupQueue.elementAt(0);
      if (popup.centerButton != null) {
        TextUtil.drawArialText(gfx, popup.centerButton.text, GameCanvas.halfWidth + posX, GameCanvas.screenHeight - 9
            - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.HCENTER);
      }
      if (popup.leftButton != null) {
        TextUtil.drawArialText(gfx, popup.leftButton.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
      }
      if (popup.rightButton != null) {
        TextUtil.drawArialText(gfx, popup.rightButton.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1)
            + posY - 1, Graphics.RIGHT);
      }
    } else if (optionsOpen) {

      if (dialogLeftCommand != null) {
        TextUtil.drawArialText(gfx, dialogLeftCommand.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
      }
      if (dialogRightCommand != null) {
        TextUtil.drawArialText(gfx, dialogRightCommand.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1)
            + posY - 1, Graphics.RIGHT);
      }
    } else if (skillPanelOpen) {
      if (shopLeftCommand != null) {
        TextUtil.drawArialText(gfx, shopLeftCommand.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
      }
      if (shopRightCommand != null) {
        TextUtil.drawArialText(gfx, shopRightCommand.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1)
            + posY - 1, Graphics.RIGHT);
      }
    } else if (itemShopOpen) {
      if (itemShopLeftCommand != null) {
        TextUtil.drawArialText(gfx, itemShopLeftCommand.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
      }
      if (itemShopRightCommand != null) {
        TextUtil.drawArialText(gfx, itemShopRightCommand.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1)
            + posY - 1, Graphics.RIGHT);
      }
    } else {
      // Guarded by selected >= 0, so with no selection the panel's own commands are drawn.
      Widget selectedItem = null;
      if (selected >= 0) {
        selectedItem = (Widget) items.elementAt(selected);
      }
      if (selectedItem != null) {

        // The selected item's own keys take precedence over the panel's commands

        if (selectedItem.rightKey != null && !optionsOpen) {
          TextUtil.drawArialText(gfx, selectedItem.rightKey.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1)
              + posY - 1, Graphics.RIGHT);
        } else {
          drawRightCommand(gfx);
        }
        if (selectedItem.middleKey != null && !optionsOpen) {
          if (selectedItem.middleKey != null) {
            TextUtil.drawArialText(gfx, selectedItem.middleKey.text, GameCanvas.halfWidth + posX, GameCanvas.screenHeight - 9
                - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.HCENTER);
          }
        } else {
          drawCenterCommand(gfx);
        }
        if (selectedItem.leftKey != null && !optionsOpen) {
          TextUtil.drawArialText(gfx, selectedItem.leftKey.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
        } else {
          drawLeftCommand(gfx);
        }
      } else {
        drawRightCommand(gfx);
        drawCenterCommand(gfx);
        drawLeftCommand(gfx);
      }
    }

    // Draw scrolling text buffer (always on top)
    if (scrollQueue.size() > 0) {
      // Widens the clip beyond the title clip so the scrolling text can be drawn over the title
      // bar, at titleY below the top.
      gfx.setClip(posX, posY, 500, 500);
      TextUtil.drawArialText(gfx, scrollText, scrollX + 3 + posX, posY + titleY, 20);
    }

  }

  // Hook for subclasses to draw over the header
  protected void drawOverlay(Graphics gfx) {
  }

  /**
   * Iterates over all items and draws those that are visible within the clip range.
   */
  protected void drawItems(Graphics g) {
    if (items == null) {
      return;
    }

    // An item is drawn only if its span comes within 10 pixels above the view top and its top lies
    // above the bottom margin; the selected one gets paintFocus() before paint(), so its own
    // drawing goes on top of the focus mark.
    int count = items.size();
    for (int i = 0; i < count; i++) {
      Widget item = (Widget) items.elementAt(i);

      // Only draw items within the visible clip range
      if (item.y + item.getHeight() >= posY - 10 && item.y <= posY + GameCanvas.screenHeight - LayoutUtil.margin) {
        if (i == selected) {
          item.paintFocus(g);
        }
        item.paint(g);
      }
    }
  }

  /**
   * Draws the right command as softkey text.
   */
  private void drawRightCommand(Graphics gfx) {
    if (rightCommand != null) {
      TextUtil.drawArialText(gfx, rightCommand.text, GameCanvas.screenWidth - 4 + posX, GameCanvas.screenHeight - 9
          - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.RIGHT);
    }
  }

  /** Draws the left softkey action label at the bottom of the screen. */
  private void drawLeftCommand(Graphics gfx) {
    if (leftCommand != null) {
      TextUtil.drawArialText(gfx, leftCommand.text, 4 + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1, Graphics.LEFT);
    }
  }

  /** Draws the center command. */
  private void drawCenterCommand(Graphics gfx) {
    if (centerCommand != null) {
      TextUtil.drawArialText(gfx, centerCommand.text, GameCanvas.halfWidth + posX, GameCanvas.screenHeight - 9 - (TextUtil.arialMetrics.getHeight() >> 1) + posY - 1,
          Graphics.HCENTER);
    }
  }

  /** Appends a widget to the item list and sets its parent. */
  public final void addItem(Widget item) {
    // The parent link is set before the item is appended; its index in the Vector is its place in
    // navigation order.
    item.parent = this;
    items.addElement(item);
  }

  // ======================= ACTIONS ===========================
  /**
   * Returns true if the given item is the currently selected item.
   */
  public final boolean isSelected(Widget item) {
    // Compares with equals(), so a different widget that equals the selected one also counts as
    // selected.
    if (selected != -1) {
      Widget selectedItem = (Widget) items.elementAt(selected);
      if (selectedItem.equals(item)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Selects the given widget if it is in the list and visible. Returns true if successful.
   */
  public final boolean selectItem(Widget item) {
    if (items != null) {
      int count = items.size();
      for (int i = 0; i < count; i++) {
        // Only a visible item can be selected; with no match, or an invisible match, the selection
        // stays and false is returned.
        if (item.equals((Widget) items.elementAt(i)) && item.visible) {
          // Mark the previously selected item visible again before switching
          if (selected != -1) {
            // The item losing the selection gets visible set back to true, and the new one gets
            // deactivate(); keyboard navigation and taps swap the selection in the same way.
            Widget previous = (Widget) items.elementAt(selected);
            previous.visible = true;
          }
          selected = i;
          Widget newItem = (Widget) items.elementAt(selected);
          newItem.deactivate();
          return true;
        }
      }
    }
    return false;
  }

  /** Creates a command bound to this panel. */
  public final Command2 createCommand(String label) {
    // The command's action is a RefreshAction3 tied to this panel.
    return new Command2(label, new RefreshAction3(this));
  }

  /** Creates a secondary command bound to this panel. */
  public final Command2 createSecondaryCommand(String label) {
    // The command's action is a ResetGameAction2 tied to this panel.
    return new Command2(label, new ResetGameAction2(this));
  }

  public void onRefresh() {
  }

  /** Hook for subclasses that set up their soft keys or an input bar. */
  public void setupSoftKeys() {
  }

  public boolean optionsOpen;

  /** Sets up the options dialog; it is shown once optionsOpen is set. */
  public final void showDialog(String[] options, Action[] actions, Command2 left, Command2 right, int x) {
    this.options = options;
    // popupHeight must be set before layoutDialog(), which uses it to place the box; for 3 options
    // it is 3 * 20 + 1 = 61.
    popupHeight = options.length * 20 + 1;

    layoutDialog(x, options);

    this.actions = actions;
    this.dialogLeftCommand = left;
    this.dialogRightCommand = right;
  }

  private void layoutDialog(int x, String[] options2) {
    // The box is as wide as the widest label plus 20 pixels.
    int maxWidth = 0;
    for (int i = 0; i < options2.length; i++) {

      int w = TextUtil.measureArial(options2[i]) + 20;
      if (w > maxWidth) {
        maxWidth = w;
      }
    }
    popupWidth = maxWidth;
    // x picks the placement: 1 puts the box 4 pixels from the right edge, 0 puts it at the left
    // edge, any other value centers it.
    if (x == 1) {
      popupX = GameCanvas.screenWidth - maxWidth - 1 - 3;
    } else if (x == 0) {
      popupX = 0;
    } else {
      popupX = GameCanvas.halfWidth - popupWidth / 2 - 1 - 3;
    }

    // The box bottom sits on the 20-pixel softkey area.
    popupY = GameCanvas.screenHeight - 20 - popupHeight;

    // Because popupHeight is n * 20 + 1, popupHeight / 2 equals n * 10 in integer division, so
    // this always comes to popupY + 4; for 3 options, 30 - 30 + 4.
    listStartY = popupY + popupHeight / 2 - options2.length * 20 / 2 + 4;
  }

  public void onResize(int w, int h) {
    // Any dialog not placed at x 0 is laid out again right-aligned from the stored options, so
    // showDialog() must have run first.
    if (popupX != 0) {
      layoutDialog(1, options);
    }
  }

  /** Resets dialog state: closes list popup and restore default keys. */
  public final void closeDialog() {
    // Only the open flag, highlight, actions and dialog softkeys are reset; options and the box
    // geometry stay until the next showDialog().
    optionsOpen = false;
    selectedOption = 0;
    actions = null;
    dialogRightCommand = null;
    dialogLeftCommand = null;
  }

  /**
   * Activates the dialog option at the current highlighted index.
   */
  public final void activateOption() {
    // The index is checked against actions, not options, so an option row with no action does
    // nothing.
    if (selectedOption < actions.length && selectedOption >= 0) {
      actions[selectedOption].execute();
      // The close comes after the action, so an action that calls showDialog() has the new actions
      // and commands cleared again while autoClose is true.
      if (this.autoClose) {
        this.closeDialog();
      }
    } else {
      return;
    }
  }

  /** Removes the given item from the list. */
  public final void removeItem(Widget item) {
    if (item != null) {
      // The index is read before removal so the selection can be shifted. Example: with A, B, C
      // and C selected (2), removing A makes selected 1, still C; removing C makes it 1, now B; an
      // item not in the list leaves it unchanged.
      int index = items.indexOf(item);
      items.removeElement(item);
      // selected drops by one when the removed item was at or before it in the list.
      if (index >= 0 && index <= selected) {
        selected--;
      }
    }
  }

  /**
   * Per-frame step. Key flags are read by index: 12 and 13 for up and down, 14 and 15 for left and
   * right in the grids, 16 for center, 17 for the left softkey and 18 for the right.
   * numericKeys[0] holds a numeric key code, and repeatKeys are passed to the selected widget's
   * onTouch().
   */
  public void update(boolean[] clearKeys, boolean[] repeatKeys, int[] numericKeys) {
    updatePosition();
    // Only one popup button runs per frame, and its flag is cleared so the list and dialog
    // handling below do not act on the same press.
    if (!popupQueue.isEmpty()) {
      boolean[] keys = clearKeys;
      PopupMenu2 popup = (PopupMenu2) popupQueue.elementAt(0);
      if (keys[17]) {
        if (popup.leftButton != null) {
          popup.leftButton.listener.execute();
        }
        keys[17] = false;
      } else if (keys[18]) {
        if (popup.rightButton != null) {
          popup.rightButton.listener.execute();
        }
        keys[18] = false;
      } else if (keys[16]) {
        if (popup.centerButton != null) {
          popup.centerButton.listener.execute();
        }
        keys[16] = false;
      }
    }
    if (skillPanelOpen) {
      boolean[] keys = clearKeys;
      if (keys[15]) {
        // Right steps through the 25 cells in reading order. When the index reaches a multiple of
        // 5, the cursor wraps to column 0 of the next row, and after cell 24 back to cell 0 at row
        // 0. Example: index 4 (row 0, column 4) becomes 5, row 1, column 0.
        gridIndex = (gridIndex + 1) % 25;
        gridCol++;
        if (gridIndex % 5 == 0) {
          gridRow = (gridRow + 1) % 5;
          gridCol = 0;
        }

      } else if (keys[14]) {
        // Left from column 0 goes to column 4 of the row above. Below cell 0 the cursor wraps to
        // cell 24 at row 4, column 4.
        if (gridIndex % 5 == 0 && gridRow > 0) {
          gridRow = gridRow - 1;
        }
        if (gridCol > 0) {
          gridCol = gridCol - 1;

        } else {
          gridCol = 4;
        }
        gridIndex = gridIndex - 1;
        if (gridIndex < 0) {
          gridIndex = 24;
          gridRow = 4;
          gridCol = 4;
        }
      } else if (keys[12]) {
        // Up and down move a whole row of 5 cells and stop at rows 0 and 4 without wrapping.
        if (gridRow > 0) {
          gridRow = gridRow - 1;
          gridIndex -= 5;
        }
      } else if (keys[13]) {
        if (gridRow < 4) {
          gridRow = gridRow + 1;
          gridIndex += 5;
        }
      } else if (keys[16] || keys[17]) {
        // Center and the left softkey both run the left command.
        if (shopLeftCommand != null && shopLeftCommand.listener != null) {
          shopLeftCommand.listener.execute();
        }
      } else if (keys[18]) {
        if (shopRightCommand != null && shopRightCommand.listener != null) {
          shopRightCommand.listener.execute();
        }
      }
      // Clears the key presses every frame the grid is open, whether or not a key was handled.
      GameCanvas.clearKeyPressed();

    }
    if (itemShopOpen) {
      boolean[] keys = clearKeys;
      if (keys[15]) {
        shopIndex = (shopIndex + 1) % 25;
        shopCol++;
        if (shopIndex % 5 == 0) {
          // The item shop moves gridRow, the same row counter as the skill grid, so both grids
          // share the cursor row.
          gridRow = (gridRow + 1) % 5;
          shopCol = 0;
        }

      } else if (keys[14]) {
        if (shopIndex % 5 == 0 && gridRow > 0) {
          gridRow = gridRow - 1;
        }
        if (shopCol > 0) {
          shopCol = shopCol - 1;
        } else {
          shopCol = 4;
        }
        shopIndex = shopIndex - 1;
        if (shopIndex < 0) {
          shopIndex = 24;
          gridRow = 4;
          shopCol = 4;
        }
      } else if (keys[12]) {
        if (gridRow > 0) {
          gridRow = gridRow - 1;
          shopIndex -= 5;
        }
      } else if (keys[13]) {
        if (gridRow < 4) {
          gridRow = gridRow + 1;
          shopIndex += 5;
        }
      } else if (keys[16] || keys[17]) {
        if (itemShopLeftCommand != null && itemShopLeftCommand.listener != null) {
          itemShopLeftCommand.listener.execute();
        }
      } else if (keys[18]) {
        if (itemShopRightCommand != null && itemShopRightCommand.listener != null) {
          itemShopRightCommand.listener.execute();
        }
      }
      GameCanvas.clearKeyPressed();

    }
    if (hintVisible) {
      long elapsed = System.currentTimeMillis() - hintStartTime;
      if (elapsed / 1000 > hintSeconds) {
        hintVisible = false;
        // A zero start time goes with the hidden state.
        hintStartTime = 0;
      }
    }
    if (optionsOpen) {
      boolean[] keys = clearKeys;
      if (keys[18]) {
        if (dialogRightCommand != null && dialogRightCommand.listener != null) {
          dialogRightCommand.listener.execute();
        }
        keys[18] = false;
      } else if (keys[12]) {
        // Up below row 0 wraps to the last option; down wraps with a modulo of the option count.
        selectedOption--;
        if (selectedOption < 0) {
          selectedOption = options.length - 1;
        }
        keys[12] = false;

      } else if (keys[13]) {
        selectedOption = (selectedOption + 1) % options.length;
        keys[13] = false;
      } else if (keys[17] || keys[16]) {
        // Center and the left softkey both activate the highlighted option, then both flags are
        // cleared.
        activateOption();
        keys[16] = false;
        keys[17] = false;
      }

    } else {

      boolean[] keys = clearKeys;
      int[] key = numericKeys;
      boolean[] actionPerformed = repeatKeys;
      // Breaking out of this block skips the rest of the list handling, including the per-widget
      // update() loop at its end; the scroll step and onUpdate() still run.
      handleKeys: {
      if (selected >= 0) {

        // Numeric shortcut keys skip the rest of the key handling
        if (key[0] > 0) {
          ((Widget) items.elementAt(selected)).handleKey(key[0]);
          // A numeric key goes only to the selected widget and takes the frame's input.
          key[0] = 0;
          GameCanvas.clearKeyPressed();
          break handleKeys;
        }
        // For each pressed key, the selected widget's handleKey() runs first. On false the key is
        // only cleared; on true the panel goes on to do its navigation or command for that key.
        for (int k = 0; k < 21; k++) {
          if (keys[k]) {
            if (selected < 0 || !((Widget) items.elementAt(selected)).handleKey(k)) {
              keys[k] = false;
            } else {
              ((Widget) items.elementAt(selected)).motion = 0;
              // Up searches backward for the nearest item whose handleKey(12) returns true,
              // calling handleKey on each item it checks. If it runs past index 0, the selection
              // stays. Example: selected 3, item 2 returns false and item 1 true, so the selection
              // moves to 1.
              if (k == 12) {
                int n = selected;
                do {
                  n--;
                  if (n == -1) {
                    n = selected;
                    break;
                  }
                } while (!((Widget) items.elementAt(n)).handleKey(k));

                if (selected != -1) {
                  Widget selectedItem = (Widget) items.elementAt(selected);
                  selectedItem.visible = true;
                }
                selected = n;
                if (selected != -1) {
                  Widget selectedItem = (Widget) items.elementAt(selected);
                  selectedItem.deactivate();
                }
                keys[k] = false;
              } else if (k == 13) {
                // Down searches forward in the same way and stays put if it runs past the last
                // item.
                int n = selected;
                do {
                  n++;
                  if (n == items.size()) {
                    n = selected;
                    break;
                  }
                } while (!((Widget) items.elementAt(n)).handleKey(k));

                if (selected != -1) {
                  Widget selectedItem1 = (Widget) items.elementAt(selected);
                  selectedItem1.visible = true;
                }
                selected = n;
                if (selected != -1) {
                  Widget selectedItem1 = (Widget) items.elementAt(selected);
                  selectedItem1.deactivate();
                }
                keys[k] = false;
              } else if (k == 17) {
                // The selected item's leftKey, when set, takes the place of the panel's left
                // command.
                Action cmd = null;
                if (leftCommand != null) {
                  cmd = leftCommand.listener;
                }
                if (selected >= 0) {
                  Widget selectedItem1 = (Widget) items.elementAt(selected);
                  if (selectedItem1.leftKey != null) {
                    cmd = selectedItem1.leftKey.listener;
                  }
                }
                if (cmd != null) {
                  cmd.execute();
                }
                keys[k] = false;
              } else if (k == 18) {
                Action cmd = null;
                if (rightCommand != null) {
                  cmd = rightCommand.listener;
                  // Pressing the right softkey with a panel right command sets autoClose back to
                  // true.
                  autoClose = true;
                }
                if (selected >= 0) {
                  Widget selectedItem1 = (Widget) items.elementAt(selected);
                  if (selectedItem1.rightKey != null) {
                    cmd = selectedItem1.rightKey.listener;
                  }
                }
                if (cmd != null) {
                  cmd.execute();
                }
                keys[k] = false;
              } else if (k == 16) {
                // The selected item's middleKey, when set, takes the place of the panel's center
                // command.
                Action cmd = null;
                if (centerCommand != null) {
                  cmd = centerCommand.listener;
                }
                if (selected >= 0) {
                  Widget selectedItem1 = (Widget) items.elementAt(selected);
                  if (selectedItem1.middleKey != null) {
                    cmd = selectedItem1.middleKey.listener;
                  }
                }
                if (cmd != null) {
                  cmd.execute();
                }
                keys[k] = false;
              }
            }
          }
          // Flags in repeatKeys are passed to the selected widget's onTouch() whether or not the
          // key was pressed this frame.
          if (actionPerformed[k] && selected >= 0) {
            ((Widget) items.elementAt(selected)).onTouch(k);
          }
        }
      } else if (keys[17]) {
        Action cmd = null;
        if (leftCommand != null) {
          cmd = leftCommand.listener;
        }
        if (cmd != null) {
          cmd.execute();
        }
        keys[17] = false;
      } else if (keys[18]) {
        Action cmd = null;
        if (rightCommand != null) {
          cmd = rightCommand.listener;
          autoClose = true;
        }

        if (selected >= 0) {
          Widget selectedItem1 = (Widget) items.elementAt(selected);
          if (selectedItem1.rightKey != null) {
            cmd = selectedItem1.rightKey.listener;
          }
        }
        if (cmd != null) {
          cmd.execute();
        }
        keys[18] = false;
      } else if (keys[16]) {
        if (centerCommand != null) {
          if (centerCommand.listener != null) {
            centerCommand.listener.execute();
          }
        }
        keys[16] = false;
      }

      // Every widget is updated once per frame, selected or not.
      int itemCount = items.size();
      if (itemCount > 0) {
        for (int i = 0; i < itemCount; i++) {
          Widget tmp = (Widget) items.elementAt(i);
          tmp.update();
        }
      }
      }
    }

    if (scrollQueue != null && scrollQueue.size() > 0) {
      // Only advances the marquee while a string is queued.
      updateScrollState();
    }
    // The subclass hook runs last, after all input handling.
    onUpdate();
  }

  private void updateScrollState() {
    if (isScrollAvailable()) {
      screenWidth = GameCanvas.screenWidth;
      // scrollX equal to screenWidth marks the start of a new string: the front string is taken,
      // measured and placed at the right edge, then moved by 1 so the next frame takes the
      // scrolling branch. It then moves 2 pixels per frame until it is fully off the left side,
      // and then the string is dropped from the queue. Example: width 240, text 100 pixels wide,
      // starts at 239 and is dropped after about (239 + 100) / 2 = 170 frames.
      if (scrollX == screenWidth) {
        scrollText = (String) scrollQueue.elementAt(0);
        resetScroll();
        scrollX--;
      } else if (scrollX > -scrollTextWidth) {
        scrollX -= 2;
      } else {
        scrollX = screenWidth;
        scrollQueue.removeElementAt(0);
        scrollText = "";
      }
    } else {
      scrollX = screenWidth;
      scrollText = "";
      screenWidth = 0;
    }
  }

  private boolean isScrollAvailable() {
    return scrollQueue != null && scrollQueue.size() > 0;
  }

  public static void resetScroll() {
    // Measures scrollText, so scrollText must be assigned before this is called; it also puts both
    // scrollX and screenWidth at the screen width.
    scrollTextWidth = TextUtil.arialFont.stringWidth(scrollText);
    scrollX = screenWidth = GameCanvas.screenWidth;

  }

  /** Handles a tap on the item list, then on softkeys and open panels. */
  public void onPointerDown(int x, int y) {
    // List taps are handled only when no dialog, grid or popup is open and the tap lies above the
    // softkey bar; handleTouch() below runs in every case.
    if (!optionsOpen && !skillPanelOpen && !itemShopOpen && popupQueue.isEmpty() && y < GameCanvas.screenHeight - LayoutUtil.margin - 2) {
      if (selected != -1) {
        if (firstItemY == -1) {
          firstItemY = ((Widget) items.elementAt(0)).y;
        }
        int count = items.size();
        // Taps outside the span from the first item's top to the last item's bottom are ignored;
        // the hit test adds posY to the tap to get content coordinates.
        int lastBottom = ((Widget) items.elementAt(count - 1)).y + ((Widget) items.elementAt(count - 1)).getHeight();
        int index;
        if (y >= firstItemY && y <= lastBottom && (index = itemIndexAt(x, y + posY)) != -1) {
          if (index >= count) {
            index = count - 1;
          }
          // Translate the tap into the key that would move there
          int k = 13;
          if (index < selected) {
            k = 12;
          } else if (index == selected) {
            k = 16;
          }
          if (((Widget) items.elementAt(selected)).handleKey(k)) {
            if (k == 16) {
              if (((Widget) items.elementAt(index)).clickable) {
                ((Widget) items.elementAt(index)).click();
                selected = index;
              }
            } else if (((Widget) items.elementAt(index)).handleKey(k)) {
              Widget previous = (Widget) items.elementAt(selected);
              previous.visible = true;
              selected = index;
              ((Widget) items.elementAt(selected)).deactivate();
            }
          }
        }
      }
    }
    handleTouch(x, y);
  }

  /** Maps a tap to softkey presses and to the open dialog or grid panels. */
  public final void handleTouch(int x, int y) {
    // Softkey zones map to the same flags as the keys: 1 is left (17), 2 is right (18), 0 is
    // center (16). The next update() handles them.
    if (LayoutUtil.softkeyAt(x, y) == 1) {
      GameCanvas.keyPressedFlags[17] = true;
    } else if (LayoutUtil.softkeyAt(x, y) == 2) {
      GameCanvas.keyPressedFlags[18] = true;
    } else if (LayoutUtil.softkeyAt(x, y) == 0) {
      GameCanvas.keyPressedFlags[16] = true;
    }
    if (optionsOpen && popupQueue.isEmpty()) {
      if (x > 0 && x >= popupX && x <= popupX + popupWidth + 10 + posX && y > 0 && y >= listStartY && y <= options.length * 20 + listStartY) {
        int index;
        // The row is the distance into the list divided by 20 rows. A first tap on a row
        // highlights it, and a tap on the highlighted row activates it. Example: listStartY 200
        // and y 245 give row 2.
        if ((index = (y - listStartY) / 20) != selectedOption) {
          selectedOption = index;
        } else {
          activateOption();
        }
      }
      // A tap right of the box and above its top closes the dialog.
      if (x > popupWidth + popupX && y < popupY) {
        closeDialog();
      }
    }
    if (skillPanelOpen && popupQueue.isEmpty()) {
      if (x > 0 && x >= posX && x <= posX + 122 && y > 0 && y >= GameCanvas.screenHeight - 138 + posY && y <= GameCanvas.screenHeight - 17) {
        // Screen coordinates become a cell of 24 pixels. Example: screen height 320 puts the grid
        // top at 182, so y 230 gives row 2, and x 50 gives column 2, so index 12.
        gridRow = (y - (GameCanvas.screenHeight - 138)) / 24;
        gridCol = x / 24;
        gridIndex = gridCol + 5 * gridRow;
      }
      // A tap right of the grid or above its top closes it, as hideSkillPanel() does.
      if (x > posX + 122 || y < GameCanvas.screenHeight - 138) {
        skillPanelOpen = false;
        gridIndex = 0;
        shopRightCommand = null;
        shopLeftCommand = null;
      }
    }
    if (itemShopOpen && popupQueue.isEmpty()) {
      if (x > 0 && x >= posX && x <= posX + 125 && y > 0 && y >= GameCanvas.screenHeight - 138 + posY && y <= GameCanvas.screenHeight - 17) {
        gridRow = (y - (GameCanvas.screenHeight - 138)) / 24;
        // Shop columns are measured as 25 pixels, while the drawn cells are 24 apart.
        shopCol = x / 25;
        shopIndex = shopCol + 5 * gridRow;
      }
      if (x > posX + 125 || y < GameCanvas.screenHeight - 138) {
        itemShopOpen = false;
        shopIndex = 0;
        itemShopRightCommand = null;
        itemShopLeftCommand = null;
      }
    }
  }

  /** Returns the index of the item whose vertical span contains y, or -1. */
  public int itemIndexAt(int x, int y) {
    // x is not used. Bounds are inclusive at both ends, so a y on the edge shared by two items
    // returns the earlier one.
    int count = items.size();
    for (int i = 0; i < count; i++) {
      int top = ((Widget) items.elementAt(i)).y;
      int bottom = top + ((Widget) items.elementAt(i)).getHeight();
      if (y >= top && y <= bottom) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Called at the end of update(). Override in subclasses to add custom per-frame update
   * steps.
   */
  protected void onUpdate() {
  }

  public final void showMessage() {
    // The please-wait popup has no buttons; showCursor marks it for the 40-second timeout in
    // paint(), measured from timeLeft.
    String message = UiStrings.getPleaseWaitMessage();

    String[] lines = TextUtil.wrapText(message, GameCanvas.screenWidth - 30);
    PopupMenu2 popup = new PopupMenu2();
    popup.setItems(lines, true, 0);
    popup.showCursor = true;
    popup.rightButton = null;
    popup.leftButton = null;
    popup.centerButton = null;
    popup.timeLeft = System.currentTimeMillis();
    // A please-wait popup at the front is removed first, so the new one does not stack behind it;
    // any other front popup stays, and the new one waits behind it.
    if (!popupQueue.isEmpty()) {
      PopupMenu2 existing = (PopupMenu2) popupQueue.elementAt(0);
      if (existing.showCursor) {
        dismissPopup();
      }
    }
    popupQueue.addElement(popup);
  }

  public final void showMessageWithActions(String message, Command2 btnLeft, Command2 btnRight, Command2 btnCenter) {

    // The message is wrapped to the screen width minus 30 pixels.
    String[] lines = TextUtil.wrapText(message, GameCanvas.screenWidth - 30);
    PopupMenu2 popup = new PopupMenu2();
    popup.setItems(lines, true, 0);
    // Setting visible keeps this one message out of the 30-second auto-dismiss in paint().
    if (message.equalsIgnoreCase("M\u1ea5t k\u1ebft n\u1ed1i.")) {
      popup.visible = true;
    }
    popup.leftButton = btnLeft;
    popup.rightButton = btnRight;
    popup.centerButton = btnCenter;
    popup.timeTotal = System.currentTimeMillis();
    if (!popupQueue.isEmpty()) {
      PopupMenu2 existing = (PopupMenu2) popupQueue.elementAt(0);
      if (existing.showCursor) {
        dismissPopup();
      }
    }
    popupQueue.addElement(popup);
  }

  public final void showSkillPanel(Command2 btnLeft) {
    skillPanelOpen = true;
    shopLeftCommand = btnLeft;
    // The Close command is made only once and reused until the grid is closed, which sets it back
    // to null.
    if (shopRightCommand == null) {
      shopRightCommand = new Command2(UiStrings.getCloseLabel(), new ClearDialogFlagsAction(this));
    }
  }

  public final void showItemShopPanel(Command2 btnLeft) {
    itemShopOpen = true;
    itemShopLeftCommand = btnLeft;
    if (itemShopRightCommand == null) {
      itemShopRightCommand = new Command2(UiStrings.getCloseLabel(), new ClearPauseFlagsAction(this));
    }
  }

  /** Closes the skill grid and drops its commands, as a tap outside it does. */
  final void hideSkillPanel() {
    skillPanelOpen = false;
    gridIndex = 0;
    shopRightCommand = null;
    shopLeftCommand = null;
  }

  /** Closes the item shop grid and drops its commands, as a tap outside it does. */
  final void hideItemShopPanel() {
    itemShopOpen = false;
    shopIndex = 0;
    itemShopRightCommand = null;
    itemShopLeftCommand = null;
  }

  public final void showMessageWithRetry(String message) {
    // The wrap width is 40 pixels less than the screen width. The only button is a center Close,
    // bound through ResetDialogAction to this popup.
    String[] lines = TextUtil.wrapText(message, GameCanvas.screenWidth - 40);

    PopupMenu2 item = new PopupMenu2();
    item.setItems(lines, true, 0);
    item.rightButton = null;
    item.leftButton = null;
    item.timeTotal = System.currentTimeMillis();
    item.centerButton = new Command2(UiStrings.getCloseLabel(), new ResetDialogAction(this, item));
    item.showCursor = false;
    if (!MenuPanel.popupQueue.isEmpty()) {
      PopupMenu2 existing = (PopupMenu2) MenuPanel.popupQueue.elementAt(0);
      if (existing.showCursor) {
        MenuPanel.dismissPopup();
      }
    }
    MenuPanel.popupQueue.addElement(item);
  }

  /**
   * Creates a popup from a string array and adds it to the queue. If the current front item is a "please wait"
   * waiting popup, it gets dismissed first.
   */
  public final void showMessageList(String[] lines) {
    // The lines are used as given, with no wrapping.
    PopupMenu2 item = new PopupMenu2();
    item.setItems(lines, true, 0);
    item.timeTotal = System.currentTimeMillis();
    item.rightButton = null;
    item.leftButton = null;
    item.centerButton = new Command2(UiStrings.getCloseLabel(), new ResetDialogAction(this, item));
    item.showCursor = false;
    if (!MenuPanel.popupQueue.isEmpty()) {
      PopupMenu2 existing = (PopupMenu2) MenuPanel.popupQueue.elementAt(0);
      if (existing.showCursor) {
        MenuPanel.dismissPopup();
      }
    }
    MenuPanel.popupQueue.addElement(item);
  }

  /** Dismisses the front popup in the queue and advances to the next one. */
  public static void dismissPopup() {
    // Does nothing on an empty queue; removing the front entry lets paint() and update() move on
    // to the next one.
    if (!popupQueue.isEmpty()) {
      popupQueue.removeElementAt(0);
    }
  }

  public void resetTranslation(Graphics g) {
    // Any earlier translation is undone first, so the final offset is exactly -posX, -posY however
    // the Graphics object arrived.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.translate(-posX, -posY);

  }

  public static int abs(int value) {
    // Integer.MIN_VALUE comes back unchanged, because its negation overflows.
    if (value > 0) {
      return value;
    }
    return -value;
  }

  public final void initPosition(int iteration, int width, int newX) {
    // Only the x axis is reset: posX goes back to 0, so updatePosition() eases from the left edge
    // toward newX, clamped at width.
    targetX = newX;
    maxX = width;
    posX = 0;
  }

  public final void drawPlayerInfo(Graphics gfx, PlayerRecord player, int x, int startY, int valueColX) {

    if (animY != targetAnimY) {
      // Same easing as updatePosition() in y: the difference times 4 builds up in a 4-bit
      // fraction, so each call moves about a quarter of the distance left. The result is clamped
      // to [0, contentMaxY + 20].
      animVel = (targetAnimY - animY) << 2;
      animFrac = animFrac + animVel;
      animY = animY + (animFrac >> 4);
      animFrac &= 0xF;
      if (animY < 0) {
        animY = 0;
      }
      if (animY > contentMaxY + 20) {
        animY = contentMaxY + 20;
      }
    }
    // Values start at x 58; only the status line uses the valueColX argument.
    int valueColX2 = 58;
    int labelX = 3;
    TextUtil.drawArialText(gfx, "Tên: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, player.name, valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    // An empty status is replaced by a placeholder text.
    TextUtil.drawArialText(gfx, player.status.equals("") ? "Chưa đặt thông điệp" : player.status, valueColX + 4, startY - animY, Graphics.LEFT);
    startY += 19;
    TextUtil.drawArialText(gfx, "T.khoản: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, player.owner, valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    TextUtil.drawArialText(gfx, "Tiền: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, player.date, valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    TextUtil.drawArialText(gfx, "G.tính: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, player.note, valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    TextUtil.drawArialText(gfx, "C.Độ: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, player.balanceText, valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    TextUtil.drawArialText(gfx, "Đ.Cấp: ", labelX, startY - animY, Graphics.LEFT);
    TextUtil.drawArialText(gfx, UiStrings.rankTitleFor(player.level), valueColX2, startY - animY, Graphics.LEFT);
    startY += 19;
    // Each label adds five rows of 19 pixels, its name and four counts, after the seven rows above
    // (133 pixels). Example: two labels end 133 + 190 = 323 pixels below startY.
    if (player.labels != null) {
      // Each game needs four stats in countTexts[i], and countTexts must be at least as long as
      // labels.
      for (int i = 0; i < player.labels.length; i++) {
        TextUtil.drawArialText(gfx, player.labels[i], GameCanvas.halfWidth, startY - animY, Graphics.RIGHT);
        startY += 19;
        TextUtil.drawNormalText(gfx, "Thắng: ", 2, startY - animY, Graphics.LEFT);
        TextUtil.drawNormalText(gfx, player.countTexts[i][0], 55, startY - animY, Graphics.LEFT);
        startY += 19;
        TextUtil.drawNormalText(gfx, "Thua: ", 2, startY - animY, Graphics.LEFT);
        TextUtil.drawNormalText(gfx, player.countTexts[i][1], 55, startY - animY, Graphics.LEFT);
        startY += 19;
        TextUtil.drawNormalText(gfx, "Hòa: ", 2, startY - animY, Graphics.LEFT);
        TextUtil.drawNormalText(gfx, player.countTexts[i][2], 55, startY - animY, Graphics.LEFT);
        startY += 19;
        TextUtil.drawNormalText(gfx, "Bỏ cuộc: ", 2, startY - animY, Graphics.LEFT);
        TextUtil.drawNormalText(gfx, player.countTexts[i][3], 55, startY - animY, Graphics.LEFT);
        startY += 19;
      }
    }

  }

  public static String formatNumber(long value) {
    String result = "";
    String segment;
    int quotient, group = 0;
    // Splits the value into groups of three digits from the right, joined with dots; only groups
    // after the first are zero-padded. Example: 1234567 gives 567, then 234.567, then 1.234.567.
    // Negative values skip the loop and print plainly, so -5000 gives -5000.
    while (value >= 1000) {
      quotient = (int) (value % 1000);
      segment = String.valueOf(quotient);

      // The loop bound is checked again as the segment grows, so "5" gets two zeros to become
      // "005" and "45" gets one to become "045".
      if (segment.length() < 3) {
        for (int i = 0; i <= 3 - segment.length(); ++i) {
          segment = "0" + segment;
        }
      }
      if (group == 0) {
        result = segment;
      } else {
        result = segment + "." + result;
      }

      value = value / 1000;
      ++group;
    }
    // Below 1000 there is no group to join: 500 gives 500.
    result = group == 0 ? String.valueOf(value) : value + "." + result;
    return result;
  }

}
