/*
 * Runs the recovery, cleanup and cache features against real files that the test writes under
 * Robolectric's external storage directory. Each screen is reached as a user would reach it: by
 * tapping a tile on MainActivity or on the member page, then building the activity from the intent
 * that tap started. Scan screens need their BaseService registered by serve() before they are
 * built, because the shadow application must already hold the binder when the screen binds.
 * Helpers wait for the scan to end, find rows by their name text, and answer permission prompts.
 * setUp mounts storage and starts the API server, and tearDown clears the login that memberPage
 * sets and stops the server.
 */
package com.ralvaria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.service.BaseService;
import com.brivirel.datarec.service.ScanApkService;
import com.brivirel.datarec.service.ScanMusicService;
import com.brivirel.datarec.service.ScanPhotoService;
import com.brivirel.datarec.service.ScanVideoService;
import com.google.gson.Gson;
import com.green.mainlibrary.utils.CacheDataUtils;
import com.ralvaria.data.custom.dialog.PlayMusicDialog;
import com.ralvaria.data.custom.dialog.PlayVideoDialog;
import com.ralvaria.data.custom.dialog.SaveDialog;
import com.ralvaria.data.ui.MainActivity;
import com.ralvaria.data.ui.ShowPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/** On files the test puts under external storage: recovery and export, tencent-only scans, app uninstall, APK cleanup, cache clear. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    private ApiServer server;
    private Application app;
    /**
     * Root of external storage. put() and copy() write relative to it, and exports land in its
     * 数据恢复 folder.
     */
    private File ext;

    @Before
    public void setUp() {
        server = Run.server();
        app = RuntimeEnvironment.getApplication();
        // Marked as mounted before the directory is read, so the app sees usable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ext = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        // memberPage stores a logged-in VIP user in CoreData; resetting it keeps the next test
        // logged out.
        CoreData.setRes_login(null);
        server.stop();
    }

    /**
     * Writes two images and a text file, and only the images are listed, in three columns. Tapping
     * the first row gives 立即导出(1). The choose toggle then selects all (2) and relabels itself 全不选,
     * clears all (0), and selects all again. The export copies both files into 数据恢复 with their
     * contents unchanged.
     */
    @Test
    public void photoRecoveryListsImagesSelectsAndExportsIntoAppFolder() throws Exception {
        grantStorage();
        put("DCIM/Camera/a.jpg", "photo-a");
        put("Pictures/b.png", "photo-b");
        put("Download/notes.txt", "text");
        Activity rec = open(main(), R.id.fhc_cib_photo, ScanPhotoService.class);
        RecyclerView grid = rec.findViewById(R.id.arp_photo_RecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.getChildAt(0).performClick();
        assertEquals("立即导出(1)", text(rec, R.id.asa_btn_confirm));
        rec.findViewById(R.id.asa_ll_choose).performClick();
        assertEquals("立即导出(2)", text(rec, R.id.asa_btn_confirm));
        assertEquals("全不选", text(rec, R.id.asa_tv_choose));
        rec.findViewById(R.id.asa_ll_choose).performClick();
        assertEquals("立即导出(0)", text(rec, R.id.asa_btn_confirm));
        // A third toggle selects both again, so the export below covers two files.
        rec.findViewById(R.id.asa_ll_choose).performClick();

        rec.findViewById(R.id.asa_btn_confirm).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SaveDialog);
        // Export runs in the background, and the progress text reaches (2/2) when both copies are
        // done.
        Run.until(() -> "(2/2)".equals(text(save, R.id.ds_tv_progress)));
        assertEquals("已保存至文件管理-数据恢复", text(save, R.id.ds_tv_title));
        assertEquals(View.VISIBLE, save.findViewById(R.id.ds_tv_confirm).getVisibility());
        List<String> copies = new ArrayList<>();
        for (File f : new File(ext, "数据恢复").listFiles()) {
            copies.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        // Sorted because listFiles gives no guaranteed order.
        copies.sort(null);
        assertEquals(Arrays.asList("photo-a", "photo-b"), copies);
        save.findViewById(R.id.ds_tv_confirm).performClick();
        assertFalse(save.isShowing());
    }

    /**
     * The video screen lists one of the three files, and tapping it plays the clip in
     * PlayVideoDialog until exit closes it. On the music screen, tapping the track starts a
     * MediaPlayer on its path, and exit ends that player. A second tap starts a new player, and
     * destroying the screen while it plays ends the player and dismisses the dialog.
     */
    @Test
    public void videoAndTrackTapsPlayThem() throws Exception {
        grantStorage();
        String video = put("Movies/clip.mp4", "v");
        String track = put("Music/song.mp3", "m");
        put("DCIM/a.jpg", "p");
        MainActivity main = main();

        Activity videos = open(main, R.id.fhc_cib_video, ScanVideoService.class);
        RecyclerView grid = videos.findViewById(R.id.arp_photo_RecyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player instanceof PlayVideoDialog);
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.dpv_vv_icon));
        assertEquals(video, view.getVideoURIString());
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        player.findViewById(R.id.dpv_iv_exit).performClick();
        assertFalse(player.isShowing());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The shadow player needs media info for a source before it can play; here every source
        // reports 3000 ms. Each created player's shadow is collected in order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        Activity tracks = open(main, R.id.fhc_cib_music, ScanMusicService.class);
        RecyclerView list = tracks.findViewById(R.id.arp_photo_RecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayMusicDialog);
        // players.get(0) is the first player created, the one this tap opened.
        assertEquals(DataSource.toDataSource(track), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        ShadowDialog.getLatestDialog().findViewById(R.id.dpm_iv_exit).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // A screen that goes while the track plays takes the player with it.
        list.getChildAt(0).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Destroys the screen directly through instrumentation, outside any activity controller.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(tracks);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Writes three files under tencent and three of the same kinds outside it. Each QQ or WeChat
     * screen lists only its one tencent file. The WeChat voice screen is reached from the member
     * page.
     */
    @Test
    public void qqAndWechatScreensFindOnlyFilesUnderTencent() throws Exception {
        grantStorage();
        put("tencent/QQ_Images/q.jpg", "q");
        put("tencent/MicroMsg/video/w.mp4", "w");
        put("tencent/MicroMsg/voice2/w.amr", "a");
        put("DCIM/a.jpg", "p");
        put("Movies/clip.mp4", "v");
        put("Music/song.amr", "m");
        MainActivity main = main();
        assertEquals(1, items(open(main, R.id.fhc_cib_qq_photo, ScanPhotoService.class)));
        assertEquals(1, items(open(main, R.id.fhc_cib_wx_video, ScanVideoService.class)));
        // The wx music tile sits on the member page, not on MainActivity.
        Activity wxMusic = open(memberPage(), R.id.fhc_cib_wx_music, ScanMusicService.class);
        assertEquals(1, items(wxMusic));
        assertNotNull(Run.withText(wxMusic.getWindow().getDecorView(), "w.amr"));
    }

    /**
     * Installs a user app and a system app, each with a source file. Only the user app is listed,
     * sized from its sourceDir file. Uninstall sends ACTION_DELETE for its package, and an app
     * installed afterwards appears after a pull to refresh.
     */
    @Test
    public void appUninstallListsUserAppsWithSizeStartsUninstallAndRefreshes() throws Exception {
        // new char[3072] is 3072 NUL characters, one UTF-8 byte each, so base.apk is 3072 bytes,
        // which is shown as 3KB.
        install("com.example.notes", "Notes", 0, put("app/notes/base.apk", new String(new char[3072])));
        install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, put("app/settings/base.apk", "s"));
        MainActivity main = main();
        main.findViewById(R.id.fhc_cib_app_del).performClick();
        Intent next = Run.nextStarted(main);
        Activity apps = Robolectric.buildActivity(activityClass(next), next).setup().get();
        RecyclerView list = apps.findViewById(R.id.lv_app_list);
        // Rows are bound asynchronously, so the test waits for Notes before reading it.
        Run.until(() -> row(list, R.id.iai_tv_app_name, "Notes") != null);
        View notes = row(list, R.id.iai_tv_app_name, "Notes");
        assertEquals("3KB", text(notes, R.id.iai_tv_app_cache));
        // FLAG_SYSTEM keeps Settings off the list.
        assertNull(row(list, R.id.iai_tv_app_name, "Settings"));

        notes.findViewById(R.id.iai_btn_uninstall).performClick();
        Intent uninstall = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        install("com.example.todo", "Todo", 0, put("app/todo/base.apk", "t"));
        pull(apps.findViewById(R.id.aaa_refresh));
        Run.until(() -> row(list, R.id.iai_tv_app_name, "Todo") != null);
    }

    /**
     * Lists the three .apk files and skips the .txt file. Select-all gives 3 and a second toggle
     * gives 0. Tapping the Android System row gives 1, and confirming deletes only that archive. A
     * final select-all covers the two left, including the archive that does not parse, and deletes
     * both.
     */
    @Test
    public void apkCleanupListsArchivesAndDeletesTheSelectedOnes() throws Exception {
        // Real archives, which getPackageArchiveInfo parses: the build's resource package and the framework's.
        File own = copy("target/resources.ap_", "Download/recovery.apk");
        // Read from an absolute path on the machine running the test; the app is expected to label
        // this archive Android System.
        File system = copy("/usr/share/android-framework-res/framework-res.apk", "backup/system.apk");
        put("Download/readme.txt", "r");
        File broken = new File(put("Download/broken.apk", "not an archive"));
        Activity member = memberPage();
        member.findViewById(R.id.fhc_cib_app_scan).performClick();
        // Registered after the tap and before the screen is built, in the same order as open().
        serve(ScanApkService.class);
        Intent next = Run.nextStarted(member);
        Activity apks = Robolectric.buildActivity(activityClass(next), next).setup().get();
        RecyclerView list = apks.findViewById(R.id.asa_rv_app);
        // Both the adapter count and the laid-out children must reach 3, because row() only
        // searches children that are laid out.
        Run.until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        View sys = row(list, R.id.ias_tv_app_name, "Android System");
        // Sizes pass through the same formatter as the app uses, so the test does not fix a unit.
        assertEquals(CacheDataUtils.getFormatSize(system.length()), text(sys, R.id.ias_tv_app_cache));
        assertNotNull(((ImageView) sys.findViewById(R.id.ias_iv_app_icon)).getDrawable());
        assertEquals(CacheDataUtils.getFormatSize(own.length()),
                text(row(list, R.id.ias_tv_app_name, "数据恢复"), R.id.ias_tv_app_cache));

        apks.findViewById(R.id.asa_ll_choose).performClick();
        assertEquals("立即清理(3)", text(apks, R.id.asa_btn_confirm));
        apks.findViewById(R.id.asa_ll_choose).performClick();
        assertEquals("立即清理(0)", text(apks, R.id.asa_btn_confirm));
        row(list, R.id.ias_tv_app_name, "Android System").performClick();
        assertEquals("立即清理(1)", text(apks, R.id.asa_btn_confirm));
        apks.findViewById(R.id.asa_btn_confirm).performClick();
        // bt_ok confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // Deletion finishes asynchronously, leaving two rows.
        Run.until(() -> list.getChildCount() == 2);
        assertFalse(system.exists());
        assertTrue(own.exists());
        assertNotNull(row(list, R.id.ias_tv_app_name, "数据恢复"));

        // The archive that does not parse is listed with its path, so it is deleted with the rest.
        apks.findViewById(R.id.asa_ll_choose).performClick();
        assertEquals("立即清理(2)", text(apks, R.id.asa_btn_confirm));
        apks.findViewById(R.id.asa_btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        Run.until(() -> list.getChildCount() == 0);
        assertFalse(own.exists());
        assertFalse(broken.exists());
    }

    /**
     * The internal cache gets 2048 bytes and the external cache 512, 2560 in total, named as 2.5KB
     * (2560 / 1024) in the toast before both caches are emptied. The cache entry on the 我的 tab
     * does the same for 1024 bytes, shown as 1KB.
     */
    @Test
    public void cacheClearNamesTheSizeBeforeClearingAndEmptiesTheCache() throws Exception {
        MainActivity main = main();
        Files.write(new File(app.getCacheDir(), "a.tmp").toPath(), new byte[2048]);
        Files.write(new File(app.getExternalCacheDir(), "b.tmp").toPath(), new byte[512]);
        main.findViewById(R.id.fhc_cib_cache_clear).performClick();
        assertEquals("成功清除缓存：2.5KB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);

        // Switches to the 我的 tab by its label. fp_tv_cache is only usable once that page exists
        // and is shown.
        Run.withText(main.getWindow().getDecorView(), "我的").performClick();
        Run.until(() -> main.findViewById(R.id.fp_tv_cache) != null && main.findViewById(R.id.fp_tv_cache).isShown());
        Files.write(new File(app.getCacheDir(), "c.tmp").toPath(), new byte[1024]);
        main.findViewById(R.id.fp_tv_cache).performClick();
        assertEquals("成功清除缓存：1KB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length);
    }

    /**
     * With storage ungranted, the tile first opens the system permission prompt. Denying starts no
     * app screen, and granting on a second tap starts RecPhotoActivity.
     */
    @Test
    public void deniedStoragePermissionOpensNothingAndAGrantOpensTheScreen() {
        MainActivity main = main();
        main.findViewById(R.id.fhc_cib_photo).performClick();
        answerPrompt(main, PackageManager.PERMISSION_DENIED);
        // answerPrompt already took the prompt intent, and screensStarted keeps only this app's
        // screens.
        assertEquals(Arrays.asList(), screensStarted(main));

        main.findViewById(R.id.fhc_cib_photo).performClick();
        answerPrompt(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("com.ralvaria.data.ui.restore.base.RecPhotoActivity"), screensStarted(main));
    }

    /**
     * With nothing selected, confirming opens no dialog and creates no export folder.
     */
    @Test
    public void emptySelectionExportsNothing() throws Exception {
        grantStorage();
        put("DCIM/a.jpg", "photo-a");
        Activity rec = open(main(), R.id.fhc_cib_photo, ScanPhotoService.class);
        assertEquals(1, items(rec));
        rec.findViewById(R.id.asa_btn_confirm).performClick();
        // Settles pending work before checking that nothing appeared.
        Run.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(ext, "数据恢复").exists());
    }

    /**
     * Grants both storage permissions up front; only the permission test leaves them ungranted so
     * it can answer the prompt.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates any missing parent folders, writes the text as UTF-8, and returns the file's path.
     * Tests compare that path with the one the app reports.
     */
    private String put(String path, String content) throws Exception {
        File file = new File(ext, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * put() with empty content creates the parent folders; the copy then replaces the file with
     * the source file's bytes.
     */
    private File copy(String from, String path) throws Exception {
        File file = new File(put(path, ""));
        Files.copy(new File(from).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /**
     * Builds MainActivity and lets pending work settle before any tile is tapped.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.until(() -> true);
        return main;
    }

    /**
     * Sets a logged-in VIP user in CoreData before ShowPayActivity is built. It then waits until
     * the page holds the app-scan tile.
     */
    private Activity memberPage() {
        CoreData.setRes_login(new Gson().fromJson("{\"token\":\"t\",\"uid\":1,\"nickname\":\"Ann\",\"isVip\":true,"
                + "\"vip_expire_time\":\"2030-01-01\"}", Res_login.class));
        Activity pay = Robolectric.buildActivity(ShowPayActivity.class).setup().get();
        Run.until(() -> pay.findViewById(R.id.fhc_cib_app_scan) != null);
        return pay;
    }

    /** Taps a tile and opens the screen it starts, the scan service bound as the system would bind it; waits for the scan's end. */
    private Activity open(Activity from, int tile, Class<? extends BaseService> service) {
        // The tile's click is expected to start exactly the screen built below.
        from.findViewById(tile).performClick();
        Intent next = Run.nextStarted(from);
        serve(service);
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // The scan has ended when acp_tv_scan reads 扫描完成; the next wait settles the list work
        // queued after that.
        Run.until(() -> "扫描完成".equals(text(screen, R.id.acp_tv_scan)));
        Run.until(() -> true);
        return screen;
    }

    /**
     * Creates the service and registers its onBind binder with the application's shadow. A later
     * bindService with an equal intent then connects to this instance.
     */
    private void serve(Class<? extends BaseService> cls) {
        Intent intent = new Intent(app, cls);
        BaseService service = Robolectric.buildService(cls, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
    }

    /**
     * Loads the class named by the started component so Robolectric can build it. A missing class
     * is rethrown unchecked so the test fails on it.
     */
    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a package with the shadow package manager. nonLocalizedLabel is the name the lists
     * show, flags mark it as a system or user app, and sourceDir is the file whose size is shown.
     */
    private void install(String pkg, String label, int flags, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Answers the system's permission prompt that the activity opened, as the prompt hands its result back. */
    private static void answerPrompt(Activity activity, int result) {
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        // The prompt intent carries the requested permission names. The same array is sent back
        // with one result per name, all set to the given value.
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // The activity receives this as the result of its permission request, as the system prompt
        // would return it.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        Run.until(() -> true);
    }

    /** The app's screens the activity started, leaving out the system's permission prompt. */
    private static List<String> screensStarted(Activity activity) {
        List<String> screens = new ArrayList<>();
        // Drains the started-activity queue. Intents without a component or aimed at another
        // package, such as the prompt, are skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) {
                screens.add(i.getComponent().getClassName());
            }
        }
        return screens;
    }

    /**
     * A finger dragging the list down from its top. Robolectric draws nothing, so the spinner's
     * animation, whose end calls the refresh listener, is ended here by hand.
     */
    private static void pull(View view) {
        // Down at y 10, moves every 20 px from 30 to 610, and up at 610: a 600 px drag, timed at t
        // plus y ms and ending at t + 700.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // mCircleView is read by field name, so this call fails on a view without that field.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    /**
     * Scan screens share the arp_photo_RecyclerView id.
     */
    private static int items(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.arp_photo_RecyclerView)).getAdapter().getItemCount();
    }

    /**
     * Searches only the children currently laid out and returns null when no name matches.
     */
    private static View row(RecyclerView list, int nameId, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), nameId))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Accepts an Activity, a Dialog or a View as the root. The id must name a TextView, whose text
     * is returned.
     */
    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
