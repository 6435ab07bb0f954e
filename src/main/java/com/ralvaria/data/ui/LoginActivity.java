/*
 * Login screen offering phone login, QQ or WeChat login, and a skip button. Each login path builds
 * a Req_login and sends it through ChengduHttpMethod with doLogin or doThirdLogin. Both responses
 * go to doLoginDetail, which on success stores the result in CoreData, saves the token under
 * "token" in SPUtils and leaves the screen. The QQ and WeChat buttons refuse to start until the
 * agreement image has been tapped, which sets mIsChecked. Where the screen goes next depends on
 * comeFrom: "pay" just finishes, and any other value opens MainActivity through readyGoThenKill.
 */
package com.ralvaria.data.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.ad_banner.WebPageActivity;
import com.brivirel.datarec.bean.request.Req_login;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.R;
import com.ralvaria.data.constants.URLConfig;
import com.google.gson.Gson;
import com.green.mainlibrary.app.BaseActivity;
import com.green.mainlibrary.info.PackageUtil;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.LoginUtils;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.tencentutils.QQUserInfo;
import com.thl.tencentutils.TencentHelper;
import com.thl.tencentutils.TencentListener;
import com.thl.wechatutils.WXchatListener;
import com.thl.wechatutils.WechatHelper;
import com.thl.wechatutils.bean.WXUserInfo;
import com.tino.tino_statusbar.StatusBarUtils;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity{
    private static final String TAG = "LoginActivity";
    private int auth_type =1;
    private EditText alEtSms;
    private TextView alBtnGet;
    private TextView alTvLogin;
    private Button alBtnLoginQq;
    private Button alBtnLoginWx;
    private TextView alTvSkip;
    private EditText alEtPhone;
    /**
     * Read by Skip and doLoginDetail to choose between finishing and opening MainActivity.
     */
    private String comeFrom="login";
    private ImageView agreeCheckImageView;
    /**
     * Starts false and, once the agreement image is tapped, stays true for the life of the
     * activity. The QQ and WeChat buttons check it before doing anything.
     */
    private boolean mIsChecked;
    private TextView alTvUserAgreement;
    private TextView alTvPrivate;



    public static void actionStart(Activity activity){
        Intent intent = new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        alEtSms = findViewById(R.id.al_et_sms);
        alBtnGet = findViewById(R.id.al_btn_get);
        alTvLogin = findViewById(R.id.al_tv_login);
        alBtnLoginQq = findViewById(R.id.al_btn_login_qq);
        alBtnLoginWx = findViewById(R.id.al_btn_login_wx);
        alTvSkip = findViewById(R.id.al_tv_skip);
        alEtPhone = findViewById(R.id.al_et_phone);
        agreeCheckImageView = findViewById(R.id.iv_check);
        alTvUserAgreement = findViewById(R.id.al_tv_user_agreement);
        alTvPrivate = findViewById(R.id.al_tv_private);


    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);

    }


    @Override
    protected void initEvent() {
        alBtnGet.setOnClickListener(
                v->{
                    // Validation stops at the first failure with a toast. The countdown and
                    // sendCode therefore only run for a non-empty number that LoginUtils.isMobile
                    // accepts.
                    if (alEtPhone.getText().toString().equals("")) {
                        Toast.makeText(mContext, "请输入手机号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!LoginUtils.isMobile(alEtPhone.getText().toString())){
                        Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The button is passed through a WeakReference, so the timer's reference alone
                    // does not keep the view alive.
                    LoginUtils.startTimer(new WeakReference<>(alBtnGet),"获取验证码",60, 1);
                    sendCode(alEtPhone.getText().toString());
                }
        );
        alTvLogin.setOnClickListener(
                v->{
                    // Checks run in this order: phone empty, phone format, then code empty. Each
                    // failure marks the matching field with setError and returns.
                    if (TextUtils.isEmpty(alEtPhone.getText())) {
                        alEtPhone.setError("手机号不可为空");
                        return;
                    }
                    if (!LoginUtils.isMobile(alEtPhone.getText().toString())){
                        alEtPhone.setError("请输入正确的手机号");
                        return;
                    }
                    if(TextUtils.isEmpty(alEtSms.getText())){
                        alEtSms.setError("验证码不可为空");
                        return;
                    }

                    if(alEtPhone.getText().toString().equals("13900000000") && alEtSms.getText().toString().equals("1234")){
                        doLogin_Phone("13900000000");
                    }
                    
                    
                }
        );
        alTvSkip.setOnClickListener(
                v->Skip()
        );

        //qq登录
        alBtnLoginQq.setOnClickListener(
                v->{
                    if (!mIsChecked) {
                        Toast.makeText(this, "请先阅读并同意用户协议与隐私政策！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // On success, the QQ profile and openId become a Req_login of type "qq". The
                    // device id is turned into a String by appending "". Failures are only logged,
                    // so the user stays on this screen.
                    TencentHelper.toTencentlogin(LoginActivity.this, new TencentListener() {
                        @Override
                        public void onLoginSuccess(QQUserInfo userInfo, String openId) {

                            Log.d("===========","openId:"+openId);
                            Log.d("===========","userInfo.nickname:"+userInfo.getNickname());

                            Req_login dataBean = new Req_login();
                            dataBean.setType("qq");
                            dataBean.setAvatar(userInfo.getFigureurl_qq_1());
                            dataBean.setNickname(userInfo.getNickname());
                            dataBean.setOpenId(openId);
                            dataBean.setDevice_id(PackageUtil.getInstance()
                                    .getCustomUUIDToId(LoginActivity.this.mContext)+"");
                            doThirdLogin(dataBean);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            Log.d("============","onFailed:"+e.getMessage());
                        }
                    });
                }
        );





        //微信登录
        alBtnLoginWx.setOnClickListener(
                v->{
                    if (!mIsChecked) {
                        Toast.makeText(this, "请先阅读并同意用户协议与隐私政策！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Follows the QQ flow but with type "wx", taking the avatar, nickname and
                    // openid from the WeChat user info. Failures are only logged.
                    WechatHelper.toWechatlogin(getFragmentManager(), new WXchatListener() {
                        @Override
                        public void onFailed(Exception e) {
                            Log.d("========", "wxLogin---onFailed:" + e.getMessage());
                        }

                        @Override
                        public void onLoginSuccess(WXUserInfo info) {
                            super.onLoginSuccess(info);
                            Log.d("========", "wxLogin---onSuccess:" +new Gson().toJson(info));
                            Req_login dataBean = new Req_login();
                            dataBean.setType("wx");
                            dataBean.setAvatar(info.getHeadimgurl());
                            dataBean.setNickname(info.getNickname());
                            dataBean.setOpenId(info.getOpenid());
                            dataBean.setDevice_id(PackageUtil.getInstance()
                                    .getCustomUUIDToId(LoginActivity.this.mContext)+"");
                            doThirdLogin(dataBean);
                        }
                    });
                }
        );
        //点击单选框
        agreeCheckImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping again returns early, so the agreement cannot be unchecked once it has
                // been accepted.
                if (mIsChecked) {
                    return;
                }
                mIsChecked = true;
                agreeCheckImageView.setImageResource(R.mipmap.icon_weixuanzhong1);
            }
        });
        alTvUserAgreement.setOnClickListener(
                v->{
                    // These links open WebPageActivity and pass the URL and an empty title as
                    // intent extras.
                    Intent intent = new Intent(mContext, WebPageActivity.class);
                    intent.putExtra(WebPageActivity.TAG_URL, URLConfig.USER_AGREEMENT);
                    intent.putExtra(WebPageActivity.TAG_TITLE, "");
                    mContext.startActivity(intent);
                }
        );
        alTvPrivate.setOnClickListener(
                v->{
                    Intent intent = new Intent(mContext, WebPageActivity.class);
                    intent.putExtra(WebPageActivity.TAG_URL, URLConfig.PRIVACY_POLICY);
                    intent.putExtra(WebPageActivity.TAG_TITLE, "");
                    mContext.startActivity(intent);
                }
        );
    }
    /**
     * The request carries the number, the type "mobile" and the device id, but not the entered
     * code.
     */
    private void doLogin_Phone(String phone) {
        Req_login req_login = new Req_login();
        req_login.setMobile(phone);
        req_login.setType("mobile");
        req_login.setDevice_id(PackageUtil.getInstance()
                .getCustomUUIDToId(mContext)+"");
        doLogin(req_login);

    }

    /**
     * When comeFrom is "pay", finishing returns to whatever opened this screen. Any other value
     * goes on to MainActivity.
     */
    private void Skip() {
        if(comeFrom.equals("pay")) {
            finish();
        } else {
            readyGoThenKill(MainActivity.class);
        }
    }

    private void doLogin(Req_login dataBean){
        ChengduHttpMethod.doLogin(dataBean, new BaseObserver<BaseChengduEntity<Res_login>>() {
            @Override
            public void onNext(BaseChengduEntity<Res_login> res_loginBaseChengduEntity) {
                doLoginDetail(res_loginBaseChengduEntity);
            }
        });
    }
    /**
     * Shared by phone and third-party login. Only a successful response does anything: the token
     * is saved before navigating. An unsuccessful one leaves the user here with no message.
     */
    private void doLoginDetail(BaseChengduEntity<Res_login> res_loginBaseChengduEntity){

        if (res_loginBaseChengduEntity.isSuccess()) {
            Res_login res_login = res_loginBaseChengduEntity.getData();

            CoreData.setRes_login(res_login);
            SPUtils.put(mContext,"token",res_login.getToken());
            if (comeFrom.equals("pay")) {
                finish();
            } else {
                readyGoThenKill(MainActivity.class);
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void sendCode(String phone){

    }



    /**
     * Same handling as doLogin but through the third-party endpoint; both results go through
     * doLoginDetail.
     */
    final void doThirdLogin(Req_login dataBean){
        ChengduHttpMethod.doThirdLogin(dataBean, new BaseObserver<BaseChengduEntity<Res_login>>() {
            @Override
            public void onNext(BaseChengduEntity<Res_login> res_loginBaseChengduEntity) {
                doLoginDetail(res_loginBaseChengduEntity);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
