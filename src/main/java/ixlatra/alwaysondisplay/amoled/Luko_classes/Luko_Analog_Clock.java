/*
 * Draws an analog clock from four drawables, a face plus hour, minute and second hands, each
 * centred in the view and rotated about that centre. Two sources drive it. A broadcast receiver
 * for minute ticks, time changes and zone changes recomputes hour and minute progress through
 * updateTime, and a repeating ClockTicker sets the second-hand angle every second; both then
 * invalidate. onAttachedToWindow registers the receiver and starts the ticker, and
 * onDetachedFromWindow undoes both, guarded by the attached flag. needsRedraw and secondChanged
 * tell onDraw when drawable bounds must be recomputed.
 */
package ixlatra.alwaysondisplay.amoled.Luko_classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import ixlatra.alwaysondisplay.amoled.R;

import java.util.TimeZone;

import unnamed.AppPreferences;

@RemoteViews.RemoteView
public class Luko_Analog_Clock extends View {
    /**
     * These ids and tinted are static, so every clock instance shares them, and the last
     * setClockDrawables call wins.
     */
    public static int faceDrawableId, hourDrawableId, minuteDrawableId, secondDrawableId;
    public Drawable faceDrawable;
    /**
     * A new instance is built on each setClockDrawables call, while the tint colour is read
     * through the static AppPreferences.getClockColor.
     */
    AppPreferences colorStore;
    /**
     * Read only inside setClockDrawables and applied only to the face, so it has to be set before
     * that call; changing it later has no effect until the next call.
     */
    public static boolean tinted;
    private Drawable hourDrawable;
    private Drawable minuteDrawable;
    private Drawable secondDrawable;
    /**
     * Shared by updateTime and the ticker, and rebuilt for the broadcast zone on TIMEZONE_CHANGED
     * and with the default zone on each attach.
     */
    private Time time;
    /**
     * Ensures the receiver is registered once per attachment and is unregistered only when it was
     * registered.
     */
    private boolean attached;
    /**
     * Every action received updates and redraws the clock; only a zone change also replaces the
     * Time object before that.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.TIMEZONE_CHANGED")) {
                Luko_Analog_Clock.this.time = new Time(TimeZone.getTimeZone(intent.getStringExtra("time-zone")).getID());
            }
            Luko_Analog_Clock.this.updateTime();
            Luko_Analog_Clock.this.invalidate();
        }
    };
    /**
     * Passed to registerReceiver as the scheduler, so onReceive runs on the thread that built this
     * view.
     */
    private final Handler handler = new Handler();
    Context context;
    /**
     * A 10-second countdown that restarts itself in onFinish, so it keeps ticking until
     * onDetachedFromWindow cancels it.
     */
    ClockTicker tickTimer = new ClockTicker();
    /**
     * Hour of day with a fractional part, 0 to under 24; onDraw divides by 12, so 15.5 gives 465°,
     * which is the same position as 3:30.
     */
    private float hourProgress;
    private float minuteProgress;
    /**
     * Set by onSizeChanged and updateTime and cleared by onDraw, which recomputes face, hour and
     * minute bounds only when it is set.
     */
    private boolean needsRedraw;
    /**
     * Preferred size in pixels that onMeasure shrinks to fit tighter constraints.
     */
    private int baseWidth;
    private int baseHeight;
    boolean secondChanged = false;
    /**
     * Second hand rotation in degrees, six per second: at 45 seconds it is 270°.
     */
    float secondAngle = 0;

    public Luko_Analog_Clock(Context context) {
        this(context, null);
    }

