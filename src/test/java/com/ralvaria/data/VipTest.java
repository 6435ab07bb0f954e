/*
 * Robolectric tests of the VIP purchase. setUp starts the server and clears the login held in
 * CoreData. login() signs in through ChengduHttpMethod and saves the token with SPUtils; open()
 * builds ShowPayActivity and waits for VipPayFragment's three list rows. Payment results come from
 * the static AlipayHelper and WechatHelper test switches and from server.markPaid, and tearDown
 * resets both switches and destroys the activity. shown(), row() and text() read the fragment in
 * asp_frame, a list row and a TextView.
 */
package com.ralvaria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.datarec.bean.request.Req_login;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.CacheDataUtils;
import com.green.mainlibrary.utils.SPUtils;
import com.ralvaria.data.custom.dialog.PayDialog;
import com.ralvaria.data.custom.dialog.PaySuccessDialog;
import com.ralvaria.data.ui.AppDelActivity;
import com.ralvaria.data.ui.PaySuccessActivity;
import com.ralvaria.data.ui.ShowPayActivity;
import com.ralvaria.data.ui.main.vip.HasVipFragment;
import com.ralvaria.data.ui.main.vip.VipPayFragment;
import com.ralvaria.data.ui.restore.ShowApkActivity;
import com.ralvaria.data.ui.restore.base.RecPhotoActivity;
import com.thl.alipay.AlipayHelper;
import com.thl.wechatutils.WechatHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;

import standin.ApiServer;

