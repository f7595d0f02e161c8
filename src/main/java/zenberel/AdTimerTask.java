/*
 * Runs every 500 ms while AdCanvas waits for its ad: turns the loading sprite one frame, scrolls
 * adText left, back to the right edge once it has gone past the left, and repaints.
 */
package zenberel;

import java.util.TimerTask;

final class AdTimerTask extends TimerTask
{
    /**
     * Pixels adText moves left on each run.
     */
    private static final int STEP = 8;

    private AdCanvas canvas;

    public AdTimerTask(AdCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.loadingSprite.nextFrame();
        canvas.textX -= STEP;
        if(canvas.textX < -canvas.textFont.stringWidth(canvas.adText))
        {
            canvas.textX = canvas.canvasWidth;
        }
        canvas.repaint();
    }
}
