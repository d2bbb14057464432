package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.GameScene;

/** Runs the real MIDlet on MicroEmulator's headless phone (176x220), with the shipped MIDlet properties. */
public final class Phone {

    /**
     * Each test class starts its own MIDlet, and this holds the one started last.
     */
    public static ApplicationMidlet midlet;
    /** What the MIDlet asked the phone to show, such as the addresses given to platformRequest. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static ApplicationMidlet start(boolean ads, String adServer) throws Exception {
        // The replaced texts must match the shipped manifest exactly. Otherwise ads and the server
        // address stay as shipped, with no error.
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/MANIFEST.MF")), StandardCharsets.UTF_8)
                .replace("ads: true", "ads: " + ads).replace("http://127.0.0.1:8642/ad", adServer);
        Path file = Files.createTempFile("FishCollector", ".jad");
        Files.write(file, jad.getBytes(StandardCharsets.UTF_8));
        Message.addListener((level, title, text, thrown) -> messages.add(text));
        // The system class loader gives the MIDlet the same classes as the tests, so statics such
        // as GameCanvas.score that the tests read and set are the MIDlet's own.
        Headless.main(new String[] {"--appclassloader", "system", "MelnoVio.ApplicationMidlet", "--propertiesjad", file.toString()});
        midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Whether the MIDlet asked the phone to open an address that ends so. */
    public static boolean opened(String address) {
        // A synchronizedList has to be locked by hand while it is streamed or iterated.
        synchronized (messages) {
            return messages.stream().anyMatch(message -> message.endsWith(address));
        }
    }

    /** The phone's keypad and touch screen: what it gets is handled in the MIDlet's event thread. */
    public static DisplayAccess keys() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public static void press(int key) throws InterruptedException {
        keys().keyPressed(key);
        keys().keyReleased(key);
        // The empty task runs after the two key events, so the caller sees their effect when press
        // returns.
        run(() -> { });
    }

    /**
     * This waits the same way as press.
     */
    public static void tap(int x, int y) throws InterruptedException {
        keys().pointerPressed(x, y);
        keys().pointerReleased(x, y);
        run(() -> { });
    }

    /** Runs the code in the MIDlet's event thread, after the events sent before it. */
    public static void run(Runnable code) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            code.run();
            done.countDown();
        });
        // The 5 s limit turns a hung event thread into a failure instead of a test that hangs.
        assertTrue("the event thread is stuck", done.await(5, TimeUnit.SECONDS));
    }

    public static void await(String what, long millis, Callable<Boolean> condition) throws Exception {
        // The condition is checked at least once, then every 20 ms until millis have passed. The
        // failure names what was awaited.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts a game from the main menu, as its Start does, and returns the GameCanvas's scene. */
    public static GameScene startGame() throws Exception {
        run(midlet::showMenu);
        run(() -> { });  // the menu's show notice, which queues the game's hide notice before showGame
        run(midlet::showGame);
        await("the game", 2000, () -> current() instanceof GameCanvas);
        return ((GameCanvas) current()).gameLogic;
    }

    public static Image image() {
        return Image.createImage(AppConstants.screenWidth, AppConstants.screenHeight);
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped so the value compares directly with colours such as 0x191919.
        return rgb[0] & 0xffffff;
    }
}
