/*
 * Runs AdManager.fetchUserAgent for the given manager on its own thread and discards any
 * exception.
 */
package unnamed;

final class UserAgentThread extends Thread {
	private final AdManager loader;

	UserAgentThread(AdManager _loader) {
		this.loader = _loader;
	}

	public final void run() {
		try {
			AdManager.fetchUserAgent(loader);
		} catch (Exception e) {
			return;
		}
	}
}
