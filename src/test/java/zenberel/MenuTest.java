/*
 * The menu, its bitmap text, the ad banners and the About screen, as the phone shows them after
 * the start ad.
 */
package zenberel;

import static org.junit.Assert.*;
import static zenberel.Phone.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest
{
    @Test
    public void keysMoveTheSelectionWithWraparoundAndTapsActOnAnEntry()
    {
        Resources menu = menu();
        // Selection starts on Play (0): -1 wraps to Exit (2), -2 wraps back to Play (0), -2 moves
        // to About (1), and -5 opens the About screen.
        menu.keyPressed(-1);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(Resources.ABOUT_SCREEN, Resources.screen);
        // On the About screen every key goes to AboutMenu; -7 brings the menu back.
        menu.keyPressed(-7);
        assertEquals(Resources.menuScreen, Resources.screen);

        // On a 320-pixel screen rowY gives 160 - 24*3/2 + 24*i, so Play spans y 124 to 147, About
        // 148 to 171 and Exit 172 to 195; y 156 hits About.
        menu.pointerPressed(120, 156);
        assertEquals(Resources.ABOUT_SCREEN, Resources.screen);
        // The bottom-right corner of the About screen returns to the menu.
        menu.pointerPressed(230, 310);
        assertEquals(Resources.menuScreen, Resources.screen);

        // y 132 lies in Play's row; a tap, unlike key -5, also sets controlsMode to 1.
        menu.pointerPressed(120, 132);
        waitFor("the game shows", () -> current() instanceof GameCanvas);
        assertEquals(1, GameCanvas.controlsMode);
    }

    @Test
    public void aboutSelectionWrapsOverTheAdsAndThePrivacyLinkWhichKeyFiveOpens()
    {
        Resources menu = menu();
        // StatusTimerTask fills the empty slots about once a second, so the URLs are set before
        // they are compared.
        waitFor("the default banners", () -> Resources.bottomAdUrl != null);
        Resources.screen = Resources.ABOUT_SCREEN;
        // The About selection starts on the privacy link; -2 steps to the bottom ad, -2 again to
        // the top ad, and -1 back to the bottom, so the three wrap in one cycle.
        assertOpens(ScreenSize.privacyUrl, () -> menu.keyPressed(-5));
        menu.keyPressed(-2);
        assertOpens(Resources.bottomAdUrl, () -> menu.keyPressed(-5));
        menu.keyPressed(-2);
        assertOpens(Resources.topAdUrl, () -> menu.keyPressed(-5));
        menu.keyPressed(-1);
        assertOpens(Resources.bottomAdUrl, () -> menu.keyPressed(-5));
        menu.keyPressed(-7);
        assertEquals(Resources.menuScreen, Resources.screen);
    }

    @Test
    public void entriesAreDrawnInTheBitmapFontCentred()
    {
        menu();
        Image screen = screenshot();
        // "Play" is 24 pixels wide around x 120 on the first row, "About" 30 pixels on the second
        assertEquals(0xf0f0f0, pixel(screen, 108, 130));
        assertEquals(0xf0f0f0, pixel(screen, 131, 130));
        // x 107 is one pixel left of Play and shows the 25,25,25 fill; Play's frame is 4*6+8 = 32
        // wide, drawn at x 104 and 136 from y 124 to 140, so it misses every checked point.
        assertEquals(0x191919, pixel(screen, 107, 130));
        assertEquals(0xf0f0f0, pixel(screen, 105, 154));
        assertEquals(0x191919, pixel(screen, 104, 154));
        // y 142 falls between the first and second rows, below the frame's bottom edge at 140.
        assertEquals(0x191919, pixel(screen, 120, 142));
    }

    @Test
    public void emptySlotsGetTheDefaultBannerAndEvery25thRunPutsANewOneOnTop()
    {
        Resources menu = menu();
        // Both slots start empty, and the timer gives each one the scaled default banner and its
        // URL.
        waitFor("the default banners", () -> Resources.topAdImage != null);
        assertSame(menu.defaultAdImage, Resources.bottomAdImage);
        assertEquals("http://www.acmegames.example/", Resources.topAdUrl);

        // A separate task instance, run by hand, so its run count is known exactly.
        StatusTimerTask task = new StatusTimerTask(menu);
        for(int i = 0; i < 24; i++)
        {
            task.run();
        }
        // After 24 runs the top slot still holds the default banner, even after two seconds in
        // which a request could have arrived.
        sleep(2000);
        assertSame(menu.defaultAdImage, Resources.topAdImage);
        // The 25th run calls refresh, which asks for a 240 by 50 banner; adsReceived then moves
        // the default banner and its URL from the top slot to the bottom.
        task.run();
        waitFor("a new banner", () -> Resources.topAdImage != menu.defaultAdImage);
        assertEquals(240, Resources.topAdImage.getWidth());
        assertEquals(Resources.BANNER_HEIGHT, Resources.topAdImage.getHeight());
        assertSame(menu.defaultAdImage, Resources.bottomAdImage);
        assertEquals("http://www.acmegames.example/", Resources.bottomAdUrl);

        // With bannerOffset 0 on a 320-pixel screen, y 10 is below 50 and opens the top URL, and y
        // 300 is at or past 270 and opens the bottom URL.
        assertOpens(Resources.topAdUrl, () -> menu.pointerPressed(120, 10));
        assertOpens(Resources.bottomAdUrl, () -> menu.pointerPressed(120, 300));
    }
}
