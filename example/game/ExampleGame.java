/*
 * Runs the game activity under Robolectric and drives it through a script of named calls taken
 * from the "calls" system property, printing what each one causes. play builds GameActivity and
 * feeds each trimmed name to call(), which either invokes an SDK entry point, taps or fills views
 * through Screens, or hands data to a page's JavaScript bridge the way that page's script would.
 * Callback output flows through hear into GameActivity.heard, and the static offline field carries
 * one OfflineUser across calls. Order matters: "offline" must precede any offline-* call,
 * "trackers" must precede "init", and page calls need their page already open.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.gravity.android.GravityEngineSDK;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.thinkingdata.analytics.TDAnalytics;
import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.http.web.MDJsCenterWrapperApp;
import com.android.mk.game.sdk.http.web.MKJsCodeVerifyWrapperApp;
import com.android.mk.game.sdk.http.web.MKJsWrapperApp;
import com.android.mk.game.sdk.ui.*;
import com.android.mk.game.sdk.wxapi.MKWXPayEntryActivity;
import com.qq.gdt.action.GDTAction;
import com.reyun.solar.engine.SolarEngineManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.u8.sdk.MKSDK;
import com.u8.sdk.OfflineUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.OnInitUserSurverListener;
import com.u8.sdk.ad.OnRealNameVerifyListener;
import com.u8.sdk.ad.OnShareListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ShareInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import javax.net.ssl.HttpsURLConnection;

import standin.PlatformServer;

/**
 * The start: runs the example game under Robolectric and calls the SDK's entry points named in
 * -Dcalls (comma separated), printing each callback the game hears and each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGame {

    @Test
    public void play() {
        Screens screens = new Screens(System.getProperty("device", "a1b2c3d4e5f60718"));
        screens.pngs = true;
        // setup() drives the activity through create, start and resume, so GameActivity.onCreate
        // has started the servers and initialised U8SDK before the first scripted call.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Without -Dcalls the script is "init,agree,login,login". A doubled comma gives an empty
        // name, which reaches the default branch and prints "unknown call: ".
        for (String call : System.getProperty("calls", "init,agree,login,login").split(",")) {
            System.out.println("== " + call);
            call(call.trim(), screens);
            // Each call is followed by 2000 of device time via screens.run, so delayed work lands
            // under the call that caused it rather than the next one.
            screens.run(2000);
        }
        // The count is the size of heard, which holds every string passed to GameActivity.hear
        // during the run.
        System.out.println("== the game heard " + game.heard.size() + " callbacks");
    }

    /** One entry point, as the channel framework or the player would call it. */
    static void call(String call, Screens screens) {
        switch (call) {
            case "init":
                // Passes the very SDKParams object that "trackers" adds keys to, which is why
                // those keys only take effect when "trackers" runs first.
                MKSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
                break;
            case "agree":
                screens.click("btn_agree_privacy");
                break;
            case "login":
                MKSDK.getInstance().login();
                break;
            case "privacy-page":
                MKCommplatformSDK.getInstance().showPrivacyActivity(GameActivity.params().getString("MK_PRIVACY_AGREEMENT_URL"));
                break;
            case "offline":
                // The offline-* calls below all use this instance, so they fail with a
                // NullPointerException unless "offline" came earlier in the script.
                offline = new OfflineUser(U8SDK.getInstance().getContext());
                break;
            case "offline-login":
                offline.login();
                screens.run(400); // init comes 0.3 s after the plug-in starts
                break;
            case "offline-switch":
                offline.switchLogin();
                break;
            case "offline-logout":
                offline.logout();
                break;
            case "offline-dj":
                offline.djChannelAccount("");
                screens.run(400); // init comes 0.3 s after the plug-in starts
                break;
            case "offline-dialog":
                System.out.println("offline dialog: " + offlineShown());
                // Saves a picture only while offlineViews finds a showing dialog, so a closed
                // dialog gives just the "closed" line above.
                if (!offlineViews().isEmpty()) screens.save(ShadowDialog.getLatestDialog(), "OfflineUser");
                break;
            case "center":
                MKSDK.getInstance().showAccountCenter();
                // until holds the script until the account centre is the top activity, and run
                // then lets its content load before centreShown reads it.
                screens.until(() -> screens.top() instanceof MKUserCenterActivity);
                screens.run(1000);
                System.out.println("centre: " + centreShown(screens));
                break;
            case "center-landscape":
                // The orientation is set before the centre opens, and the wait below accepts only
                // the landscape centre activity.
                MKCommplatformSDK.getInstance().setScreenOrientation(1);
                MKSDK.getInstance().showAccountCenter();
                screens.until(() -> screens.top() instanceof MKUserCenterLandscapeActivity);
                screens.run(1000);
                System.out.println("centre: " + centreShown(screens));
                break;
            case "center-privacy": // 隐私协议 -> 用户协议
                screens.click("mk_user_center_privacy_rl");
                screens.until(() -> screens.top() instanceof MKUserCenterPrivacyNewActivity);
                screens.click("mk_user_center_user_agreement");
                screens.until(() -> screens.top() instanceof MKUserCenterPrivacyActivity);
                // The agreement page's address comes from the Robolectric shadow of its WebView,
                // which records the last URL it was asked to load.
                System.out.println("agreement page: " + shadowOf((WebView) screens.view("mk_privacy_mv")).getLastLoadedUrl());
                break;
            case "cancel-account": // 注销协议 -> 实名信息 -> 二次确认 -> 完成
                screens.click("mk_user_center_cancel_rl");
                screens.until(() -> screens.top() instanceof MKAccountCancelPrivacyActivity);
                screens.click("mk_cancel_checkbox_img");
                screens.click("btn_confirm");
                screens.until(() -> screens.top() instanceof MKAccountCancelInfoActivity);
                ((EditText) screens.view("mk_real_name_et")).setText("张三");
                ((EditText) screens.view("mk_real_name_card_et")).setText("110101199003074514");
                // Tokens are compared by reference: any toast shown after this point differs from
                // the one captured here, and that is the signal of refusal.
                Toast shown = ShadowToast.getLatestToast();
                screens.click("btn_confirm");
                // The wait ends either on the second-confirmation screen or on a new toast,
                // whichever comes first, so a refused form does not block the script.
                screens.until(() -> screens.top() instanceof MKAccountCancelAgainTipActivity || ShadowToast.getLatestToast() != shown);
                // With no confirmation screen on top, the new toast carries the refusal and is
                // printed instead of continuing.
                if (!(screens.top() instanceof MKAccountCancelAgainTipActivity)) {
                    System.out.println("cancel refused: " + Screens.toast());
                    break;
                }
                screens.click("btn_confirm");
                // Besides the screen class, the wait requires the role text to contain 天 (day), so
                // it lasts until the page has filled the text in and not merely opened.
                screens.until(() -> screens.top() instanceof MKAccountCancelCompleteActivity
                        && ((TextView) screens.view("mk_account_cancel_role_tv")).getText().toString().contains("天"));
                System.out.println("cancel applied: " + ((TextView) screens.view("mk_account_cancel_role_tv")).getText());
                screens.click("btn_confirm");
                screens.until(() -> screens.top() instanceof MKUserCenterActivity);
                System.out.println("centre: " + centreShown(screens));
                break;
            case "withdraw-cancel":
                screens.click("mk_user_center_cancel_rl");
                screens.until(() -> screens.top() instanceof MKAccountCancelTipActivity);
                screens.run(1000);
                // The pending-time text is read only after 1000 of run time, once the tip screen
                // has had time to fill it.
                System.out.println("cancel pending: " + ((TextView) screens.view("mk_cancel_time_tv")).getText());
                screens.click("btn_confirm");
                screens.until(() -> screens.top() instanceof MKUserCenterActivity);
                System.out.println(Screens.toast() + "; centre: " + centreShown(screens));
                break;
            case "trackers": // the host's tracker and ad keys (GameActivity.params() has none); before init
                // Each put returns the params object, so the chain adds all ten keys to the object
                // U8SDK holds.
                U8SDK.getInstance().getSDKParams().put("MK_TA_APP_ID", "ta-app-1")
                        .put("MK_TA_SERVER_URL", "https://ta.game-platform.example")
                        .put("MK_GRAVITY_ACCESS_TOKEN", "gravity-token-1")
                        .put("MK_RLYQ_APPKEY", "solar-key-1").put("MK_RLYQ_USER_CODE", "solar-user-1")
                        .put("TENCENT_APP_SECRET", "gdt-secret-1").put("TENCENT_USER_ACTION_ID", "gdt-action-1")
                        .put("MK_TOPON_APPID", "topon-app-1").put("MK_TOPON_APPKEY", "topon-key-1")
                        .put("MK_TOPON_APP_AD_POS_ID", "topon-pos-1");
                break;
            case "share": { // 图片分享 -> 分享菜单
                ShareInfo share = new ShareInfo();
                share.setShareText("一起来玩");
                share.setPicUrl("https://www.game-platform.example/share/banner.png");
                // A Heard receives the share callbacks and forwards each to GameActivity.hear; the
                // wait then requires the share menu activity on top.
                MKSDK.getInstance().share(share, new Heard());
                screens.until(() -> screens.top() instanceof MKShareActivity);
                break;
            }
            case "survey-open":
                MKSDK.getInstance().initUserSurver("r1001", "1", "勇者", new Heard());
                break;
            case "survey":
                MKSDK.getInstance().openUserSurveyActivity();
                screens.until(() -> screens.top() instanceof MKUserSurveyActivity);
                break;
            case "survey-history": // 问卷页上的历史记录, 或直接查询
                // On the survey page the history link is tapped as a player would; from anywhere
                // else the platform query is called directly. Either path must end on the history
                // screen or the empty-history screen.
                if (screens.top() instanceof MKUserSurveyActivity) screens.click("mk_user_old_survey_tv");
                else MKCommplatformSDK.getInstance().getUserOldSurvey();
                screens.until(() -> screens.top() instanceof MKUserOldSurveyActivity || screens.top() instanceof MKUserOldNoSurveyActivity);
                break;
            case "role": // 创建角色, 进入游戏
                // Data type 2 then 3 per role(): the role is created, then enters the game, and
                // tracked prints whatever the trackers recorded during both submits.
                tracked(() -> {
                    MKSDK.getInstance().submitExtraData(role(2));
                    MKSDK.getInstance().submitExtraData(role(3));
                });
                break;
            case "channel":
                // The channel id arrives through the lambda and is recorded like any other
                // callback.
                MKSDK.getInstance().getRLYQChannelID(id -> hear("rlyqChannel(" + id + ")"));
                break;
            case "ad-load":
                MKSDK.getInstance().loadingAD(ad());
                break;
            case "ad-show":
                // Uses the same ad description as "ad-load", so the ad shown is the one requested
                // there.
                MKSDK.getInstance().gameRewardVideoAd(U8SDK.getInstance().getContext(), ad(), new Heard());
                break;
            case "pay": { // 6 元订单 -> 校验 -> 支付页
                PayParams order = new PayParams();
                order.setOrderID("game-order-1");
                order.setProductId("gem60");
                order.setProductName("60 gems");
                order.setProductDesc("gem");
                order.setRoleId("r1");
                order.setRoleName("hero");
                order.setServerId("s1");
                order.setServerName("server 1");
                order.setExtension("ext-1");
                order.setPrice(6);
                MKSDK.getInstance().pay(order);
                break;
            }
            case "alipay": // the page's Alipay button: the order string its server signed
                // Hands the bridge the signed order string as the page's Alipay button would, then
                // gives the device 1500 before the result is read.
                payPage(screens).aliPayOnclick("app_id=2021000000000001&biz_content=%7B%22out_trade_no%22%3A%22p1%22%2C%22total_amount%22%3A%226.00%22%7D&method=alipay.trade.app.pay&sign=c2lnbg%3D%3D");
                screens.run(1500);
                System.out.println("pay page: " + shadowOf(payView(screens)).getLastLoadedUrl().split("\\?")[0] + " (pay status " + MKCommplatformSDK.getInstance().getPayStatus() + ")");
                break;
            case "wxpay": // the page's WeChat button: the prepay answer of its server
                payPage(screens).weixinPayOnclick("{\"appid\":\"wx00000000000000a1\",\"partnerid\":\"1900000001\",\"prepayid\":\"wx-prepay-1\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}");
                System.out.println("pay page: " + Screens.toast());
                break;
            case "close-page":
                payPage(screens).closeWindow(0);
                break;
            case "pause": // the game goes to the background and comes back
                // Instrumentation calls the activity's onPause, which GameActivity forwards to
                // U8SDK.onPause, as when the game goes to the background.
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(U8SDK.getInstance().getContext());
                break;
            case "resume":
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(U8SDK.getInstance().getContext());
                break;
            case "verify-page-close": // the verification page's script: close
                verifyPage(screens, b -> b.closeWindow());
                break;
            case "verify-page-switch": // the verification page's script: switch account
                verifyPage(screens, b -> b.goSwitchAccount());
                break;
            case "switch": // 切换账号
                MKSDK.getInstance().switchLogin();
                break;
            case "bind": // 绑定账号
                MKSDK.getInstance().bindAccount();
                break;
            case "pic-ticket": { // the image-code page's script hands the solved check to its bridge
                MKCodeVerifyWeb page = screens.find(MKCodeVerifyWeb.class);
                WebView wv = page.findViewById(page.getResources().getIdentifier("mk_wv", "id", page.getPackageName()));
                // The bridge is looked up by the name it was registered under with
                // addJavascriptInterface, as recorded by the WebView shadow.
                MKJsCodeVerifyWrapperApp bridge = (MKJsCodeVerifyWrapperApp) shadowOf(wv).getJavascriptInterface(MKJsCodeVerifyWrapperApp.jsClassName);
                Toast before = ShadowToast.getLatestToast();
                // System.nanoTime makes each ticket distinct, so repeating the call never submits
                // the same ticket twice. The thread is named JavaBridge after the thread on which
                // a WebView calls its bridges.
                Thread t = new Thread(() -> bridge.getData("{\"ret\":0,\"ticket\":\"ticket-" + System.nanoTime() + "\",\"randstr\":\"@r1\"}"), "JavaBridge");
                t.start();
                try {
                    // join keeps the call synchronous: the toast check below starts only after
                    // getData has returned. An interrupt sets the flag again rather than dropping
                    // it.
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                toastAfter(screens, before);
                break;
            }
            default:
                // Names may take ":" and arguments. The -1 limit keeps empty trailing fields, so
                // "phone-login:" splits into ["phone-login", ""] and fills an empty code rather
                // than the server's last code.
                if (call.matches("(pick|auth-tap|phone-code|phone-login|wx-auth)(:.*)?")) {
                    account(call.split(":", -1), screens);
                    break;
                }
                // These names require a colon, so a bare "realname" falls through to "unknown
                // call".
                if (call.matches("(realname|cp-realname|verify-page|tip-one|tip-two|click|set):.*")) {
                    realName(call.split(":", -1), screens);
                    break;
                }
                if (call.startsWith("page-order:")) { // the page reports the platform's order id
                    // substring(11) drops the eleven characters of "page-order:", leaving the
                    // order id the page reports.
                    payPage(screens).setOrderId(call.substring(11));
                    break;
                }
                if (call.startsWith("wx-answer:")) { // WeChat answers the pay request
                    PayResp resp = new PayResp();
                    // substring(10) drops "wx-answer:"; "wx-answer:-2" gives errCode -2, and text
                    // that is not a number throws NumberFormatException.
                    resp.errCode = Integer.parseInt(call.substring(10));
                    resp.prepayId = "wx-prepay-1";
                    Bundle b = new Bundle();
                    resp.toBundle(b);
                    // The token key and value mark the bundle as a message, as the open SDK
                    // expects when reading an incoming intent.
                    b.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
                    MMessageActV2.Args a = new MMessageActV2.Args();
                    a.targetPkgName = U8SDK.getInstance().getContext().getPackageName();
                    // The answer goes to this package's MKWXPayEntryActivity, the activity that
                    // receives WeChat's pay result.
                    a.targetClassName = MKWXPayEntryActivity.class.getName();
                    a.content = "weixin://pay";
                    a.bundle = b;
                    MMessageActV2.send(U8SDK.getInstance().getContext(), a);
                    break;
                }
                if (call.startsWith("page-link:")) { // a link the page follows
                    // "page-link:" is ten characters; the rest is given straight to the page's
                    // WebViewClient as a URL the page is following.
                    shadowOf(payView(screens)).getWebViewClient().shouldOverrideUrlLoading(payView(screens), call.substring(10));
                    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                    // An alert dialog counts only while it is showing, so one left over from an
                    // earlier call and since dismissed is not mistaken for the result; otherwise
                    // the page's last loaded URL is printed.
                    System.out.println("pay page: " + (d != null && d.isShowing() ? shadowOf(d).getMessage() : shadowOf(payView(screens)).getLastLoadedUrl()));
                    break;
                }
                if (call.startsWith("share-to:")) { // 分享菜单中的平台: weixin, pengyouquan, qq ...
                    MKCommplatformSDK sdk = MKCommplatformSDK.getInstance();
                    // Mode 1 uses the text list, mode 2 the video list and any other mode the
                    // default list; the grid's children follow the order of that list.
                    int mode = sdk.getMkShareInfo().getShareMode();
                    GridView grid = (GridView) screens.view("mk_gridview");
                    // "share-to:" is nine characters. The platform's position in the list gives
                    // the grid child; a platform not in the list gives -1, and getChildAt then
                    // returns null.
                    grid.getChildAt((mode == 1 ? sdk.getShareModeTextList() : mode == 2 ? sdk.getShareModeVideoList() : sdk.getShareModeList()).indexOf(call.substring(9)))
                            .findViewById(grid.getResources().getIdentifier("item_img", "id", grid.getContext().getPackageName())).performClick();
                    screens.run(300);
                    // A menu still open 300 after the tap means the share did not leave it, and
                    // its toast explains why.
                    if (screens.find(MKShareActivity.class) != null) System.out.println("share menu kept: " + Screens.toast());
                    break;
                }
                if (call.startsWith("event:")) {
                    // "event:" is six characters; the event name is sent with an empty parameter
                    // map, and the trackers' new records are printed.
                    tracked(() -> MKSDK.getInstance().gameEvent(call.substring(6), new HashMap<>()));
                    break;
                }
                if (call.startsWith("ta:")) { // submitTAUserInfo1 with data type n
                    // "ta:" is three characters; the remainder must be an integer data type, or
                    // parseInt throws.
                    tracked(() -> MKSDK.getInstance().submitTAUserInfo1(Integer.parseInt(call.substring(3)), "mj_example", new JSONObject()));
                    break;
                }
                if (call.startsWith("offline-signin:") || call.startsWith("offline-register:")) {
                    offlineForm(call.split(":", -1), screens);
                    break;
                }
                if (call.startsWith("dj:")) {
                    // "dj:" is three characters; unlike "offline-dj", this goes through MKSDK with
                    // the given text.
                    MKSDK.getInstance().djChannelAccount(call.substring(3));
                    break;
                }
                System.out.println("unknown call: " + call);
        }
    }

    /** The open user centre as a player reads it: account, tourist warning, pending cancellation. */
    public static String centreShown(Screens screens) {
        // The cancellation time view may be absent from this centre layout, so only it is
        // null-checked; the tourist warning view is expected in every layout.
        View warn = screens.view("mk_user_center_tourist_wanring"), time = screens.view("mk_account_cancel_time_tv");
        // The leading "" + makes the CharSequences join as strings. The result reads, for example,
        // "<head text><account>, tourist warning, <time>", and the time part appears only while
        // isShown reports the view and all its parents visible.
        return ((TextView) screens.view("mk_headimg_tx")).getText() + "" + ((TextView) screens.view("mk_user_account_tx")).getText()
                + (warn.getVisibility() == View.VISIBLE ? ", tourist warning" : "")
                + (time != null && time.isShown() ? ", " + ((TextView) time).getText() : "");
    }

    /**
     * Set by the "offline" call and reused by every later offline-* call of the same run.
     */
    static OfflineUser offline;

    /** OfflineUser's open dialog as a player reads it: "title" or "title: error", or "closed". */
    public static String offlineShown() {
        List<TextView> v = offlineViews();
        if (v.isEmpty()) return "closed";
        // Index 0 is the title and 2 the error line; the error is appended only while visible,
        // giving "title: error".
        return v.get(0).getText() + (v.get(2).getVisibility() == View.VISIBLE ? ": " + v.get(2).getText() : "");
    }

    /** Text views of the open dialog in tree order: title 0, error 2, user 3, password 4, confirm 6, button 8, footer link 10. */
    private static List<TextView> offlineViews() {
        List<TextView> v = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is examined, and only while it is showing; otherwise the list
        // stays empty and callers treat the dialog as closed.
        if (d != null && d.isShowing()) walk(d.getWindow().getDecorView(), v);
        return v;
    }

    /**
     * Depth-first and in child order, so the indices stay fixed for a given layout. An EditText is
     * a TextView, so the input fields land in the list too, as indices 3, 4 and 6.
     */
    private static void walk(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        // The instanceof test in the loop condition makes a non-group view run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** offline-signin|offline-register:user:password[:confirm]: fills the dialog and taps its button. */
    private static void offlineForm(String[] a, Screens screens) {
        List<TextView> v = offlineViews();
        boolean register = a[0].equals("offline-register");
        // The button label "Create account" marks register mode. When the wanted mode and the
        // label disagree, the footer link toggles the form; for example, "offline-register" while
        // the button shows the sign-in label taps link 10 first.
        if (register != v.get(8).getText().toString().equals("Create account")) v.get(10).performClick();
        v.get(3).setText(a[1]);
        v.get(4).setText(a[2]);
        // Without a fourth field the confirm box repeats the password, so "offline-register:u:p"
        // confirms with "p".
        v.get(6).setText(a.length > 3 ? a[3] : a[2]);
        v.get(8).performClick();
        // v still holds the views captured before the tap. The wait ends when the dialog has
        // closed or the button no longer ends in "…", meaning the request has finished.
        screens.until(() -> offlineViews().isEmpty() || !v.get(8).getText().toString().endsWith("\u2026"));
        System.out.println("offline dialog: " + offlineShown());
    }

    /** Hears the answers to the listeners the game hands the SDK. */
    public static class Heard implements OnShareListener, OnInitUserSurverListener, RewardVideoAdListener {
        /**
         * Every listener method formats its arguments and passes them to hear, so
         * GameActivity.heard keeps the order in which the callbacks arrive.
         */
        public void shareStart(String p) { hear("shareStart(" + p + ")"); }
        public void shareSuccess(String p) { hear("shareSuccess(" + p + ")"); }
        public void shareFail(String p, String detail) { hear("shareFail(" + p + ", " + detail + ")"); }
        public void shareCancel(String p) { hear("shareCancel(" + p + ")"); }
        public void initUserSurver(Boolean open) { hear("initUserSurver(" + open + ")"); }
        public void onRequestADSuccess() { hear("onRequestADSuccess()"); }
        public void onRequestADFail(int code) { hear("onRequestADFail(" + code + ")"); }
        public void onRewardVideoAdClose() { hear("onRewardVideoAdClose()"); }
        public void onRewardVideoAdComplete() { hear("onRewardVideoAdComplete()"); }
    }

    /**
     * Relies on U8SDK's context being the GameActivity passed to init in onCreate; any other
     * context throws ClassCastException here.
     */
    static void hear(String what) { ((GameActivity) U8SDK.getInstance().getContext()).hear(what); }

    /** The game's role r1001 on server 1, with this data type (2 create, 3 enter game, 13 rename). */
    public static UserExtraData role(int dataType) {
        UserExtraData d = new UserExtraData();
        d.setDataType(dataType);
        d.setRoleID("r1001");
        d.setRoleName("勇者");
        // The server id is an int here, while ad() passes its server as the string "1".
        d.setServerID(1);
        d.setServerName("一区");
        return d;
    }

    public static RewardVideoAdInfo ad() {
        RewardVideoAdInfo info = new RewardVideoAdInfo();
        info.setRewardVideoAdID("reward-1");
        info.setServer_id("1");
        info.setRole_id("r1001");
        info.setExtra("chest");
        return info;
    }

    /** Runs a call and prints what the tracker stand-ins recorded meanwhile. */
    private static void tracked(Runnable r) {
        // The four lists and the names below share positions, so index i labels list i.
        List<List<String>> lists = Arrays.asList(TDAnalytics.EVENTS, GravityEngineSDK.EVENTS, SolarEngineManager.EVENTS, GDTAction.REPORTS);
        String[] names = {"ThinkingData", "Gravity", "SolarEngine", "GDT"};
        int[] n = new int[4];
        // Sizes taken before the call mark where each list's new entries begin.
        for (int i = 0; i < 4; i++) n[i] = lists.get(i).size();
        r.run();
        for (int i = 0; i < 4; i++) {
            // A copy is taken before subList, so a tracker appending during printing cannot
            // disturb the view; with 5 entries before and 8 after, entries 5 to 7 are printed.
            List<String> l = new ArrayList<>(lists.get(i));
            for (String s : l.subList(n[i], l.size())) System.out.println("tracker " + names[i] + ": " + s);
        }
    }

    /** The pay page's WebView. */
    private static WebView payView(Screens screens) {
        MKPayWeb page = screens.find(MKPayWeb.class);
        // The WebView id is looked up by its resource name "mk_wv" in the page's own package.
        return page.findViewById(page.getResources().getIdentifier("mk_wv", "id", page.getPackageName()));
    }

    /** The bridge the pay page's script calls (MDGameSdkApp). */
    private static MKJsWrapperApp payPage(Screens screens) {
        return (MKJsWrapperApp) shadowOf(payView(screens)).getJavascriptInterface(MKJsWrapperApp.jsClassName);
    }

    /** realname|cp-realname|verify-page:name:id, tip-one|tip-two:state:type[:msg], click:id, set:key:value */
    private static void realName(String[] a, Screens screens) {
        // The accepted names are fixed by the pattern in call, so every case here is reachable and
        // no other name arrives.
        switch (a[0]) {
            case "realname": // the SDK's form (MKUserRealNameActivity)
                ((EditText) screens.view("mk_real_name_et")).setText(a[1]);
                ((EditText) screens.view("mk_real_name_card_et")).setText(a[2]);
                screens.click("btn_confirm");
                screens.run(1000);
                System.out.println("real-name form: " + Screens.toast());
                break;
            case "cp-realname": // the game's own form
                MKSDK.getInstance().realNameVerify(a[1], a[2], new OnRealNameVerifyListener() {
                    public void onRealNameVerifySuccess(int type) { hear("onRealNameVerifySuccess(" + type + ")"); }
                    public void onRealNameVerifyFail(int type, String tip) { hear("onRealNameVerifyFail(" + type + ", " + tip + ")"); }
                });
                break;
            case "verify-page": // the page sends the form with its own query, then hands the answer to the bridge
                try {
                    // Reuses the encoded query of the URL the page was opened with, so the form
                    // posts the same parameters the page itself would send.
                    String q = Uri.parse(screens.find(MKUserRealInfoWeb.class).getIntent().getStringExtra("mk_url")).getEncodedQuery();
                    HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.gameservice.example/person/realname/verify/v160").openConnection();
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        // The name is URL-encoded in UTF-8, while the id number is appended to the
                        // body as given.
                        out.write((q + "&name=" + URLEncoder.encode(a[1], "UTF-8") + "&idcard=" + a[2]).getBytes(StandardCharsets.UTF_8));
                    }
                    JSONObject r = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                    // optInt gives 0 when "error" is absent, so such an answer also counts as
                    // success and its "data" object is handed to the page's bridge.
                    if (r.optInt("error") == 0) verifyPage(screens, b -> b.refreshUserinfo(r.optJSONObject("data").toString()));
                    else System.out.println("verification page shows: " + r.optString("msg"));
                } catch (Exception e) {
                    // Any failure (connection, bad JSON, missing page) is rethrown unchecked and
                    // ends play.
                    throw new IllegalStateException(e);
                }
                break;
            case "tip-one":
            case "tip-two": {
                int state = Integer.parseInt(a[1]), type = Integer.parseInt(a[2]);
                // The message is optional; "tip-one:1:2" passes an empty message with state 1 and
                // type 2.
                String msg = a.length > 3 ? a[3] : "";
                if (a[0].equals("tip-one")) MKCommplatformSDK.getInstance().goFcmTipOneActivity(U8SDK.getInstance().getContext(), msg, state, type);
                else MKCommplatformSDK.getInstance().goFcmTipTwoActivity(U8SDK.getInstance().getContext(), msg, state, type);
                break;
            }
            case "click":
                screens.click(a[1]);
                break;
            case "set": // a platform setting, read at init
                // The value must be an integer. The comment above places its effect at init, so it
                // belongs before "init" in the script.
                PlatformServer.setting(a[1], Integer.parseInt(a[2]));
                break;
        }
    }

    /** pick:label (a login type on a switch or bind screen), auth-tap:text (a button of the next one-key auth page),
     *  phone-code:phone, phone-login[:code] (else the code the stand-in sent), wx-auth:code (WeChat's answer). */
    private static void account(String[] a, Screens screens) {
        // Captured first so toastAfter prints only a toast caused by this call.
        Toast before = ShadowToast.getLatestToast();
        switch (a[0]) {
            case "pick": { // 手机, 微信, qq: the grid item at its place in the screen's login types
                boolean phone = screens.top() instanceof MKSwitchAccountPhoneActivity || screens.top() instanceof MKBindAccountPhoneActivity;
                // Phone switch and bind screens take their order from the phone login-type
                // setting, the others from the general one; a label missing from the list gives -1
                // and no grid child.
                int i = (phone ? MKCommplatformSDK.getInstance().getPhoneLoginTypeSetting() : MKCommplatformSDK.getInstance().getLoginTypeSetting()).indexOf(a[1]);
                screens.run(600);
                ((GridView) screens.view("mk_gridview")).getChildAt(i).performClick();
                break;
            }
            case "auth-tap":
                JVerificationInterface.tap = a[1];
                // Returns before toastAfter: the tap is only stored and takes effect when the next
                // one-key auth page opens.
                return;
            case "phone-code": // 手机号 -> 获取验证码
                ((EditText) screens.view("mk_account_bind_phone_et")).setText(a[1]);
                screens.click("mk_account_bind_code_tv");
                break;
            case "phone-login": { // 验证码 -> 登录 / 绑定
                String phone = ((EditText) screens.view("mk_account_bind_phone_et")).getText().toString();
                ((EditText) screens.view("mk_account_bind_code_et")).setText(a.length > 1 ? a[1] : PlatformServer.lastCode(phone));
                screens.click("mk_account_bind_phone_bt");
                break;
            }
            case "wx-auth": { // WeChat answers the auth request: it starts <package>.wxapi.WXEntryActivity
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = a[1];
                resp.state = "@123";
                Bundle b = new Bundle();
                resp.toBundle(b);
                b.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
                MMessageActV2.Args args = new MMessageActV2.Args();
                args.targetPkgName = U8SDK.getInstance().getContext().getPackageName();
                // Resolves <package>.wxapi.WXEntryActivity in the manifest and takes its
                // targetActivity, so it relies on that name being an activity-alias and delivers
                // to the activity the alias points at.
                ActivityInfo alias = U8SDK.getInstance().getContext().getPackageManager().resolveActivity(
                        new Intent().setClassName(args.targetPkgName, args.targetPkgName + ".wxapi.WXEntryActivity"), 0).activityInfo;
                args.targetClassName = alias.targetActivity;
                // The content names the WeChat app id the platform SDK holds.
                args.content = "weixin://sendresp?appid=" + MKCommplatformSDK.getInstance().getWeixinAppID();
                args.bundle = b;
                MMessageActV2.send(U8SDK.getInstance().getContext(), args);
                break;
            }
        }
        toastAfter(screens, before);
    }

    /** Runs the device a while and prints the toast shown since before, as the player reads it. */
    private static void toastAfter(Screens screens, Toast before) {
        screens.run(1500);
        // Compared by reference: only a toast newer than before is printed.
        if (ShadowToast.getLatestToast() != before) System.out.println("toast: " + Screens.toast());
    }

    /** Calls the open verification page's bridge (MKGameSdkAppVerify) as its script does, on the page's script thread. */
    static void verifyPage(Screens screens, Consumer<MDJsCenterWrapperApp> script) {
        MKUserRealInfoWeb page = screens.find(MKUserRealInfoWeb.class);
        WebView wv = page.findViewById(page.getResources().getIdentifier("mk_wv", "id", page.getPackageName()));
        MDJsCenterWrapperApp bridge = (MDJsCenterWrapperApp) shadowOf(wv).getJavascriptInterface(MDJsCenterWrapperApp.jsClassName);
        // The page's bridge runs on its own JavaBridge thread and the caller waits for it, keeping
        // the call synchronous like the pay ticket call.
        Thread t = new Thread(() -> { // as in WebView, an exception reaches the script, not the app
            try {
                script.accept(bridge);
            } catch (RuntimeException e) {
                System.out.println("page script error: " + e);
            }
        }, "JavaBridge");
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
