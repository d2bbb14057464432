package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text in fixed-size character cells, centred on a point.
 */
final class TextRenderer {

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Draws the text in the current colour, centred on x; each character stands in a cell
     * charWidth wide whose bottom is charHeight below y.
     */
    final void drawText(Graphics g, String text, int x, int y, int charWidth, int charHeight) {
        g.setFont(font);
        int left = x - text.length() * charWidth / 2;
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), left + i * charWidth + charWidth / 2, y + charHeight, Graphics.BASELINE | Graphics.HCENTER);
        }
    }
}
