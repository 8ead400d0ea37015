/*
 * Wraps one SharedPreferences file behind static getters and setters, grouped by setting, each
 * with its own default. The constructor stores the file in a static field, so some component must
 * construct AppPreferences before any static call; later constructions bind the same file again.
 * Writes use commit, so each setter finishes writing before it returns, and a read right after it,
 * from any component in the process, sees the value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one shared preferences file. The constructor binds the file; every accessor is
 * static and reads or writes that bound file. Several accessor names share one key, so a value set
 * under one name is read back under another.
 */
public final class AppPreferences {
    /**
     * Renaming the file or any key below orphans values already stored, which then read as their
     * defaults.
     */
    private static final String FILE_NAME = "aod_prefs";

    private static final String KEY_SERVICE = "service_enabled";
    private static final String KEY_GUIDE = "guide_pending";
    private static final String KEY_CLOCK_STYLE = "clock_style";
    private static final String KEY_SIDEBAR_CLOCK = "sidebar_clock";
    private static final String KEY_COLOR = "clock_color";
    private static final String KEY_FONT_TYPE = "font_type";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_CLOCK_POSITION = "clock_position";
    private static final String KEY_MEMO_ENABLED = "memo_enabled";
    private static final String KEY_MEMO_TEXT = "memo_text";
    private static final String KEY_MEMO_SIZE = "memo_size";
    private static final String KEY_NOTI = "noti_enabled";
    private static final String KEY_MUSIC = "music_enabled";
    private static final String KEY_SINGLE_TAP = "single_tap";
    private static final String KEY_DOUBLE_TAP = "double_tap";
    private static final String KEY_FILING = "filing";
    private static final String KEY_BATTERY = "battery_shown";
    private static final String KEY_LOCKED = "locked_enabled";
    private static final String KEY_BATTERY_MOD = "battery_saver";
    private static final String KEY_CHARGE_MODE = "charge_mode";
    private static final String KEY_CHARGING = "charging";
    private static final String KEY_OVERLAY_ACTIVE = "overlay_active";
    private static final String KEY_LOCK_DISABLED = "lock_disabled";
    private static final String KEY_CALL_ACTIVE = "call_active";
    private static final String KEY_PROXIMITY_NEAR = "proximity_near";
    private static final String KEY_BATTERY_LEVEL = "battery_level";
    private static final String KEY_BRIGHTNESS = "brightness";

    /** Default memo text; the memo screen compares against it. */
    private static final String DEFAULT_MEMO_TEXT = "write memo text";

    /**
     * Null until the constructor first runs; any accessor used before then throws a
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public AppPreferences(Context context) {
        // The application context outlives any activity, so the static field does not hold an
        // activity; the passed context is used only when no application context comes back.
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        prefs.edit().putBoolean(key, value).commit();
    }

    private static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    private static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    // Overlay service on.

    public static void setServiceEnabled(Boolean enabled) {
        // A null Boolean throws here when it is unboxed for putBoolean.
        putBoolean(KEY_SERVICE, enabled);
    }

    public static boolean isServiceEnabled() {
        return getBoolean(KEY_SERVICE, false);
    }

    /** Read by the boot receiver: restart the service when it was on. */
    public static boolean isAutoStartEnabled() {
        // Reads the service key, so setServiceEnabled(false) also makes this return false.
        return getBoolean(KEY_SERVICE, false);
    }

    // Guide pending.

    public static void setGuidePending(boolean pending) {
        putBoolean(KEY_GUIDE, pending);
    }

    public static boolean isGuidePending() {
        return getBoolean(KEY_GUIDE, false);
    }

    // Clock style 0-22.

    public static void setClockStyle(int style) {
        // No range check: any int is stored and returned as it is.
        putInt(KEY_CLOCK_STYLE, style);
    }

    public static int getClockStyle() {
        return getInt(KEY_CLOCK_STYLE, 0);
    }

    /**
     * Same key as getClockStyle, so after setClockStyle(5) both return 5.
     */
    public static int getClockType() {
        return getInt(KEY_CLOCK_STYLE, 0);
    }

    // Sidebar clock chosen.

    public static void saveSidebarClock(Boolean selected) {
        // A null argument throws when unboxed; true and false are stored as given.
        putBoolean(KEY_SIDEBAR_CLOCK, selected);
    }

