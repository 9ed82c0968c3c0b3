/*
 * Receives Firebase Cloud Messaging callbacks for the app. Every incoming message is logged by
 * sender and handed to NotificationsHelper through handleNow and sendNotification, whatever its
 * payload. A refreshed token is stored in AppPreferences.
 */
package com.peltalia.mycity.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.firebase.helper.NotificationsHelper;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debug(TAG, "From: " + remoteMessage.getFrom());

        // Runs before the notification-payload check, so data-only messages reach the helper too;
        // the later check only adds a log line.
        handleNow(remoteMessage);

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.debug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /** Keeps the FCM token where the token registrations read it (getGCMID). */
    @Override
    public void onNewToken(String token) {
        new AppPreferences().setGCMID(this, token);
    }

    private void handleNow(RemoteMessage remoteMessage) {
        Logger.debug(TAG, "Short lived task is done.");
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // The helper does its work inside its constructor; the instance is not kept.
        new NotificationsHelper(MyFirebaseMessagingService.this,remoteMessage);
    }
}
