/*
 * Customer-service screen whose submit button opens a QQ chat, or opens ServerH5Activity instead
 * when AdvertConfig.freeTimeModel is set. The QQ number is first read from SPUtils under
 * "consumer_qq", with "123456789" as the default. initOptions then asks the server for it and, on
 * a successful non-empty reply, replaces the field and stores it for later launches. A tap before
 * that reply arrives uses the stored value.
 */
package com.ralvaria.data.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivirel.datarec.bean.response.Res_Consumer;
import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.R;
import com.ralvaria.data.servertool.ServerH5Activity;
import com.green.mainlibrary.app.BaseActivity;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.green.mainlibrary.utils.CheckAppInstall;
import com.green.mainlibrary.utils.SPUtils;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.tino.tino_statusbar.StatusBarUtils;

public class ConsumerActivity extends BaseActivity {

    private ImageView acIvBack;
    private Button acBtnSubmit;
    private String consumer_QQ;
    @Override
    protected void initView() {
        acBtnSubmit = findViewById(R.id.ac_btn_submit);
        acIvBack = findViewById(R.id.ac_iv_back);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);
        // This is read before initOptions starts, so the button has a number even if the request
        // fails or never returns.
        consumer_QQ = (String) SPUtils.get(mContext, "consumer_qq", "123456789");
        initOptions();
    }

    @Override
    protected void initEvent() {
        acIvBack.setOnClickListener(v->finish());
        acBtnSubmit.setOnClickListener(v->{
            if(AdvertConfig.freeTimeModel== null){
                gotoQQ();
            }else{
                readyGo(ServerH5Activity.class);
            }
        });
    }
    private void gotoQQ(){
        if (CheckAppInstall.isQQClientAvailable(mContext)) {
            String str = "mqqwpa://im/chat?chat_type=wpa&uin=" + consumer_QQ;//uin是发送过去的qq号码
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
        } else {
            Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    private void initOptions(){

        ChengduHttpMethod.getConsumer(new BaseObserver<BaseChengduEntity<Res_Consumer>>() {
            @Override
            public void onNext(BaseChengduEntity<Res_Consumer> res_consumerBaseChengduEntity) {
                // An unsuccessful response or an empty QQ field leaves both the field and the
                // stored value unchanged.
                if(res_consumerBaseChengduEntity.isSuccess()){
                    Res_Consumer consumer = res_consumerBaseChengduEntity.getData();
                    if(!TextUtils.isEmpty(consumer.getQq())){
                        consumer_QQ=consumer.getQq();
                        SPUtils.put(mContext, "consumer_qq", consumer_QQ);
                    }
                }
            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumer;
    }
}
