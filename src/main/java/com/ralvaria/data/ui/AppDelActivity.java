/*
 * Lists installed apps and lets the user uninstall one: tapping an item starts the system
 * uninstall intent for that item's package. The list is reloaded in onResume, so returning from
 * the uninstall screen refreshes it, and pull-to-refresh triggers the same reload. initAppList
 * turns the spinner on and asks AllAppInfoUtil for the apps. Its callback swaps the data into the
 * adapter through mHandler and stops the spinner.
 */
package com.ralvaria.data.ui;

import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivirel.datarec.utils.AllAppInfoUtil;
import com.brivirel.datarec.utils.AppUtils;
import com.brivirel.datarec.utils.DataCall;
import com.brivirel.datarec.utils.MyAppInfo;
import com.ralvaria.data.R;
import com.ralvaria.data.adapter.AppInfoListAdapter;
import com.green.mainlibrary.app.BaseActivity;
import com.tino.tino_statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import tino.library.customeview.CustomTitleBar;

public class AppDelActivity extends BaseActivity{

    private RecyclerView lvAppList;
    private AppInfoListAdapter mAppAdapter;
    /**
     * Created together with the activity, so it posts to the main thread's looper. The data
     * callback uses it to touch views from whatever thread delivers the list.
     */
    public Handler mHandler= new Handler();
    private RecyclerView lv_app_list;
    private CustomTitleBar aapTitle;
    private SwipeRefreshLayout aaaRefresh;
    @Override
    protected void initView() {
        lv_app_list =findViewById(R.id.lv_app_list);
        aapTitle =findViewById(R.id.aap_title);
        lvAppList = findViewById(R.id.lv_app_list);
        aaaRefresh = findViewById(R.id.aaa_refresh);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);
        // The adapter must exist before initEvent attaches its item listener. It stays empty until
        // the first load finishes.
        mAppAdapter = new AppInfoListAdapter(new ArrayList<>());
        lv_app_list.setLayoutManager( new LinearLayoutManager(mContext));
        lv_app_list.setAdapter(mAppAdapter);
    }

    @Override
    protected void initEvent() {
        mAppAdapter.setOnItemClickListener( appInfo->mContext.startActivity(AppUtils.getUninstallAppIntent(appInfo.getMyPackageName())));
        aapTitle.setLeftIconOnClickListener(v->finish());
        aaaRefresh.setOnRefreshListener(()->initAppList());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAppList();
    }

    private void initAppList(){
        aaaRefresh.setRefreshing(true);
        AllAppInfoUtil allAppInfoUtil = new AllAppInfoUtil(new DataCall<List<MyAppInfo>>() {
            @Override
            public void postData(List<MyAppInfo> data) {
                mHandler.post(()->{
                    mAppAdapter.setMyAppInfoList(data);
                    Log.d("xxxx","data数量："+data.size());
                    // The check keeps a finished load from turning off a spinner that is already
                    // off.
                    if(aaaRefresh.isRefreshing())aaaRefresh.setRefreshing(false);
                });

            }
        });
        allAppInfoUtil.getAllAppInfo(this, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_app;
    }
}
