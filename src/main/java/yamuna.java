/*
 * The midlet that owns the screens and switches between them by id. Ids 1, 2 and 3 open search,
 * help and about from the menu, and 10, 20 and 30 return from each of them to a new menu. Each
 * switch drops the reference to the screen being left, builds the next screen, starts its paint
 * thread and makes it current. startApp builds the menu only on first start; after pauseApp sets
 * its flag, later resumes keep whatever screen was showing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** This class works as the device's Midlet
 * it executes the application.
 */

public class yamuna extends MIDlet {
    /* Menu displayer */
    private MenuCanvas menuCanvas;
    
    /* Main dictionary search screen*/
    private DictionaryCanvas searchScreen;
    
    /** About and registration screen */
    private AboutRegisterCanvas aboutScreen;
    private HelpCanvas helpScreen;
    
    /**
     * Set by pauseApp so that a resume does not replace the current screen with a new menu.
     */
    private boolean byPassPauseApp = false;
    
    /**
     * Written by the MenuCanvas constructor and read by AboutRegisterCanvas; "km" means the stored
     * key matched the computed one.
     */
    public String licenseStatus = "";
    
    /**
     * Initialises the midlet.
     */
    public void startApp() {
         if(byPassPauseApp != true){
            Display myDisplay = Display.getDisplay(this);
            menuCanvas = new MenuCanvas(this);
            menuCanvas.startThread(); //starting mainscreen thread.
            myDisplay.setCurrent(menuCanvas);
            
         }
    }
    
    /**
     * Pause triggered actions are invoked here, if any.
     */
    public void pauseApp() {
        byPassPauseApp = true;
        // Only a search screen that has been opened is told to sleep; the other screens keep
        // running their loops.
        if(searchScreen != null)
            searchScreen.sleeping = true;
        
    }
    
    /**
     * Destroy triggered actions are invoked here, if any.
     * @param unconditional
     */
    public void destroyApp(boolean unconditional) {
        menuCanvas = null;
        // notifyDestroyed tells the platform that the midlet has ended.
        notifyDestroyed();
    }
    
    /**
     * This method displays the given screen id.
     * @param id
     */
    public final void showScreen(int id) {
        
        //Main search screen.
        if (id == 1) {
            // A new canvas is built on every switch, so each return to the menu reruns the licence
            // check in its constructor.
            menuCanvas = null;
            Display myDisplay = Display.getDisplay(this);
            searchScreen = new DictionaryCanvas(this);
            new Thread(searchScreen).start();
            myDisplay.setCurrent(searchScreen);
        }
        
        if (id == 10) {
            
            searchScreen = null;
            Display myDisplay = Display.getDisplay(this);
            menuCanvas = new MenuCanvas(this);
            menuCanvas.startThread();
            myDisplay.setCurrent(menuCanvas);
        }
        
        if (id == 3) {
            menuCanvas = null;
            Display myDisplay = Display.getDisplay(this);
            aboutScreen = new AboutRegisterCanvas(this);
            new Thread(aboutScreen).start();
            myDisplay.setCurrent(aboutScreen);
        }
        
        if (id == 30) {
            aboutScreen = null;
            Display myDisplay = Display.getDisplay(this);
            menuCanvas = new MenuCanvas(this);
            menuCanvas.startThread();
            myDisplay.setCurrent(menuCanvas);
        }
        
        if (id == 2) {
            menuCanvas = null;
            Display myDisplay = Display.getDisplay(this);
            helpScreen = new HelpCanvas(this);
            new Thread(helpScreen).start();
            myDisplay.setCurrent(helpScreen);
        }
        if (id == 20) {
            helpScreen = null;
            Display myDisplay = Display.getDisplay(this);
            menuCanvas = new MenuCanvas(this);
            menuCanvas.startThread();
            myDisplay.setCurrent(menuCanvas);
        }
        
        
    }
    
}
