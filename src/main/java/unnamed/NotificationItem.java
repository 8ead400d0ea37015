/*
 * Plain mutable record; NotificationAdapter reads only packageName and icon from it.
 */
package unnamed;

public final class NotificationItem {
    public String appName;
    public byte[] icon;
    public String packageName;
    public String title;
}
