/*
 * Shows one group's messages and posts new ones. A known groupId goes straight to open. A panicID
 * first goes through AcceptChatGroupController, whose onSuccess stores a Chats record and then
 * calls open, and whose onFailure closes the screen. open shows what the local store holds. After
 * that, chatReceiver appends the listener's broadcasts for the same group, so every row passes
 * through show into the messages list that MessagesAdapter reads. The current-chat preference
 * holds the group id only between onResume and onPause, and only once an id is known.
 */
package com.peltalia.mycity.view.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.service.chatmessagesmanagement.AcceptChatGroupController;
import com.peltalia.mycity.service.model.CollabarationsMessagesDao;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.viewmodel.AcceptChatGroupCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The chat of a group, such as a panic's. Opened with "groupId" (home's emergency flow, the chat listener's
 * notification) or with a pushed panic's "panicID": "accpetedChat" joins its group at once, else the user is asked.
 * Opened with neither, it dismisses the panic's notification and closes.
 * Messages come from the local store and, while the chat is open, from ListenFirebaseMessagesBackgroundService.
 */
public class ChatBoxAppActivity extends AppCompatActivity implements AcceptChatGroupCallback {
    public static int g;
    /** The broadcast ListenFirebaseMessagesBackgroundService sends the open chat, with its "chatItem". */
    public static final String CHAT_BOX_ACTION = "com.examplecorp.mycity.utils.sampleton.example.credetentials.chatboxactivity";
    /**
     * Supplies the user id and name for outgoing messages and for spotting the user's own rows,
     * and stores the current-chat marker.
     */
    private final AppPreferences appPreferences = new AppPreferences();
    /**
     * The rows on screen in arrival order. Each call to show appends exactly one row, and the
     * adapter reads rows by position.
     */
    private final List<CollabarationsMessagesDao> messages = new ArrayList<>();
    private final MessagesAdapter adapter = new MessagesAdapter();
    /**
     * Stays null while the group is unknown, for example while a panic is waiting to be accepted.
     * send does nothing while it is null, and chatReceiver ignores every broadcast while it is
     * null, because equals(null) is false.
     */
    private String groupId;
    private RecyclerView messagesView;

    /**
     * Drops messages for other groups. For example, a broadcast for group B is ignored while group
     * A is open.
     */
    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatMessages item = (ChatMessages) intent.getSerializableExtra("chatItem");
            if (item != null && item.getGroup_chat_id().equals(groupId)) {
                show(item);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_box);
        messagesView = findViewById(R.id.chat_messages);
        messagesView.setLayoutManager(new LinearLayoutManager(this));
        messagesView.setAdapter(adapter);
        findViewById(R.id.send_button).setOnClickListener(v -> send());
        // Registered once in onCreate and unregistered in onDestroy, so broadcasts still arrive
        // while the screen is paused. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        ContextCompat.registerReceiver(this, chatReceiver, new IntentFilter(CHAT_BOX_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);

        Intent intent = getIntent();
        // The panic location line appears only when a latitude is passed. A missing longitude is
        // read as 0.
        if (intent.hasExtra("latitude")) {
            TextView location = findViewById(R.id.panic_location);
            location.setText(getString(R.string.chat_panic_location, intent.getDoubleExtra("latitude", 0),
                    intent.getDoubleExtra("longitude", 0)));
            location.setVisibility(View.VISIBLE);
        }
        groupId = intent.getStringExtra("groupId");
        String panicId = intent.getStringExtra("panicID");
        // groupId is checked before panicID, so an intent that carries both opens the group
        // without accepting the panic.
        if (groupId != null) {
            open();
        } else if (panicId != null && intent.getBooleanExtra("accpetedChat", false)) {
            // The accepted flag skips the join prompt and requests the group at once.
            new AcceptChatGroupController(this).createAcceptChatGroup(this, panicId);
        } else if (panicId != null) {
            // The dialog cannot be cancelled, so the user must either join or close the screen.
            new AlertDialog.Builder(this).setTitle(R.string.chat_join_title).setCancelable(false)
                    .setPositiveButton(R.string.chat_join, (d, w) -> new AcceptChatGroupController(this).createAcceptChatGroup(this, panicId))
                    .setNegativeButton(R.string.cancel, (d, w) -> finish()).show();
        } else {
            // the cancel action of a pushed panic's notification (posted with id 0)
            NotificationManagerCompat.from(this).cancel(0);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the recreated screen reads the new extras. recreate then
        // runs onDestroy, which unregisters the receiver, and onCreate again with the new group or
        // panic.
        setIntent(intent);
        recreate();
    }

