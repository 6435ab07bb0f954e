/*
 * Member page shown to VIP users. It fills the header with the avatar, nickname and expiry text
 * from the stored login, and wires a set of buttons. Each button either opens a recovery, scan or
 * cleanup screen through readyGo, or clears the app cache in place. initData reads the stored
 * login without a null check, so it depends on the parent only creating this page when a login
 * exists and is VIP. On the "oppo" channel the app-delete button is hidden.
 */
package com.ralvaria.data.ui.main.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.ralvaria.data.R;
import com.ralvaria.data.ui.AppDelActivity;
import com.ralvaria.data.ui.restore.RecQQPhotoActivity;
import com.ralvaria.data.ui.restore.RecWxMusicActivity;
import com.ralvaria.data.ui.restore.RecWxVideoActivity;
import com.ralvaria.data.ui.restore.ShowApkActivity;
import com.ralvaria.data.ui.restore.base.RecMusicActivity;
import com.ralvaria.data.ui.restore.base.RecPhotoActivity;
import com.ralvaria.data.ui.restore.base.RecVideoActivity;
import com.green.mainlibrary.app.BaseFragment;
import com.green.mainlibrary.utils.CacheDataUtils;
import com.green.mainlibrary.utils.ChannelUtil;

import tino.library.customeview.CustomImageButton;

public class HasVipFragment extends BaseFragment {

    //vip可见
    private CardView fvpCvAvatar;
    private ImageView fvpCivAvatar;
    private TextView fvpTvName;
    private TextView fvpTvVip;
    private TextView fvpTvIntroVip2;
    /**
     * Image buttons for the feature grid; initEvent maps each one to a single action.
     */
    private CustomImageButton fhcCibPhoto;
    private CustomImageButton fhcCibVideo;
    private CustomImageButton fhcCibMusic;
    private CustomImageButton fhcCibQqPhoto;
    private CustomImageButton fhcCibWxVideo;
    private CustomImageButton fhcCibWxMusic;
    private CustomImageButton fhcCibAppScan;
    private CustomImageButton fhcCibCacheClear;
    private CustomImageButton fhcCibAppDel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_vip;
    }

    @Override
    protected void initView(View view) {
        fvpCvAvatar = view.findViewById(R.id.fvp_cv_avatar);
        fvpCivAvatar = view.findViewById(R.id.fvp_civ_avatar);
        fvpTvName = view.findViewById(R.id.fvp_tv_name);
        fvpTvVip = view.findViewById(R.id.fvp_tv_vip);
        fvpTvIntroVip2 = view.findViewById(R.id.fvp_tv_intro_vip2);
        fhcCibPhoto = view.findViewById(R.id.fhc_cib_photo);
        fhcCibVideo = view.findViewById(R.id.fhc_cib_video);
        fhcCibMusic = view.findViewById(R.id.fhc_cib_music);
        fhcCibAppScan = view.findViewById(R.id.fhc_cib_app_scan);
        fhcCibCacheClear = view.findViewById(R.id.fhc_cib_cache_clear);
        fhcCibAppDel = view.findViewById(R.id.fhc_cib_app_del);
        fhcCibQqPhoto = view.findViewById(R.id.fhc_cib_qq_photo);
        fhcCibWxVideo = view.findViewById(R.id.fhc_cib_wx_video);
        fhcCibWxMusic = view.findViewById(R.id.fhc_cib_wx_music);
    }

    @Override
    protected void initData() {
        // The channel name is compared case-sensitively with "oppo"; every other channel keeps the
        // button shown.
        if (ChannelUtil.getChannelName(mContext).equals("oppo")){
            // INVISIBLE rather than GONE keeps the button's space, so the other grid cells do not
            // shift.
            fhcCibAppDel.setVisibility(View.INVISIBLE);
        }

        // Assumes a stored login exists; VipFragment only places this page after checking that the
        // login is present and VIP.
        Res_login res_login = CoreData.getRes_login();
        // Glide loads the avatar asynchronously and sets it on the image view when the load
        // completes.
        Glide.with(mContext).load(res_login.getAvatar()).into(fvpCivAvatar);
        fvpTvName.setText(res_login.getNickname());
        // Shows the expiry text exactly as the login bean supplies it.
        fvpTvVip.setText(res_login.getVipExpireText());

    }

    @Override
    protected void initEvent() {

        //清理应用
        fhcCibAppDel.setOnClickListener(view -> {
            readyGo(AppDelActivity.class);
        });

        //恢复照片
        fhcCibPhoto.setOnClickListener(view -> {
            readyGo(RecPhotoActivity.class);
        });

        //扫描安装包
        fhcCibAppScan.setOnClickListener(view -> {
            readyGo(ShowApkActivity.class);
        });

        //清理缓存
        fhcCibCacheClear.setOnClickListener(view -> {
            try {
                // The size is read before clearing, so the toast reports how much was removed; in
                // the reverse order it would report what remained after clearing.
                String totalCacheSize = CacheDataUtils.getTotalCacheSize(mContext);
                CacheDataUtils.clearAllCache(mContext);
                Toast.makeText(mContext, "成功清除缓存：" + totalCacheSize, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // An exception from either the size lookup or the clear is only logged, and no
                // toast is shown.
                e.printStackTrace();
            }
        });

        // Video recovery screen.
        fhcCibVideo.setOnClickListener(view -> {
            readyGo(RecVideoActivity.class);
        });

        // Music recovery screen.
        fhcCibMusic.setOnClickListener(view -> {
            readyGo(RecMusicActivity.class);
        });

        // Photo recovery screen for QQ.
        fhcCibQqPhoto.setOnClickListener(view -> {
            readyGo(RecQQPhotoActivity.class);
        });

        // RecWxMusicActivity and RecWxVideoActivity are the app-specific variants of the music and
        // video screens above.
        fhcCibWxMusic.setOnClickListener(view -> {
            readyGo(RecWxMusicActivity.class);
        });

        fhcCibWxVideo.setOnClickListener(view -> {
            readyGo(RecWxVideoActivity.class);
        });
    }
}
