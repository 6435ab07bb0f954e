/*
 * Collects feedback text and an optional contact field and sends both to the server. Submission is
 * blocked only when the feedback text is empty. Otherwise the request is fired, a SuggestionDialog
 * is shown and both fields are cleared in the same click handler.
 */
package com.ralvaria.data.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivirel.datarec.network.ChengduHttpMethod;
import com.ralvaria.data.R;
import com.ralvaria.data.custom.dialog.SuggestionDialog;
import com.green.mainlibrary.app.BaseActivity;
import com.green.mainlibrary.retrofit.base.BaseObserver;
import com.green.mainlibrary.retrofit.http.bean.BaseChengduEntity;
import com.tino.tino_statusbar.StatusBarUtils;

import tino.library.customeview.CustomTitleBar;

/*
 * 建议反馈
 */
public class SuggestionActivity extends BaseActivity {
    private EditText asEtSuggestion;
    private TextView asBtnSubmit;
    private EditText asEtContact;
    private CustomTitleBar asCtbTitle;

    /**
     * Static launcher. The caller's activity starts this screen with a plain intent that carries
     * no extras.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, SuggestionActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        asEtSuggestion = findViewById(R.id.as_et_suggestion);
        asBtnSubmit = findViewById(R.id.as_btn_submit);
        asEtContact = findViewById(R.id.as_et_contact);
        asCtbTitle = findViewById(R.id.as_ctb_title);
    }

    @Override
    protected void initData() {
        StatusBarUtils.setFullView(mContext).setTextBlack(true);

    }

    @Override
    protected void initEvent() {
        asCtbTitle.setLeftIconOnClickListener(view -> finish());
        asBtnSubmit.setOnClickListener(view -> {
            String etSuggestion = asEtSuggestion.getText().toString();//反馈信息
            String etPhone = asEtContact.getText().toString();//联系方式
            // Only the feedback text is checked. An empty contact string is still sent, and
            // whitespace-only feedback passes because TextUtils.isEmpty tests only for null or
            // zero length.
            if (TextUtils.isEmpty(etSuggestion)) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The text and contact go to the server's feedback endpoint; the dialog does not
                // wait for the reply.
                ChengduHttpMethod.suggestion(etSuggestion, etPhone, new BaseObserver<BaseChengduEntity<Object>>() {
                    // The reply is ignored, so success and failure look the same to the user.
                    @Override
                    public void onNext(BaseChengduEntity<Object> entity) {
                    }
                });
                SuggestionDialog suggestionDialog = new SuggestionDialog(mContext);
                suggestionDialog.show();
                // Clearing both fields right after sending means a second tap hits the empty-text
                // check instead of resending the same feedback.
                asEtSuggestion.setText("");
                asEtContact.setText("");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggesttion;
    }
}
