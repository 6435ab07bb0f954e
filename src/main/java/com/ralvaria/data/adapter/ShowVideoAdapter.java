/*
 * Shows video paths as Glide-loaded thumbnails and tracks which paths are selected, in single or
 * multi mode. Each row has two tap targets: the inner click area toggles the row's selection and
 * then hands the path to the select listener, while a tap elsewhere on the row only reports the
 * path and the current selection count to the click listener. The selection lives in
 * mSelectImageList as path strings, and every bind redraws the check icon and mask from it.
 * Selecting or unselecting here notifies no listener by itself.
 */
package com.ralvaria.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvaria.data.R;

import java.util.ArrayList;
import java.util.List;

public class ShowVideoAdapter extends RecyclerView.Adapter<ShowVideoAdapter.ViewHolder> {
    /**
     * 标记位置对象
     */
    private int checked = 0;
    private Context mContext;
    private List<String> pathList = new ArrayList<>();
    private onItemClickListener mClickListener;
    private onItemSelectListener<String> mOnItemSelectListener;
    private List<String> mSelectImageList = new ArrayList<>();
    /**
     * 是否单选
     */
    private boolean isSingle;


    public void setPathList(List<String> pathList) {
        // Keeps the caller's list by reference, so addData later appends to that same list.
        this.pathList = pathList;
        notifyDataSetChanged();
    }

    public void addData(String path) {
        pathList.add(path);
        notifyDataSetChanged();
    }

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
        // Stored so onBindViewHolder can give Glide a context; it is set before any bind because
        // holders are always created first.
        mContext = parent.getContext();
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // 获取当前路径
        String path = pathList.get(position);
        // Reapplied on each bind because a recycled holder carries the state of whichever row used
        // it before.
        setItemSelect(holder,mSelectImageList.contains(path));
        Glide.with(mContext).load(path).centerCrop().into(holder.ivIvWatermark);
        // 切换选中状态
        holder.ivRvClick.setOnClickListener(view -> {
            // The selection is updated before the select listener is told, so that listener can
            // read the new state through getmSelectImageList.
            checkedImage(holder,path);
            if(mOnItemSelectListener!=null){
                mOnItemSelectListener.onItemClickListener(path);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if(mClickListener!=null){
                // isSelected is passed as true whatever this row's state, and the count is the
                // size of the whole selection, not something tied to this path.
                mClickListener.OnImageSelect(path, true,mSelectImageList.size());
            }
        });
    }

    /**
     * 获取当前的checked
     *
     * @return 当前选择的位置
     */
    public int getChecked() {
        return checked;
    }

    /**
     * 动态改变值
     */
    public ShowVideoAdapter setChecked(int checked) {
        this.checked = checked;
        return this;
    }

    public void setSelectAll() {
        mSelectImageList.clear();
        // Every path in the current list becomes selected, so the next tap on any row deselects
        // it.
        mSelectImageList.addAll(pathList);
        notifyDataSetChanged();
    }

    public void setUnSelectAll() {
        mSelectImageList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    public List<String> getmSelectImageList() {
        // The live list is returned, so changes the caller makes show up on the next bind.
        return mSelectImageList;
    }

    private void checkedImage(ViewHolder holder, String path) {
        // Membership is checked by path equality, so tapping a selected row always deselects it,
        // in single mode as well.
        if(mSelectImageList.contains(path)) {
            unSelectImage(path);
            setItemSelect(holder,false);
        } else if(isSingle) {
            // Single mode drops the earlier selection first.
            mSelectImageList.clear();
            // Redraws all rows so the previous choice loses its mark; for example, with X chosen,
            // tapping Y leaves only Y selected.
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
    }

    private void unSelectImage(String path){
        // Removes only the first equal path; neither helper calls a listener, so callers learn the
        // count only through the row tap.
        mSelectImageList.remove(path);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIvWatermark, ivIvMasking, ivIvClick;
        private RelativeLayout ivRvClick;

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
            ivIvWatermark = itemView.findViewById(R.id.iv_iv_watermark);
            ivIvMasking = itemView.findViewById(R.id.iv_iv_masking);
            ivIvClick = itemView.findViewById(R.id.iv_iv_click);
            // The area that toggles selection; it is separate from itemView, so the two listeners
            // set in onBindViewHolder answer different taps.
            ivRvClick = itemView.findViewById(R.id.iv_rv_click);
        }

    }



    /**
     * 设置视频选中的状态
     *
     * @param holder  holder
     * @param isCheck 是否选中
     */
    private void setItemSelect(ViewHolder holder, boolean isCheck) {
        // A checked row shows the selected icon and the mask; an unchecked row shows the plain
        // icon and drops the mask from the layout with GONE.
        if (isCheck) {
            holder.ivIvClick.setImageResource(R.drawable.icon_xuanzhong);
            holder.ivIvMasking.setVisibility(View.VISIBLE);
        } else {
            holder.ivIvClick.setImageResource(R.mipmap.btn_uncheck_small_1);
            holder.ivIvMasking.setVisibility(View.GONE);
        }

    }

    /**
     * 监听点击
     *
     * @param clickListener
     */
    public void setOnItemClickListener(onItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * 设置点击
     * @param onItemSelectListener
     */
    public void setOnItemSelectListener(onItemSelectListener<String> onItemSelectListener){
        mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * 监听点击
     */
    public interface onItemClickListener {
        void OnImageSelect(String path, boolean isSelected, int selectCount);
    }
    public interface onItemSelectListener<T>{
        void onItemClickListener(T model);
    }

}
