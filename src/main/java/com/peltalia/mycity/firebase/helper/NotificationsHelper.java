/*
 * Turns one incoming Firebase RemoteMessage into a system notification, an in-app popup, a local
 * broadcast, or a mix of these. All of this happens inside the constructor, so creating an
 * instance is what handles the message. The constructor reads the data map, chiefly its panicData
 * and type keys, and picks exactly one branch. Each branch builds an Intent for a target screen
 * and hands it to a navigateTo method, which wraps it in a PendingIntent and calls
 * showNotification or showNotificationAction. When the app is in the foreground, the panic and
 * announcement branches instead post to a main-looper Handler, which opens
 * SystemWindowAlertActivity through showPopupOnMessageReceivedActivity; ForegroundCheckTask
 * supplies that foreground state, and the constructor waits for it before choosing.
 */
package com.peltalia.mycity.firebase.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.peltalia.mycity.cfog.view.ui.cFogSplashActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.firebase.ui.SystemWindowAlertActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.SplashScreenAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationsHelper {

    /**
     * Data-map key for the notification title. Several methods read the literal "title" key
     * instead, which is the same string, so changing this value alone would not change what those
     * methods read.
     */
    private String titleStr = "title";
    private String TAG = "NotificationHelper";

    /**
     * Resolved with Class.forName in navigateToGrievances. If no class of this name can be loaded,
     * forName throws, the catch there logs it, and neither the grievance notification nor its
     * broadcast is produced.
     */
    private String grievancesClassName = "com.peltalia.grievances.activities.ComplaintsDashboardActivity";
    /**
     * issueIdStr is the extra name put on the grievance Intent, while issueIdKey is the data-map
     * key its value is read from; the two strings differ, so renaming one does not rename the
     * other.
     */
    private String issueIdStr = "issue_id";
    private String issueIdKey = "issueId";
    /**
     * Extra names put on Intents opened from a notification or popup; is_regarding_announcement is
     * set only by navigateToAnnouncementStatus.
     */
    private String isFromNotificationStr = "is_from_notification";
    private String isRegardingAnnouncement = "is_regarding_announcement";

    /**
     * Written only by the announcement branch of the constructor: jsonObject1 holds the whole
     * parsed data payload, typeArray its types array, and jsonObject2 that array's first element.
     * The main-thread Handler created in that branch reads jsonObject1 and jsonObject2 when it
     * runs, after the constructor has returned, so they must stay set on this instance.
     */
    JSONArray typeArray;
    JSONObject jsonObject1, jsonObject2;

    /**
     * Branches are tested in order and only the first match runs: panicData wins over any type,
     * then come the grievance, order, bin pickup, SOS/module/announcement, CMS content and
     * farm/pond types, then any data map that has a title, and finally everything else. Types are
     * compared case-insensitively, so fo_orderdelivered matches FO_OrderDelivered. A null
     * remoteMessage fails every guarded test and reaches navigateToLaunchApp, where the resulting
     * exception is caught and logged.
     */
    public NotificationsHelper(Context ctxt, RemoteMessage remoteMessage) {
        // if the notification is for issue chat Box services(city service
        // dashBoard) specific app
        if (remoteMessage != null && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("panicData"))) {
            try {
                // this is used for finding if the app is on foreground or not
                boolean isForeground = new ForegroundCheckTask().execute(ctxt)
                        .get();

                if (isForeground) {
                    try {
                        // finding user location co-ordinates(latitude ad
                        // longitude)
                        String locationStr = remoteMessage.getData().get(
                                "location");

                        // The location value is a JSON array read as [longitude, latitude]: for
                        // "[77.59, 12.97]", index 0 gives longitude 77.59 and index 1 gives
                        // latitude 12.97. A parse error here, or in panicData below, skips the
                        // popup and drops through to navigateToPanicData after this block.
                        final JSONArray locationArray = new JSONArray(
                                locationStr);

                        // issue data
                        String panicData = remoteMessage.getData().get(
                                "panicData");

                        JSONObject jsonObject = new JSONObject(panicData);
                        final String panicId = jsonObject.getString("panicId");

                        // The popup is started from handleMessage of a Handler bound to the main
                        // Looper, so it runs on the main thread whatever thread builds this
                        // object. The anonymous class captures ctxt, remoteMessage, panicId and
                        // locationArray, and it runs only after the constructor has returned.
                        final Handler handler = new Handler(Looper
                                .getMainLooper()) {
                            @Override
                            public void handleMessage(Message inputMessage) {
                                // This Intent has no component. It only carries extras, which
                                // showPopupOnMessageReceivedActivity copies into the popup's own
                                // Intent, including ChatBoxAppActivity's name as a string under
                                // "class" and the button label under "ok_button".
                                Intent intent = new Intent();

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("panicData",
                                        remoteMessage.getData()
                                                .get("panicData"));
                                intent.putExtra("panicID", panicId);
                                // Coordinate errors are swallowed so that the popup is still
                                // shown, only without the latitude and longitude extras.
                                try {
                                    intent.putExtra("latitude",
                                            locationArray.getDouble(1));
                                    intent.putExtra("longitude",
                                            locationArray.getDouble(0));
                                } catch (Exception e) {

                                }

                                intent.putExtra("isFromUser", false);
                                // this is boolean for redirecting to chat box
                                intent.putExtra("accpetedChat", true);
                                intent.putExtra("class",
                                        "com.peltalia.mycity.view.ui.ChatBoxAppActivity");
                                intent.putExtra("ok_button", "CHAT");

                                showPopupOnMessageReceivedActivity(ctxt,
                                        remoteMessage.getData().get("title"),
                                        remoteMessage.getData().get("body"),
                                        intent);

                            }
                        };

                        // The message has what 0 and no object; it serves only to trigger
                        // handleMessage on the main thread.
                        handler.obtainMessage(0, null).sendToTarget();

                        // Returning here means a foreground panic message gets only the popup and
                        // never the system notification. Execution goes on past this block only
                        // when the app was not in the foreground or when the popup setup threw.
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // if the app is not in the foreground then showing the chat
                // notification
                navigateToPanicData(ctxt, remoteMessage);
            } catch (Exception e) {
                e.printStackTrace();
                navigateToPanicData(ctxt, remoteMessage);
            }
        }

        // grievance status notifications
        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && (remoteMessage.getData().get("type")
                .equalsIgnoreCase("FO_IssueStatus_Update") || remoteMessage
                .getData().get("type")
                .equalsIgnoreCase("TASK_STATUS_CHANGE"))) {
            // for grievance notification
            navigateDataToGrievances(ctxt, remoteMessage);
        }

        // if there is Order status update Notification then the below condition
        // is going to execute
        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && remoteMessage.getData().get("type")
                .equalsIgnoreCase("Order_Status_Update")
                || remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && remoteMessage.getData().get("type")
                .equalsIgnoreCase("FO_OrderConfirmed")
                || remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && remoteMessage.getData().get("type")
                .equalsIgnoreCase("FO_OrderDelivered")) {

            // Three full conditions are joined by ||. Because && binds tighter than ||, each
            // alternative carries its own null and containsKey checks, so Order_Status_Update,
            // FO_OrderConfirmed and FO_OrderDelivered are each tested independently.
            navigateToOrderOrderStatus(ctxt, remoteMessage);

        }

        // if there is Bin Pickup status update then the below is the condition
        // is going to execute
        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && remoteMessage.getData().get("type")
                .equalsIgnoreCase("Bin_Pickup_Status_Update")
                || remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && remoteMessage.getData().get("type")
                .equalsIgnoreCase("FO_Bin_OrderConfirmed")) {

            // Bin_Pickup_Status_Update and FO_Bin_OrderConfirmed both land here, built with the
            // same operator-precedence pattern as the order branch.
            showNotificationDataForBinPickupStatus(ctxt, remoteMessage);

        }

        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type"))
                && (remoteMessage.getData().get("type")
                .equalsIgnoreCase("SOSConfigCreate")
                || remoteMessage.getData().get("type")
                .equalsIgnoreCase("SOSConfigUpdate")
                || remoteMessage.getData().get("type")
                .equalsIgnoreCase("ModuleCreate")
                || remoteMessage.getData().get("type")
                .equalsIgnoreCase("ModuleUpdate")
                || remoteMessage.getData().get("type")
                .equalsIgnoreCase("ModuleDeletion") || remoteMessage
                .getData().get("type").equalsIgnoreCase("Announcement"))) {

            // For SOS, module and announcement types, the data value is parsed as JSON and the
            // module fields sit one level down in its nested data object, for example
            // {"data":{"id":"42","parentModuleId":"7","uiType":3,"title":"Parks"}}. If the value
            // is missing or has another shape, jsonObject stays null and the sub-branches below
            // send their broadcasts without id extras.
            JSONObject jsonObject = null;
            try {

                String data = remoteMessage.getData().get("data");
                jsonObject = new JSONObject(data).getJSONObject("data");

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (remoteMessage.getData().get("type")
                    .equalsIgnoreCase("SOSConfigCreate")
                    || remoteMessage.getData().get("type")
                    .equalsIgnoreCase("SOSConfigUpdate")) {
                // send the broadcast to corresponding sos
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.sos");
                if (jsonObject != null) {
                    try {
                        // An id of "" adds no moduleId extra. getString also returns numeric
                        // values as text, so an id of 42 becomes "42".
                        if (jsonObject.has("id")
                                && jsonObject.getString("id") != null
                                && jsonObject.getString("id").length() > 0) {
                            intent.putExtra("moduleId",
                                    jsonObject.getString("id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The broadcast goes out before the notification is built, so receivers still hear
                // about the change even if building the notification later fails.
                ctxt.sendBroadcast(intent);
                navigateToDashboardScreen(ctxt, remoteMessage);

            } else if (remoteMessage.getData().get("type")
                    .equalsIgnoreCase("Announcement")) {
                // send the broadcast to corresponding anouncement
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.announcement");

                // Announcements read the top-level data object, not its nested data: jsonObject1
                // is the whole payload and jsonObject2 is entry 0 of its types array, as in
                // {"title":"Water
                // cut","message":"Tomorrow","types":[{"categoryType":"2","name":"Utilities","lastUpdated":"t"}]}.
                // Later entries are ignored, and an empty or missing types array leaves
                // jsonObject2 null.
                try {

                    String data = remoteMessage.getData().get("data");
                    jsonObject1 = new JSONObject(data);
                    typeArray = jsonObject1.getJSONArray("types");
                    if (typeArray != null && typeArray.length() > 0) {
                        jsonObject2 = typeArray.getJSONObject(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // categoryType goes on the broadcast only when the first type entry has a
                    // non-empty value for it.
                    if (jsonObject2 != null
                            && jsonObject2.has("categoryType")
                            && jsonObject2.getString("categoryType") != null
                            && jsonObject2.getString("categoryType")
                            .length() > 0) {
                        intent.putExtra(
                                "categoryType",
                                jsonObject2.getString("categoryType"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ctxt.sendBroadcast(intent);

                try {

                    int g = AnnouncementsActivity.g;

                    // intent1 is the target for the background case. NEW_TASK together with
                    // CLEAR_TASK starts AnnouncementsActivity in a fresh task and finishes
                    // whatever that task held. A getString on a missing key below throws and sends
                    // control to this branch's catch, which shows navigateToAnnouncementStatus
                    // instead.
                    Intent intent1 = new Intent(ctxt,
                            AnnouncementsActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    if (jsonObject1 != null) {
                        intent1.putExtra(isFromNotificationStr, true);
                        intent1.putExtra("title",
                                jsonObject1.getString("title"));
                    }

                    intent1.putExtra("description",
                            jsonObject1.getString("message"));
                    if (jsonObject2 != null) {
                        intent1.putExtra("time",
                                jsonObject2.getString("lastUpdated"));
                        intent1.putExtra("categoryType",
                                jsonObject2.getString("categoryType"));
                        intent1.putExtra("category",
                                jsonObject2.getString("name"));
                    }

                    // This foreground check is separate from the panic one. It chooses between a
                    // system notification, when the app is not in the foreground, and an in-app
                    // popup.
                    boolean isForeground = new ForegroundCheckTask()
                            .execute(ctxt).get();

                    if (!isForeground) {

                        navigateToAnnouncementDetailsStatus(ctxt,
                                remoteMessage, intent1);
                    } else {

                        try {

                            // Uses the same main-thread Handler pattern as the panic popup,
                            // reading jsonObject1 and jsonObject2 from the fields when the message
                            // is handled. Errors thrown in handleMessage only print a trace and
                            // skip the popup; they cannot reach this branch's fallback
                            // notification, because the constructor has already returned by then.
                            final Handler handler = new Handler(Looper
                                    .getMainLooper()) {
                                @Override
                                public void handleMessage(Message inputMessage) {
                                    Intent intent = null;

                                    try {
                                        intent = new Intent();

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        intent.putExtra(
                                                isFromNotificationStr, true);

                                        intent.putExtra(
                                                "class",
                                                "com.peltalia.mycity.view.ui.AnnouncementsActivity");

                                        intent.putExtra(
                                                "title",
                                                jsonObject1
                                                        .getString("title"));

                                        intent.putExtra(
                                                "description",
                                                jsonObject1
                                                        .getString("message"));
                                        if (jsonObject2 != null) {
                                            intent.putExtra(
                                                    "time",
                                                    jsonObject2
                                                            .getString("lastUpdated"));
                                            intent.putExtra(
                                                    "categoryType",
                                                    jsonObject2
                                                            .getString("categoryType"));
                                            intent.putExtra(
                                                    "category",
                                                    jsonObject2
                                                            .getString("name"));
                                        }
                                        // The popup Intent names AnnouncementsActivity under
                                        // "class" and carries VIEW as the button label, in place
                                        // of the CHAT label used for panic popups.
                                        intent.putExtra("ok_button", "VIEW");

                                        showPopupOnMessageReceivedActivity(
                                                ctxt, remoteMessage
                                                        .getData().get(
                                                                "title"),
                                                remoteMessage.getData()
                                                        .get("body"),
                                                intent);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            handler.obtainMessage(0, null).sendToTarget();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                } catch (Exception e) {
                    // The fallback passes an empty categoryType, so the announcements screen opens
                    // with is_regarding_announcement set and no category.
                    e.printStackTrace();

                    // if error happen during new Announcemnet flow means
                    // then
                    navigateToAnnouncementStatus(ctxt, remoteMessage, "");

                }

            }

            else if (remoteMessage.getData().get("type")
                    .equalsIgnoreCase("ModuleCreate")
                    || remoteMessage.getData().get("type")
                    .equalsIgnoreCase("ModuleUpdate")) {
                // send the broadcast to cms
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.cms");
                // Creates and updates broadcast both moduleId and parentModuleId when present.
                // Deletion sends only moduleId.
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("id")
                                && jsonObject.getString("id") != null
                                && jsonObject.getString("id").length() > 0) {
                            intent.putExtra("moduleId",
                                    jsonObject.getString("id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("parentModuleId")
                                && jsonObject.getString("parentModuleId") != null
                                && jsonObject.getString("parentModuleId")
                                .length() > 0) {
                            intent.putExtra(
                                    "parentModuleId",
                                    jsonObject.getString("parentModuleId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                ctxt.sendBroadcast(intent);

                // here we need to show the notification by redirecting to
                // the respected cms screen
                try {
                    // The nested object's uiType picks the screen through getDesiredIntent, and
                    // the whole nested object travels as a JSON string under
                    // DashboardSectionsResponse. With the sample payload above, uiType 3 opens
                    // DynamicWebViewAppActivity titled Parks. A missing uiType or title, or a null
                    // jsonObject, throws here, and the catch skips the notification even though
                    // the broadcast has already been sent.
                    Intent intent2 = getDesiredIntent(
                            jsonObject.getInt("uiType"), ctxt,
                            jsonObject.getString("title"));
                    intent2.putExtra("DashboardSectionsResponse",
                            jsonObject.toString());
                    intent2.putExtra("is_from_notification", true);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    navigateToRespectiveCMSScreen(ctxt, remoteMessage,
                            intent2);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else if (remoteMessage.getData().get("type")
                    .equalsIgnoreCase("ModuleDeletion")) {
                // send the broadcast to cms
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.cms");
                // Deletion sends only moduleId and then posts the generic dashboard notification
                // instead of opening a module screen.
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("id")
                                && jsonObject.getString("id") != null
                                && jsonObject.getString("id").length() > 0) {
                            intent.putExtra("moduleId",
                                    jsonObject.getString("id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                ctxt.sendBroadcast(intent);
                navigateToDashboardScreen(ctxt, remoteMessage);

            } else {
                // send the broadcast to cms
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.cms");
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("id")
                                && jsonObject.getString("id") != null
                                && jsonObject.getString("id").length() > 0) {
                            intent.putExtra("moduleId",
                                    jsonObject.getString("id"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("parentModuleId")
                                && jsonObject.getString("parentModuleId") != null
                                && jsonObject.getString("parentModuleId")
                                .length() > 0) {
                            intent.putExtra(
                                    "parentModuleId",
                                    jsonObject.getString("parentModuleId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                ctxt.sendBroadcast(intent);
                navigateToDashboardScreen(ctxt, remoteMessage);

            }

        }

        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type")) && ((remoteMessage
                        .getData().get("type")
                        .equalsIgnoreCase("CmsContentCreate")) || (remoteMessage
                        .getData().get("type")
                        .equalsIgnoreCase("CmsContentUpdate")))) {
            // CMS content events parse the same nested data object, but they take the id from its
            // moduleId key rather than id.
            JSONObject jsonObject = null;
            try {

                String data = remoteMessage.getData().get("data");
                jsonObject = new JSONObject(data).getJSONObject("data");

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // send the broadcast to cms
                Intent intent = new Intent(
                        "com.peltalia.mycity.utils.imphal.com.credetentials.cms");

                try {
                    if (jsonObject != null && jsonObject.has("moduleId")
                            && jsonObject.getString("moduleId") != null
                            && jsonObject.getString("moduleId").length() > 0) {
                        intent.putExtra("moduleId",
                                jsonObject.getString("moduleId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ctxt.sendBroadcast(intent);

                int g = DynamicDetailsViewActivity.g;
                // Content notifications always open DynamicDetailsViewActivity, with the nested
                // object as a JSON string under schemaObjectList. If the payload failed to parse,
                // jsonObject is null, toString throws here, and the catch drops the notification
                // after the broadcast has already gone out.
                Intent intent2 = new Intent(ctxt,
                        DynamicDetailsViewActivity.class);
                intent2.putExtra("schemaObjectList", jsonObject.toString());
                intent2.putExtra("is_from_notification", true);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                navigateToRespectiveCMSScreen(ctxt, remoteMessage, intent2);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("type")) && ((remoteMessage
                        .getData().get("type").equalsIgnoreCase("AgriFog")) || (remoteMessage
                        .getData().get("type").equalsIgnoreCase("AquaFog")))) {
            // AgriFog maps to the type extra MONITOR_MY_FARM, and AquaFog maps to MONITOR_MY_POND.
            navigateToCfogApp(
                    ctxt,
                    remoteMessage,
                    remoteMessage.getData().get("type")
                            .equalsIgnoreCase("AgriFog") ? "MONITOR_MY_FARM"
                    : "MONITOR_MY_POND");

        }

        else if (remoteMessage != null
                && (remoteMessage.getData() != null)
                && (remoteMessage.getData().containsKey("title"))) {

            // Any other message whose data map has a title key, whatever its type, is shown from
            // its data fields and opens the splash screen.
            navigateToDataLaunchApp(ctxt, remoteMessage);
        } else {

            // Messages with no handled type and no data title use the title and body from the
            // notification payload instead.
            navigateToLaunchApp(ctxt, remoteMessage);
        }
    }

    /**
     * Maps uiType to a target activity. Values 1, 12, 14 and 15 all resolve
     * DynamicRecyclerviewActivity by name through Class.forName; 2 gives the map view, 3 the web
     * view with a title extra, and 4 the list-map view. Every other value, including 0 or
     * negatives, gives the section home activity. If forName throws, the catch leaves intent null
     * and null is returned.
     */
    private Intent getDesiredIntent(int i, Context ctxt, String title) {
        Intent intent = null;
        try {

            Class c = null;
            switch (i) {
                case 1:
                    c = Class
                            .forName("com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    intent = new Intent(ctxt, c);
                    break;
                case 2:
                    int g = DynamicMapViewActivity.g;
                    intent = new Intent(ctxt, DynamicMapViewActivity.class);
                    break;
                case 3:
                    int g3 = DynamicWebViewAppActivity.g;
                    intent = new Intent(ctxt, DynamicWebViewAppActivity.class);
                    intent.putExtra("title", title);
                    break;
                case 4:
                    int g4 = DynamicListMapViewActivity.g;
                    intent = new Intent(ctxt, DynamicListMapViewActivity.class);
                    break;
                case 12:
                    c = Class
                            .forName("com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    intent = new Intent(ctxt, c);
                    break;
                case 14:
                    c = Class
                            .forName("com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    intent = new Intent(ctxt, c);
                    break;
                case 15:
                    c = Class
                            .forName("com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    intent = new Intent(ctxt, c);
                    break;
                default:
                    String attstoken = DynamicSectionHomeAppActivity.ACCESSTOKEN;
                    intent = new Intent(ctxt,
                            DynamicSectionHomeAppActivity.class);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return intent;

    }

    /**
     * Returns the white launcher icon on API 21 and above and the regular launcher icon below
     * that. The builders in this class make the same version test but take their small icons from
     * the firebase module's R class.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.whitelaunchericon
                : R.mipmap.ic_launcher;
    }

    /**
     * Static and unrelated to the constructor flow. It walks the process list returned by
     * ActivityManager and reports whether any process name equals packageName exactly, so a
     * process named x.y:sync does not match x.y. A null list gives false.
     */
    public static boolean isAppRunning(final Context context,
            final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the Intent built by the constructor in a PendingIntent with request code 1010 and
     * posts it as notification id 10. navigateToAnnouncementStatus uses the same code and id with
     * another AnnouncementsActivity Intent, so with FLAG_UPDATE_CURRENT the newer extras replace
     * the older ones, and the newer notification replaces the older one.
     */
    private void navigateToAnnouncementDetailsStatus(Context ctxt,
            RemoteMessage remoteMessage, Intent intent1) {
        try {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 1010, intent1,
                    flags);

            String icon = null;
            // An image key in the top-level data object makes showNotification download a big
            // picture. A data value that is not JSON is caught, and the notification stays
            // text-only.
            if (remoteMessage.getData().containsKey("data")) {
                try {
                    JSONObject jsonObject1 = new JSONObject(remoteMessage
                            .getData().get("data"));
                    if (jsonObject1.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject1.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), isImageAvailable,
                    icon, 10);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Fallback for announcements. It opens AnnouncementsActivity with is_from_notification,
     * is_regarding_announcement and the given categoryType, which the constructor passes as an
     * empty string.
     */
    private void navigateToAnnouncementStatus(Context ctxt,
            RemoteMessage remoteMessage, String categoryType) {
        Intent intent = null;
        try {
            int g = AnnouncementsActivity.g;
            intent = new Intent(ctxt, AnnouncementsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);
            intent.putExtra(isRegardingAnnouncement, true);
            intent.putExtra("categoryType", categoryType);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 1010, intent,
                    flags);

            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {
                    JSONObject jsonObject1 = new JSONObject(remoteMessage
                            .getData().get("data"));
                    if (jsonObject1.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject1.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), isImageAvailable,
                    icon, 10);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Opens the grievance screen, loaded by name in a fresh task, with the issueId data value as
     * issue_id, using request code 1006 and notification id 4. The grievance broadcast is sent
     * after notify, so it does not go out if anything before it throws.
     */
    private void navigateToGrievances(Context ctxt, RemoteMessage remoteMessage) {
        Intent intent = null;
        try {

            intent = new Intent(ctxt,
                    Class.forName(grievancesClassName));
            // issue_id
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(issueIdStr,
                    remoteMessage.getData().get(issueIdKey));
            intent.putExtra(isFromNotificationStr, true);


            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 1006, intent,
                    flags);

            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {
                    JSONObject jsonObject1 = new JSONObject(remoteMessage
                            .getData().get("data"));
                    if (jsonObject1.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject1.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), isImageAvailable,
                    icon, 4);

            Intent intent2 = new Intent(
                    "com.peltalia.mycity.utils.imphal.com.credetentials.grevencies");
            ctxt.sendBroadcast(intent2);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Order updates open OrdersAppActivity with request code 1003 and notification id 2, then send
     * an orders broadcast. Bin pickup uses the same request code with a different activity, so the
     * two PendingIntents stay distinct, but both notifications use id 2, and whichever is posted
     * last replaces the other.
     */
    private void navigateToOrderOrderStatus(Context ctxt,
            RemoteMessage remoteMessage) {
        Intent intent = null;
        try {

            intent = new Intent(
                    ctxt,
                    Class.forName("com.peltalia.mycity.view.ui.cityservices.OrdersAppActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 1003, intent,
                    flags);
            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {

                try {
                    JSONObject jsonObject1 = new JSONObject(remoteMessage
                            .getData().get("data"));
                    if (jsonObject1.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject1.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }

            }
            showNotification(ctxt, pi, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), isImageAvailable,
                    icon, 2);

            Intent intent2 = new Intent(
                    "com.peltalia.mycity.utils.imphal.com.credetentials.orders");
            ctxt.sendBroadcast(intent2);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Posts one notification under id number. Posting with an id already in use replaces that
     * notification, which is how ids 0, 2, 4 and 10 are shared across the navigateTo methods. The
     * builder's channel id must equal the id of the channel created below, or the notification is
     * not shown on API 26 and above. When an image is requested, it is downloaded on the calling
     * thread before posting.
     */
    private void showNotification(Context ctxt, PendingIntent pi,
            String messageTitle, String messageBody, boolean isBitmap,
            String url, int number) {

        Bitmap icon = BitmapFactory.decodeResource(ctxt.getResources(),
                R.mipmap.ic_launcher);

        Uri uri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(
                ctxt, "com.imphal")
                .setLargeIcon(icon)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentIntent(pi);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationCompat
                    .setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.whitelaunchericon);
            notificationCompat.setColor(ctxt.getResources().getColor(
                    com.peltalia.mycity.firebase.R.color.colorPrimaryDark));

        } else {
            notificationCompat.setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.ic_launcher);
        }

        // If the download or decode throws, the launcher bitmap stays as the large icon and no
        // style is set at all. Only the text-only path uses BigTextStyle.
        if (isBitmap && url != null) {
            try {

                URL url1 = new URL(url);
                URLConnection connection = url1.openConnection();
                InputStream in = null;
                Bitmap bmp;
                try {
                    in = connection.getInputStream();
                    bmp = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }

                // bigLargeIcon(null) hides the large icon while the notification is expanded,
                // where the picture itself shows. When collapsed, the downloaded image replaces
                // the launcher bitmap as the large icon.
                notificationCompat.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(
                                bmp).bigLargeIcon((Bitmap) null)).setLargeIcon(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationCompat
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageBody));
        }

        NotificationManager notificationManager = (NotificationManager) ctxt
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26, and this one is created on every call. Creating a
        // channel whose id already exists does not change its importance or sound, so edits to
        // these settings take effect only where the channel is new.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "com.imphal", "Sample Citizen App",
                    NotificationManager.IMPORTANCE_DEFAULT);

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            notificationChannel.enableVibration(true);
            notificationChannel.setSound(uri, attributes);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

        }

        notificationManager.notify(number, notificationCompat.build());
    }

    /**
     * Panic variant of showNotification. On API 23 and above it adds two actions labelled from the
     * chat and cancel strings, fired through acceptBtnIntent and rejectBtnIntent, while
     * launchIntent handles a tap on the body. Below 23 the builder gets no channel id and no
     * action buttons. It always posts under id 0, the same id as the dashboard, launch, farm/pond
     * and CMS notifications, so whichever is posted last replaces the others.
     */
    private void showNotificationAction(Context ctxt, String messageTitle,
            String messageBody, PendingIntent launchIntent,
            PendingIntent acceptBtnIntent, PendingIntent rejectBtnIntent,
            boolean isBitmap, String url) {
        Bitmap icon = BitmapFactory.decodeResource(ctxt.getResources(),
                R.mipmap.ic_launcher);

        Uri uri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationCompat;

        if (Build.VERSION.SDK_INT >= 23) {
            notificationCompat = new NotificationCompat.Builder(ctxt,
                    "com.imphal")
                    .addAction(
                            0,
                            ctxt.getString(com.peltalia.mycity.firebase.R.string.chat),
                            acceptBtnIntent)
                    .addAction(
                            1,
                            ctxt.getString(com.peltalia.mycity.firebase.R.string.cancel),
                            rejectBtnIntent)
                    .setLargeIcon(icon).setContentTitle(messageTitle)
                    .setContentText(messageBody).setAutoCancel(true)
                    .setSound(uri).setContentIntent(launchIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notificationCompat.setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.ic_launcher);
            } else {
                notificationCompat
                        .setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.whitelaunchericon);
                notificationCompat.setColor(ctxt.getResources().getColor(
                        com.peltalia.mycity.firebase.R.color.colorPrimaryDark));
            }

        } else {
            notificationCompat =
                    new NotificationCompat.Builder(ctxt).setLargeIcon(icon)
                            .setContentTitle(messageTitle).setContentText(messageBody)
                            .setAutoCancel(true).setSound(uri)
                            .setContentIntent(launchIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notificationCompat.setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.ic_launcher);
            } else {
                notificationCompat
                        .setSmallIcon(com.peltalia.mycity.firebase.R.mipmap.whitelaunchericon);
                notificationCompat.setColor(ctxt.getResources().getColor(
                        com.peltalia.mycity.firebase.R.color.colorPrimaryDark));

            }
        }

        // navigateToPanicData passes false and null, so from there this always takes the
        // BigTextStyle path.
        if (isBitmap && url != null) {
            try {

                URL url1 = new URL(url);
                Bitmap bmp = BitmapFactory.decodeStream(url1.openConnection()
                        .getInputStream());
                notificationCompat.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(
                                bmp).bigLargeIcon((Bitmap) null)).setLargeIcon(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notificationCompat
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageBody));
        }

        NotificationManager notificationManager = (NotificationManager) ctxt
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "com.imphal", "Sample Citizen App",
                    NotificationManager.IMPORTANCE_DEFAULT);


            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            notificationChannel.enableVibration(true);

            notificationChannel.setSound(uri, attributes);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

        }

        notificationManager.notify(0, notificationCompat.build());
    }

    /**
     * Opens WasteManagementAppActivity, loaded by name, in a fresh task. Unlike the order case, no
     * broadcast follows the notification.
     */
    private void showNotificationDataForBinPickupStatus(Context ctxt,
            RemoteMessage remoteMessage) {
        Intent intent = null;
        try {
            intent = new Intent(
                    ctxt,
                    Class.forName("com.peltalia.mycity.view.ui.cityservices.WasteManagementAppActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(isFromNotificationStr, true);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 1003, intent,
                    flags);

            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {
                    JSONObject jsonObject1 = new JSONObject(remoteMessage
                            .getData().get("data"));
                    if (jsonObject1.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject1.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, remoteMessage.getData().get(titleStr),
                    remoteMessage.getData().get("body"), isImageAvailable,
                    icon, 2);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * The constructor forwards only FO_IssueStatus_Update and TASK_STATUS_CHANGE here. Comment and
     * like are also routed to the grievance screen, while any other type, or a missing one, gets
     * the generic launch notification.
     */
    public void navigateDataToGrievances(Context ctxt,
            RemoteMessage remoteMessage) {
        if (remoteMessage.getData().containsKey("type")
                && (remoteMessage.getData().get("type")
                        .equalsIgnoreCase("FO_IssueStatus_Update")
                        || remoteMessage.getData().get("type")
                                .equalsIgnoreCase("TASK_STATUS_CHANGE")
                        || remoteMessage.getData().get("type")
                                .equalsIgnoreCase("Comment") || remoteMessage
                        .getData().get("type").equalsIgnoreCase("like"))) {

            navigateToGrievances(ctxt, remoteMessage);

        } else {

            navigateToLaunchApp(ctxt, remoteMessage);
        }
    }

    /**
     * Opens cFogSplashActivity with the given type and is_from_notification, using request code 0
     * and notification id 0.
     */
    public void navigateToCfogApp(Context ctxt, RemoteMessage remoteMessage,
            String type) {
        Intent intent = null;
        try {
            int g = cFogSplashActivity.g;
            intent = new Intent(ctxt, cFogSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", type);
            intent.putExtra(isFromNotificationStr, true);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);

            String title = remoteMessage.getData().get(titleStr);
            String body = remoteMessage.getData().get("body");
            if (!TextUtils.isEmpty(body)) {
                // Strips brackets, braces and double quotes so a JSON-looking body reads as plain
                // text: {"pond":"low oxygen"} becomes pond:low oxygen. TextUtils.isEmpty keeps a
                // null or empty body out of the replace chain.
                body = body.replace("[", "").replace("{", "").replace("]", "")
                        .replace("}", "").replace("\"", "");
            }
            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {

                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }

            showNotification(ctxt, pi, title, body, isImageAvailable, icon, 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    /**
     * Used for SOS changes and module deletion. Because of CLEAR_TOP, an instance of
     * DynamicSectionHomeAppActivity already in the task is brought forward and the activities
     * above it are finished, rather than the task being cleared as on the announcement path.
     */
    public void navigateToDashboardScreen(Context ctxt,
            RemoteMessage remoteMessage) {
        Intent intent = null;
        try {

            String attstoken = DynamicSectionHomeAppActivity.ACCESSTOKEN;
            intent = new Intent(ctxt, DynamicSectionHomeAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {

                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, title, body, isImageAvailable, icon, 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Shows a data-only message with its title and an image when one is given; tapping it opens
     * SplashScreenAppActivity.
     */
    public void navigateToDataLaunchApp(Context ctxt,
            RemoteMessage remoteMessage) {
        Intent intent = null;
        try {
            int g = SplashScreenAppActivity.g;
            intent = new Intent(ctxt, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);
            String title = remoteMessage.getData().get(titleStr);
            String type = remoteMessage.getData().get("type");
            String body;
            // When type equals the announcement string resource, ignoring case, the text comes
            // from message; otherwise it comes from body. A missing type makes
            // equalsIgnoreCase(null) false, so body is used.
            if (ctxt.getString(com.peltalia.mycity.firebase.R.string.announcement).equalsIgnoreCase(type)) {
                body = remoteMessage.getData().get("message");
            } else {
                body = remoteMessage.getData().get("body");
            }

            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {

                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, title, body, isImageAvailable, icon, 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Unlike the other builders, this one takes title and body from the message's notification
     * payload, not its data map. If the message has no such payload, getNotification returns null,
     * and the resulting exception is caught and logged with no notification shown.
     */
    public void navigateToLaunchApp(Context ctxt, RemoteMessage remoteMessage) {
        // This intent is for launch activity
        Intent intent = null;
        try {
            int g = SplashScreenAppActivity.g;
            intent = new Intent(ctxt, SplashScreenAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {

                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, title, body, isImageAvailable, icon, 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Builds the background panic notification from three PendingIntents to ChatBoxAppActivity:
     * request code 0 for a tap on the body, 1 for the chat action with accpetedChat true, and 2
     * for the cancel action, then passes them to showNotificationAction. Any parse error in
     * location or panicData skips the whole notification and is only logged.
     */
    public void navigateToPanicData(Context ctxt, RemoteMessage remoteMessage) {
        // This intent is for the chat box activity
        Intent intent = null;
        try {
            // finding user location co-ordinates(latitude ad longitude)
            String locationStr = remoteMessage.getData().get("location");
            JSONArray locationArray = new JSONArray(locationStr);

            // issue data

            String panicData = remoteMessage.getData().get("panicData");

            JSONObject jsonObject = new JSONObject(panicData);
            String panicId = jsonObject.getString("panicId");

            // Creating intent for redirecting to chat fragment
            String title = remoteMessage.getData().get(titleStr);
            String body = remoteMessage.getData().get("body");

            int g = ChatBoxAppActivity.g;
            intent = new Intent(ctxt, ChatBoxAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            // issue data
            intent.putExtra("panicData",
                    remoteMessage.getData().get("panicData"));
            intent.putExtra("panicID", panicId);
            // Reads the same [longitude, latitude] order as the foreground popup. Here, though, a
            // bad or short array throws and skips the notification, where the popup would only
            // drop the coordinates.
            intent.putExtra("latitude", locationArray.getDouble(1));
            intent.putExtra("longitude", locationArray.getDouble(0));

            intent.putExtra("isFromUser", false);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);



            // setting up intent for chat, this is to redirect directly to chat
            // fragment
            Intent acceptBtnIntent = new Intent(ctxt,
                    ChatBoxAppActivity.class);
            // setFlags of the intent
            acceptBtnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // panic data
            acceptBtnIntent.putExtra("panicData",
                    remoteMessage.getData().get("panicData"));
            // panic id
            acceptBtnIntent.putExtra("panicID", panicId);
            // latitude
            acceptBtnIntent.putExtra("latitude", locationArray.getDouble(1));
            // longitude
            acceptBtnIntent.putExtra("longitude", locationArray.getDouble(0));
            // is from user
            acceptBtnIntent.putExtra("isFromUser", false);
            // the chat is accepted from the notification action
            acceptBtnIntent.putExtra("accpetedChat", true);

            flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;

            // Its own request code: with the body tap's 0 both would be one PendingIntent.
            PendingIntent pi2 = PendingIntent.getActivity(ctxt, 1,
                    acceptBtnIntent, flags);

            // rejecting the chat: with no panic extras the chat screen dismisses this notification and finishes
            intent = new Intent(ctxt, ChatBoxAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 2 for this
            // component and creates a new one, instead of updating extras as the other two do.
            PendingIntent pi3 = PendingIntent.getActivity(ctxt, 2,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);

            showNotificationAction(ctxt, title, body, pi, pi2, pi3, false, null);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Posts a notification for a CMS Intent already built by the constructor, either a module
     * screen or the content details screen, using request code 0 and id 0. The image check reads
     * the top-level data object, not the nested one the Intent was built from.
     */
    public void navigateToRespectiveCMSScreen(Context ctxt,
            RemoteMessage remoteMessage, Intent intent) {
        try {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE;
            boolean isImageAvailable = false;
            PendingIntent pi = PendingIntent.getActivity(ctxt, 0, intent, flags);
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String icon = null;
            if (remoteMessage.getData().containsKey("data")) {
                try {

                    String data = remoteMessage.getData().get("data");
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("image")) {
                        isImageAvailable = true;
                        icon = jsonObject.getString("image");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isImageAvailable = false;
                    icon = null;
                }
            }
            showNotification(ctxt, pi, title, body, isImageAvailable, icon, 0);

        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

    /**
     * Opens SystemWindowAlertActivity right away, with no notification. The passed Intent serves
     * only as a bag of extras, and putExtras runs after title and description are set, so
     * same-named keys in it win. For announcements, this means the payload's title and message
     * replace the message title and body passed in. NEW_TASK is needed to start an activity from a
     * non-activity Context, and NO_HISTORY keeps the popup out of the back stack once the user
     * leaves it.
     */
    public void showPopupOnMessageReceivedActivity(Context context,
            String title, String description, Intent intent) {

        Intent intent2 = new Intent(context, SystemWindowAlertActivity.class);
        intent2.putExtra("title", title);

        intent2.putExtra("description", description);

        intent2.putExtras(intent.getExtras());
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY);

        context.startActivity(intent2);

    }

    /**
     * Inner AsyncTask whose only job is a yes/no foreground check. The constructor calls
     * execute(ctxt).get(), so the calling thread waits for the background result.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                    .getRunningAppProcesses();
            // With no process list available, the app is treated as not in the foreground, which
            // leads the callers to post a system notification.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Counts as foreground only when a process whose name equals the package name has
                // IMPORTANCE_FOREGROUND. A process with that name that is only visible or cached
                // gives false.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected Boolean doInBackground(Context... params) {
            // Only the first Context argument is used, and it is switched to the application
            // context before the lookup.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }
    }

}
