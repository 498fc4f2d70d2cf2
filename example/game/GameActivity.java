/*
 * Acts as the host game for the SDK. On creation it starts three local servers, initialises U8SDK
 * with this activity and params(), and registers itself as the SDK listener. Resume, pause and
 * activity results are forwarded to U8SDK, and every listener callback is formatted and recorded
 * by hear.
 */
package game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;

import java.util.ArrayList;
import java.util.List;

import standin.AntiAddictionServer;
import standin.OfflineLoginServer;
import standin.PlatformServer;

/**
 * The example game: it does the host's part. It starts the stand-in servers, sets up the channel
 * framework with the SDK params and prints each callback it hears from the framework.
 */
public class GameActivity extends Activity implements U8SDK.IU8SDKListener {

    /** Every callback heard, in order, as printed. */
    public final List<String> heard = new ArrayList<>();

    /**
     * Builds a new params object on each call, so keys that "trackers" adds to U8SDK's copy never
     * appear here.
     */
    public static SDKParams params() {
        return new SDKParams()
                .put("MK_GAME_ID", "1001")
                .put("MK_LOGIN_KEY", "login-key-1001")
                .put("MK_PAY_KEY", "pay-key-1001")
                .put("MK_PRIVACY_OPEN", "true")
                .put("MK_USER_AGREEMENT_URL", "https://www.game-platform.example/agreement/user")
                .put("MK_PRIVACY_AGREEMENT_URL", "https://www.game-platform.example/agreement/privacy")
                .put("MK_SCREEN_ORIENTATION", "0")
                .put("OFFLINE_LOGIN_URL", OfflineLoginServer.URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three servers are started before U8SDK.init, so they are already up when init
        // receives the params.
        PlatformServer.start();
        AntiAddictionServer.start();
        OfflineLoginServer.start();
        U8SDK.getInstance().init(this, params());
        U8SDK.getInstance().setSDKListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        U8SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // Pause reaches U8SDK before the activity's own pause, mirroring onResume, which forwards
        // after super.
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps heard and standard output in step: each callback is added to the list, then printed.
     */
    void hear(String what) {
        heard.add(what);
        System.out.println("game heard: " + what);
    }

    @Override
    public void onResult(int code, String msg) { hear("onResult(" + code + ", " + msg + ")"); }

    @Override
    public void onLoginResult(String result) { hear("onLoginResult(" + result + ")"); }

    @Override
    public void onSwitchAccount(String result) { hear("onSwitchAccount(" + result + ")"); }

    @Override
    public void onLogout() { hear("onLogout()"); }
}
