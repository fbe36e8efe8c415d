/*
 * Plays the host's part for an interactive run. It starts the launcher activity found through the
 * package manager and keeps a controller for every live activity on a stack. After each tap from
 * the "taps" property it idles the main looper, starts whatever the activities asked for, tears
 * down those that finished, and prints the top screen.
 */
package com.jalmefen.tonyfour;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric, doing the host's part only: it launches the launcher activity,
 * follows the activities the app starts and finishes, and taps the buttons labelled in -Dtaps
 * (comma-separated; "type:TEXT" types into the screen's text field), printing the screen after
 * each step. Not part of the default test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    /**
     * The head of the deque is the top, so push and peek work on the activity on screen, which is
     * the only one left resumed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first resolved launcher activity is used, and its class name becomes the explicit
        // target of the launch intent.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        open(launch.setClassName(context, launcher.activityInfo.name));
        print("start");
        for (String tap : System.getProperty("taps", "").split(","))
        {
            // The default empty property splits into one empty string, which this check skips.
            if (tap.isEmpty()) continue;
            // "type:" followed by text sets the first EditText found on the screen to everything
            // after the five-character prefix.
            if (tap.startsWith("type:"))
            {
                ((EditText) find(root(), EditText.class, null)).setText(tap.substring(5));
            }
            else
            {
                View button = find(root(), Button.class, tap);
                if (button == null) throw new IllegalArgumentException("No button labelled " + tap);
                button.performClick();
            }
            // Runs work posted to the main thread, such as dialog and toast updates, before starts
            // and finishes are followed.
            ShadowLooper.idleMainLooper();
            follow();
            print(tap);
        }
    }

    private void open(Intent intent) throws Exception
    {
        // The current top is paused first, in the same lifecycle order a device uses when a new
        // activity covers it.
        if (!stack.isEmpty()) stack.peek().pause();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        follow();
    }

    /** Starts what the activities asked for, then drops the finished ones, resuming the one below. */
    private void follow() throws Exception
    {
        // Iterates over a copy because open pushes onto the stack and the second loop removes from
        // it. Because open calls follow again, chains of starts are followed to the end.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack))
        {
            Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
            if (next != null) open(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack))
        {
            if (!c.get().isFinishing()) continue;
            boolean top = c == stack.peek();
            // Only the top is resumed, so only the top needs pausing before stop and destroy. The
            // activity beneath it is then resumed to become the screen.
            if (top) c.pause();
            c.stop().destroy();
            stack.remove(c);
            if (top && !stack.isEmpty()) stack.peek().resume();
        }
    }

    /** A showing dialog covers the screen, so its buttons come first. */
    private View root()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return stack.peek().get().getWindow().getDecorView();
    }

    private static View find(View view, Class<?> type, String label)
    {
        // Searches depth-first, parent before children, and returns the first view of the given
        // type whose text equals the label. A null label matches any view of the type, and the
        // cast holds for Button and EditText, which are both TextViews.
        if (type.isInstance(view) && (label == null || label.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String step)
    {
        System.out.println("== " + step);
        if (stack.isEmpty())
        {
            System.out.println("no activity");
            return;
        }
        System.out.println("activity: " + stack.peek().get().getClass().getName());
        printTexts(stack.peek().get().getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing())
        {
            System.out.println("dialog: " + Shadows.shadowOf((AlertDialog) dialog).getTitle() + " / " + Shadows.shadowOf((AlertDialog) dialog).getMessage());
        }
        // This is the latest toast of the whole run, so a step that shows no toast prints an
        // earlier one again.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void printTexts(View view)
    {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are left out because taps name them. EditText is a TextView, so typed text is
        // printed.
        if (view instanceof TextView && !(view instanceof Button)) System.out.println("text: " + ((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
