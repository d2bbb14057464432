/*
 * Shows the disclaimer screen inside MenuCanvas: the text is wrapped to the screen width and drawn
 * from the top, shifted up by MenuCanvas.topOffset. When ads are on, yellow bars mark bands 50
 * pixels in from the top and bottom, and the back image sits in the bottom-right corner. Key -5 or
 * a tap in either band opens MenuCanvas's URL, while key -7 or a tap on the back image returns
 * MenuCanvas to its menu state.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PlayCanvas {

    private MenuCanvas menuCanvas;
    int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;
    /**
     * Each '!' ends a line in wrapText and is not drawn itself.
     */
    private String disclaimerText = "Disclaimer : !Fish Collector is a game for fun only. ! Ads in the game come from third parties, who answer for their content.";
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public PlayCanvas(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    /**
     * Breaks the text into lines no wider than width: between words, and at each '!'.
     * A word wider than width is cut.
     */
    static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // Using <= gives one pass after the last separator, so the final word is read even though
        // no space or '!' follows it; a trailing separator only yields an empty word.
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '!') {
                end++;
            }
            String word = text.substring(start, end);
            while (font.stringWidth(word) > width) {
                int cut = word.length();
                // Stopping at cut 1 keeps at least one character per piece, so the loop still
                // moves on when a single character is wider than width.
                while (cut > 1 && font.stringWidth(word.substring(0, cut)) > width) {
                    cut--;
                }
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                lines.addElement(word.substring(0, cut));
                line = "";
                word = word.substring(cut);
            }
            if (word.length() > 0) {
                // Example: with "ab!cd", "ab" joins the empty line and the '!' pushes it. "cd"
                // then starts a new line that is pushed after the loop, giving two lines.
                String joined = line.length() == 0 ? word : line + " " + word;
                if (font.stringWidth(joined) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            if (end < text.length() && text.charAt(end) == '!') {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    final void paint(Graphics graphics) {
        String[] lines = wrapText(disclaimerText, font, screenWidth);
        graphics.setFont(font);
        graphics.setColor(255, 255, 0);
        for (int i = 0; i < lines.length; i++) {
            graphics.drawString(lines[i], 2, 55 - menuCanvas.topOffset + i * font.getHeight(), graphics.LEFT | graphics.TOP);
        }
        if (ApplicationMidlet.isAdOn) {
            graphics.setColor(246, 234, 46);
            graphics.fillRect(0, 50 - menuCanvas.topOffset, screenWidth, 2);
            graphics.fillRect(0, (screenHeight - 50 + menuCanvas.topOffset) - 2, screenWidth, 2);
        }
        graphics.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), graphics.LEFT | graphics.TOP);
    }

    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -5:
                menuCanvas.openUrl();
                break;
            case -7:
                menuCanvas.currentState = menuCanvas.menuState;
                break;
        }
    }

    protected final void handlePointer(int pointerX, int pointerY) {
        // The back-image corner is tested first, so a tap there returns even where it also falls
        // in the bottom band.
        if (pointerX > screenWidth - SplashCanvas.backImage.getWidth() && pointerY > screenHeight - SplashCanvas.backImage.getHeight()) {
            handleKey(-7);
        } else if (pointerY < 50 || pointerY > screenHeight - 50) {
            handleKey(-5);
        }
    }
}
