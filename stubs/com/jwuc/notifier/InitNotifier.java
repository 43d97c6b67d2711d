/* Stand-in for the com.jwuc channel SDK's InitNotifier, as the app implements it. */
package com.jwuc.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
