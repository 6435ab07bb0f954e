/*
 * Binds membership offers into item_vip rows, showing each offer's title and its price after a
 * currency sign. Taps on the row's button go to the inherited holderClick callback together with
 * the item and its position.
 */
package com.ralvaria.data.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.brivirel.datarec.bean.response.Res_VipData;
import com.ralvaria.data.R;
import com.green.mainlibrary.adapter.BaseViewHolder;
import com.green.mainlibrary.adapter.CommonRecyclerAdapter;

import java.text.MessageFormat;

public class VipAdapter extends CommonRecyclerAdapter<Res_VipData> {

    public VipAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final Res_VipData data = mList.get(position);

        final TextView iv_tv_title = holder.getConvertView().findViewById(R.id.iv_tv_title);
        final TextView iv_tv_price = holder.getConvertView().findViewById(R.id.iv_tv_price);
        final Button iv_tv_login = holder.getConvertView().findViewById(R.id.iv_tv_login);
        iv_tv_title.setText(data.getTitle());
        // MessageFormat puts the price in place of {0}, after the currency sign.
        iv_tv_price.setText(MessageFormat.format("￥{0}", data.getPrice()));
        iv_tv_login.setOnClickListener(view -> {
            if(holderClick != null){
                // The item is read from mList again when the button is tapped, so it reflects the
                // list as it is at click time.
                holderClick.onViewClick(view, mList.get(position),  position);
            }
        });
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_vip;
    }

}
