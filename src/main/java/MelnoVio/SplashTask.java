package MelnoVio;

import java.util.TimerTask;

/**
 * Repaints the splash screen; each paint moves the splash on by one step.
 */
final class SplashTask extends TimerTask {

    private SplashCanvas splashCanvas;

    public SplashTask(SplashCanvas splashCanvas) {
        this.splashCanvas = splashCanvas;
    }

    public final void run() {
        splashCanvas.repaint();
    }
}
