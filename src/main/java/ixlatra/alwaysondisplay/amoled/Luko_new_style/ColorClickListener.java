/*
 * Grid item click handler that the sidebar clock activity attaches to its colour grid, holding a
 * reference to the activity it was built with.
 */
package ixlatra.alwaysondisplay.amoled.Luko_new_style;

import android.view.View;
import android.widget.AdapterView;

final class ColorClickListener implements AdapterView.OnItemClickListener {
    final Luko_SidebarClockActivity activity;

    ColorClickListener(Luko_SidebarClockActivity sidebarIconClockActivity) {
        activity = sidebarIconClockActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
