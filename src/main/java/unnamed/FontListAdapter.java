/*
 * Lists 27 typeface choices. Each row's label uses FontHelper.getTypeface(con, position), and row
 * 26 is relabelled "Default". The check mark is on only for the row whose position equals the
 * static Luko_DigitalClocksActivity.selectedFont. This adapter handles no taps, so the marks only
 * change when the list binds its rows again after that field changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_DigitalClocksActivity;
import ixlatra.alwaysondisplay.amoled.R;

public final class FontListAdapter extends BaseAdapter {
    static Context con;

    int count;

    ClockRenderer dClocksHelper;
    FontHelper fontLoader;
    AppPreferences prefs;

    LayoutInflater inflater = null;

    public FontListAdapter(Context context) {
        // Each construction overwrites this static context, and getView passes it to getTypeface.
        con = context;

        this.dClocksHelper = new ClockRenderer();
        this.fontLoader = new FontHelper();
        this.prefs = new AppPreferences(context);
        this.count = 27;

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
        final FontHolder holder = new FontHolder();
        View rowView = inflater.inflate(R.layout.luko_content_fonts_adapter, null);

        holder.label = (TextView) rowView.findViewById(R.id.txt_fontstyle);
        holder.checkMark = (ImageView) rowView.findViewById(R.id.img_fontsel);

        // The typeface is applied to every row, so the "Default" text on row 26 is also drawn in
        // that row's typeface.
        holder.label.setTypeface(FontHelper.getTypeface(con, position));

        if (position == 26) {
            holder.label.setText("Default");
        }

        // Compares row indices, not typefaces, so selectedFont must hold a position from 0 to 26.
        if (position == Luko_DigitalClocksActivity.selectedFont) {
            holder.checkMark.setImageResource(R.drawable.luko_cb_on);
        } else {
            holder.checkMark.setImageResource(R.drawable.luko_cb_off);
        }

        return rowView;
    }

    public final class FontHolder {
        TextView label;
        ImageView checkMark;
    }
}
