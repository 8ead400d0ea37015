package unnamed;

/**
 * Placeholder for clock settings; the screens only create it, all values live in AppPreferences.
 */
public final class ClockSettings {
}
