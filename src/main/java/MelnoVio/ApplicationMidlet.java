package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Main class for the application. This class is responsible for initiating & displaying various screens on the application.
 */
public class ApplicationMidlet extends MIDlet {

    // Class Members

    private SplashCanvas splashCanvas;
    MenuCanvas menuCanvas;
    private GameCanvas gameCanvas;
    public AdCanvas wrapperAd;
    static String appId = "";
    static public int ScreenNo = 0;
    public static String store;
    public static boolean isSoundOn;
    public static boolean isAdOn;

    /**
     * Constructor
     */
    public ApplicationMidlet() {
        ScreenNo = 0;
        store = this.getAppProperty("store");
        appId = this.getAppProperty("App_ID");

        if (this.getAppProperty("sound").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }
        if (this.getAppProperty("ads").equals("true")) {
            isAdOn = true;
        } else {
            isAdOn = false;
        }

        if (isAdOn) {
            wrapperAd = new AdCanvas(this);
        }

        splashCanvas = new SplashCanvas(this); //creating splashcanvas

        //create the menu screen
        menuCanvas = new MenuCanvas(this);

        gameCanvas = new GameCanvas(this);//creating game screen

    }

    /**
     * Application Exit
     */
    final void exitApp() {
        notifyDestroyed();
    }

    /**
     * Not implemented.
     */
    protected void pauseApp() {
    }

    /**
     * Display the main menu
     */
    final void showMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /**
     * Display the game window.
     */
    final void showGame() {
        ScreenNo = 2;
        gameCanvas.startGame();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * Display the game canvas.
     *
     */
    private void resumeGame() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * displays the screen currently to be diplayed.
     *
     */
    protected final void showCurrentScreen() {
        if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        } else {
            Display.getDisplay(this).setCurrent(splashCanvas);
        }
    }

    /**
     * Shows the current screen that needs to be displayed.
     *
     */
    public void startApp() {
        if (ScreenNo == 0) {
            if (isAdOn) {
                wrapperAd.setStartup(true);
                Display.getDisplay(this).setCurrent(wrapperAd);
            } else {
                showCurrentScreen();
            }
        } else if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        }
    }

    /**
     * Not implemented.
     *
     */
    protected void destroyApp(boolean unconditional) {
    }
}
