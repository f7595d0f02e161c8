/*
 * Timer task that calls host.update() on every run and puts host.defaultAdImage and a fixed URL
 * into any empty top or bottom ad slot. Every 25th run it also calls host.refresh().
 */
package zenberel;

import java.util.TimerTask;

final class StatusTimerTask extends TimerTask
{
    private Resources host;

    private int tickCount = 1;

    public StatusTimerTask(Resources host)
    {
        this.host = host;
    }

    public final void run()
    {
        host.update();

        if(Resources.topAdImage == null)
        {
            Resources.topAdImage = host.defaultAdImage;
            Resources.topAdUrl = "http://www.acmegames.example/";
        }
        if(Resources.bottomAdImage == null)
        {
            Resources.bottomAdImage = host.defaultAdImage;
            Resources.bottomAdUrl = "http://www.acmegames.example/";
        }
        // tickCount starts at 1 and after a refresh goes 0 then 1 again, so refresh fires on runs
        // 25, 50, 75 and so on.
        if(tickCount % 25 == 0)
        {
            host.refresh();
            tickCount = 0;
        }
        tickCount++;
    }
}
