/*
 * An ad error on the start ad goes to the menu at once, and on the end ad ends the MIDlet at once.
 */
package zenberel;

import static zenberel.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class AdErrorTest
{
    @Test
    public void anAdErrorLeavesTheStartAdForTheMenuAndTheEndAdForTheEnd()
    {
        start();
        waitFor("the start ad shows", () -> current() instanceof AdCanvas);
        AdCanvas ad = (AdCanvas)current();
        ad.adsReceivedError(1);
        waitFor("the menu shows", () -> current() instanceof Resources);

        Resources menu = (Resources)current();
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        waitFor("the end ad shows", () -> current() == ad);
        ad.adsReceivedError(1);
        waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
