/* Stand-in for the com.jwuc channel SDK's ExitNotifier, as the app implements it. */
package com.jwuc.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
