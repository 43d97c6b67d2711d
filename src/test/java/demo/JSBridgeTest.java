/*
 * Each test gets a fresh main screen and calls one JSBridge entry point, then checks the outcome
 * through log lines, dialogs, the clipboard, toasts or recorded intents. Sign-in state outlives a
 * test in the shared User instance, so every test signs out afterwards. Calls whose effects land
 * on the main looper are followed by idle() before the checks.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jwuc.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls that the game's JavaScript makes, on a started main screen. What JS would receive is
 * read from the lines that the runtime stand-in logs (tag LayaAir); what reaches the channel SDK,
 * from the SDK stand-in's lines (tag jwuc).
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    /**
     * count() matches this literally, parentheses and dots included.
     */
    private static final String RELOAD = "RunJS pf.PfApi.getMe().reloadGame()";
    /**
     * A full role report; tests rename single keys to show that a report missing any key is
     * dropped.
     */
    private static final String ROLE = "{\"ServerID\":\"s1\",\"ServerName\":\"one\",\"GameRoleName\":\"hero\","
            + "\"GameRoleID\":\"r1\",\"GameBalance\":\"0\",\"VipLevel\":\"0\",\"GameUserLevel\":\"1\","
            + "\"PartyName\":\"\",\"RoleCreateTime\":\"0\",\"PartyId\":\"\",\"GameRoleGender\":\"\","
            + "\"GameRolePower\":\"\",\"PartyRoleId\":\"\",\"PartyRoleName\":\"\",\"ProfessionId\":\"\","
            + "\"Profession\":\"\",\"Friendlist\":\"\"}";
    /**
     * Nests the role under _userInfo; amount is count times price, 1 × 6.0.
     */
    private static final String ORDER = "{\"cpOrderID\":\"order0001\",\"extrasParams\":\"\",\"goodsID\":\"1\","
            + "\"goodsName\":\"gem\",\"goodsdesc\":\"\",\"count\":1,\"price\":6.0,\"amount\":6.0,\"_userInfo\":" + ROLE + "}";

    private CYMainActivity activity;

    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(CYMainActivity.class).setup().get();
    }

    /**
     * Without this, a sign-in left in the shared User would turn the next test's first sign-in
     * into an account switch.
     */
    @After
    public void signOut() {
        User.getInstance().logout(activity);
    }

    /**
     * Joins messages with newlines, so regexes over the result need (?s) for .* to cross lines.
     */
    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Limit -1 keeps trailing empty pieces, so a match at the very end counts: count("a.b.", ".")
     * splits into a, b and an empty piece, giving 2, where the default limit would drop that piece
     * and give 1.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Runs only tasks already due; delayed ones wait for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the SDK's sign-in dialog that login() opens, with "Sign in" or "Cancel". */
    private static void signIn(String account, int button) {
        JSBridge.login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(button).performClick();
        // A dialog button passes its listener to the dialog's handler as a message, so the answer
        // only arrives once the looper runs.
        idle();
    }

    /**
     * FrameLayout draws children in index order, so the cover at index 1 lies above the game view
     * at index 0.
     */
    @Test
    public void mainScreenInitsSdkWithSettingsAndCoversGameView() {
        assertTrue(log("jwuc").contains("init demo_product_code"));
        ViewGroup layout = activity.findViewById(R.id.layout);
        assertEquals(2, layout.getChildCount());
        assertEquals(R.id.bg, layout.getChildAt(1).getId());
    }

    @Test
    public void initChecksSdkLoginOnlyAfterSdkInitSuccess() throws Exception {
        // setBoolean(null, …) works because the flag is static; clearing it undoes whatever the
        // @Before start may have set.
        Field flag = JSBridge.class.getDeclaredField("sdkInitSuccess");
        flag.setAccessible(true);
        flag.setBoolean(null, false);
        JSBridge.init();
        assertFalse(log("LayaAir").contains("checkSdkLogin"));

        // init() should ask JS to check the SDK login only after initSDK() has run again.
        JSBridge.initSDK();
        JSBridge.init();
        assertTrue(log("LayaAir").contains("RunJS pf.PfApi.getMe().checkSdkLogin()"));
    }

    @Test
    public void loginSendsUserAndSessionToJs() {
        signIn("player1", AlertDialog.BUTTON_POSITIVE);
        assertTrue(log("LayaAir").matches("(?s).*CallBackToJS JSBridge.login \\{\"userId\":\"player1\",\"sessionid\":\"[^\"]+\"}.*"));
        // Extracts the session token from the callback to check that it is never logged under tag
        // sdk.
        String token = log("LayaAir").replaceAll("(?s).*\"sessionid\":\"([^\"]+)\".*", "$1");
        assertFalse(log("sdk").contains(token));
    }

    @Test
    public void loginCancelledOrWithEmptyAccountReloadsGame() {
        // Cancel and a blank account are each expected to reload once and never send a login
        // callback.
        signIn("player1", AlertDialog.BUTTON_NEGATIVE);
        signIn(" ", AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, count(log("LayaAir"), RELOAD));
        assertFalse(log("LayaAir").contains("JSBridge.login"));
    }

    @Test
    public void logoutReloadsGame() {
        signIn("player1", AlertDialog.BUTTON_POSITIVE);
        JSBridge.logout();
        assertTrue(log("LayaAir").contains(RELOAD));
    }

    @Test
    public void accountSwitchReloadsGame() {
        // The second, different account arrives as a switch: one login callback comes from the
        // first sign-in and one reload from the switch.
        signIn("player1", AlertDialog.BUTTON_POSITIVE);
        signIn("player2", AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, count(log("LayaAir"), RELOAD));
        assertEquals(1, count(log("LayaAir"), "JSBridge.login"));
    }

    @Test
    public void payHandsOrderAndRoleToPayment() {
        // The SDK logs maps in setter order, so these prefixes also fix the order in which the
        // order and role setters are called.
        JSBridge.pay(ORDER);
        String sdk = log("jwuc");
        assertTrue(sdk.contains("pay {cpOrderID=order0001, goodsName=gem, count=1, amount=6.0"));
        assertTrue(sdk.contains("role {ServerID=s1, ServerName=one, GameRoleName=hero, GameRoleID=r1"));
    }

    @Test
    public void roleReportsReachSdkWithCreateFlag() throws Exception {
        // Only sendCreateRole should report create=true.
        JSBridge.sendCreateRole(ROLE);
        JSBridge.sendRoleInfo(ROLE);
        JSBridge.sendLevelChange(ROLE);
        String sdk = log("jwuc");
        assertEquals(1, count(sdk, "setGameRoleInfo create=true {ServerID=s1"));
        assertEquals(2, count(sdk, "setGameRoleInfo create=false {ServerID=s1"));
    }

    @Test
    public void payAndRoleJsonMissingAKeyIsDropped() throws Exception {
        // One key is renamed per call: an order field, a role field inside _userInfo, and a field
        // of a plain role report. The two error lines cover only the pay calls.
        JSBridge.pay(ORDER.replace("\"goodsdesc\"", "\"desc\""));
        JSBridge.pay(ORDER.replace("\"GameRoleID\"", "\"RoleID\""));
        JSBridge.sendRoleInfo(ROLE.replace("\"Friendlist\"", "\"Friends\""));
        String sdk = log("jwuc");
        assertFalse(sdk.contains("pay "));
        assertFalse(sdk.contains("setGameRoleInfo"));
        assertEquals(2, count(log(JSBridge.TAG), "toOrderInfoError"));
    }

    @Test
    public void backAsksBeforeExitAndConfirmFinishes() {
        // Back is expected to ask for confirmation; confirming tells the SDK to exit and finishes
        // the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(log("jwuc").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDialogCancelStays() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void beginPreloadRemovesCoverAfterDelay() {
        // idleFor advances the looper clock and runs whatever falls due, which pins the cover's
        // removal at exactly 1500 ms.
        JSBridge.beginPreload();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNotNull(activity.findViewById(R.id.bg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(activity.findViewById(R.id.bg));
    }

    @Test
    public void copyStrPutsTextOnClipboardAndToasts() {
        JSBridge.copyStr("invite-42");
        // Runs anything the call posted to the main looper before the clipboard and toast are
        // read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastMsgToastsAndShowLogLogs() {
        JSBridge.toastMsg("hello");
        JSBridge.showLog("from js");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("gameLog1").get(0).type);
        assertEquals("from js", ShadowLog.getLogsForTag("gameLog1").get(0).msg);
    }

    @Test
    public void getDeviceIdSendsJoinedPartsToJs() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        JSBridge.getDeviceID();
        idle();
        // The parts join with no separator, so the id starts with the ANDROID_ID set above.
        String id = "a1b2" + Build.MODEL + Build.BRAND + Build.VERSION.RELEASE + Build.VERSION.SDK_INT;
        assertTrue(log("LayaAir").contains("CallBackToJS JSBridge.getDeviceID " + id));
    }

    @Test
    public void nav2URLStartsViewIntent() {
        // Expects a VIEW intent that carries the URL unchanged.
        JSBridge.nav2URL("https://example.com/news");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
    }

    @Test
    public void getSimpleDateUsesDefaultTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        // Epoch 0 in GMT+08:00 is 08:00 on 1970-01-01; the default zone is JVM-wide, hence the
        // restore in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("1970-01-01 08:00:00", JSBridge.getSimpleDate(0));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void reloadGameRunsJs() {
        // No idle() here, because the reload script is expected to run within the call.
        JSBridge.reloadGame();
        assertTrue(log("LayaAir").contains(RELOAD));
    }

    @Test
    public void getChannelTypeSendsChannelToJs() {
        JSBridge.getChannelType();
        idle();
        assertTrue(log("LayaAir").contains("CallBackToJS JSBridge.getChannelType 1"));
    }

    @Test
    public void getGameIdIsTheSettingsGameId() {
        // Read as a return value, not through CallBackToJS.
        assertEquals("1", JSBridge.getGameID());
    }
}
