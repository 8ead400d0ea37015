/*
 * Drives the memo settings screen: the on/off toggle, the text panel with apply and cancel, and
 * the size panel, whose seek bar value is stored as the memo size. Each test starts from a new
 * activity. apply() opens the text panel, types the text and applies it in one step. With no size
 * stored, the size reads 30, and the cancel and rebind checks rely on that value.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_MemoActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MemoSettingsTest {
    Luko_MemoActivity a;

    @Before
    public void start() {
        a = Robolectric.setupActivity(Luko_MemoActivity.class);
    }

    View v(int id) {
        return a.findViewById(id);
    }

    void apply(String text) {
        v(R.id.rel_Text).performClick();
        ((EditText) v(R.id.edt_memo)).setText(text);
        v(R.id.btn_memo_apply).performClick();
    }

    String pct() {
        return ((TextView) v(R.id.txtPercentage)).getText().toString();
    }

    @Test
    public void toggleTextAndSizeAreStored() {
        v(R.id.btn_memo).performClick();
        assertTrue(AppPreferences.isMemoEnabled());
        // getCreatedFromResId tells which drawable resource the toggle background was loaded from,
        // so the on and off states can be told apart.
        assertEquals(R.drawable.toggle_on, shadowOf(v(R.id.btn_memo).getBackground()).getCreatedFromResId());
        v(R.id.btn_memo).performClick();
        assertFalse(AppPreferences.isMemoEnabled());
        assertEquals(R.drawable.toggle_off, shadowOf(v(R.id.btn_memo).getBackground()).getCreatedFromResId());

        v(R.id.rel_Text).performClick();
        assertEquals(View.VISIBLE, v(R.id.rel_charg_opt).getVisibility());
        ((EditText) v(R.id.edt_memo)).setText("Hello");
        v(R.id.btn_memo_apply).performClick();
        assertEquals("Hello", AppPreferences.getMemoText());
        assertEquals("Hello", ((TextView) v(R.id.txt_memos)).getText().toString());
        assertEquals(View.GONE, v(R.id.rel_charg_opt).getVisibility());

        v(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, v(R.id.rel_brightness).getVisibility());
        ((SeekBar) v(R.id.seekBar)).setProgress(64);
        v(R.id.btn_upd_dok).performClick();
        assertEquals(64, AppPreferences.getMemoSize());
        assertEquals(View.GONE, v(R.id.rel_brightness).getVisibility());
    }

    @Test
    public void cancelKeepsStoredValuesAndEmptyApplyClears() {
        apply("Keep");
        // btn_charg_opt reopens the same text panel. Cancel must hide it and keep the text that
        // was applied before.
        v(R.id.btn_charg_opt).performClick();
        ((EditText) v(R.id.edt_memo)).setText("Lost");
        v(R.id.btn_memo_cancel).performClick();
        assertEquals("Keep", AppPreferences.getMemoText());
        assertEquals(View.GONE, v(R.id.rel_charg_opt).getVisibility());
        // An empty apply stores the empty string rather than keeping the previous text.
        apply("");
        assertEquals("", AppPreferences.getMemoText());

        // rel_size opens the same size panel as btn_brightness. Cancel discards progress 80, so
        // the stored size stays 30.
        v(R.id.rel_size).performClick();
        ((SeekBar) v(R.id.seekBar)).setProgress(80);
        v(R.id.btn_upd_dcancel).performClick();
        assertEquals(30, AppPreferences.getMemoSize());
        assertEquals(View.GONE, v(R.id.rel_brightness).getVisibility());
    }

    @Test
    public void sizeRowRebindsOnlyForOwnMemoText() {
        // The label reads the size as "N %", here "30 %".
        v(R.id.btn_brightness).performClick();
        assertEquals("30 %", pct());
        ((SeekBar) v(R.id.seekBar)).setProgress(70);
        // With no memo text stored, clicking the size row keeps the unsaved 70 on screen.
        v(R.id.ll_memo_size).performClick();
        assertEquals("70 %", pct());
        AppPreferences.setMemoText("Mine");
        // Once a text is stored, the same click reloads the stored 30 into both the label and the
        // seek bar.
        v(R.id.ll_memo_size).performClick();
        assertEquals("30 %", pct());
        assertEquals(30, ((SeekBar) v(R.id.seekBar)).getProgress());
    }
}
