/*
 * Connects the JavaScript game to a native SDK and to the Android UI: the game calls these static
 * methods, and results go back through ExportJavaFunction.CallBackToJS or ConchJNI.RunJS.
 * setActivity stores the activity that the UI and SDK calls use and registers the SDK notifiers,
 * so it must run before the other methods, and before initSDK. Login, logout, account-switch and
 * exit outcomes arrive through those notifiers, which either forward the user to JS or ask JS to
 * reload the game. Payment and role methods parse JSON strings from the game into SDK entity
 * objects and then hand them to the SDK on the main thread.
 */
package demo;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jwuc.Extend;
import com.jwuc.Payment;
import com.jwuc.Platform;
import com.jwuc.Sdk;
import com.jwuc.User;
import com.jwuc.entity.GameRoleInfo;
import com.jwuc.entity.OrderInfo;
import com.jwuc.entity.UserInfo;
import com.jwuc.notifier.ExitNotifier;
import com.jwuc.notifier.InitNotifier;
import com.jwuc.notifier.LoginNotifier;
import com.jwuc.notifier.LogoutNotifier;
import com.jwuc.notifier.PayNotifier;
import com.jwuc.notifier.SwitchAccountNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    private static final org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(JSBridge.class);

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; several methods use it
     * to move view, toast and JS-callback work there.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static CYMainActivity mMainActivity = null;
    public static ViewGroup adView = null;

    //———————————-----------------------SDK处理—————————-----------------------------------
    private static boolean sdkInitSuccess; // SDK 初始化成功的标记
    public static final String TAG = "sdk";

    public static String getGameID() {
        return mMainActivity.gameid;
    }

    /**
     * Stores the activity and registers one notifier per SDK event. Login cancel or failure,
     * logout success and account-switch success all call reloadGame, so JS restarts instead of
     * handling those outcomes itself. Exit success ends the process through exit(). The bundle is
     * not read.
     */
    public static void setActivity(CYMainActivity activity, Bundle bundle) {
        JSBridge.mMainActivity = activity;
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                onInitSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                onLoginSuccess(userInfo);
            }

            @Override
            public void onCancel() {
                reloadGame();
            }

            @Override
            public void onFailed(String code, String msg) {
                reloadGame();
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                reloadGame();
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });

        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                reloadGame();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });

        Platform.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String cpOrderID) {
            }

            @Override
            public void onFailed(String cpOrderID, String code, String msg) {
            }

            @Override
            public void onSuccess(String cpOrderID, String orderID, String extrasParams) {
            }
        });

        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                exit();
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    public static void initSDK() {
        // Reads the product code and key from the config properties and starts SDK initialisation;
        // success reaches onInitSuccess only through the InitNotifier registered in setActivity,
        // so setActivity should run first for the flag to be set.
        Log.d(TAG, "==========initSDK===========");
        String Product_Code = config.GetInstance().getProperty("Product_Code");
        String Product_Key = config.GetInstance().getProperty("Product_Key");
        Sdk.getInstance().init(mMainActivity, Product_Code, Product_Key);
    }

    public static void init() {
        // Called from JS, this asks JS to check login only once the SDK has reported init success.
        // If init has not finished, the call does nothing and nothing here retries it.
        if (sdkInitSuccess) {
            ConchJNI.RunJS("pf.PfApi.getMe().checkSdkLogin()");
        }
    }

    private static void onInitSuccess() {
        sdkInitSuccess = true;
    }

    private static void onLoginSuccess(UserInfo userInfo) {
        // Hands the SDK user to JS as {"userId": uid, "sessionid": token} through the "login"
        // callback; a JSONException is rethrown unchecked.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userInfo.getUID());
            json.put("sessionid", userInfo.getToken());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG, "jsb login back: " + userInfo.getUID());
        ExportJavaFunction.CallBackToJS(JSBridge.class, "login", json.toString());
    }

    //———————————-----------------------SDK处理—————————-----------------------------------
    /**
     * 停止loading
     */
    public static void hideSplash() {

    }

    /**
     * 游戏载入进度
     *
     * @param progress
     */
    public static void loading(double progress) {
    }

    public static void beginPreload() {
        // After a 1500 ms delay on the main thread, this removes the view with resource name "bg"
        // from the FrameLayout named "layout"; both ids are resolved by name through ResUtil.
        m_Handler.postDelayed(()->{
            FrameLayout layout = mMainActivity.findViewById(ResUtil.getId(mMainActivity,"layout"));
            layout.removeView(mMainActivity.findViewById(ResUtil.getId(mMainActivity,"bg")));
        },1500);
    }

    /**
     * 是否显示文字
     *
     * @param show
     */
    public static void showTextInfo(boolean show) {

    }

    /**
     * 设置loading提示
     *
     * @param json
     */
    public static void setTips(JSONArray json) {
    }

    /**
     * 字体颜色
     *
     * @param hex
     */
    public static void setFontColor(String hex) {

    }

    /**
     * 设置背景色
     *
     * @param hex
     */
    public static void bgColor(String hex) {
    }

    /**
     * 复制到剪切板
     *
     * @param string
     */
    public static void copyStr(String string) {
        // Clipboard and toast work are posted to the main thread; the clip always carries the
        // fixed label "Label" and the caller's text.
        m_Handler.post(() -> {
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) mMainActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("Label", string);
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData);

            toastMsg("已复制内容");
        });
    }

    /**
     * 登陆
     */
    public static void login() {
        // Starts the SDK login UI on the UI thread; the outcome comes back through the
        // LoginNotifier, not from this call.
        mMainActivity.runOnUiThread(() -> {
            Log.d(TAG, "jsbLogin");
            User.getInstance().login(mMainActivity);
        });
    }

    /**
     * 登陆按钮
     */
    public static void showLoginBt() {

    }

    /**
     * 支付参数
     * <p>
     * <p>
     * <p>
     * 游戏方参数（传递到接口中） <strong>{ \"cpOrderID\":\"1\",\"goodsName\":
     * \"测试品名称\",\"count\":1,\"amount\":100.0,\"goodsID\":\"goodID\"}</strong>
     *
     * @param json {
     *             "cpOrderID": "order0001",
     *             "extrasParams": "",
     *             "goodsID": "1",
     *             "goodsName": "记得是钻石",
     *             "goodsdesc": "不知道什么乱七八糟",
     *             "count": 1,
     *             "price": 6.0,
     *             "amount": 6.0
     *             }
     * @_userInfo { } ServerID: 服务器 ID 必填 / 否 ServerName: 服务器名/必填 GameRoleName: 角色名/必填
     * GameRoleID: 角色 ID/必填 RoleCreateTime: 角色创建时间/选填
     * GameUserLevel: 游戏角色等级/选填 VipLevel: VIP 等级/选填 GameBalance: 角色游戏币余额/选填
     * PartyName: 帮派/选填
     */
    public static void pay(String json) {
        // Parsing runs on the calling thread. If any required key is missing, toOrderInfo returns
        // null and the payment is dropped without telling JS. Pay results reach the PayNotifier
        // registered in setActivity.
        Map<String, Object> infos = toOrderInfo(json);
        if (infos == null) return;
        GameRoleInfo roleInfo = (GameRoleInfo) infos.get("roleInfo");
        OrderInfo orderInfo = (OrderInfo) infos.get("orderInfo");
        mMainActivity.runOnUiThread(() -> {
            Payment.getInstance().pay(mMainActivity, orderInfo, roleInfo);
        });
    }

    /**
     * game back menu 设置页面中退出 点击退出账号，不退出游戏
     */
    public static void logout() {
        // A successful logout reaches the LogoutNotifier, which reloads the game.
        mMainActivity.runOnUiThread(() -> {
            User.getInstance().logout(mMainActivity);
        });
    }

    /**
     * 退出游戏：SDK 提供退出弹框时使用 SDK 的，否则弹出自己的确认框
     */
    public static void onBackPressed() {
        mMainActivity.runOnUiThread(() -> {
            // When the platform has its own exit dialog, exiting is left to Sdk.exit, and a
            // successful exit returns through the ExitNotifier to exit(). Otherwise a local
            // confirm dialog calls Sdk.exit and finishes the activity itself, and Cancel, having a
            // null listener, only dismisses it.
            if (Platform.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(mMainActivity);
            } else {
                new AlertDialog.Builder(mMainActivity)
                        .setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Sdk.getInstance().exit(mMainActivity);
                                mMainActivity.finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    public static void exit() {
        // finish() closes the activity, then System.exit(0) ends the whole process, including the
        // JS runtime in it.
        mMainActivity.finish();
        System.exit(0);
    }

    /**
     * 提示框
     *
     * @param msg
     */
    public static void toastMsg(String msg) {

        // Toasts use the application context and are posted to the main thread, so callers on
        // other threads can use this.
        m_Handler.post(() -> {
            Toast.makeText(mMainActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        });
    }

    public static void showLog(String msg) {
        Log.i("gameLog1", msg);
    }

    //创建角色时将角色数据发送给平台。
    public static void sendCreateRole(String json) {
        // The JSON is parsed inside the UI-thread runnable. This passes true where sendRoleInfo
        // and sendLevelChange pass false, and an unparsable payload is skipped without any report.
        mMainActivity.runOnUiThread(() -> {
            GameRoleInfo role = toGameRoleInfo(json);
            if (role != null) {
                User.getInstance().setGameRoleInfo(mMainActivity, role, true);
            }
        });
    }

    public static void sendRoleInfo(String json) throws JSONException {
        // Same path as sendLevelChange; both pass false to setGameRoleInfo.
        mMainActivity.runOnUiThread(() -> {
            GameRoleInfo role = toGameRoleInfo(json);
            if (role != null) {
                User.getInstance().setGameRoleInfo(mMainActivity, role, false);
            }
        });
    }

    public static void sendLevelChange(String json) throws JSONException {
        mMainActivity.runOnUiThread(() -> {
            GameRoleInfo role = toGameRoleInfo(json);
            if (role != null) {
                User.getInstance().setGameRoleInfo(mMainActivity, role, false);
            }
        });
    }

    public static void submitInfo(String json) throws JSONException {
        return;
    }

    public static void submitTaskInfo(String json) {
        return;
    }

    public static GameRoleInfo toGameRoleInfo(String json) {
        // Requires all 17 keys: getString throws on any missing key, the catch turns that into a
        // null result, and the role is then not sent. Android's org.json coerces numbers to text
        // here, so "VipLevel": 3 becomes "3".
        try {
            Log.d(TAG, "toGameRoleInfo: " + json);
            JSONObject role = new JSONObject(json);
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(role.getString("ServerID"));
            roleInfo.setServerName(role.getString("ServerName"));
            roleInfo.setGameRoleName(role.getString("GameRoleName"));
            roleInfo.setGameRoleID(role.getString("GameRoleID"));
            roleInfo.setGameBalance(role.getString("GameBalance"));
            roleInfo.setVipLevel(role.getString("VipLevel"));
            roleInfo.setGameUserLevel(role.getString("GameUserLevel"));
            roleInfo.setPartyName(role.getString("PartyName"));

            roleInfo.setRoleCreateTime(role.getString("RoleCreateTime"));

            roleInfo.setPartyId(role.getString("PartyId"));
            roleInfo.setGameRoleGender(role.getString("GameRoleGender"));
            roleInfo.setGameRolePower(role.getString("GameRolePower"));
            roleInfo.setPartyRoleId(role.getString("PartyRoleId"));
            roleInfo.setPartyRoleName(role.getString("PartyRoleName"));
            roleInfo.setProfessionId(role.getString("ProfessionId"));
            roleInfo.setProfession(role.getString("Profession"));
            roleInfo.setFriendlist(role.getString("Friendlist"));
            return roleInfo;
        } catch (JSONException e) {
            Log.d(TAG, "toGameRoleInfoError: " + json);
            return null;
        }

    }

    /**
     * 获取订单数据
     *
     * @param json
     * @return
     */
    public static Map<String, Object> toOrderInfo(String json) {
        //{"cpOrderID":"20190327150750e30c3755","goodsName":"商品名称1","count":1,"amount":0.1,"goodsID":"1"}
        try {
            Log.d(TAG, "toOrderInfo: " + json);
            JSONObject order = new JSONObject(json);
            // Role fields come from the nested "_userInfo" object and need 9 keys. The order needs
            // 8 top-level keys, including goodsdesc, price and extrasParams. Any missing key jumps
            // to the catch and yields null.
            JSONObject userObj = order.getJSONObject("_userInfo");
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(userObj.getString("ServerID"));
            roleInfo.setServerName(userObj.getString("ServerName"));
            roleInfo.setGameRoleName(userObj.getString("GameRoleName"));
            roleInfo.setGameRoleID(userObj.getString("GameRoleID"));
            roleInfo.setRoleCreateTime(userObj.getString("RoleCreateTime"));
            roleInfo.setGameUserLevel(userObj.getString("GameUserLevel"));
            roleInfo.setVipLevel(userObj.getString("VipLevel"));
            roleInfo.setGameBalance(userObj.getString("GameBalance"));
            roleInfo.setPartyName(userObj.getString("PartyName"));
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(order.getString("cpOrderID"));
            orderInfo.setGoodsName(order.getString("goodsName"));
            // getInt truncates a fractional count such as 1.9 to 1, while amount and price stay
            // doubles, e.g. 6.0.
            orderInfo.setCount(order.getInt("count"));
            orderInfo.setAmount(order.getDouble("amount"));
            orderInfo.setGoodsID(order.getString("goodsID"));
            orderInfo.setGoodsDesc(order.getString("goodsdesc"));
            orderInfo.setPrice(order.getDouble("price"));
            orderInfo.setExtrasParams(order.getString("extrasParams"));
            // Map.of gives an immutable map; pay reads it only by the keys "roleInfo" and
            // "orderInfo" and casts the values back.
            return Map.of("roleInfo", roleInfo, "orderInfo", orderInfo);
        } catch (JSONException e) {
            Log.d(TAG, "toOrderInfoError: " + json);
            return null;
        }
    }

    public static void checkOrShowGMStore(String json) {
        return;
    }

    public static void checkContentSensitive(String json) throws JSONException {
        // Parsing happens on the calling thread, so a payload missing "type" or "content" throws
        // JSONException to the caller.
        JSONObject jsonObject = new JSONObject(json);
        int type = jsonObject.getInt("type");
        String text = jsonObject.getString("content");
        return;
    }

    public static void switchAccount() {
        return;
    }

    public static void getDeviceID() {
        // ANDROID_ID is followed directly by model, brand, OS release and SDK level with no
        // separators, so the fields run together. The string is built on the calling thread and
        // delivered to the JS "getDeviceID" callback from the main thread.
        String deviceId = Settings.Secure.getString(mMainActivity.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.MODEL + Build.BRAND + Build.VERSION.RELEASE + Build.VERSION.SDK_INT;
        m_Handler.post(() -> {
            ExportJavaFunction.CallBackToJS(JSBridge.class, "getDeviceID", deviceId);
        });
    }

    public static void nav2URL(String url) {
        // The intent is built on the calling thread and started on the main thread; Uri.parse does
        // no validation, so the string is passed to the system as given.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mMainActivity.startActivity(intent);
            }
        });
    }

    public static void showAuth() {
        return;
    }

    public static void showAd(String adId) {
        return;
    }

    public static void showService() {
        return;
    }

    public static String getSimpleDate(long timestamp) {
        // A new formatter is made for each call. The pattern yields 19 characters with zero-padded
        // fields and a 24-hour clock, in the device's default time zone; two timestamps 1000 ms
        // apart print one second apart. Locale.CHINA changes no text here, since every field is
        // numeric.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date(timestamp));

    }


    public static void reloadGame() {
        // Asks JS to restart the game; this is the shared response to login failure or cancel,
        // logout and account switch.
        ConchJNI.RunJS("pf.PfApi.getMe().reloadGame()");
    }

    public static void getChannelType() {
        // The channel type is read on the calling thread and passed as an int to the JS
        // "getChannelType" callback on the main thread.
        int channelType = Extend.getInstance().getChannelType();
        m_Handler.post(() -> {
            ExportJavaFunction.CallBackToJS(JSBridge.class, "getChannelType", channelType);
        });
    }
}
