/*
 * Resolves an id resource's name to its value through the app's Resources, searching only the id
 * type.
 */
package demo;

import android.content.Context;

public class ResUtil {

    /**
     * The id resource of that name in the app's package, or 0 when there is none.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
