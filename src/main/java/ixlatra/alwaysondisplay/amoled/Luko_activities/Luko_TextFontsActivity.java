/*
 * Lets the user pick the clock's font and text size from two lists. Each tap is written to
 * AppPreferences at once, and the tapped list is then redrawn. Font taps also update
 * Luko_DigitalClocksActivity.selectedFont, the shared static that this screen seeds from the
 * stored font when it opens.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_DigitalClocksActivity;
import ixlatra.alwaysondisplay.amoled.R;

import unnamed.AppPreferences;
import unnamed.FontListAdapter;
import unnamed.FontSizeAdapter;

/**
 * Font and size lists for the clock text. A tap stores the row at once and moves the check mark.
 */
public class Luko_TextFontsActivity extends Activity {

    AppPreferences prefs;
    FontListAdapter fontAdapter;
    FontSizeAdapter sizeAdapter;
    ListView fontList, sizeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.luko_activity_text_fonts);

        // Binds the static preferences store before getFontType and the setters below use it.
        prefs = new AppPreferences(this);
        // The font list checks the row equal to selectedFont, so it starts at the stored font.
        Luko_DigitalClocksActivity.selectedFont = AppPreferences.getFontType();

        fontList = (ListView) findViewById(R.id.lv_fonts);
        sizeList = (ListView) findViewById(R.id.lv_sizes);

        fontAdapter = new FontListAdapter(this);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is stored unchanged as the font number, so the list's row order
                // is the font numbering.
                Luko_DigitalClocksActivity.selectedFont = position;
                AppPreferences.setFontType(position);
                fontAdapter.notifyDataSetChanged();
            }
        });

        sizeAdapter = new FontSizeAdapter(this);
        sizeList.setAdapter(sizeAdapter);
        sizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is stored unchanged as the size row, which
                // Luko_SideBarClockFrag later uses as an index into ClockRenderer.FONT_SIZES.
                AppPreferences.setFontSize(position);
                sizeAdapter.notifyDataSetChanged();
            }
        });
    }
}
