/*
 * Draws the current time as text through a SimpleDateFormat pattern and keeps it ticking.
 * Attaching to a window starts a runnable that reschedules itself on the view's handler, and
 * detaching removes it. setFormat swaps the pattern and redraws at once.
 */
package ixlatra.alwaysondisplay.amoled.Luko_classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text clock: shows the current time in its format and refreshes itself every second while it is
 * attached to a window.
 */
public class Luko_CustomDigitalClock extends TextView {

    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    /**
     * Re-posts itself at the start of the next second, so the text changes with the clock second.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // Waits until the next whole second: at 12:00:00.250 the remainder is 250, so the
            // delay is 750 ms.
            postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    public Luko_CustomDigitalClock(Context context) {
        super(context);
        updateTime();
    }

    public Luko_CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTime();
    }

    /**
     * SimpleDateFormat pattern, e.g. "HH:mm", "hh:mm a" or "HH:mm\nEEE, dd MMM" for two lines.
     */
    public void setFormat(String pattern) {
        // An invalid pattern throws here, before the field is assigned, so the old format stays in
        // use.
        format = new SimpleDateFormat(pattern);
        updateTime();
    }

    public void updateTime() {
        setText(format.format(new Date()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending tick first, so attaching twice never leaves two tickers running.
        removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker, so a detached clock holds no pending callback.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
