/*
 * Launches the splash screen under Robolectric and follows each activity it starts, one hop at a
 * time, until a started intent names no component or nothing more is started. It then reports a
 * view request if the last screen made one. It lays the window out at a fixed 1080 by 1920 size
 * and prints every visible text found by walking the view tree. The process-lifecycle provider is
 * registered before any activity is built.
 */
package com.samsung.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (start.sh), not a test: Robolectric is the host. It launches the launcher activity, follows
 * the screens it opens and prints the one reached and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Registered under its authority before the first activity exists, since it is set up here
        // by hand rather than at app start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.samsung.fingerprint.lifecycle-process");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("[app] started " + screen.getLocalClassName());
        Activity from = screen;
        // A separate final copy is needed because the lambda can only capture an effectively final
        // variable, and screen is reassigned below; this waits until the splash asks for its next
        // screen.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Stops when nothing more is started, or when the next intent is implicit (no component),
        // such as a view intent for an outside page.
        while (shadowOf(screen).peekNextStartedActivity() != null
                && shadowOf(screen).peekNextStartedActivity().getComponent() != null) {
            screen = TestSupport.next(screen);
            System.out.println("[app] opened " + screen.getLocalClassName());
        }
        // The intent that ended the loop, if any; only a view action is printed, and other
        // implicit intents are ignored.
        Intent view = shadowOf(screen).peekNextStartedActivity();
        if (view != null && Intent.ACTION_VIEW.equals(view.getAction())) {
            System.out.println("[app] asked to view " + view.getData());
        }
        View root = screen.getWindow().getDecorView();
        // Without an exact measure and layout pass, views keep zero size; the pass here uses 1080
        // by 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("[app] screen reached: " + screen.getLocalClassName());
        print(root);
    }

    /**
     * Depth-first walk: an invisible view is skipped along with everything under it. Any TextView
     * subclass, such as a button or edit field, prints its text, and groups recurse in child
     * order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("[app]   shows \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
