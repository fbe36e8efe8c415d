/*
 * Checks that START reads the "bookMark" preference, finishes itself, and hands on to READMESSAGE
 * at the matching page.
 */
package com.jalmefen.tonyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    /** Starts the launcher, then the reader that it hands on to, and returns the page title. */
    private static String launch()
    {
        Activity start = Robolectric.buildActivity(START.class).setup().get();
        assertTrue(start.isFinishing());
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(READMESSAGE.class.getName(), next.getComponent().getClassName());
        READMESSAGE reader = Robolectric.buildActivity(READMESSAGE.class, next).setup().get();
        // The title is returned untrimmed, so the expected values keep their leading space.
        return ((TextView) reader.findViewById(R.id.da_title_of)).getText().toString();
    }

    @Test
    public void opensTheIntroductionThenTheBookmarkedPage()
    {
        // With no bookmark stored, the default 100 applies and the introduction opens.
        assertEquals(" Introduction, Page 1", launch());

        // Bookmark 33 makes START send "[101]" with page 33, which is shown as Chapter 3.
        ReaderTest.prefs().edit().putInt("bookMark", 33).commit();
        assertEquals(" Chapter 3, Page 33", launch());
    }
}
