/* Stand-in for the com.jwuc channel SDK's LogoutNotifier, as the app implements it. */
package com.jwuc.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
