/*
 * Builds a plain about screen: the title bar's back icon closes it, the version line is formatted
 * from PackageUtil's version name, and the introduction line shows the app name. A filing-number
 * row is filled in only when AdvertConfig.freeTimeModel has a non-empty code, and tapping it opens
 * that model's URL in Fhad_WebPageActivity. The agreement and privacy links are wired in initEvent
 * and open fixed URLConfig pages in the same web activity, so initView must already have looked up
 * those two TextViews.
 */
package com.ralvaria.data.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaria.data.R;
import com.ralvaria.data.constants.URLConfig;
import com.green.mainlibrary.app.BaseActivity;
import com.green.mainlibrary.info.PackageUtil;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.tino.tino_statusbar.StatusBarUtils;

import java.text.MessageFormat;

import tino.library.customeview.CustomTitleBar;

public class AboutUsActivity extends BaseActivity{

    private CustomTitleBar abCtbTitle;
    private ImageView abIvAbout;
    private TextView abTvIntroduce;
    private TextView abuTvVersion;
    private TextView abTvPrivate;
    private TextView abTvUserAgreement;
    private TextView abu_CodeV;

    public static void actionStart(Activity activity){
        Intent intent = new Intent(activity,AboutUsActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void initView() {
        abCtbTitle = findViewById(R.id.as_ctb_title);
        abIvAbout = findViewById(R.id.ab_iv_about);
        abTvIntroduce = findViewById(R.id.ab_tv_introduce);
        abuTvVersion = findViewById(R.id.abu_tv_version);
        abu_CodeV = findViewById(R.id.abu_CodeV);
        abCtbTitle.setLeftIconOnClickListener(
                view->finish()
        );
        // For example, version name "1.2.0" is shown as "版本号:1.2.0".
        String versionName = PackageUtil.getInstance().getVersionName();
        abuTvVersion.setText(MessageFormat.format("版本号:{0}",versionName));
        abTvIntroduce.setText(R.string.app_name);
        abTvPrivate = findViewById(R.id.ab_tv_private);
        abTvUserAgreement = findViewById(R.id.ab_tv_user_agreement);
        // Both checks guard the row. When either fails, the TextView keeps its layout text and
        // gets no click listener.
        if(AdvertConfig.freeTimeModel!= null && !TextUtils.isEmpty(AdvertConfig.freeTimeModel.getF_BeianCode())){
            abu_CodeV.setText("备案号："+AdvertConfig.freeTimeModel.getF_BeianCode()+" >");
            abu_CodeV.setOnClickListener(
                    v->{
                        // The URL is read again at tap time, so a null URL makes the tap do
                        // nothing.
                        if(AdvertConfig.freeTimeModel.getF_BeianUrl()!=null){
                            Fhad_WebPageActivity.openActivity(this,AdvertConfig.freeTimeModel.getF_BeianUrl(),"备案号查询");
                        }
                    }
            );
        }

    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);
    }

    @Override
    protected void initEvent() {
        // Both views are looked up in initView, so this only works after it has run. An empty
        // title string is passed to the web page.
        abTvUserAgreement.setOnClickListener(v->   Fhad_WebPageActivity.openActivity(mContext,URLConfig.USER_AGREEMENT,""));
        abTvPrivate.setOnClickListener(v->   Fhad_WebPageActivity.openActivity(mContext,URLConfig.PRIVACY_POLICY,""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
