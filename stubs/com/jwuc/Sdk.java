/*
 * Stand-in for the com.jwuc channel SDK's entry point: init checks that the product settings are
 * there; exit ends the session.
 */
package com.jwuc;

import android.app.Activity;
import android.util.Log;

import com.jwuc.notifier.InitNotifier;

public class Sdk {
    static final String TAG = "jwuc";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode);
        InitNotifier notifier = Platform.getInstance().initNotifier;
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            notifier.onFailed("1", "Product_Code or Product_Key is missing");
        } else {
            notifier.onSuccess();
        }
    }

    /**
     * Ends the session. With no exit dialog of its own, this stand-in calls no notifier.
     */
    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        User.getInstance().account = null;
    }
}
