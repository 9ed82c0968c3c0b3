package com.peltalia.mycity.groupchat;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;

import h2.e_2;
import h2.g_2;

import java.util.HashMap;
import java.util.Map;

public class ChatGroups {

    /**
     * The group name becomes a key with value true, for example {"group-imphaldefault": true}
     * under /frGroups/Accounts/<uid>/groups/.
     */
    private Map<String, Object> getDefaultGroupData(String id) {
        Map<String, Object> data = new HashMap<>();
        data.put(id, true);
        return data;
    }

    public void addToDefaultGroup(String uid, String group) {
        e_2 dbRef = g_2.a().c("/frGroups/Accounts/" + uid + "/groups/");
        dbRef.h(getDefaultGroupData(group));
    }

    public void getMyGroups(String uid, String city, ChatCallback callback) {

    }
}
