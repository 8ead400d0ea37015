/*
 * Settings screen for the memo that the overlay shows: it switches the memo on or off, edits its
 * text and sets its size with a seek bar. All state lives in AppPreferences static accessors. The
 * activity reads them at start and writes them back on each confirmed action. Two collapsible
 * panels, one for text and one for size, are opened and closed by toggle methods. These methods
 * track the open state in boolean fields and swap the up and down arrow icons. Apply and Done save
 * the value; Cancel only hides the panel.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.R;

import unnamed.AppPreferences;

public class Luko_MemoActivity extends Activity {
    Button memoButton, sizeButton, textButton;
    AppPreferences settings;
    RelativeLayout sizePanel, textLayout, sizeLayout, textPanel, applyLayout;
    TextView memoText, sizeLabel, percentageText;
    /**
     * These flags track which panel is visible. Every path that shows or hides a panel must update
     * the matching flag, or the next toggle would do the opposite of what the user sees.
     */
    boolean sizePanelOpen = false, textPanelOpen = false;
    /**
     * This holds the pending memo size from the seek bar. It is loaded from the stored size and
     * persisted only by Done.
     */
    int memoSize = 30;
    SeekBar seekBar;
    private Window window;
    private int sizeValue;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window requests must come before setContentView, since requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.luko_activity_memo);

        memoText = (TextView) findViewById(R.id.txt_memos);
        sizeLabel = (TextView) findViewById(R.id.txt_bright_seekbar);

        settings = new AppPreferences(Luko_MemoActivity.this);

        // The label always shows the stored text, not the editor's contents.
        memoText.setText(unnamed.AppPreferences.getMemoText());

        memoButton = (Button) findViewById(R.id.btn_memo);
        sizeButton = (Button) findViewById(R.id.btn_brightness);

        sizePanel = (RelativeLayout) findViewById(R.id.rel_brightness);
        textLayout = (RelativeLayout) findViewById(R.id.rel_Text);

        sizeLayout = (RelativeLayout) findViewById(R.id.rel_size);
        applyLayout = (RelativeLayout) findViewById(R.id.rel_apply);
        textButton = (Button) findViewById(R.id.btn_charg_opt);
        textPanel = (RelativeLayout) findViewById(R.id.rel_charg_opt);

        // The pending size starts from the stored value, so pressing Done without moving the bar
        // rewrites the same size.
        memoSize = AppPreferences.getMemoSize();

        // The initial toggle icon mirrors the stored flag.
        if (unnamed.AppPreferences.isMemoEnabled()){
            memoButton.setBackgroundResource(R.drawable.toggle_on);
        } else {
            memoButton.setBackgroundResource(R.drawable.toggle_off);
        }
        sizeLabel.setText("Size Control");

        memoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the stored flag rather than a local copy, so each tap flips
                // whatever is saved and the icon follows it.
                if (unnamed.AppPreferences.isMemoEnabled()){
                    memoButton.setBackgroundResource(R.drawable.toggle_off);
                    unnamed.AppPreferences.setMemoEnabled(false);
                } else {
                    memoButton.setBackgroundResource(R.drawable.toggle_on);
                    unnamed.AppPreferences.setMemoEnabled(true);
                }
            }
        });

        applyLayout.setVisibility(View.VISIBLE);

        // The whole row and its arrow button both call the same toggle, so either one opens or
        // closes the size panel.
        sizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSizePanel();
            }
        });

        sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSizePanel();
            }
        });

        // This row opens the memo-text editor.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTextPanel();
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTextPanel();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public final void toggleTextPanel() {
        // Closing only hides the panel. Opening also binds Apply and Cancel again each time,
        // replacing the earlier listeners on the same buttons. The editor is not filled in with
        // the stored text.
        if (textPanelOpen) {
            textPanel.setVisibility(View.GONE);
            textButton.setBackgroundResource(R.drawable.down);
            textPanelOpen = false;
        } else {
            textPanel.setVisibility(View.VISIBLE);
            textButton.setBackgroundResource(R.drawable.up);
            textPanelOpen = true;

            final EditText text = (EditText) findViewById(R.id.edt_memo);
            Button cancel = (Button) findViewById(R.id.btn_memo_cancel);
            Button apply = (Button) findViewById(R.id.btn_memo_apply);

            apply.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // Empty input stores an empty string, so Apply on a blank field clears the
                    // memo. Either branch reloads the label from storage, so it shows exactly what
                    // was saved.
                    if (text.getText().length() == 0) {
                        unnamed.AppPreferences.setMemoText("");
                        memoText.setText(unnamed.AppPreferences.getMemoText());
                    } else {
                        unnamed.AppPreferences.setMemoText(text.getText().toString());
                        memoText.setText(unnamed.AppPreferences.getMemoText());
                    }
                    // These steps repeat the toggle's close branch so textPanelOpen stays in step
                    // with the visible state.
                    textPanel.setVisibility(View.GONE);
                    textButton.setBackgroundResource(R.drawable.down);
                    textPanelOpen = false;
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    textPanel.setVisibility(View.GONE);
                    textButton.setBackgroundResource(R.drawable.down);
                    textPanelOpen = false;
                }
            });

        }
    }

    @SuppressLint("WrongConstant")
    public final void toggleSizePanel() {
        // Opening the panel rebuilds the size controls from storage, so the bar and percentage
        // label show the saved size again.
        if (sizePanelOpen) {
            sizePanel.setVisibility(View.GONE);
            sizeButton.setBackgroundResource(R.drawable.down);
            sizePanelOpen = false;
        } else {
            sizePanel.setVisibility(View.VISIBLE);
            sizeButton.setBackgroundResource(R.drawable.up);
            sizePanelOpen = true;
            setupSizeControls();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving discards a dragged size that was not confirmed with Done; the other settings
        // were already written by their own actions.
        finish();
    }


    public void LinearMemoSize(View view) {
        // Rebinds the size controls unless the stored memo text equals the literal "write memo
        // text". It neither shows the panel nor changes sizePanelOpen.
        if (!unnamed.AppPreferences.getMemoText().equals("write memo text")){
            setupSizeControls();
        }
    }

    private void setupSizeControls() {
        Button done = (Button) findViewById(R.id.btn_upd_dok);
        Button cancel = (Button) findViewById(R.id.btn_upd_dcancel);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The range is 0 to 100, with a key step of 1. The overlay caps the drawn text size at 70,
        // so values from 70 to 100 all look the same.
        seekBar.setMax(100);
        seekBar.setProgress(unnamed.AppPreferences.getMemoSize());
        percentageText = (TextView) findViewById(R.id.txtPercentage);
        percentageText.setText(unnamed.AppPreferences.getMemoSize() + " %");

        window = getWindow();
        seekBar.setKeyProgressIncrement(1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= 20) {
                    // Progress is clamped to a floor of 20: 12 gives 20, and 45 gives 45. Only
                    // memoSize is ever saved.
                    sizeValue = 20;
                } else {
                    sizeValue = progress;
                }
                // memoSize takes the raw progress, so 0 is possible, and that is what Done stores.
                memoSize = progress;
                percentageText.setText(memoSize + " %");
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Cancel writes nothing. memoSize keeps the dragged value until Done or a reload of the
        // controls.
        cancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                sizePanel.setVisibility(View.GONE);
                sizeButton.setBackgroundResource(R.drawable.down);
                sizePanelOpen = false;
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // This is the only place the memo size is saved.
                AppPreferences.setMemoSize(memoSize);
                sizePanel.setVisibility(View.GONE);
                sizeButton.setBackgroundResource(R.drawable.down);
                sizePanelOpen = false;
            }
        });
    }
}
