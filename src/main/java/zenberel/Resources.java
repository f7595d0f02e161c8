/*
 * The menu canvas that Midlet.startGame shows, full screen: Play, About and Exit drawn with the
 * bitmap font between the top and bottom ad banners, or the About screen in their place. It holds
 * the banner slots that every screen draws, and asks the ad service for a new top banner whenever
 * StatusTimerTask calls refresh. Creating it records the full-screen size in ScreenSize.
 */
package zenberel;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdRequest;

public final class Resources extends Canvas implements AdListener
{
    /**
     * The banner slots, drawn across the full width at the top and bottom of the menu, About and
     * game screens. StatusTimerTask fills an empty slot with defaultAdImage.
     */
    public static Image topAdImage, bottomAdImage;

    public static String topAdUrl, bottomAdUrl;

    static final int BANNER_HEIGHT = 50;

    /**
     * 15 on screens 240 pixels tall or less, as GameCanvas computes its offsetY, else 0.
     */
    static int bannerOffset, controlsOffset;

    static int menuScreen = 0;

    static final int ABOUT_SCREEN = 1;

    static int screen = menuScreen;

    Midlet midlet;

    Image defaultAdImage;

    private AboutMenu aboutMenu;

    private GameCanvas gameCanvas;

    private TextRenderer textRenderer = new TextRenderer();

    private String[] items = { "Play", "About", "Exit" };

    private static final int ROW_HEIGHT = 24;

    private int selectedItem = 0;

    public Resources(Midlet midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        ScreenSize.width = getWidth();
        ScreenSize.height = getHeight();
        bannerOffset = ScreenSize.height <= 240 ? 15 : 0;
        controlsOffset = bannerOffset;
        try
        {
            defaultAdImage = ImageUtil.scaleImage(Image.createImage("/res/banner.png"),
                    ScreenSize.width, BANNER_HEIGHT);
        }
        catch(IOException e)
        {
            System.out.println("image not loaded");
        }
        aboutMenu = new AboutMenu(this);
        new Timer().schedule(new StatusTimerTask(this), 0, 1000);
    }

    final void update()
    {
        repaint();
    }

    /**
     * Asks for a new banner the size of one slot; adsReceived puts it on top.
     */
    final void refresh()
    {
        new AdRequest(midlet, ScreenSize.adId, ScreenSize.width, BANNER_HEIGHT, this,
                ScreenSize.platform, "false").requestAd();
    }

    /**
     * The new banner takes the top slot and the one that was on top moves to the bottom.
     */
    public final void adsReceived(Vector ad)
    {
        bottomAdImage = topAdImage;
        bottomAdUrl = topAdUrl;
        topAdImage = (Image)ad.elementAt(0);
        topAdUrl = (String)ad.elementAt(1);
    }

    /**
     * The banners stay as they are.
     */
    public final void adsReceivedError(int error)
    {
    }

    private int rowY(int item)
    {
        return ScreenSize.height / 2 - ROW_HEIGHT * items.length / 2 + item * ROW_HEIGHT;
    }

    protected final void paint(Graphics g)
    {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        if(topAdImage != null)
        {
            g.drawImage(topAdImage, 0, -bannerOffset, Graphics.TOP | Graphics.LEFT);
        }
        if(bottomAdImage != null)
        {
            g.drawImage(bottomAdImage, 0, ScreenSize.height - bottomAdImage.getHeight()
                    + bannerOffset, Graphics.TOP | Graphics.LEFT);
        }
        if(screen == ABOUT_SCREEN)
        {
            aboutMenu.paintMenu(g);
            return;
        }
        for(int i = 0; i < items.length; i++)
        {
            textRenderer.drawText(g, items[i], ScreenSize.width / 2, rowY(i), 0, 0);
        }
        // the selected entry is framed in the banners' highlight colour
        int frameWidth = items[selectedItem].length() * 6 + 8;
        g.setColor(246, 234, 46);
        g.drawRect((ScreenSize.width - frameWidth) / 2, rowY(selectedItem), frameWidth, 16);
    }

    /**
     * Play creates the game once and starts it anew each time; a tap turns on its on-screen
     * controls.
     */
    private void select(boolean tapped)
    {
        if(selectedItem == 0)
        {
            if(gameCanvas == null)
            {
                gameCanvas = new GameCanvas(midlet);
            }
            gameCanvas.resetGame();
            if(tapped)
            {
                GameCanvas.controlsMode = 1;
            }
            Display.getDisplay(midlet).setCurrent(gameCanvas);
        }
        else if(selectedItem == 1)
        {
            screen = ABOUT_SCREEN;
        }
        else
        {
            midlet.exitApp();
        }
    }

    private void openUrl(String url)
    {
        try
        {
            midlet.platformRequest(url);
        }
        catch(ConnectionNotFoundException e)
        {
            System.out.println("Exception openUrl : " + e);
        }
    }

    /**
     * Keys -1 and -2 move the selection with wraparound and -5 acts on it. On the About screen
     * every key goes to AboutMenu.
     */
    protected final void keyPressed(int keyCode)
    {
        if(screen == ABOUT_SCREEN)
        {
            aboutMenu.handleKey(keyCode);
        }
        else if(keyCode == -1)
        {
            selectedItem = (selectedItem + items.length - 1) % items.length;
        }
        else if(keyCode == -2)
        {
            selectedItem = (selectedItem + 1) % items.length;
        }
        else if(keyCode == -5)
        {
            select(false);
        }
        repaint();
    }

    /**
     * A tap on a banner opens its URL and a tap on an entry acts on it.
     */
    protected final void pointerPressed(int x, int y)
    {
        if(screen == ABOUT_SCREEN)
        {
            aboutMenu.handlePointer(x, y);
        }
        else if(y < BANNER_HEIGHT - bannerOffset)
        {
            openUrl(topAdUrl);
        }
        else if(y >= ScreenSize.height - BANNER_HEIGHT + bannerOffset)
        {
            openUrl(bottomAdUrl);
        }
        else
        {
            for(int i = 0; i < items.length; i++)
            {
                if(y >= rowY(i) && y < rowY(i) + ROW_HEIGHT)
                {
                    selectedItem = i;
                    select(true);
                }
            }
        }
        repaint();
    }
}
