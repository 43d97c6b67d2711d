/* Stand-in for the com.jwuc channel SDK's PayNotifier, as the app implements it. */
package com.jwuc.notifier;

public interface PayNotifier {
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String code, String msg);
    void onSuccess(String cpOrderID, String orderID, String extrasParams);
}
