/*
 * Shows one full-screen ad, requested afresh each time the canvas is shown and painted centred
 * once it arrives, with a default image from MenuCanvas until then. Key -5 opens the ad's link,
 * while key -7 or any tap goes on either to the current screen or to the MIDlet's exit, as the
 * startup flag says.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

/**
 * A full-screen ad, shown at start-up before the splash and at exit before the MIDlet ends.
 */
public final class AdCanvas extends Canvas implements AdListener {

    private ApplicationMidlet midlet;
    private int screenWidth;
    private int screenHeight;
    /**
     * True makes goOn return to the current screen and false exits the MIDlet, so set it before
     * the user can go on.
     */
    private boolean startup;
    /**
     * Turns false once the canvas size differs from the size read at construction; paint then
     * shows a notice and all input is ignored.
     */
    private boolean sizeOk = true;
    private Image adImage;
    private String clickUrl;

    public AdCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    final void setStartup(boolean startup) {
        this.startup = startup;
    }

    protected final void showNotify() {
        new AdManager(midlet, ApplicationMidlet.appId, screenWidth, screenHeight, this, ApplicationMidlet.store, "false").startAds();
    }

    public final void adsReceived(Vector ads) {
        // Element 0 is the ad image and element 1 its click URL.
        adImage = (Image) ads.elementAt(0);
        clickUrl = (String) ads.elementAt(1);
        repaint();
    }

    public final void adsReceivedError(int errorCode) {
    }

    protected final void sizeChanged(int width, int height) {
        sizeOk = width == screenWidth && height == screenHeight;
    }

    public final void paint(Graphics g) {
        if (sizeOk) {
            g.setColor(0x19, 0x19, 0x19);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(adImage != null ? adImage : MenuCanvas.defaultAdImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Anchored TOP|LEFT at width minus image width and height minus image height, the back
            // image sits flush in the bottom-right corner.
            g.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            GameCanvas.paintNotification(g, getWidth(), getHeight());
        }
    }

    protected final void keyPressed(int keyCode) {
        if (sizeOk) {
            if (keyCode == -5) {
                try {
                    midlet.platformRequest(clickUrl);
                } catch (Exception ex) {
                    System.out.println("Ad");
                }
            } else if (keyCode == -7) {
                goOn();
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (sizeOk) {
            goOn();
        }
    }

    private void goOn() {
        if (startup) {
            midlet.showCurrentScreen();
        } else {
            midlet.exitApp();
        }
    }
}
