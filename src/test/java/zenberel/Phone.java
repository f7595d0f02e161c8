/*
 * Test helper: starts the game as the phone does, in MicroEmulator's headless mode at 240 by 320,
 * once per test JVM, and reaches its live screens, their commands and the URLs it asks to open.
 */
package zenberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

final class Phone
{
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    /** Every URL the game asked the phone to open, in order. */
    static final Vector<String> urls = new Vector<String>();

    static Midlet midlet;

    static synchronized Midlet start()
    {
        if(midlet == null)
        {
            Message.addListener((level, title, text, error) -> {
                if(text.startsWith(REQUEST))
                {
                    urls.add(text.substring(REQUEST.length()));
                }
            });
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "zenberel.Midlet" });
            waitFor("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
            midlet = (Midlet)MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    private static boolean pastStartAd;

    /**
     * Starts the game and leaves the start ad by Option and Skip, for the menu; later calls show
     * the menu again, as Skip does.
     */
    static Resources menu()
    {
        start();
        if(!pastStartAd)
        {
            waitFor("the start ad arrives", () -> current() instanceof AdCanvas && commands().contains("Option"));
            command("Option");
            command("Skip");
            pastStartAd = true;
        }
        midlet.startGame();
        waitFor("the menu shows", () -> current() instanceof Resources);
        return (Resources)current();
    }

    static void waitFor(String what, BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 30000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch(InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    static Displayable current()
    {
        return Display.getDisplay(midlet).getCurrent();
    }

    private static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** The labels of the current screen's commands. */
    static Vector<String> commands()
    {
        Vector<String> labels = new Vector<String>();
        for(Object ui : display().getCurrentUI().getCommandsUI())
        {
            labels.add(((CommandUI)ui).getCommand().getLabel());
        }
        return labels;
    }

    /** Acts on the current screen's command with this label, as its soft key does. */
    static void command(String label)
    {
        for(Object ui : display().getCurrentUI().getCommandsUI())
        {
            Command command = ((CommandUI)ui).getCommand();
            if(command.getLabel().equals(label))
            {
                ((CommandListener)current()).commandAction(command, current());
                return;
            }
        }
        throw new AssertionError("no command " + label + " in " + commands());
    }

    /** Paints the current screen into a new 240 by 320 image. */
    static Image screenshot()
    {
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y)
    {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The request count grows by one, to this URL. */
    static void assertOpens(String url, Runnable action)
    {
        int before = urls.size();
        action.run();
        waitFor("the phone is asked to open " + url, () -> urls.size() > before);
        assertEquals(url, urls.get(before));
    }

    static Object get(Object owner, String name)
    {
        try
        {
            return field(owner, name).get(owner instanceof Class ? null : owner);
        }
        catch(ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value)
    {
        try
        {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        }
        catch(ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException
    {
        Class<?> type = owner instanceof Class ? (Class<?>)owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
