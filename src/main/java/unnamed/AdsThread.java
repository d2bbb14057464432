/*
 * Runs AdManager.fetchAds for its loader on a separate thread and silently drops any exception it
 * throws.
 */
package unnamed;

final class AdsThread extends Thread {
	private final AdManager loader;

	AdsThread(AdManager _loader) {
		this.loader = _loader;
	}

	public final void run() {
		try {
			AdManager.fetchAds(loader);
		} catch (Exception e) {
			return;
		}
	}
}
