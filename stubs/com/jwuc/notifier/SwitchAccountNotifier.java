/* Stand-in for the com.jwuc channel SDK's SwitchAccountNotifier, as the app implements it. */
package com.jwuc.notifier;

import com.jwuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
