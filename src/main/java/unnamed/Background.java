/*
 * Moves and draws one player sprite whose position and direction are static, so every instance
 * shares them. The static move methods only set a direction code: 1 right, 2 left, 3 up, 4 down, 0
 * stop. The timer task started by startTimer calls move, which steps 3 pixels that way while the
 * game is playing. initSprite must run before paint or startTimer.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Background {
	public Sprite sprite;
	private int width = MelnoVio.AppConstants.screenWidth;
	private int height = MelnoVio.AppConstants.screenHeight;
	private static int playerX = 2;
	private static int playerY = 2;
	private static int direction = 0;
	private Timer timer;
	private int[] frameSequence = { 0, 1, 2, 3, 4, 5 };
	int frameDelay = 10;

	public final void reset() {
		playerX = width / 2 - MelnoVio.GameCanvas.playerImage.getWidth() / 2;
		playerY = height / 2;
		direction = 0;
	}

	public final void initSprite() {
		sprite = new Sprite(MelnoVio.GameCanvas.playerImage,
				MelnoVio.GameCanvas.playerImage.getWidth() / 4, MelnoVio.GameCanvas.playerImage.getHeight() / 2);
		sprite.setFrameSequence(frameSequence);
	}

	public final void paint(Graphics g) {
		sprite.setPosition(playerX, playerY);
		sprite.paint(g);
	}

	public static void moveLeft() {
		direction = 2;
	}

	public static void moveRight() {
		direction = 1;
	}

	public static void moveUp() {
		direction = 3;
	}

	public static void moveDown() {
		direction = 4;
	}

	public static void stopMoving() {
		direction = 0;
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new PlayerAnimTask(this), 1L, frameDelay);
		}
	}

	final void move() {
		if (MelnoVio.GameCanvas.gameState == MelnoVio.GameCanvas.statePlaying) {
			if (direction == 2) {
				// Once x is further left than minus an eighth of the image width, it snaps back 2
				// pixels inside that limit. For example, width 96 and x -13 give -10.
				if (playerX < -MelnoVio.GameCanvas.playerImage.getWidth() / 8) {
					playerX = 2 - MelnoVio.GameCanvas.playerImage.getWidth() / 8;
				} else {
					playerX -= 3;
				}
			} else if (direction == 1) {
				if (playerX + MelnoVio.GameCanvas.playerImage.getWidth() / 8 > width) {
					playerX = width - 2 - MelnoVio.GameCanvas.playerImage.getWidth() / 8;
				} else {
					playerX += 3;
				}
			} else if (direction == 3) {
				// Vertical moves stay inside the band from 50 - adOffset to height - 50 +
				// adOffset, measured with a quarter of the image height.
				if (playerY < 50 - MelnoVio.GameCanvas.adOffset - MelnoVio.GameCanvas.playerImage.getHeight() / 4) {
					playerY = 50 - MelnoVio.GameCanvas.adOffset + 2 - MelnoVio.GameCanvas.playerImage.getHeight() / 4;
				} else {
					playerY -= 3;
				}
			} else if (direction == 4) {
				if (playerY + MelnoVio.GameCanvas.playerImage.getHeight() / 4 > height - 50 + MelnoVio.GameCanvas.adOffset) {
					playerY = height - 50 + MelnoVio.GameCanvas.adOffset - 2 - MelnoVio.GameCanvas.playerImage.getHeight() / 4;
				} else {
					playerY += 3;
				}
			}
		}
	}

	public final void setPosition(int _x, int _y) {
		// A point outside the playing area is ignored, and the position stays as it was.
		if (_x > 0 && _x < width && _y > 50 - MelnoVio.GameCanvas.adOffset && _y < height - 50 + MelnoVio.GameCanvas.adOffset
				- MelnoVio.GameCanvas.playerImage.getHeight() / 4) {
			playerX = _x;
			playerY = _y;
		}
	}
}
