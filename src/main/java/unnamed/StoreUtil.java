/*
 * Static helpers for random numbers, vector clearing and one-slot persistence in MIDP record
 * stores, where each named store holds its data as the first record.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class StoreUtil {

	private static Random random = new Random();

	// The lower bound is not applied; results start at 0.
	public static int randomInt(final int minValue, final int maxValue) {
		// A maxValue of 0 or less returns 0; e.g. randomInt(5, 10) returns 0 through 9.
		return (maxValue <= 0)
			   ? 0
			   : 0 + StoreUtil.random.nextInt(maxValue);
	}


	public static void saveRecord(final String storeName, final byte[] data) throws RecordStoreException {
		final RecordStore recordStore;
		// Opening with create set to true makes the store if it is absent. A non-empty store has
		// record 1 overwritten; an empty one gets the data added as its first record.
		if ((recordStore = RecordStore.openRecordStore(storeName, true))
				.getNumRecords() > 0) {
			recordStore.setRecord(1, data, 0, data.length);
		} else {
			recordStore.addRecord(data, 0, data.length);
		}
		recordStore.closeRecordStore();
	}

	public static void deleteRecord(final String storeName) throws RecordStoreException {
		RecordStore.deleteRecordStore(storeName);
	}

	/**
	 * Returns null when the store is missing or any read step throws, so callers must handle null.
	 */
	public static byte[] loadRecord(final String storeName) {
		try {
			RecordStore recordStore;
			final byte[] recordData = (recordStore = RecordStore
									   .openRecordStore(storeName, false))
									  .getRecord(1);
			recordStore.closeRecordStore();
			return recordData;
		} catch (final Exception ex) {
		}
		return null;
	}

	/**
	 * A null list is ignored.
	 */
	public static void clearList(final Vector list) {
		if (list != null) {
			list.removeAllElements();
		}
	}
}
