/*
 * Drives the MIDlet with ads on, against a local HTTP ad server on a free port. JUnit runs the
 * methods in name order on one shared MIDlet, and that order matters. The start-up ad and the
 * splash must come first. The server-failure test stops the server, so only the exit-ad test may
 * follow it, and that last test ends the MIDlet. Keys go in as the codes the tests use: -1 up, -2
 * down, -5 fire, -7 right soft key.
 */
package MelnoVio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;
import unnamed.AdView;

/** With ads on, against the stand-in ad server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {

    private static HttpServer server;
    private static String click;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port. Phone.start puts the address built from it into
        // the MIDlet's properties, in place of the default ad address.
        server = AdServer.start(0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Matches the click address AdServer builds for app id fishcollector. The waits on
        // opened(click) and adUrl pass only if the MIDlet sends that id.
        click = address + "/click?app=fishcollector";
        Phone.start(true, address + "/ad");
    }

    @Test
    public void adAtStartThenTheSplashThenTheMenu() throws Exception {
        Phone.await("the start-up ad", 2000, () -> Phone.current() instanceof AdCanvas);
        AdCanvas ad = (AdCanvas) Phone.current();
        Image image = Phone.image();
        // The test takes the default ad's top-left colour as its mark. Once the centre of the
        // painted ad differs from it, the served picture has replaced the default.
        int defaultAd = Phone.pixel(MenuCanvas.defaultAdImage, 0, 0);
        // Repaints on each poll, because the picture comes from a background download.
        Phone.await("the served picture", 3000, () -> {
            Phone.run(() -> ad.paint(image.getGraphics()));
            return Phone.pixel(image, AppConstants.screenWidth / 2, AppConstants.screenHeight / 2) != defaultAd;
        });
        // Swapping width and height acts as turning the phone. While it is turned, the right soft
        // key must not leave the ad.
        Phone.run(() -> ad.sizeChanged(AppConstants.screenHeight, AppConstants.screenWidth));
        Phone.press(-7);
        Phone.run(() -> ad.paint(image.getGraphics()));
        assertEquals(0x191919, Phone.pixel(image, 0, 0));  // the notice of an orientation change, and keys ignored
        assertSame(ad, Phone.current());
        Phone.run(() -> ad.sizeChanged(AppConstants.screenWidth, AppConstants.screenHeight));

        // Fire asks the phone to open the ad's click address; Phone records it in messages.
        Phone.press(-5);
        Phone.await("the ad's address", 2000, () -> Phone.opened(click));
        Phone.press(-7);
        // The right soft key leaves the ad for the splash, which goes on to the menu by itself
        // within 8 s.
        Phone.await("the splash", 2000, () -> Phone.current() instanceof SplashCanvas);
        Phone.await("the menu", 8000, () -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void bannersAreServedAndFireOnTheTopBannerOpensItsAddress() throws Exception {
        MenuCanvas menu = Phone.midlet.menuCanvas;
        // The banner counts as served once adUrl becomes the click address.
        Phone.run(menu::loadAds);
        Phone.await("the served banner", 3000, () -> click.equals(MenuCanvas.adUrl));
        assertNotSame(MenuCanvas.defaultAdImage, MenuCanvas.topAdImage);
        // The banner is asked for at the full screen width, and the server's picture is exactly W
        // wide.
        assertEquals(AppConstants.screenWidth, MenuCanvas.topAdImage.getWidth());
        // Cleared so that the next wait matches only an address opened by this fire, not the
        // start-up ad's.
        Phone.messages.clear();
        Phone.press(-1);
        Phone.press(-5);
        Phone.await("the banner's address", 2000, () -> Phone.opened(click));
        Phone.press(-2);
    }

    @Test
    public void inGameAdAfterGameOverUntilRightSoftKeyThenTheAfterGameMenu() throws Exception {
        // The inline note gives the ad request period; the 12 s limit covers one full period plus
        // the download.
        Phone.await("an in-game ad", 12000, () -> AdView.adImage != null);  // asked for every 10 s
        Phone.startGame();
        GameCanvas game = (GameCanvas) Phone.current();
        Phone.run(game::gameOver);
        Phone.await("the in-game ad", 3000, () -> GameCanvas.state == GameCanvas.stateShowAd);
        Phone.messages.clear();
        Phone.press(-5);
        Phone.await("the ad's address", 2000, () -> Phone.opened(click));
        Phone.press(-7);
        // Leaving the ad drops the picture, so the next game over needs a freshly fetched one.
        assertNull(AdView.adImage);
        // State 2 is the after-game menu, as GameTest names it.
        Phone.await("the after-game menu", 3000, () -> GameCanvas.state == 2);
        Phone.press(-7);
        Phone.await("the main menu", 2000, () -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void serverFailureKeepsTheDefaultBanner() throws Exception {
        // Stopping the server makes later requests fail to connect. The banner and its address
        // must then stay the defaults.
        server.stop(0);
        Phone.run(Phone.midlet.menuCanvas::loadAds);
        Phone.await("the default banner", 3000,
                () -> MenuCanvas.topAdImage == MenuCanvas.defaultAdImage && "www.studio.example".equals(MenuCanvas.adUrl));
    }

    @Test
    public void theExitAdShowsThenTheMidletEnds() throws Exception {
        Phone.tap(AppConstants.screenWidth / 2, AppConstants.screenHeight * 3 / 4);  // Exit, the last of five items
        Phone.await("the exit ad", 2000, () -> Phone.current() instanceof AdCanvas);
        // Only the key press is sent, not press(), whose wait on the event thread would come after
        // the MIDlet ends.
        Phone.keys().keyPressed(-7);
        // Passes once MicroEmulator no longer reports this MIDlet as current.
        Phone.await("the MIDlet to end", 2000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