    public static boolean isEdgeClockSelected() {
        return getBoolean(KEY_SIDEBAR_CLOCK, false);
    }

    public static boolean isSideBarClock() {
        return getBoolean(KEY_SIDEBAR_CLOCK, false);
    }

    // Clock colour, default white.

    public static void saveColor(int color) {
        putInt(KEY_COLOR, color);
    }

    /**
     * Writes the same key as saveColor, so the two differ only in name.
     */
    public static void restoreClockColor(int color) {
        putInt(KEY_COLOR, color);
    }

    public static int getColor() {
        return getInt(KEY_COLOR, 0xFFFFFFFF);
    }

    public static int getClockColor() {
        return getInt(KEY_COLOR, 0xFFFFFFFF);
    }

    /**
     * All three colour getters return one value, so a colour saved for the text also recolours the
     * clock.
     */
    public static int getTextColor() {
        return getInt(KEY_COLOR, 0xFFFFFFFF);
    }

    // Font 0-26, 26 is the default typeface.

    public static void setFontType(int font) {
        putInt(KEY_FONT_TYPE, font);
    }

    public static int getFontType() {
        return getInt(KEY_FONT_TYPE, 26);
    }

    /**
     * Same key as getFontType, so the font picked in Luko_TextFontsActivity is the one
     * Luko_SideBarClockFrag loads.
     */
    public static int getClockFont() {
        return getInt(KEY_FONT_TYPE, 26);
    }

    // Font size row 0-13 of ClockRenderer.FONT_SIZES; 11 (48 sp) by default.

    public static void setFontSize(int row) {
        putInt(KEY_FONT_SIZE, row);
    }

    public static int getFontSize() {
        // Returns the row as stored, with no check against the 0-13 range.
        return getInt(KEY_FONT_SIZE, 11);
    }

    // Sidebar position: 0 left, 1 right.

    public static void setClockPosition(int position) {
        // Stored as given; the sidebar clock treats any value other than 1 as left.
        putInt(KEY_CLOCK_POSITION, position);
    }

    public static int getClockPosition() {
        return getInt(KEY_CLOCK_POSITION, 0);
    }

    // Memo.

    public static void setMemoEnabled(boolean enabled) {
        putBoolean(KEY_MEMO_ENABLED, enabled);
    }

    public static boolean isMemoEnabled() {
        return getBoolean(KEY_MEMO_ENABLED, false);
    }

    public static void setMemoText(String text) {
        // Passing null to putString acts as a removal, so getMemoText then returns the default
        // text again.
        prefs.edit().putString(KEY_MEMO_TEXT, text).commit();
    }

    public static String getMemoText() {
        return prefs.getString(KEY_MEMO_TEXT, DEFAULT_MEMO_TEXT);
    }

    public static void setMemoSize(int size) {
        putInt(KEY_MEMO_SIZE, size);
    }

    public static int getMemoSize() {
        return getInt(KEY_MEMO_SIZE, 30);
    }

    // Notifications shown.

    public static void setNotiEnabled(boolean enabled) {
        putBoolean(KEY_NOTI, enabled);
    }

    public static boolean isNotiEnabled() {
        // isNotiEnabled, isNotificationEnabled and isNotificationShown all read this one key, off
        // by default.
        return getBoolean(KEY_NOTI, false);
    }

    public static boolean isNotificationEnabled() {
        return getBoolean(KEY_NOTI, false);
    }

    public static boolean isNotificationShown() {
        return getBoolean(KEY_NOTI, false);
    }

    // Music controls shown.

    public static void setMusicControlEnabled(boolean enabled) {
        putBoolean(KEY_MUSIC, enabled);
    }

    public static boolean isMusicControlEnabled() {
        return getBoolean(KEY_MUSIC, false);
    }

    public static boolean isMusicShown() {
        return getBoolean(KEY_MUSIC, false);
    }

    public static boolean isNotificationIconEnabled() {
        // Reads the music key, so setMusicControlEnabled switches this on and off as well.
        return getBoolean(KEY_MUSIC, false);
    }

    // Gestures and overlay options.

    public static void setSingleTapEnabled(boolean enabled) {
        putBoolean(KEY_SINGLE_TAP, enabled);
    }

