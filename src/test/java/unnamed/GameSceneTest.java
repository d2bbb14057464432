/*
 * Checks scoring and lives on the GameScene that the running MIDlet's GameCanvas plays. An item is
 * moved onto the player's fish and the scene drawn once, because draw both paints and, during
 * play, handles collisions. Each test starts its own game from the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import MelnoVio.GameCanvas;
import MelnoVio.MenuCanvas;
import MelnoVio.Phone;

/** The rules of the game, in the scene that the running MIDlet's GameCanvas plays. */
public class GameSceneTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(false, "http://127.0.0.1:9/ad");
		Phone.await("the menu", 8000, () -> Phone.current() instanceof MenuCanvas);
	}

	/**
	 * Waits until the ready state has passed, because draw handles collisions only in
	 * statePlaying.
	 */
	private static GameScene play() throws Exception {
		GameScene scene = Phone.startGame();
		Phone.await("play", 3000, () -> GameCanvas.gameState == GameCanvas.statePlaying);
		return scene;
	}

	/** Puts the item where the player's fish is, and draws the scene once. */
	private static void meet(GameScene _scene, Wall _item) throws Exception {
		// Run in the event thread, like the game's own painting.
		Phone.run(() -> {
			_item.reset(_scene.player.sprite.getX(), _scene.player.sprite.getY());
			_scene.draw(Phone.image().getGraphics());
		});
	}

	@Test
	public void starsAndSmallFishAddToTheScoreOnceAndSwimInAgain() throws Exception {
		GameScene scene = play();
		for (Wall item : new Wall[] { scene.star, scene.smallFish }) {
			// The score is compared as a double, with no tolerance.
			double score = GameCanvas.score;
			meet(scene, item);
			assertEquals(score + 1, GameCanvas.score, 0);
			// A second draw while the item waits for its reset must not score again, because
			// collect skips items marked needsReset.
			Phone.run(() -> scene.draw(Phone.image().getGraphics()));
			assertEquals(score + 1, GameCanvas.score, 0);
			// needsReset is cleared outside the scene within a second. After one more draw, the
			// item must start right of the fish's right edge.
			Phone.await("the item to swim in again", 1000, () -> !item.needsReset);
			Phone.run(() -> scene.draw(Phone.image().getGraphics()));
			assertTrue(item.sprite.getX() > scene.player.sprite.getX() + scene.player.sprite.getWidth());
		}
		assertEquals(GameCanvas.statePlaying, GameCanvas.gameState);
	}

	@Test
	public void theEnemyFishCostsALifeAndTheThirdEndsTheGame() throws Exception {
		GameScene scene = play();
		double score = GameCanvas.score;
		// Lives 1 and 2: each hit sets stateDead, play then resumes, and the score stays the same.
		for (int life = 1; life < 3; life++) {
			assertEquals(life, GameCanvas.life);
			meet(scene, scene.enemy);
			assertEquals(GameCanvas.stateDead, GameCanvas.gameState);
			Phone.await("the next life", 3000, () -> GameCanvas.gameState == GameCanvas.statePlaying);
			assertEquals(score, GameCanvas.score, 0);
		}
		// With life at 3, draw calls gameOver instead of setting stateDead.
		meet(scene, scene.enemy);
		assertEquals(GameCanvas.stateGameOver, GameCanvas.gameState);
		assertEquals(score, GameCanvas.score, 0);

		Phone.await("the after-game menu", 3000, () -> GameCanvas.state == 2);
		Phone.press(-5);
		// Fire in the after-game menu starts a new game with life back at 1.
		assertEquals(1, GameCanvas.life);
	}

	@Test
	public void aLifeLostAfterTheReadyWasSkippedStillPlaysOn() throws Exception {
		GameScene scene = Phone.startGame();
		// Sleeps so that the down press lands while the game is still in its ready state.
		Thread.sleep(1700);
		Phone.press(-2);  // down during "ready" plays at once
		assertEquals(GameCanvas.statePlaying, GameCanvas.gameState);
		meet(scene, scene.enemy);
		assertEquals(GameCanvas.stateDead, GameCanvas.gameState);
		Phone.await("the next life", 3000, () -> GameCanvas.gameState == GameCanvas.statePlaying);
	}
}
