package com.peltalia.mycity.groupchat;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.users.User;

import h2.e_2;
import h2.g_2;

public class ChatUserManagement {
    private static final String TAG = "ChatUserManagement";
    private FirebaseAuth mFirebaseAuth;

    public void register(String uId, ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
    }

    public void addProfile(String name, String department, String imageUrl, ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser fbuser = mFirebaseAuth.b();
        // The display name is stored as name + "&" + department, e.g. "N" and "D" give "N&D". A
        // name that itself contains "&" cannot be told apart from the separator.
        fbuser.L(new UserProfileChangeRequest.a_2()
                .b(name + "&" + department) // Pass department along with name
                .c(Uri.parse(imageUrl))
                .a()
        ).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    User user = new User();
                    user.setDisplayName(fbuser.getDisplayName());
                    user.setEmail(fbuser.getEmail());
                    // imageUrl must be non-null for Uri.parse. The photo is read back with
                    // toString(), which throws if the profile has no photo URL.
                    user.setPhotoURL(fbuser.getPhotoUrl().toString());
                    user.setUid(fbuser.J());
                    user.setDepartmentId(department);
                    user.setTime(System.currentTimeMillis());
                    // This is the same account node whose "groups" child ChatGroups writes to.
                    e_2 addRef = g_2.a().c("/frGroups/Accounts/" + fbuser.J() + "/");
                    addRef.g(user);
                    callback.onSuccess(user);
                } else {
                    callback.onFailure(task.getException().getLocalizedMessage());
                }
            }
        });
    }


    /**
     * Runs synchronously and calls onSuccess before returning. It needs a signed-in user with a
     * photo URL, and unlike addProfile it leaves departmentId and time unset.
     */
    public void getCurrentUser(ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser fbuser = mFirebaseAuth.b();
        User user = new User();
        user.setUid(fbuser.J());
        user.setPhotoURL(fbuser.getPhotoUrl().toString());
        user.setEmail(fbuser.getEmail());
        user.setDisplayName(fbuser.getDisplayName());
        callback.onSuccess(user);
    }
}
