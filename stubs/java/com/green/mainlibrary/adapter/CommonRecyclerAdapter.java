/** Stand-in for the maker's library class (not served by any registry): a RecyclerView adapter over mList that inflates onCreateViewLayoutID rows; subclasses bind them. */
package com.green.mainlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnHolderClick<T> holderClick;

    public CommonRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnHolderClick(OnHolderClick<T> holderClick) {
        this.holderClick = holderClick;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnHolderClick<T> {
        void onViewClick(View view, T data, int position);
    }
}
