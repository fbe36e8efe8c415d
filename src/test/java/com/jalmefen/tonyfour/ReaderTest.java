/*
 * Drives the light reader, READMESSAGE, under Robolectric. Each test opens it with the same
 * "datitle" and "daPage" extras the launcher sends, then checks the page shown, the section
 * dialog, toasts, the vibrator, and the "bookMark" and pin values written to the "MyAppPrefX"
 * preferences. DarkReaderTest and UnlockTest share the static helpers open, text, prefs and
 * assertLocked, so changing these helpers changes those tests too.
 */
package com.jalmefen.tonyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Vibrator;
import android.widget.TextView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest
{
    /** Opens a reader as the app does, with the "datitle" and "daPage" extras. */
    static <T extends android.app.Activity> T open(Class<T> type, String title, int page)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("datitle", title).putExtra("daPage", page);
        // setup() takes the activity through create, start and resume, so the page and dialog
        // already exist when the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static READMESSAGE reader(String title, int page)
    {
        return open(READMESSAGE.class, title, page);
    }

    static String text(android.app.Activity activity, int id)
    {
        // The text is trimmed because the shown text carries surrounding whitespace, such as the
        // leading space StartTest sees in " Introduction, Page 1".
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    static SharedPreferences prefs()
    {
        // Mode 0 is MODE_PRIVATE. The name must match the file the activities write, or the tests
        // read an empty store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefX", 0);
    }

    @Test
    public void opensBySectionCodeOrPage()
    {
        READMESSAGE chapter = reader("[3] Chapter", 0);
        assertEquals("Chapter 3, Page 32", text(chapter, R.id.da_title_of));
        assertEquals("Chapter 3, Page 32", text(chapter, R.id.readmessage_webkit));
        assertEquals("Chapter 3", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // A title with no bracketed section code brings the format-error toast and falls back to
        // the introduction's page 1.
        READMESSAGE broken = reader("Chapter", 0);
        assertEquals("Message format error. Please contact system Administrator.", ShadowToast.getTextOfLatestToast());
        assertEquals("Introduction, Page 1", text(broken, R.id.da_title_of));

        // With "[101]", the page comes from "daPage", so page 40 is shown as Chapter 4.
        assertEquals("Chapter 4, Page 40", text(reader("[101]", 40), R.id.da_title_of));
    }

    @Test
    public void pagesOneAtATimeAndSavesTheBookmark()
    {
        READMESSAGE reader = reader("[101]", 5);
        reader.daRight(null);
        assertEquals("Chapter 1, Page 6", text(reader, R.id.readmessage_webkit));
        assertEquals(6, prefs().getInt("bookMark", 100));
        reader.daLeft(null);
        assertEquals("Chapter 1, Page 5", text(reader, R.id.da_title_of));
        assertEquals(5, prefs().getInt("bookMark", 100));
    }

    @Test
    public void clampsAtBothEnds()
    {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // "[0]" opens on page 1, so a step left is refused: imageNumber stays 1 and the device
        // vibrates.
        READMESSAGE first = reader("[0]", 0);
        first.daLeft(null);
        assertEquals(1, first.imageNumber);
        assertEquals("Oops! Cannot go beyond the FIRST Page.", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(vibrator).isVibrating());
        // The vibration is cancelled so that the check at the last page sees a new vibration
        // rather than this one.
        vibrator.cancel();

        // Page 60 is the last page. A step right leaves the reader at 60 but still saves 60 as the
        // bookmark.
        READMESSAGE last = reader("[101]", 60);
        last.daRight(null);
        assertEquals(60, last.imageNumber);
        assertEquals(60, prefs().getInt("bookMark", 100));
        assertEquals("Last Page! End of the Book.", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(vibrator).isVibrating());
    }

    @Test
    public void readingAPageClosesItsStream()
    {
        Resources app = RuntimeEnvironment.getApplication().getResources();
        int[] closed = {0};
        // Wraps the app resources so that every stream from openRawResource counts its close calls
        // in closed[0].
        Resources counting = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration())
        {
            @Override
            public InputStream openRawResource(int id)
            {
                return new FilterInputStream(super.openRawResource(id))
                {
                    @Override
                    public void close() throws IOException { closed[0]++; super.close(); }
                };
            }
        };
        // Anonymous subclasses of each reader return the counting resources. readTextFile keeps
        // the file's trailing newline, and the total of 2 means each reader closed its one stream
        // exactly once.
        assertEquals("Chapter 3, Page 33\n", READMESSAGE.readTextFile(new READMESSAGE() { @Override public Resources getResources() { return counting; } }, R.raw.a33));
        assertEquals("Chapter 3, Page 33\n", READMESSAGE_D.readTextFile(new READMESSAGE_D() { @Override public Resources getResources() { return counting; } }, R.raw.a33));
        assertEquals(2, closed[0]);
    }

    /** Asserts that page 12 sent the reader back to page 11 and on to OPEN. */
    static void assertLocked(android.app.Activity reader, int imageNumber)
    {
        assertEquals(11, imageNumber);
        assertEquals(11, prefs().getInt("bookMark", 100));
        assertEquals("Unlock this App to continue.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent it returns, so a later call after another
        // lock sees only the newer start.
        assertEquals(OPEN.class.getName(), Shadows.shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void page12StoresAPinAndOpensTheUnlockScreen()
    {
        READMESSAGE reader = reader("[101]", 11);
        reader.daRight(null);
        String pin = prefs().getString("userPin", "");
        assertTrue(pin.startsWith("61"));
        // The pin has as many digits as the current time in milliseconds, and its leading "61" is
        // checked as it stands.
        assertEquals(String.valueOf(System.currentTimeMillis()).length(), pin.length());
        assertEquals(pin, prefs().getString("SECCODE", ""));
        assertLocked(reader, reader.imageNumber);

        // Once a pin is stored, opening at section code 2 keeps that pin instead of writing a new
        // one, and still ends locked on page 11.
        prefs().edit().putString("userPin", "4321").commit();
        READMESSAGE again = reader("[2]", 0);
        assertEquals("4321", prefs().getString("userPin", ""));
        assertLocked(again, again.imageNumber);
    }

    @Test
    public void switchesToDarkAndBackOnTheSamePage()
    {
        READMESSAGE light = reader("[101]", 7);
        light.daImage(null);
        assertTrue(light.isFinishing());
        // daImage finishes the light reader and starts the dark one with an intent that keeps page
        // 7. The same holds on the way back.
        Intent toDark = Shadows.shadowOf(light).getNextStartedActivity();
        READMESSAGE_D dark = Robolectric.buildActivity(READMESSAGE_D.class, toDark).setup().get();
        assertEquals("Chapter 1, Page 7", text(dark, R.id.da_title_of));

        dark.daImage(null);
        assertTrue(dark.isFinishing());
        Intent toLight = Shadows.shadowOf(dark).getNextStartedActivity();
        READMESSAGE back = Robolectric.buildActivity(READMESSAGE.class, toLight).setup().get();
        assertEquals("Chapter 1, Page 7", text(back, R.id.da_title_of));
    }
}
