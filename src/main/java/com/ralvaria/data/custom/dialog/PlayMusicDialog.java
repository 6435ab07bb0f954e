package com.ralvaria.data.custom.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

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
    }

    @Override
    protected void initView() {
        dpmIvExit = findViewById(R.id.dpm_iv_exit);
        dpmIvIcon = findViewById(R.id.dpm_iv_icon);
    }

    @Override
    protected void initData() {
        // The back key cannot close it, so the exit icon is the only path that stops and releases
        // the player.
        setCancelable(false);
        initMediaPlayer();
        if (!mediaPlayer.isPlaying()) {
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
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        // Stop and release before dismissing, because the player is not tied to the window and
        // would keep playing after it closes.
        dpmIvExit.setOnClickListener(v -> {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            dismiss();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_play_music;
    }
}
