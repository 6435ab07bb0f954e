/*
 * Hosts a two-tab bottom navigation (home and personal) and the app's advert dialogs. initData
 * builds the EasyNavigationBar from three index-aligned arrays and the fragment list, so position
 * 0 is HomeFragment and position 1 is PersonalFragment, each with its matching text and icons. It
 * then prepares an exit advert dialog if a "quitmulti" advert exists, and shows a start advert
 * from "mainadmulti" if one exists. onBackPressed uses the exit dialog as a step before leaving.
 */
package com.ralvaria.data.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.ralvaria.data.R;
import com.ralvaria.data.ui.main.HomeFragment;
import com.ralvaria.data.ui.main.PersonalFragment;
import com.green.mainlibrary.app.BaseActivity;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.dialog.CloseAdvertDialog;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.brivirel.datarec.advert.AdvertUtils;
import com.tino.tino_statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private EasyNavigationBar amEnbTab;

    // 未选中icon
    private int[] normalIcon = {
            R.drawable.home_icon_shouye_2copy,
            R.drawable.home_icon_my};

    // 选中时icon
    private int[] selectIcon = {
            R.drawable.home_icon_shouye,
            R.drawable.home_icon_my_2copy};

    // Tab 文字
    private String[] tabText = {"首页", "我的"};

    /**
     * Filled in initData in the same order as tabText, normalIcon and selectIcon. A new tab must
     * be added to all four at the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null when no "quitmulti" advert is found; back press then behaves normally.
     */
    private CloseAdvertDialog closedAdvertDialog;
    private AppActiveAdvertDialog advertDialog;

    public static void actionStart(Activity activity){
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        amEnbTab = findViewById(R.id. am_enb_tab);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);
        fragments.add(new HomeFragment());
        fragments.add(new PersonalFragment());
        // getDimension returns pixels as a float, and the cast truncates it for the bottom offset;
        // for example, 105.6 becomes 105.
        amEnbTab.titleItems(tabText)  // 底部导航Tab文字数组
                .normalIconItems(normalIcon)  //底部导航Icon数组
                .selectIconItems(selectIcon)  //底部导航选中Icon数组
                .addLayoutRule(1)
                .addLayoutBottom((int) getResources().getDimension(R.dimen.x70))
                .addAlignBottom(true)
                //添加fragment
                .addAsFragment(true) // 设置fragment到EasyNavigationBar
                .normalTextColor(Color.parseColor("#666666"))
                .selectTextColor(mContext.getResources().getColor(R.color.colorMain))
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .mode(0)
                .canScroll(true)
                .anim(Anim.ZoomIn)
                .build();

        if (AdvertUtils.searchFirstAdvert("quitmulti") != null) {
            closedAdvertDialog = new CloseAdvertDialog(mContext);
        }

        showMainadDialog();

    }

    @Override
    public void onBackPressed() {
        // With the dialog present, the first back press shows it. A back press that reaches here
        // while it is still showing exits through the default handling.
        if(closedAdvertDialog==null)super.onBackPressed();
        else{
            if(!closedAdvertDialog.isShowing()){
                closedAdvertDialog.show();
            }else super.onBackPressed();
        }
    }

    private void showMainadDialog() {
        // Reuses an existing dialog so repeated calls do not build a new one. If there is no
        // "mainadmulti" advert, nothing is shown.
        if (advertDialog != null) {
            advertDialog.show();
        } else {
            AdvertModel model = AdvertUtils.searchFirstAdvert("mainadmulti");
            if (model != null) {
                advertDialog = new AppActiveAdvertDialog(this, model);
                advertDialog.show();
            }
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

}
