/*
 * Listens to the system notification stream and turns the active notifications into
 * NotificationItem rows for the lock overlay. onCreate stores the service in the static instance,
 * registers CommandReceiver for the private action and marks notifications enabled in shared
 * preferences; onDestroy undoes both. Each posted or removed notification broadcasts a list
 * command to that receiver, which also handles clearing one or all notifications.
 * NotificationLoadTask reads the active notifications through the static instance on a background
 * thread, fills the static notifications list and, back on the main thread, hands it to the
 * current Luko_OverlayFragment, so the service must be running before the task executes.
 */
package ixlatra.alwaysondisplay.amoled.Luko_services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OverlayFragment;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OverlayFragmentNotificationClickListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppPreferences;
import unnamed.NotificationAdapter;
import unnamed.NotificationBuilder;
import unnamed.NotificationItem;

@SuppressLint("NewApi")
public class Luko_GetNotiService extends NotificationListenerService {


    public Context context;
    private CommandReceiver notificationReceiver;
    private SharedPreferences prefs;

    /**
     * False while a NotificationLoadTask runs, from onPreExecute until onPostExecute; it starts
     * true.
     */
    public static boolean notificationsReady = true;
    /**
     * Set in onCreate; loadNotifications reads the active notifications through it, and if it is
     * null the load ends with an empty list because the exception is swallowed.
     */
    public static Luko_GetNotiService instance;
    /**
     * Replaced by a new list on every load and handed to the overlay fragment as its appList.
     */
    public static ArrayList<NotificationItem> notifications;

    @Override
    public void onCreate() {

        context = getApplicationContext();
        this.notificationReceiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq", "New Notification Service ");


        instance = this;
        // From API 33 a runtime receiver must declare whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 the flag is not known; only senders holding this signature permission (the
            // app itself) reach the receiver.
            registerReceiver(this.notificationReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Written before super.onCreate; onDestroy writes false, so the stored flag follows
        // whether the listener is alive.
        setNotificationEnabled(true);
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // A posting only sends a list command and carries no notification data; the receiver
        // decides what to do with it.
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");

        sendBroadcast(intent);
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Sends the same list command as a posted notification, so additions and removals get
        // identical handling.
        Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        intent.putExtra("command", "list");

        sendBroadcast(intent);
        super.onNotificationRemoved(sbn);
    }

    final class CommandReceiver extends BroadcastReceiver {
        CommandReceiver() {
        }

        @Override
        @SuppressLint("NewApi")
        public final void onReceive(Context context, Intent intent) {
            try {
                // Dispatches on the command extra, compared ignoring case; a missing extra is only
                // logged, and an unknown command has no effect.
                if (intent.getStringExtra("command") == null) {
                    Log.i("iaminq", "New Notification Service command = null ");
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clearnoti")) {
                    String packageName = intent.getStringExtra("packagerNoti");
                    intent.getStringExtra("tagNoti");
                    // Before Lollipop a notification is cancelled by package, tag and numeric id,
                    // here with a null tag and idNotyRemove parsed as an int; from Lollipop the
                    // same extra is passed as the notification key. A non-numeric id throws
                    // NumberFormatException, which the catch below only logs.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Luko_GetNotiService.this.cancelNotification(packageName, null, Integer.parseInt(intent.getStringExtra("idNotyRemove")));
                    } else {
                        Luko_GetNotiService.this.cancelNotification(intent.getStringExtra("idNotyRemove"));
                        Log.i("iaminq", "New Notification Service packNoty =  " + packageName);
                    }
                } else if (intent.getStringExtra("command").equalsIgnoreCase("list")) {
                    // The list command is only logged here and returns without starting a load.
                    Log.i("iaminn", "New Notification Service packNoty = GetObjectNotiAsyn()");
                    return;
                } else if (intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")) {
                    // Asks the system to cancel every notification this listener can cancel.
                    Luko_GetNotiService.this.cancelAllNotifications();
                }

            } catch (Exception e) {
                // Any failure in the branches above ends up as this single log line.
                Log.i("iaminq", "New Notification Service packNoty = ERRORRRR");

            }

        }
    }

