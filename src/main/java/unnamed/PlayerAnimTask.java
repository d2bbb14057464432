package unnamed;

import java.util.TimerTask;

final class PlayerAnimTask extends TimerTask {
	private Background background;
	private int tick = 0;
	private int ticksPerFrame = 0;

	public PlayerAnimTask(Background _background) {
		this.background = _background;
		this.ticksPerFrame = 100 / this.background.frameDelay;
	}

	public final void run() {
		if (MelnoVio.GameCanvas.gameState == MelnoVio.GameCanvas.statePlaying) {
			this.background.move();
			this.tick += 1;
			if (this.ticksPerFrame == this.tick) {
				this.tick = 0;
				this.background.sprite.nextFrame();
			}
		}
	}
}