    /** Shows the chat's stored messages and starts the listener, whose onStartCommand follows the stored groups. */
    private void open() {
        DBOperations db = BaseApplication.getInstance().setUpDb();
        Chats chat = db.getChatInfo(groupId);
        ((TextView) findViewById(R.id.chat_title)).setText(chat != null && chat.getChat_name() != null
                ? chat.getChat_name() : getString(R.string.chat_default_name));
        // Clears the rows before reloading so that a second open, such as the one after onSuccess,
        // does not show any message twice.
        messages.clear();
        adapter.notifyDataSetChanged();
        for (ChatMessages message : db.getChatMessages(groupId)) {
            show(message);
        }
        // When open runs from onSuccess the screen is already resumed, but onResume ran while
        // groupId was null, so the marker is set here. From onCreate the screen is not yet
        // resumed, and onResume sets the marker instead.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            appPreferences.setCurrentGroupChatId(this, groupId);
        }
        // In onSuccess this runs after insertChats, so a newly joined group is already among the
        // stored groups when the service starts.
        startService(new Intent(this, ListenFirebaseMessagesBackgroundService.class));
    }

    /** Writes the typed text to the group, where the listener reads it back into the store and this chat. */
    private void send() {
        EditText input = findViewById(R.id.message_input);
        String text = input.getText().toString().trim();
        // A blank message, or one typed before the group is known, is not sent, and the input
        // keeps its text.
        if (text.isEmpty() || groupId == null) {
            return;
        }
        ChatMessage message = new ChatMessage();
        message.setUid(appPreferences.getUDuserID(this));
        message.setSenderName(appPreferences.getName(this));
        message.setChatMessage(text);
        message.setMessageType("text");
        message.setGroupId(groupId);
        message.setGroupChat(true);
        // in seconds, as the listener reads a message's "time"
        message.setTimeStamp(System.currentTimeMillis() / 1000);
        // The message is not added to the list here; it appears only when the listener broadcasts
        // it back. The input is cleared only after the send call returns.
        BaseApplication.getInstance().getAtlantisChat().sendChatMessage(message, null);
        input.setText("");
    }

    private void show(ChatMessages message) {
        // A row counts as the user's own when the sender id matches the user id, ignoring case. A
        // null sender id makes the row incoming.
        boolean mine = message.getSender_id() != null && message.getSender_id().equalsIgnoreCase(appPreferences.getUDuserID(this));
        // Date reads the stored time as milliseconds. The format shows the day, the short month
        // name and 24-hour time, and Locale.ENGLISH keeps the month names in English whatever the
        // device language.
        String time = new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH).format(new Date(message.getLast_updated_time()));
        CollabarationsMessagesDao row = new CollabarationsMessagesDao();
        row.setMessage(true);
        row.setMessage(message.getMessage());
        row.setOutGoingMessage(mine);
        // Incoming rows read "sender name, time", while the user's own rows show only the time.
        row.setTime(mine ? time : message.getSender_name() + ", " + time);
        messages.add(row);
        // Notifies only the new last position and scrolls to it, so the newest message is visible.
        adapter.notifyItemInserted(messages.size() - 1);
        messagesView.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void onSuccess(AcceptChatGroupResponse response) {
        // Builds and stores the group record before open, so that open's getChatInfo finds it and
        // shows the default chat name.
        Chats chat = new Chats();
        chat.setGroup_chat_id(response.getGroupId());
        chat.setChat_name(getString(R.string.chat_default_name));
        chat.setCreated_by_user_id(response.getUserId());
        chat.setLast_updated_time(System.currentTimeMillis());
        // The panic's location is copied only when the intent carried one, matching the location
        // line set up in onCreate.
        if (getIntent().hasExtra("latitude")) {
            chat.setPanic_latitude(getIntent().getDoubleExtra("latitude", 0));
            chat.setPanic_longitude(getIntent().getDoubleExtra("longitude", 0));
        }
        chat.setPanic_id(response.getPanicId());
        chat.setStatus_of_user("accepted");
        BaseApplication.getInstance().setUpDb().insertChats(this, chat);
        // groupId is set only after the record is inserted and just before open, so send and the
        // receiver stay inactive until the group exists locally.
        groupId = response.getGroupId();
        open();
    }

    @Override
    public void onFailure(String message) {
        // Closes the screen on any failure, including after the user tapped join in the dialog.
        Utilities.showToast(this, message);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupId != null) {
            appPreferences.setCurrentGroupChatId(this, groupId);
        }
    }

    @Override
    protected void onPause() {
        // Resets the marker before super whenever the screen leaves the foreground, so no group
        // stays marked as open while the screen is paused.
        appPreferences.setCurrentGroupChatId(this, "none");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, including the destroy that recreate triggers.
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    /**
     * Uses one layout for both directions and tells them apart only by background colour and
     * gravity, both taken from isOutGoingMessage.
     */
    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty subclass. Child views are
            // looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row layout's root must be a LinearLayout, because the gravity line below casts
            // itemView to that type.
            CollabarationsMessagesDao row = messages.get(position);
            TextView text = holder.itemView.findViewById(R.id.message);
            text.setText(row.getMessage());
            text.setBackgroundColor(ContextCompat.getColor(text.getContext(), row.isOutGoingMessage() ? R.color.chat_outgoing : R.color.chat_incoming));
            ((TextView) holder.itemView.findViewById(R.id.message_time)).setText(row.getTime());
            ((LinearLayout) holder.itemView).setGravity(row.isOutGoingMessage() ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
