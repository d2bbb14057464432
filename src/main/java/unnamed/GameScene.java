package unnamed;

import javax.microedition.lcdui.Graphics;

import MelnoVio.AppConstants;
import MelnoVio.ApplicationMidlet;
import MelnoVio.GameCanvas;

/**
 * The game: the player's fish, the backdrop scrolling left, and a star, a small fish and an enemy fish
 * swimming in from the right. Stars and small fish add to the score; the enemy fish costs a life.
 */
public final class GameScene {
	/**
	 * GameCanvas.life counts lives used, starting at 1. Hits on lives 1 and 2 lead to stateDead,
	 * and a hit on life 3 ends the game.
	 */
	private static final int lives = 3;
	public Background player;
	private GameCanvas gameCanvas;
	private AdRefresher backdrop;
	Wall star;
	Wall smallFish;
	Wall enemy;

	public GameScene(GameCanvas _gameCanvas, ApplicationMidlet _midlet) {
		this.gameCanvas = _gameCanvas;
		this.player = new Background();
		this.backdrop = new AdRefresher(GameCanvas.itemBackgrounds[0], 2);
		this.star = new Wall(GameCanvas.coinImage, 0);
		this.smallFish = new Wall(GameCanvas.enemy1Image, 0);
		this.enemy = new Wall(GameCanvas.enemy2Image, 0);
		reset();
		this.player.startTimer();
	}

	/**
	 * Starts a game afresh.
	 */
	public final void update() {
		// Life 1 is the first life, because lives are counted up.
		GameCanvas.life = 1;
		reset();
	}

	/**
	 * Puts the player and the items back at their starts; the score stays.
	 */
	public final void reset() {
		int width = AppConstants.screenWidth;
		int height = AppConstants.screenHeight;
		this.player.reset();
		// Items start off the right edge at staggered places. On 176x220 the star is at (176,
		// 110), the small fish at (264, 55) and the enemy at (352, 165).
		this.star.reset(width, height / 2);
		this.smallFish.reset(width + width / 2, height / 4);
		this.enemy.reset(2 * width, height * 3 / 4);
	}

	/**
	 * The player is painted last so the fish is drawn over the items. Hits are checked here, once
	 * per frame and only while playing.
	 */
	public final void draw(Graphics g) {
		this.backdrop.paint(g);
		this.star.paint(g);
		this.smallFish.paint(g);
		this.enemy.paint(g);
		this.player.paint(g);
		if (GameCanvas.gameState == GameCanvas.statePlaying) {
			collect(this.star);
			collect(this.smallFish);
			if (this.player.sprite.collidesWith(this.enemy.sprite, false)) {
				if (GameCanvas.life < lives) {
					GameCanvas.gameState = GameCanvas.stateDead;
				} else {
					this.gameCanvas.gameOver();
				}
			}
		}
	}

	private void collect(Wall _item) {
		// needsReset stops one item scoring on every frame it overlaps the fish, until the flag is
		// cleared.
		if (!_item.needsReset && this.player.sprite.collidesWith(_item.sprite, false)) {
			GameCanvas.score++;
			_item.needsReset = true;
		}
	}
}
