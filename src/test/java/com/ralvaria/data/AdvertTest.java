/*
 * Drives the advert features end to end under Robolectric. Each test either saves AdvertModel rows
 * through LitePal before a screen is built, or hands AdvertUtils.clickAdvert a model parsed from
 * JSON. It then checks the screen, intent, service, toast or analytics count that follows. Two
 * servers run for each test: the API server from Run.server(), whose clickList() collects display
 * and click reports, and a loopback HttpServer on a free port. The loopback server serves pages
 * and the APK bytes and logs every requested path. setUp clears the analytics counts and the
 * stored adverts, so counts and pager sizes start from zero, and tearDown stops both servers.
 * Effects that arrive later are awaited with Run.until rather than asserted at once.
 */
package com.ralvaria.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.brivirel.datarec.ad_banner.AdDownloadService;
import com.brivirel.datarec.ad_banner.RemoteInvokeService;
import com.brivirel.datarec.ad_banner.WebPageActivity;
import com.brivirel.datarec.advert.AdvertUtils;
import com.google.gson.Gson;
import com.green.mainlibrary.utils.DeviceUtil;
import com.ralvaria.data.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.ApiServer;

/** Adverts stored locally, their dialogs, banner, routing, web page and download. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    /** 1 MB, so progress passes through 1 %, the step at which the service toasts 开始下载. */
    private static final byte[] APK = new byte[1 << 20];

    /**
     * API server started fresh in setUp. Its clickList() receives the display (展示) and click (点击)
     * reports, and the tests match those reports on the aid carried in F_InfoId.
     */
    private ApiServer server;
    /**
     * Loopback file server. url() builds every address from the port it bound, so url() only works
     * after setUp has started it.
     */
    private HttpServer files;
    /**
     * Paths the file server has answered, in arrival order. The list is synchronized because the
     * server thread adds entries while the test thread reads its size and contents.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * The server thread reads this on every request. Volatile makes a change in the test visible
     * to the next .apk request.
     */
    private volatile boolean apkFails;
    private Application context;

    @Before
    public void setUp() throws Exception {
        server = Run.server();
        context = RuntimeEnvironment.getApplication();
        // Starts every Ad_display and Ad_Click count at zero, so the exact counts asserted below
        // hold for each test.
        MobclickAgent.clearEventCounts();
        // The stand-ins' stores outlive a test in this JVM; each test starts with no adverts.
        LitePal.deleteAll(AdvertModel.class);
        // This machine's own file server: .apk paths answer the APK (or 404 while apkFails), others "ok".
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Port 0 in create above lets the system pick a free port. This single handler answers
        // every path under the root.
        files.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // For example, /app.apk gets the 1 MB APK, or an empty body while apkFails is set, and
            // /b1 gets "ok".
            byte[] body = !path.endsWith(".apk") ? "ok".getBytes() : apkFails ? new byte[0] : APK;
            // The status follows the same two conditions as the body: 404 only for an .apk path
            // while apkFails is set, 200 otherwise.
            exchange.sendResponseHeaders(path.endsWith(".apk") && apkFails ? 404 : 200, body.length);
            // Closing the response body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
    }

    @After
    public void tearDown() {
        // A stop delay of 0 closes the server at once, before the next test binds a new port.
        files.stop(0);
        server.stop();
    }

    /**
     * Two open banner adverts are saved before MainActivity is built, so the pager holds exactly
     * two pages. Each advert must be reported as shown, both to the API server and to analytics.
     * Tapping each page's image must open WebPageActivity with that advert's advert_param_1 and
     * send one click report per tap.
     */
    @Test
    public void homeBannerShowsEachStoredAdvertCountsItAndRoutesATap() {
        store("{aid:'b1',advert_location:'banner',is_open:'1',advert_type:0,advert_title:'B1',advert_param_1:'" + url("/b1") + "'}");
        store("{aid:'b2',advert_location:'banner',is_open:'1',advert_type:0,advert_title:'B2',advert_param_1:'" + url("/b2") + "'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner container's first child is taken to be the ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.fhc_banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Display reports reach the server asynchronously, so the test polls until both aids
        // appear.
        Run.until(() -> shown(server, "b1") && shown(server, "b2"));
        assertTrue(MobclickAgent.getEventCount("Ad_display", "b1") > 0);
        assertTrue(MobclickAgent.getEventCount("Ad_display", "b2") > 0);

        Set<String> opened = new HashSet<>();
        // Walks the pager's laid-out children rather than adapter positions. The set makes the
        // check independent of page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick();
            opened.add(shadowOf(main).getNextStartedActivity().getStringExtra(WebPageActivity.TAG_URL));
        }
        assertEquals(new HashSet<>(List.of(url("/b1"), url("/b2"))), opened);
        // Exactly two click reports are expected, one for each tapped page.
        Run.until(() -> server.clickList().stream().filter(c -> c.contains("点击")).count() == 2);
    }

    /**
     * With no stored advert the adapter still has one page: the bundled home_banner image. Tapping
     * it starts nothing, and no display is counted.
     */
    @Test
    public void homeBannerWithoutAdvertsShowsThePlaceholder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.fhc_banner)).getChildAt(0);
        // One page, not zero: the placeholder.
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        ImageView image = (ImageView) ((ViewGroup) page).getChildAt(0);
        assertEquals(R.mipmap.home_banner, shadowOf(image.getDrawable()).getCreatedFromResId());
        page.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, MobclickAgent.getEventCount("Ad_display"));
    }

    /**
     * Passes clickAdvert one advert of each advert_type and checks where each goes. Type 0 opens
     * WebPageActivity, or an intent carrying the URL as data when browser_open is 1. Type 1 opens
     * SplashActivity for this app's own package, otherwise a market intent. Type 2 starts
     * AdDownloadService, type 3 sends a WeChat request, type 5 opens param_2 and fetches param_3,
     * and type 7 appends device_id.
     */
    @Test
    public void clickRoutesEachAdvertTypeAndCountsEveryClick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Storage permissions are granted ahead of the type 2 click, whose service start is
        // awaited below.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fake store app, com.market, is installed. In t1m's advert_param_2, com.none comes
        // first and is not installed, and the market intent is expected to target com.market.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.market";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = "com.market";
        shadowOf(context.getPackageManager()).installPackage(market);

        Intent next = click(main, "{aid:'t0',advert_type:0,advert_title:'页面',advert_param_1:'" + url("/p0") + "'}");
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url("/p0"), next.getStringExtra(WebPageActivity.TAG_URL));
        assertEquals("页面", next.getStringExtra(WebPageActivity.TAG_TITLE));
        // browser_open 1 replaces the in-app page with an intent whose data is the advert URL.
        next = click(main, "{aid:'t0b',advert_type:0,browser_open:1,advert_param_1:'" + url("/p0") + "'}");
        assertEquals(Uri.parse(url("/p0")), next.getData());

        next = click(main, "{aid:'t1',advert_type:1,advert_param_1:'" + context.getPackageName() + "'}");
        // When the target is this app's own package, the result is SplashActivity.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        next = click(main, "{aid:'t1m',advert_type:1,advert_param_1:'com.other.app',advert_param_2:'com.none,com.market'}");
        assertEquals("market://details?id=com.other.app", next.getDataString());
        assertEquals("com.market", next.getPackage());

        AdvertUtils.clickAdvert(main, advert("{aid:'t2',advert_type:2,advert_param_1:'" + url("/app.apk") + "'}"));
        Intent[] service = new Intent[1];
        // The service start arrives later, so it is polled. The one-element array lets the lambda
        // hand the intent out.
        Run.until(() -> (service[0] = shadowOf(main).getNextStartedService()) != null);
        assertEquals(AdDownloadService.class.getName(), service[0].getComponent().getClassName());
        assertEquals(url("/app.apk"), service[0].getStringExtra("downloadUrl"));

        // No WeChat on this device: the SDK behind the WeChat stand-in gets the request and refuses it.
        AdvertUtils.clickAdvert(main, advert("{aid:'t3',advert_type:3,advert_param_1:'pages/index',advert_param_2:'gh_1'}"));
        // The request is shown to have reached the SDK by the failure log written under the SDK's
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // For type 5 the page URL comes from advert_param_2, while advert_param_3 is fetched
        // separately. The /t5 request seen by the file server shows that fetch.
        next = click(main, "{aid:'t5',advert_type:5,advert_title:'五',advert_param_2:'" + url("/p5") + "',advert_param_3:'" + url("/t5") + "'}");
        assertEquals(url("/p5"), next.getStringExtra(WebPageActivity.TAG_URL));
        Run.until(() -> requests.contains("/t5"));

        next = click(main, "{aid:'t7',advert_type:7,advert_param_1:'" + url("/p7?a=1") + "'}");
        // The existing query a=1 is kept and &device_id=<this device's id> is appended after it.
        assertEquals(url("/p7?a=1") + "&device_id=" + DeviceUtil.getDeviceId(main), next.getStringExtra(WebPageActivity.TAG_URL));

        // Every click, whatever its type, counts exactly once in Ad_Click and reaches the API
        // server as a 点击 report with its aid. The aid is also the assertion message, so a failure
        // names the advert.
        for (String aid : List.of("t0", "t0b", "t1", "t1m", "t2", "t3", "t5", "t7")) {
            assertEquals(aid, 1, MobclickAgent.getEventCount("Ad_Click", aid));
            Run.until(() -> server.clickList().stream().anyMatch(c -> c.contains("\"F_InfoId\":\"" + aid + "\",\"F_Info1\":\"点击\"")));
        }
    }

    /**
     * Type 9 matches no route, so neither an activity nor a service starts. The click is still
     * counted and reported.
     */
    @Test
    public void unknownAdvertTypeOpensNothingButIsCounted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvertUtils.clickAdvert(main, advert("{aid:'u9',advert_type:9,advert_param_1:'" + url("/u9") + "'}"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedService());
        assertEquals(1, MobclickAgent.getEventCount("Ad_Click", "u9"));
        Run.until(() -> server.clickList().stream().anyMatch(c -> c.contains("\"F_InfoId\":\"u9\",\"F_Info1\":\"点击\"")));
    }

    /**
     * First, with no dialog adverts, no dialog shows and back finishes the screen at once. Then a
     * mainadmulti and a quitmulti advert are stored. The main screen now opens the first as a
     * dialog, and back shows the second instead of finishing, until the dialog's 退出 button is
     * tapped.
     */
    @Test
    public void mainScreenShowsAdDialogsOnlyWithTheirAdvertsAndBackShowsTheExitDialogFirst() {
        ActivityController<MainActivity> plain = Robolectric.buildActivity(MainActivity.class).setup();
        // A null latest dialog means nothing was shown during setup.
        assertNull(ShadowDialog.getLatestDialog());
        plain.get().onBackPressed();
        assertTrue(plain.get().isFinishing());

        store("{aid:'m1',advert_location:'mainadmulti',is_open:'1',advert_type:4,advert_title:'开屏广告'}");
        store("{aid:'q1',advert_location:'quitmulti',is_open:'1',advert_type:4,advert_title:'退出广告'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(Run.texts(ad.getWindow().getDecorView()).contains("开屏广告"));
        // The start dialog is closed first, so the next latest dialog is the one back opens.
        Run.withText(ad.getWindow().getDecorView(), "关闭").performClick();

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(Run.texts(exit.getWindow().getDecorView()).contains("退出广告"));
        // The exit dialog holds the screen open.
        assertFalse(main.isFinishing());
        Run.withText(exit.getWindow().getDecorView(), "退出").performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Builds WebPageActivity from the intent that openActivity started. It then calls the
     * WebViewClient and the js_appInvoke bridge by hand, because the shadow WebView runs no page.
     */
    @Test
    public void webPageLoadsItsUrlSetsTheTitleAndAnswersTheJsBridge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebPageActivity.openActivity(main, url("/page"), "活动页");
        // Building the page from the started intent carries over its URL and title extras.
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, Run.nextStarted(main)).setup().get();
        WebView web = page.findViewById(R.id.wv_show);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url("/page"), shadow.getLastLoadedUrl());
        // onPageFinished is called directly; the title is expected on aw_ctv_title only after it.
        shadow.getWebViewClient().onPageFinished(web, url("/page"));
        assertTrue(Run.texts(page.findViewById(R.id.aw_ctv_title)).contains("活动页"));

        // A URL ending in .apk becomes a download service start instead of a page load. Other URLs
        // load in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url("/game.apk"));
        assertEquals(url("/game.apk"), shadowOf(page).getNextStartedService().getStringExtra("downloadUrl"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url("/more"));
        assertEquals(url("/more"), shadow.getLastLoadedUrl());

        // The bridge object is fetched under the name a page script would call it by.
        RemoteInvokeService js = (RemoteInvokeService) shadow.getJavascriptInterface("js_appInvoke");
        js.dialog("已领取");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        js.downloadFile(url("/tool.apk"));
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(AdDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(url("/tool.apk"), service.getStringExtra("downloadUrl"));
        // nextPageUrl opens a further WebPageActivity with its own URL and title.
        js.nextPageUrl(url("/two"), "第二页");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url("/two"), next.getStringExtra(WebPageActivity.TAG_URL));
        assertEquals("第二页", next.getStringExtra(WebPageActivity.TAG_TITLE));
        // close() finishes the page. The calls after it only use the WebView's shadow.
        js.close();
        assertTrue(page.isFinishing());

        // A link to another site loses the bridge; back on the opened site it is there again.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://promo.example.com/offer");
        assertEquals("https://promo.example.com/offer", shadow.getLastLoadedUrl());
        // The bridge is gone for a foreign host and added again once the opened host loads.
        assertNull(shadow.getJavascriptInterface("js_appInvoke"));
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, url("/page"));
        assertNotNull(shadow.getJavascriptInterface("js_appInvoke"));
    }

    /**
     * Runs AdDownloadService on the APK URL and waits for the install screen it starts. The file
     * must land in the external cache as app.apk, holding exactly the 1 MB served, and the 开始下载
     * toast must have shown. The install intent views an APK URI from the app's FileProvider
     * authority.
     */
    @Test
    public void downloadServiceSavesTheApkIntoTheCacheAndAsksToInstallIt() throws Exception {
        download(url("/app.apk"));
        Intent install = installIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the app's own FileProvider, not a file: URI.
        assertEquals("com.ralvaria.data.downloadhelper.fileprovider", install.getData().getAuthority());
        assertTrue(ShadowToast.showedToast("开始下载"));
        // Comparing every byte shows the download was complete.
        assertArrayEquals(APK, Files.readAllBytes(new File(context.getExternalCacheDir(), "app.apk").toPath()));
        // A sticky restart after the process was killed brings no intent.
        Robolectric.buildService(AdDownloadService.class).create().get().onStartCommand(null, 0, 1);
    }

    /**
     * With the server answering 404, the first attempt fails. Start commands are repeated until
     * the service requests the same URL a second time.
     */
    @Test
    public void failedDownloadIsTriedAgain() {
        apkFails = true;
        ServiceController<AdDownloadService> service = download(url("/app.apk"));
        // Exactly one request so far: the failed first attempt.
        Run.until(() -> requests.size() == 1);
        // The user starts it again until the service has heard of the failure and fetches the URL once more.
        Run.until(() -> {
            // startId 2 is a new start command for the already running service.
            service.startCommand(0, 2);
            return requests.size() >= 2;
        });
        // The retry asks for the same path again.
        assertEquals("/app.apk", requests.get(1));
    }

    /**
     * Creates the service with the downloadUrl extra and delivers one start command (flags 0,
     * startId 1). The controller is returned so a test can deliver further starts.
     */
    private ServiceController<AdDownloadService> download(String url) {
        Intent start = new Intent(context, AdDownloadService.class).putExtra("downloadUrl", url);
        return Robolectric.buildService(AdDownloadService.class, start).create().startCommand(0, 1);
    }

    /**
     * The install screen is started from the application context, so it is read from the
     * application's shadow and polled until it appears.
     */
    private Intent installIntent() {
        Intent[] install = new Intent[1];
        Run.until(() -> (install[0] = shadowOf(context).getNextStartedActivity()) != null);
        return install[0];
    }

    /**
     * Returns the activity intent that the click started, or null if it started none. Reading it
     * removes it from the queue, so each call sees only the clicks since the last read.
     */
    private Intent click(MainActivity main, String json) {
        AdvertUtils.clickAdvert(main, advert(json));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * True once the API server holds a 展示 report for this aid. The match requires F_InfoId and
     * F_Info1 to sit next to each other in the serialized report.
     */
    private static boolean shown(ApiServer server, String aid) {
        return server.clickList().stream().anyMatch(c -> c.contains("\"F_InfoId\":\"" + aid + "\",\"F_Info1\":\"展示\""));
    }

    /**
     * Gson parses the tests' single-quoted, unquoted-key JSON because fromJson on a string reads
     * leniently.
     */
    private static AdvertModel advert(String json) {
        return new Gson().fromJson(json, AdvertModel.class);
    }

    /** Stores an advert as the advert library does once it has fetched it. */
    private static void store(String json) {
        // The test stops here if save() reports that the row was not stored.
        assertTrue(advert(json).save());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + files.getAddress().getPort() + path;
    }
}
