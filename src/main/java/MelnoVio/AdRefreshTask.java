/*
 * Runs on the menu canvas's timer every 500 ms. It repaints the menu, puts the default ad image
 * into any null slot and, with ads on, asks for new ads on every 25th run, about every 12.5
 * seconds.
 */
package MelnoVio;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {

    private MenuCanvas menuCanvas;
    private int tickCount = 1;

    public AdRefreshTask(MenuCanvas canvas) {
        menuCanvas = canvas;
    }

    public final void run() {
        menuCanvas.refresh();
         if (MenuCanvas.topAdImage == null) {
            MenuCanvas.topAdImage = MenuCanvas.defaultAdImage;
            MenuCanvas.adUrl = "www.studio.example";
        }
        if (MenuCanvas.bottomAdImage == null) {
            MenuCanvas.bottomAdImage = MenuCanvas.defaultAdImage;
        }
        
        if ((tickCount % 25 == 0) && ApplicationMidlet.isAdOn) {
            menuCanvas.loadAds();
            tickCount = 0;
        }
        tickCount++;
    }
}
