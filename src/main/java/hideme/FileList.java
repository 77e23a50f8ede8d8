/*
 * Keeps an in-memory map from record id to file name that mirrors the HideMeFiles record store.
 * Reads load every stored record once, on first use; add and remove write to the store before
 * updating the map. Names ending in a slash mark directories.
 */
package hideme;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class FileList extends Hashtable{
	private static final String STORE_NAME="HideMeFiles";
	/**
	 * Set only after init has copied the whole store; a store failure throws first, so the next
	 * read retries.
	 */
	private boolean init=false;
	private void init(){
		try {
			RecordStore recordStore = RecordStore.openRecordStore(STORE_NAME, true );
			RecordEnumeration e = recordStore.enumerateRecords(null, null, false);
			while(e.hasNextElement()) {
				int recordId = e.nextRecordId();
				byte[] aux = recordStore.getRecord(recordId);
				// super.put bypasses the blocking put override; bytes decode with the platform
				// charset, as add encodes them.
				super.put(new Integer(recordId), new String(aux,0,aux.length));
			}
			recordStore.closeRecordStore();
		} catch (RecordStoreException ex) {
			throw new RuntimeException(ex.getMessage());
		}
		init=true;
	}
	public boolean isDir(String fileName)
	{
		return fileName.endsWith("/");
	}
	public boolean isDir(int recordId)
	{
		if(!init)init();
		String fileName=(String)get(new Integer(recordId));
		if(fileName!=null && fileName.endsWith("/")){
			return true;
		}else{
			return false;
		}
	}
	public String get(int recordId) {
		if(!init)init();
		return (String)get(new Integer(recordId));
	}
	public String remove(int recordId) {
		return (String)this.remove(new Integer(recordId));
	}
	public Object remove(Object arg) {
		if(!init)init();
		if(arg instanceof Integer){
			try {
				RecordStore m_db =RecordStore.openRecordStore(STORE_NAME, true );
				try {
					// The store loses the record before the map does, so a store failure leaves
					// the map entry in place.
					m_db.deleteRecord((Integer)arg);
				} finally {
					m_db.closeRecordStore();
				}
			} catch (RecordStoreException ex) {
				throw new RuntimeException(ex.getMessage());
			}
			return super.remove(arg);
		}else{
			throw new RuntimeException("Только целые");
		}
	}
	public int add(String fileName) {
		byte[] aux = fileName.getBytes(); 
		int ret;
		try {
			RecordStore m_db =RecordStore.openRecordStore(STORE_NAME, true );
			try {
				ret=m_db.addRecord(aux,0,aux.length);
			} finally {
				m_db.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			throw new RuntimeException(ex.getMessage());
		}
		// The store's new record id becomes the key; on a fresh store the first add returns 1.
		super.put(new Integer(ret),fileName);
		return ret;
	}
	// Entries may only be added through add(), which also persists them
	public Object put(Object key, Object value) {
		throw new IllegalArgumentException("Не допускается");
	}
	public Enumeration elements(){
		if(!init)init();			
		return super.elements();
	}
	public Enumeration keys(){
		if(!init)init();			
		return super.keys();
	}
}
