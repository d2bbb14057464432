/*
 * Asks an ad server for one ad in two background steps and reports the outcome to the listener.
 * startAds starts a UserAgentThread. fetchUserAgent records the platform name as the user agent
 * and starts an AdsThread. fetchAds builds the query from the constructor's values and that user
 * agent, parses the answer as a JSON array, downloads the picture it names and hands the decoded
 * Image and the second item to adsReceived. A status other than 200 reaches adsReceivedError with
 * that status; any other failure gives -1.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches an ad from the ad server named by the MIDlet's Ad-Server property and hands it to an AdListener
 * as a Vector of the picture (Image) and its click address (String).
 */
public final class AdManager {
	private String server;
	private String appId;
	private int width;
	private int height;
	private AdListener listener;
	private String store;
	private String testMode;
	/**
	 * Filled in by fetchUserAgent before the ad thread starts, and read by fetchAds.
	 */
	private String userAgent;

	public AdManager(MIDlet _midlet, String _appId, int _width, int _height, AdListener _listener, String _store,
			String _testMode) {
		this.server = _midlet.getAppProperty("Ad-Server");
		this.appId = _appId;
		this.width = _width;
		this.height = _height;
		this.listener = _listener;
		this.store = _store;
		this.testMode = _testMode;
	}

	/**
	 * Fetches an ad in the background: first the user agent, then the ad.
	 */
	public final void startAds() {
		new UserAgentThread(this).start();
	}

	static void fetchUserAgent(AdManager _loader) {
		// If the platform does not name itself this is null, which encode sends as the text null.
		_loader.userAgent = System.getProperty("microedition.platform");
		new AdsThread(_loader).start();
	}

	static void fetchAds(AdManager _loader) {
		try {
			// Each text value is percent-encoded and the sizes go in as decimal numbers, e.g.
			// ...?app=fish&store=s&w=176&h=220&ua=...&test=.... The answer's bytes are read as
			// UTF-8.
			String answer = new String(download(_loader.server + "?app=" + encode(_loader.appId) + "&store="
					+ encode(_loader.store) + "&w=" + _loader.width + "&h=" + _loader.height + "&ua="
					+ encode(_loader.userAgent) + "&test=" + encode(_loader.testMode)), "UTF-8");
			JsonArray ad = new JsonArray(new JsonReader(answer));
			// Item 0 must be a String address; a number or array there fails the cast and ends as
			// -1.
			byte[] picture = download((String) ad.get(0));
			Vector ads = new Vector();
			ads.addElement(Image.createImage(picture, 0, picture.length));
			// Item 1, the click address, is passed on as whatever type the parser produced.
			ads.addElement(ad.get(1));
			_loader.listener.adsReceived(ads);
		} catch (HttpError e) {
			// A status other than 200 from either download, the ad query or the picture, is passed
			// on as it is, e.g. 404.
			_loader.listener.adsReceivedError(e.status);
		} catch (Exception e) {
			// Everything else ends here with -1: bad JSON, a failed cast, picture bytes that won't
			// decode, I/O errors, or an exception thrown by adsReceived itself.
			_loader.listener.adsReceivedError(-1);
		}
	}

	/**
	 * Reads the whole body into memory 1 KB at a time. The connection is closed in finally, even
	 * when the status check throws.
	 */
	private static byte[] download(String _address) throws Exception {
		HttpConnection connection = (HttpConnection) Connector.open(_address);
		try {
			int status = connection.getResponseCode();
			if (status != HttpConnection.HTTP_OK) {
				throw new HttpError(status);
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.close();
		}
	}

	/**
	 * Letters, digits and -_.~ pass as they are; any other character becomes % and two uppercase
	 * hex digits. For a space (0x20): 0x100|0x20 = 0x120, hex "120", and dropping the first digit
	 * leaves "20", so %20. The 0x100 bit keeps a leading zero, so 0x0A gives %0A, not %A.
	 */
	private static String encode(String _value) {
		StringBuffer sb = new StringBuffer();
		String value = String.valueOf(_value);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append('%').append(Integer.toHexString(0x100 | (c & 0xff)).substring(1).toUpperCase());
			}
		}
		return sb.toString();
	}

	/**
	 * Carries the HTTP status from download to the catch in fetchAds.
	 */
	private static final class HttpError extends Exception {
		private int status;

		HttpError(int _status) {
			this.status = _status;
		}
	}
}
