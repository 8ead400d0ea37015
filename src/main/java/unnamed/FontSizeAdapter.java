/*
 * Lists 14 font sizes as "N pt" labels in the same row layout as the font list. It marks the row
 * whose position equals AppPreferences.getFontSize(), so the stored size is a row index, not a
 * point value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.R;

public final class FontSizeAdapter extends BaseAdapter {
    int count;

    ClockSettings fontSizer;
    ClockRenderer dClocksHelper;
    AppPreferences prefs;

    LayoutInflater inflater = null;

    public FontSizeAdapter(Context context) {
        this.dClocksHelper = new ClockRenderer();
        this.fontSizer = new ClockSettings();
        this.prefs = new AppPreferences(context);
        // Matches the 14 labelled positions, 0 to 13, in the chain in getView.
        this.count = 14;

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
        final FontSizeHolder holder = new FontSizeHolder();
        View rowView = inflater.inflate(R.layout.luko_content_fonts_adapter, null);

        holder.label = (TextView) rowView.findViewById(R.id.txt_fontstyle);
        holder.checkMark = (ImageView) rowView.findViewById(R.id.img_fontsel);

        // Maps a position to its point size: position 8 gives "24", which becomes "24 pt". The
        // last value, "20", is used only for a position outside 0 to 13, which a count of 14 does
        // not produce.
        holder.label.setText(new StringBuilder().append(position == 0 ? "6"
                : position == 1 ? "8" : position == 2 ? "9"
                : position == 3 ? "11" : position == 4 ? "12"
                : position == 5 ? "14" : position == 6 ? "16"
                : position == 7 ? "18" : position == 8 ? "24"
                : position == 9 ? "30" : position == 10 ? "36"
                : position == 11 ? "48" : position == 12 ? "60"
                : position == 13 ? "72" : "20").append(" pt")
                .toString());

        // Compares indices: a stored value of 8 checks the "24 pt" row, while the "8 pt" row is
        // position 1.
        if (position == AppPreferences.getFontSize()) {
            holder.checkMark.setImageResource(R.drawable.luko_cb_on);
        } else {
            holder.checkMark.setImageResource(R.drawable.luko_cb_off);
        }

        return rowView;
    }

    public final class FontSizeHolder {
        TextView label;
        ImageView checkMark;
    }
}
