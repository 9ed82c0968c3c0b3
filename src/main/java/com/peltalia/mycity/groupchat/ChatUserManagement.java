/*
 * Works with the FirebaseAuth current user. addProfile updates the auth profile and then mirrors
 * it into the user's account node under /frGroups/Accounts. getCurrentUser builds a User from the
 * auth data alone, without touching the database. Both read the current user, so a user must
 * already be signed in.
 */
package com.peltalia.mycity.groupchat;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.users.User;

public class ChatUserManagement {
    private static final String TAG = "ChatUserManagement";
    private FirebaseAuth mFirebaseAuth;

    public void register(String uId, ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
    }

    public void addProfile(String name, String department, String imageUrl, ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser fbuser = mFirebaseAuth.getCurrentUser();
        // Name and department are joined with "&": name "A" and department "7" give the display
        // name "A&7", which is then copied into the User below.
        fbuser.updateProfile(new UserProfileChangeRequest.Builder()
                .setDisplayName(name + "&" + department) // Pass department along with name
                .setPhotoUri(Uri.parse(imageUrl))
                .build()
        ).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    User user = new User();
                    user.setDisplayName(fbuser.getDisplayName());
                    user.setEmail(fbuser.getEmail());
                    user.setPhotoURL(fbuser.getPhotoUrl().toString());
                    user.setUid(fbuser.getUid());
                    user.setDepartmentId(department);
                    user.setTime(System.currentTimeMillis());
                    DatabaseReference addRef = FirebaseDatabase.getInstance().getReference("/frGroups/Accounts/" + fbuser.getUid() + "/");
                    // The transaction replaces the whole account node with the User but first
                    // reads any existing groups child and writes it back, so memberships added by
                    // ChatGroups survive the overwrite.
                    addRef.runTransaction(new Transaction.Handler() {
                        @NonNull
                        @Override
                        public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                            Object groups = currentData.child("groups").getValue();
                            currentData.setValue(user);
                            if (groups != null) {
                                currentData.child("groups").setValue(groups);
                            }
                            return Transaction.success(currentData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                        }
                    });
                    // The callback receives the User as soon as the transaction starts, before the
                    // database write is known to have committed.
                    callback.onSuccess(user);
                } else {
                    // When the profile update fails, the exception's localized message goes to
                    // onFailure and nothing is written to the database.
                    callback.onFailure(task.getException().getLocalizedMessage());
                }
            }
        });
    }


    /**
     * Reads only the auth profile: the department is not set on this User, and the display name
     * still holds the combined name&department text.
     */
    public void getCurrentUser(ChatCallback callback) {
        mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser fbuser = mFirebaseAuth.getCurrentUser();
        User user = new User();
        user.setUid(fbuser.getUid());
        user.setPhotoURL(fbuser.getPhotoUrl().toString());
        user.setEmail(fbuser.getEmail());
        user.setDisplayName(fbuser.getDisplayName());
        callback.onSuccess(user);
    }
}
