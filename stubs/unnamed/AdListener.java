/*
 * Stand-in for the ad service's listener type, not the service itself: the callbacks that
 * AdRequest makes, with the members the game calls only.
 */
package unnamed;

import java.util.Vector;

public interface AdListener
{
    /**
     * Element 0 is the ad Image, element 1 its click URL.
     */
    void adsReceived(Vector ad);

    void adsReceivedError(int error);
}
