/*
 * Acts as the MIDlet entry point: it builds the GameCanvas at construction and, on the first
 * startApp, starts the periodic GC thread before showing the canvas. Static helpers keep login and
 * device data in RMS record stores, with login account and password read from record IDs 1 and 2.
 * exit stops the canvas loop and notifies destruction.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.Action;
import unnamed.CardRecord;
import unnamed.CasinoImages;
import unnamed.SmsSender;

public class MMidlet extends MIDlet {

    public static GameCanvas canvas;
    public static final String RECORD_NAME_LOGIN = "CARD";
    public static CardRecord recordLogin;
    private static MMidlet instance;
    /**
     * startApp can run again after a pause, so this keeps it to one GcLoop thread.
     */
    private boolean gcStarted;
    public static String SMS_CHANGE_PASS_SYNTAX = "";
    public static String SMS_CHANGE_PASS_NUMBER = "";


    public MMidlet() {
        // Building the canvas already starts its threads, before startApp is ever called.
        canvas = new GameCanvas();
        instance = this;
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        if (!gcStarted) {
            gcStarted = true;
            gc();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    /**
     * Clearing running ends the canvas loop after its current frame.
     */
    public void exit() {
        GameCanvas.running = false;
        System.gc();
        notifyDestroyed();
    }

    public static MMidlet getInstance() {
        if (instance == null) {
            instance = new MMidlet();
        }
        return instance;
    }

    /**
     * Any failure, such as a missing store, is swallowed, so clearing an absent store does
     * nothing.
     */
    public static void clearRecordBoard(String nameRMS) {
        try {
            RecordStore.deleteRecordStore(nameRMS);
        } catch (Exception e) {
        }
    }

    /**
     * Any failure, such as a missing store or record, returns null.
     */
    public static CardRecord loadRMS(String nameRMS) {
        try {
            RecordStore rs = RecordStore.openRecordStore(nameRMS, false);
            CardRecord rc = new CardRecord(new String(rs.getRecord(1)), new String(rs.getRecord(2)));
            rs.closeRecordStore();
            return rc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty record when CASINO_DV has record 1, and null otherwise.
     */
    public static CardRecord loadRMSDevice() {
        try {
            RecordStore rs = RecordStore.openRecordStore("CASINO_DV", false);
            CardRecord rc = new CardRecord("", "");
            new String(rs.getRecord(1));
            rs.closeRecordStore();
            return rc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the store if needed and appends account then password; only in a fresh store do
     * these get IDs 1 and 2, which loadRMS reads.
     */
    public static void saveRMS(String nameRMS, CardRecord rc) {
        try {
            RecordStore rs = RecordStore.openRecordStore(nameRMS, true);
            byte[] user = rc.account.getBytes();
            rs.addRecord(user, 0, user.length);
            byte[] pass = rc.password.getBytes();
            rs.addRecord(pass, 0, pass.length);
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void saveRMSDeviceId(String deviceId) {
        try {

            RecordStore rs = RecordStore.openRecordStore("CASINO_DV", true);
            byte[] device = deviceId.getBytes();
            rs.addRecord(device, 0, device.length);
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Record 3 must exist, or getRecord throws and the result is null; on failure the store is
     * closed before returning.
     */
    public static CardRecord loadRMSAvatar(String nameRMS) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(nameRMS, false);
            CardRecord rc = new CardRecord(new String(rs.getRecord(1)), new String(rs.getRecord(2)));
            rs.getRecord(3);
            rs.closeRecordStore();
            return rc;
        } catch (Exception e) {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception ex) {
                }
            }
            return null;
        }
    }

    /**
     * Drops the image array, deletes three stores and clears cached images.
     */
    public static void ClearAllRMS() {
        GameCanvas.images = null;
        clearRecordBoard("CASINO_AVT");
        clearRecordBoard("CASINO_VS");
        clearRecordBoard("CARD");
        CasinoImages.clearCachedImages();
    }

    /**
     * Each call starts another GC thread; startApp calls this only once.
     */
    public void gc() {
        (new Thread(new GcLoop(this))).start();
    }

    /**
     * Passes the number, the Accept action and the syntax to SmsSender.send, in that order.
     */
    public static void sendSMS(String syntax, String sdt, Action Accept, Action Cancel) {
        SmsSender.send(sdt, Accept, syntax);
    }
}
