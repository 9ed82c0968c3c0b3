/*
 * Entry point the app calls for group chat, profiles and panic-location tracking. init must run
 * first: it starts Firebase and builds the user and group repositories that several methods
 * delegate to. Other calls create a fresh helper (ChatUserManagement, ChatGroups,
 * ChatMessageController, GroupController or LocationController) for each invocation and pass the
 * caller's callback through. Three lister methods keep one Firebase reference and child listener
 * each in fields, and every new call detaches the previous listener of that kind first. Incoming
 * children are converted into entity objects and handed to the callback.
 */
package com.peltalia.mycity.groupchat;

import com.google.firebase.FirebaseApp;

import android.app.Application;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.callbacks.MessagesCallback;
import com.peltalia.mycity.groupchat.callbacks.NormalUserLocationCallback;
import com.peltalia.mycity.groupchat.database.GroupsRepository;
import com.peltalia.mycity.groupchat.database.UsersRepository;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.model.LocationMessage;
import com.peltalia.mycity.groupchat.model.NewGroupEntity;
import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.retrofit.usergroups.CreateGroupBean;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GroupController;
import com.peltalia.mycity.groupchat.retrofit.usergroups.GroupMembersBean;
import com.peltalia.mycity.groupchat.utils.LocationController;
import com.peltalia.mycity.utils.Logger;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class AtlantisChat {

    public static final String NOTIFICATION_ACTION = "com.groupchat.Notifidation_action";//notification's action
    public static final String NOTIFICATION_OBJECT = "com.groupchat.Notifidation_OBJECT";//notification's OBJECT
    private static final String TAG = "AtlantisChat";
    /**
     * Set in init; every method that uses the application or either repository depends on init
     * having run first.
     */
    private Application application;
    private UsersRepository usersRepository;
    private GroupsRepository groupsRepository;
    /**
     * Each reference is paired with the listener below it so the matching lister method can detach
     * the old listener before attaching a new one.
     */
    private DatabaseReference groupRef;
    private ChildEventListener groupListener;
    private DatabaseReference locationRef;
    private ChildEventListener locationListener;
    private DatabaseReference panicLocationRef;
    private ChildEventListener panicLocationListener;


    /**
     * Initializes the default Firebase app from the application, then creates both repositories
     * bound to it.
     */
    public void init(Application application) {
        FirebaseApp.initializeApp(application);
        this.application = application;
        usersRepository = new UsersRepository(application);
        groupsRepository = new GroupsRepository(application);
    }

    /**
     * Forwards the device token and callback to ChatUserManagement.register, which only obtains
     * the FirebaseAuth instance.
     */
    public void register(String devicetoken, ChatCallback callback) {
        new ChatUserManagement().register(devicetoken, callback);
    }

    /**
     * Writing null deletes the key in Firebase. The path matches the one ChatGroups writes to, but
     * here the caller passes the full group key, not a city name.
     */
    public void removeCurrentUserFromDefaultGroup(String id, String defaultGroup) {
        FirebaseDatabase.getInstance().getReference("/frGroups/Accounts/" + id + "/groups/" + defaultGroup).setValue(null);
    }

    /**
     * Builds the group key with no separator before "default": city "north" gives
     * "group-northdefault". Note the argument order is swapped when calling ChatGroups, which
     * takes the id first.
     */
    public void addCurrentUserToDefaultGroup(String cityName, String id) {
        new ChatGroups().addToDefaultGroup(id, "group-"+cityName+"default");
    }

    /**
     * The department travels inside the auth display name, joined to the name with "&", and is
     * also stored on the User written to the account node.
     */
    public void addProfile(String name, String department, String photoUrl, ChatCallback authCallback) {
        new ChatUserManagement().addProfile(name, department, photoUrl, authCallback);
    }

    /**
     * Runs synchronously, so the callback fires before this method returns.
     */
    public void getCurrentUser(ChatCallback authCallback) {
        new ChatUserManagement().getCurrentUser(authCallback);
    }

    public void addMembersToGroup(GroupMembersBean groupMembersBean, ChatCallback callback) {
        // Passes the literal 2 to GroupController alongside the bean, where createGroup passes 1
        // in the same position.
        new GroupController(application).addMembersToGroup(groupMembersBean, 2, callback);
    }

    public void getListOfUsersByDepartmentId(String depId, ChatCallback authCallback, boolean all) {
        usersRepository.getAllUsersByDepartmentId(depId, authCallback, all);
    }

    /**
     * The remote write is started first, then the message timestamp is recorded locally as the
     * chat's last update without waiting for the write. Group chats are stamped in the groups
     * repository and direct chats in the users repository, both keyed by the message's uid.
     */
    public void sendChatMessage(ChatMessage chatMessage, MessagesCallback callback) {
        new ChatMessageController().sendMessage(chatMessage, callback);
        if (chatMessage.isGroupChat()) {
            groupsRepository.updateChatLastUpdate(chatMessage.getUid(), chatMessage.getTimeStamp());
        } else {
            usersRepository.updateChatLastUpdate(chatMessage.getUid(), chatMessage.getTimeStamp());
        }

    }

    public void getMyGroups(String depId, String id, ChatCallback authCallback, boolean all) {
        groupsRepository.getMyGroups(depId, id, authCallback, all);
    }

    /**
     * Performs the same remote write as sendChatMessage but leaves both repositories' last-update
     * times unchanged.
     */
    public void sendIssueToChatRoom(ChatMessage chatMessage, MessagesCallback callback) {
        new ChatMessageController().sendMessage(chatMessage, callback);
    }

    public void createGroup(CreateGroupBean createGroupBean, ChatCallback callback) {
        new GroupController(application).createGroup(createGroupBean, 1, callback);
    }

    /**
     * Listens under "/frGroups/Accounts/<userId>/groups", where ChatGroups adds the user's groups. Only
     * added children reach the callback; changes and removals are ignored.
     */
    public void listerForGroup(String userId, ChatCallback callback) {
        String REF = "/frGroups/Accounts/" + userId + "/groups";
        // Without detaching, each call would add another listener, and the callback would receive
        // every group once per attached listener.
        if (groupRef != null) groupRef.removeEventListener(groupListener);
        groupRef = FirebaseDatabase.getInstance().getReference(REF);
        groupListener = groupRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Boolean aLong = (Boolean) dataSnapshot.getValue();
                NewGroupEntity newGroupEntity = new NewGroupEntity();
                // Only the child's key, the group id, reaches the entity; the stored value is not
                // carried over.
                newGroupEntity.setNewGroupId(dataSnapshot.getKey());
                callback.onSuccess(newGroupEntity);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Normal and panic locations go through separate LocationController methods, each on a new
     * controller.
     */
    public void sendNormalUserLocation(LocationMessage locationMessage, LocationCallback callback) {
        new LocationController().sendNormalLocation(locationMessage, callback);
    }

    public void sendPanicUserLocation(LocationMessage locationMessage, LocationCallback callback) {
        new LocationController().sendPanicLocation(locationMessage, callback);
    }

    public void getGroupMembers(String groupId, ChatCallback callback) {
        groupsRepository.getGroupMembers(groupId, callback);
    }

    public void listerForLocation(String panicIssueId, NormalUserLocationCallback callback) {
        // The root node is the text before the first dot of the literal, giving
        // "/<root>/citizen/panics/<panicIssueId>/users/normalusers".
        String DB_ROOT_NODE = "imphal.com".split("\\.")[0];
        String REF = "/" + DB_ROOT_NODE + "/citizen/panics/" + panicIssueId + "/users/normalusers";
        // Replaces any earlier location listener, so only the latest panicIssueId is watched by
        // this instance.
        if (locationRef != null) locationRef.removeEventListener(locationListener);
        locationRef = FirebaseDatabase.getInstance().getReference(REF);
        locationListener = locationRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child is expected to be a map with latitude and longitude Double values.
                // Any exception, for example a non-map child or a coordinate that Firebase returns
                // as a Long, is logged, and that child produces no callback.
                try {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();
                    LocationCoordinatesEntity entity = new LocationCoordinatesEntity();
                    entity.setUserId(dataSnapshot.getKey());
                    entity.setLatitude((Double) hashMap.get("latitude"));
                    entity.setLongitude((Double) hashMap.get("longitude"));
                    callback.onUserAdded(entity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                // Parses exactly as onChildAdded does, but reports through onUserUpdated so the
                // caller can tell a moved user from a newly added one.
                try {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();
                    LocationCoordinatesEntity entity = new LocationCoordinatesEntity();
                    entity.setUserId(dataSnapshot.getKey());
                    entity.setLatitude((Double) hashMap.get("latitude"));
                    entity.setLongitude((Double) hashMap.get("longitude"));
                    callback.onUserUpdated(entity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            // Removals are not reported to the callback.
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void listerForPanicLocation(String panicIssueId, LocationCallback callback) {
        // Same root derivation as listerForLocation, but this one watches the emergencyusers
        // branch of the panic.
        String DB_ROOT_NODE = "imphal.com".split("\\.")[0];
        String REF = "/" + DB_ROOT_NODE + "/citizen/panics/" + panicIssueId + "/users/emergencyusers";
        // Kept separate from locationRef, so a normal-user listener and an emergency-user listener
        // can both be active at the same time.
        if (panicLocationRef != null) panicLocationRef.removeEventListener(panicLocationListener);
        panicLocationRef = FirebaseDatabase.getInstance().getReference(REF);
        panicLocationListener = panicLocationRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                try {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();
                    PanicLocationCoordinatesEntity entity = new PanicLocationCoordinatesEntity();
                    entity.setUserId(dataSnapshot.getKey());
                    entity.setLatitude((Double) hashMap.get("latitude"));
                    entity.setLongitude((Double) hashMap.get("longitude"));
                    callback.onSuccess(entity);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                try {
                    HashMap hashMap = (HashMap) dataSnapshot.getValue();
                    PanicLocationCoordinatesEntity entity = new PanicLocationCoordinatesEntity();
                    entity.setUserId(dataSnapshot.getKey());
                    entity.setLatitude((Double) hashMap.get("latitude"));
                    entity.setLongitude((Double) hashMap.get("longitude"));
                    // Added and changed children both go to onSuccess, so unlike listerForLocation
                    // the callback cannot tell a new emergency user from a moved one.
                    callback.onSuccess(entity);

                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Clears only the local repositories; the Firebase listeners held in the fields stay attached.
     */
    public void clearAllData() {
        usersRepository.deleteAll();
        groupsRepository.deleteAll();
    }
}
