/*
 * Draws and drives the about screen: title, version and credit lines, a privacy-policy link near
 * the bottom, and a back icon in the lower right. selectedItem runs from firstItem to lastItem.
 * Item 0 opens the top ad's URL, 1 the privacy policy and linkCount + 1 the bottom ad's URL, each
 * through the MIDlet's platformRequest on key -5. Key -7 or a tap on the back icon sets
 * Resources.screen back to menuScreen. Vertical positions shift by Resources.bannerOffset.
 */
package zenberel;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutMenu
{
    private Resources owner;

    /**
     * Read from ScreenSize once, when the object is created.
     */
    int bottomY = ScreenSize.height;

    private int screenWidth = ScreenSize.width;

    Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    int selectedItem = 1;

    private int linkCount = 1;

    private int firstItem, lastItem;

    /**
     * Index 0 lets the range start at the top ad (item 0), and index 1 lets it reach the bottom ad
     * (item linkCount + 1).
     */
    private boolean[] itemEnabled = { true, true };

    /**
     * With both flags true and linkCount 1, selection runs from 0 to 2.
     */
    public AboutMenu(Resources owner)
    {
        this.owner = owner;

        if(itemEnabled[0])
        {
            firstItem = 0;
        }
        else
        {
            firstItem = 1;
        }
        if(itemEnabled[1])
        {
            lastItem = linkCount + 1;
        }
        else
        {
            lastItem = linkCount;
        }
    }

    /**
     * Text rows sit at 55 plus a multiple of (font height + 5), using multiples 0, 2, 3 and 4 and
     * leaving a gap after the title. With a font height of 12 they are at 55, 89, 106 and 123,
     * less bannerOffset.
     */
    final void paintMenu(Graphics g)
    {
        g.setColor(255, 255, 255);

        g.setFont(font);
        g.drawString("Revenge Of Samrat", screenWidth / 2, 55 - Resources.bannerOffset,
                Graphics.TOP | Graphics.HCENTER);

        g.drawString("Version: 1.0.0", screenWidth / 2, 55 + 2
                * (font.getHeight() + 5) - Resources.bannerOffset, Graphics.TOP
                | Graphics.HCENTER);

        g.drawString("Developed By:", screenWidth / 2, 55 + 3
                * (font.getHeight() + 5) - Resources.bannerOffset, Graphics.TOP
                | Graphics.HCENTER);

        g.drawString("Acme Games.", screenWidth / 2, 55 + 4
                * (font.getHeight() + 5) - Resources.bannerOffset, Graphics.TOP
                | Graphics.HCENTER);

        g.setColor(255, 255, 255);

        g.drawString("Read Privacy policy", screenWidth / 2, bottomY - 50
                - (font.getHeight() + 5) + Resources.bannerOffset, Graphics.TOP
                | Graphics.HCENTER);
        drawBackIcon(g);

        // highlight the selected entry
        try
        {
            // Item 0 is marked by a yellow bar at y 50 only if a top ad image exists, and the last
            // item by a bar at bottomY - 52 only if a bottom ad image exists. Every other case
            // underlines the privacy text in the current white at bottomY - 55, which is the
            // bottom edge of that text.
            if((Resources.topAdImage != null) && selectedItem == 0)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - Resources.bannerOffset, screenWidth, 2);
            }
            else if((Resources.bottomAdImage != null) && selectedItem == linkCount + 1)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, bottomY - 50 - 2 + Resources.bannerOffset, screenWidth, 2);
            }
            else
                g.fillRect(screenWidth / 2 - font.stringWidth("Read Privacy policy") / 2, bottomY - 50 - 5 + Resources.bannerOffset,
                        font.stringWidth("Read Privacy policy"), 2);
        }
        catch(Exception e)
        {
        }
        
        drawBackIcon(g);
    }

    private void drawBackIcon(Graphics g)
    {
        g.drawImage(ImageUtil.backIcon, screenWidth
                - ImageUtil.backIcon.getWidth(), bottomY - ImageUtil.backIcon.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Keys -2 and -1 step down and up with wraparound, so -2 from 2 returns to 0 and -1 from 0
     * goes to 2. A failed platformRequest prints a message and leaves the screen as it is.
     */
    protected final void handleKey(int keyCode)
    {
        switch(keyCode)
        {
            case -5:
                if(selectedItem == 0)
                {
                    try
                    {
                        owner.midlet.platformRequest(Resources.topAdUrl);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("Add");
                    }

                }
                else if(selectedItem == 1)
                {
                    try
                    {
                        owner.midlet.platformRequest(ScreenSize.privacyUrl);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("Add");
                    }
                }
                else if(selectedItem == linkCount + 1)
                {
                    try
                    {
                        owner.midlet.platformRequest(Resources.bottomAdUrl);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("Add");
                    }
                }
                break;
            case -2:
                selectedItem++;
                if(selectedItem > lastItem)
                {
                    selectedItem = firstItem;
                }
                break;
            case -6:
                break;
            case -7:
                Resources.screen = Resources.menuScreen;
                break;
            case -1:
                selectedItem--;
                if(selectedItem < firstItem)
                {
                    selectedItem = lastItem;
                }
                break;
        }
    }

    /**
     * Each hit area calls handleKey(-5), so a tap acts on the current selectedItem, not on which
     * area was tapped. The first test covers the bottom 50-pixel band except the back icon's
     * corner; the later tests cover the privacy row and the top 50 pixels. The back icon check is
     * reached only when none of these matched.
     */
    protected final void handlePointer(int x, int y)
    {
        if(x > 0 && x < screenWidth && y > bottomY - 50
                && y < bottomY - ImageUtil.backIcon.getHeight()
                || x > 0 && x < screenWidth - ImageUtil.backIcon.getWidth()
                && y > bottomY - 50 && y < bottomY)
        {
            handleKey(-5);
            return;
        }
        if(y >= bottomY - 50 - (font.getHeight() + 5) && y < bottomY - 50)
        {
            handleKey(-5);
            return;
        }
        if(x > 0 && x < screenWidth && y > 0 && y < 50)
        {
            handleKey(-5);
            return;
        }
        if(x > screenWidth - ImageUtil.backIcon.getWidth()
                && y > bottomY - ImageUtil.backIcon.getHeight())
        {
            Resources.screen = Resources.menuScreen;
        }
    }
}
