/*
 * Per-tick task that advances counters for timed overlays, then moves the battleship and repaints
 * the canvas. showBlast clears after 3 counted runs, showLevel2 after 20 and showLevel3 after 25,
 * each counter then resetting to 0. A counter advances only while its flag is set, so if the flag
 * is cleared elsewhere the partial count carries over to the next time it is set.
 */
package zenberel;

import java.util.TimerTask;

final class RedrawTask extends TimerTask
{
    private GameCanvas canvas;

    private int blastTicks = 0, level2Ticks = 0, level3Ticks = 0;

    public RedrawTask(GameCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.tickReady();
        System.out.println("run called");
        if(GameCanvas.showBlast)
        {
            blastTicks++;
        }
        if(blastTicks == 3)
        {
            GameCanvas.showBlast = false;
            blastTicks = 0;
        }
        if(GameCanvas.showLevel2)
        {
            GameCanvas.playActive = false;
            level2Ticks++;
        }
        // When showLevel2 ends, the ad scene opens if Scene holds an ad. Otherwise showLevel3
        // starts, unless the game is both over and at the final level.
        if(level2Ticks == 20)
        {
            GameCanvas.showLevel2 = false;
            level2Ticks = 0;
            if(Scene.adImage != null)
            {
                GameCanvas.playActive = false;
                GameCanvas.state = GameCanvas.STATE_SCENE;
            }
            else
            {
                
                System.out.println("hiiiiiiiiii");
                if(!GameCanvas.gameOver || !GameCanvas.finalLevelReached)
                {
                    GameCanvas.showLevel3 = true;
                }
                System.out.println("hello");
            }
        }
        if(GameCanvas.showLevel3)
        {
            GameCanvas.playActive = false;
            level3Ticks++;
        }
        // Play stays off for the whole showLevel3 period and comes back on only here.
        if(level3Ticks == 25)
        {
            GameCanvas.playActive = true;
            GameCanvas.showLevel3 = false;
            level3Ticks = 0;
        }
        canvas.moveBattleship();
        canvas.repaint();
    }
}
