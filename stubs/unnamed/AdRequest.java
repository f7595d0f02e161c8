/*
 * Stand-in for the ad service, which is not rebuilt here. requestAd answers on a thread of its
 * own after a short wait, as a network service would: a plain Image of the requested size and a
 * click URL for adId, or adsReceivedError when the width or height is not positive.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdRequest implements Runnable
{
    /**
     * The error passed to adsReceivedError for a size that is not positive.
     */
    private static final int ERROR_SIZE = 1;

    private static final long ANSWER_DELAY = 1500;

    private final String adId;

    private final int width, height;

    private final AdListener listener;

    public AdRequest(MIDlet midlet, String adId, int width, int height,
            AdListener listener, String platform, String flag)
    {
        this.adId = adId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public final void requestAd()
    {
        new Thread(this).start();
    }

    public final void run()
    {
        try
        {
            Thread.sleep(ANSWER_DELAY);
        }
        catch(InterruptedException e)
        {
        }
        if(width <= 0 || height <= 0)
        {
            listener.adsReceivedError(ERROR_SIZE);
            return;
        }
        Vector ad = new Vector();
        ad.addElement(Image.createImage(width, height));
        ad.addElement("http://ads.example/click?id=" + adId + "&size=" + width + "x" + height);
        listener.adsReceived(ad);
    }
}
