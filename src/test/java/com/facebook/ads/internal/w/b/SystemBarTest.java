/*
 * Robolectric test of class t on a plain activity. After t.a.FULL_SCREEN it checks two window flag
 * bits and the view's system UI visibility. It then feeds reports through
 * onSystemUiVisibilityChange and times when 3847 returns on the main looper. Finally it checks
 * that t.a.DEFAULT clears everything for good.
 */
package com.facebook.ads.internal.w.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemBarTest {
    @Test
    public void fullScreenHidesBarsAndRehidesUntilDefault() {
        Activity act = Robolectric.setupActivity(Activity.class);
        View v = new View(act);
        act.setContentView(v);
        t bars = new t(v);
        bars.a_3 = act.getWindow();
        bars.a(t.a.FULL_SCREEN);
        // Masking with both checks that the two bits are set, ignoring any other window flags.
        int both = 67108864 | 134217728;
        assertEquals(both, act.getWindow().getAttributes().flags & both);
        assertEquals(3847, v.getSystemUiVisibility());
        bars.onSystemUiVisibilityChange(2);
        assertEquals(3847, v.getSystemUiVisibility());
        // A report of 0 leaves 3840, which is 3847 with its low three bits cleared. 3847 comes
        // back only after 2000 ms of looper time, one more than the 1999 ms idled first.
        bars.onSystemUiVisibilityChange(0);
        assertEquals(3840, v.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(3840, v.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(3847, v.getSystemUiVisibility());
        bars.onSystemUiVisibilityChange(2);
        bars.onSystemUiVisibilityChange(0);
        // The 0 report sent just before DEFAULT must not bring 3847 back, which the later 2000 ms
        // idle checks.
        bars.a(t.a.DEFAULT);
        assertEquals(0, act.getWindow().getAttributes().flags & both);
        assertEquals(0, v.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, v.getSystemUiVisibility());
    }
}
