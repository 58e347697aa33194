/*
 * Background sender that drains a first-in, first-out packet queue onto NetworkManager's output
 * while a connection is reported. Each packet is written as a 4-byte length, one byte taken from
 * getSize, and the payload, then flushed. Sends are paced at least 100 ms apart, and the loop
 * idles 50 ms between drains. An IOException disconnects, while other exceptions are only logged
 * and the loop goes on. Once the loop ends, the socket is closed if the connected flag is still
 * set.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class PacketSender implements Runnable {
    
   private final Vector queue = new Vector();

     public PacketSender() {
     }

     public final void addPacket(Packet packet) {
          this.queue.addElement(packet);
     }

     public final void run() {
          while(NetworkManager.isConnected()) {
             try {
                 while(this.queue.size() > 0) {
                     long speTime = System.currentTimeMillis();
                         Packet packet = (Packet)this.queue.elementAt(0);
                         this.queue.removeElementAt(0);
                         byte[] payload = packet.getBuffer().toByteArray();
                         int id = packet.getSize();
                              // frame: length, command id, payload
                              int len = payload.length;
                              NetworkManager.getOutput().writeInt(len);
                              NetworkManager.getOutput().writeByte(id);
                              NetworkManager.getOutput().write(payload, 0, len);
                              NetworkManager.getOutput().flush();

                      long delay;
                         // keep at least 100 ms between two packets
                         if((delay = 100L - (System.currentTimeMillis() - speTime)) > 0L) {
                              Thread.sleep(delay);
                         }
                 }
                 Thread.sleep(50L);
             } catch (IOException e) {
                 e.printStackTrace();
                 System.out.println("Dong ket noi trong send thread");
                      NetworkManager.disconnect();
            } catch (Exception e) {
                System.out.println("DONG KET NOI SEND " + e.toString());
             }
          }
          if (NetworkManager.connected) {
              if (NetworkManager.getSocket() != null) {
                 try {
                 NetworkManager.getSocket().close();
                 } catch (IOException e) {
                    e.printStackTrace();
                 }
              }
              System.out.println("DONG KET NOI SEND");
          }
       }

}
