package game;

import com.android.mk.game.sdk.MKCommplatformSDK;
import com.android.mk.game.sdk.util.MKActivityManager;
import com.android.mk.game.sdk.util.WebSocketUtil;
import com.u8.sdk.MKSDK;
import com.u8.sdk.U8SDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.PlatformServer;

/** Each test starts the example game on a new device, with the SDK and the stand-ins fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected Screens screens;
    protected GameActivity game;

    @Before
    public void startGame() throws Exception {
        // an anti-addiction socket left open by an earlier test would answer into this one
        WebSocketUtil.getInstance().onDestroy();
        for (Class<?> c : new Class<?>[] {MKCommplatformSDK.class, MKSDK.class, U8SDK.class,
                MKActivityManager.class, WebSocketUtil.class}) {
            // Nulls each class's static instance field so the next getInstance starts fresh; a
            // class without that field makes getDeclaredField throw and the test fail.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        PlatformServer.start();
        PlatformServer.reset();
        screens = new Screens("a1b2c3d4e5f60718");
        // setup takes the activity through create, start and resume before the test body runs.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    protected void call(String call) {
        ExampleGame.call(call, screens);
    }

    /** Runs the device until the game has heard this (a prefix of a printed callback). */
    protected boolean heard(String prefix) {
        return screens.until(() -> game.heard.stream().anyMatch(h -> h.startsWith(prefix)));
    }

    /** Consent given, init done: the state in which a game logs in. */
    protected void initialised() {
        call("init");
        screens.run(300);
        call("agree");
        // Fails at once with everything heard so far, so a stalled init shows what did arrive.
        if (!heard("onResult(1,")) throw new AssertionError("init did not finish: " + game.heard);
    }
}
