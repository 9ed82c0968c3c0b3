/*
 * Records a user's group membership in Firebase as a group key mapped to true under the user's
 * account groups node.
 */
package com.peltalia.mycity.groupchat;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class ChatGroups {

    private Map<String, Object> getDefaultGroupData(String id) {
        Map<String, Object> data = new HashMap<>();
        data.put(id, true);
        return data;
    }

    public void addToDefaultGroup(String uid, String group) {
        DatabaseReference dbRef = FirebaseDatabase.getInstance().getReference("/frGroups/Accounts/" + uid + "/groups/");
        // updateChildren merges into the node, so the user's existing group keys are kept and only
        // this key is set to true.
        dbRef.updateChildren(getDefaultGroupData(group));
    }

    public void getMyGroups(String uid, String city, ChatCallback callback) {

    }
}
