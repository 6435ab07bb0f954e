/*
 * Lists file paths by file name and tracks the selected paths in mSelectImageList. A tap on the
 * check area toggles selection, clearing other choices first in single mode, and reports the path
 * to mOnItemSelectListener. A tap handled by the row itself reports the path and the selected
 * count to mClickListener without changing the selection. setSelectAll and setUnSelectAll reset
 * the selection and rebind every row.
 */
package com.ralvaria.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaria.data.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowMusicAdapter extends RecyclerView.Adapter<ShowMusicAdapter.ViewHolder> {

    /**
     * Public and initially empty, so getItemCount is 0 until paths are set or added.
     */
    public List<String> pathList=new ArrayList<>();

    /**
     * Keeps the given list by reference, so addData later appends to that same list.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        notifyDataSetChanged();

    }

    public void addData(String path){
        this.pathList.add(path);
        notifyDataSetChanged();
    }

    private int checked=0;
    private boolean isSingle;


    /**
     * Affects only later taps; an existing multi-selection stays until the next tap selects a new
     * path.
     */
    public void setSingle(boolean single) {
        isSingle = single;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = pathList.get(position);
        // Recycled holders get the check icon and mask redrawn from the selection on every bind.
        setItemSelect(holder, mSelectImageList.contains(path));

        // Only the last path segment is shown, so /sdcard/Music/a.mp3 displays as a.mp3; getName
        // does not need the file to exist.
        File file = new File(path);
        holder.imTvName.setText(file.getName());

        holder.imRvClick.setOnClickListener(view -> {
            checkedImage(holder, path);

            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemClickListener(path);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            // isSelected is passed as true on every call whatever the selection state, and the
            // count is the selection size at the moment of the tap.
            if (mClickListener!=null)mClickListener.OnImageSelect(path,true,mSelectImageList.size());
        });
    }


    public int getChecked() {
        return checked;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ShowMusicAdapter setChecked(int checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Selects every listed path, replacing any earlier selection; 3 paths give a count of 3.
     */
    public void setSelectAll() {
        mSelectImageList.clear();
        mSelectImageList.addAll(pathList);
        notifyDataSetChanged();
    }

    public void setUnSelectAll() {
        mSelectImageList.clear();
        notifyDataSetChanged();
    }

    public List<String> getmSelectImageList() {
        return mSelectImageList;
    }


    /**
     * Updates the tapped holder directly instead of notifying the adapter for that one row.
     */
    private void checkedImage(ViewHolder holder, String path) {
        if (mSelectImageList.contains(path)) {
            unSelectImage(path);
            setItemSelect(holder, false);
        } else {
            //未选择
            if (isSingle) {
                // 单选时先清除之前的选择
                mSelectImageList.clear();
                // The full rebind is needed because other rows' icons were drawn from the old
                // selection. RecyclerView rebinds later, after selectImage has added the path, so
                // this row also rebinds as checked.
                notifyDataSetChanged();
                selectImage(path);
                setItemSelect(holder, true);
            } else {
                selectImage(path);
                setItemSelect(holder, true);
            }
        }
    }

    private List<String> mSelectImageList = new ArrayList<>();

    //添加选中的item
    private void selectImage(String path) {
        //选中
        mSelectImageList.add(path);
    }

    //移除选择中的item
    private void unSelectImage(String path) {
        //取消选中
        mSelectImageList.remove(path);
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    //设置item选中状态
    private void setItemSelect(ViewHolder holder, boolean selected) {
        if (selected) {
            holder.imIvClick.setImageResource(R.drawable.icon_xuanzhong);
            // The mask overlay is visible only on selected rows.
            holder.imIvMasking.setVisibility(View.VISIBLE);

        } else {
            holder.imIvClick.setImageResource(R.mipmap.btn_uncheck_small_1);
            holder.imIvMasking.setVisibility(View.GONE);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView imTvName;
        private ImageView imIvClick,imIvMasking;
        private RelativeLayout imRvClick;

        ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            imTvName=view.findViewById(R.id.im_tv_name);
            imIvMasking=view.findViewById(R.id.im_iv_masking);
            imIvClick=view.findViewById(R.id.im_iv_click);
            imRvClick=view.findViewById(R.id.im_rv_click);
        }
    }

    private onItemClickListener mClickListener;

    //选择的个数
    public interface onItemClickListener{
        /**
         * selectImageCount is the size of the selection list when the row was tapped.
         */
        void OnImageSelect(String path, boolean isSelected, int selectImageCount);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        mClickListener=onItemClickListener;
    }

    private onItemSelectListener<String> mOnItemSelectListener;

    public void setOnItemSelectListener(onItemSelectListener<String> onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public interface onItemSelectListener<T> {
        void onItemClickListener(T t);
    }
}
