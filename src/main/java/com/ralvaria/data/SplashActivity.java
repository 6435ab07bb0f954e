/*
 * Runs the splash and consent flow by overriding hooks of Fhad_BaseSplashActivity. Until the user
 * accepts, showAgreement asks for the agreement dialog. Accepting goes through confirm to
 * confirmAgreement, which starts analytics, stores the consent flag and refreshes the advert.
 * Declining opens a second dialog that either finishes the activity or reopens the agreement
 * through breakFirstDialog. When the splash is skipped, checkToken checks the saved session,
 * caches user info when the check succeeds, and then opens MainActivity.
 */
package com.ralvaria.data;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.constants.URLConfig;
import com.ralvaria.data.dialog.SecondPopoverDialog;
import com.ralvaria.data.ui.MainActivity;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.thl_advertlibrary.ComplexClickText;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.dialog.AgreementDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends Fhad_BaseSplashActivity {

    /**
     * Confirmation shown after the user declines the agreement; a new instance is created on each
     * decline.
     */
    private SecondPopoverDialog dialog;
    /**
     * Set in initView and used by the network callbacks in checkToken to start MainActivity and
     * finish, so checkToken depends on initView having run first.
     */
    private Activity mContext;

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
        mContext=this;
        // rl_content and bt_confirm are not declared in this class; they are inherited fields,
        // filled here from this layout.
        rl_content = findViewById(R.id.rl_content);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    @Override
    public boolean showAgreement() {
        // "is_agree" in the "cache" prefs is written only in confirmAgreement. It reads false until
        // the user accepts, so the agreement shows on first launch and again after app data is
        // cleared.
        boolean isAgree = getSharedPreferences("cache", Context.MODE_PRIVATE).getBoolean("is_agree", false);
        return !isAgree;
    }

    @Override
    public void skip() {
        // Skipping the splash runs the session check instead of opening the main screen directly.
        checkToken();
    }

    @Override
    public void initSpannableString(TextView view, String string) {
        SpannableString spannableString = new SpannableString(string);
        // Each span covers the bracketed title including its 《 》 marks: 用户协议 is 4 characters plus
        // 2 brackets, giving length 6, 个人信息清单 gives 8 and 第三方共享个人信息清单 gives 13. The text must
        // contain every bracketed title, because indexOf returns -1 when one is missing and the
        // span would then start at a negative index.
        spannableString.setSpan(new ComplexClickText(this, URLConfig.USER_AGREEMENT, "用户协议"), string.indexOf("《用户协议》"), string.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this,URLConfig.PRIVACY_POLICY,"隐私政策"),string.indexOf("《隐私政策》"),string.indexOf("《隐私政策》")+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this,URLConfig.userManifestUrl,"个人信息清单"),string.indexOf("《个人信息清单》"),string.indexOf("《个人信息清单》")+8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ComplexClickText(this,URLConfig.userManifestShareUrl,"第三方共享个人信息清单"),string.indexOf("《第三方共享个人信息清单》"),string.indexOf("《第三方共享个人信息清单》")+13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same four spans are built again in breakFirstDialog, so a change to the titles or
        // URLs has to be made in both places.
        view.setText(spannableString);
        //开始响应点击事件
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void confirm() {
        // The base class's confirm runs first, then consent is recorded and analytics started.
        super.confirm();
        confirmAgreement();
    }

    @Override
    public void negative() {
        super.negative();
        // After the base handling, a second confirmation opens: exit finishes the activity, and
        // going back reopens the agreement dialog.
        dialog = new SecondPopoverDialog(this);
        dialog.setOkCall(new SecondPopoverDialog.SecondPopoverDialogCall() {
            @Override
            public void OkCallexit() {
                finish();
            }

            @Override
            public void BreakCall() {
                breakFirstDialog();

            }
        });
        dialog.show();
    }

    /**
     * Analytics is configured only after consent. The is_agree flag is then written with commit(),
     * which is synchronous, so the flag is stored before updateAdvert runs and showAgreement
     * returns false on the next launch.
     */
    private void confirmAgreement() {
        startTick(2);

        //初始化统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.preInit(this,null,null);
        UMConfigure.setLogEnabled(false);
        // A session continuation interval of 40000 ms, that is 40 seconds.
        MobclickAgent.setSessionContinueMillis(40000);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        MobclickAgent.setCatchUncaughtExceptions(true);

        //保存同意记录
        getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putBoolean("is_agree", true).commit();
        updateAdvert();
    }

    private void breakFirstDialog() {
        // Rebuilds the agreement dialog from the layout initAgreement returns. Its confirm and
        // cancel route back into confirm() and negative(), so declining again loops through the
        // second dialog until the user accepts or exits.
        new AgreementDialog(this, initAgreement(), new AgreementDialog.OnAgreementDialogListener() {
            @Override
            public void onConfirm() {
                confirm();
            }

            @Override
            public void onCancel() {
                negative();
            }

            @Override
            public void initSpannableString(TextView view, String string) {
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new ComplexClickText(SplashActivity.this, URLConfig.USER_AGREEMENT, "用户协议"), string.indexOf("《用户协议》"), string.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ComplexClickText(SplashActivity.this, URLConfig.PRIVACY_POLICY, "隐私政策"), string.indexOf("《隐私政策》"), string.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ComplexClickText(SplashActivity.this, URLConfig.userManifestUrl, "个人信息清单"), string.indexOf("《个人信息清单》"), string.indexOf("《个人信息清单》") + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ComplexClickText(SplashActivity.this, URLConfig.userManifestShareUrl, "第三方共享个人信息清单"), string.indexOf("《第三方共享个人信息清单》"), string.indexOf("《第三方共享个人信息清单》") + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
                //开始响应点击事件
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }).show();
    }

    private void checkToken() {
        // The token result only decides whether user info is fetched. MainActivity is started
        // right after getUserInfo is issued, not inside its callback. The main screen therefore
        // opens whether or not the token was valid, and may open before CoreData holds the user.
        ChengduHttpMethod.checkToken(new BaseObserver<BaseChengduEntity<Object>>() {
            @Override
            public void onNext(BaseChengduEntity<Object> objectBaseEntity) {
                if (objectBaseEntity.isSuccess()) {
                    ChengduHttpMethod.getUserInfo(new BaseObserver<BaseChengduEntity<Res_login>>() {
                        @Override
                        public void onNext(BaseChengduEntity<Res_login> res_loginBaseEntity) {
                            if (res_loginBaseEntity.isSuccess()) {
                                Res_login data = res_loginBaseEntity.getData();
                                // The user is kept in CoreData, and its token is re-saved under
                                // the "token" key.
                                CoreData.setRes_login(data);
                                SPUtils.put(SplashActivity.this.mContext,"token",data.getToken());
                            }
                        }
                    });
                }
                MainActivity.actionStart(SplashActivity.this.mContext);
                SplashActivity.this.mContext.finish();
            }
        });
    }

    @Override
    public int initAgreement() {
        // Layout for the agreement dialog, also passed to AgreementDialog in breakFirstDialog so
        // both dialogs use the same layout.
        return R.layout.fhad_dialog_agreement_2;
    }
}
