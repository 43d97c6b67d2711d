/* Stand-in for the com.jwuc channel SDK's LoginNotifier, as the app implements it. */
package com.jwuc.notifier;

import com.jwuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
