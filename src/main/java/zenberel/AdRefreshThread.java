/*
 * Calls the Scene's loadAd, then sleeps ten seconds, until the thread is interrupted. Any other
 * exception skips the sleep, so the next attempt follows at once.
 */
package zenberel;

final class AdRefreshThread implements Runnable
{
    private final Scene ad;

    AdRefreshThread(Scene ad)
    {
        this.ad = ad;
    }

    public final void run()
    {
        while(true)
        {
            try
            {
                ad.loadAd();
                Thread.sleep(10000);
            }
            catch(InterruptedException e)
            {
                return;
            }
            catch(Exception e)
            {
                continue;
            }
        }
    }
}
