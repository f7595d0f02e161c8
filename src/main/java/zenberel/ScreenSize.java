/*
 * The full-screen size, recorded once at start before any screen reads it, and the settings the
 * screens and the ad requests share: the privacy-policy link, the ad id and the platform name.
 */
package zenberel;

public final class ScreenSize
{
    public static int width, height;

    public static String privacyUrl = "http://www.acmegames.example/privacy.html";

    public static String adId = "zenberel";

    /**
     * AdCanvas paints black on white only for "nokia2".
     */
    public static String platform = "midp2";

    private ScreenSize()
    {
    }
}
