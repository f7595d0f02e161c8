/*
 * Draws strings with a bitmap font. /res/Text.png is cut into 6 by 8 frames, and each character's
 * frame is its index in glyphChars. drawText centres the text horizontally on x and places it 4
 * pixels below y.
 */
package zenberel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer 
{

    private Sprite                  glyphSprite;

    private static Image            glyphImage;

    /**
     * Must list characters in the same order as the frames in the glyph image; a character's index
     * here is its frame number.
     */
    private String                  glyphChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";

    private int                     textX;

    private int                     textY;

    public TextRenderer()
    {
        try
        {
            glyphImage = Image.createImage("/res/Text.png");
        }
        catch(Exception e)
        {

        }

        glyphSprite = new Sprite(glyphImage, 6, 8);
    }

    public final void drawText(Graphics g, String text, int x, int y,
            int colorNum, int dir)
    {
        int s = text.length();
        
        int p = y;

        int c = x;
        
        int q = s;
        
        // fixed alignment modes; colorNum and dir are not used
        int e = 5; 
        
        int t = 6; 
        if(t == 1) 
        {
            textY = p;
        } 
        else if(t == 2) 
        { 
            textY = p + 8; 
        } 
            
        else if(t == 6) 
        {
            textY = p + 4;
        }
        // With e fixed at 5, textX = x - length * 6 / 2. For "SCORE" at x 120 this gives 105, and
        // the glyphs land at 105, 111, 117, 123 and 129.
        if(e == 3)
        {   
            textX = c;
        }
        else if(e == 4)
        {
            textX = c - q * 6;
        }
        else if(e == 5)
        {
            textX = c - q * 6 / 2;
        }

        for(int i = 0; i < text.length(); i++)
        {
            int glyphNo = glyphChars.indexOf(text.charAt(i));
            // Each glyph advances 6 pixels, one frame width, from the sprite's default top-left
            // reference pixel.
            glyphSprite.setRefPixelPosition(textX + i * 6, textY);
            // A character missing from glyphChars gives -1, which Sprite.setFrame rejects with
            // IndexOutOfBoundsException, so callers must pass only listed characters.
            glyphSprite.setFrame(glyphNo);
            glyphSprite.paint(g);

        }
        
    }
}
