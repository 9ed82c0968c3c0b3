/*
 * Watches the Firebase Realtime Database message list of each chat returned by getAllAcceptedChats
 * for the raised and accepted states, copies each new message into the local database, and then
 * posts a notification or broadcasts the message to the open chat screen. listenToGroupChats
 * removes the old listeners before attaching one ChildEventListener per chat. It keeps the
 * references and listeners in two parallel lists that removeChatListeners walks by index. It runs
 * again on creation, on each start command and on each in-app new_group broadcast. setUpDb creates
 * one shared DBOperations when first needed, and removing the task can schedule a restart through
 * AlarmManager.
 */
package com.peltalia.mycity.groupchat.appservice;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListenFirebaseMessagesBackgroundService extends Service {
    /**
     * Action of the broadcast that makes the service rebuild its listeners; the receiver is
     * registered as not exported, so only this app's broadcasts reach it.
     */
    public static final String BROADCAST_NEW_GROUP= "new_group";

    /**
     * Created on first use by setUpDb; go through that method so the value is never null.
     */
    private DBOperations jDbOperations;

    /**
     * Parallel to listeners: index i in both lists is one registration, so the two lists must be
     * added to and cleared together.
     */
    private final List<DatabaseReference> listenedRefs = new ArrayList<>();
    private final List<ChildEventListener> listeners = new ArrayList<>();

    /**
     * Detaches each listener from the reference at the same index and then empties both lists, so
     * the next listenToGroupChats starts with no stale listeners and does not receive each message
     * twice.
     */
    private void removeChatListeners() {
        for (int i = 0; i < listenedRefs.size(); i++) {
            listenedRefs.get(i).removeEventListener(listeners.get(i));
        }
        listenedRefs.clear();
        listeners.clear();
    }

    /**
     * Rebuilds the listener set when a new_group broadcast arrives, so chats added after the
     * service started are watched too.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            listenToGroupChats();
        }
    };

    public ListenFirebaseMessagesBackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Uses the white launcher mipmap on API 21 and newer and the regular launcher icon below that.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            return R.mipmap.whitelaunchericon;
        } else {
            return R.mipmap.ic_launcher;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // From here on a new_group broadcast triggers a rebuild for the life of the service;
        // onDestroy unregisters the receiver.
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter(BROADCAST_NEW_GROUP), ContextCompat.RECEIVER_NOT_EXPORTED);

        listenToGroupChats();
    }
    /**
     * Posts one notification for an incoming message, and tapping it opens ChatBoxAppActivity for
     * that group in a fresh task. Every exception is caught and only logged, so a bad message
     * never reaches the Firebase listener. For image messages it downloads the picture over the
     * network, which is why the listener calls it on a new thread in that case.
     */
    public void generateNotification(ChatMessages chatMessages){
        AppPreferences appPreferences = new AppPreferences();
        try{
            Intent intent = new Intent(this, ChatBoxAppActivity.class);
            intent.putExtra("is_from_notification", true);
            intent.putExtra("groupId",chatMessages.getGroup_chat_id());
            intent.putExtra("accpetedChat", true);
            // Adds isFromUser when the local database says the current user raised this panic
            // chat.
            if(setUpDb().isUserCreatedPanic(chatMessages.getGroup_chat_id(),appPreferences.getUDuserID(getApplicationContext())))
                intent.putExtra("isFromUser", true);

            Chats chat = setUpDb().getChatInfo(chatMessages.getGroup_chat_id());
            if(chat != null){
                // Coordinates are added only when a latitude is stored and is not 0.0, which is
                // treated as no location.
                if(chat !=null && chat.getPanic_latitude() != null && chat.getPanic_latitude().doubleValue() != 0.0){
                    intent.putExtra("latitude", chat.getPanic_latitude());
                    intent.putExtra("longitude", chat.getPanic_longitude());
                }

            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Because of the fixed request code 1000 and FLAG_UPDATE_CURRENT, each notification
            // replaces the extras of the earlier pending intent, so a tap opens the latest
            // message's group.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1000 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = "com.sampleton";
            // Holds the sender name, which becomes the notification title.
            String messsage = chatMessages.getSender_name();
            String titleBody = null;

            boolean isImage = false;
            // Image and video messages get a fixed label, other types show the message text, and
            // an empty or null message leaves the body null; for example a messageType of
            // image/jpeg contains image and takes the image label.
            if (chatMessages.getMessage() != null && chatMessages.getMessage().length() > 0) {
                if (chatMessages.getMessage_type().contains("image")) {
                    titleBody = "\ud83d\udcf7 Image";
                    isImage = true;
                } else if (chatMessages.getMessage_type().contains("video"))
                    titleBody = "Video";
                else
                    titleBody = chatMessages.getMessage();
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(messsage)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(soundUri);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Sampleton Citizen App",
                        NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }


            // Images use the big-picture style with the downloaded bitmap also as the large icon;
            // if the download or decode throws, the error is printed and the notification is
            // posted without a style.
            if(isImage && chatMessages.getMessage() != null){
                try{
                    String imageUrl = chatMessages.getMessage();
                    URL url = new URL(imageUrl);
                    Bitmap image;
                    try (InputStream in = url.openConnection().getInputStream()) {
                        image = BitmapFactory.decodeStream(in);
                    }
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(image)/*Notification with Image*/
                                    .bigLargeIcon((Bitmap) null))
                            .setLargeIcon(image);;
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                // Other messages show titleBody when collapsed and the full message text when
                // expanded.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(chatMessages.getMessage()))
                        .setContentText(titleBody);

            }



            // The fixed ID 0 makes each notification replace the previous one instead of stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        }catch (Exception e){
            Logger.error("ListenFirebaseMessage", e.getMessage());
        }
    }

    /**
     * Removes the old listeners first, so repeated calls never stack duplicates. It then attaches
     * one child listener per returned chat. If no chats are returned, no listener is attached.
     */
    public void listenToGroupChats(){
        removeChatListeners();
        List<Chats> chats = new ArrayList<>();
        chats = setUpDb().getAllAcceptedChats("raised", "accepted");

        AppPreferences appPreferences = new AppPreferences();

        FirebaseDatabase db = FirebaseDatabase.getInstance();

        DatabaseReference [] chatsRef ;
        if(chats != null && chats.size() >0){
            chatsRef = new DatabaseReference[chats.size()];
            for(int i=0; i< chats.size();i++){
                // The path is the text before the first dot of the fixed host string, then
                // /citizen/panics/, the group ID and /messages.
                chatsRef[i] = db.getReference("/"+"imphal.com".split("\\.")[0]+"/citizen/panics/"+chats.get(i).getGroup_chat_id()+"/messages");
                listenedRefs.add(chatsRef[i]);
                // addChildEventListener returns the listener it was given, so storing the result
                // keeps listeners aligned by index with listenedRefs.
                listeners.add(chatsRef[i].addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                        // Expects each child to be a map; values are turned into strings by
                        // concatenation, so a missing key gives the text null rather than a null
                        // reference.
                        HashMap<String, Object> mp = (HashMap<String, Object>)snapshot.getValue();
                        String groupId = mp.get("groupId")+"";

                        // Messages are ignored unless a user is logged in and the group already
                        // exists in the local database.
                        if(new AppPreferences().isUserAlreadyLoggedIn(getApplicationContext()))
                        {
                            if(setUpDb().getIfAlreadyExists(groupId))
                            {
                                ChatMessages chatMessage = new ChatMessages();
                                chatMessage.setMessage(mp.get("message")+"");
                                chatMessage.setMessage_id(mp.get("messageId")+"");
                                chatMessage.setSender_name(mp.get("senderName")+"");
                                chatMessage.setSender_id(mp.get("sender")+"");
                                try{
                                    // The remote time is in seconds and is stored in milliseconds:
                                    // 1700000000 parses as a long, while 1.5 fails Long.valueOf
                                    // and takes the Double path, giving 1500; if both fail, no
                                    // time is set.
                                    chatMessage.setLast_updated_time(Long.valueOf(mp.get("time")+"")*1000L);
                                }catch (Exception e){
                                    try{
                                        chatMessage.setLast_updated_time((long) (Double.valueOf(mp.get("time")+"")*1000));
                                    }catch (Exception e1){}

                                }

                                chatMessage.setGroup_chat_id(mp.get("groupId")+"");
                                chatMessage.setMessage_type(mp.get("messageType")+"");
                                // The user's own messages count as read; for others a missing
                                // isRead becomes the text null, which Boolean.valueOf turns into
                                // false.
                                chatMessage.setIs_read(chatMessage.getSender_id().equalsIgnoreCase(appPreferences.getUDuserID(getApplicationContext())) ? Boolean.TRUE  :  Boolean.valueOf(mp.get("isRead")+""));


                                if(setUpDb().insertChatMessage(chatMessage)){
                                    String titleBody = null;
                                    // Uses the same labels as generateNotification; the result is
                                    // saved as the chat's last-message preview.
                                    if (chatMessage.getMessage() != null && chatMessage.getMessage().length() > 0) {
                                        if (chatMessage.getMessage_type().contains("image")) {
                                            titleBody = "\ud83d\udcf7 Image";
                                        } else if (chatMessage.getMessage_type().contains("video"))
                                            titleBody = "Video";

                                        else
                                            titleBody = chatMessage.getMessage();
                                      }


                                    setUpDb().updateLastMessageOfChat(chatMessage.getGroup_chat_id(), titleBody);
                                    // If the user is not viewing this group, messages from others
                                    // raise a notification; if the user is viewing it, the message
                                    // goes to the chat screen by broadcast instead.
                                    if(!appPreferences.getCurrentGroupChatId(getApplicationContext()).equalsIgnoreCase(chatMessage.getGroup_chat_id())){
                                        if(!chatMessage.getSender_id().equalsIgnoreCase(appPreferences.getUDuserID(getApplicationContext())) ){
                                            // Image notifications download a bitmap, so they run
                                            // on a new thread to keep network work off the main
                                            // thread where Firebase delivers callbacks.
                                            if (chatMessage.getMessage_type().contains("image"))
                                                new Thread(() -> generateNotification(chatMessage)).start();
                                            else
                                                generateNotification(chatMessage);
                                        }
                                    }else{

                                        String intentName = "com.examplecorp.mycity.utils.sampleton.example.credetentials.chatboxactivity";
                                        Intent intent = new Intent(intentName);
                                        // setPackage limits delivery to receivers inside this app.
                                        intent.setPackage(getPackageName());
                                        intent.putExtra("chatItem", chatMessage);
                                        sendBroadcast(intent);

                                    }
                                    // The groups screen receives every inserted message, whether
                                    // or not a notification was shown.
                                    String intentName = "com.examplecorp.mycity.utils.sampleton.example.credetentials.groupsactivity";

                                    Intent intent = new Intent(intentName);
                                    intent.setPackage(getPackageName());
                                    intent.putExtra("chatItem", chatMessage);
                                    sendBroadcast(intent);

                                }
                            }
                        }

                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                }));
            }
        }
    }

    /**
     * Unregistering can throw if the receiver is not registered, so that error is only printed and
     * teardown continues to remove the Firebase listeners.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeChatListeners();
        // The broadcast with this fixed action is sent only when a user ID is stored and is not
        // the text none.
        if (new AppPreferences().getUDuserID(getApplicationContext()) != null && !new AppPreferences().getUDuserID(getApplicationContext()).equalsIgnoreCase("none")) {
            Intent broadcastIntent = new Intent("YouWillNeverKillMe");
            sendBroadcast(broadcastIntent);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);

        listenToGroupChats();
    }
    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * and this method again and so rebuilds the listeners.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter(BROADCAST_NEW_GROUP), ContextCompat.RECEIVER_NOT_EXPORTED);

        listenToGroupChats();

        return START_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Only builds with SHOW_GROUP set schedule a restart, 10 seconds after the task is
        // removed.
        if (BuildConfig.SHOW_GROUP)
                restartService(10);
    }
    /**
     * Schedules a restart of this service; the delay is given in seconds.
     */
    public void restartService(int minutes) {
        Intent intent = new Intent(this, ListenFirebaseMessagesBackgroundService.class);

        // FLAG_ONE_SHOT lets this pending intent fire only once, and FLAG_IMMUTABLE satisfies
        // newer Android versions, which require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // restartService(10) gives now plus 10000 ms; the product is computed as an int, so the
        // delay is exact only up to 2147483 seconds.
        long triggerTime = System.currentTimeMillis() + minutes*1000;

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time, though set may deliver the alarm
        // somewhat later on newer Android versions.
        manager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }
    /**
     * Creates and sets up one DBOperations on the application context on the first call and
     * returns that same instance on every later call.
     */
    public DBOperations setUpDb()
    {
        if(jDbOperations == null){
            jDbOperations = new DBOperations();
            jDbOperations.setupDB(getApplicationContext());

        }
        return jDbOperations;
    }

}
