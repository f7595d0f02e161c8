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
        int length = text.length();
        
        // fixed alignment modes; colorNum and dir are not used
        int horizontalMode = 5; 
        
        int verticalMode = 6; 
        if(verticalMode == 1) 
        {
            textY = y;
        } 
        else if(verticalMode == 2) 
        { 
            textY = y + 8; 
        } 
            
        else if(verticalMode == 6) 
        {
            textY = y + 4;
        }
        // With horizontalMode fixed at 5, textX = x - length * 6 / 2. For "SCORE" at x 120 this
        // gives 105, and the glyphs land at 105, 111, 117, 123 and 129.
        if(horizontalMode == 3)
        {   
            textX = x;
        }
        else if(horizontalMode == 4)
        {
            textX = x - length * 6;
        }
        else if(horizontalMode == 5)
        {
            textX = x - length * 6 / 2;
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
