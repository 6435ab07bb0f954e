/**
 * Stand-in for EasyNavigationBar (com.next.easynavigation, not served by any registry): build() puts
 * a fragment container above a row of tabs (title with its icon); tab 0 is shown first and a tap
 * shows that tab's fragment (added once, then shown/hidden) and switches icons and text colours.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    private String[] titleItems = new String[0];
    private int[] normalIconItems;
    private int[] selectIconItems;
    private int normalTextColor = 0xff666666;
    private int selectTextColor = 0xff333333;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Anim anim;

    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> added = new ArrayList<>();
    private int containerId;
    private int current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    /** Placement of a centre "add" button, which this bar does not have. */
    public EasyNavigationBar addLayoutRule(int rule) {
        return this;
    }

    /** Placement of a centre "add" button, which this bar does not have. */
    public EasyNavigationBar addLayoutBottom(int bottom) {
        return this;
    }

    /** Placement of a centre "add" button, which this bar does not have. */
    public EasyNavigationBar addAlignBottom(boolean alignBottom) {
        return this;
    }

    /** Tabs always show fragments here. */
    public EasyNavigationBar addAsFragment(boolean asFragment) {
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Only the plain mode (0) exists here. */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    /** Pages are switched by the tabs only, never by swiping. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public void build() {
        removeAllViews();
        tabs.clear();
        Context context = getContext();
        int dp = (int) getResources().getDisplayMetrics().density;

        FrameLayout container = new FrameLayout(context);
        containerId = View.generateViewId();
        container.setId(containerId);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(0xffffffff);
        tabRow.setPadding(0, 4 * dp, 0, 4 * dp);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < titleItems.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titleItems[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setCompoundDrawablePadding(2 * dp);
            int index = i;
            tab.setOnClickListener(v -> select(index, true));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        select(0, false);
    }

    private void select(int index, boolean animate) {
        if (index == current) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) transaction.hide(fragmentList.get(current));
        Fragment fragment = fragmentList.get(index);
        if (added.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
            added.add(fragment);
        }
        transaction.commitNow();
        current = index;

        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? selectIconItems : normalIconItems;
            tabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icons == null ? 0 : icons[i], 0, 0);
            tabs.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            tabs.get(i).setSelected(selected);
        }
        if (animate && anim == Anim.ZoomIn) {
            Animation zoomIn = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            zoomIn.setDuration(200);
            tabs.get(index).startAnimation(zoomIn);
        }
    }
}
