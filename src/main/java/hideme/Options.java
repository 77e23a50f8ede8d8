/*
 * Keeps the PIN in a record store as one record whose bytes are the text "PIN" followed by the
 * PIN. Both methods open the store, creating it if absent, look up the first record with that
 * prefix through HeadFilter, then close the store. Store errors are rethrown as RuntimeException.
 */
package hideme;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Options {
    private static final String STORE_NAME = "HideMeOptions";
    private static final String DEFAULT_PIN = "";
    
    public class HeadFilter implements RecordFilter {
        private final String head;
        
        public HeadFilter(String head) {
            this.head = head;
        }
        
        public boolean matches(byte[] candidate) {
            // Decodes with the platform default encoding, the same one setPin uses through
            // getBytes.
            return (new String(candidate)).startsWith(head);
        }
    }
    
    public String getPin() {
        String ret = DEFAULT_PIN;
        
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            RecordEnumeration r = store.enumerateRecords(new HeadFilter("PIN"), null, false);
            if (r.hasNextElement()) {
                // Skips the three-byte prefix, so a record "PIN1234" yields "1234"; with no record
                // the default stays.
                byte[] data = r.nextRecord();
                ret = new String(data, 3, data.length-3);
            }
            store.closeRecordStore();
            return ret;
        } catch (RecordStoreException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
        
    public void setPin(String pin) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                RecordEnumeration r = store.enumerateRecords(new HeadFilter("PIN"), null, false);
                byte[] data = ("PIN" + pin).getBytes();
                // An existing PIN record is overwritten in place, so repeated calls keep a single
                // PIN record.
                if (r.hasNextElement())
                    store.setRecord(r.nextRecordId(), data, 0, data.length);
                else
                    store.addRecord(data, 0, data.length);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
    
}
