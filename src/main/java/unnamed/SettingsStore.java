/*
 * Keeps string settings in one RMS record store, each record holding "#key#value". Every call
 * opens the store, creating it if missing, reads or writes records, and closes it before
 * returning. setValue appends a new record through addValue when no record contains the "#key#"
 * prefix.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {
	private static String storeName = "moonglabsadsserver";
	private static RecordStore store;

	private SettingsStore() {
	}

	/**
	 * Scans all records and keeps the text after "#key#" from the last matching one, so record
	 * "#lang#en" gives "en" for key "lang"; returns "" if the key is absent or the store fails.
	 */
	public static String getValue(String key) {
		String value = "";
		try {
			store = RecordStore.openRecordStore(storeName, true);
			String data = "";
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String prefix = "#" + key + "#";
				byte[] rawData = store.getRecord(i);
				data = new String(rawData);
				if (data.indexOf(prefix) >= 0) {
					value = data.substring(data.indexOf(prefix) + prefix.length());
				}
			}
			store.closeRecordStore();
			return value;
		} catch (RecordStoreException e) {
		}
		return "";
	}

	/**
	 * Overwrites every record containing the prefix and returns "", or the store exception's
	 * message on failure.
	 */
	public static String setValue(String key, String newValue) {
		String data = "";
		try {
			store = RecordStore.openRecordStore(storeName, true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String prefix = "#" + key + "#";
				byte[] rawData = store.getRecord(i);
				if (new String(rawData).indexOf(prefix) >= 0) {
					data = "#" + key + "#" + newValue;
					store.setRecord(i, data.getBytes(), 0, data.getBytes().length);
				}
			}
			store.closeRecordStore();

			// no record held the key yet
			if (data == "") {
				addValue(key, newValue);
			}

			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}
	}

	private static String addValue(String key, String value) {
		try {
			store = RecordStore.openRecordStore(storeName, true);
			String data = "#" + key + "#" + value;
			store.addRecord(data.getBytes(), 0, data.getBytes().length);
			store.closeRecordStore();
			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}
	}
}
