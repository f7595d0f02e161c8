/*
 * Image helpers shared by the screens: scaleImage resizes an Image by nearest neighbour, keeping
 * each pixel's alpha, and exitImage and backIcon are the game's exit button and the About
 * screen's back icon.
 */
package zenberel;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtil
{
    public static Image exitImage = load("/res/exit.png");

    public static Image backIcon = load("/res/back.png");

    private ImageUtil()
    {
    }

    private static Image load(String name)
    {
        try
        {
            return Image.createImage(name);
        }
        catch(IOException e)
        {
            System.out.println("image not loaded: " + name);
            return null;
        }
    }

    /**
     * Each target pixel takes the source pixel at the same relative place, so an 8 by 8 image
     * scaled to 240 by 320 repeats each source pixel over a 30 by 40 block.
     */
    public static Image scaleImage(Image source, int width, int height)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        int[] pixels = new int[width * height];
        for(int y = 0; y < height; y++)
        {
            int row = y * sourceHeight / height * sourceWidth;
            for(int x = 0; x < width; x++)
            {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
