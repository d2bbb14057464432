package unnamed;

import java.util.Vector;

/**
 * Receives the results of an ad request.
 */
public interface AdListener
{

	/**
	 * Called with the received ads.
	 * 
	 * @param ads
	 *            the received ads as a vector
	 */
	public void adsReceived(Vector ads);

	/**
	 * Called when receiving ads fails.
	 * 
	 * @param error
	 *            the error code
	 */
	public void adsReceivedError(int error);

}
