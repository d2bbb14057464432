/*
 * Holds at most one ad image and its click URL in static fields shared by all instances. It asks
 * AdManager for a square ad of the loadImages size only while ads are on and no image is held. Key
 * -7 or a tap on the back-image corner drops the image, which lets requestAd fetch another, while
 * key -5 or a tap on the centred image opens the link.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import MelnoVio.AppConstants;
import MelnoVio.ApplicationMidlet;
import MelnoVio.SplashCanvas;

/**
 * The ad shown over the game after game over. A new one is asked for every 10 seconds while none is held,
 * once loadImages has sized it.
 */
public final class AdView implements AdListener {
	public static Image adImage = null;
	private static String clickUrl;
	private MIDlet midlet;
	private int adSize;

	public AdView(MIDlet _midlet) {
		this.midlet = _midlet;
		new Thread(new AdRequestThread(this)).start();
	}

	/**
	 * Sizes the ad: a square on the screen's short side.
	 */
	public final void loadImages(int _shortSide, int _longSide) {
		this.adSize = _shortSide;
	}

	final void requestAd() {
		if (ApplicationMidlet.isAdOn && adImage == null && this.adSize > 0) {
			new AdManager(this.midlet, AppConstants.appId, this.adSize, this.adSize, this, AppConstants.storeName, "false")
					.startAds();
		}
	}

	public final void adsReceived(Vector _ads) {
		// The URL is stored before the image, so by the time drawAd or handlePointer sees an
		// image, its URL is already set.
		clickUrl = (String) _ads.elementAt(1);
		adImage = (Image) _ads.elementAt(0);
	}

	public final void adsReceivedError(int _error) {
	}

	public final void drawAd(Graphics g) {
		if (adImage != null) {
			g.drawImage(adImage, AppConstants.screenWidth / 2, AppConstants.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void handleKey(int _keyCode) {
		if (_keyCode == -5) {
			openClickUrl();
		} else if (_keyCode == -7) {
			adImage = null;
		}
	}

	public final void handlePointer(int _x, int _y) {
		if (_x > AppConstants.screenWidth - SplashCanvas.backImage.getWidth()
				&& _y > AppConstants.screenHeight - SplashCanvas.backImage.getHeight()) {
			adImage = null;
		} else if (adImage != null && Math.abs(_x - AppConstants.screenWidth / 2) < adImage.getWidth() / 2
				&& Math.abs(_y - AppConstants.screenHeight / 2) < adImage.getHeight() / 2) {
			openClickUrl();
		}
	}

	private void openClickUrl() {
		try {
			this.midlet.platformRequest(clickUrl);
		} catch (Exception e) {
		}
	}
}
