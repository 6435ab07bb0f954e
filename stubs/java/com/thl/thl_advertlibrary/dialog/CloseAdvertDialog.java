/**
 * Stand-in for the maker's advert library (not served by any registry): the exit dialog, a plain dialog
 * showing the stored open "quitmulti" advert; exit finishes the activity, cancel closes the dialog.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.litepal.LitePal;

public class CloseAdvertDialog extends Dialog {

    private Context context;

    public CloseAdvertDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdvertModel advert = LitePal.where("advert_location =? and is_open =?", "quitmulti", "1").findFirst(AdvertModel.class);
        LinearLayout root = AppActiveAdvertDialog.advertView(getContext(), advert);
        Button btExit = new Button(getContext());
        btExit.setText("退出");
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity) context).finish();
            }
        });
        root.addView(btExit);
        Button btCancel = new Button(getContext());
        btCancel.setText("取消");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(btCancel);
        setContentView(root);
    }
}