    public static boolean isSingleTapEnabled() {
        return getBoolean(KEY_SINGLE_TAP, false);
    }

    public static void setDoubleTapEnabled(boolean enabled) {
        putBoolean(KEY_DOUBLE_TAP, enabled);
    }

    public static boolean isDoubleTapEnabled() {
        // Double tap and battery display default to on; the other switches in this group default
        // to off.
        return getBoolean(KEY_DOUBLE_TAP, true);
    }

    public static void setFilingEnabled(boolean enabled) {
        putBoolean(KEY_FILING, enabled);
    }

    public static boolean isFilingEnabled() {
        return getBoolean(KEY_FILING, false);
    }

    public static void setBatteryEnabled(boolean enabled) {
        putBoolean(KEY_BATTERY, enabled);
    }

    public static boolean isBatteryEnabled() {
        return getBoolean(KEY_BATTERY, true);
    }

    public static boolean isBatteryShown() {
        return getBoolean(KEY_BATTERY, true);
    }

    public static void setLockedEnabled(boolean enabled) {
        putBoolean(KEY_LOCKED, enabled);
    }

    public static boolean isLockedEnabled() {
        return getBoolean(KEY_LOCKED, false);
    }

    public static boolean isKeyguardLock() {
        return getBoolean(KEY_LOCKED, false);
    }

    // Battery saver.

    public static void setBatteryModEnabled(boolean enabled) {
        putBoolean(KEY_BATTERY_MOD, enabled);
    }

    public static boolean isBatteryModEnabled() {
        return getBoolean(KEY_BATTERY_MOD, false);
    }

    /**
     * Both getters below read the battery saver key, so enabling it makes each return true;
     * Luko_SideBarClockFrag reads isLowBatteryExitEnabled to close below 30%.
     */
    public static boolean isBatteryPercentEnabled() {
        return getBoolean(KEY_BATTERY_MOD, false);
    }

    public static boolean isLowBatteryExitEnabled() {
        return getBoolean(KEY_BATTERY_MOD, false);
    }

    // Charge mode: 1 always, 2 only while charging, 3 only on battery.

    public static void setChargeMode(int mode) {
        putInt(KEY_CHARGE_MODE, mode);
    }

    public static int getChargeMode() {
        // Defaults to mode 1 until a mode is stored; getLockMode reads the same key.
        return getInt(KEY_CHARGE_MODE, 1);
    }

    public static int getLockMode() {
        return getInt(KEY_CHARGE_MODE, 1);
    }

    // Charging.

    public static void setCharging(boolean charging) {
        putBoolean(KEY_CHARGING, charging);
    }

    /**
     * Returns what setCharging stored, false by default.
     */
    public static boolean isDefaultLock() {
        return getBoolean(KEY_CHARGING, false);
    }

    // Overlay showing.

    public static void setLockLaunched(boolean launched) {
        // setLockLaunched and setOverlayActive both write the overlay key that isLockOnCharge
        // reads; Luko_SideBarClockFrag clears it before closing on low battery.
        putBoolean(KEY_OVERLAY_ACTIVE, launched);
    }

    public static void setOverlayActive(boolean active) {
        putBoolean(KEY_OVERLAY_ACTIVE, active);
    }

    public static boolean isLockOnCharge() {
        return getBoolean(KEY_OVERLAY_ACTIVE, false);
    }

    // Overlay held off.

    public static void setLocked(boolean locked) {
        // Writes the key that isLockDisabled reads.
        putBoolean(KEY_LOCK_DISABLED, locked);
    }

    public static boolean isLockDisabled() {
        return getBoolean(KEY_LOCK_DISABLED, false);
    }

    // In a call.

    public static void setCallActive(boolean active) {
        // Read back through isSuspended.
        putBoolean(KEY_CALL_ACTIVE, active);
    }

    public static boolean isSuspended() {
        return getBoolean(KEY_CALL_ACTIVE, false);
    }

    // Stored only.

    public static void setProximityNear(boolean near) {
        putBoolean(KEY_PROXIMITY_NEAR, near);
    }

    public static void setBatteryLevel(int level) {
        putInt(KEY_BATTERY_LEVEL, level);
    }

    public static void saveBrightness(int percent) {
        // Stored as given, with no clamp to 0-100.
        putInt(KEY_BRIGHTNESS, percent);
    }
}
