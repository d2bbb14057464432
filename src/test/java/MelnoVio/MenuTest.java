/*
 * Exercises the main menu with ads off, on one MIDlet and one MenuCanvas shared by the tests. The
 * first test opens each item with fire and comes back with the right soft key. The second checks
 * that taps open only the item hit. The third checks how the help text is wrapped. Items are
 * compared by the numbers MenuCanvas keeps in currentState.
 */
package MelnoVio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** With ads off: the main menu and the screens it opens. */
public class MenuTest {

    private static MenuCanvas menu;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(false, "http://127.0.0.1:9/ad");
        Phone.await("the menu", 8000, () -> Phone.current() instanceof MenuCanvas);
        menu = (MenuCanvas) Phone.current();
    }

    @Test
    public void fireOpensEachItemAndRightSoftKeyComesBack() throws Exception {
        int[] states = {4, 2, 3};  // Disclaimer, Help, About
        for (int i = 0; i < states.length; i++) {
            // Down moves to the next item. Starting from Start, the three presses reach
            // Disclaimer, Help and About in turn.
            Phone.press(-2);
            Phone.press(-5);
            assertEquals(states[i], menu.currentState);
            // Painting each opened screen once checks that it draws without throwing.
            Phone.run(() -> menu.paint(Phone.image().getGraphics()));
            if (states[i] == 3) {  // fire on "Read Privacy policy"
                Phone.press(-5);
                Phone.await("the privacy policy", 2000, () -> Phone.opened("/privacy-policy.html"));
            }
            Phone.press(-7);
            // The right soft key returns to menuState, whichever item was open.
            assertEquals(menu.menuState, menu.currentState);
        }
        Phone.press(-2);
        Phone.press(-2);  // from Exit round to Start
        Phone.press(-5);
        // Fire on Start opens the game, and the right soft key then brings back this same menu
        // object.
        Phone.await("the game", 2000, () -> Phone.current() instanceof GameCanvas);
        Phone.press(-7);
        Phone.await("the menu", 2000, () -> Phone.current() == menu);
    }

    @Test
    public void tapsOpenOnlyTheItemHitAndTheBackPictureComesBack() throws Exception {
        int width = AppConstants.screenWidth;
        int height = AppConstants.screenHeight;
        Phone.tap(width / 2, 40);  // between the top banner, which ends at 35, and the first item, from 43
        // A second empty run also waits out anything that the tap's handling queued.
        Phone.run(() -> { });
        assertSame(menu, Phone.current());
        assertEquals(menu.menuState, menu.currentState);
        // At 220 high, that is y = 110 - 27 = 83.
        Phone.tap(width / 2, height / 2 - height / 8);  // the second of five items, each an eighth of the height
        assertEquals(4, menu.currentState);
        // A tap 2 pixels inside the bottom-right corner acts as back and returns to menuState.
        Phone.tap(width - 2, height - 2);
        assertEquals(menu.menuState, menu.currentState);
    }

    @Test
    public void helpTextWrapsWithinTheScreenAndBreaksAtEachBang() throws Exception {
        // helpText is private, so reflection reads it from a fresh HelpCanvas.
        Field field = HelpCanvas.class.getDeclaredField("helpText");
        field.setAccessible(true);
        String help = (String) field.get(new HelpCanvas(menu));
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int width = AppConstants.screenWidth;
        String[] lines = PlayCanvas.wrapText(help, font, width);
        String starts = "";
        for (String line : lines) {
            assertTrue(line, font.stringWidth(line) <= width);
            // Joins the first two characters of each line, so the pattern below can check the
            // order of the line starts.
            starts += line.substring(0, 2);
        }
        // The starts must run Ho, then 1., 2., 3. and 4. in that order, with no digit 1-4 at a
        // line start between them.
        assertTrue(starts, starts.matches("Ho.*1\\.[^1-4]*2\\.[^1-4]*3\\.[^1-4]*4\\..*"));
        // Removing the bangs and squeezing the spaces must give the same words as the lines joined
        // with spaces, so nothing is lost or added.
        assertEquals(String.join(" ", help.replace("!", " ").trim().split(" +")), String.join(" ", lines));

        // A word of 60 W's is wider than the screen, so it must be split over several lines, each
        // non-empty and within the width, after a first line of just "a".
        String[] cut = PlayCanvas.wrapText("a " + "W".repeat(60), font, width);
        assertEquals("a", cut[0]);
        assertTrue(cut.length > 2);
        for (String line : cut) {
            assertTrue(line, line.length() > 0 && font.stringWidth(line) <= width);
        }
    }
}
