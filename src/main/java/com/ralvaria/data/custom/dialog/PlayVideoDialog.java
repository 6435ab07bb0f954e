/*
 * Plays a video from a path in a dialog that closes itself after a short preview. initData points
 * the VideoView at the path and starts MyAsync, which starts playback, polls the position every
 * half second and publishes it as a percentage to the progress bar, then pauses and dismisses when
 * the preview ends. onStop, reached on any dismiss, stops playback and cancels a running poll so
 * it does not outlive the dialog.
 */
package com.ralvaria.data.custom.dialog;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.ralvaria.data.R;
import com.ralvaria.data.ui.restore.base.RecVideoActivity;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 播放视频
 */
public class PlayVideoDialog extends BaseDialog {

    private ImageView dpvIvExit;
    private VideoView dpvVvIcon;
    private RecVideoActivity recVideoActivity;
    private ProgressBar mProgressBar;
    private MyAsync myAsync;

    private String mPath;

    /**
     * The constructor takes a RecVideoActivity, so only that activity can host this dialog.
     */
    public PlayVideoDialog(RecVideoActivity activity, String mPath) {
        super(activity);
        recVideoActivity = activity;
        this.mPath = mPath;
    }

    @Override
    protected void initView() {
        dpvIvExit = findViewById(R.id.dpv_iv_exit);
        dpvVvIcon = findViewById(R.id.dpv_vv_icon);

        mProgressBar = findViewById(R.id.Progressbar);
        //设置初始进度
        mProgressBar.setProgress(0);
        //设置最大值
        mProgressBar.setMax(100);
    }

    @Override
    protected void initData() {
        setCancelable(false);
        dpvVvIcon.setVideoURI(Uri.parse(mPath));
        myAsync = new MyAsync();
        myAsync.execute();
    }

    @Override
    protected void initEvent() {
        dpvIvExit.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStop() {
        if (dpvVvIcon != null) {
            dpvVvIcon.stopPlayback();
        }
        dpvVvIcon = null;
        // cancel(true) also interrupts the poll's sleep; the catch below swallows that, and the
        // loop condition then sees the cancellation.
        if (myAsync != null && myAsync.getStatus() == AsyncTask.Status.RUNNING)
            myAsync.cancel(true);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_play_video;
    }


    public class MyAsync extends AsyncTask<Void, Integer, Void> {
        int current = 1;
        int progress = 0;
        /**
         * Starting at 1 keeps the division below from dividing by zero until the prepared listener
         * stores the real length.
         */
        int duration = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dpvVvIcon.start();
            dpvVvIcon.setOnPreparedListener(mediaPlayer -> duration = dpvVvIcon.getDuration());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // 播放约 2.8 秒或进度超过 90% 后结束
            // A cancel from onStop also ends it, before the nulled view is read.
            while (!isCancelled() && current <= 2800 && progress <= 90) {
                current = dpvVvIcon.getCurrentPosition();
                // For example, 1400 ms into a 2000 ms video gives 1400*100/2000 = 70.
                progress = current * 100 / duration;
                try {
                    Thread.sleep(500);
                    publishProgress(progress);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mProgressBar.getProgress() > 100) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs only when the loop ends without a cancel. A cancelled task skips
            // onPostExecute, so a dismiss that came from onStop is not repeated here.
            dpvVvIcon.pause();
            dismiss();
        }
    }
}
