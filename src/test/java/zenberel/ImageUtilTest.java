/*
 * ImageUtil's scaling, which every screen's art goes through.
 */
package zenberel;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ImageUtilTest
{
    @Test
    public void scalingGivesTheAskedSizeAndKeepsEachPixelsColourAndAlpha()
    {
        // Image creation runs on the emulator's toolkit, so the phone is started before any image
        // is built.
        Phone.start();
        // A 2 by 2 source: opaque blue, fully transparent, half-alpha red and opaque green, in row
        // order.
        int[] source = { 0xff0000ff, 0x00000000, 0x80ff0000, 0xff00ff00 };
        Image scaled = ImageUtil.scaleImage(Image.createRGBImage(source, 2, 2, true), 4, 6);
        assertEquals(4, scaled.getWidth());
        assertEquals(6, scaled.getHeight());

        int[] pixels = new int[24];
        scaled.getRGB(pixels, 0, 4, 0, 0, 4, 6);
        // Target (x, y) reads source (x*2/4, y*2/6), so (1,1) reads (0,0), (3,2) reads (1,0),
        // (0,3) reads (0,1) and (3,5) reads (1,1), covering every source pixel.
        assertEquals(0xff0000ff, pixels[1 * 4 + 1]);
        // Only the alpha byte is compared for the transparent pixel.
        assertEquals(0, pixels[2 * 4 + 3] >>> 24);
        assertEquals(0x80ff0000, pixels[3 * 4 + 0]);
        assertEquals(0xff00ff00, pixels[5 * 4 + 3]);
    }
}
