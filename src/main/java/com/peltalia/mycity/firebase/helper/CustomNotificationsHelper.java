/*
 * Turns a Firebase RemoteMessage into a local notification whose tap opens the screen matching the
 * message. The constructor picks one route from the data payload: a "panicData" key first, then
 * the "type" value, then a bare "title" key, and otherwise the notification payload. Each route
 * builds a PendingIntent for its target activity and posts it through showNotification (custom
 * RemoteViews) or, for panic alerts, showNotificationAction (standard layout with chat and cancel
 * buttons). Some routes also send broadcasts with fixed action strings, carrying "moduleId" where
 * present, for any listening receiver. Routes pick fixed notification ids, so a later notification
 * on the same id replaces the shown one, and every notification uses channel "com.imphal".
 */
package com.peltalia.mycity.firebase.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.NotificationsAppActivity;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.NotificationTarget;


import org.json.JSONArray;
import org.json.JSONObject;

public class CustomNotificationsHelper {

    /**
     * Payload keys, extra names and the log tag used by the routes below; titleStr is the data key
     * read for most titles.
     */
    private String  titleStr = "title",TAG = "NotificationHelper",
            grievancesClassName = "com.peltalia.grievances.activities.ComplaintsDashboardActivity",
            issueIdStr = "issue_id", issueIdKey = "issueId",
            isFromNotificationStr = "is_from_notification", isRegardingAnnouncement = "is_regarding_announcement";

