/*
 * Shows a static list of key bindings, repainted every 100 ms by a thread the midlet starts.
 * Either soft key clears the running flag and asks the midlet for screen 20, which builds a fresh
 * menu.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class HelpCanvas extends GameCanvas implements Runnable{

    /**
     * Volatile because keyPressed clears it on the event thread while run loops on the paint
     * thread.
     */
    private volatile boolean running = true;
    
    private Graphics g;

    private yamuna midlet;    
    
    private int a_height = 0;
    private int a_width = 0;
    private int a_y_increment = 0;
    
    /** Creates the help screen */
    public HelpCanvas(yamuna app) {
        // Passing true suppresses game-key events; only the soft keys are handled here.
        super(true);
        midlet = app;
        
        
        this.setFullScreenMode(true);
        
       a_height = getHeight();
       a_width = getWidth();
        // Row height; the title bar uses one row and the help lines sit at rows 2 to 9.
        a_y_increment = a_height/12;
        
        
    }
    
    public final void run(){
        
        g = getGraphics();
        
        while (running) {
            
            g.setColor(0,0,0);
            g.fillRect(0, 0, a_width, a_height);
            
            g.setColor(91, 77,188);
            g.fillRoundRect(2, 2, a_width-4, a_y_increment, 5, 5);

           
            g.setColor(0xFFFFFF);
            g.drawString("HELP", a_width/2, 4, Graphics.TOP| Graphics.HCENTER);
            
            g.setColor(0xFFFFFF);
            // Both corners read "back" because both soft keys leave this screen.
            g.drawString("back", 10, a_height-20,  Graphics.TOP|Graphics.LEFT);
            g.drawString("back", a_width-10, a_height-20,  Graphics.TOP|Graphics.RIGHT);
            
            
            g.setColor(135,135,255);
            g.drawString("key2-key9: text", a_width/2, a_y_increment*2, Graphics.TOP| Graphics.HCENTER);
             g.drawString("right s.key: backspace", a_width/2,a_y_increment*3, Graphics.TOP| Graphics.HCENTER);
            g.drawString("key1: clear all", a_width/2,a_y_increment*4, Graphics.TOP| Graphics.HCENTER);
              g.drawString("left s.key: menu", a_width/2,a_y_increment*5, Graphics.TOP| Graphics.HCENTER);
             g.drawString("up:down: scroll up/down", a_width/2,a_y_increment*6, Graphics.TOP| Graphics.HCENTER);
             g.drawString("key*:SearchA/left:MemR", a_width/2,a_y_increment*7, Graphics.TOP| Graphics.HCENTER);
             g.drawString("key#: read me/ space", a_width/2,a_y_increment*8, Graphics.TOP| Graphics.HCENTER);
             g.drawString("key0: mem / AutoS", a_width/2,a_y_increment*9, Graphics.TOP| Graphics.HCENTER);
            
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
    /**
     * Stopping the loop before switching lets the paint thread end instead of drawing on a screen
     * that is no longer shown.
     */
    protected final void keyPressed(int keyCode) {
        
        // back soft keys return to the menu
        if ((keyCode == -6) || (keyCode == -7)) {
            running = false;
            midlet.showScreen(20);
        }
        
        
    }
    
}
