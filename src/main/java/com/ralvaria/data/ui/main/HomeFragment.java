/*
 * Home screen grid where each tile opens a recovery or tool screen, with a looping ad banner at
 * the top. The five recovery tiles go through getPermissionsManager, which requests storage access
 * and starts the target activity only when the callback reports a grant. The app-uninstall tile
 * opens its screen directly, and the cache tile clears the cache in place.
 */
package com.ralvaria.data.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.brivirel.datarec.ad_banner.THL_ADUtils;
import com.ralvaria.data.R;
import com.ralvaria.data.servertool.TfInterface;
import com.ralvaria.data.ui.AppDelActivity;
import com.ralvaria.data.ui.restore.RecQQPhotoActivity;
import com.ralvaria.data.ui.restore.RecWxVideoActivity;
import com.ralvaria.data.ui.restore.base.RecMusicActivity;
import com.ralvaria.data.ui.restore.base.RecPhotoActivity;
import com.ralvaria.data.ui.restore.base.RecVideoActivity;
import com.green.mainlibrary.app.BaseFragment;
import com.green.mainlibrary.utils.CacheDataUtils;
import com.green.mainlibrary.utils.ChannelUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/*
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private ImageView fhcCibPhoto;
    private ImageView fhcCibAppDel;
    private ImageView fhcCibVideo;
    private ImageView fhcCibMusic;
    private ImageView fhcCibQqPhoto;
    private ImageView fhcCibWxVideo;
    private ImageView fhcCibCacheClear;
    private ImageView fhcCibAppHelp;
    private XBanner fhcBanner;

    @Override
    protected void initView(View inflate) {
        fhcBanner = inflate.findViewById(R.id.fhc_banner);
        fhcCibAppDel = inflate.findViewById(R.id.fhc_cib_app_del);
        fhcCibPhoto = inflate.findViewById(R.id.fhc_cib_photo);
        fhcCibVideo = inflate.findViewById(R.id.fhc_cib_video);
        fhcCibMusic = inflate.findViewById(R.id.fhc_cib_music);
        fhcCibQqPhoto = inflate.findViewById(R.id.fhc_cib_qq_photo);
        fhcCibWxVideo = inflate.findViewById(R.id.fhc_cib_wx_video);
        fhcCibCacheClear = inflate.findViewById(R.id.fhc_cib_cache_clear);
        fhcCibAppHelp = inflate.findViewById(R.id.fhc_cib_app_help);
    }

    @Override
    protected void initData() {
        //如果是OPPO渠道，隐藏App卸载
        if (ChannelUtil.getChannelName(mContext).equals("oppo")) {
            // INVISIBLE rather than GONE, so the layout keeps an empty slot where the uninstall
            // tile was instead of shifting the other tiles.
            fhcCibAppDel.setVisibility(View.INVISIBLE);
        }
        //广告信息展示
        THL_ADUtils.loadLoopBanner((AppCompatActivity) getActivity(), fhcBanner, R.mipmap.home_banner, null);
    }

    /*
     * 申请存储权限，并回调授权结果
     */
    private void getPermissionsManager(TfInterface tfInterface) {
        // An empty list is passed along with the explanation text shown to the user when storage
        // access is requested.
        List<String> list = new ArrayList<>();
        PermissionsManager.INSTANCE.init()
                .setPermissionsData("各种类型的文件导出，需要查找设备上的文件，所以我们需要您的存储权限。",list)
                .setPermissionsSdList(true)
                .request(mContext, granted -> {
                    // Forwards the grant result unchanged, and every caller here acts only on
                    // true. The lambda returns null because the request callback is declared with
                    // a return value.
                    tfInterface.isChoose(granted);
                    return null;
                });
    }

    /**
     * All five recovery tiles repeat one pattern: request storage, then open their screen on a
     * grant. A denial leaves the user on this screen with no message.
     */
    @Override
    protected void initEvent() {
        //App卸载
        fhcCibAppDel.setOnClickListener(view -> readyGo(AppDelActivity.class));
        //手机照片恢复
        fhcCibPhoto.setOnClickListener(view -> {
            getPermissionsManager(isChoose -> {
                if (isChoose) {
                    readyGo(RecPhotoActivity.class);
                }
            });
        });
        //缓存清除
        fhcCibCacheClear.setOnClickListener(v -> {
            try {
                // The size is read before clearing so the toast reports how much was removed. If
                // either call throws, the stack trace is printed and no toast appears.
                String cacheSize = CacheDataUtils.getTotalCacheSize(mContext);
                CacheDataUtils.clearAllCache(mContext);
                Toast.makeText(mContext, "成功清除缓存：" + cacheSize, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //手机视频恢复
        fhcCibVideo.setOnClickListener(view -> {
            getPermissionsManager(isChoose -> {
                if (isChoose) {
                    readyGo(RecVideoActivity.class);
                }
            });
        });
        //手机音乐恢复
        fhcCibMusic.setOnClickListener(view -> {
            getPermissionsManager(isChoose -> {
                if (isChoose) {
                    readyGo(RecMusicActivity.class);
                }
            });
        });
        //QQ图片恢复
        fhcCibQqPhoto.setOnClickListener(view -> {
            getPermissionsManager(isChoose -> {
                if (isChoose) {
                    readyGo(RecQQPhotoActivity.class);
                }
            });
        });
        //微信视频恢复
        fhcCibWxVideo.setOnClickListener(view -> {
            getPermissionsManager(isChoose -> {
                if (isChoose) {
                    readyGo(RecWxVideoActivity.class);
                }
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
