package game;

import com.u8.sdk.MKSDK;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (String call : System.getProperty("calls", "init,agree,login,login").split(",")) {
            System.out.println("== " + call);
            call(call.trim(), screens);
            screens.run(2000);
        }
        System.out.println("== the game heard " + game.heard.size() + " callbacks");
    }

    /** One entry point, as the channel framework or the player would call it. */
    static void call(String call, Screens screens) {
        switch (call) {
            case "init":
                MKSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
                break;
            case "agree":
                screens.click("btn_agree_privacy");
                break;
            case "login":
                MKSDK.getInstance().login();
                break;
            default:
                System.out.println("unknown call: " + call);
        }
    }
}
