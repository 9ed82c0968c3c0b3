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
 * The chat's users, read from their accounts in the chat database. When each direct chat was last updated is kept
 * on the device, so that the latest chats come first.
 */
public class UsersRepository {
    private final SharedPreferences lastUpdates;

    public UsersRepository(Application application) {
        lastUpdates = application.getSharedPreferences("chat_users_last_update", Context.MODE_PRIVATE);
    }

    /**
     * Reports the List of Users of the department (of every department when all is set), the latest chats first.
     */
    public void getAllUsersByDepartmentId(String departmentId, ChatCallback callback, boolean all) {
        FirebaseDatabase.getInstance().getReference("/frGroups/Accounts").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<User> users = new ArrayList<>();
                for (DataSnapshot account : snapshot.getChildren()) {
                    User user = account.getValue(User.class);
                    if (user.getUid() != null && (all || departmentId.equals(user.getDepartmentId()))) {
                        users.add(user);
                    }
                }
                users.sort((a, b) -> Long.compare(lastUpdates.getLong(b.getUid(), 0), lastUpdates.getLong(a.getUid(), 0)));
                callback.onSuccess(users);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                callback.onFailure(error.getMessage());
            }
        });
    }

    public void updateChatLastUpdate(String uid, long time) {
        lastUpdates.edit().putLong(uid, time).apply();
    }

    public void deleteAll() {
        lastUpdates.edit().clear().apply();
    }
}
