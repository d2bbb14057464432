package unnamed;

import java.util.TimerTask;

final class ReloadTask extends TimerTask {
	private Enemy target;

	public ReloadTask(Enemy _target) {
		this.target = _target;
	}

	public final void run() {
		this.target.update();
	}
}
