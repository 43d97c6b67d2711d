/*
 * Stand-in for the LayaAir runtime's callbacks into JavaScript: it logs what JS would receive.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.i(ConchJNI.TAG, "CallBackToJS " + cls.getSimpleName() + "." + name + " " + value);
    }
}
