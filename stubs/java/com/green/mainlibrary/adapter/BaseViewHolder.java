/** Stand-in for the maker's library class (not served by any registry): a ViewHolder that hands back its row view. */
package com.green.mainlibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
