/*
 * Runnable that sends the stored text as an SMS to the stored address. It runs the callback only
 * after a successful send and shows a retry message on the current screen on any failure.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender2
  implements Runnable
{
  private Action callback;
  private String text;
  private String address;
  
  public SmsSender2(String text, String address, Action callback) {
    this.text = text;
    this.address = address;
    this.callback = callback;
  }
  
  public final void run() {
    String conn = "sms://" + address;
    MessageConnection msgConn = null;
    try {
      msgConn = (MessageConnection)Connector.open(conn);
      TextMessage msg = (TextMessage)msgConn.newMessage("text");
      msg.setAddress(conn);
      msg.setPayloadText(text);
      msgConn.send(msg);
      // The callback runs inside the try, so an exception it throws is also reported as a failed
      // send.
      if (callback != null) {
        callback.execute();
      }
    } catch (Throwable t) {
      t.printStackTrace();
      GameController.currentScreen.showMessageWithRetry("Tin nhắn gửi không thành công. Vui lòng kiểm tra lại tài khoản.");
    } finally {
      // Once the connection has been opened it is closed on every path; errors from closing are
      // only logged.
      try {
        if (msgConn != null) {
          msgConn.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
