/*
 * Payment page for users without VIP. It loads the packages from the server into a list. Tapping a
 * package opens PayDialog to pick a provider, but only while the agreement box is ticked. The pick
 * then places an order for that package and starts Alipay or WeChat payment with the returned
 * parameters. After a payment succeeds, it shows a success dialog, waits two seconds on a
 * background thread and fetches user info again. It then stores the new login and token and posts
 * PAY_SUCCESS on RxBus, so the parent can switch to the member page. checked_config_id and
 * payDialog carry state from the package click to the order callback.
 */
package com.ralvaria.data.ui.main.vip;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.brivirel.datarec.bean.response.Res_VipData;
import com.brivirel.datarec.bean.response.Res_ali;
import com.brivirel.datarec.bean.response.Res_login;
import com.brivirel.datarec.constants.CoreData;
import com.brivirel.datarec.constants.RxBusTag;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.VipAdapter;
import com.ralvaria.data.constants.URLConfig;
import com.ralvaria.data.custom.dialog.PayDialog;
import com.ralvaria.data.custom.dialog.PaySuccessDialog;
import com.google.gson.Gson;
import com.green.mainlibrary.app.BaseFragment;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduList;
import com.green.mainlibrary.utils.ChannelUtil;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.alipay.AlipayHelper;
import com.thl.alipay.OnAliPayListener;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.ToastUtils;
import com.thl.wechatutils.WXchatListener;
import com.thl.wechatutils.WechatHelper;
import com.thl.wechatutils.bean.WxPayInfo;

import java.util.List;
import java.util.Objects;

import tino.library.customeview.CustomImageButton;

public class VipPayFragment extends BaseFragment {

    //非vip显示
    private TextView fvpTvName;
    private TextView fvpTvVip;
    private RecyclerView fvpRvPay;
    private TextView fvpTvIntroVip1;
    private TextView fvpTvIntroVip2;
    private CheckBox cbVip;
    private TextView tvVipUrl;

    /**
     * A new dialog is created on each package tap. It is dismissed when the order response
     * arrives, or in onDestroy.
     */
    private PayDialog payDialog;
    private VipAdapter vipPackageAdapter;

    /**
     * Id of the last tapped package. It is set before the dialog opens and read by doPayEvent once
     * a provider is picked; it stays 0 until the first tap.
     */
    private int checked_config_id;