    private void setNotificationEnabled(boolean enabled) {
        // commit writes synchronously, so the flag is stored before the service goes on starting
        // or stopping.
        this.prefs = getSharedPreferences("GLANCE_PLUS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("ENABLE_NOTI", enabled);
        edit.commit();
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        Log.i("iaminq", "onNotification Ranked Update" + rankingMap);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no command reaches a service being torn down, then clears the
        // enabled flag.
        unregisterReceiver(this.notificationReceiver);
        setNotificationEnabled(false);
        super.onDestroy();
    }

    /**
     * The main-thread steps bracket the background load: onPreExecute clears notificationsReady,
     * doInBackground builds the list, and onPostExecute sets the flag again and updates the
     * overlay. As a static nested class it holds no service reference and reaches everything
     * through static fields.
     */
    public static final class NotificationLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        @SuppressLint("NewApi")
        protected final Void doInBackground(Void... params) {
            return loadNotifications();
        }

        @Override
        protected final void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.i("iaminnp", "notiiiiiii ONPOSTEXEcute");

            // Set back to true whether or not an overlay is open.
            Luko_GetNotiService.notificationsReady = true;
            // Without an open overlay fragment the new list stays only in the static field.
            if (Luko_OverlayFragment.getInstance() != null) {
                try {
                    Luko_OverlayFragment fragment = Luko_OverlayFragment.getInstance();
                    ArrayList<NotificationItem> items = Luko_GetNotiService.notifications;
                    // For each item, asks the package manager which activities can view audio
                    // content and compares their packages with the item's; a match shows that
                    // item's title in musicText, so with several matches the last one's title
                    // stays. The query runs once per item.
                    if (AppPreferences.isMusicShown()) {
                        fragment.appList = items;
                        if (fragment.appList != null) {
                            for (int i = 0; i < fragment.appList.size(); i++) {
                                String itemPackage = fragment.appList.get(i).packageName;
                                Log.i("iamind", " get music");
                                // Only apps that can open audio content count as music players
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse("content://media/internal/audio/media"), "audio/*");
                                // If the fragment is detached, getActivity returns null and the
                                // resulting exception skips both sections through the catch below.
                                Iterator<ResolveInfo> iterator = fragment.getActivity().getPackageManager()
                                        .queryIntentActivities(intent, 0).iterator();
                                boolean isMusicApp = false;
                                while (iterator.hasNext()) {
                                    String installedPackage = iterator.next().activityInfo.applicationInfo.packageName.toString();
                                    Log.i("iamind", " installed app list =  " + installedPackage);
                                    if (itemPackage.equals(installedPackage)) {
                                        isMusicApp = true;
                                        break;
                                    }
                                }
                                if (isMusicApp) {
                                    fragment.musicText.setText(fragment.appList.get(i).title);
                                    fragment.musicLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // With notifications shown, both views become visible even for a null list;
                    // the adapter and the click listener are installed only when the list is
                    // non-null.
                    if (AppPreferences.isNotificationShown()) {
                        fragment.notificationList.setVisibility(View.VISIBLE);
                        fragment.notiDataLayout.setVisibility(View.VISIBLE);
                        fragment.appList = items;
                        if (fragment.appList != null) {
                            fragment.appAdapter = new NotificationAdapter(fragment.appList, fragment.getActivity());
                            fragment.notificationList.setAdapter(fragment.appAdapter);
                            fragment.notificationList.setOnItemClickListener(new Luko_OverlayFragmentNotificationClickListener(fragment));
                            return;
                        }
                        Log.i("iaminu", "main broadReceiver model list = null");
                        return;
                    }
                    Log.i("iaminu", "main broadReceiver Notification Off");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            Luko_GetNotiService.notificationsReady = false;
            super.onPreExecute();
            Log.i("iaminnp", "notiiiiiii onPreExecute()");
        }

        @SuppressLint("NewApi")
        private static Void loadNotifications() {
            NotificationBuilder builder = new NotificationBuilder();
            Log.i("iaminnp", "notiiiiiii doInBackGround");
            // Replaced before reading, so the field holds a partly filled list until the loop
            // ends; notificationsReady tells readers when it is complete.
            Luko_GetNotiService.notifications = new ArrayList<>();
            try {
                StatusBarNotification[] activeNotifications = Luko_GetNotiService.instance.getActiveNotifications();
                for (StatusBarNotification statusBarNotification : activeNotifications) {
                    Context context = Luko_GetNotiService.instance;
                    ArrayList<NotificationItem> items = Luko_GetNotiService.notifications;
                    Log.i("iaminn", "notiiiiiii  Receiver = m8704a");
                    builder.items = items;
                    String packageName = statusBarNotification.getPackageName();
                    Log.i("iaminn", "notiiiiiii  Receiver = statusBarNotification = " + packageName);
                    String tickerText = "";
                    // Ticker text becomes the row title and stays empty when the notification has
                    // none.
                    if (statusBarNotification.getNotification().tickerText != null) {
                        tickerText = statusBarNotification.getNotification().tickerText.toString();
                        Log.i("iaminn", "notiiiiiii  Name = " + tickerText);
                    }
                    Context packageContext;
                    try {
                        // A package context resolves the small icon id against the posting app's
                        // own resources rather than this app's; a package that cannot be found
                        // gives null.
                        packageContext = context.createPackageContext(statusBarNotification.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageContext = null;
                    }
                    // Without the app's context, or with an icon its resources lack (a small icon
                    // set from a bitmap leaves 0), the row keeps its text and has no icon.
                    Drawable drawable = null;
                    try {
                        if (packageContext != null) {
                            drawable = packageContext.getResources().getDrawable(statusBarNotification.getNotification().icon);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    byte[] iconBytes = null;
                    // The large icon is used when present and saved as PNG bytes; otherwise the
                    // small icon drawable is turned into a bitmap.
                    if (statusBarNotification.getNotification().largeIcon != null) {
                        Bitmap bitmap = statusBarNotification.getNotification().largeIcon;
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        iconBytes = byteArrayOutputStream.toByteArray();
                        Log.i("iaminn", "New Notification bArr = " + iconBytes);
                    } else {
                        try {
                            Bitmap bitmap;
                            if (drawable instanceof BitmapDrawable) {
                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                            } else {
                                // A non-bitmap drawable is drawn into a new ARGB_8888 bitmap of
                                // its intrinsic size; a null drawable or a size of -1 throws, and
                                // the catch leaves iconBytes null.
                                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                drawable.draw(canvas);
                            }
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG is lossless and ignores the quality argument, so 5 here and 100
                            // above give the same output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 5, byteArrayOutputStream);
                            iconBytes = byteArrayOutputStream.toByteArray();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        String text;
                        // When EXTRA_TEXT is absent the body is the empty string.
                        Object textExtra = statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT);
                        if (textExtra != null) {
                            text = textExtra.toString();
                            try {
                                Log.i("iaminn", "New Notification str4 = " + text);
                            } catch (Exception e3) {
                            }
                        } else {
                            text = "";
                        }
                        builder.addNotification(tickerText, text, iconBytes, packageName);
                    }
                    try {
                        // When EXTRA_TEXT is missing, toString on null throws and the fallback
                        // adds the row with an empty body.
                        builder.addNotification(tickerText, statusBarNotification.getNotification().extras.get(Notification.EXTRA_TEXT).toString(), iconBytes, packageName);
                    } catch (Exception e4) {
                        Log.i("iaminn", "New Notification ERROR = " + e4);
                        builder.addNotification(tickerText, "", iconBytes, packageName);
                    }
                    builder.addNotification(tickerText, "", iconBytes, packageName);
                }
            } catch (Exception e5) {
            }
            return null;
        }
    }
}
