/*
 * Moves one obstacle sprite leftward and respawns it at a random spot off the right edge. The
 * constructor fixes the frame and starts a repeating timer task. reset must run before paint or
 * update because it allocates the position arrays. speed and direction are static and shared by
 * every wall.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Wall {
	Sprite sprite;
	private int width = MelnoVio.AppConstants.screenWidth;
	private int height = MelnoVio.AppConstants.screenHeight;
	private Timer timer;
	private int[] xPositions;
	private int[] yPositions;
	public static int speed = 3;
	private static int direction = 1;
	private int interval = 100;
	private int frame;
	private Image image;
	public boolean needsReset;

	public Wall(Image img, int choice) {
		this.frame = choice;
		this.image = img;

		// The image holds two frames side by side.
		this.sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());

		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new ReloadTask(this), 1500L, this.interval);
		}
	}

	final void reset(int startX, int startY) {
		this.xPositions = new int[1];
		this.yPositions = new int[1];
		respawn();
		direction = 10;
		// Sets the shared speed for every wall, not just this one.
		speed = 5;
		this.xPositions[0] = startX;
		this.yPositions[0] = startY;
	}

	public final void paint(Graphics g) {
		for (int i = 0; i <= 0; i++) {
			this.sprite.setFrame(this.frame);
			this.sprite.setPosition(this.xPositions[0], this.yPositions[0]);
			this.sprite.paint(g);
		}
	}

	final void update() {
		if (MelnoVio.GameCanvas.gameState == MelnoVio.GameCanvas.statePlaying) {
			for (int i = 0; i <= 0; i++) {
				if (this.yPositions[0] < 0) {
					direction = -direction;
				}
				if (this.yPositions[0] > this.height) {
					direction = -direction;
				}
				this.xPositions[0] -= speed;
				// Respawns once the sprite's right edge is more than 3 pixels past the left screen
				// edge, or when needsReset is set.
				if ((this.xPositions[0] + this.sprite.getWidth() + 3 < 0) || (this.needsReset)) {
					respawn();
				}
			}
		}
	}

	private void respawn() {
		this.needsReset = false;
		// The y array is reused as the x output, so an x draw equal to the chosen y is retried.
		int[] yValues = pickYPositions(new int[1]);
		this.yPositions[0] = yValues[0];
		int[] xValues = pickXPositions(yValues);
		this.xPositions[0] = xValues[0];
	}

	public final int[] pickYPositions(int[] positions) {
		int startVal = 50 - MelnoVio.GameCanvas.adOffset;
		// Draws run from 50 - adOffset up to height - 50 + adOffset less two sprite heights. A
		// draw equal to any entry already in the array, including the zeros of a fresh array, is
		// retried.
		int endVal = this.height - 50 + MelnoVio.GameCanvas.adOffset - this.sprite.getHeight();
		int endValAdjust = endVal - this.sprite.getHeight();
		int currentIndex = 0;
		boolean doIt = true;
		boolean duplicateFound = false;
		while (doIt) {
			int newYPos = randomInRange(startVal, endValAdjust + 1);
			for (int i = 0; i < positions.length; i++) {
				if (positions[i] == newYPos) {
					duplicateFound = true;
					break;
				}
			}
			if (duplicateFound) {
				duplicateFound = false;
			} else {
				positions[currentIndex] = newYPos;
				currentIndex++;
				startVal = endValAdjust;
				endValAdjust += endVal;
			}
			if (currentIndex > positions.length - 1) {
				doIt = false;
			}
		}
		return positions;
	}

	public final int[] pickXPositions(int[] positions) {
		int currentIndex = 0;
		boolean doIt = true;
		boolean duplicateFound = false;
		while (doIt) {
			// x lies in [width, 2 * (width - spriteWidth) - 1]. For example, width 240 and sprite
			// width 40 give 240 to 399, so the wall appears off the right edge.
			int newXPos = randomInRange(this.width, 2 * (this.width - this.sprite.getWidth()));
			for (int i = 0; i < positions.length; i++) {
				if (positions[i] == newXPos) {
					duplicateFound = true;
					break;
				}
			}
			if (duplicateFound) {
				duplicateFound = false;
			} else {
				positions[currentIndex] = newXPos;
				currentIndex++;
			}

			if (currentIndex > positions.length - 1) {
				doIt = false;
			}
		}
		return positions;
	}

	private static int randomInRange(int min, int max) {
		Random rand = new Random();
		// The result lies in [min, max - 1]. max must exceed min because the modulus divides by
		// their difference.
		int range = Math.abs(rand.nextInt()) % (max - min);
		return min + range;
	}
}
