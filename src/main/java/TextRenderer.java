import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Draws the meaning text with the bitmap font:
 * one cell a char code from 32 to 255, side by side in one image.
 */
public final class TextRenderer {
    
    private Image font;
    
    private int cellWidth;
    private int cellHeight;
    
    /** Widest line in pixels. */
    public int wrapWidth;
    
    public int maxHeight;
    
    /** Where the text drawn last ends: y plus the height of its lines. */
    public int textHeight;
    
    /** Loads the font image. */
    public final void load(String name) {
        // If loading fails, font stays null and draw returns without drawing or changing
        // textHeight.
        try {
            font = Image.createImage(name);
            // The strip holds one cell for each code from 32 to 255, so 224 cells of equal width
            // side by side.
            cellWidth = font.getWidth() / 224;
            cellHeight = font.getHeight();
        } catch (Exception e) {}
    }
    
    /** Draws the text from x, y, breaking lines at spaces to fit the width. */
    public final void draw(Graphics g, String text, int x, int y, int width) {
        if (font == null) return;
        if (wrapWidth < width) width = wrapWidth;
        // For example, a width of 170 with 6-pixel cells gives 28 cells per line.
        int perLine = width / cellWidth;
        int line = 0;
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + perLine, text.length());
            // The search runs backward from end itself, so a space exactly at the cut point
            // counts.
            int space = text.lastIndexOf(' ', end);
            // The last piece of text is never shortened. A line with no space after start is cut
            // hard at perLine cells.
            if (end < text.length() && space > start) end = space;
            for (int i = start; i < end; i++) {
                int c = text.charAt(i);
                // Codes outside the font are not drawn but still take their cell, because x comes
                // from i - start.
                if (c >= 32 && c <= 255) {
                    g.drawRegion(font, (c - 32) * cellWidth, 0, cellWidth, cellHeight, Sprite.TRANS_NONE,
                            x + (i - start) * cellWidth, y + line * cellHeight, Graphics.TOP | Graphics.LEFT);
                }
            }
            line++;
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') start++;
        }
        // This is the bottom edge rather than a height. It is y plus one cellHeight per line
        // drawn, and stays y for empty text.
        textHeight = y + line * cellHeight;
    }
    
    /** Releases the font image. */
    public final void clear() {
        font = null;
    }
}
