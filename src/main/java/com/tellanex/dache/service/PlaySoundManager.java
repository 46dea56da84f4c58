/*
 * Plays one of four short prompt sounds from raw resources through a single MediaPlayer that is
 * reused across calls. playPromptSound does nothing while Constants.isOpenVoice is false. On each
 * call it maps a tag constant to a resource, resets the player, loads the resource through a file
 * descriptor, and plays it synchronously prepared. destroy releases the player and clears the
 * context. A later call creates a new player.
 */
package com.tellanex.dache.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;

import java.io.IOException;

public class PlaySoundManager {
    private Context context;
    private MediaPlayer player;

    public PlaySoundManager(Context context) { this.context = context; }

    public void destroy() {
        try {
            if (player != null) { player.release(); }
        } catch (Exception ignored) { }
        player = null;
        context = null;
    }

    public static final int HAVE_ORDER_RES_TYPE = 1;
    public static final int REACH_POINT_RES_TYPE = 2;
    public static final int ARRIVE_DESTINATION_RES_TYPE = 3;
    public static final int SYS_NOFIFICATION_MSG = 4;

    public void playPromptSound(int soundTag) {
        if (!Constants.isOpenVoice) { return; }

        // A tag outside the four constants leaves soundId at 0.
        int soundId = 0;
        switch (soundTag) {
            case HAVE_ORDER_RES_TYPE:
                soundId = R.raw.order_be_accept;
                break;
            case REACH_POINT_RES_TYPE:
                soundId = R.raw.driver_reach;
                break;
            case ARRIVE_DESTINATION_RES_TYPE:
                soundId = R.raw.reach_destination;
                break;
            case SYS_NOFIFICATION_MSG:
                soundId = R.raw.receive_message;
                break;
        }

        try {
            if (player == null) { player = new MediaPlayer(); }
            // reset puts a reused player back into its idle state, which setDataSource requires,
            // and stops any sound still playing.
            player.reset();
            AssetFileDescriptor fileDescriptor = MyApplication.getInstance().getResources().openRawResourceFd(soundId);
            try {
                player.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
            } finally {
                // The descriptor is closed in finally once setDataSource has taken the file offset
                // and length, even if that call fails.
                fileDescriptor.close();
            }
            player.prepare();

            player.start();
        } catch (IOException e) { e.printStackTrace(); }
    }
}
