/*
 * Drives the account screens end to end under Robolectric against a local ApiServer. It asserts on
 * views, toasts, dialogs, started intents and the saved token. Each test gets a fresh server in
 * setUp. tearDown stops it and resets every piece of static state the tests change: CoreData's
 * login, the advert config, the last share bundle and the system properties that steer the server.
 * This keeps tests from leaking into one another. The helpers at the bottom log in as a user
 * would, open the personal page and read text from views.
 */
package com.ralvaria.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivirel.datarec.ad_banner.WebPageActivity;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.google.gson.Gson;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.SPUtils;
import com.ralvaria.data.constants.URLConfig;
import com.ralvaria.data.dialog.WithdraDialog;
import com.ralvaria.data.servertool.ServerH5Activity;
import com.ralvaria.data.ui.AboutUsActivity;
import com.ralvaria.data.ui.ConsumerActivity;
import com.ralvaria.data.ui.LoginActivity;
import com.ralvaria.data.ui.MainActivity;
import com.ralvaria.data.ui.SuggestionActivity;
import com.thl.tencentutils.TencentHelper;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.ApiServer;

/** Login, the personal page, feedback, customer service and about, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used both as the typed phone number and as the expected nickname after a phone login, since
     * the server names phone users by their number.
     */
    private static final String REVIEWER = "13900000000";
    private ApiServer server;
    private Context context;
    private String host;

    @Before
    public void setUp() {
        server = Run.server();
        context = RuntimeEnvironment.getApplication();
        // Loopback base URL of the running server. The share, service and filing URLs are asserted
        // against it.
        host = "http://127.0.0.1:" + server.port();
    }

    @After
    public void tearDown() {
        server.stop();
        // Static state outlives a single test in the same JVM, so everything a test sets is
        // cleared here. That includes the properties tests set to steer the server.
        CoreData.setRes_login(null);
        AdvertConfig.freeTimeModel = null;
        TencentHelper.lastShare = null;
        for (String key : new String[]{"standin.data", "standin.qq.openid", "standin.qq.nickname", "standin.wx.openid", "standin.wx.nickname"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void phoneLoginCountsDownLogsInThroughServerSkipAndAgreementLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.al_btn_get);
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(REVIEWER);
        // Getting a code starts a countdown driven by the main looper. Idling the looper advances
        // it without any real waiting.
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second in, the button reads 59s and stays disabled, so no second code can be
        // requested.
        assertEquals("59s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Sixty more seconds run past the end of the count, after which the button is reset and
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        ((EditText) login.findViewById(R.id.al_et_sms)).setText("1234");
        // Login goes through the server, so the started intent is fetched with Run.nextStarted
        // instead of being read at once.
        login.findViewById(R.id.al_tv_login).performClick();
        assertEquals(MainActivity.class.getName(), Run.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(REVIEWER, CoreData.getRes_login().getNickname());
        // The token saved in SPUtils must match the one in the login reply and must not be empty.
        // This shows the reply was stored, not only shown.
        assertEquals(CoreData.getRes_login().getToken(), token());
        assertNotEquals("", token());

        // A fresh screen is built for the link checks, because the first one is already finishing.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.al_tv_user_agreement).performClick();
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConfig.USER_AGREEMENT, page.getStringExtra("url"));
        again.findViewById(R.id.al_tv_private).performClick();
        assertEquals(URLConfig.PRIVACY_POLICY, shadowOf(again).getNextStartedActivity().getStringExtra("url"));
        // Skip opens the main screen without logging in and also closes the login screen.
        again.findViewById(R.id.al_tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void qqAndWechatLoginWaitForTheAgreementTickThenLogInTheirUser() {
        // The assertions below expect these nicknames back, so these properties set what the QQ
        // and WeChat logins return, and each path can be told apart.
        System.setProperty("standin.qq.openid", "qq-openid-1");
        System.setProperty("standin.qq.nickname", "QQ用户");
        System.setProperty("standin.wx.openid", "wx-openid-1");
        System.setProperty("standin.wx.nickname", "微信用户");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.al_btn_login_qq).performClick();
        // Without the agreement box ticked, the tap only shows a toast. Idling for a second then
        // proves nothing is started late.
        assertEquals("请先阅读并同意用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Ticking iv_check lets the same tap go through to the server and on to MainActivity.
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.al_btn_login_qq).performClick();
        assertEquals(MainActivity.class.getName(), Run.nextStarted(login).getComponent().getClassName());
        assertEquals("QQ用户", CoreData.getRes_login().getNickname());
        assertEquals(CoreData.getRes_login().getToken(), token());
        int qqUid = CoreData.getRes_login().getUid();

        LoginActivity wx = Robolectric.buildActivity(LoginActivity.class).setup().get();
        wx.findViewById(R.id.iv_check).performClick();
        wx.findViewById(R.id.al_btn_login_wx).performClick();
        assertEquals(MainActivity.class.getName(), Run.nextStarted(wx).getComponent().getClassName());
        assertEquals("微信用户", CoreData.getRes_login().getNickname());
        // A different uid shows that the WeChat login made its own user rather than reusing the QQ
        // one.
        assertNotEquals(qqUid, CoreData.getRes_login().getUid());
    }

    @Test
    public void personalPageShowsLoginAndVipThenLogsOutAndCancelsTheAccount() {
        MainActivity main = personalPage();
        // Before any login, the page shows its logged-out texts and hides the cancel-account row.
        assertEquals("未登录", text(main, R.id.fp_tv_name));
        assertEquals("未登录，请先登录", text(main, R.id.fp_tv_vip));
        assertEquals("点击登录", text(main, R.id.fp_tv_exit));
        assertEquals(View.GONE, main.findViewById(R.id.fp_csi_cancel).getVisibility());

        logIn();
        String first = token();
        // Orders item 1 through alipay, then loops until the server's markPaid for this token
        // gives a result. The second login then reads a VIP user.
        ChengduHttpMethod.order("alipay", 1, ignore());
        Run.until(() -> server.markPaid(first) != null);
        logIn();
        main = personalPage();
        assertEquals(REVIEWER, text(main, R.id.fp_tv_name));
        // Expects 会员到期： followed by a yyyy-MM-dd date, the form getVipExpireText builds from the
        // server's expiry text.
        assertTrue(text(main, R.id.fp_tv_vip).matches("会员到期：\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("退出登录", text(main, R.id.fp_tv_exit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fp_csi_cancel).getVisibility());

        // Logging out clears both the saved token and CoreData's login, and returns to the login
        // screen.
        main.findViewById(R.id.fp_tv_exit).performClick();
        assertEquals(LoginActivity.class.getName(), Run.nextStarted(main).getComponent().getClassName());
        assertEquals("", token());
        assertNull(CoreData.getRes_login());

        logIn();
        int uid = CoreData.getRes_login().getUid();
        main = personalPage();
        main.findViewById(R.id.fp_csi_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Run.nextStarted(main).getComponent().getClassName());
        assertEquals("", token());
        assertNull(CoreData.getRes_login());
        logIn();
        assertNotEquals(uid, CoreData.getRes_login().getUid());
    }

    @Test
    public void personalPageSharesClearsCacheOpensPrivacyListAndWithdrawsConsent() throws Exception {
        MainActivity main = personalPage();
        // The share config loads in the background: share to QQ until what is sent carries it.
        Run.until(() -> {
            main.findViewById(R.id.fp_csi_share).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            share.findViewById(R.id.ds_iv_qq).performClick();
            // Tapping a share target closes the dialog each round, so the next round opens a fresh
            // dialog.
            assertFalse(share.isShowing());
            return TencentHelper.lastShare.getString("targetUrl") != null;
        });
        Bundle qq = TencentHelper.lastShare;
        // The share fields come from the server's share config, which is why the URLs are on the
        // local host.
        assertEquals(host + "/share", qq.getString("targetUrl"));
        assertEquals(host + "/share/icon.png", qq.getString("imageUrl"));
        assertEquals("手机数据恢复", qq.getString("title"));
        main.findViewById(R.id.fp_csi_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ds_iv_wx).performClick();
        // WeChat sharing logs its result under the tag ========, and the test waits for the
        // success line.
        Run.until(() -> ShadowLog.getLogsForTag("========").stream().anyMatch(l -> l.msg.equals("wxShare---onSuccess:分享成功")));
        // The request reached the real SDK's IWXAPI, which refuses it here for want of WeChat.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // 2048 bytes in the cache show as 2KB in the toast. The cache folder must be empty
        // afterwards.
        Files.write(new File(context.getCacheDir(), "old.bin").toPath(), new byte[2048]);
        main.findViewById(R.id.fp_tv_cache).performClick();
        assertEquals("成功清除缓存：2KB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, context.getCacheDir().list().length);

        // The privacy list row opens the advert library's web page with the user manifest URL.
        main.findViewById(R.id.as_csi_user_private).performClick();
        Intent page = Run.nextStarted(main);
        assertEquals(Fhad_WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConfig.userManifestUrl, page.getStringExtra("url"));

        // The withdraw dialog's OK label carries a countdown, and the test waits for given counts
        // before each tap.
        main.findViewById(R.id.fp_as_withdraw).performClick();
        WithdraDialog withdraw = (WithdraDialog) ShadowDialog.getLatestDialog();
        TextView ok = withdraw.findViewById(R.id.tvOk);
        Run.until(() -> text(ok).equals("确认(9)"));
        ok.performClick();
        assertEquals("撤回隐私政策同意", text(withdraw.findViewById(R.id.tvDialogTitle)));
        // After the first tap the countdown runs again. The tap is made only once the label is
        // plain 确认.
        Run.until(() -> text(ok).equals("确认(2)"));
        Run.until(() -> text(ok).equals("确认"));
        ok.performClick();
        // The second tap moves to the final notice. The third closes the dialog and shows a
        // progress dialog while the app's data is wiped.
        assertEquals("无法继续使用应用", text(withdraw.findViewById(R.id.tvDialogTitle)));
        ok.performClick();
        assertFalse(withdraw.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records clearApplicationUserData, so this waits for
        // the app to ask for its own data to be wiped.
        Run.until(() -> shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void feedbackRefusesEmptyTextThenSendsTextAndContactAndClearsTheFields() {
        SuggestionActivity page = open(R.id.fp_csi_suggestion, SuggestionActivity.class);
        // Empty text is refused with a toast, before any dialog opens or any request is sent.
        page.findViewById(R.id.as_btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        EditText text = page.findViewById(R.id.as_et_suggestion);
        EditText contact = page.findViewById(R.id.as_et_contact);
        text.setText("扫描后找不到照片");
        contact.setText("13800000000");
        page.findViewById(R.id.as_btn_submit).performClick();
        // The thanks dialog and the cleared fields follow the tap at once. The server may get the
        // feedback later, hence the wait below.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertTrue(Run.texts(thanks.getWindow().getDecorView()).contains("提交成功"));
        assertEquals("", text(text));
        assertEquals("", text(contact));
        Run.until(() -> server.feedbackList().size() == 1);
        assertEquals("扫描后找不到照片", server.feedbackList().get(0).content);
        assertEquals("13800000000", server.feedbackList().get(0).mobile);
    }

    @Test
    public void customerServiceKeepsQqOpensQqChatOrTheServicePageWithFileUpload() {
        ConsumerActivity page = open(R.id.fp_tv_consumer, ConsumerActivity.class);
        // The service QQ number loads from the server into preferences under the key consumer_qq.
        Run.until(() -> "800012345".equals(SPUtils.get(page, "consumer_qq", "")));
        page.findViewById(R.id.ac_btn_submit).performClick();
        // With no QQ package installed, the button only shows a toast. Installing
        // com.tencent.mobileqq in the shadow package manager lets the next tap open the chat link.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context.getPackageManager()).installPackage(qq);
        page.findViewById(R.id.ac_btn_submit).performClick();
        Intent chat = Run.nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat URI carries the stored number as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());

        // With a custom service in the advert config, the same button opens the service web page
        // instead of the QQ chat.
        AdvertConfig.freeTimeModel = new Gson().fromJson("{\"custom_id\": 7, \"custom_nickname\": \"小美&小丽\", \"custom_url\": \""
                + host + "/kefu\", \"custom_img\": \"" + host + "/kefu.png\"}", FreeTimeModel.class);
        page.findViewById(R.id.ac_btn_submit).performClick();
        Intent next = Run.nextStarted(page);
        assertEquals(ServerH5Activity.class.getName(), next.getComponent().getClassName());
        ServerH5Activity web = Robolectric.buildActivity(ServerH5Activity.class, next).setup().get();
        WebView view = web.findViewById(R.id.wvAgreement);
        String url = shadowOf(view).getLastLoadedUrl();
        String user = PreferenceManager.getDefaultSharedPreferences(web).getString("newUserId", null);
        String device = PreferenceManager.getDefaultSharedPreferences(web).getString("my_device_id", null);
        // The page URL must start with the kefu path, then user_id and device_id taken from
        // default preferences, in that order.
        assertTrue(url, url.startsWith(host + "/kefu?user_id=" + user + "&device_id=" + device + "&"));
        Uri query = Uri.parse(url);
        assertEquals("游客", query.getQueryParameter("nickname"));
        assertEquals("7", query.getQueryParameter("custom_id"));
        // The nickname contains an ampersand, so reading it back whole shows it was encoded in the
        // query. trim allows for surrounding spaces.
        assertEquals("小美&小丽", query.getQueryParameter("custom_nickname").trim());
        assertEquals(host + "/kefu.png", query.getQueryParameter("custom_avatar"));
        assertEquals("数据恢复", query.getQueryParameter("app_name"));

        // A one-slot array lets the lambda pass the picked URIs back out.
        Uri[][] picked = new Uri[1][];
        // Calling the chrome client directly with hand-made params reproduces a page asking for an
        // image.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The chooser must go out with request code 1, the code the activity's onActivityResult
        // answers.
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // A single photo comes back in the result's data and must reach the callback as a one-item
        // array.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
    }

    @Test
    public void aboutShowsVersionNameAndFilingCodeOnlyWithTheAdConfig() {
        AboutUsActivity about = open(R.id.fp_csi_us, AboutUsActivity.class);
        assertEquals("版本号:5.304", text(about, R.id.abu_tv_version));
        assertEquals("数据恢复", text(about, R.id.ab_tv_introduce));
        // Without ad config, the filing line stays empty.
        assertEquals("", text(about, R.id.abu_CodeV));
        about.findViewById(R.id.ab_tv_private).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConfig.PRIVACY_POLICY, page.getStringExtra("url"));

        // With a filing code in the config, the line shows the code with a trailing arrow, and
        // tapping it opens its URL in the 备案号查询 page.
        AdvertConfig.freeTimeModel = new Gson().fromJson("{\"F_BeianCode\": \"蜀ICP备00000000号-1A\", \"F_BeianUrl\": \""
                + host + "/beian\"}", FreeTimeModel.class);
        about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("备案号：蜀ICP备00000000号-1A >", text(about, R.id.abu_CodeV));
        about.findViewById(R.id.abu_CodeV).performClick();
        page = shadowOf(about).getNextStartedActivity();
        assertEquals(host + "/beian", page.getStringExtra("url"));
        assertEquals("备案号查询", page.getStringExtra("title"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnythingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.al_et_phone);
        EditText code = login.findViewById(R.id.al_et_sms);
        TextView getCode = login.findViewById(R.id.al_btn_get);
        // The code button checks the phone before sending anything. An empty field gives one
        // toast, a ten-digit number another, and the button stays enabled.
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1390000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        // The login button reports problems as field errors rather than toasts. A number starting
        // with 12 is refused as malformed even at eleven digits.
        phone.setText("");
        login.findViewById(R.id.al_tv_login).performClick();
        assertEquals("手机号不可为空", String.valueOf(phone.getError()));
        phone.setText("12900000000");
        login.findViewById(R.id.al_tv_login).performClick();
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));
        phone.setText(REVIEWER);
        login.findViewById(R.id.al_tv_login).performClick();
        assertEquals("验证码不可为空", String.valueOf(code.getError()));
        // Idling afterwards proves no delayed request logged in or started a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(CoreData.getRes_login());
    }

    @Test
    public void deadTokenGetsAccountCancelRefusedWithTheServersMessage() {
        logIn();
        boolean[] loggedOut = new boolean[1];
        // Logs out on the server only, so the app keeps its now dead token and its login data.
        ChengduHttpMethod.logout(new BaseObserver<BaseChengduEntity<Object>>() {
            @Override
            public void onNext(BaseChengduEntity<Object> entity) {
                loggedOut[0] = entity.isSuccess();
            }
        });
        Run.until(() -> loggedOut[0]);
        String dead = token();

        MainActivity main = personalPage();
        main.findViewById(R.id.fp_csi_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancel request is refused and the server's message is shown as a toast. The token,
        // the login data and the screen all stay as they were.
        Run.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dead, token());
        assertNotNull(CoreData.getRes_login());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareItemHidesWhenTheSwitchIsOffOrTheConfigFails() throws Exception {
        // With the server stopped, loading the share config fails, and the item must hide.
        server.stop();
        MainActivity offline = personalPage();
        Run.until(() -> offline.findViewById(R.id.fp_csi_share).getVisibility() == View.GONE);

        File data = File.createTempFile("standin-data", ".json");
        data.deleteOnExit();
        // Reads the server data file relative to the working directory, flips isSwitch to 0 and
        // points standin.data at the copy before starting a new server.
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin-data.json")), StandardCharsets.UTF_8);
        // replace needs the exact text "isSwitch": 1 with one space. Any other spacing leaves the
        // switch on.
        Files.write(data.toPath(), json.replace("\"isSwitch\": 1", "\"isSwitch\": 0").getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        server = Run.server();
        MainActivity off = personalPage();
        Run.until(() -> off.findViewById(R.id.fp_csi_share).getVisibility() == View.GONE);
    }

    /** Logs in with the account the login screen accepts, as a user types it. */
    private void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(REVIEWER);
        ((EditText) login.findViewById(R.id.al_et_sms)).setText("1234");
        login.findViewById(R.id.al_tv_login).performClick();
        // Waiting for MainActivity to start makes sure the login reply was saved before the caller
        // goes on.
        Run.nextStarted(login);
    }

    /**
     * Opens the main screen, taps its 我的 tab, then waits until the personal page's name line is
     * shown, since the page appears only after the tap.
     */
    private MainActivity personalPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.withText(main.getWindow().getDecorView(), "我的").performClick();
        Run.until(() -> main.findViewById(R.id.fp_tv_name) != null && main.findViewById(R.id.fp_tv_name).isShown());
        return main;
    }

    /** Taps a row of the personal page and starts the screen it asks for. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        MainActivity main = personalPage();
        main.findViewById(row).performClick();
        Intent next = Run.nextStarted(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the target screen with the very intent that was sent, so its extras arrive as
        // they would in the app.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private String token() {
        // Reads the saved token; an empty string means logged out.
        return (String) SPUtils.get(context, "token", "");
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * An observer that drops the reply, for calls whose effect is checked on the server instead.
     */
    private static <T> BaseObserver<T> ignore() {
        return new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
            }
        };
    }
}
