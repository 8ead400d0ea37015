/*
 * Supplies 23 clock rows to a list view. Each getView call inflates a new row layout, finds its
 * LinearLayout container and hands the position, that container and the static con context to
 * ClockRenderer.render, which draws that clock into the row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import ixlatra.alwaysondisplay.amoled.R;

public final class ClockListAdapter extends BaseAdapter {
    static Context con;

    LinearLayout clockList;
    int count;

    ClockRenderer dClocksHelper;
    LayoutInflater inflater = null;

    public ClockListAdapter(Context context) {
        con = context;

        this.dClocksHelper = new ClockRenderer();
        // The row count is fixed here, so render receives positions 0 to 22.
        this.count = 23;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, because rows are identified only by their position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClockHolder holder = new ClockHolder();
        View rowView = inflater.inflate(R.layout.luko_content_clock_adapter,
                null);
        // The field is overwritten on each getView call, so it holds the container of the most
        // recently bound row.
        clockList = (LinearLayout) rowView.findViewById(R.id.linear_clocklist);

        // con is the context given to the most recently constructed adapter.
        this.dClocksHelper.render(position, clockList, con);

        return rowView;
    }

    public final class ClockHolder {
    }
}
