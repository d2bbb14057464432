/*
 * Draws a scrolling help screen owned by a MenuCanvas. Each paint rewraps the fixed help text to
 * the screen width and draws it in yellow, clipped between a top band and a bottom band. It then
 * advances a scroll offset so that text taller than the area creeps upward and restarts. Key and
 * touch input either call the menu canvas's openUrl or return to its menu by setting currentState.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas {

    private MenuCanvas menuCanvas;
    int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;
    private int lineIndex;
    private int textY;
    private int scrollOffset = 0;
    private String helpText = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select start game to begi n. ! 3. Press 4,6,2,8 or drag on screen move in differen t directions.  ! 4. Take all the small fish & star to make high score";
    private String[] lines;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public HelpCanvas(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    final void paint(Graphics graphics) {
        lines = PlayCanvas.wrapText(helpText, font, screenWidth);
        textY = 55;
        lineIndex = 0;
        graphics.setFont(font);
        graphics.setColor(255, 255, 0);
        // The clip leaves equal margins above and below: with topOffset 0 and screenHeight 320,
        // text shows only from y 55 to y 265.
        graphics.setClip(0, 55 - menuCanvas.topOffset, screenWidth, screenHeight - 2 * (55 - menuCanvas.topOffset));
        while (lineIndex < lines.length) {
            graphics.drawString(lines[lineIndex], 2, textY - scrollOffset, graphics.LEFT | graphics.TOP);
            textY += font.getHeight();
            lineIndex++;
        }
        // Scrolls only when the text ends below the bottom band, moving 5 px per paint. Once the
        // last line's bottom rises above the clip top, the offset returns to 0.
        if (textY > screenHeight - 50 + menuCanvas.topOffset) {
            scrollOffset += 5;
            if (textY - scrollOffset < 55 - menuCanvas.topOffset) {
                scrollOffset = 0;
                textY = 55;
            }
        }
        // The full-screen clip is restored so the band separators and back image can draw outside
        // the text area.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if (ApplicationMidlet.isAdOn) {

            try {
                if (MenuCanvas.topAdImage != null) {
                    graphics.setColor(246, 234, 46);
                    graphics.fillRect(0, 50 - menuCanvas.topOffset, screenWidth, 2);
                }
                if (MenuCanvas.bottomAdImage != null) {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, (screenHeight - 50 + menuCanvas.topOffset) - 2, screenWidth, 2);
                 }
            } catch (Exception ex) {
            }
        }


        graphics.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), graphics.LEFT | graphics.TOP);
    }

    /**
     * Only -5, which opens the URL, and -7, which returns to the menu, have an effect; the other
     * codes are ignored.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
                break;
            case -2:
                break;
            case -5:
                menuCanvas.openUrl();
                break;
            case -6:
                break;
            case -7:
                menuCanvas.currentState = menuCanvas.menuState;
                break;
        }
    }

    protected final void handlePointer(int pointerX, int pointerY) {
        // A touch in the bottom 50 px strip outside the back image corner acts like key -5, as
        // does a touch in the top 50 px. A touch inside the back image corner returns to the menu.
        if ((pointerX > 0 && pointerX < screenWidth && pointerY > screenHeight - 50 && pointerY < screenHeight - SplashCanvas.backImage.getHeight()) || (pointerX > 0 && pointerX < screenWidth - SplashCanvas.backImage.getWidth() && pointerY > screenHeight - 50 && pointerY < screenHeight)) {
             handleKey(-5);
        } else if (pointerX > 0 && pointerX < screenWidth && pointerY > 0 && pointerY < 50) {
            handleKey(-5);
        } else if (pointerX > screenWidth - SplashCanvas.backImage.getWidth() && pointerY > screenHeight - SplashCanvas.backImage.getHeight()) {
            menuCanvas.currentState = menuCanvas.menuState;
        }
    }
}
