package com.peltalia.mycity.groupchat.database;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat groups, read from the accounts in the chat database ("groups" of each account). When each group's chat
 * was last updated is kept on the device, so that the latest chats come first.
 */
public class GroupsRepository {
    private static final String ACCOUNTS = "/frGroups/Accounts/";
    private final SharedPreferences lastUpdates;

    public GroupsRepository(Application application) {
        lastUpdates = application.getSharedPreferences("chat_groups_last_update", Context.MODE_PRIVATE);
    }

    /**
     * Reports the List of ids of the user's groups, the latest chats first. The groups come from the user's account
     * alone, whatever the department.
     */
    public void getMyGroups(String departmentId, String userId, ChatCallback callback, boolean all) {
        FirebaseDatabase.getInstance().getReference(ACCOUNTS + userId + "/groups").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<String> groups = new ArrayList<>();
                for (DataSnapshot group : snapshot.getChildren()) {
                    if (Boolean.TRUE.equals(group.getValue())) {
                        groups.add(group.getKey());
                    }
                }
                groups.sort((a, b) -> Long.compare(lastUpdates.getLong(b, 0), lastUpdates.getLong(a, 0)));
                callback.onSuccess(groups);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }

    /** Reports the List of Users whose account has the group. */
    public void getGroupMembers(String groupId, ChatCallback callback) {
        FirebaseDatabase.getInstance().getReference(ACCOUNTS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<User> members = new ArrayList<>();
                for (DataSnapshot account : snapshot.getChildren()) {
                    if (Boolean.TRUE.equals(account.child("groups/" + groupId).getValue())) {
                        members.add(account.getValue(User.class));
                    }
                }
                callback.onSuccess(members);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }

    public void updateChatLastUpdate(String groupId, long time) {
        lastUpdates.edit().putLong(groupId, time).apply();
    }

    public void deleteAll() {
        lastUpdates.edit().clear().apply();
    }
}
