package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralvaria.data.R;
import com.green.mainlibrary.app.BaseDialog;

import java.io.File;
import java.io.IOException;

/**
 * 播放音乐
 */
public class PlayMusicDialog extends BaseDialog {

    private ImageView dpmIvExit;
    private ImageView dpmIvIcon;

    /**
     * One player per dialog. After release on exit it cannot play again, so show a new dialog for
     * each track.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private String mPath;

    public PlayMusicDialog(Context context,String mPath) {
        super(context);
        this.mPath = mPath;
        // A host activity that is destroyed (closed or rotated) dismisses the dialog, so the player
        // is released with it.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void initView() {
        dpmIvExit = findViewById(R.id.dpm_iv_exit);
        dpmIvIcon = findViewById(R.id.dpm_iv_icon);
    }

    @Override
    protected void initData() {
        // The back key cannot close it; the player is stopped and released when it is dismissed.
        setCancelable(false);
        initMediaPlayer();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    //初始化多媒体
    private void initMediaPlayer() {
        try {
            File file = new File(mPath);
            mediaPlayer.setDataSource(file.getPath()); //指定音频文件的路径
            mediaPlayer.prepare(); //让MediaPlayer进入到准备状态
        } catch (IOException e) {
            // 文件无法播放：释放播放器，不再开始播放
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void initEvent() {
        dpmIvExit.setOnClickListener(v -> dismiss());
    }

    /**
     * Runs on every dismiss: through the exit icon, and when the host activity is destroyed. The
     * player is not tied to the window and would keep playing, so it is stopped and released here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_play_music;
    }
}
