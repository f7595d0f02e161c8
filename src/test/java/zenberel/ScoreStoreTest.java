/*
 * ScoreStore's records, on the phone's record store.
 */
package zenberel;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreStoreTest
{
    @Test
    public void anAbsentKeyReadsEmptyAndASecondWriteReplacesTheFirstForItsKeyOnly()
    {
        Phone.start();
        // A key with no record reads as an empty string.
        assertEquals("", ScoreStore.readRecord("best"));
        // The first write of a key also answers with an empty string.
        assertEquals("", ScoreStore.writeRecord("best", "12.0"));
        ScoreStore.writeRecord("other", "x");
        // Writing "best" again replaces its value, and "other" keeps the value written for it.
        ScoreStore.writeRecord("best", "7.0");
        assertEquals("7.0", ScoreStore.readRecord("best"));
        assertEquals("x", ScoreStore.readRecord("other"));
    }
}
