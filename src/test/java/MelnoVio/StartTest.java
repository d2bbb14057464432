/*
 * Runs in method-name order on one MIDlet with ads off. First the splash leads to the menu by
 * itself, then turning the phone is tried on each screen, then Exit ends the MIDlet. The order
 * matters: the second test uses the splash kept by the first, and the last ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** With ads off: the start, turning the phone, and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /**
     * Kept by the first test so that the second can still paint the splash after it has left the
     * display.
     */
    private static SplashCanvas splash;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(false, "http://127.0.0.1:9/ad");
    }

    @Test
    public void splashLeadsToTheMainMenuByItself() throws Exception {
        Phone.await("the splash", 2000, () -> Phone.current() instanceof SplashCanvas);
        splash = (SplashCanvas) Phone.current();
        Phone.await("the menu", 8000, () -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void turningThePhoneShowsTheNoticeAndKeysAreIgnored() throws Exception {
        int width = AppConstants.screenWidth;
        int height = AppConstants.screenHeight;
        Image image = Phone.image();
        MenuCanvas menu = Phone.midlet.menuCanvas;
        Phone.run(() -> {
            // Width and height swapped act as a turned phone; the splash must then paint the
            // notice colour in its corner.
            splash.sizeChanged(height, width);
            splash.paint(image.getGraphics());
        });
        assertEquals(0x191919, Phone.pixel(image, 0, 0));

        Phone.run(() -> menu.sizeChanged(height, width));
        // Fire on the turned menu must not leave it.
        Phone.press(-5);
        assertSame(menu, Phone.current());
        Phone.run(() -> menu.paint(image.getGraphics()));
        assertEquals(0x191919, Phone.pixel(image, 0, 0));
        Phone.run(() -> menu.sizeChanged(width, height));
        Phone.run(() -> menu.paint(image.getGraphics()));
        // Upright again, the corner no longer shows the notice colour.
        assertNotEquals(0x191919, Phone.pixel(image, 0, 0));

        Phone.startGame();
        GameCanvas game = (GameCanvas) Phone.current();
        Phone.run(() -> game.sizeChanged(height, width));
        // The turned game ignores the right soft key and stays current.
        Phone.press(-7);
        assertSame(game, Phone.current());
        Phone.run(() -> game.paint(image.getGraphics()));
        assertEquals(0x191919, Phone.pixel(image, 0, 0));
        Phone.run(() -> game.sizeChanged(width, height));
        Phone.press(-7);
        Phone.await("the menu", 2000, () -> Phone.current() == menu);
    }

    @Test
    public void upFromStartWrapsToExitWhichEndsTheMidletAtOnce() throws Exception {
        // Up from Start wraps to Exit. Fire then goes in as a press only, and the MIDlet must end.
        Phone.press(-1);
        Phone.keys().keyPressed(-5);
        Phone.await("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
