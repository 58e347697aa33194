/*
 * Builds a password-change form of three labeled input panels stacked down the screen from y 35,
 * with the first panel selected. The left command "Đổi" is bound to an Owner for this screen, and
 * the right and center commands to CloseAction and CallBack.
 */
package unnamed;

import main.GameCanvas;

public final class ChangePasswordScreen extends MenuPanel {
  public ActionPanel oldPassword;
  
  public ActionPanel newPassword;
  
  public ActionPanel confirmPassword;
  
  public ChangePasswordScreen() {
    int curY;
    this.oldPassword = new ActionPanel("", 160, 2);
    this.newPassword = new ActionPanel("", 160, 2);
    this.confirmPassword = new ActionPanel("", 160, 2);
    this.caption = "doi mat khau";
    this.hintText = "Đổi mật khẩu";
    addItem(new TextLabel("Mật khẩu cũ:", 2, curY = 35));
    // Each panel spans the screen width less 2 px per side and sits 5 plus the layout margin below
    // its label. The next label goes 10 plus the margin lower, because curY advances inside these
    // arguments.
    this.oldPassword.setBounds(2, curY += 5 + GameController.layoutMargin, GameCanvas.screenWidth - 4, LayoutUtil.margin);
    addItem(this.oldPassword);
    selectItem(this.oldPassword);
    addItem(new TextLabel("Mật khẩu mới", 2, curY += 10 + GameController.layoutMargin));
    this.newPassword.setBounds(2, curY += 5 + GameController.layoutMargin, GameCanvas.screenWidth - 4, LayoutUtil.margin);
    addItem(this.newPassword);
    addItem(new TextLabel("Mật khẩu mới", 2, curY += 10 + GameController.layoutMargin));
    this.confirmPassword.setBounds(2, curY += 5 + GameController.layoutMargin, GameCanvas.screenWidth - 4, LayoutUtil.margin);
    addItem(this.confirmPassword);
    this.leftCommand = new Command2("Đổi", new Owner(this));
    this.rightCommand = new Command2("Đóng", new CloseAction(this));
    this.centerCommand = new Command2("Đóng", new Callback(this));
  }
}
