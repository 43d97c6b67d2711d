/*
 * Stand-in for the com.jwuc channel SDK's sign-in: a small dialog asks for an account name; no
 * server checks it.
 */
package com.jwuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.jwuc.entity.GameRoleInfo;
import com.jwuc.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    String account;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        EditText field = new EditText(activity);
        field.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(field)
                .setPositiveButton("Sign in", (dialog, which) -> signIn(field.getText().toString().trim()))
                .setNegativeButton("Cancel", (dialog, which) -> Platform.getInstance().loginNotifier.onCancel())
                .show();
    }

    /**
     * A different account than the one signed in is an account switch; each sign-in gets a new
     * token.
     */
    private void signIn(String name) {
        Platform platform = Platform.getInstance();
        if (name.isEmpty()) {
            platform.loginNotifier.onFailed("2", "no account given");
            return;
        }
        boolean switched = account != null && !account.equals(name);
        account = name;
        UserInfo userInfo = new UserInfo(name, UUID.randomUUID().toString());
        if (switched) {
            platform.switchAccountNotifier.onSuccess(userInfo);
        } else {
            platform.loginNotifier.onSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        if (account == null) {
            Platform.getInstance().logoutNotifier.onFailed("3", "nobody is signed in");
            return;
        }
        account = null;
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean create) {
        Log.i(Sdk.TAG, "setGameRoleInfo create=" + create + " " + role);
    }
}
