/*
 * Robolectric tests that drive the SDK the way a game would, each starting from Game.start against
 * the in-memory PlatformServer. Results are read back from the messages OnlySDK collects in
 * received, and from toasts, dialog texts, logs, started activities and the server's stored roles.
 * Replies arrive on other threads, so checks poll through Game.until or Game.await.
 */
package com.zallazo.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.belletra.sh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xxx.sdk.activities.LoginActivity;
import com.xxx.sdk.listener.*;
import com.xxx.sdk.service.*;
import com.zallazo.sdk.utils.ResourceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The same list that OnlySDK appends to and Game.await searches, so clearing it here resets
     * what later waits can match.
     */
    private final List<String> received = OnlySDK.getInstance().received;
    /**
     * Collects what the tests' own listeners report; it is copy-on-write so that polling reads and
     * callback adds do not clash.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        Game.start();
    }

    private static void toast(String text) throws Exception {
        // Matches only the newest toast, so a right text that was shown and then replaced does not
        // count.
        Game.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String lastDialogText() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static String string(String name) {
        return ResourceUtils.getString(Game.activity, "R.string." + name);
    }

    private static PayParams payParams(String productName) {
        PayParams params = new PayParams();
        params.productId = "p6";
        params.productName = productName;
        params.productDesc = "60钻石";
        return params;
    }

    @Test
    public void initGoesOnWhenPhoneStateIsDeniedAndFailsWithoutServerOrNetwork() throws Exception {
        // Denied phone state, plus a denied result fed in for request code 100002, must still end
        // in init success.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        XSDK.getInstance().initSDK(Game.params);
        OnlySDK.getInstance().onRequestPermissionResult(100002, new String[0], new int[]{-1});
        Game.await("onResult 1 init success");
        // Without a server, init fails; nulling the field makes the next Game.start launch a new
        // server.
        Game.server.stop();
        Game.server = null;
        XSDK.getInstance().initSDK(Game.params);
        OnlySDK.getInstance().onRequestPermissionResult(100002, new String[0], new int[]{-1});
        Game.await("onResult 2 init failed");
        // Cleared so the last await cannot match the earlier failure; init without an active
        // network must fail too.
        received.clear();
        shadowOf(Game.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        XSDK.getInstance().initSDK(Game.params);
        Game.await("onResult 2 init failed");
    }

    @Test
    public void lifecycleKeepsPlayTimeAndHidesFloatView() throws Exception {
        Game.login("lena", "pw");
        SdkManager sdk = SdkManager.getInstance();
        OnlySDK.getInstance().onResume();
        // Moving the start time back by 60 after onResume stands for 60 units of play, which
        // onPause must count to within 1.
        sdk.setStartTime(sdk.getStartTime() - 60);
        OnlySDK.getInstance().onPause();
        assertEquals(60, sdk.getAlreadyUseTime(), 1);
        ViewGroup content = Game.activity.findViewById(android.R.id.content);
        // After login exactly one view sits in the content frame, and onDestroy must remove it.
        assertEquals(1, content.getChildCount());
        OnlySDK.getInstance().onDestroy();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void loginThroughFormThenWrongPassword() throws Exception {
        // The result JSON must hold a numeric uid, a non-empty token and uname ann, in that order.
        assertTrue(Game.login("ann", "pw").matches("onLoginResult \\{\"uid\":\"\\d+\",\"token\":\".+\",\"uname\":\"ann\"}"));
        XSDK.getInstance().logout();
        XSDK.getInstance().login();
        // Same account, wrong password: the server refuses with code 400, and its msg must come up
        // as a toast.
        Game.submit(Game.opened(), "ann", "bad");
        Game.await("onResult 5 login failed.resultCode:400");
        toast("账号或密码错误");
    }

    @Test
    public void autoLoginLogsTheLastUserIn() throws Exception {
        Game.login("bob", "pw");
        received.clear();
        // Only the current user is cleared, so the last one is still remembered: no screen opens,
        // and login reports bob.
        DataManager.getInstance().setCurrLoginedUser(null);
        XSDK.getInstance().login();
        assertNull(Game.opened());
        assertTrue(Game.await("onLoginResult").contains("\"uname\":\"bob\""));
    }

    @Test
    public void logoutSwitchAndFloatMenuSwitch() throws Exception {
        Game.login("cat", "pw");
        XSDK.getInstance().switchLogin();
        Game.await("onLogout");
        Game.submit(Game.opened(), "cat", "pw");
        Game.until(() -> received.size() == 3);
        // The first child of the content frame is clicked as the float view; item 0 of the menu it
        // opens must log out and open LoginActivity.
        Game.activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Game.until(() -> received.size() == 4 && received.get(3).equals("onLogout"));
        assertEquals(LoginActivity.class.getName(), Game.opened().getComponent().getClassName());
    }

    @Test
    public void underEightIsRefusedWithNotice() throws Exception {
        Game.login("dan", "pw");
        // A bare intent carrying PayToReal submits a six-year-old's ID number through the
        // real-name screen.
        Game.submit(new Intent().putExtra("PayToReal", true), "小丹", Game.idCard(6));
        Game.await("onResult 27");
        XSDK.getInstance().logout();
        XSDK.getInstance().login();
        // Logging in again must be refused with resultCode 202, leave the user logged out and show
        // the x_real_eight text.
        Game.submit(Game.opened(), "dan", "pw");
        Game.await("onResult 5 login failed.resultCode:202");
        assertFalse(SdkManager.getInstance().isUserLogined());
        assertEquals(string("x_real_eight"), lastDialogText());
    }

    @Test
    public void exitCancelKeepsGameConfirmExits() throws Exception {
        XSDK.getInstance().exit();
        // Cancel must only log "cancel exit" under tag OnlySDK and keep the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Game.until(() -> ShadowLog.getLogsForTag("OnlySDK").stream().anyMatch(l -> l.msg.equals("cancel exit")));
        assertFalse(Game.activity.isFinishing());
        // A second dialog with the test's own listener lets the positive button's onExit be seen.
        SdkManager.getInstance().exit(Game.activity, new ISDKExitListener() {
            public void onCancel() {
            }

            public void onExit() {
                seen.add("exit");
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Game.until(() -> seen.contains("exit"));
    }

    @Test
    public void submitGameDataMapsDataTypeToOpType() throws Exception {
        Game.login("eli", "pw");
        // Types 1 to 5 each post role eli. Sorted as strings, the stored opType values must read
        // 1, 2, 3, 4 and null, so one type is sent without an opType.
        for (int type = 1; type <= 5; type++) {
            UserExtraData data = new UserExtraData();
            data.dataType = type;
            data.roleID = "eli";
            XSDK.getInstance().submitGameData(data);
        }
        Game.until(() -> Game.server.roles.stream().filter(r -> r.get("roleId").equals("eli")).map(r -> String.valueOf(r.get("opType")))
                .sorted().toList().toString().equals("[1, 2, 3, 4, null]"));
    }

    @Test
    public void smsCodeTipsSuccessOrTheServersMessage() throws Exception {
        // The server takes a 1 followed by ten digits; this number gets the x_get_smscode_suc
        // toast, and "123" gets the server's msg.
        SdkManager.getInstance().reqSmsCode("13800138000");
        toast(string("x_get_smscode_suc"));
        SdkManager.getInstance().reqSmsCode("123");
        toast("手机号码无效");
    }

    @Test
    public void payNeedsLoginAndProductFieldsAndIsUnpaidUnlessBillingPays() throws Exception {
        XSDK.getInstance().pay(payParams("礼包"));
        // Paying before login must toast x_pay_login_tip and open LoginActivity.
        toast(string("x_pay_login_tip"));
        assertEquals(LoginActivity.class.getName(), Game.opened().getComponent().getClassName());
        Game.login("fay", "pw");
        // At switch 1 the pay goes ahead; platformRealNameFromPay, left at the server's default of
        // 0, meets the real-name form instead.
        SdkManager.getInstance().setRealnameSwitch(1);
        XSDK.getInstance().pay(payParams(""));
        // An empty product name fails locally with a log under OnlySDK. The next pay must then
        // arrive as the third message, unpaid, since PayTask answers unpaid unless paid is set.
        Game.until(() -> ShadowLog.getLogsForTag("OnlySDK").stream().anyMatch(l -> l.msg.equals("支付失败1productName can not be empty")));
        XSDK.getInstance().pay(payParams("礼包"));
        Game.until(() -> received.size() == 3 && received.get(2).equals("onResult 11 pay fail"));
        PayTask.paid = true;
        XSDK.getInstance().pay(payParams("礼包"));
        Game.await("onResult 10 pay success");
        PayTask.paid = false;
    }

    /**
     * Packs resp into a bundle with the OpenSDK message token and sends it to WXPayEntryActivity
     * through MMessageActV2. It then builds that activity from the started intent and says whether
     * it finished itself.
     */
    private static boolean weChatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Game.activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "pay";
        args.bundle = bundle;
        MMessageActV2.send(Game.activity, args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void weChatPayResultReachesTheRunningPay() throws Exception {
        for (int errCode : new int[]{0, -2}) {
            // A fresh listener per code; 0 must reach onSuccess with extData o1, and -2 must reach
            // onFailed with its code.
            SdkManager.getInstance().setPayListener(new ISDKPayListener() {
                public void onSuccess(String content) {
                    seen.add("paid " + content);
                }

                public void onFailed(int code, String msg) {
                    seen.add("failed " + code);
                }
            });
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.extData = "o1";
            assertTrue(weChatAnswers(resp));
        }
        // A SendAuth response must also finish the activity, while adding nothing to seen.
        assertTrue(weChatAnswers(new SendAuth.Resp()));
        assertEquals("[paid o1, failed -2]", seen.toString());
    }

    @Test
    public void platformRealNameFromPay() throws Exception {
        Game.login("hal", "pw");
        XSDK.getInstance().pay(payParams("礼包"));
        // The same intent is reused for both submits: an invalid ID gets onResult 28 with the
        // server's msg, and age 30 gets the JSON with userType 1 and forbid 0.
        Intent form = Game.opened();
        assertTrue(form.getBooleanExtra("PayToReal", false));
        Game.submit(form, "哈尔", "12345");
        Game.await("onResult 28 身份证号码无效");
        Game.submit(form, "哈尔", Game.idCard(30));
        Game.await("onResult 27 {\"userType\":1,\"msg\":\"成功\",\"forbid\":0}");
    }

    private static void realNameForm(String idCard) {
        Game.submit((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "伊娃", idCard);
    }

    @Test
    public void aggregatorRealNameAdultPlaysMinorIsForbidden() throws Exception {
        RealNameImpl realName = new RealNameImpl();
        // A malformed ID gets the server's msg as a toast and the form stays up; an adult is let
        // through with onForbidPlay 0.
        realName.startRealName(1001, "u1", 0, 0, "");
        realNameForm("bad");
        toast("身份证号码无效");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        realNameForm(Game.idCard(30));
        Game.await("onForbidPlay 0 开始游戏");
        realName.startRealName(1001, "u2", 0, 0, "");
        // A twelve-year-old gets forbid 1, and the server's forbidMsg appears in an alert.
        realNameForm(Game.idCard(12));
        Game.until(() -> lastDialogText().equals("未成年人仅可在规定时间内游戏"));
    }

    @Test
    public void knownAgeLetsForbidDecideAndForbidDialogIsTitled() throws Exception {
        RealNameImpl realName = new RealNameImpl();
        // Passing 20 where the form tests pass 0 answers at once, with no form; with 1 in the next
        // slot, the last alert shows x_real_auth_fail.
        realName.startRealName(1001, "u3", 20, 0, "");
        assertEquals("[onForbidPlay 0 开始游戏]", received.toString());
        realName.startRealName(1001, "u3", 20, 1, "");
        assertEquals(string("x_real_auth_fail"), lastDialogText());
        realName.forbidDialog(1, "已达游戏时长上限");
        assertEquals("防沉迷提示", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
