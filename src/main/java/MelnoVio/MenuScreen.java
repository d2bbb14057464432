/*
 * Draws and drives the two-item menu shown after a game. Up or down keys move the highlight. Key
 * -5 or a tap on an item acts on it, either starting a new game through GameCanvas or returning to
 * the MIDlet's main menu. Key -7 always returns to the main menu. The layout is fixed from the
 * AppConstants screen size when the object is built.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu shown after a game: play again, or go back to the main menu.
 */
final class MenuScreen {

    private GameCanvas gameCanvas;
    private ApplicationMidlet midlet;
    private String[] labels = {"Play again", "Main menu"};
    private int selectedIndex = 0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Items are two thirds of the screen wide and centred. On a 240 by 320 screen that gives width
     * 160 at left 40, with rows at y 130 and 170.
     */
    private int itemWidth = AppConstants.screenWidth * 2 / 3;
    private int itemHeight = 30;
    private int itemSpacing = 10;
    private int itemLeft = (AppConstants.screenWidth - itemWidth) / 2;
    private int menuTop = AppConstants.screenHeight / 2 - itemHeight;

    public MenuScreen(GameCanvas gameCanvas, ApplicationMidlet midlet) {
        this.gameCanvas = gameCanvas;
        this.midlet = midlet;
    }

    final void draw(Graphics g) {
        g.setFont(font);
        for (int i = 0; i < labels.length; i++) {
            int itemTop = menuTop + i * (itemHeight + itemSpacing);
            if (i == selectedIndex) {
                g.setColor(246, 234, 46);
            } else {
                g.setColor(255, 255, 255);
            }
            g.fillRect(itemLeft, itemTop, itemWidth, itemHeight);
            g.setColor(0, 0, 0);
            g.drawString(labels[i], AppConstants.screenWidth / 2, itemTop + (itemHeight - font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    final void handleKey(int keyCode) {
        switch (keyCode) {
            case -1:
            case -2:
                // Toggling between 0 and 1 this way works only because there are exactly two
                // labels.
                selectedIndex = 1 - selectedIndex;
                break;
            case -5:
                if (selectedIndex == 0) {
                    gameCanvas.startGame();
                } else {
                    midlet.showMenu();
                }
                break;
            case -7:
                midlet.showMenu();
                break;
        }
    }

    final void handlePointer(int x, int y) {
        for (int i = 0; i < labels.length; i++) {
            int itemTop = menuTop + i * (itemHeight + itemSpacing);
            if (x >= itemLeft && x < itemLeft + itemWidth && y >= itemTop && y < itemTop + itemHeight) {
                selectedIndex = i;
                // A tap selects the item and then acts as key -5 would.
                handleKey(-5);
            }
        }
    }
}
