/*
 * Copies a list of files into the app's data folder while showing how many are done. initData
 * hides the confirm button and starts a worker thread that copies each path in order and posts its
 * 1-based count to MyHandler. MyHandler updates the "(done/total)" text and, at the last file,
 * changes the title and reveals the confirm button. Confirm runs Call, which notifies the
 * SaveCompleteCall and dismisses.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivirel.datarec.utils.FileCopyUtils;
import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

/**
 * 保存到自己的文件夹
 */
public class SaveDialog extends BaseDialog {

    private TextView dsTvProgress;
    private Button dsTvConfirm;
    private TextView dsTvTitle;

    private MyHandler myHandler;
    private int pathListSize;
    List<String> mPathList;

    private final SaveCompleteCall saveCompleteCall;

    public SaveDialog(Context context, List<String> pathList, SaveCompleteCall saveCompleteCall) {
        super(context);
        this.mPathList = pathList;
        this.saveCompleteCall = saveCompleteCall;
    }

    @Override
    protected void initView() {
        dsTvProgress = findViewById(R.id.ds_tv_progress);
        dsTvConfirm = findViewById(R.id.ds_tv_confirm);
        dsTvTitle = findViewById(R.id.ds_tv_title);
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        dsTvConfirm.setVisibility(View.GONE);

        // The size is read once, before the thread starts; both the copy loop and the completion
        // check in MyHandler use this value.
        pathListSize = mPathList.size();

        // Created here, the handler uses the looper of the thread running initData, so the copy
        // thread's messages are handled on that thread, where the views are updated.
        myHandler = new MyHandler();

        new Thread(() -> {
            for (int i = 0; i < pathListSize; i++) {
                String name = new File(mPathList.get(i)).getName();
                // The extension keeps its dot and comes from the file name alone; a name without a
                // dot has none.
                String ext = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));
                // Each copy is named by the current time in milliseconds plus the source's
                // extension. For example, clip.mp4 is saved as the millisecond count followed by
                // .mp4, and the original name is not kept.
                String dest = FileCopyUtils.getDataPath() + File.separator + System.currentTimeMillis() + ext;

                FileCopyUtils.copyFile(mPathList.get(i), dest);

                try {
                    // The pause paces the progress updates and also puts at least 200 ms between
                    // timestamps, so consecutive copies get different names.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = 1;
                message.obj = i + 1;

                myHandler.sendMessage(message);
            }
        }).start();


    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int count = (int) msg.obj;

                // With three paths the text reads (1/3), (2/3), (3/3), and only the third message
                // shows the finished title and the confirm button. With an empty list no message
                // is sent, so the button stays hidden.
                if (count >= pathListSize) {
                    dsTvTitle.setText("已保存至文件管理-数据恢复");
                    dsTvConfirm.setVisibility(View.VISIBLE);
                }

                dsTvProgress.setText(MessageFormat.format("({0}/{1})", count, pathListSize));
            }

            super.handleMessage(msg);
        }
    }


    @Override
    protected void initEvent() {
        dsTvConfirm.setOnClickListener(v -> {
            Call();
        });
    }

    /**
     * The callback runs before the dialog is dismissed; with a null callback the dialog is only
     * dismissed.
     */
    protected void Call() {
        if (saveCompleteCall != null) {
            saveCompleteCall.saveCall();
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save;
    }

    public interface SaveCompleteCall {
        void saveCall();
    }
}
