package unnamed;

final class OpenShopAction implements Action
{

    OpenShopAction(OrderModel ordermodel)
    {
        screen = ordermodel;
    }

    public final void execute()
    {
        // After clearing, the friend-list screen is the only screen and becomes current.
        GameController.instance.clearScreens();
        GameController.getInstance().addScreen(GameController.friendList);
        GameController.currentScreen = GameController.friendList;
        GameController.friendList.hintText = "Cửa hàng";
        OrderDetailScreen orderdetailscreen = GameController.friendList;
        CardTableScreen cardtablescreen = OrderModel.getTable(screen);
        OrderDetailScreen orderdetailscreen1 = orderdetailscreen;
        // The table is set as the page to go back to before ready is sent and the wait is shown.
        orderdetailscreen.nextScreen = cardtablescreen;
        Network.sendReady();
        GameController.currentScreen.showMessage();
    }

    private final OrderModel screen;
}