    /**
     * Checks run in order and the first match wins, so a message with both "panicData" and a
     * "type" such as "Announcement" takes only the panic route. Type comparisons ignore case, so
     * "order_status_update" matches "Order_Status_Update". A null message fails every test and
     * lands in navigateToLaunchApp.
     */
    public CustomNotificationsHelper(Context context, RemoteMessage remoteMessage) {

        // to handle safety screen notifications
        // check if panic data key is available in remote message
        if(remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("panicData")) {
            // Only the key's presence is checked here; parsing the panic JSON and any failure in
            // it are handled inside navigateToPanicData.
            navigateToPanicData(context, remoteMessage);
        }
        // to handle grievance notifications
        else if(remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type").equalsIgnoreCase("FO_IssueStatus_Update")
                        || remoteMessage.getData().get("type").equalsIgnoreCase("TASK_STATUS_CHANGE")
                )) {
            // navigateDataToGrievances repeats the type check and would also accept "Comment" and
            // "like", but from here only these two types reach it.
            navigateDataToGrievances(context, remoteMessage);
        }
        else if((remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("Order_Status_Update"))
                ||(remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_OrderConfirmed"))
                || (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_OrderDelivered"))) {
           // Three order types share one route: the orders screen, request code 1003 and
           // notification id 2.
           navigateToOrderOrderStatus(context, remoteMessage);
        }
        else if((remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("Bin_Pickup_Status_Update"))
                ||(remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") && remoteMessage.getData().get("type").equalsIgnoreCase("FO_Bin_OrderConfirmed"))) {
            // Bin pickup uses notification id 2 as orders do, so a bin notification replaces a
            // shown order notification and vice versa.
            showNotificationDataForBinPickupStatus(context, remoteMessage);
        }
        else if (remoteMessage != null && remoteMessage.getData() != null &&
                remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigCreate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigUpdate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("CmsContentCreate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("CmsContentUpdate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("ModuleCreate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("ModuleUpdate") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("ModuleDeletion") ||
                        remoteMessage.getData().get("type").equalsIgnoreCase("Announcement"))) {


            Intent intent;
            // SOS and content types first notify listeners through a broadcast holding "moduleId",
            // then post a notification that opens the dashboard.
            if(remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigCreate")
                    || remoteMessage.getData().get("type").equalsIgnoreCase("SOSConfigUpdate")) {
                intent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.sos");
            } else if(remoteMessage.getData().get("type").equalsIgnoreCase("Announcement")) {
                // Announcements use the same broadcast action as the SOS config types.
                intent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.sos");
                intent.putExtra("moduleId",remoteMessage.getData().get("moduleId"));
                context.sendBroadcast(intent);
                navigateToAnnouncementStatus(context, remoteMessage);
                // Ends here so the shared broadcast and dashboard notification below are not also
                // sent for announcements.
                return;
            }else {
                // The CmsContent and Module types use the cms action.
                intent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.cms");
            }
            intent.putExtra("moduleId",remoteMessage.getData().get("moduleId"));
            context.sendBroadcast(intent);
            navigateToDashboardScreen(context, remoteMessage);
        }
        else if(remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().containsKey("title")) {
            navigateToDataLaunchApp(context, remoteMessage);
        }
        else {
            // Anything left, such as a message with no data keys the branches above look for, is
            // shown from its notification payload.
            navigateToLaunchApp(context, remoteMessage);
        }

    }

    /**
     * The small icon depends only on the device SDK level: the white launcher icon from API 21,
     * the normal launcher icon before.
     */
    private int getNotificationIcon() {
        int icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.mipmap.whitelaunchericon;
        } else {
            icon = R.mipmap.ic_launcher; }
        return icon;
    }

    /**
     * Announcement route: request code 1010 and notification id 10, so it neither replaces nor is
     * replaced by the other routes' notifications.
     */
    private void navigateToAnnouncementStatus(Context context, RemoteMessage remoteMessage) {
        try {
            Intent myIntent;
            myIntent = new Intent(context, NotificationsAppActivity.class);
            // CLEAR_TASK makes the notifications screen the only activity in the task opened by
            // the tap.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.putExtra(isFromNotificationStr, true);
            myIntent.putExtra(isRegardingAnnouncement, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1010, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr), remoteMessage.getData().get("body"), 10);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }

    // navigate to complaints screen
    private void navigateToGrievances(Context context, RemoteMessage remoteMessage) {
        try {
            Intent myIntent;
            // The target activity is resolved by name at run time; if the class is not in the app,
            // the exception is caught below, so neither the notification nor the broadcast is
            // sent.
            myIntent = new Intent(context, Class.forName(grievancesClassName));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The issue id is copied from data key "issueId" into extra "issue_id".
            myIntent.putExtra(issueIdStr, remoteMessage.getData().get(issueIdKey));
            myIntent.putExtra(isFromNotificationStr, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1006, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr), remoteMessage.getData().get("body"), 4);
            // Sent only after the notification was posted without an exception.
            Intent intent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.grevencies");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }



    private void navigateToOrderOrderStatus(Context context, RemoteMessage remoteMessage) {
        try {
            Intent myIntent;
            // Loaded by name like the grievances screen; a missing class means no notification and
            // no orders broadcast.
            myIntent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.OrdersAppActivity"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.putExtra(isFromNotificationStr, true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1003, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr), remoteMessage.getData().get("body"), 2);
            Intent intent = new Intent("com.peltalia.mycity.utils.imphal.com.credetentials.orders");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }

    // to show local notification with data
    private void showNotification(Context context, PendingIntent pendingIntent,String headlineStr, String messageStr, int notificationId) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager;

        RemoteViews collapsedViews = null;
        RemoteViews expandedView = null;

        // collapsedViews holds the expanded layout and is used as the big content view;
        // expandedView holds the collapsed layout and is used as the normal content view.
        collapsedViews = new RemoteViews(context.getPackageName(),
                com.peltalia.mycity.firebase.R.layout.remoteview_notification_layout_expanded);

        expandedView = new RemoteViews(context.getPackageName(),
                com.peltalia.mycity.firebase.R.layout.remoteview_notification_layout_collapsed);

        // The big view shows both headline and message; the normal view shows only the headline
        // and the launcher image.
        collapsedViews.setTextViewText(com.peltalia.mycity.firebase.R.id.remoteview_notification_headline, headlineStr);
        collapsedViews.setTextViewText(com.peltalia.mycity.firebase.R.id.remoteview_notification_short_message, messageStr);
        expandedView.setTextViewText(com.peltalia.mycity.firebase.R.id.collapsed_view_title, headlineStr);
        expandedView.setImageViewResource(com.peltalia.mycity.firebase.R.id.collapsed_view_image,
                com.peltalia.mycity.firebase.R.mipmap.ic_launcher);

        NotificationCompat.Builder mNotificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(getNotificationIcon())
                        .setAutoCancel(true).setSound(defaultSoundUri)
                        .setCustomContentView(expandedView)
                        .setCustomBigContentView(collapsedViews)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContentIntent(pendingIntent);
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder.setChannelId("com.imphal");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a notification needs a channel; calling
            // createNotificationChannel again with the same id does not create a second channel.
            NotificationChannel channel = new NotificationChannel("com.imphal", "Sample Town Portal", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Built once its channel is set and created.
        Notification notification = mNotificationBuilder.build();
        if (Build.VERSION.SDK_INT >= 16) {
            // Sets the built notification's big view directly to the same RemoteViews the builder
            // was given.
            notification.bigContentView = collapsedViews;
        }

        // Posted before the image load so the text appears at once without waiting for the
        // download.
        notificationManager.notify(notificationId, notification);
        // When the bitmap arrives, Glide's NotificationTarget sets it into
        // remoteview_notification_icon of collapsedViews and posts the notification again under
        // the same id, updating it in place.
        NotificationTarget notificationTarget =
                new NotificationTarget(context,com.peltalia.mycity.firebase.R.id.remoteview_notification_icon,
                        collapsedViews, notification, notificationId);
        // Uses the application context so the load is not bound to the lifecycle of a
        // shorter-lived component.
        Glide.with(context.getApplicationContext()).asBitmap().load(com.peltalia.mycity.utils.BuildConfig.serverUrl("http://203.0.113.10:4006/api/fileStorages/get-file/1572586434412.png")).into(notificationTarget);
    }

    // to show local notification with action
    private void showNotificationAction(Context context, String title, String message, PendingIntent pendingIntent, PendingIntent pendingIntentError, PendingIntent pendingIntentCancel) {

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mNotificationBuilder;

        // Action buttons are added only from API 23; on older devices the notification offers just
        // the body tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNotificationBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(getNotificationIcon())
                            .addAction(0, context.getString(com.peltalia.mycity.firebase.R.string.chat),
                                    pendingIntentError)
                            .addAction(1, context.getString(com.peltalia.mycity.firebase.R.string.cancel),
                                    pendingIntentCancel);
        } else {
            mNotificationBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(getNotificationIcon());
        }

        mNotificationBuilder.setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder.setChannelId("com.imphal");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.imphal", "Sample Town Portal", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        notificationManager.notify(0, mNotificationBuilder.build());
    }

    // to handle notification for bin order pickup
    private void showNotificationDataForBinPickupStatus(Context context, RemoteMessage remoteMessage) {
        try {
            Intent myIntent;
            myIntent = new Intent(context, Class.forName("com.peltalia.mycity.view.ui.cityservices.WasteManagementAppActivity"));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            myIntent.putExtra(isFromNotificationStr, true);
            // Request code 1003 matches the orders route, but the PendingIntents differ because
            // their target components differ.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1003, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr), remoteMessage.getData().get("body"), 2);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }


    // to handle grievances notifications
    public void navigateDataToGrievances(Context context, RemoteMessage remoteMessage) {
        // check correct type of notification
        if(remoteMessage.getData().containsKey("type") &&
                (remoteMessage.getData().get("type").equalsIgnoreCase("FO_IssueStatus_Update")
                        || remoteMessage.getData().get("type").equalsIgnoreCase("TASK_STATUS_CHANGE")
                        || remoteMessage.getData().get("type").equalsIgnoreCase("Comment")
                        || remoteMessage.getData().get("type").equalsIgnoreCase("like")
                )) {
            navigateToGrievances(context, remoteMessage);
        } else {
            navigateToLaunchApp(context, remoteMessage);
        }
    }



    // to handle about module notifications
    public void navigateToDashboardScreen(Context context, RemoteMessage remoteMessage) {
        // Content and module updates open the dashboard with CLEAR_TOP, so an existing dashboard
        // instance in the task is reused rather than stacked.
        try {
            String token = DynamicSectionHomeAppActivity.ACCESSTOKEN;
            Intent dashboardIntent;
            dashboardIntent = new Intent(context, DynamicSectionHomeAppActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 is shared with the splash-screen routes, and the notification id is
            // 0, so the latest of these replaces the others on screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    dashboardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, pendingIntent, remoteMessage.getData().get("title"),remoteMessage.getData().get("body"),0);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }


    //data launch
    public void navigateToDataLaunchApp(Context context, RemoteMessage remoteMessage) {
        // Opens the splash screen and takes the text from the data payload.
        try {
            Intent dashboardIntent;
            dashboardIntent = new Intent(context, SplashScreenAppActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    dashboardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String type = remoteMessage.getData().get("type");
            String body;
            // The body comes from "message" when the type equals the app's announcement string,
            // ignoring case, and from "body" otherwise; a missing type compares as false and uses
            // "body".
            if (context.getString(com.peltalia.mycity.firebase.R.string.announcement).equalsIgnoreCase(type)) {
                body = remoteMessage.getData().get("message");
            } else {
                body = remoteMessage.getData().get("body");
            }
            showNotification(context, pendingIntent, remoteMessage.getData().get(titleStr),body,0);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }

    // to launch the app from the notification payload
    public void navigateToLaunchApp(Context context, RemoteMessage remoteMessage) {
        try {
            Intent myIntent;
            myIntent = new Intent(context, SplashScreenAppActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Unlike the other routes, title and text come from getNotification() rather than getData(). When the
            // message or getNotification() is null, the exception is only logged and nothing is shown.
            showNotification(context, pendingIntent, remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),0);
        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }

    //  to navigate safety screen with panic data
    //Safety panic
    public void navigateToPanicData(Context context, RemoteMessage remoteMessage) {
        // Builds the panic alert with three PendingIntents to the chat screen: body tap, accept
        // and cancel. A missing or malformed "location" or "panicData", or a panicData without
        // "panicId", throws and is caught at the end, so no notification is shown.
        JSONArray latlon;
        try {
            // Parsed first, so a bad location aborts before any intent is built.
            latlon = new JSONArray(remoteMessage.getData().get("location"));
            String panicData = remoteMessage.getData().get("panicData");
            JSONObject panicData1 = new JSONObject(panicData);
            String panicId = panicData1.getString("panicId");

            String title = remoteMessage.getData().get(titleStr);
            String message = remoteMessage.getData().get("body");

            Intent myIntent = new Intent(context, ChatBoxAppActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra("panicData", remoteMessage.getData().get("panicData"));
            myIntent.putExtra("panicID", panicId);
            // Index 1 is latitude and index 0 is longitude: a location of [10.5, 20.25] gives
            // latitude 20.25 and longitude 10.5.
            myIntent.putExtra("latitude", latlon.getDouble(1));
            myIntent.putExtra("longitude", latlon.getDouble(0));
            // Marks the alert as received from another user rather than raised by this one.
            myIntent.putExtra("isFromUser", false);
            PendingIntent pendingIntentSuccess = PendingIntent.getActivity(context, 0,
                    myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            //Intent for accept request
            Intent myIntent1 = new Intent(context, ChatBoxAppActivity.class);
            myIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent1.putExtra("panicData", remoteMessage.getData().get("panicData"));
            myIntent1.putExtra("panicID", panicId);
            myIntent1.putExtra("latitude", latlon.getDouble(1));
            myIntent1.putExtra("longitude", latlon.getDouble(0));
            myIntent1.putExtra("isFromUser", false);
            // The extra "accpetedChat" set to true is the only difference from the body-tap
            // intent.
            myIntent1.putExtra("accpetedChat", true);
            // Its own request code: with the body tap's 0 both would be one PendingIntent.
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 1,
                    myIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Cancel: with no panic extras the chat screen dismisses this notification and finishes.
            Intent myIntent2 = new Intent(context, ChatBoxAppActivity.class);
            myIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 2 and makes a
            // new one.
            PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 2,
                    myIntent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Body tap opens the chat without accepting, the "chat" button accepts, and the
            // "cancel" button sends the bare intent.
            showNotificationAction(context, title, message, pendingIntentSuccess, pendingIntent1, pendingIntent2);

        } catch (Exception e) {
            Logger.error( TAG, e.getMessage());
        }
    }


}