    public Luko_Analog_Clock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context must be assigned before setClockDrawables, because that method loads every drawable
     * through it.
     */
    public Luko_Analog_Clock(Context context2, AttributeSet attrs, int defStyle) {
        super(context2, attrs, defStyle);
        this.context = context2;

        setClockDrawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
        this.time = new Time();
        this.baseWidth = 550;
        this.baseHeight = 550;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.attached) {
            this.attached = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            getContext().registerReceiver(this.timeReceiver, filter, null, this.handler);
        }
        // A fresh Time on each attach picks up the current default zone.
        this.time = new Time();
        updateTime();
        tickTimer.start();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attached) {
            tickTimer.cancel();
            getContext().unregisterReceiver(this.timeReceiver);
            this.attached = false;
        }
    }

    /**
     * Example: AT_MOST 300x400 gives widthScale 300/550 ≈ 0.545 and heightScale 400/550 ≈ 0.727;
     * the smaller one keeps the clock square at 300x300. UNSPECIFIED, or any limit of at least
     * 550, leaves the scale at 1.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float widthScale = 1.0F;
        float heightScale = 1.0F;
        if (modeWidth != MeasureSpec.UNSPECIFIED && widthSize < this.baseWidth) {
            widthScale = ((float) widthSize) / ((float) this.baseWidth);
        }
        if (modeHeight != MeasureSpec.UNSPECIFIED && heightSize < this.baseHeight) {
            heightScale = ((float) heightSize) / ((float) this.baseHeight);
        }
        float scale = Math.min(widthScale, heightScale);
        setMeasuredDimension(resolveSize((int) (((float) this.baseWidth) * scale), widthMeasureSpec), resolveSize((int) (((float) this.baseHeight) * scale), heightMeasureSpec));
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.needsRedraw = true;
    }

    protected void onDraw(Canvas canvas) {
        // Records the extra canvas.save, so the restore at the end stays balanced.
        boolean scaled = false;
        super.onDraw(canvas);
        boolean changed = this.needsRedraw;
        if (changed) {
            this.needsRedraw = false;
        }

        boolean secondMoved = this.secondChanged;
        if (secondMoved) {
            secondChanged = false;
        }

        // Everything is drawn about the centre of the view's own size.
        int availableWidth = getWidth();
        int availableHeight = getHeight();
        Drawable face = this.faceDrawable;
        int faceWidth = face.getIntrinsicWidth();
        int faceHeight = face.getIntrinsicHeight();
        // Shrink oversized faces to fit the view
        if (availableWidth < faceWidth || availableHeight < faceHeight) {
            scaled = true;
            // Example: a 1000x800 face in a 500x500 view gives min(0.5, 0.625) = 0.5, scaled about
            // the centre (250, 250).
            float scale = Math.min(((float) availableWidth) / ((float) faceWidth), ((float) availableHeight) / ((float) faceHeight));
            int pivotX = availableWidth / 2;
            int pivotY = availableHeight / 2;
            canvas.save();
            canvas.scale(scale, scale, (float) pivotX, (float) pivotY);
        }
        if (changed) {
            int halfWidth = faceWidth / 2;
            int halfHeight = faceHeight / 2;
            // The face is centred on its intrinsic size inside the view. Because the canvas is
            // already scaled about the centre, an oversized face still fits.
            face.setBounds(availableWidth / 2 - halfWidth, availableHeight / 2 - halfHeight, halfWidth + (availableWidth / 2), halfHeight + (availableHeight / 2));
        }
        face.draw(canvas);
        int centerX = availableWidth / 2;
        int centerY = availableHeight / 2;
        canvas.save();
        // Example: hourProgress 3.5 gives 3.5/12*360 = 105°.
        canvas.rotate((this.hourProgress / 12.0F) * 360.0F, (float) centerX, (float) centerY);
        Drawable hand = this.hourDrawable;
        if (changed) {
            int halfWidth = hand.getIntrinsicWidth() / 2;
            int halfHeight = hand.getIntrinsicHeight() / 2;
            hand.setBounds(availableWidth / 2 - halfWidth, availableHeight / 2 - halfHeight, halfWidth + (availableWidth / 2), halfHeight + (availableHeight / 2));
        }
        hand.draw(canvas);
        canvas.restore();
        centerX = availableWidth / 2;
        centerY = availableHeight / 2;
        canvas.save();
        // Example: minuteProgress 30.5 gives 30.5/60*360 = 183°.
        canvas.rotate((this.minuteProgress / 60.0F) * 360.0F, (float) centerX, (float) centerY);
        Drawable hand2 = this.minuteDrawable;
        if (changed) {
            int halfWidth = hand2.getIntrinsicWidth() / 2;
            int halfHeight = hand2.getIntrinsicHeight() / 2;
            hand2.setBounds(availableWidth / 2 - halfWidth, availableHeight / 2 - halfHeight, halfWidth + (availableWidth / 2), halfHeight + (availableHeight / 2));
        }
        hand2.draw(canvas);
        canvas.restore();

        centerX = availableWidth / 2;
        centerY = availableHeight / 2;
        canvas.save();
        canvas.rotate(secondAngle, (float) centerX, (float) centerY);
        Drawable hand3 = this.secondDrawable;
        // The second hand's bounds follow the ticker's flag instead of needsRedraw, so they are
        // reset on every tick.
        if (secondMoved) {
            int halfWidth = hand3.getIntrinsicWidth() / 2;
            int halfHeight = hand3.getIntrinsicHeight() / 2;
            hand3.setBounds(availableWidth / 2 - halfWidth, availableHeight / 2 - halfHeight, halfWidth + (availableWidth / 2), halfHeight + (availableHeight / 2));
        }
        hand3.draw(canvas);
        canvas.restore();
        // Matches the save made when the face was scaled down.
        if (scaled) {
            canvas.restore();
        }
    }

    /**
     * Example: at 3:30:30, minuteProgress = 30 + 30/60 = 30.5 and hourProgress = 3 + 30.5/60 ≈
     * 3.508. The second hand is not updated here; ClockTicker sets it.
     */
    private void updateTime() {
        this.time.setToNow();
        int hour = this.time.hour;
        int minute = this.time.minute;
        int second = this.time.second;
        this.minuteProgress = minute + (((float) second) / 60.0F);
        this.hourProgress = hour + (this.minuteProgress / 60.0F);
        this.needsRedraw = true;
    }

    /**
     * Loads the drawables from this view's context and records the face, hour and second ids in
     * the shared static fields. The hands are left untinted, and the face is multiplied by the
     * stored clock colour only when tinted is set.
     */
    public void setClockDrawables(int face, int hour, int minute, int second) {
        colorStore = new AppPreferences(context);
        this.faceDrawable = ContextCompat.getDrawable(context, face);
        this.hourDrawable = ContextCompat.getDrawable(context, hour);
        faceDrawableId = face;
        hourDrawableId = hour;
        secondDrawableId = second;
        if (tinted) {
            this.faceDrawable.setColorFilter(new PorterDuffColorFilter(AppPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));
        }
        this.minuteDrawable = ContextCompat.getDrawable(context, minute);
        this.secondDrawable = ContextCompat.getDrawable(context, second);

    }

    public final class ClockTicker extends CountDownTimer {
        public ClockTicker() {
            super(10000L, 1000L); // 10 s countdown, ticking every second
        }

        /**
         * Restarting on finish turns the fixed 10-second countdown into an endless one-second
         * tick.
         */
        public final void onFinish() {
            tickTimer.start();
        }

        public final void onTick(long millisUntilFinished) {
            Luko_Analog_Clock.this.time.setToNow();
            int hour = Luko_Analog_Clock.this.time.hour;
            int minute = Luko_Analog_Clock.this.time.minute;

            // Only the second-hand angle changes here; the hour and minute hands move only through
            // updateTime.
            secondAngle = (float) time.second * 6;

            secondChanged = true;
            Luko_Analog_Clock.this.invalidate();
        }
    }
}
