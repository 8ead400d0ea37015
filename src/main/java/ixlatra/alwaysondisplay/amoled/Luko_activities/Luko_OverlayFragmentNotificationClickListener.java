/*
 * Answers taps in the overlay's notification list. It reads the entry at the tapped position from
 * the fragment's appList and copies that entry's icon bytes, app name and title into the
 * fragment's detail views. The listener keeps the fragment and reads its fields only when a tap
 * arrives, so appList has to line up row for row with the list.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Notification list click handler. It shows the tapped entry's icon, app name and title in the
 * detail area. Entries from one fixed package are ignored.
 */
public final class Luko_OverlayFragmentNotificationClickListener implements AdapterView.OnItemClickListener {
    final Luko_OverlayFragment fragment;

    public Luko_OverlayFragmentNotificationClickListener(Luko_OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Any failure is caught below and only logged, such as a position past the end of
            // appList or a null icon array; views already set by then keep their new content.
            String packageName = fragment.appList.get(position).packageName;
            if (!packageName.equals("com.sink.apps.always.on.display.amoled")) {
                Log.i("iamind", " installed app list =  " + packageName);
                byte[] image = fragment.appList.get(position).icon;
                fragment.selectIcon.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                fragment.selectTitleText.setText(fragment.appList.get(position).appName);
                fragment.selectDataText.setText(fragment.appList.get(position).title);
            }
        } catch (Exception e) {
            Log.i("iamino", "main broadReceiver model list = null error = " + e);
        }
    }
}
