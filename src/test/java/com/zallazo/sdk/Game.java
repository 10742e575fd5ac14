/*
 * Shared test fixture. start launches a PlatformServer on the port of the server property in
 * x_params whenever none is held, and builds a fresh Robolectric activity. It then clears the
 * logged-in user and the operating flag, runs initSDK and waits for the success message. Finally
 * it empties the started activities and OnlySDK.received, so each test sees only its own events.
 * until and await poll the main looper, and submit fills the two-field form.
 */
package com.zallazo.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.sh.R;
import com.xxx.sdk.activities.LoginActivity;
import com.xxx.sdk.core.utils.ResourceUtils;
import com.xxx.sdk.service.DataManager;
import com.xxx.sdk.service.SdkManager;
import com.xxx.server.PlatformServer;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game's part: the server on this machine, its activity handed to OnlySDK, init, login. */
class Game {

    static PlatformServer server;
    static Activity activity;
    static SDKParams params = new SDKParams();

    static void start() throws Exception {
        if (server == null) {
            URL url = new URL(ResourceUtils.getProperties(RuntimeEnvironment.getApplication(), "R.raw.x_params").getProperty("server"));
            server = new PlatformServer(url.getPort());
        }
        // Granted before initSDK so init takes the permitted path; a test that wants it denied
        // does so after start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlySDK.getInstance().setContext(activity);
        DataManager.getInstance().setCurrLoginedUser(null);
        SdkManager.getInstance().setOperating(false);
        params.put("appId", "1001");
        params.put("appKey", "k3y");
        XSDK.getInstance().initSDK(params);
        await("onResult 1 init success");
        shadowOf(activity).clearNextStartedActivities();
        OnlySDK.getInstance().received.clear();
    }

    /** Runs the UI thread until done gives a value. */
    static <T> T until(Callable<T> done) throws Exception {
        // Up to 1000 rounds of idle plus a 10 ms sleep, so at least ten seconds, giving background
        // replies time to land; null and FALSE both mean not yet, so a Boolean condition and a
        // value search share this loop.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("gave up waiting; the game received " + OnlySDK.getInstance().received);
        return null;
    }

    static String await(String prefix) throws Exception {
        return until(() -> OnlySDK.getInstance().received.stream().filter(r -> r.startsWith(prefix)).findFirst().orElse(null));
    }

    static Intent opened() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so activities started by posted tasks are recorded; each call takes one
        // started intent off the list, or gives null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void submit(ViewGroup form, String first, String second) {
        ((TextView) form.findViewById(R.id.x_form_first)).setText(first);
        ((TextView) form.findViewById(R.id.x_form_second)).setText(second);
        form.findViewById(R.id.x_form_ok).performClick();
    }

    static void submit(Intent screen, String first, String second) {
        submit((ViewGroup) Robolectric.buildActivity(LoginActivity.class, screen).setup().get().getWindow().getDecorView(), first, second);
    }

    static String login(String account, String password) throws Exception {
        XSDK.getInstance().login();
        submit(opened(), account, password);
        return await("onLoginResult");
    }

    /** An ID number of someone aged age today. */
    static String idCard(int age) {
        // Birth date is today minus age years and one more day, written as yyyyMMdd between a
        // fixed six-digit head and a four-digit tail to make 18 digits; e.g. age 6 gives a
        // birthday six years and a day back, so the holder has just turned 6.
        return "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
    }
}
