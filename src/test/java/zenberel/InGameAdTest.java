/*
 * The in-game ad that Scene holds, shown after a level overlay.
 */
package zenberel;

import static org.junit.Assert.*;
import static zenberel.Phone.*;
import static zenberel.PlayTest.*;

import org.junit.Test;

public class InGameAdTest
{
    /**
     * Sets the score one short of the target, so the single hit that hitShip1 waits for brings it
     * to at least that value.
     */
    static void reachScore(GameCanvas game, int points)
    {
        set(GameCanvas.class, "score", Double.valueOf(points - 1));
        hitShip1(game);
    }

    @Test
    public void withoutAnAdTheLevelOverlayGoesOnAndAHeldAdShowsWithClickAndCloseButtons()
    {
        GameCanvas game = play();
        reachScore(game, 10);
        // No ad is held yet at 10 points, so the level overlay runs inside play instead of
        // switching to the ad scene.
        assertNull(Scene.adImage);
        waitFor("the next level overlay", () -> GameCanvas.showLevel3);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);

        // The ad is fetched in the background after the level change, so the test waits until
        // Scene holds one before crossing the next level.
        waitFor("an ad is held", () -> Scene.adImage != null);
        reachScore(game, 20);
        waitFor("the ad shows", () -> GameCanvas.state == GameCanvas.STATE_SCENE);
        assertEquals(0xffffff, pixel(screenshot(), 120, 160));
        // Three moves, down, up and down, then -5; afterwards the ad is closed: state is back to
        // play, the level overlay is on and the held ad is dropped.
        game.keyPressed(-2);
        game.keyPressed(-1);
        game.keyPressed(-2);
        game.keyPressed(-5);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertTrue(GameCanvas.showLevel3);
        assertNull(Scene.adImage);

        waitFor("the next ad is held", () -> Scene.adImage != null);
        reachScore(game, 30);
        waitFor("the ad shows", () -> GameCanvas.state == GameCanvas.STATE_SCENE);
        // The link is read from the live scene so the requested URL can be compared exactly.
        String link = (String)get(get(game, "scene"), "adUrl");
        assertOpens(link, () -> {
            // A press and release near the bottom-right corner of the 240 by 320 screen opens the
            // ad's link and returns to a paused game that is still the current screen.
            game.pointerPressed(215, 310);
            game.pointerReleased(215, 310);
        });
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertTrue(GameCanvas.showPause);
        assertSame(game, current());
        ((Scene)get(game, "scene")).handleKey(54);
        assertEquals(Boolean.TRUE, get(game, "moveRight"));
    }
}