    /**
     * Used only to hide this button on the "oppo" channel.
     */
    private CustomImageButton fhcCibAppDel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_pay;
    }

    @Override
    protected void initView(View view) {
        fvpTvName = view.findViewById(R.id.fvp_tv_name);
        fvpTvVip = view.findViewById(R.id.fvp_tv_vip);
        fvpTvIntroVip1 = view.findViewById(R.id.fvp_tv_intro_vip1);
        fvpTvIntroVip2 = view.findViewById(R.id.fvp_tv_intro_vip2);
        fvpRvPay = view.findViewById(R.id.fvp_rv_pay);
        cbVip = view.findViewById(R.id.cbVip);
        tvVipUrl = view.findViewById(R.id.tvVipUrl);
        fhcCibAppDel = view.findViewById(R.id.fhc_cib_app_del);
    }

    @Override
    protected void initData() {
        if (ChannelUtil.getChannelName(mContext).equals("oppo")){
            fhcCibAppDel.setVisibility(View.INVISIBLE);
        }

        //初始化套餐
        vipPackageAdapter = new VipAdapter(mContext);
        // Packages are laid out as a vertical list.
        fvpRvPay.setLayoutManager(new LinearLayoutManager(mContext));
        fvpRvPay.setAdapter(vipPackageAdapter);


        // Loaded once per initData; the list stays empty until a successful response arrives.
        doGetProducts();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If freeTimeModel is null, the NullPointerException is caught and the checkbox keeps
        // whatever state it already had.
        try {
            //是否需要选中VIP协议
            boolean freev = Objects.equals(AdvertConfig.freeTimeModel.getF_PayConfirm(), "1");
            if (freev) {
                cbVip.setChecked(true);
                cbVip.setVisibility(View.GONE);
                tvVipUrl.setVisibility(View.GONE);
            } else {
                // Reset on every resume, so the user must tick the agreement again after leaving
                // the page.
                cbVip.setChecked(false);
                cbVip.setVisibility(View.VISIBLE);
                tvVipUrl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CoreData.getRes_login() == null) {
            fvpTvName.setText("未登录");
            fvpTvVip.setText("未登录，请先登录");
        } else {
            Res_login res_login = CoreData.getRes_login();
            fvpTvName.setText(res_login.getNickname());
            // A VIP login is also handled here, showing its expiry text instead of the non-VIP
            // label.
            if (res_login.isIsVip()) {
                fvpTvVip.setText(res_login.getVipExpireText());
            } else {
                fvpTvVip.setText("非vip会员");
            }
        }
    }

    /**
     * Uses vipPackageAdapter, which is created in initData, so initData must run before this
     * method or the listener setup fails.
     */
    @Override
    protected void initEvent() {
        //点击支付
        vipPackageAdapter.setOnHolderClick((view, data, i) -> {
            if (cbVip.isChecked()) {
                checked_config_id = data.getId();
                payDialog = new PayDialog(mContext);
                // The dialog passes back the chosen provider string, and doPayEvent pairs it with
                // the package id stored just above.
                payDialog.setOnDialogCallback(this::doPayEvent);
                payDialog.show();
            } else {
                // With the agreement unticked, no dialog opens and no order is placed.
                ToastUtils.show(requireActivity(), "请先阅读并同意会员协议");
            }
        });

        // vip条约详情
        tvVipUrl.setOnClickListener(view -> Fhad_WebPageActivity.openActivity(requireActivity(), URLConfig.vipUrl, "会员协议"));
    }

    /**
     * 获取套餐
     */
    private void doGetProducts() {
        ChengduHttpMethod.getProducts(new BaseObserver<BaseChengduEntity<BaseChengduList<Res_VipData>>>() {
            @Override
            public void onNext(BaseChengduEntity<BaseChengduList<Res_VipData>> baseChengduListBaseChengduEntity) {
                // The adapter is updated only on success; on failure the list keeps its current
                // contents.
                if (baseChengduListBaseChengduEntity.isSuccess()) {
                    List<Res_VipData> list = baseChengduListBaseChengduEntity.getData().getList();
                    vipPackageAdapter.setList(list);
                }
            }
        });

    }


    /**
     * 支付
     */
    private void doPayEvent(String currentChoice) {
        // Sends the chosen provider and package id; the response carries the payment parameters
        // for that provider.
        ChengduHttpMethod.order(currentChoice, checked_config_id, new BaseObserver<BaseChengduEntity<Object>>() {
            @Override
            public void onNext(BaseChengduEntity<Object> baseChengduEntity) {
                // The dialog closes on every response, whether the order succeeded or not.
                payDialog.dismiss();

                if (baseChengduEntity.isSuccess()) {
                    // getData() is an untyped object: JSON text, or a JSON object that Gson read
                    // as a map and writes back as JSON. That JSON is parsed into the bean for the
                    // chosen provider. "alipay" must match exactly, while the WeChat
                    // branch accepts any choice ending in "wexin". Any other choice starts no
                    // payment.
                    Object data = baseChengduEntity.getData();
                    String payJson = data instanceof String ? (String) data : new Gson().toJson(data);
                    if (currentChoice.equals("alipay")) {
                        Res_ali res_ali = new Gson().fromJson(payJson, Res_ali.class);
                        new AlipayHelper(mContext, new OnAliPayListener() {
                            @Override
                            public void paySuccess() {
                                Log.d("========", "alipay---onSuccess:");
                                doPaySuccess();
                            }

                            @Override
                            public void payFailure(Exception e) {
                                // Payment failures are only logged; the page stays as it is and
                                // the user can tap a package again.
                                Log.d("========", "wxPay---onFailed:" + e.getMessage());
                            }
                        }).startAliPay(res_ali.getLink());
                    } else if (currentChoice.endsWith("wexin")) {

                        //微信支付参数
                        WxPayInfo wxPayInfo = new Gson().fromJson(payJson, WxPayInfo.class);

                        //异步方法（得到异步执行返回结果）
                        WechatHelper.toWechatPay(mContext.getFragmentManager(), wxPayInfo, new WXchatListener() {
                            //失败后执行的方法
                            @Override
                            public void onFailed(Exception e) {
                                Log.d("========", "wxPay---onFailed:" + e.getMessage());
                            }

                            //成功后执行的方法
                            @Override
                            public void onSuccess(String body) {
                                Log.d("========", "wxPay---onSuccess:" + body);
                                // Both providers end in doPaySuccess, so the refresh that follows
                                // a payment is the same for Alipay and WeChat.
                                doPaySuccess();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 支付成功
     */
    private void doPaySuccess() {
        //支付成功弹窗
        PaySuccessDialog dialog = new PaySuccessDialog(mContext);
        dialog.show();


        // Waits 2000 ms before asking the server for the user, on a separate thread so the sleep
        // does not block the UI.
        new Thread(() -> {

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the wait short; the user request is still sent.
                e.printStackTrace();
            }

            ChengduHttpMethod.getUserInfo(new BaseObserver<BaseChengduEntity<Res_login>>() {
                @Override
                public void onNext(BaseChengduEntity<Res_login> res_daoBaseChengduEntity) {
                    if (res_daoBaseChengduEntity.isSuccess()) {
                        Res_login data = res_daoBaseChengduEntity.getData();
                        // Replaces the stored login, so VipFragment's showPage reads the new VIP
                        // flag. The new token is also saved under the key "token".
                        CoreData.setRes_login(data);
                        SPUtils.put(VipPayFragment.this.mContext, "token", data.getToken());
                        //dismiss dialog
                        dialog.dismiss();
                        // The PAY_SUCCESS tag is what VipFragment listens for; it ignores the
                        // "123" payload. On a failed response neither this post nor the dismiss
                        // above happens, so the success dialog stays open.
                        RxBus.getDefault().post("123", RxBusTag.PAY_SUCCESS);

                    }
                }
            });
        }).start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // payDialog is null until the first package tap.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }
}
