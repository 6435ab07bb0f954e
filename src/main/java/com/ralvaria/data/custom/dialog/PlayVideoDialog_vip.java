/*
 * Plays a video from a path in a dialog for its full length, with a progress bar that follows
 * playback. initData sets the VideoView's source and starts MyAsync, which starts playback and
 * every half second turns the position into a percentage for the bar. A dismiss, such as the one
 * from the exit icon, leads to onStop, which stops playback, drops the view and cancels the poll.
 * Unlike the time-limited player, it accepts any Context.
 */
package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

/**
 * 播放视频  专为vip播放设计
 */
public class PlayVideoDialog_vip extends BaseDialog {

    private ImageView dpvIvExit;
    private VideoView dpvVvIcon;
    private ProgressBar mProgressBar;
    private MyAsync myAsync;

    private String mPath;

    public PlayVideoDialog_vip(Context activity, String mPath) {
        super(activity);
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

        dpvIvExit.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    protected void onStop() {
        if (dpvVvIcon != null) {
            dpvVvIcon.stopPlayback();
        }
        dpvVvIcon = null;
        // cancel(true) interrupts the poll's sleep; the exception is caught, and the loop
        // condition then sees the cancellation.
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
         * stores the real duration in milliseconds.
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
            // Unlike the time-limited player, this loop has no position limit and runs until onStop
            // cancels it. There is also no onPostExecute, so the end of the video does not close
            // the dialog.
            while (!isCancelled()) {
                current = dpvVvIcon.getCurrentPosition();
                // For example, 45000 ms into a 60000 ms video gives 45000*100/60000 = 75. Integer
                // division truncates, so 590 ms into the same video gives 0.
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
            // This runs on the main thread with the value sent by publishProgress.
            mProgressBar.setProgress(values[0]);
        }


    }
}
