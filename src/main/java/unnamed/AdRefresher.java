/*
 * Scrolls two copies of one image leftward as a strip at the top edge. The constructor builds the
 * sprites, lays them out in a row and starts a repeating timer task. update shifts the row while
 * the game is playing, and paint draws both sprites.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AdRefresher {
	private Sprite[] sprites;
	private int spriteCount = 2;
	private Timer timer;
	private int[] xPositions;
	private int[] yPositions;
	private int wrapX = MelnoVio.AppConstants.screenWidth;
	private Image image;
	private int speed;

	public AdRefresher(Image img, int _speed) {
		image = img;
		speed = _speed;

		createSprites(image);
		initPositions();

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new AdRefreshTask(this), 100L, 100L);
		}
	}

	private void createSprites(Image image) {
		sprites = new Sprite[spriteCount];
		for (int i = 0; i < spriteCount; i++) {
			// The frame size equals the whole image, so each sprite has only frame 0.
			sprites[i] = new Sprite(image, image.getWidth(), image.getHeight());
		}
	}

	private void initPositions() {
		spriteCount = 2;
		xPositions = new int[spriteCount];
		yPositions = new int[spriteCount];
		int xOffset = 0;

		for (int i = 0; i < spriteCount; i++) {
			this.xPositions[i] = xOffset;
			// The starting gap uses the first item background's width, while the wrap in update
			// spaces the sprites by the image width.
			xOffset += MelnoVio.GameCanvas.itemBackgrounds[0].getWidth();
			this.yPositions[i] = 0;
		}
	}

	public final void paint(Graphics g) {
		sprites[0].setFrame(0);
		sprites[0].setPosition(xPositions[0], yPositions[0]);
		sprites[0].paint(g);

		sprites[1].setFrame(0);
		sprites[1].setPosition(xPositions[1], yPositions[1]);
		sprites[1].paint(g);
	}

	final void update() {
		// Each tick moves every sprite left by speed. For example, with speed 2 and a screen 240
		// wide, the first x reaches -240 after 120 ticks and the row is laid out again.
		if (MelnoVio.GameCanvas.gameState == MelnoVio.GameCanvas.statePlaying) {
			for (int i = 0; i < spriteCount; i++) {
				xPositions[i] -= speed;
			}

			// once the first sprite has scrolled out, lay the sprites out again from the left edge
			if (xPositions[0] <= -wrapX) {
				int xOffset = 0;
				for (int i = 0; i < spriteCount; i++) {
					xPositions[i] = xOffset;
					xOffset += image.getWidth();
					yPositions[i] = 0;
				}
			}
		}
	}
}
