/*
 * Loops one audio resource without a gap by keeping two MediaPlayer instances, with the playing
 * one holding the other as its next player. On completion the finished player is released, the
 * queued one becomes current, and a fresh one is queued behind it. stop sets a flag that ends this
 * chaining, and release frees both players.
 */
package com.pridalio.game.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class LoopMediaPlayer {
    private Context mContext = null;

    private int mResId = 0;
    /**
     * Starts at 1 for the first pass; each completion increments it before logging.
     */
    private int mCounter = 1;

    private MediaPlayer mCurrentPlayer = null;
    private MediaPlayer mNextPlayer = null;
    private boolean stopped;

    private LoopMediaPlayer(Context context, int resId) {
        this.mContext = context;
        this.mResId = resId;

        mCurrentPlayer = MediaPlayer.create(mContext, mResId);
        mCurrentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mCurrentPlayer.start();
            }
        });

        createNextMediaPlayer();
    }

    public static LoopMediaPlayer create(Context context, int resId) {
        return new LoopMediaPlayer(context, resId);
    }

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            if (stopped) {
                return;
            }

            // Each pass creates a new player, so the finished one is released here.
            mp.release();
            mCurrentPlayer = mNextPlayer;
            createNextMediaPlayer();
            Log.d("PacmanGame", String.format("Loop #%d", ++mCounter));
        }
    };

    private void createNextMediaPlayer() {
        mNextPlayer = MediaPlayer.create(mContext, mResId);
        // The completion listener is set on the current player each time, so every promoted player
        // gets it when its successor is queued.
        mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }

    public void stop() {
        stopped = true;

        if (mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
            try {
                mCurrentPlayer.stop();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Releases the current player and the one queued behind it, and forgets both, so a later stop
     * or release leaves them alone.
     */
    public void release() {
        if (this.mCurrentPlayer != null) {
            try {
                mCurrentPlayer.release();
            } catch (Exception e) {
            }
        }
        if (this.mNextPlayer != null) {
            try {
                mNextPlayer.release();
            } catch (Exception e) {
            }
        }
        mCurrentPlayer = null;
        mNextPlayer = null;
    }
}
