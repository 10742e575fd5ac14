package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;

import com.xxx.sdk.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the game inits the SDK (init job) and asks for login; prints what it receives and the screen opened. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initThenLogin() throws Exception {
        Game.start();
        XSDK.getInstance().login();
        String screen = Game.opened().getComponent().getClassName();
        System.out.println("screen opened: " + screen);
        assertEquals(LoginActivity.class.getName(), screen);
    }
}
