/*
 * Shows a full-screen in-game ad with a click button and a close button, and turns key or touch
 * input on them into GameCanvas state changes. The constructor starts an AdRefreshThread that
 * calls loadAd every ten seconds. Results come back through adsReceived, which fills the shown
 * slot adImage or keeps one spare in pendingImage. setSize must run before drawAd or
 * handlePointer, because it loads the icons and sets the size they are laid out against. Opening
 * the link or closing the ad clears adImage, so a spare ad can take its place.
 */
package zenberel;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdRequest;

public final class Scene implements AdListener
{
    private AdRequest adLoader;

    /**
     * Public and static so RedrawTask can check it when deciding whether to switch to the ad
     * scene.
     */
    public static Image adImage = null;

    /**
     * Spare ad held while adImage is still showing; adsReceived moves it into adImage once that
     * slot is empty.
     */
    private static Image pendingImage = null;

    /**
     * Each icon is scaled to 50 by 50. drawAd swaps the plain and Alt versions between the two
     * buttons according to selectedButton.
     */
    private static Image clickIcon, closeIcon, clickIconAlt, closeIconAlt;

    private String pendingUrl = "";

    private String adUrl = "";

    private Midlet midlet;

    /**
     * 1 means the click button, 2 the close button; key -5 acts on whichever is set.
     */
    private int selectedButton = 1;

    private int screenWidth, screenHeight;

    private boolean adEnabled = true;

    private static int initialState = 3;

    public Scene(Midlet midlet)
    {
        this.midlet = midlet;

        new Thread(new AdRefreshThread(this)).start();
    }

    /**
     * Requests a new ad whenever either slot is empty, so requests stop only while both a shown
     * and a spare ad are held. The size sent is whatever setSize last stored, which is 0 by 0
     * before it runs.
     */
    public final void loadAd()
    {
        if(adImage == null || pendingImage == null) 
        {
            adLoader = new AdRequest(midlet, ScreenSize.adId, screenWidth, screenHeight,
                    this, ScreenSize.platform, "false");
            adLoader.requestAd();
            System.out.println("IN GETAD");
        }
    }

    /**
     * If one image fails to load, the icons after it in this block are not assigned and only a
     * message is printed.
     */
    public final void setSize(int width, int height)
    {
        this.screenHeight = height;
        this.screenWidth = width;
        try
        {
            clickIcon = ImageUtil.scaleImage(Image
                    .createImage("/res/FullAdIcon/click.png"), 50, 50);
            closeIcon = ImageUtil.scaleImage(Image
                    .createImage("/res/FullAdIcon/close.png"), 50, 50);
            clickIconAlt = ImageUtil.scaleImage(Image
                    .createImage("/res/FullAdIcon/click1.png"), 50, 50);
            closeIconAlt = ImageUtil.scaleImage(Image
                    .createImage("/res/FullAdIcon/close1.png"), 50, 50);
        }
        catch(Exception e)
        {
            System.out.println("Full Screen Ad Image Load Error");
        }
    }

