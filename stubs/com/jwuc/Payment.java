/*
 * Stand-in for the com.jwuc channel SDK's billing: it logs the order and answers unpaid.
 */
package com.jwuc;

import android.app.Activity;
import android.util.Log;

import com.jwuc.entity.GameRoleInfo;
import com.jwuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay " + order + " role " + role);
        Platform.getInstance().payNotifier.onFailed(order.getCpOrderID(), "4", "unpaid");
    }
}
