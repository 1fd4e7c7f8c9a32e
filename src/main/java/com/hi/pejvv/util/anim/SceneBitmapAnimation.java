/*
 * Plays an array of bitmaps as a frame animation in an ImageView by chaining postDelayed calls on
 * that view. Each constructor shows frame 0 at once, calls onAnimStart when a listener is set,
 * then schedules frame 1. Each posted runnable shows its frame and schedules the next. play uses a
 * separate delay per frame and loops. playConstant uses one delay, plus an optional longer pause
 * before the last frame, and loops. playConstantOne stops after the last frame and calls
 * onAnimEnd.
 */
package com.hi.pejvv.util.anim;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片帧动画
 */
public class SceneBitmapAnimation {
    private ImageView mImageView;
    /**
     * Entry k is the wait before frame k is shown, so it is indexed like mFrameRess.
     */
    private int[] mDurations;
    /**
     * Reaching this index makes the looping modes wrap to 0 and makes playConstantOne finish.
     */
    private int mLastFrameNo;
    private Bitmap[] mFrameRess;
    private int mDuration;
    private SceneAnimationCallBack _listener;
    /**
     * When greater than 0, it replaces mDuration as the wait before the last frame; 0 keeps
     * mDuration.
     */
    private long mBreakDelay;

    /** 播放多帧图片构造方法 参数一:播放图片的ImageView对象 参数二:储存图片信息的数组 参数三:每一图片播放的延时时间 */
    public SceneBitmapAnimation(ImageView pImageView,
            Bitmap[] pBitmapRess,
            int[] pDurations) {
        mImageView = pImageView;
        mFrameRess = pBitmapRess;
        mDurations = pDurations;
        mLastFrameNo = pBitmapRess.length - 1;

        mImageView.setImageBitmap(mFrameRess[0]);
        if (_listener != null) {
            _listener.onAnimStart();
        }
        // Frame 1 is scheduled immediately. The bitmap array therefore needs at least two frames,
        // and mDurations at least as many entries as there are frames.
        play(1);
    }

    public SceneBitmapAnimation(ImageView pImageView,
            Bitmap[] pBitmapRess,
            int pDuration) {
        mImageView = pImageView;
        mFrameRess = pBitmapRess;
        mDuration = pDuration;
        mLastFrameNo = pBitmapRess.length - 1;

        mImageView.setImageBitmap(mFrameRess[0]);
        if (_listener != null) {
            _listener.onAnimStart();
        }
        playConstant(1);
    }

    private void play(int pFrameNo) {

        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                if (pFrameNo == mLastFrameNo) {
                    // After wrapping, frame 0 waits mDurations[0]; that entry goes unused on the
                    // first pass, because frame 0 is shown directly by the constructor.
                    play(0);
                } else {
                    play(pFrameNo + 1);
                }
            }
        }, mDurations[pFrameNo]);

    }

    private void playConstant(final int pFrameNo) {
        // With 5 frames, mDuration 100 and mBreakDelay 1000: frames 1 to 3 follow 100 ms apart,
        // frame 4 appears 1000 ms after frame 3, and frame 0 follows 100 ms later. The long pause
        // is spent showing frame 3.
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                if (pFrameNo == mLastFrameNo) {
                    playConstant(0);
                } else {
                    playConstant(pFrameNo + 1);
                }
            }
        },
                (pFrameNo == mLastFrameNo && mBreakDelay > 0) ? mBreakDelay
                        : mDuration);

    }

    public SceneBitmapAnimation(ImageView pImageView,
            Bitmap[] pBitmapRess,
            int pDuration,
            long mBreakDelay,
            SceneAnimationCallBack listener) {
        mImageView = pImageView;
        mFrameRess = pBitmapRess;
        mDuration = pDuration;
        mLastFrameNo = pBitmapRess.length - 1;
        // this. is required because the parameter has the same name as the field.
        this.mBreakDelay = mBreakDelay;

        this._listener = listener;

        mImageView.setImageBitmap(mFrameRess[0]);
        if (_listener != null) {
            _listener.onAnimStart();
        }
        playConstant(1);
    }

    public SceneBitmapAnimation(ImageView pImageView,
            Bitmap[] pBitmapRess,
            int pDuration,
            boolean flag,
            SceneAnimationCallBack listener) {
        mImageView = pImageView;
        mFrameRess = pBitmapRess;
        mDuration = pDuration;
        mLastFrameNo = pBitmapRess.length - 1;

        this._listener = listener;

        mImageView.setImageBitmap(mFrameRess[0]);
        if (_listener != null) {
            _listener.onAnimStart();
        }
        playConstantOne(1);
    }

    private void playConstantOne(final int pFrameNo) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                // Nothing further is posted here, so this mode plays a single pass and reports its
                // end through onAnimEnd.
                if (pFrameNo == mLastFrameNo) {
                    // 循环就播完一圈就行
                    if (_listener != null) {
                        _listener.onAnimEnd();
                    }
                } else {
                    playConstantOne(pFrameNo + 1);
                }
            }
        }, mDuration);
    }

    /**
     * onAnimStart fires synchronously inside the constructor, before any frame is posted.
     * onAnimEnd fires only from the single-pass mode.
     */
    public interface SceneAnimationCallBack {
        /**
         * 开始播放时回调的方法
         */
        public void onAnimStart();

        /**
         * 播放结束时回调的方法
         */
        public void onAnimEnd();
    }

}
