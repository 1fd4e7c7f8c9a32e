/*
 * Checks the frame loader and SceneBitmapAnimation. Every sequence count constant must load
 * exactly that many non-null bitmaps. A single-run animation over three distinct bitmaps must move
 * one frame per 100 ms interval, call onAnimStart and onAnimEnd once each, and then keep the last
 * frame showing.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.hi.pejvv.util.anim.LoadImageResoureId;
import com.hi.pejvv.util.anim.SceneBitmapAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {
    private final List<String> calls = new ArrayList<>();
    private ImageView view;
    /**
     * Three bitmaps of different widths, so each frame is a separate object and its position in
     * this array identifies what the view shows.
     */
    private final Bitmap[] frames = new Bitmap[3];

    /** Advances the clock and tells which frame shows. */
    private int after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Looks up the view's current bitmap in frames; -1 would mean the view shows none of the
        // three.
        return Arrays.asList(frames).indexOf(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void everySequenceLoadsAllItsFrames() {
        int[] counts = {LoadImageResoureId.SuccessStartCount, LoadImageResoureId.SuccessLoopCount,
                LoadImageResoureId.FailureStartCount, LoadImageResoureId.FailureLoopCount,
                LoadImageResoureId.LoadingCount, LoadImageResoureId.ReadGoCount};
        for (int count : counts) {
            // Each count constant doubles as the number of frames to load, so the returned array's
            // length must equal it.
            Bitmap[] loaded = LoadImageResoureId.loadImageRes(RuntimeEnvironment.getApplication(), count);
            assertEquals(count, loaded.length);
            for (Bitmap frame : loaded) assertNotNull("a frame of " + count, frame);
        }
    }

    @Test
    public void playOnceStepsThroughTheFramesAndEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        activity.setContentView(view);
        for (int i = 0; i < frames.length; i++) frames[i] = Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888);
        // Constructing the animation is enough to start it; nothing else is called before the
        // clock advances.
        new SceneBitmapAnimation(view, frames, 100, true, new SceneBitmapAnimation.SceneAnimationCallBack() {
            @Override public void onAnimStart() { calls.add("start"); }
            @Override public void onAnimEnd() { calls.add("end"); }
        });
        // Trace: at 99 ms frame 0 is still shown. At 100 ms it is frame 1 and onAnimStart has
        // fired. At 200 ms it is frame 2 and onAnimEnd has fired. After 1000 ms more it is still
        // frame 2 with no new callbacks, so the animation does not loop.
        assertEquals(0, after(99));
        assertEquals(1, after(1));
        assertEquals("[start]", calls.toString());
        assertEquals(2, after(100));
        assertEquals("[start, end]", calls.toString());
        assertEquals(2, after(1000));
        assertEquals("[start, end]", calls.toString());
    }
}
