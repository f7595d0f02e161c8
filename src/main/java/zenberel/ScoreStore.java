/*
 * Keeps string values in one record store, one record per key, each stored as the bytes of
 * "#key#value". Every call opens the store (creating it if absent), walks every record, and closes
 * it again, so no handle stays open between calls. writeRecord overwrites the records that hold
 * the key and otherwise hands off to insertRecord to append one.
 */
package zenberel;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {

    /**
     * Shared by all three methods, so every key lives in the same store.
     */
    private static String storeName = "counter";

    /**
     * Reassigned by each method when it opens the store; it refers only to the handle of the call
     * in progress.
     */
    private static RecordStore store;

    private ScoreStore() {}

    /**
     * Returns the text after "#key#" in the last record that contains it, "" when no record does,
     * and null when the store cannot be opened or read. For record "#best#120" and key "best", the
     * marker "#best#" is found at 0 with length 6, so substring(6) gives "120".
     */
    public static String readRecord(String key) {
        try {
            String value = "";
            store = RecordStore.openRecordStore(storeName, true);
            // Walks record IDs 1 through getNumRecords() and keeps going after a match, so a later
            // matching record replaces an earlier result.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String marker = "#" + key + "#";
                byte[] raw = store.getRecord(i);
                String record = new String(raw);
                if (record.indexOf(marker) >= 0) {
                    value = record
                            .substring(record.indexOf(marker) + marker.length());
                }
            }
            store.closeRecordStore();
            return value;

        }
        catch (RecordStoreException e) {
            try {
                store.closeRecordStore();
            }
            catch (Exception closeError) {
            }
            return null;
        }

    }

    /**
     * Returns "" on success or the exception message on failure; the result of insertRecord is not
     * passed back.
     */
    public static String writeRecord(String key, String value) {
        try {
            String newRecord = "";
            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String marker = "#" + key + "#";
                byte[] raw = store.getRecord(i);
                String record = new String(raw);
                if (record.indexOf(marker) >= 0) {
                    // newRecord is set only on a match, so it stays empty when the key is absent
                    // and the check after the loop can tell that case.
                    newRecord = "#" + key + "#" + value;

                    store.setRecord(i, newRecord.getBytes(), 0, newRecord
                            .getBytes().length);
                }
            }
            // Closed before insertRecord runs, because insertRecord opens the store on its own.
            store.closeRecordStore();
            // no existing record for this key: add a new one
            if (newRecord == "") {
                insertRecord(key, value);
            }

        }
        catch (RecordStoreException e) {
            try {
                store.closeRecordStore();
            }
            catch (Exception closeError) {
            }
            return e.getMessage();
        }
        return "";
    }

    /**
     * Appends "#key#value" without looking for an existing record, so the caller must already know
     * the key is absent. Returns "" or the exception message.
     */
    private static String insertRecord(String key, String value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            String record = "#" + key + "#" + value;
            store.addRecord(record.getBytes(), 0, record.getBytes().length);
            store.closeRecordStore();
        }
        catch (RecordStoreException e) {
            return e.getMessage();
        }
        return "";
    }
}
