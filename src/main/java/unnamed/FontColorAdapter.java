/*
 * Shows 14 colour swatches, each tinted with ColorHelper.getColor(position). A row shows its
 * outline and check mark when that colour equals the saved AppPreferences colour. Tapping a swatch
 * saves its colour, moves the marks to that row, then uses mode to restyle one live screen reached
 * through its static getInstance: mode 1 updates the digital screen's clock and views, 2 filters
 * the analog faces, 3 calls the sidebar screen's applyClockStyle. The selected colour passes
 * between them through AppPreferences, not through adapter fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_Analog_Clock;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_AnalogClockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_DigitalClocksActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_SidebarClockActivity;
import ixlatra.alwaysondisplay.amoled.R;

public final class FontColorAdapter extends BaseAdapter {
    /**
     * Shared by every instance and not assigned anywhere in this class.
     */
    public static Context con;

    public int count;
    /**
     * Only the values 1, 2 and 3 restyle a screen; with any other value a tap only saves the
     * colour and moves the marks.
     */
    public int mode = 1;

    Luko_Analog_Clock clock;

    ClockRenderer dClocksHelper;
    ColorHelper colorPicker;
    AppPreferences prefs;

    LayoutInflater inflater = null;

    public FontColorAdapter(Context context, int mode) {
        this.clock = new Luko_Analog_Clock(context);
        this.dClocksHelper = new ClockRenderer();
        this.colorPicker = new ColorHelper();
        this.prefs = new AppPreferences(context);
        // The rows cover positions 0 to 13, and each position is passed to ColorHelper.getColor.
        this.count = 14;
        this.mode = mode;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final ColorHolder holder = new ColorHolder();
        View rowView = inflater.inflate(R.layout.luko_content_colors_adapter,
                null);

        holder.styleView = (ImageView) rowView.findViewById(R.id.iv_fontstyle);
        holder.outlineView = (ImageView) rowView
                .findViewById(R.id.iv_fontstyle_o);
        holder.selectionMark = (ImageView) rowView.findViewById(R.id.img_fontsel);

        // mutate() gives this row its own drawable state, so tinting one swatch does not recolour
        // other views inflated from the same background resource.
        Drawable background = holder.styleView.getBackground().mutate();

        // Only these three drawable types have their colour set; a background of any other type
        // keeps its colour.
        if (background instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
            shapeDrawable.getPaint().setColor(ColorHelper.getColor(position));
        } else if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(ColorHelper.getColor(position));
        } else if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            colorDrawable.setColor(ColorHelper.getColor(position));
        }

        holder.styleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = con;

                // The colour is saved before anything else in the handler, so every
                // AppPreferences.getColor() call below returns the tapped colour.
                AppPreferences.saveColor(ColorHelper.getColor(position));

                // Outline and check mark are hidden on every shown row before the tapped one is
                // marked, so only one swatch shows as selected; rows shown later bind from the
                // saved colour.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View otherRow = parent.getChildAt(i);
                    ImageView otherOutline = (ImageView) otherRow.findViewById(R.id.iv_fontstyle_o);
                    ImageView otherMark = (ImageView) otherRow.findViewById(R.id.img_fontsel);
                    otherOutline.setVisibility(View.GONE);
                    otherMark.setVisibility(View.GONE);
                }

                holder.selectionMark.setVisibility(View.VISIBLE);
                holder.outlineView.setVisibility(View.VISIBLE);

                if (mode == 1) {
                    if (Luko_DigitalClocksActivity.getInstance() != null) {
                        Luko_DigitalClocksActivity clockSelector = Luko_DigitalClocksActivity
                                .getInstance();
                        // Re-renders the selected clock into its container, then sets the saved
                        // colour on five text views and two accent backgrounds.
                        clockSelector.clockRenderer.render(
                                clockSelector.selectedClock, clockSelector.clockContainer, clockSelector);
                        clockSelector.timeTextPrimary.setTextColor(AppPreferences.getColor());
                        clockSelector.timeTextSecondary.setTextColor(AppPreferences.getColor());
                        clockSelector.timeTextTertiary.setTextColor(AppPreferences.getColor());
                        clockSelector.detailText.setTextColor(AppPreferences.getColor());
                        clockSelector.captionText.setTextColor(AppPreferences.getColor());

                        Drawable background1 = clockSelector.firstAccentView.getBackground();
                        Drawable background2 = clockSelector.secondAccentView.getBackground();

                        // Uses the same three-way type check as the swatch; a background of any
                        // other type is left as it is.
                        if (background1 instanceof ShapeDrawable) {
                            ShapeDrawable shapeDrawable = (ShapeDrawable) background1;
                            shapeDrawable.getPaint().setColor(AppPreferences.getColor());
                        } else if (background1 instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) background1;
                            gradientDrawable.setColor(AppPreferences.getColor());
                        } else if (background1 instanceof ColorDrawable) {
                            ColorDrawable colorDrawable = (ColorDrawable) background1;
                            colorDrawable.setColor(AppPreferences.getColor());
                        }

                        if (background2 instanceof ShapeDrawable) {
                            ShapeDrawable shapeDrawable = (ShapeDrawable) background2;
                            shapeDrawable.getPaint().setColor(AppPreferences.getColor());
                        } else if (background2 instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) background2;
                            gradientDrawable.setColor(AppPreferences.getColor());
                        } else if (background2 instanceof ColorDrawable) {
                            ColorDrawable colorDrawable = (ColorDrawable) background2;
                            colorDrawable.setColor(AppPreferences.getColor());
                        }
                    }
                } else if (mode == 2) {
                    // The static flag is set before the screen check, so it stays true for any
                    // code that reads it later, even when no analog screen exists.
                    Luko_Analog_Clock.tinted = true;
                    if (Luko_AnalogClockActivity.getInstance() != null) {
                        Luko_AnalogClockActivity mainActivity = Luko_AnalogClockActivity.getInstance();

                        if (Luko_Analog_Clock.tinted) {
                            // MULTIPLY scales each face pixel by the colour, channel by channel: a
                            // white channel (255) with a colour channel of 128 gives 128, and
                            // black (0) stays 0. White parts therefore take the chosen colour.
                            PorterDuffColorFilter a_one = new PorterDuffColorFilter(AppPreferences.getColor(), PorterDuff.Mode.MULTIPLY);
                            // One filter object is shared by all four clock faces.
                            mainActivity.firstClock.faceDrawable.setColorFilter(a_one);
                            mainActivity.secondClock.faceDrawable.setColorFilter(a_one);
                            mainActivity.thirdClock.faceDrawable.setColorFilter(a_one);
                            mainActivity.fourthClock.faceDrawable.setColorFilter(a_one);
                        }
                    }
                } else if (mode == 3) {
                    if (Luko_SidebarClockActivity.getInstance() != null) {
                        Luko_SidebarClockActivity mainActivity = Luko_SidebarClockActivity
                                .getInstance();
                        // The sidebar screen restyles itself; the colour has already been saved at
                        // this point.
                        mainActivity.applyClockStyle();
                    }
                }
            }
        });

        // Compares exact int colours, so every row whose palette colour equals the saved one is
        // marked, and none is marked when the saved colour is not one of the 14.
        if (ColorHelper.getColor(position) == AppPreferences.getColor()) {
            holder.selectionMark.setVisibility(View.VISIBLE);
            holder.outlineView.setVisibility(View.VISIBLE);
        } else {
            holder.selectionMark.setVisibility(View.GONE);
            holder.outlineView.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * A new holder is made for each row and captured by its click listener, which is how the
     * handler reaches the tapped row's outline and check mark.
     */
    public final class ColorHolder {
        ImageView styleView;

        public ImageView outlineView;
        public ImageView selectionMark;
    }

}
