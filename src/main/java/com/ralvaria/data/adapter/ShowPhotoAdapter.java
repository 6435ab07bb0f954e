/*
 * Displays a grid of image paths with Glide and keeps a single- or multi-choice selection of those
 * paths. The selection is stored as the path strings themselves in mSelectImageList, and every
 * bind redraws a row's check icon and mask from that list. A tap on a row goes through
 * checkedImage, which updates the list and reports the change and the new count to the select
 * listener, and only then passes the path to the item click listener. Select-all and unselect-all
 * rewrite the list and rebind every row.
 */
package com.ralvaria.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvaria.data.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoAdapter extends RecyclerView.Adapter<ShowPhotoAdapter.ViewHolder> {
    private int checked = 0;
    /**
     * Public, and setPathList replaces it with the caller's list itself rather than a copy, so
     * addData appends to that caller's list.
     */
    public List<String> pathList = new ArrayList<>();
    /**
     * Holds the selected paths by value: rows with equal path strings share one selected state,
     * and remove drops only the first equal entry.
     */
    private List<String> mSelectImageList = new ArrayList<>();
    private Context mCtx;
    private OnItemClickListener<String> mOnItemClickListener;
    private OnImageSelectListener mSelectListener;

    /**
     * 全部取消
     */
    public void setUnSelectAll() {
        mSelectImageList.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置路径集合
     *
     * @param pathList 图片集合
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    public void addData(String path) {
        // Appends to whichever list setPathList last supplied, then redraws all rows.
        pathList.add(path);
        notifyDataSetChanged();
    }

    private boolean isSingle;

    /**
     * 是否单选
     *
     * @param single 单选
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caching the parent's context here is what lets onBindViewHolder call Glide.with(mCtx); a
        // holder is always created before it is bound, so the field is set before it is used.
        mCtx = parent.getContext();
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public int getChecked() {
        return checked;
    }

    public ShowPhotoAdapter setChecked(int checked) {
        this.checked = checked;
        return this;
    }

    /**
     * 全选
     */
    public void setSelectAll() {
        mSelectImageList.clear();
        // Copies every current path, so afterwards the selection size equals getItemCount.
        mSelectImageList.addAll(pathList);
        notifyDataSetChanged();
    }

    public List<String> getmSelectImageList() {
        // Returns the live list, so callers see later toggles, and any change they make alters
        // which rows show as selected.
        return mSelectImageList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = pathList.get(position);
        Glide.with(mCtx).load(path).centerCrop().into(holder.iwmIvWatermark);
        // Applied on every bind because a recycled holder still shows the icon and mask of the row
        // that used it before.
        setItemSelect(holder, mSelectImageList.contains(path));
        holder.itemView.setOnClickListener(view -> {
            // The selection is toggled before the outside click listener runs, so that listener
            // already sees the updated state.
            checkedImage(holder, path);
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(path);
            }
        });

    }

    /**
     * 切换选中状态
     *
     * @param holder
     * @param path
     */
    private void checkedImage(ViewHolder holder, String path) {
        if(mSelectImageList.contains(path)) {
            unSelectImage(path);
            setItemSelect(holder,false);
        } else if(isSingle) {
            // Single mode drops the earlier selection first.
            mSelectImageList.clear();
            // Rebinding every row clears the mark on the previously chosen one; for example, with
            // A selected, tapping B empties the list, redraws A unchecked, then adds B, so the
            // count reported is 1.
            notifyDataSetChanged();
            selectImage(path);
            setItemSelect(holder, true);
        } else {
            selectImage(path);
            setItemSelect(holder,true);
        }
    }

    private void selectImage(String path){
        mSelectImageList.add(path);
        if(mSelectListener!=null){
            // The count is read after the add, so selecting a third image reports 3.
            mSelectListener.OnImageSelect(path, true, mSelectImageList.size());
        }
    }

    private void unSelectImage(String path){
        mSelectImageList.remove(path);
        if(mSelectListener!=null){
            // The count is read after the removal, so deselecting one of three reports 2.
            mSelectListener.OnImageSelect(path, false, mSelectImageList.size());
        }
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    /**
     * 设置图片选中的状态
     *
     * @param holder  holder
     * @param isCheck 是否选中
     */
    private void setItemSelect(ViewHolder holder, boolean isCheck) {
        // A checked row gets the selected icon and the visible mask; an unchecked row gets the
        // plain icon and the mask is taken out of the layout with GONE.
        if (isCheck) {
            holder.iwmIvClick.setImageResource(R.drawable.icon_xuanzhong);
            holder.iwmIvMasking.setVisibility(View.VISIBLE);
        } else {
            holder.iwmIvClick.setImageResource(R.mipmap.btn_uncheck_small_1);
            holder.iwmIvMasking.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iwmIvWatermark, iwmIvMasking, iwmIvClick;

        ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * 实例化视图
         *
         * @param itemView 父View
         */
        private void initView(View itemView) {
            iwmIvWatermark = itemView.findViewById(R.id.iwm_iv_watermark);
            iwmIvMasking = itemView.findViewById(R.id.iwm_iv_masking);
            iwmIvClick = itemView.findViewById(R.id.iwm_iv_click);
        }

    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T>{
        void onItemClickListener(T model);
    }

    /**
     * 处理图片选择
     */
    public interface OnImageSelectListener{
        void OnImageSelect(String model, boolean isSelected, int selectCount);
    }

}
