/** Stand-in for the maker's advert library (not served by any registry): a text link opening the in-app web page. */
package com.thl.thl_advertlibrary;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

public class ComplexClickText extends ClickableSpan {

    private Context context;
    private String url;
    private String title;

    public ComplexClickText(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Fhad_WebPageActivity.openActivity(context, url, title);
    }
}
