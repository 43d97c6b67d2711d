/*
 * Steps the app from splash to main screen on Robolectric's main looper, then walks the main
 * screen's view tree depth first, printing one line per view and indenting each level two more
 * spaces.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start here, not a test: Robolectric hosts the app as a device would. It launches
 * SplashActivity, lets the splash hand over, opens the CYMainActivity that it started and prints
 * the screen, with the app's log lines, on stdout. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Set before any activity starts, so the runtime's first log lines already reach stdout.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records started activities instead of launching them, so the main screen is
        // built here from the intent the splash sent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        CYMainActivity main = Robolectric.buildActivity(CYMainActivity.class, next).setup().get();
        System.out.println("Screen: " + main.getClass().getName());
        print(main.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print no name, so getResourceEntryName is only asked about ids that
        // are set.
        String id = view.getId() == View.NO_ID ? "" : " \"" + view.getResources().getResourceEntryName(view.getId()) + "\"";
        System.out.println(indent + view.getClass().getSimpleName() + id);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
