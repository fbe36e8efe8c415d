/*
 * Runs the dark reader, READMESSAGE_D, through the same section-code opening, paging, bookmark and
 * page-12 lock checks that ReaderTest runs on the light reader, using ReaderTest's open, text,
 * prefs and assertLocked helpers.
 */
package com.jalmefen.tonyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** READMESSAGE_D is a separate copy of the reader, so its own paging, parsing and lock run here. */
@RunWith(RobolectricTestRunner.class)
public class DarkReaderTest
{
    static READMESSAGE_D reader(String title, int page)
    {
        return ReaderTest.open(READMESSAGE_D.class, title, page);
    }

    @Test
    public void opensBySectionCodeAndPages()
    {
        // Section code 8 opens on page 55, and the section dialog shown on opening has the title "
        // - Q -". One step right reaches 56 and saves it as the bookmark.
        READMESSAGE_D reader = reader("[8] Questions", 0);
        assertEquals("Questions, Page 55", ReaderTest.text(reader, R.id.readmessage_webkit));
        assertEquals(" - Q -", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        reader.daRight(null);
        assertEquals("Questions, Page 56", ReaderTest.text(reader, R.id.da_title_of));
        assertEquals(56, ReaderTest.prefs().getInt("bookMark", 100));
    }

    @Test
    public void page12StoresAPinAndOpensTheUnlockScreen()
    {
        // Starting on page 11, one step right hits the lock, and the generated pin must equal the
        // stored SECCODE.
        READMESSAGE_D reader = reader("[101]", 11);
        reader.daRight(null);
        String pin = ReaderTest.prefs().getString("userPin", "");
        assertTrue(pin.startsWith("61"));
        assertEquals(pin, ReaderTest.prefs().getString("SECCODE", ""));
        ReaderTest.assertLocked(reader, reader.imageNumber);
    }
}
