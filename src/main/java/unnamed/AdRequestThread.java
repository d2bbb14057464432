/*
 * Calls requestAd on the view forever, 10 seconds apart, swallowing exceptions from either step so
 * the loop never stops.
 */
package unnamed;

final class AdRequestThread implements Runnable {
	private final AdView adView;

	AdRequestThread(AdView _adView) {
		this.adView = _adView;
	}

	public final void run() {
		while (true) {
			try {
				adView.requestAd();
			} catch (Exception e) {
			}
			try {
				Thread.sleep(10000L);
			} catch (Exception e) {
			}
		}
	}
}
