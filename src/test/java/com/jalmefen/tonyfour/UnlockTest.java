/*
 * Follows page 12's lock into OPEN and back, checking that a typed pin is stored while the page
 * stays locked.
 */
package com.jalmefen.tonyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest
{
    @Test
    public void showsTheCodeAndAWrongPinKeepsPage12Locked()
    {
        READMESSAGE reader = ReaderTest.reader("[101]", 11);
        reader.daRight(null);
        Intent unlock = Shadows.shadowOf(reader).getNextStartedActivity();
        OPEN open = Robolectric.buildActivity(OPEN.class, unlock).setup().get();
        // OPEN must show the SECCODE the reader just stored. The "none" default cannot appear in
        // the message, so an absent value fails the check.
        assertTrue(ReaderTest.text(open, R.id.open_message).contains(ReaderTest.prefs().getString("SECCODE", "none")));

        ((EditText) open.findViewById(R.id.open_pin)).setText("4321");
        open.daUnlock(null);
        assertEquals("4321", ReaderTest.prefs().getString("userPin", ""));
        assertTrue(open.isFinishing());

        // After OPEN stores 4321 and finishes, another step right from page 11 is refused again.
        reader.daRight(null);
        ReaderTest.assertLocked(reader, reader.imageNumber);
    }
}
