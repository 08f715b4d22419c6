/*
 * Ties a MediaPlayer to the view's surface. open() runs from both setVideoPath and
 * onSurfaceTextureAvailable, and acts only once a path and a Surface both exist. It then replaces
 * any earlier player and prepares asynchronously. mPrepared gates calls on the player.
 * mPlayWhenReady remembers the latest start or pause, so onPrepared can honour it. Destroying the
 * surface releases the player, and a new surface reopens the same path from the start. The wrapper
 * listeners read the mOn* fields when they fire, so listeners may be set before or after the path.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video on a TextureView of a fixed size. The player is prepared once both a path and
 * a surface exist; start() before that plays as soon as it is ready, unless pause() comes first.
 */
public class FixedTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private String mPath;
    /**
     * mPrepared is true only between onPrepared and the next release; mPlayWhenReady is the
     * pending play request.
     */
    private boolean mPrepared, mPlayWhenReady;
    /**
     * Zero or less in either field means normal measuring.
     */
    private int mFixedWidth, mFixedHeight;
    private MediaPlayer.OnPreparedListener mOnPrepared;
    private MediaPlayer.OnInfoListener mOnInfo;
    private MediaPlayer.OnCompletionListener mOnCompletion;
    private MediaPlayer.OnErrorListener mOnError;

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed size ignores the parent's measure specs entirely.
        if (mFixedWidth > 0 && mFixedHeight > 0) setMeasuredDimension(mFixedWidth, mFixedHeight);
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new path discards the current player and starts from the beginning; it plays only if a
        // start request is still pending.
        open();
    }

    public void start() {
        mPlayWhenReady = true;
        // Before preparation only the flag is set, and onPrepared then starts playback.
        if (mPrepared) mPlayer.start();
    }

    public void pause() {
        mPlayWhenReady = false;
        if (mPrepared && mPlayer.isPlaying()) mPlayer.pause();
    }

    public void stopPlayback() {
        mPlayWhenReady = false;
        // The path and surface stay, so later start() calls do nothing until setVideoPath or a new
        // surface opens a player again.
        release();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfo = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnError = l;
    }

    private void open() {
        // Whichever of the path or the surface arrives second triggers the real open.
        if (mPath == null || mSurface == null) return;
        // Clears mPrepared and drops the old player before the new one exists.
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPrepared != null) mOnPrepared.onPrepared(mp);
                // A start() made while preparing takes effect here; a pause() after it cancels it.
                if (mPlayWhenReady) mp.start();
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // With no listener this returns false, so the player treats the info as unhandled.
                return mOnInfo != null && mOnInfo.onInfo(mp, what, extra);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cleared so that a player reopened after the surface is recreated does not
                // auto-play a finished video.
                mPlayWhenReady = false;
                if (mOnCompletion != null) mOnCompletion.onCompletion(mp);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false when no listener is set makes MediaPlayer also call the
                // completion callback.
                return mOnError != null && mOnError.onError(mp, what, extra);
            }
        });
        // The surface is attached before preparing so that frames render into this view.
        mPlayer.setSurface(mSurface);
        try {
            mPlayer.setDataSource(mPath);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad path is reported as MEDIA_ERROR_UNKNOWN with extra 0; the player stays
            // unprepared.
            if (mOnError != null) mOnError.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        // Reset first so start() and pause() never touch a released player.
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A path set before the view was attached starts opening here.
        mSurface = new Surface(surface);
        open();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is released before the Surface so that it stops rendering into it.
        release();
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