    /**
     * Requires adImage to be non-null. The click icon sits at the right edge with its top at (H +
     * A - I) / 2, and the close icon at the left edge with its bottom at (H - A + I) / 2, so each
     * straddles an edge of the ad by half an icon. Example: H 320, A 200, I 50 puts the ad at 60
     * to 260, the click icon at 235 to 285 and the close icon at 35 to 85.
     */
    public final void drawAd(Graphics g)
    {
        System.out.println("IN AD DRAW");
        g.drawImage(adImage, screenWidth / 2, screenHeight / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        if(selectedButton == 1)
        {
            g.drawImage(clickIcon, screenWidth,
                    (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2,
                    Graphics.TOP | Graphics.RIGHT);

            g.drawImage(closeIconAlt, 0,
                    (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
        else
        {
            g.drawImage(clickIconAlt, screenWidth,
                    (screenHeight + adImage.getHeight() - clickIcon.getHeight()) / 2,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawImage(closeIcon, 0,
                    (screenHeight - adImage.getHeight() + clickIcon.getHeight()) / 2,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * Keys act here only while GameCanvas.state is STATE_SCENE; in any other state they go to the
     * game canvas shown. Keys -1 and -2 both toggle between the two buttons, and -5 opens the link
     * or closes the ad.
     */
    protected final void handleKey(int keyCode)
    {
        if(adEnabled)
        {
            if(GameCanvas.state == GameCanvas.STATE_SCENE)
            {
                switch(keyCode)
                {
                    case -6:
                        System.out.println("Key Working");
                        break;
                    case -2:
                        if(selectedButton == 1)
                        {
                            selectedButton = 2;
                        }
                        else
                        {
                            selectedButton = 1;
                        }
                        break;
                    case -1:
                        if(selectedButton == 1)
                        {
                            selectedButton = 2;
                        }
                        else
                        {
                            selectedButton = 1;
                        }
                        break;
                    case -5:
                        if(selectedButton == 1)
                        {
                            openAdLink();
                            GameCanvas.playActive = false;
                        }
                        else
                        {
                            closeAd();
                            GameCanvas.playActive = true;
                        }
                        break;
                    case -7:
                        break;
                }
            }
            else
            {
                GameCanvas canvas = (GameCanvas)Display.getDisplay(midlet).getCurrent();
                canvas.keyPressed(keyCode);
            }
        }
    }

    /**
     * Both checks always run. The click area is the rightmost icon width, with y over the whole
     * click icon; the close area is the leftmost closeIconAlt width, with y from half an icon
     * above the ad's top to one icon below it. With H 320, A 200 and I 50 these bands are 235 to
     * 285 and 35 to 110.
     */
    public final void handlePointer(int x, int y)
    {
        if(x < screenWidth && x > screenWidth - clickIcon.getWidth())
        {
            if(y > ((screenHeight + adImage.getHeight() - clickIcon
                    .getHeight()) / 2)
                    && y < ((screenHeight + adImage.getHeight() + clickIcon.getHeight()) / 2))
            {
                openAdLink();
                System.out.println("Touch Working");
            }
        }
        if(x < closeIconAlt.getWidth() && x > 0)
        {
            if(y > ((screenHeight - adImage.getHeight() - clickIcon
                    .getHeight()) / 2)
                    && y < ((screenHeight - adImage.getHeight()) / 2 + clickIcon
                            .getHeight()))
            {
                closeAd();
                GameCanvas.showPause = false;
            }
        }
    }

    /**
     * Returns to STATE_PLAY with pause shown unless the game is over, then asks the platform to
     * open adUrl. adImage is cleared only when the game is not over. If platformRequest throws,
     * the state changes already made still stand and adImage is kept.
     */
    private void openAdLink()
    {
        try
        {
            GameCanvas.state = GameCanvas.STATE_PLAY;
            if(GameCanvas.gameOver)
                GameCanvas.showPause = false;
            else
                GameCanvas.showPause = true;
            GameCanvas.playActive = false;
            midlet.platformRequest(adUrl);
            if(!GameCanvas.gameOver)
                adImage = null;
        }
        catch(ConnectionNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Play and showLevel3 are turned on only while the game is neither over nor at the final
     * level. adImage is always cleared, so the next adsReceived can promote the spare ad.
     */
    private void closeAd()
    {
        GameCanvas.state = GameCanvas.STATE_PLAY;
        if(!GameCanvas.gameOver && !GameCanvas.finalLevelReached)
        {
            GameCanvas.playActive = true;
            GameCanvas.showLevel3 = true;
        }
        else
        {
            GameCanvas.playActive = false;
            GameCanvas.showLevel3 = false;
        }
        GameCanvas.state = GameCanvas.STATE_PLAY;
        adImage = null;
    }

    /**
     * Errors are dropped; AdRefreshThread calls loadAd again ten seconds later.
     */
    public final void adsReceivedError(int error)
    {
        return;
    }

    /**
     * Expects the Image at element 0 and the URL at element 1. A new ad fills the spare slot only
     * if it is empty, then the spare moves up whenever adImage is empty. So with both slots empty,
     * an ad goes straight to adImage in one call, and an ad that arrives while the spare is full
     * is dropped.
     */
    public final void adsReceived(Vector ad)
    {
        if(pendingImage == null)
        {
            pendingImage = (Image)ad.elementAt(0);
            pendingUrl = (String)ad.elementAt(1);
        }
        if(pendingImage != null && adImage == null)
        {
            adImage = pendingImage;
            adUrl = pendingUrl;
            pendingImage = null;
            pendingUrl = "";
        }
        System.out.println("addImg :" + adImage);
        System.out.println("addImg1 :" + pendingImage);
    }
}