/** VIP purchase from ShowPayActivity through order and pay to the member page. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private ApiServer server;
    private Context context;
    /**
     * Set by open(). JUnit makes a new instance per test, so it stays null in tests that never
     * open the pay screen, which tearDown checks.
     */
    private ActivityController<ShowPayActivity> pay;

    @Before
    public void setUp() {
        server = Run.server();
        context = RuntimeEnvironment.getApplication();
        // Every test starts logged out; tests that need a user call login(), which sets it again.
        CoreData.setRes_login(null);
    }

    @After
    public void tearDown() {
        if (pay != null) {
            // Takes the activity through the rest of its lifecycle so it is destroyed before the
            // next test.
            pay.pause().stop().destroy();
        }
        // The switches are set through static calls, so they are turned off here and a later test
        // does not inherit a successful payment.
        AlipayHelper.setTestPayResult(false);
        WechatHelper.setTestPayResult(false);
        server.stop();
    }

    @Test
    public void paidOrderShowsMemberPageWithExpiryAndItsTiles() throws Exception {
        String token = login("13800000001");
        ShowPayActivity activity = open();
        View page = shown().getView();
        // Logged in but not yet a member, so the status line reads 非vip会员.
        assertEquals("非vip会员", text(page, R.id.fvp_tv_vip));
        // Both products' names and prices must be among the visible texts; hidden views are
        // skipped by Run.texts.
        assertTrue(Run.texts(page).containsAll(Arrays.asList("月度会员", "￥12.00", "年度会员", "￥68.00")));

        // Ticks the membership agreement. Without it a row tap only toasts, as
        // tapWithoutAgreementOnlyToasts shows.
        page.findViewById(R.id.cbVip).performClick();
        // Makes the Alipay helper report a successful payment.
        AlipayHelper.setTestPayResult(true);
        // Row 0 is the first product; tapping its button opens the PayDialog.
        row(page, 0).findViewById(R.id.iv_tv_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        dialog.findViewById(R.id.dp_tv_ali).performClick();
        // The pay backend marks the order paid once it exists, as the real one would on payment.
        Run.until(() -> server.markPaid(token) != null);
        // The switch to HasVipFragment happens only after the paid order is seen, so it is polled.
        Run.until(() -> shown() instanceof HasVipFragment);
        assertFalse(dialog.isShowing());
        // The last dialog shown is the success dialog, and it has already closed by the time the
        // member page appears.
        Dialog success = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertTrue(success instanceof PaySuccessDialog);
        assertFalse(success.isShowing());
        assertTrue(CoreData.getRes_login().isIsVip());

        // The member page is read again only after a pause and resume, so name and expiry are
        // checked as shown after resuming.
        pay.pause().resume();
        View member = shown().getView();
        assertTrue(shown() instanceof HasVipFragment);
        assertEquals("13800000001", text(member, R.id.fvp_tv_name));
        // The expected text is the prefix followed by today plus 30 days in LocalDate's yyyy-MM-dd
        // form.
        assertEquals("会员到期：" + LocalDate.now().plusDays(30), text(member, R.id.fvp_tv_vip));

        member.findViewById(R.id.fhc_cib_app_scan).performClick();
        // Each tile starts one activity; nextStarted consumes the intent, so the three checks see
        // three successive starts.
        assertEquals(ShowApkActivity.class.getName(), Run.nextStarted(activity).getComponent().getClassName());
        member.findViewById(R.id.fhc_cib_app_del).performClick();
        assertEquals(AppDelActivity.class.getName(), Run.nextStarted(activity).getComponent().getClassName());
        member.findViewById(R.id.fhc_cib_photo).performClick();
        assertEquals(RecPhotoActivity.class.getName(), Run.nextStarted(activity).getComponent().getClassName());
        // Puts 2048 bytes into the cache directory so there is a nonzero size to clear.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "c.bin"))) {
            out.write(new byte[2048]);
        }
        // The size text is captured before clearing because the toast must report that same text.
        String before = CacheDataUtils.getTotalCacheSize(context);
        member.findViewById(R.id.fhc_cib_cache_clear).performClick();
        assertEquals("成功清除缓存：" + before, ShadowToast.getTextOfLatestToast());
        // Clearing must leave the cache directory with no files.
        assertEquals(0, context.getCacheDir().listFiles().length);

        // PaySuccessActivity is built without an intent, and both its confirm button and the first
        // child of its title bar must finish it.
        ActivityController<PaySuccessActivity> done = Robolectric.buildActivity(PaySuccessActivity.class).setup();
        done.get().findViewById(R.id.aps_tv_confirm).performClick();
        assertTrue(done.get().isFinishing());
        done = Robolectric.buildActivity(PaySuccessActivity.class).setup();
        ((ViewGroup) done.get().findViewById(R.id.aps_title)).getChildAt(0).performClick();
        assertTrue(done.get().isFinishing());
    }

    @Test
    public void unpaidWechatOrderStaysOnPayPageWithoutVip() {
        login("13800000002");
        open();
        View page = shown().getView();
        page.findViewById(R.id.cbVip).performClick();
        // Row 1 is the second product, paid by WeChat while the WechatHelper switch stays off, so
        // the payment fails.
        row(page, 1).findViewById(R.id.iv_tv_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dp_tv_wx).performClick();
        // Waits for the app's failure log line under tag ======== with the message
        // wxPay---onFailed:未支付.
        Run.until(() -> ShadowLog.getLogsForTag("========").stream().anyMatch(l -> l.msg.equals("wxPay---onFailed:未支付")));
        Run.until(() -> !dialog.isShowing());
        pay.pause().resume();
        // The fragment may not have a view at once after resuming, so the test waits for one
        // before reading it.
        Run.until(() -> shown() != null && shown().getView() != null);
        assertTrue(shown() instanceof VipPayFragment);
        assertEquals("非vip会员", text(shown().getView(), R.id.fvp_tv_vip));
        assertFalse(CoreData.getRes_login().isIsVip());
        // Only the PayDialog was ever shown; no success dialog appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tapWithoutAgreementOnlyToasts() {
        // No login() here, so CoreData holds no user.
        open();
        View page = shown().getView();
        assertEquals("未登录，请先登录", text(page, R.id.fvp_tv_vip));
        // The agreement box is shown even when nobody is logged in.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cbVip).getVisibility());
        row(page, 0).findViewById(R.id.iv_tv_login).performClick();
        assertEquals("请先阅读并同意会员协议", ShadowToast.getTextOfLatestToast());
        // Robolectric clears the dialog record between tests, so null means this tap opened no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void orderForUnknownProductIsRefusedAndRecordsNothing() {
        String token = login("13800000003");
        final BaseChengduEntity<?>[] reply = new BaseChengduEntity<?>[1];
        // Calls the order API directly with product 99, for which the server replies 商品不存在.
        ChengduHttpMethod.order("alipay", 99, new BaseObserver<BaseChengduEntity<Object>>() {
            @Override
            public void onNext(BaseChengduEntity<Object> entity) {
                reply[0] = entity;
            }
        });
        // The array lets the anonymous observer hand out the reply, which until() polls for.
        Run.until(() -> reply[0] != null);
        assertFalse(reply[0].isSuccess());
        assertEquals("商品不存在", reply[0].getMsg());
        // markPaid gives null when the token has no order, so the refused order recorded nothing
        // to mark.
        assertNull(server.markPaid(token));
    }

    /** Logs in through the server as the login screen does: the login kept in CoreData, the token in prefs. */
    private String login(String mobile) {
        final Res_login[] login = new Res_login[1];
        // The device id is always test and only the mobile number varies, so each test logs in as
        // a different user.
        ChengduHttpMethod.doLogin(new Req_login().setMobile(mobile).setDevice_id("test"),
                new BaseObserver<BaseChengduEntity<Res_login>>() {
                    @Override
                    public void onNext(BaseChengduEntity<Res_login> entity) {
                        login[0] = entity.getData();
                        CoreData.setRes_login(login[0]);
                        SPUtils.put(context, "token", login[0].getToken());
                    }
                });
        Run.until(() -> login[0] != null);
        // The token ties this user's orders to server.markPaid.
        return login[0].getToken();
    }

    /** Opens the pay screen as the recovery screens do and waits for the product rows. */
    private ShowPayActivity open() {
        pay = Robolectric.buildActivity(ShowPayActivity.class, new Intent(context, ShowPayActivity.class)).setup();
        // All three rows must be laid out before the tests read rows 0 and 1 through getChildAt.
        Run.until(() -> shown() instanceof VipPayFragment && shown().getView() != null
                && ((RecyclerView) shown().getView().findViewById(R.id.fvp_rv_pay)).getChildCount() == 3);
        return pay.get();
    }

    private Fragment shown() {
        // Holds VipPayFragment before payment and HasVipFragment after it.
        return pay.get().getSupportFragmentManager().findFragmentById(R.id.asp_frame);
    }

    private static View row(View page, int position) {
        // getChildAt returns the laid-out child at that index, which matches the list position
        // only while the list is unscrolled.
        return ((RecyclerView) page.findViewById(R.id.fvp_rv_pay)).getChildAt(position);
    }

    private static String text(View root, int id) {
        // Casts to TextView, so an id for another view type throws ClassCastException, and an id
        // not under root throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
