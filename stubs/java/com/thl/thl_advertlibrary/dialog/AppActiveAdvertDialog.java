/** Stand-in for the maker's advert library (not served by any registry): a plain dialog showing one advert's image and title. */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;

public class AppActiveAdvertDialog extends Dialog {

    private AdvertModel advert;

    public AppActiveAdvertDialog(Context context, AdvertModel advert) {
        super(context);
        this.advert = advert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = advertView(getContext(), advert);
        Button btClose = new Button(getContext());
        btClose.setText("关闭");
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(btClose);
        setContentView(root);
    }

    /** A column with the advert's title and its picture (none for no advert). */
    static LinearLayout advertView(Context context, AdvertModel advert) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (advert != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(advert.getAdvert_title());
            root.addView(tvTitle);
            ImageView ivAdvert = new ImageView(context);
            root.addView(ivAdvert);
            Glide.with(context).load(advert.getAdvert_param_0()).into(ivAdvert);
        }
        return root;
    }
}
