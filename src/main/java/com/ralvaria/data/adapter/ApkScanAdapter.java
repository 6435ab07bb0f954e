/*
 * Shows apps (icon, name, formatted size) in a RecyclerView and lets the user pick any number of
 * them. The selection lives in mSelectImageList, separate from the displayed list. Each bind draws
 * the check icon from it, and a tap toggles membership, redraws just that row and then forwards
 * the app to the listener. setSelectAll and setUnSelectAll replace the selection wholesale and
 * rebind every row. Membership uses List.contains and remove, so it relies on MyAppInfo equality.
 */
package com.ralvaria.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.datarec.utils.MyAppInfo;
import com.ralvaria.data.R;
import com.green.mainlibrary.utils.CacheDataUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkScanAdapter extends RecyclerView.Adapter<ApkScanAdapter.ViewHolder> {
    private Context mCtx;
    private int checked = 0;
    private List<MyAppInfo> myAppInfoList;

    /**
     * The list is kept by reference, not copied, so addItem and delItem change the caller's list.
     * That list must be non-null and mutable.
     */
    public ApkScanAdapter(List<MyAppInfo> myAppInfoList) {
        this.myAppInfoList = myAppInfoList;
    }

    public void setMyAppInfoList(List<MyAppInfo> myAppInfoList) {
        this.myAppInfoList = myAppInfoList;
        notifyDataSetChanged();
    }

    public void addItem(MyAppInfo myAppInfo) {
        this.myAppInfoList.add(myAppInfo);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to myAppInfo; if none is present the list is unchanged.
     */
    public void delItem(MyAppInfo myAppInfo) {
        this.myAppInfoList.remove(myAppInfo);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mCtx = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_scan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAppInfo myAppInfo = myAppInfoList.get(position);
        holder.ivAppIcon.setImageDrawable(myAppInfo.getImage());
        holder.tvAppName.setText(myAppInfo.getAppName());
        holder.tvAppCache.setText(CacheDataUtils.getFormatSize(myAppInfo.getAppSize()));
        // Holders are recycled, so the check icon is redrawn from the selection on every bind.
        // Otherwise a row would show the state of whichever app last used the holder.
        setItemSelect(holder, mSelectImageList.contains(myAppInfo));
        // The listener runs after the toggle, so the callback sees the updated selection list.
        holder.itemView.setOnClickListener(view -> {
            checkedImage(holder, myAppInfo);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemEraser(myAppInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myAppInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAppIcon;
        private TextView tvAppName;
        private TextView tvAppCache;
        /**
         * Declared as an ImageView here and used to show the check state, not as a button.
         */
        private ImageView iaiBtnUninstall;
        private Button iasBtnUninstall;

        ViewHolder(View view) {
            super(view);
            ivAppIcon = view.findViewById(R.id.ias_iv_app_icon);
            tvAppName = view.findViewById(R.id.ias_tv_app_name);
            tvAppCache = view.findViewById(R.id.ias_tv_app_cache);
            iaiBtnUninstall = view.findViewById(R.id.ias_btn_uninstall);
        }
    }

    private List<MyAppInfo> mSelectImageList = new ArrayList<>();

    private boolean isSingle;

    /**
     * Toggles the app in the selection and updates only this holder's icon, without notifying the
     * adapter.
     */
    private void checkedImage(ApkScanAdapter.ViewHolder holder, MyAppInfo path) {
        if (mSelectImageList.contains(path)) {
            unSelectImage(path);
            setItemSelect(holder, false);
        } else {
            //未选择
            if (isSingle) {
                selectImage(path);
                setItemSelect(holder, true);
            } else {
                selectImage(path);
                setItemSelect(holder, true);
            }
        }
    }

    /**
     * Returns the live list rather than a copy. Callers see later selection changes, and any edit
     * they make changes which rows bind as checked.
     */
    public List<MyAppInfo> getmSelectImageList() {
        return mSelectImageList;
    }

    //设置item选中状态
    private void setItemSelect(ApkScanAdapter.ViewHolder holder, boolean selected) {
        if (selected) {
            holder.iaiBtnUninstall.setImageResource(R.drawable.icon_xuanzhong);
        } else {
            holder.iaiBtnUninstall.setImageResource(R.mipmap.btn_uncheck_small_1);
        }

    }

    //添加选中的item
    private void selectImage(MyAppInfo path) {
        //选中
        mSelectImageList.add(path);
    }

    //移除选择中的item
    private void unSelectImage(MyAppInfo path) {
        //取消选中
        mSelectImageList.remove(path);
    }

    /**
     * Copies every listed app into the selection, so 5 listed apps give 5 selected, then rebinds
     * all rows as checked.
     */
    public void setSelectAll() {
        mSelectImageList.clear();
        mSelectImageList.addAll(myAppInfoList);
        notifyDataSetChanged();
    }

    public void setUnSelectAll() {
        mSelectImageList.clear();
        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<MyAppInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemEraser(T t);
    }
}
