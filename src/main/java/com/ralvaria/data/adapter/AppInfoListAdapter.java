/*
 * Displays apps with icon, name and a size formatted by CacheDataUtils. When a row's uninstall
 * button is tapped, the row's app is passed to the listener. There is no selection state, and
 * setMyAppInfoList swaps the whole list and rebinds every row.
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

import java.util.List;

public class AppInfoListAdapter extends RecyclerView.Adapter<AppInfoListAdapter.ViewHolder> {
    private Context mCtx;
    private int checked = 0;
    private List<MyAppInfo> myAppInfoList;

    /**
     * Keeps the caller's list by reference; it must be non-null because getItemCount reads its
     * size.
     */
    public AppInfoListAdapter(List<MyAppInfo> myAppInfoList) {
        this.myAppInfoList = myAppInfoList;
    }

    /**
     * Only changes made through this setter are announced to the RecyclerView; edits made directly
     * to the list are not.
     */
    public void setMyAppInfoList(List<MyAppInfo> myAppInfoList) {
        this.myAppInfoList = myAppInfoList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mCtx = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAppInfo myAppInfo = myAppInfoList.get(position);
        holder.ivAppIcon.setImageDrawable(myAppInfo.getImage());
        holder.tvAppName.setText(myAppInfo.getAppName());
        holder.tvAppCache.setText(CacheDataUtils.getFormatSize(myAppInfo.getAppSize()));
        // Only the button reacts, not the whole row, and with no listener set the tap does
        // nothing. The lambda is replaced on every bind, so a recycled holder reports its current
        // app.
        holder.iaiBtnUninstall.setOnClickListener(view -> {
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
        private Button iaiBtnUninstall;

        ViewHolder(View view) {
            super(view);
            ivAppIcon = view.findViewById(R.id.iai_iv_app_icon);
            tvAppName = view.findViewById(R.id.iai_tv_app_name);
            tvAppCache = view.findViewById(R.id.iai_tv_app_cache);
            iaiBtnUninstall = view.findViewById(R.id.iai_btn_uninstall);
        }
    }

    /**
     * Raw type, but setOnItemClickListener accepts only MyAppInfo listeners, so onItemEraser
     * always receives a MyAppInfo.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<MyAppInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemEraser(T t);
    }
}
