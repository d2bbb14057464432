/*
 * Timer task whose every run calls update on the AdRefresher given at construction.
 */
package unnamed;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {
	private AdRefresher refresher;

	public AdRefreshTask(AdRefresher _refresher) {
		this.refresher = _refresher;
	}

	public final void run() {
		this.refresher.update();
	}
}
