/*
 * Checks the game screen with ads off, on one MIDlet started for the class. The first test goes
 * from ready to play, moves the fish with a key and with a drag, pauses on hide and resumes with
 * fire, then leaves with the right soft key. The second checks that game over stores the high
 * score, that a new game from the after-game menu reads it back, and that the menu's second item
 * leads to the main menu.
 */
package MelnoVio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameScene;

/** With ads off: playing, game over, the after-game menu and the high score. */
public class GameTest {

    /**
     * The value GameCanvas.state takes while the after-game menu shows.
     */
    private static final int afterGameMenu = 2;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(false, "http://127.0.0.1:9/ad");
        Phone.await("the menu", 8000, () -> Phone.current() instanceof MenuCanvas);
    }

    @Test
    public void readyThenPlayingWithKeysPauseResumeAndBack() throws Exception {
        GameScene scene = Phone.startGame();
        GameCanvas game = (GameCanvas) Phone.current();
        assertEquals(GameCanvas.stateReady, GameCanvas.gameState);
        // The ready state passes to play by itself within 3 s.
        Phone.await("play", 3000, () -> GameCanvas.gameState == GameCanvas.statePlaying);

        int x = scene.player.sprite.getX();
        Phone.keys().keyPressed(Canvas.KEY_NUM6);
        Phone.await("the fish to move right", 1000, () -> scene.player.sprite.getX() > x);
        Phone.keys().keyReleased(Canvas.KEY_NUM6);
        // The player image holds four frames side by side, so one frame is a quarter of its width.
        int frameWidth = GameCanvas.playerImage.getWidth() / 4;
        // A drag centres the fish's frame on the point: on the 176-wide screen, x = 88 -
        // frameWidth/2.
        Phone.keys().pointerDragged(AppConstants.screenWidth / 2, AppConstants.screenHeight / 2);
        Phone.await("the fish to follow the drag", 1000,
                () -> scene.player.sprite.getX() == AppConstants.screenWidth / 2 - frameWidth / 2);

        // Called in the event thread, as the system would call it; hiding pauses play.
        Phone.run(game::hideNotify);
        assertEquals(GameCanvas.statePaused, GameCanvas.gameState);
        Phone.press(-5);
        assertEquals(GameCanvas.statePlaying, GameCanvas.gameState);

        // Leaving with the right soft key keeps the game paused, not playing.
        Phone.press(-7);
        Phone.await("the menu", 2000, () -> Phone.current() instanceof MenuCanvas);
        assertEquals(GameCanvas.statePaused, GameCanvas.gameState);
    }

    @Test
    public void afterGameMenuStartsANewGameThatReadsTheHighScoreBackOrGoesToTheMainMenu() throws Exception {
        Phone.startGame();
        GameCanvas game = (GameCanvas) Phone.current();
        // Set directly so that game over has a known score to record as the high score.
        GameCanvas.score = 1000;
        Phone.run(game::gameOver);
        assertEquals(GameCanvas.stateGameOver, GameCanvas.gameState);
        assertEquals(1000, GameCanvas.highScore, 0);
        Phone.await("the after-game menu", 3000, () -> GameCanvas.state == afterGameMenu);

        // Cleared so that the check after fire proves the new game loads the stored 1000 back.
        GameCanvas.highScore = 0;
        Phone.press(-5);
        assertEquals(GameCanvas.stateReady, GameCanvas.gameState);
        assertEquals(GameCanvas.stateShowGame, GameCanvas.state);
        assertEquals(1000, GameCanvas.highScore, 0);

        Phone.run(game::gameOver);
        Phone.await("the after-game menu", 3000, () -> GameCanvas.state == afterGameMenu);
        // Down then fire picks the after-game menu's second item, which goes to the main menu.
        Phone.press(-2);
        Phone.press(-5);
        Phone.await("the main menu", 2000, () -> Phone.current() instanceof MenuCanvas);
    }
}
