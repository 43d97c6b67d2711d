/*
 * Stand-in for the LayaAir runtime, which can't be had here: it starts no engine and runs no
 * JavaScript. RunJS writes the script to the log, so a run shows what JS would run.
 */
package layaair.game.browser;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import layaair.game.config.config;

public class ConchJNI {
    public static final String TAG = "LayaAir";

    /**
     * Starts the runtime for the activity: loads the app's settings and returns the game's view,
     * a plain view here.
     */
    public static View start(Activity activity) {
        config.GetInstance().load(activity);
        Log.i(TAG, "runtime started");
        return new View(activity);
    }

    public static void RunJS(String script) {
        Log.i(TAG, "RunJS " + script);
    }
}
