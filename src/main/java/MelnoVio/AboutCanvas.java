/*
 * Draws the about page inside the menu canvas and turns keys and taps on it into actions.
 * MenuCanvas calls paint, handleKey and handlePointer only while its current state is the about
 * state, and the back key sets that state to menuState again. Selection indices are 0 for the top
 * ad strip, 1 for the privacy link and optionCount + 1 (2) for the bottom ad strip. Every y
 * position shifts by the menu canvas's topOffset.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutCanvas {

    public MenuCanvas menuCanvas;
    int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Starts on the privacy link. It is package-visible because MenuCanvas.pointerPressed sets it
     * on press, so the fire that handlePointer sends on release acts on the touched item.
     */
    int selectedIndex = 1;
    private int optionCount = 1;
    private int firstIndex;
    private int lastIndex;
    private boolean[] enabled = {true, true,};

    public AboutCanvas(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
        if (ApplicationMidlet.isAdOn) {
            enabled[0] = true;
            enabled[1] = true;
        } else {
            enabled[0] = false;
            enabled[1] = false;
        }
        // With ads on, the selection range is 0 to 2, so both ad strips are reachable. With ads
        // off it is 1 to 1, so up and down keep the link selected.
        if (enabled[0]) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }
        if (enabled[1]) {
            lastIndex = optionCount + 1;
        } else {
            lastIndex = optionCount;
        }
    }

    final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 0);
        graphics.setFont(font);
        // Text rows start at y 55 and step by font height plus 5. With a 12-pixel font they sit at
        // 55, 72, 89, 106 and 123 before the topOffset shift.
        graphics.drawString("Fish", screenWidth / 2, 55 - menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);

        graphics.drawString("Collector", screenWidth / 2, 55 + font.getHeight() + 5 - menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);


        graphics.drawString("Version: 1.0.0", screenWidth / 2, 55 + 2 * (font.getHeight() + 5) - menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);

        graphics.drawString("Developed By:", screenWidth / 2, 55 + 3 * (font.getHeight() + 5) - menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);

        
        graphics.drawString("Example Studio", screenWidth / 2, 55 + 4 * (font.getHeight() + 5) - menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);

            graphics.setColor(255, 00, 0);
            // Placed one row above the 50-pixel bottom ad strip, the band that handlePointer
            // treats as the link.
            graphics.drawString("Read Privacy policy", screenWidth / 2, (screenHeight - 50 - (font.getHeight() + 5)) + menuCanvas.topOffset, graphics.HCENTER | graphics.TOP);



        paintBackImage(graphics);

        try {
            // Draws a 2-pixel marker for the selection: a yellow bar under the top strip or above
            // the bottom strip, otherwise an underline below the link in the red still set from
            // the link text.
            if ((MenuCanvas.topAdImage != null) && ( selectedIndex == 0) && (enabled[0] == true)) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, 50 - menuCanvas.topOffset, screenWidth, 2);
            } else if ((MenuCanvas.bottomAdImage != null) && (selectedIndex == optionCount + 1) && (enabled[0] == true)) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, (screenHeight - 50 - 2) + menuCanvas.topOffset, screenWidth, 2);
            } else {
                graphics.fillRect(screenWidth / 2 - font.stringWidth("Read Privacy policy") / 2, (screenHeight - 50 - 5) + menuCanvas.topOffset, font.stringWidth("Read Privacy policy"), 2);
            }
        } catch (Exception ex) {
        }

        paintBackImage(graphics);
    }

    private void paintBackImage(Graphics graphics) {
        graphics.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), graphics.LEFT | graphics.TOP);
    }

    /**
     * Key codes: -5 fires the selected item, -1 and -2 move up and down with wrap-around, -7
     * returns to the menu and -6 does nothing. With ads on, pressing up at 0 jumps to 2.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -5:
                if (selectedIndex == 0) {
                    menuCanvas.openUrl();
                } else if (selectedIndex == 1) {
                    try {
                        menuCanvas.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                    } catch (Exception ex) {
                        System.out.println("Add");
                    }
                } else if (selectedIndex == optionCount + 1) {
                    menuCanvas.openUrl();
                }
                break;
            case -1:
                selectedIndex--;
                if (selectedIndex < firstIndex) {
                    selectedIndex = lastIndex;
                }
                break;
            case -2:
                selectedIndex++;
                if (selectedIndex > lastIndex) {
                    selectedIndex = firstIndex;
                }
                break;
            case -6:
                break;
            case -7:
                menuCanvas.currentState = menuCanvas.menuState;
                break;
        }
    }

    protected final void handlePointer(int pointerX, int pointerY) {
        // Taps in the bottom 50-pixel strip outside the back image's corner, in the link row or in
        // the top 50-pixel strip all send fire for the index chosen on press. A tap on the back
        // image returns to the menu.
        if ((pointerX > 0 && pointerX < screenWidth && pointerY > screenHeight - 50 && pointerY < screenHeight - SplashCanvas.backImage.getHeight()) || (pointerX > 0 && pointerX < screenWidth - SplashCanvas.backImage.getWidth() && pointerY > screenHeight - 50 && pointerY < screenHeight)) {
            handleKey(-5);

        } 
        else if (pointerY >= screenHeight - 50 - (font.getHeight() + 5) && pointerY < screenHeight - 50) {
            handleKey(-5);
        } else if (pointerX > 0 && pointerX < screenWidth && pointerY > 0 && pointerY < 50) {
            handleKey(-5);
        } else if (pointerX > screenWidth - SplashCanvas.backImage.getWidth() && pointerY > screenHeight - SplashCanvas.backImage .getHeight()) {
            menuCanvas.currentState = menuCanvas.menuState;
        }
    }
}
