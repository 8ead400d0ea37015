/*
 * Lists clocks from ClockListAdapter and, after a yes/no confirmation, saves the tapped row's
 * position as the clock style and closes. onCreate inflates the layout, binds the adapter and then
 * sets the item listener. Each tap builds a new dialog: YES writes through the static
 * AppPreferences.setClockStyle and finishes, while NO leaves the stored style unchanged.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ixlatra.alwaysondisplay.amoled.R;

import unnamed.AppPreferences;
import unnamed.ClockListAdapter;

public class Luko_ClocksListActivity extends AppCompatActivity {
    
    AppPreferences prefs;
    ClockListAdapter clocksAdapter;
    ListView clocksList;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_activity_clocks_list);

        
        clocksList = (ListView) findViewById(R.id.lv_clocks);
        prefs = new AppPreferences(this);

        clocksAdapter = new ClockListAdapter(Luko_ClocksListActivity.this);
        clocksList.setAdapter(clocksAdapter);

        // A final local lets the nested anonymous listeners reach the activity, both as the dialog
        // context and to call finish().
        final Luko_ClocksListActivity activity = Luko_ClocksListActivity.this;
        clocksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder ab = new AlertDialog.Builder(activity);
                ab.setTitle("Confirm selection...");
                ab.setMessage("Are you sure you want select this?");
                ab.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the tapped row's position (style 0-22), then closes the list.
                        AppPreferences.setClockStyle(position);
                        activity.finish();
                    }
                });
                ab.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; the list stays open so another row
                        // can be picked.
                        dialog.cancel();
                    }
                });
                ab.show();
            }
        });
    }
}
