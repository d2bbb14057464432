/*
 * Timer task that calls update on its Wall each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

final class ReloadTask extends TimerTask {
	private Wall target;

	public ReloadTask(Wall _target) {
		this.target = _target;
	}

	public final void run() {
		this.target.update();
	}
}
