/*
 * Timer task that, while the game is playing, moves the player every tick and advances its sprite
 * frame every 100 / frameDelay ticks, which is 10 ticks for a delay of 10.
 */
package unnamed;

import java.util.TimerTask;

final class PlayerAnimTask extends TimerTask {
	private Background player;
	private int tick = 0;
	private int ticksPerFrame = 0;

	public PlayerAnimTask(Background _player) {
		this.player = _player;
		this.ticksPerFrame = 100 / this.player.frameDelay;
	}

	public final void run() {
		if (MelnoVio.GameCanvas.gameState == MelnoVio.GameCanvas.statePlaying) {
			this.player.move();
			this.tick += 1;
			if (this.ticksPerFrame == this.tick) {
				this.tick = 0;
				this.player.sprite.nextFrame();
			}
		}
	}
}
