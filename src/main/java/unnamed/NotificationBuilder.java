/*
 * Collects notification rows in a public list and drops any row whose package is already there.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds notification rows to items, keeping one row per app.
 */
public final class NotificationBuilder {
    public ArrayList<NotificationItem> items = new ArrayList<>();

    /**
     * Adds a row for packageName unless items already holds one for that package.
     */
    public void addNotification(String name, String text, byte[] icon, String packageName) {
        // Linear scan in which null package names match each other. A later row for a package
        // never replaces the first row's title or icon.
        for (NotificationItem item : items) {
            if (packageName == null ? item.packageName == null : packageName.equals(item.packageName)) {
                return;
            }
        }
        NotificationItem item = new NotificationItem();
        item.appName = name;
        item.title = text;
        item.icon = icon;
        item.packageName = packageName;
        items.add(item);
    }
}
