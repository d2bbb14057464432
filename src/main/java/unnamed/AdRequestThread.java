package unnamed;

final class AdRequestThread implements Runnable {
	private final AdView updater;

	AdRequestThread(AdView ads) {
		this.updater = ads;
	}

	public final void run() {
		while (true) {
			try {
				updater.requestAd();
			} catch (Exception e) {
			}
			try {
				Thread.sleep(10000L);
			} catch (Exception e) {
			}
		}
	}
}
