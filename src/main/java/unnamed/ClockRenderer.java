/*
 * Builds one clock view per style number into a caller's LinearLayout, replacing whatever the
 * layout held. Both public entry points go through draw. Styles 0-3 become a digital clock: its
 * pattern comes from FORMATS, and its size, colour and font come from the stored font size index,
 * clock colour and clock font. Styles 4-22 become an analog clock, tinted and scaled inside a
 * square frame. showClock also keeps the style 0 or 1 clock in a public field.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_Analog_Clock;
import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_CustomDigitalClock;
import ixlatra.alwaysondisplay.amoled.R;

/**
 * Draws clock style 0 to 22 into a layout: 0-3 digital, 4-7 the four analog faces of the analog
 * screen, 8-22 analog faces told apart by face colour and size.
 */
public final class ClockRenderer {

    /** Lock-screen clocks of styles 0 and 1, refreshed by the overlay every 10 s. */
    public Luko_CustomDigitalClock defaultClock;
    /**
     * Set only by showClock with style 1 and left alone by calls with other styles, so it can
     * still point at a view no longer in the layout.
     */
    public Luko_CustomDigitalClock alternateClock;

    /** Styles 0-3: time pattern. */
    private static final String[] FORMATS = {"HH:mm", "hh:mm a", "HH:mm:ss", "HH:mm\nEEE, dd MMM"};

    /** Text size in sp of each row of the text fonts screen's size list, as its labels give it. */
    public static final int[] FONT_SIZES = {6, 8, 9, 11, 12, 14, 16, 18, 24, 30, 36, 48, 60, 72};

    /** Faces of styles 4-7, in the analog screen's order; 8-22 cycle through them. */
    public static final int[] FACES = {R.drawable.flat_analog_simple_clock,
            R.drawable.flat_analog_square_clock, R.drawable.flat_analog_ring_clock,
            R.drawable.flat_analog_diamond_clock};

    /**
     * Styles 8-22: i = style - 8 takes colour COLORS[i % 5] and size SIZES[i / 5] (dp), so no two
     * of them match.
     */
    private static final int[] COLORS = {0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFFFFEB3B, 0xFF9C27B0};
    /**
     * Index i / 5 runs 0 to 2 for i = 0 to 14, so all three sizes are used and none is out of
     * range.
     */
    private static final int[] SIZES = {120, 150, 175};

    /** Size of styles 4-7 in dp; no style 8-22 has it, so those never look like 4-7. */
    private static final int ANALOG_SIZE = 200;

    /** Luko_Analog_Clock is laid out in a 500 px square, which is scaled to the wanted size. */
    private static final int ANALOG_BASE = 500;

    /**
     * Discards the returned view, so defaultClock and alternateClock keep whatever they held
     * before.
     */
    public void render(int style, LinearLayout layout, Context context) {
        draw(style, layout, context);
    }

    /**
     * Same as render, for the lock screen; keeps the digital clock of style 0 or 1 for the
     * overlay's refresh loop.
     */
    public void showClock(int style, LinearLayout layout, Context context) {
        // The check uses the style as passed, so a style outside 0-22 is drawn as style 0 but is
        // not kept. Both casts hold because styles 0 and 1 always take the digital branch.
        View clock = draw(style, layout, context);
        if (style == 0) {
            defaultClock = (Luko_CustomDigitalClock) clock;
        } else if (style == 1) {
            alternateClock = (Luko_CustomDigitalClock) clock;
        }
    }

    /**
     * Clears the layout and adds the clock of the style; an unknown style draws style 0. Returns
     * the clock view.
     */
    private View draw(int style, LinearLayout layout, Context context) {
        // An AppPreferences is built from the context before the static getters below are read,
        // the same step the tests take in setUp.
        new AppPreferences(context);
        layout.removeAllViews();
        if (style < 0 || style > 22) {
            style = 0;
        }

        if (style <= 3) {
            Luko_CustomDigitalClock clock = new Luko_CustomDigitalClock(context);
            clock.setFormat(FORMATS[style]);
            // The stored size is an index into FONT_SIZES, not a size: index 13 gives 72 sp, and
            // an index outside 0-13 throws.
            clock.setTextSize(FONT_SIZES[AppPreferences.getFontSize()]);
            clock.setTextColor(AppPreferences.getClockColor());
            clock.setTypeface(FontHelper.getTypeface(context, AppPreferences.getClockFont()));
            clock.setGravity(Gravity.CENTER);
            layout.addView(clock, centred(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return clock;
        }

        int face, color, size;
        if (style <= 7) {
            face = FACES[style - 4];
            color = AppPreferences.getClockColor();
            size = ANALOG_SIZE;
        } else {
            // Worked example: style 14 gives i = 6, so face FACES[2], colour COLORS[1] and size
            // SIZES[1] = 150 dp. Style 22 gives i = 14, so FACES[2], COLORS[4] and SIZES[2] = 175
            // dp.
            int i = style - 8;
            face = FACES[i % FACES.length];
            color = COLORS[i % COLORS.length];
            size = SIZES[i / COLORS.length];
        }

        Luko_Analog_Clock clock = new Luko_Analog_Clock(context, null);
        clock.setClockDrawables(face, R.drawable.flat_analog_simple_hour,
                R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
        // The face is mutated first, so its filter does not reach other clocks of the same face.
        clock.faceDrawable = clock.faceDrawable.mutate();
        clock.faceDrawable.setColorFilter(
                new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        // The clock keeps its 500 px square, scaled about its centre inside a frame of the size.
        int px = Math.round(size * context.getResources().getDisplayMetrics().density);
        clock.setScaleX((float) px / ANALOG_BASE);
        clock.setScaleY((float) px / ANALOG_BASE);
        FrameLayout frame = new FrameLayout(context);
        // The frame is px square while the clock is laid out 500 px and centred, so it overhangs
        // the frame; scaling about the view's default centre pivot pulls it back inside.
        frame.addView(clock,
                new FrameLayout.LayoutParams(ANALOG_BASE, ANALOG_BASE, Gravity.CENTER));
        layout.addView(frame, centred(px, px));
        return clock;
    }

    private static LinearLayout.LayoutParams centred(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        return params;
    }
}
