/*
 * Saves and loads game state as a single record in an RMS record store. saveGame deletes the
 * store, then writes one record through writeState. loadGame reads the first record it finds
 * through readState. Both hooks are public and overridable, and the base pair writes and reads an
 * int followed by a UTF string in the same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStorage extends GameHolder {
  
  
  public static void deleteSave () {
    try {RecordStore.deleteRecordStore("3DR.XOXO");} catch (RecordStoreException ex) {}
  }
  
  
  public final boolean loadGame () {
    
    RecordStore store = null;
    try {
      
      store = RecordStore.openRecordStore("3DR.XOXO", true);
      RecordEnumeration e = store.enumerateRecords(null, null, false);
      if (e.hasNextElement()) {
        byte[] record = e.nextRecord();
        ByteArrayInputStream bin = new ByteArrayInputStream(record);
        DataInputStream din = new DataInputStream(bin);
        readState(din);
        try {
          din.close();
          bin.close();
        } catch (IOException ex) {}
      }
      // Returns true also when the store holds no record, as on a first run; only a record store
      // error gives false.
      store.closeRecordStore();
      return true;
      
    } catch (RecordStoreException e) {
      // Closed first, as an open store cannot be deleted.
      if (store != null) {try {store.closeRecordStore();} catch (RecordStoreException ex) {}}
      // A store that failed to open or read is removed, so the next load starts from an empty one.
      deleteSave();
      return false;
    }
  }
  
  
  public void readState (DataInputStream din) {
    
    try {
      
      din.readInt();
      
      din.readUTF();
      
    } catch (IOException ex) {}
  }
  
  
  public void writeState (DataOutputStream dout) {
    
    try {
      
      dout.writeInt(0);
      
      dout.writeUTF("zero");
      
    } catch (IOException ex) {}
    
  }
  
  
  public final boolean saveGame () {
    
    // Deleting first leaves exactly one record after a successful save, so the first record
    // loadGame finds is the latest.
    deleteSave();
    
    RecordStore store = null;
    try {
      
      store = RecordStore.openRecordStore("3DR.XOXO", true);
      
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bout);
      try {
        writeState(dout);
        dout.close();
        bout.close();
      } catch (IOException ex) {}
      byte[] record = bout.toByteArray();
      store.addRecord(record, 0, record.length);
      store.closeRecordStore();
      return true;
    } catch (RecordStoreException e) {
      if (store != null) {try {store.closeRecordStore();} catch (RecordStoreException ex) {}}
      return false;
    }

  }
  
}
