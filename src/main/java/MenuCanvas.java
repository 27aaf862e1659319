/*
 * Shows the main menu with four entries, moved with keys 2/8 and chosen with key 5 or the select
 * codes. The constructor compares the stored key with the key derived from the device id and
 * writes the result into the midlet's licenceStatus, where the about screen reads it. startThread
 * runs the paint loop. Choosing an entry stops the loop, then calls showScreen with 1, 2 or 3, or
 * destroys the midlet. Key 1 shows the stored key in the top-left corner.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MenuCanvas extends GameCanvas implements Runnable{

    private volatile boolean running = true;
    
    private Graphics g;

    private yamuna midlet;    
    
    /**
     * 0 search, 1 help, 2 about, 3 exit; moving past either end wraps around.
     */
    private int selectedIndex = 0;
    
    private Image logoImage;
    
    private DeviceIdentity deviceIdentity;
    
    /**
     * Empty until key 1 is pressed.
     */
    private String devInfoStr = "";
    
    /** Creates the main menu screen */
    public MenuCanvas(yamuna app) {
        super(false);
        midlet = app;
        
        
        this.setFullScreenMode(true);
        
        deviceIdentity = new DeviceIdentity();
        
        
        
        // The returned value is discarded.
        midlet.getAppProperty("MIDlet-Name");
        //load logo image.
         try {
            logoImage = Image.createImage("/D"); 
        } catch (Exception ee) {}
        
        
        // licence status: "km" when the stored key matches the key computed from the device id.
        String licenseStatus = "abc";
        
        deviceIdentity.loadImei();
        // When the Bluetooth fallback fails, the status stays "abc" and the app counts as
        // unregistered.
        if(deviceIdentity.imei != null){
            deviceIdentity.computeKey(deviceIdentity.imei);
            deviceIdentity.loadStoredKey();
            // An empty store leaves savedKey as "...", which can never equal a 15-digit key.
            if(deviceIdentity.savedKey.equals(deviceIdentity.key)){
                licenseStatus = "km";
            }
        }
        midlet.licenseStatus = licenseStatus;
        
    }
    
    
    public final void startThread(){
        //Starting thread
        new Thread(this).start();
        
        
    }
    
    public final void run(){
        
        g = getGraphics();
        
        while (running) {
            
            g.setColor(0,0,0);
            g.fillRect(0, 0, getWidth(), getHeight());            
            
            
            //logo frame for the selected entry
            g.setClip(getWidth()/2-18,getHeight()/12*5-40,36,40);
            g.drawImage(logoImage, getWidth()/2-18 -(36*selectedIndex) ,getHeight()/12*5-40, Graphics.TOP|Graphics.LEFT);
            // Resetting the clip stops the text below from being cut off by the logo window.
            g.setClip(0,0,getWidth(),getHeight());
                             
            //Menu info. 
            g.setColor(0xFFFFFF);
            g.drawString("ORVILA DICTIONARY", getWidth()/2, getHeight()/12  , Graphics.TOP| Graphics.HCENTER);

            g.drawString("English-Sinhala Dic.", getWidth()/2,  getHeight()/12*11 ,Graphics.TOP| Graphics.HCENTER);
            
            // The selected entry is drawn in red, the others in white.
            if(selectedIndex == 0){
                g.setColor(0xFF0000);
                g.drawString("SEARCH", getWidth()/2, getHeight()/12 *5 ,Graphics.TOP| Graphics.HCENTER);
            }else{
                g.setColor(0xFFFFFF);
                g.drawString("SEARCH", getWidth()/2,  getHeight()/12 *5 ,Graphics.TOP| Graphics.HCENTER);
            }
            
            if(selectedIndex == 1){
                g.setColor(0xFF0000);
                g.drawString("HELP", getWidth()/2,  getHeight()/12 * 6 ,Graphics.TOP| Graphics.HCENTER);
            }else{
                g.setColor(0xFFFFFF);
                g.drawString("HELP", getWidth()/2,  getHeight()/12 * 6 ,Graphics.TOP| Graphics.HCENTER);
            }
            
            if(selectedIndex == 2){
                g.setColor(0xFF0000);
                g.drawString("ABOUT", getWidth()/2,  getHeight()/12 * 7 ,Graphics.TOP| Graphics.HCENTER);
            }else{
                g.setColor(0xFFFFFF);
                g.drawString("ABOUT", getWidth()/2,  getHeight()/12 * 7 ,Graphics.TOP| Graphics.HCENTER);
            }
            
             if(selectedIndex == 3){
                g.setColor(0xFF0000);
                g.drawString("EXIT", getWidth()/2,  getHeight()/12 * 8 ,Graphics.TOP| Graphics.HCENTER);
            }else{
                g.setColor(0xFFFFFF);
                g.drawString("EXIT", getWidth()/2,  getHeight()/12 * 8 ,Graphics.TOP| Graphics.HCENTER);
            }
            
            // Drawn in whatever colour the EXIT row left set, red when EXIT is selected.
            g.drawString(devInfoStr, 0,0, Graphics.LEFT|Graphics.TOP);
            
            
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
        // The logo is released once the loop ends, since this canvas is not reused.
        logoImage = null;
        
    }
    protected final void keyPressed(int keyCode) {
        
        // key 5, select or soft key -6 open the selected entry
        if ((keyCode == KEY_NUM5) || keyCode == -5 || keyCode == -6){
            // Each branch stops the paint loop before handing over, so the old thread ends when
            // the next screen starts.
            if(selectedIndex==0){
                running = false;
                deviceIdentity = null;
                midlet.showScreen(1);
            }
            if(selectedIndex==1){
                running = false;
                deviceIdentity = null;
                midlet.showScreen(2);
            }
            if(selectedIndex==2){
                running = false;
                deviceIdentity = null;
                midlet.showScreen(3);
            }
             if(selectedIndex==3){
                running = false;
                deviceIdentity = null;
                midlet.destroyApp(false);
                midlet = null;
            }
        }
        
        
        
        // Key 8 or code -2 moves down, wrapping 3 to 0; key 2 or code -1 moves up, wrapping 0 to
        // 3.
        if ((keyCode == KEY_NUM8) || keyCode == -2){
            selectedIndex ++;
            if(selectedIndex == 4)
                selectedIndex = 0;
        }
        if ((keyCode == KEY_NUM2) || keyCode == -1){
            selectedIndex --;
            if(selectedIndex == -1)
                selectedIndex = 3;
        }
        
        // soft key -7 exits
        if ((keyCode == -7)) {
            running = false;
            deviceIdentity = null;
            midlet.destroyApp(false);
            midlet = null;
        }
        
        if ((keyCode == KEY_NUM1)) {
            // Reloads the key from the record store each press, so a key saved on the about screen
            // shows up here.
            deviceIdentity.loadStoredKey();
            devInfoStr = deviceIdentity.savedKey;
        }
        
        
        
    }
    
}
