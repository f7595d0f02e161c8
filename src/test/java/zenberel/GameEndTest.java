/*
 * Game over, the win, the score screen and the best score kept in the record store.
 */
package zenberel;

import static org.junit.Assert.*;
import static zenberel.Phone.*;
import static zenberel.PlayTest.*;

import org.junit.Test;

public class GameEndTest
{
    /** A game from the menu's Play, past its ready overlay. */
    static GameCanvas newGame()
    {
        GameCanvas game = play();
        waitFor("the ready overlay ends", () -> get(GameCanvas.class, "showReady") == Boolean.FALSE);
        return game;
    }

    /** The end image shows, then the score screen, after the ad if one is held and closed. */
    static void assertEndsShowing(GameCanvas game, int image)
    {
        waitFor("the end image", () -> pixel(screenshot(), 120, 160) == image);
        waitFor("the score screen", () -> {
            if(GameCanvas.state == GameCanvas.STATE_SCENE)
            {
                game.pointerReleased(10, 10);
            }
            return get(GameCanvas.class, "gameEnded") == Boolean.TRUE;
        });
        assertEquals(0xf5f5eb, pixel(screenshot(), 10, 160));
    }

    @Test
    public void anEmptyGaugeEndsTheGameAndOnlyABeatenBestScoreIsStoredAndReadByTheNextGame()
    {
        GameCanvas game = newGame();
        set(GameCanvas.class, "score", Double.valueOf(3));
        set(game, "gaugeWidth", Integer.valueOf(0));
        assertEndsShowing(game, 0xfab4b4);
        assertEquals("3.0", ScoreStore.readRecord("MAXscore"));

        game = newGame();
        game.keyPressed(-5);
        assertFalse(GameCanvas.showPause);
        assertEquals(3.0, ((Double)get(GameCanvas.class, "maxScore")).doubleValue(), 0);
        set(GameCanvas.class, "score", Double.valueOf(2));
        set(game, "gaugeWidth", Integer.valueOf(0));
        assertEndsShowing(game, 0xfab4b4);
        assertEquals("3.0", ScoreStore.readRecord("MAXscore"));
    }

    @Test
    public void sixtyPointsAfterTheFifthLevelShowTheWinImage()
    {
        GameCanvas game = newGame();
        set(game, "stage", Integer.valueOf(5));
        set(GameCanvas.class, "score", Double.valueOf(60));
        assertEndsShowing(game, 0xb4fab4);
        assertEquals("60.0", ScoreStore.readRecord("MAXscore"));
    }
}
