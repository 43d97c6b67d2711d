/*
 * Stand-in for the com.jwuc channel SDK, a sign-in and billing service that can't be had here.
 * Platform keeps the app's notifiers for Sdk, User and Payment to answer through.
 */
package com.jwuc;

import com.jwuc.notifier.ExitNotifier;
import com.jwuc.notifier.InitNotifier;
import com.jwuc.notifier.LoginNotifier;
import com.jwuc.notifier.LogoutNotifier;
import com.jwuc.notifier.PayNotifier;
import com.jwuc.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform instance = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    /**
     * This stand-in has no exit dialog of its own, so the app shows its own.
     */
    public boolean isShowExitDialog() {
        return false;
    }
}
