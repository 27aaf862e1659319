/*
 * Derives a digit string that identifies the device, turns an id into a 15-digit key, and reads a
 * saved key from the record store. loadImei fills imei, from a system property or else from the
 * Bluetooth address. computeKey fills key from the id it is given, and loadStoredKey fills
 * savedKey. Callers run loadImei before computeKey so they can pass it imei, then compare key with
 * savedKey to decide registration.
 */
import javax.bluetooth.LocalDevice;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class DeviceIdentity {
    
    private LocalDevice localDevice;
    
    /**
     * Digits only after loadImei; null when the Bluetooth fallback fails.
     */
    public String imei = "";
    /**
     * Stays "..." until loadStoredKey finds a record.
     */
    public String savedKey = "...";
    public String key = "";
    
    /**
     *Loads the device IMEI, falling back to the Bluetooth address.
     */
    public final void loadImei(){
        
        try{
            // When the vendor property is missing or throws, a placeholder with no digits is used;
            // the filter below reduces it to an empty string, which forces the Bluetooth path.
            imei = System.getProperty("com.sonyericsson.imei");
            if(imei == null){
            imei = "es";
            }
        }catch(Exception e){imei = "es";}
        
        // keep digits only
        String imstr="";
        char a;
        for(int j=0;j<imei.length();j++){
            a = imei.charAt(j);
            // Character codes 48 to 57 are '0' to '9', so only decimal digits survive.
            if(a>47 && a<58){
                imstr = imstr + String.valueOf(a);
            }
        } 
        imei=imstr;        
        
        
         // Fewer than 10 digits counts as no usable id. Otherwise the 15 digits at positions 2 to
         // 16 are kept.
         if(imei.length() < 10){
             deriveFromBluetooth();
         }else 
             imei = imstr.substring(2, 17);
		
		
     }
	 
private void deriveFromBluetooth () {
        try {
            localDevice = LocalDevice.getLocalDevice();
            String blutoothReturn = localDevice.getBluetoothAddress();
            // The loop starts at 1, so the first address byte is skipped and s[0] keeps its
            // filler.
            String[] s = {"00","00","00","00","00","00"};
			int convertedValue = 0;
			String value = "";
			String dotA = null;
			
			// last five address bytes as three-digit decimal numbers
			for(int x=1;x<6;x++){
				// Each hex byte pair becomes a three-digit decimal, e.g. "0A" → 10 → "00010" →
				// "010". Five bytes give a 15-digit id.
				s[x] = blutoothReturn.substring(x*2,(x*2)+2);
				convertedValue = Integer.parseInt(s[x], 16);
				String convertedValueStr = "000"+Integer.toString(convertedValue);
				
				convertedValueStr = convertedValueStr.substring(convertedValueStr.length()-3, convertedValueStr.length());
				value = value + convertedValueStr;
			}
			imei = value;
        }catch (Exception e) {
            // Any failure, such as no Bluetooth or a short address, leaves imei null, which the
            // about screen reports.
            imei = null;
            
        }
    }
    
    /*
    *Load saved key from the RMS.
     */
    public final void loadStoredKey(){
          try {
                        RecordStore s = RecordStore.openRecordStore("kd100b",true);
                        
                        // With no comparator the enumeration order is not fixed, so if several
                        // records exist the key shown is whichever is visited last.
                        RecordEnumeration ennum = s.enumerateRecords(null, null, false);
                        String message = "...";
                        while (ennum.hasNextElement()) {
                            int rid = ennum.nextRecordId();
                            byte[] rec = s.getRecord(rid);
                            String record = new String(rec);
                            message = record;
                        }
                        savedKey = message;
                        s.closeRecordStore();
                    } catch (RecordStoreException e) {}
    }
    
    /**
     * Computes the 15-digit registration key for the given device id.
     */
    public final void computeKey(String imei) {
        
        // Each character code is XORed with one of three constants chosen by position, and the
        // result is taken modulo 10. Example: '0' (48) at position 0 gives 48 ^ 91 = 107, then 7.
        // Each digit is prepended, so the digit string comes out reversed.
        int ss;
        String tblLookup = "";
        char s;
        for(int j=0;j < imei.length();j++){
            s = imei.charAt(j);
            if( j == 3 || j == 4 || j == 6 || j == 8){
                ss = (s ^ 69) % 10;
            }else{
                if( j == 1 || j == 2 || j == 9 || j == 13){
                    ss = (s ^ 58) % 10;
                }else{
                      ss = (s ^ 91) % 10;
                }
                
            }
            
            tblLookup = Integer.toString(ss) + tblLookup;
        }
        
        // shuffle the digits
        byte[] tblLookup1 = tblLookup.getBytes();
        byte[] tempBytes = new byte[tblLookup1.length];
        tempBytes[0] = tblLookup1[0];
        tempBytes[1] = tblLookup1[8];
        tempBytes[2] = tblLookup1[7];
        tempBytes[3] = tblLookup1[3];
        tempBytes[4] = tblLookup1[5];
        tempBytes[5] = tblLookup1[1];
        tempBytes[6] = tblLookup1[6];
        tempBytes[7] = tblLookup1[10];
        tempBytes[8] = tblLookup1[9];
        tempBytes[9] = tblLookup1[2];
        tempBytes[10] = tblLookup1[4];
        tempBytes[11] = tblLookup1[13];
        tempBytes[12] = tblLookup1[14];
        tempBytes[13] = tblLookup1[12];
        tempBytes[14] = tblLookup1[11];
        String tempStr = new String(tempBytes) ;
        
        // The id and the shuffled digits are added as numbers. Two 15-digit values stay well under
        // the long limit, so the sum cannot overflow.
        long lik = (Long.parseLong(imei));
        long lrik = lik+ Long.parseLong(tempStr);
        // keep exactly 15 digits
        String strk = Long.toString( lrik);
        // The sum can reach 16 digits, in which case the last 15 are kept; a shorter sum is
        // left-padded with zeros to 15.
        if(strk.length()>=15 ){
            strk = strk.substring(strk.length()-15);
        }else{
            for(int qx=strk.length();qx<15;qx++){
                strk = "0"+strk;
            }
        }
        this.key = strk;
    }
    
}
