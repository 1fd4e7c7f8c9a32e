/*
 * Drives two click throttles on real time with Thread.sleep, since the listeners read the wall
 * clock: a view listener built with a 1000 ms interval and an item-click listener used with its
 * default, each counting the callbacks that get through in the shared passed list.
 */
package com.hi.pejvv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.hi.pejvv.d.ThrottledClickListener;
import com.hi.pejvv.d.ThrottledItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The listeners read the wall clock, so these wait for real. */
@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {
    /**
     * Filled by the callbacks; the first test only counts entries, the second checks which
     * positions arrived.
     */
    private final List<Integer> passed = new ArrayList<>();

    @Test
    public void secondClickInsideTheIntervalIsDropped() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                passed.add(passed.size());
            }
        });
        view.performClick();
        view.performClick();
        // 1100 ms is past the 1000 ms interval, so the third click passes along with the first,
        // while the immediate second is dropped.
        Thread.sleep(1100);
        view.performClick();
        assertEquals(2, passed.size());
    }

    @Test
    public void itemClicksInsideTheIntervalAreDroppedAndRestartIt() throws Exception {
        ThrottledItemClickListener listener = new ThrottledItemClickListener() {
            @Override
            public void onSingleItemClick(View v, int position) {
                passed.add(position);
            }
        };
        // Sleeps after each click, so clicks land at about 0, 300, 600 and 1200 ms, and only the
        // first and last get through.
        int[] pauses = {300, 300, 600, 0};
        for (int position = 0; position < 4; position++) {
            listener.onItemClick(null, null, position);
            Thread.sleep(pauses[position]);
        }
        assertEquals("[0, 3]", passed.toString());
    }
}
