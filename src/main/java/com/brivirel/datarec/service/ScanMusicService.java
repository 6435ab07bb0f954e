/*
 * Binds the shared walk to seven audio endings, so SONG.MP3 counts too.
 */
package com.brivirel.datarec.service;

/**
 * Scans for audio files below the scan folder.
 */
public class ScanMusicService extends FileScanService {

    public ScanMusicService() {
        super(".mp3", ".wav", ".aac", ".amr", ".m4a", ".flac", ".ogg");
    }
}
