/*
 * A dialog without a title bar whose content, built in code in onCreate, is a padded horizontal
 * row: an indeterminate progress spinner followed by a fixed loading label.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinning progress indicator and a "Loading..." label.
 */
public final class LoadingDialog extends Dialog {
    public ClockPreviewAdapter adapter;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, since window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = getContext();
        // 16 dp in pixels, truncated by the cast: at density 1.5 this is 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView label = new TextView(context);
        label.setText("Loading...");
        label.setPadding(padding, 0, 0, 0);
        layout.addView(label);

        setContentView(layout);
    }
}
