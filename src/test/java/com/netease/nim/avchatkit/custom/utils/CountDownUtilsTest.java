package com.netease.nim.avchatkit.custom.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J35: the call-time counter ticks every 30 s for two hours and stops on demand. */
@RunWith(RobolectricTestRunner.class)
public class CountDownUtilsTest {
    private final CountDownUtils counter = CountDownUtils.getInstance(RuntimeEnvironment.getApplication());
    private int ticks;

    @After
    public void tearDown() {
        counter.stopCountDown();
        counter.setOnCDIntervalListener(null);
    }

    private void advance(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void ticksEveryThirtySecondsUntilStopped() {
        counter.setOnCDIntervalListener(() -> ticks++);
        counter.startCountDown();
        advance(Duration.ofSeconds(1));
        int atStart = ticks;
        advance(Duration.ofSeconds(90));
        assertEquals(atStart + 3, ticks);

        // A second start while running keeps the one timer.
        counter.startCountDown();
        advance(Duration.ofSeconds(30));
        assertEquals(atStart + 4, ticks);

        counter.stopCountDown();
        advance(Duration.ofMinutes(10));
        assertEquals(atStart + 4, ticks);
    }

    @Test
    public void endsAfterTwoHoursAndCanStartAgain() {
        counter.setOnCDIntervalListener(() -> ticks++);
        counter.startCountDown();
        advance(Duration.ofHours(3));
        int total = ticks;
        assertEquals(240, total, 1);

        counter.startCountDown();
        advance(Duration.ofSeconds(61));
        assertEquals(total + 3, ticks);
    }
}
