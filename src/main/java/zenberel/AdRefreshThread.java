/*
 * Calls the Scene's loadAd, then sleeps ten seconds, until the thread is interrupted. Any other
 * exception skips the sleep, so the next attempt follows at once.
 */
package zenberel;

final class AdRefreshThread implements Runnable
{
    private final Scene scene;

    AdRefreshThread(Scene scene)
    {
        this.scene = scene;
    }

    public final void run()
    {
        while(true)
        {
            try
            {
                scene.loadAd();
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
