/*
 * Full-screen ad canvas used before the game starts (startAd true) or before exiting (false).
 * startAds requests an ad sized to the canvas and polls with an AdTimerTask every 500 ms. Until
 * the image arrives, paint shows a message and a loading sprite. An arriving ad adds Click and
 * Option commands; Option swaps them for Skip or Exit, which call midlet.startGame or exitGame. No
 * image or a request error goes straight to startGame or exitGame, and any result stops the timer.
 */
package zenberel;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdRequest;

public final class AdCanvas extends Canvas implements AdListener,
        CommandListener
{

    /**
     * Static, so all instances share it; each startAds call replaces it.
     */
    private static AdRequest        adLoader;

    private Image                   adImage            = null;

    private Command                 clickCommand, exitCommand, skipCommand,
            optionCommand, endOptionCommand;

    private String                  adLink;

    String                          adText             = "Acme Games believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@mail.example";

    /**
     * Chooses which commands appear after the ad and whether the midlet starts or exits.
     */
    boolean                         startAd            = true;

    Midlet                          midlet;

    /**
     * Taken from getWidth() at construction; startAds and sizeChanged refresh it.
     */
    int                             canvasWidth        = getWidth();

    private int                     canvasHeight       = getHeight();

    private Timer                   adTimer;

    Font                            textFont           = Font.getFont(
                                                               Font.FACE_MONOSPACE,
                                                               Font.STYLE_BOLD,
                                                               Font.SIZE_SMALL);

    int                             adIndex            = 0;

    /**
     * Left edge of adText, starting three quarters across the canvas; paint only reads it.
     */
    public int                      textX              = canvasWidth * 3 / 4;

    private Image                   loadingFrames;

    public Sprite                   loadingSprite;

    /**
     * Plays the twelve strip frames in order.
     */
    private int[]                   frameSequence      = { 0, 1, 2, 3, 4, 5, 6,
            7, 8, 9, 10, 11          };

    public final void sizeChanged(int width, int height)
    {
        canvasHeight = height;
        canvasWidth = width;
    }

    /**
     * The frame width is cast to int before being multiplied by 12, so the scaled strip's width
     * divides evenly into the 12 frames cut from it.
     */
    public AdCanvas()
    {
        try
        {
            // loading strip of 12 frames scaled to the screen size
            loadingFrames = ImageUtil.scaleImage(Image
                    .createImage("/res/loading.png"), 
                   (int)(canvasWidth*0.14583333333333334)*12, ((int)(canvasHeight*0.109375)));
            loadingSprite = new Sprite(loadingFrames, 
                    (loadingFrames.getWidth() / 12), loadingFrames.getHeight());
            loadingSprite.setFrameSequence(frameSequence);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Reads the current canvas size for the request and passes "true" where Scene passes "false".
     * The timer is created only if none is running, so repeated calls do not stack timers; the
     * first poll runs after 500 ms.
     */
    public final void startAds(Midlet midlet, boolean startAd)
    {
        adIndex = 0;
        this.midlet = midlet;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        this.startAd = startAd;
        adLoader = new AdRequest(this.midlet, ScreenSize.adId, canvasWidth, canvasHeight, this,
                ScreenSize.platform, "true");
        adLoader.requestAd();
        if(adTimer == null)
        {
            adTimer = new Timer();
            adTimer.schedule(new AdTimerTask(this), 500, 500);
        }
    }

    /**
     * Platform "nokia2" gets black on white, every other platform white on black.
     */
    protected final void paint(Graphics g)
    {
        if(ScreenSize.platform.equals("nokia2"))
            g.setColor(255, 255, 255);
        else
            g.setColor(0, 0, 0);
        g.fillRect(0, 0, canvasWidth, canvasHeight);

        g.setFont(textFont);

        if(ScreenSize.platform.equals("nokia2"))
            g.setColor(0, 0, 0);
        else
            g.setColor(255, 255, 255);

        if(adImage != null)
        {
            g.drawImage(adImage, canvasWidth / 2, canvasHeight / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            g.drawString(adText, textX, canvasHeight / 3, Graphics.TOP
                    | Graphics.LEFT);

            // getWidth() / 24 is half of one frame's width, since the strip holds 12 frames, so
            // this centres a single frame. For a 420-pixel strip, frames are 35 wide and the
            // offset is 17.
            loadingSprite.setPosition(canvasWidth / 2 - (loadingFrames.getWidth() / 24),
                    canvasHeight / 2 - (loadingFrames.getHeight() / 2));
            loadingSprite.paint(g);
        }

    }

    final void stopTimer()
    {
        if(adTimer != null)
        {
            adTimer.cancel();
            adTimer = null;
        }
    }

    /**
     * Expects the Image at element 0 and the link at element 1. repaint followed by
     * serviceRepaints draws the ad before the commands are added. For the end ad, Skip is removed
     * first and the Option added is endOptionCommand, which leads to Exit instead of Skip.
     */
    public final void adsReceived(Vector ad)
    {
        adImage = (Image)ad.elementAt(0);
        adLink = (String)ad.elementAt(1);

        if(adImage != null)
        {
            if(startAd)
            {
                repaint();
                serviceRepaints();
                clickCommand = new Command("Click", Command.OK, 1);
                optionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(optionCommand);
                setCommandListener(this);

            }
            else
            {
                repaint();
                serviceRepaints();
                try
                {
                    removeCommand(skipCommand);
                }
                catch(Exception e)
                {
                    System.out.println("Exception in showEndAd " + e);
                }
                clickCommand = new Command("Click", Command.OK, 1);
                endOptionCommand = new Command("Option", Command.OK, 2);
                addCommand(clickCommand);
                addCommand(endOptionCommand);
                setCommandListener(this);
            }
            // Stopped only after the commands are set up, so polling continues until the ad is on
            // screen.
            stopTimer();
        }
        else
        {
            if(startAd)
                midlet.startGame();
            else
                midlet.exitGame();
            stopTimer();

        }

    }

    /**
     * Handled the same as an ad with no image.
     */
    public final void adsReceivedError(int error)
    {
        if(startAd)
            midlet.startGame();
        else
            midlet.exitGame();
        stopTimer();
    }

    /**
     * Each command is matched by reference, so the two Option commands, which share a label, lead
     * to different follow-ups. Click opens adLink and stays on this canvas. Skip starts the game
     * and Exit leaves it.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == clickCommand)
        {
            try
            {
                midlet.platformRequest(adLink);
            }
            catch(ConnectionNotFoundException e)
            {
                System.out.println("Exception commandAction : " + e);
            }
        }

        if(command == optionCommand)
        {
            repaint();
            serviceRepaints();
            try
            {
                removeCommand(clickCommand);
                removeCommand(optionCommand);
            }
            catch(Exception e)
            {
                System.out.println("Exception in showOptionMenu " + e);
            }
            // Replaces Click and Option, so from here the only way off the start ad is Skip.
            skipCommand = new Command("Skip", Command.CANCEL, 2);
            addCommand(skipCommand);
            setCommandListener(this);
        }
        if(command == endOptionCommand)
        {
            repaint();
            serviceRepaints();
            try
            {
                removeCommand(clickCommand);
                removeCommand(endOptionCommand);
            }
            catch(Exception e)
            {
                System.out.println("Exception in showOptionMenu " + e);
            }
            // Replaces Click and Option on the end ad, leaving Exit as the only command.
            exitCommand = new Command("Exit", Command.CANCEL, 2);
            addCommand(exitCommand);
            setCommandListener(this);
        }
        if(command == skipCommand)
        {
            midlet.startGame();
        }
        if(command == exitCommand)
        {
            midlet.exitGame();
        }
    }
}
