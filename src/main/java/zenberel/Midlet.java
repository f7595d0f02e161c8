/*
 * The MIDlet the phone starts. The first startApp creates the menu, which records the full-screen
 * size, and shows the start ad; startGame shows the menu, exitApp the end ad on the same AdCanvas,
 * and exitGame ends the MIDlet.
 */
package zenberel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Midlet extends MIDlet
{
    private AdCanvas adCanvas;

    private Resources menu;

    protected final void startApp()
    {
        if(adCanvas == null)
        {
            menu = new Resources(this);
            adCanvas = new AdCanvas();
            Display.getDisplay(this).setCurrent(adCanvas);
            adCanvas.startAds(this, true);
        }
    }

    final void startGame()
    {
        Display.getDisplay(this).setCurrent(menu);
    }

    /**
     * The same AdCanvas as the start ad, whose end-ad branch removes the Skip command the start ad
     * left on it.
     */
    final void exitApp()
    {
        Display.getDisplay(this).setCurrent(adCanvas);
        adCanvas.startAds(this, false);
    }

    final void exitGame()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    protected final void pauseApp()
    {
    }

    protected final void destroyApp(boolean unconditional)
    {
    }
}
