/*
 * Shows the friend list as 52-pixel rows below a header at y 17. Each row has an avatar, a name, a
 * since-text, a status and a two-state icon. A chat mode instead draws only the selected friend's
 * details. The list sits in the static friends vector: the constructor sets it, and
 * ChatFriendAction reads it and switches chatMode on. update and onPointerDown move selectedIndex
 * and set targetY to centre that row, and the inherited update and updatePosition then scroll
 * toward it. The constructor calls onExit to install the Menu, Chat and close commands.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class FriendListScreen extends MenuPanel {
   /**
    * Holds two icon states stacked vertically: the top half is drawn for friends whose flag is 1,
    * the bottom half for all others.
    */
   static Image friendIcons;
   /**
    * Static, so every FriendListScreen and ChatFriendAction see the list most recently passed to a
    * constructor.
    */
   public static Vector friends;
   /**
    * Row index into friends. Key handling wraps it at both ends, and taps past the last row reset
    * it to 0.
    */
   public int selectedIndex = 0;
   /**
    * When true, drawContent skips the rows and draws only the selected friend, and up/down keys
    * scroll targetAnimY instead of moving the selection.
    */
   public boolean chatMode = false;

   static {
      // Any exception while reading CasinoImages.friendIcon is swallowed, leaving friendIcons
      // unchanged.
      try {
         if (friendIcons == null) {
            friendIcons = CasinoImages.friendIcon;
         }
      } catch (Exception e) {
      }

   }

   public final void onEnter() {
      this.posY = 0;
      this.targetY = 0;
      // Scroll limit is the list height minus the screen plus 60. For example, 10 friends on a
      // 320-pixel screen gives 520 − 320 + 60 = 260, and a short list clamps to 0.
      this.maxY = friends.size() * 52 - GameCanvas.screenHeight + 60;
      if (this.maxY < 0) {
         this.maxY = 0;
      }
   }

   public FriendListScreen(Vector friendList) {
      this.hintText = "Bạn bè";
      this.caption = "Bạn bè";
      friends = friendList;
      GameController.screenChanged = true;
      this.onExit();
      FriendListScreen screen = this;
      if (friends.size() > 0) {
         // Uses a different limit from onEnter: 10 friends gives 10 × 52 − 30 = 490. An empty list
         // leaves maxY at whatever the superclass set.
         screen.maxY = friends.size() * 52 - 30;
         if (screen.maxY < 0) {
            screen.maxY = 0;
         }
      }

   }

   public final void onExit() {
      this.leftCommand = new Command2("Menu", new MenuOpenHandler(this));
      this.centerCommand = new Command2("Chat", new ShowListHandler(this));
      this.rightCommand = new Command2(UiStrings.getCloseLabel(), new ConfirmAction(this));
   }

   public final void drawContent(Graphics g) {
      if (friends.size() <= 0) {
         TextUtil.drawArialText(g, "Chưa có bạn", GameCanvas.halfWidth, 17, 1);
      } else if (!this.chatMode) {
         g.setClip(this.posX, this.posY, GameCanvas.screenWidth, GameCanvas.screenHeight + 5);
         for(int index = 0; index < friends.size(); ++index) {
            PlayerRecord friend;
            int textWidth = TextUtil.measureArial((friend = (PlayerRecord)friends.elementAt(index)).status);
            // scroll a status line that is wider than the screen back and forth
            if (GameCanvas.screenWidth < textWidth) {
               // Distance the status must travel to show its tail. A 300-pixel status on a
               // 240-pixel screen gives 80.
               int overflow = textWidth - GameCanvas.screenWidth + 20;
               if (friend.scrollSpeed == 0) {
                  friend.scrollSpeed = -1;
               }

               friend.scrollOffset += friend.scrollSpeed;
               // The offset starts at 0, steps by −1 to −80 in that example, reverses, climbs back
               // to 0, and reverses again. The result is a back-and-forth scroll, one pixel per
               // draw.
               if (friend.scrollOffset <= -overflow || friend.scrollOffset == 0) {
                  friend.scrollSpeed = -friend.scrollSpeed;
               }
            } else {
               friend.scrollOffset = 0;
               friend.scrollSpeed = 0;
            }

            if (index == this.selectedIndex) {
               g.setColor(ColorPalette.colorDivider);
               // The highlight is 50 pixels tall inside the 52-pixel row, leaving the two divider
               // lines visible.
               g.fillRect(0, this.selectedIndex * 52 + 17 + 2, GameCanvas.screenWidth, 50);
            }

            // Draws only rows whose vertical span overlaps the visible band around posY. The
            // scroll state above still advances for every row.
            if (index * 52 + 23 + 30 >= 17 + this.posY - 30 && index * 52 + 23 < this.posY + GameCanvas.screenHeight - 6) {
               try {
                  // Each avatar frame is a 36×46 cell chosen by friend.level; any failure draws
                  // the default avatar instead.
                  g.drawRegion(CasinoImages.avatarSheets[friend.kind], 0, friend.level * 46, 36, 46, 0, 5, 20 + index * 52, 20);
               } catch (Exception e) {
                  g.drawImage(CasinoImages.defaultAvatar, 5, 20 + index * 52, 20);
               }

               g.setColor(3932673);
               g.drawLine(0, 17 + (index + 1) * 52, GameCanvas.screenWidth, 17 + (index + 1) * 52);
               g.setColor(10093056);
               g.drawLine(0, 18 + (index + 1) * 52, GameCanvas.screenWidth, 18 + (index + 1) * 52);
               TextUtil.drawArialText(g, friend.name, 56, 17 + index * 52 + 23 - 18, 4);
               TextUtil.drawNormalText(g, friend.sinceText, 56, 17 + index * 52 + 23 - 3, 4);
               if (index == this.selectedIndex) {
                  // Only the selected row uses its scroll offset; the other rows stay at x 56. A
                  // blank status is replaced by fixed text.
                  TextUtil.drawNormalText(g, friend.status.trim().equals("") ? "Chưa đặt Status" : friend.status, 56 + friend.scrollOffset, 17 + index * 52 + 23 + 12, 4);
               } else {
                  TextUtil.drawNormalText(g, friend.status.trim().equals("") ? "Chưa đặt Status" : friend.status, 56, 17 + index * 52 + 23 + 12, 4);
               }

               if (friend.flag == 1) {
                  // Anchor 24 is the right and top flags, so the icon's right edge sits 10 pixels
                  // from the screen edge.
                  g.drawRegion(friendIcons, 0, 0, friendIcons.getWidth(), friendIcons.getHeight() / 2, 0, GameCanvas.screenWidth - 10, 17 + index * 52 + 23 - 6, 24);
               } else {
                  g.drawRegion(friendIcons, 0, friendIcons.getHeight() / 2, friendIcons.getWidth(), friendIcons.getHeight() / 2, 0, GameCanvas.screenWidth - 10, 17 + index * 52 + 23 - 6, 24);
               }
            }
         }
      }

      int headerY = 16 + this.posY;
      // Chat mode reads friends.elementAt(selectedIndex), so it relies on the list being
      // non-empty, which ChatFriendAction checks before setting the flag.
      if (this.chatMode) {
         PlayerRecord selected;
         int textWidth = TextUtil.measureArial((selected = (PlayerRecord)friends.elementAt(this.selectedIndex)).status);
         if (GameCanvas.screenWidth < textWidth) {
            int overflow = textWidth - GameCanvas.screenWidth + 20;
            if (selected.scrollSpeed == 0) {
               selected.scrollSpeed = -1;
            }

            selected.scrollOffset += selected.scrollSpeed;
            if (selected.scrollOffset <= -overflow || selected.scrollOffset == 0) {
               selected.scrollSpeed = -selected.scrollSpeed;
            }
         } else {
            selected.scrollOffset = 0;
            selected.scrollSpeed = 0;
         }

         this.drawPlayerInfo(g, selected, 3, headerY + 1, selected.scrollOffset);
      }

      this.drawHeader(g, "Bạn bè");
   }

   public final void update(boolean[] pressed, boolean[] held, int[] buffer) {
      if (popupQueue.isEmpty() && !this.optionsOpen) {
         // Keys 2 and 12 act as up, and keys 8 and 13 as down. Each flag is cleared once handled,
         // so the superclass update does not see it again.
         if (!pressed[2] && !pressed[12]) {
            if (pressed[8] || pressed[13]) {
               pressed[8] = false;
               pressed[13] = false;
               if (this.chatMode) {
                  // In chat mode, down adds 10 to targetAnimY, capped at contentMaxY + 20 and kept
                  // from going below 0.
                  this.targetAnimY += 10;
                  if (this.targetAnimY > this.contentMaxY + 20) {
                     this.targetAnimY = this.contentMaxY + 20;
                  }

                  if (this.targetAnimY < 0) {
                     this.targetAnimY = 0;
                  }
               } else {
                  ++this.selectedIndex;
                  if (this.selectedIndex >= friends.size()) {
                     this.selectedIndex = 0;
                  }

                  // Centres the selected row: with index 4 and halfHeight 160, targetY is 208 +
                  // margin + 5 − 160.
                  this.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
               }
            }
         } else {
            pressed[2] = false;
            pressed[12] = false;
            if (this.chatMode) {
               this.targetAnimY -= 10;
               if (this.targetAnimY < 0) {
                  this.targetAnimY = 0;
               }
            } else {
               --this.selectedIndex;
               if (this.selectedIndex < 0) {
                  this.selectedIndex = friends.size() - 1;
               }

               this.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
            }
         }
      }

      super.update(pressed, held, buffer);
      this.updatePosition();
   }

   public final void onPointerDown(int x, int y) {
      super.onPointerDown(x, y);
      if (popupQueue.isEmpty() && !this.optionsOpen && y >= 17 && y < GameCanvas.screenHeight - LayoutUtil.margin - 2) {

         // Converts a tap to a row. With y 125 and posY 0, (125 − 17) / 52 gives row 2. A row past
         // the end resets to 0.
         this.selectedIndex = (y + this.posY - 17) / 52;
         if (this.selectedIndex >= friends.size()) {
            this.selectedIndex = 0;
         }

         this.targetY = this.selectedIndex * 52 + LayoutUtil.margin + 5 - GameCanvas.halfHeight;
      }

   }
}
