/*
 * Binds a list of NotificationItem entries to grid cells. Each cell is inflated new, and the
 * item's icon bytes are decoded into a bitmap and tinted white. Items with the fixed package name
 * get no icon. The adapter keeps the list reference it is given, and getCount and getItem read
 * from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ixlatra.alwaysondisplay.amoled.R;

import java.util.List;

public final class NotificationAdapter extends BaseAdapter {
    private List<NotificationItem> items;
    private Context context;

    public NotificationAdapter(List<NotificationItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The inflater comes from the parent's context, not from the stored context field.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.luko_content_grid_noti, null);

        ImageView appIcon = (ImageView) view.findViewById(R.id.img_noti);
        // packageName must not be null here: equals on null throws, and this line is outside the
        // try.
        if (this.items.get(position).packageName.equals("com.sink.apps.always.on.display.amoled")) {
            appIcon.setVisibility(View.GONE);
        } else {
            try {
                if (items.get(position).icon != null) {
                    // decodeByteArray returns null for bytes it cannot decode, so the cell then
                    // keeps its layout's default image.
                    Bitmap icon = BitmapFactory.decodeByteArray(items.get(position).icon, 0, items.get(position).icon.length);
                    if (icon != null && icon != null) {
                        appIcon.setImageBitmap(icon);
                        // SRC_ATOP keeps the bitmap's alpha and replaces its colours with white,
                        // leaving a white silhouette of the icon.
                        appIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } catch (Exception e) {
                // A failure while decoding or setting the icon is only printed, and the cell is
                // still returned.
                e.printStackTrace();
            }
        }
        return view;
    }
}
