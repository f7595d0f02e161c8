/*
 * The start ad, as the phone shows it when the game starts, and the end ad on the same canvas.
 */
package zenberel;

import static org.junit.Assert.*;
import static zenberel.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartAdTest
{
    @Test
    public void loadingAnimatesThenOptionSkipLeadsToTheMenuAndFromPlayTheEndAdsOptionExitEndsTheMidlet()
    {
        start();
        waitFor("the start ad shows", () -> current() instanceof AdCanvas);
        AdCanvas ad = (AdCanvas)current();
        // AdTimerTask moves the text 8 pixels left and advances the sprite one frame every 500 ms,
        // so both change within the wait.
        int textX = ad.textX;
        int frame = ad.loadingSprite.getFrame();
        waitFor("the text scrolls", () -> ad.textX < textX);
        assertNotEquals(frame, ad.loadingSprite.getFrame());

        waitFor("the ad arrives", () -> commands().contains("Option"));
        // Click asks the phone to open the ad's link and leaves the ad on screen.
        assertOpens((String)get(ad, "adLink"), () -> command("Click"));
        assertSame(ad, current());

        // Option leaves Skip as the only command.
        command("Option");
        assertEquals("[Skip]", commands().toString());
        command("Skip");
        waitFor("the menu shows", () -> current() instanceof Resources);
        // Creating the menu recorded the emulator's 240 by 320 full-screen size.
        assertEquals(240, ScreenSize.width);
        assertEquals(320, ScreenSize.height);

        ((Resources)current()).keyPressed(-5);
        waitFor("the game shows", () -> current() instanceof GameCanvas);
        ((GameCanvas)current()).keyPressed(-7);
        waitFor("the end ad arrives", () -> current() == ad && commands().contains("Option"));
        // The end ad has no Skip; Option then Exit ends the MIDlet instead of returning to the
        // menu.
        assertEquals("[Click, Option]", commands().toString());
        command("Option");
        command("Exit");
        waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
