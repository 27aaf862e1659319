/*
 * Shows an about page and lets the user type a 15-digit registration key with the number keys. A
 * paint thread started by the midlet redraws the screen every 100 ms until the back soft key
 * clears the running flag and asks the midlet to show the menu again. The constructor loads the
 * device id through DeviceIdentity. When the midlet's licence status is "km", it shows the stored
 * key and blocks entry. keyPressed edits the typed digits. On the register soft key it recomputes
 * the key from the device id, and on a match it writes the typed digits to the record store and
 * disables further entry.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AboutRegisterCanvas extends GameCanvas implements Runnable{

    /**
     * Volatile because keyPressed runs on the event thread and clears it, while run reads it on
     * the paint thread.
     */
    private volatile boolean running = true;
    
    private Graphics g;

    private yamuna midlet;    
    
    private Image logoImage;
    
    private int a_height = 0;
    private int a_width = 0;
    /**
     * One twelfth of the screen height, used as the height of the title bar.
     */
    private int a_y_increment = 0;
    
    /**
     * Label for the right soft key and also the gate for entry: digit editing and saving both
     * require it to equal "Register", so emptying it locks the screen.
     */
    private String action = "Register";
    
    /**
     * Digits typed by the user, or the stored key when already registered; the entry checks keep
     * it at most 15 characters.
     */
    private String ime_number = "";
    
    private DeviceIdentity deviceIdentity;
    
    private long animationLastTime;
    
    private boolean animationForward = true;
    
    /**
     * Position of the red block in the animated bar, stepped between 1 and 7 by run.
     */
    private int animationRectIndex = 0;
    
    private String status = "";
    
    /** Creates the about / registration screen */
    public AboutRegisterCanvas(yamuna app) {
        // Passing false keeps key events flowing to keyPressed, so the number keys reach the digit
        // entry.
        super(false);
        midlet = app;
        
        
        this.setFullScreenMode(true);
        try {
            logoImage = Image.createImage("/F"); 
        } catch (Exception ee) {}
        
        a_height = getHeight();
        a_y_increment = a_height/12;
        a_width = getWidth();
        
        this.deviceIdentity = new DeviceIdentity();
        deviceIdentity.loadImei();
        
     
        
        // loadImei leaves imei null only when the Bluetooth fallback fails, so the status line
        // asks for Bluetooth in that case.
        if(deviceIdentity.imei == null){
            status = "PlsTurnOnBluetooth!";
        }else{
            status = "AA"+deviceIdentity.imei;
        }
        
        
        // already registered: show the stored key and disable registration
        if(midlet.licenseStatus.equals("km")){
            action = "";
            
            // savedKey becomes the text of the last record read, or "..." when the store is empty.
            deviceIdentity.loadStoredKey();
            ime_number = deviceIdentity.savedKey;
        }
        
        
    }
    
    /**
     * Each frame repaints the whole screen from the fields, so changes made in keyPressed appear
     * on the next frame without any extra signalling.
     */
    public final void run(){
        
        g = getGraphics();
        
        while (running) {
            
            g.setColor(0,0,0);
            g.fillRect(0, 0, a_width, a_height);
            
            g.setColor(91, 77,188);
            g.fillRoundRect(45 , 5 , a_width-50, a_y_increment, 5, 5);
            
            
            
            g.drawImage(logoImage, 5,5, Graphics.TOP|Graphics.LEFT);
            g.setColor(0xFFFFFF);
            g.drawString("ABOUT", a_width/2, 5, Graphics.TOP| Graphics.LEFT);
            
            g.drawString("Back", 10, a_height-1,  Graphics.BOTTOM|Graphics.LEFT);
            g.drawString(action, a_width-10, a_height-1,  Graphics.BOTTOM|Graphics.RIGHT);
            
            g.setColor(255,255,255);
            g.fillRoundRect(5, a_height-30, a_width-10, 15, 10, 10);
            
            g.setColor(135,135,255);
            g.drawString("Orvila Dictionary", 5, 45, Graphics.LEFT|Graphics.TOP);
            // The version lines and animated bar sit at y 60 to 113, so they are drawn only on
            // screens taller than 128 pixels.
            if(a_height>128){
            g.drawString("Version 1.0.2 200909", 5, 60, Graphics.LEFT|Graphics.TOP);
            g.drawString("Developed by:", 5, 75,  Graphics.LEFT|Graphics.TOP);
            g.drawString("Orvila", 5, 90,  Graphics.LEFT|Graphics.TOP);

            
            //Animating rect.
            if( (( System.currentTimeMillis() - animationLastTime) > 300)){
                // Every 300 ms the index moves one step and turns around at 7 and at 1, so the
                // block sweeps 1,2,…,7,6,…,1,2 and so on.
                if(animationForward == true){
                   animationRectIndex = animationRectIndex + 1;
                    if(animationRectIndex == 7){
                        animationForward = false;
                    }
                    animationLastTime = System.currentTimeMillis();
                }else{
                    animationRectIndex = animationRectIndex - 1;
                    if(animationRectIndex == 1){
                        animationForward = true;
                    }
                    animationLastTime = System.currentTimeMillis();
                }
            }
            //Painting rect.
            g.setColor(71,66,115);
            g.fillRect(5 , 110 ,70,3 );
            g.setColor(255,41,34);
            // The 70-pixel track at x = 5 holds seven 10-pixel cells; index 1 draws at x = 5 and
            // index 7 at x = 65.
            g.fillRect(5 + ((animationRectIndex-1) *10),110, 10,3 );
            } //end big screen if
            g.setColor(135,135,255);
            // The status sits just above the white bar spanning a_height-30 to a_height-15, and
            // the typed digits are drawn inside that bar.
            g.drawString(status, a_width/2,a_height-30,  Graphics.BOTTOM| Graphics.HCENTER);
            g.drawString(ime_number, a_width/2,a_height-15,  Graphics.BOTTOM| Graphics.HCENTER);
            
            // Flush the offscreen graphics buffer
            flushGraphics();
            
            // sleep for 100 ms
            try {
                Thread.sleep(100);
            }
            catch (Exception ex) {
            }
        }
        //releasing the graphics object since its not being used.
        g = null;
        
    }
    protected final void keyPressed(int keyCode) {
        
        // back soft key returns to the menu
        if ((keyCode == -6)) {
            // Clearing running lets the paint loop end after its current frame before the midlet
            // replaces this screen.
            deviceIdentity = null;
            running = false;
            midlet.showScreen(30);
        }
        
        // register soft key: store the entered key if it matches the computed one
        if ((keyCode == -7) && ime_number.length() == 15) {
            // The expected key is recomputed from the device id on every press, so it always
            // matches the current imei.
            deviceIdentity.computeKey(deviceIdentity.imei);
            if(ime_number.equals(deviceIdentity.key) && action.equals("Register") && ime_number.length() > 4 ){
               
                String keystring = ime_number;
                try {
                    RecordStore s;
                    // Passing true creates the store if it does not exist yet.
                    s = RecordStore.openRecordStore("kd100b",true);
                    // When the store already has records, record id 1 is overwritten; otherwise a
                    // first record is added. Either way the key is left where loadStoredKey reads
                    // it.
                    if (s.getNumRecords() > 0) {
                        
                        
                        byte[] rec = keystring.getBytes();
                        s.setRecord(1, rec, 0, rec.length);
                        s.closeRecordStore();
                    } else{
                        
                        
                        byte[] rec = keystring.getBytes();
                        s.addRecord(rec, 0, rec.length);
                        s.closeRecordStore();
                    }
                } catch (RecordStoreException e) {}
                
                // Emptying action hides the Register label and stops any further edits or saves.
                action = "";
            }
        }

        
        
        //Add digit to rec id
        if(action.equals("Register")) {
            // Digits are appended only while fewer than 15 are present, so the text never grows
            // past 15 characters.
            if(ime_number.length() < 15){
        if (keyCode == KEY_NUM0) { ime_number = ime_number + "0"; }
        if (keyCode == KEY_NUM1) { ime_number = ime_number + "1"; }
        if (keyCode == KEY_NUM2) {ime_number = ime_number + "2"; }
        if (keyCode == KEY_NUM3) { ime_number = ime_number + "3"; }
        if (keyCode == KEY_NUM4) { ime_number = ime_number + "4"; }
        if (keyCode == KEY_NUM5) { ime_number = ime_number + "5"; }
        if (keyCode == KEY_NUM6) {ime_number = ime_number + "6"; }
        if (keyCode == KEY_NUM7) { ime_number = ime_number + "7";}
        if (keyCode == KEY_NUM8) {ime_number = ime_number + "8";}
        if (keyCode == KEY_NUM9) {ime_number = ime_number + "9";} 
            }
        if (keyCode == KEY_POUND) { ime_number = ""; }    
        // Code 42 is the star key: it deletes the last digit, while pound clears the whole entry.
        if(((keyCode == 42)) &&  ime_number.length()>0){
            ime_number = ime_number.substring(0, ime_number.length()-1);
        }
        }
    }
    
}
