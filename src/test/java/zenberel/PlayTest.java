/*
 * Play, pause and the orientation block, on the game the menu's Play starts.
 */
package zenberel;

import static org.junit.Assert.*;
import static zenberel.Phone.*;

import org.junit.Test;

public class PlayTest
{
    static GameCanvas play()
    {
        // Key -5 acts on the menu's current selection, which is Play after MenuTest's tap leaves
        // the selection there.
        menu().keyPressed(-5);
        waitFor("the game shows", () -> current() instanceof GameCanvas);
        return (GameCanvas)current();
    }

    static int getInt(Object owner, String name)
    {
        return ((Integer)get(owner, name)).intValue();
    }

    static double score()
    {
        return ((Double)get(GameCanvas.class, "score")).doubleValue();
    }

    /** Puts ship1 under the falling mine and drops it until the score grows. */
    static void hitShip1(GameCanvas game)
    {
        double before = score();
        waitFor("a mine hits ship1", () -> {
            set(game, "ship1X", getInt(game, "dropMineX") - 20);
            // Key 53, the keypad 5, drops the mine; the 100 ms pause gives it time to fall before
            // the score is checked.
            game.keyPressed(53);
            sleep(100);
            return score() > before;
        });
    }

    /** Puts ship1 on ship3's row, both under the falling mine, so one drop hits the two at once. */
    static void hitShip1AndShip3(GameCanvas game)
    {
        double before = score();
        waitFor("a mine hits two ships", () -> {
            set(game, "ship1Y", get(game, "ship3Y"));
            set(game, "ship1X", getInt(game, "dropMineX") - 20);
            set(game, "ship3X", getInt(game, "dropMineX") - 20);
            game.keyPressed(53);
            sleep(100);
            return score() > before;
        });
        // A single drop over two ships adds exactly two points.
        assertEquals(before + 2, score(), 0);
    }

    @Test
    public void theShipMovesAndAMineOnAShipScoresTheBulletShortensTheGaugeAndTenPointsRaiseTheLevel()
    {
        GameCanvas game = play();
        // Each new game starts on the ready overlay, which ends by itself.
        assertEquals(Boolean.TRUE, get(GameCanvas.class, "showReady"));
        waitFor("the ready overlay ends", () -> get(GameCanvas.class, "showReady") == Boolean.FALSE);
        // Two samples 100 ms apart show the enemy bullet rising, with a smaller y and the same x.
        waitFor("the rising enemy bullet keeps its x", () -> {
            int bulletX = getInt(game, "bulletX"), bulletY = getInt(game, "bulletY");
            sleep(100);
            return getInt(game, "bulletY") < bulletY && getInt(game, "bulletX") == bulletX;
        });

        int x = getInt(game, "shipX");
        game.keyPressed(54);
        waitFor("the ship moves right", () -> getInt(game, "shipX") > x);
        game.keyReleased(54);
        int right = getInt(game, "shipX");
        // After key 54 is released the ship stays put for 300 ms, so movement lasts only while the
        // key is held.
        sleep(300);
        assertEquals(right, getInt(game, "shipX"));
        // A press low on the right side hits the on-screen right arrow, which moves the ship like
        // key 54.
        game.pointerPressed(220, 250);
        waitFor("the on-screen right arrow moves the ship", () -> getInt(game, "shipX") > right);
        game.pointerReleased(220, 250);

        hitShip1(game);
        assertTrue(score() >= 1);
        // A hit sets the blast drawing position below the top of the screen.
        assertTrue(getInt(game, "blastY") > 0);

        // Ship3 is kept 20 pixels right of the battleship so the bullet rising below it reaches
        // the battleship and shortens the gauge from its full 120.
        waitFor("the bullet that rises below ship3 hits the battleship", () -> {
            set(game, "ship3X", getInt(game, "shipX") + 20);
            return getInt(game, "gaugeWidth") < 120;
        });

        set(GameCanvas.class, "score", Double.valueOf(9));
        hitShip1AndShip3(game);
        waitFor("the level overlay", () -> GameCanvas.showLevel2);
        assertEquals(2, getInt(game, "speed"));
    }

    @Test
    public void aSelectedOrTappedBannerPausesAndOpensItsOwnUrlAndATapInsideResumes()
    {
        GameCanvas game = play();
        waitFor("the banners", () -> Resources.bottomAdImage != null);
        Resources.topAdUrl = "http://top.example/";
        Resources.bottomAdUrl = "http://bottom.example/";

        // The selection steps through top banner, none and bottom banner: -1 selects the top one
        // and pauses, -2 clears the selection and resumes, and -2 again selects the bottom one.
        game.keyPressed(-1);
        assertTrue(GameCanvas.showPause);
        assertOpens("http://top.example/", () -> game.keyPressed(-5));
        game.keyPressed(-2);
        assertFalse(GameCanvas.showPause);
        game.keyPressed(-2);
        assertTrue(GameCanvas.showPause);
        assertOpens("http://bottom.example/", () -> game.keyPressed(-5));

        // A tap in the middle of the screen resumes, and a tap on either banner pauses the game
        // and opens that banner's URL.
        game.pointerPressed(120, 160);
        assertFalse(GameCanvas.showPause);
        assertOpens("http://top.example/", () -> game.pointerPressed(120, 10));
        assertTrue(GameCanvas.showPause);
        game.pointerPressed(120, 160);
        assertOpens("http://bottom.example/", () -> game.pointerPressed(120, 300));
        // From the bottom banner, -1 steps back to no selection and resumes, leaving the game
        // unpaused for later tests.
        game.keyPressed(-1);
        assertFalse(GameCanvas.showPause);
    }

    @Test
    public void anotherScreenSizeShowsTheOrientationMessageAndBlocksInputUntilItIsBack()
    {
        GameCanvas game = play();
        // The game background shows at (5, 100) while the screen is 240 by 320.
        assertEquals(0x78aadc, pixel(screenshot(), 5, 100));

        // A landscape size paints the dark orientation message, and neither keys nor taps pause
        // the game or leave it.
        game.sizeChanged(320, 240);
        assertEquals(0x191919, pixel(screenshot(), 5, 100));
        game.keyPressed(-1);
        game.pointerPressed(235, 315);
        assertFalse(GameCanvas.showPause);
        assertSame(game, current());

        game.sizeChanged(240, 320);
        game.keyPressed(-1);
        assertTrue(GameCanvas.showPause);
        // Key -2 clears the pause that -1 set, so later tests start unpaused.
        game.keyPressed(-2);
    }
}
