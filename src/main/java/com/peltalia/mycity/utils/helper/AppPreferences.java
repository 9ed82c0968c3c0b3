/*
 * Persists the app's account, session, contact and location values in one private
 * SharedPreferences file whose name is held in UShield_Credentials_And_Details. It offers a getter
 * and a setter for each key, plus generic string, int, boolean and long accessors for keys the
 * caller supplies. Every method opens that file afresh from the Context it is given, so the class
 * keeps no state beyond its key strings and any instance reads and writes the same data. Getters
 * return a fixed default when a key is absent, most often "none", and most return null, false or 0
 * when the Context is null. Setters persist with commit(), except setLongValue, which uses
 * apply(). Lists and address objects are stored as Gson JSON text, and clearPreferences wipes the
 * whole file but carries three values across the wipe.
 */
package com.peltalia.mycity.utils.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.utils.PhysicalHomeAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only constant key strings, so separate instances behave identically. No method keeps a
 * SharedPreferences or an Editor between calls; each call fetches the named file again from the
 * Context passed in.
 */
public class AppPreferences  {

    /**
     * Serves two roles: it names the preferences file that every method opens, and it is the
     * prefix of most keys. Changing it both moves all reads and writes to a different file and
     * renames those keys, so values stored under the old name are no longer reached.
     */
    private String UShield_Credentials_And_Details = "com.peltalia.mycity.utils.imphal.com.credetentials";
    /**
     * UD profile keys, each formed as the file name plus a dot suffix; for example, the user id
     * key is the file name followed by ".uduserid". Each is read as a String, and a missing one
     * reads back as "none" unless its getter says otherwise.
     */
    private String UDUserID = UShield_Credentials_And_Details + ".uduserid";
    private String UDUserName = UShield_Credentials_And_Details +".udusername";
    private String UDEmail = UShield_Credentials_And_Details +".udemail";
    private String UDMobileNumber = UShield_Credentials_And_Details +".udmobilenumber";
    private String UDProfilePicture = UShield_Credentials_And_Details +".udprofile";
    private String UDAddress = UShield_Credentials_And_Details +".udaddress";
    private String UDEmergencyContacts = UShield_Credentials_And_Details +".udemergencycontacts";
    /**
     * Read by getUDRole with a null default, not "none", so callers see null for a role that was
     * never stored.
     */
    private String UDUserRole = UShield_Credentials_And_Details +".udrole";
    private String UDFirstName = UShield_Credentials_And_Details + ".udfirstname";
    private String UDLastName = UShield_Credentials_And_Details + ".udlastname";

    /**
     * Access and refresh tokens are stored under separate keys and written by separate setters, so
     * updating one leaves the other as it was.
     */
    private String Token = UShield_Credentials_And_Details + ".token";
    private String RefreshToken = UShield_Credentials_And_Details + ".refreshtoken";
    /**
     * One of the three values that clearPreferences reads before its wipe and writes back
     * afterwards.
     */
    private String GCMID = UShield_Credentials_And_Details + ".gcmid";
    private String udLatitude = UShield_Credentials_And_Details + ".udlatitude";

    private String MeraEventsToken = UShield_Credentials_And_Details + ".meraeventstoken";
    /**
     * This flag key and the user_logged_in, cfog_user_logged_in, swm_user_validated, phone_number,
     * selected_language and parking_spaces_list keys below are bare names without the shared
     * prefix. They still live in the same file, so clearPreferences removes them along with the
     * prefixed keys.
     */
    private String UshieldIsFirstTimeLaunch = "IsFirstTimeLaunch";
    private String UshieldIsUserAlreadyLoggedIn = "user_logged_in";
    /**
     * Stored as a boolean; reading this key, or any key, through a getter of another type makes
     * SharedPreferences throw ClassCastException.
     */
    private String UshieldIscFogUserAlreadyLoggedIn = "cfog_user_logged_in";
    private String SWMIsUserAlreadyValidated = "swm_user_validated";
    private String UDLongitude = UShield_Credentials_And_Details + ".udlongitude";
    /**
     * Bare key, separate from UDMobileNumber and cFogUserPhone; the three phone values are written
     * and cleared independently of one another.
     */
    private String UShieldPhoneNumber = "phone_number";
    private String UShieldEmail = UShield_Credentials_And_Details +".email";
    private String UShieldName = UShield_Credentials_And_Details +".name";
    /**
     * Carried across clearPreferences together with GCMID and the first-launch flag, so a wipe
     * keeps the chosen language.
     */
    private String UShieldSelectedLanguage = "selected_language";
    private String UShieldParkingSpaces = "parking_spaces_list";
    /**
     * Home coordinates are strings that default to "0.0", whereas udLatitude and UDLongitude
     * default to "none"; callers that parse these values into numbers must expect both forms.
     */
    private String UDHomeLatitude = UShield_Credentials_And_Details + ".udhomelatitude";
    private String UDHomeLongitude = UShield_Credentials_And_Details + ".udhomelongitude";
    private String UDHomePincode = UShield_Credentials_And_Details + ".udhomepincode";
    private String UDHomeLandmark = UShield_Credentials_And_Details + ".udhomelandmark";
    private String UDHomeLocation = UShield_Credentials_And_Details + ".udhomelocation";
    /**
     * Holds a whole PhysicalHomeAddress as Gson JSON. setUDPhysicalHomeAddress writes only this
     * key, so the pincode, landmark and location keys above change only through their own setters.
     */
    private String UDHomeAddress = UShield_Credentials_And_Details + ".udhomeaddress";
    /**
     * Current-location coordinates, kept apart from the home and UD coordinates; both default to
     * "0.0" when unset.
     */
    private String currentLocationLatitude = UShield_Credentials_And_Details + ".location.latitude";
    private String currentLocationLongitude = UShield_Credentials_And_Details + ".location.longitude";
    /**
     * Service phone numbers, one string key each; an entry never stored reads back as "none".
     */
    private String firePhoneNumber = UShield_Credentials_And_Details + ".fire_phn_num";

    private String femalePhoneNumber = UShield_Credentials_And_Details + ".women_phn_num";
    private String ambulancePhoneNumber = UShield_Credentials_And_Details + ".ambulance_phn_num";
    private String policePhoneNumber = UShield_Credentials_And_Details + ".police_phn_num";
    private String policeEastPhoneNumber = UShield_Credentials_And_Details + ".police_east_phn_num";
    private String policeWestPhoneNumber = UShield_Credentials_And_Details + ".police_west_phn_num";

    private String accidentPhoneNumber = UShield_Credentials_And_Details + ".accident_phn_num";
    private String covidPhoneNumber = UShield_Credentials_And_Details + ".covid_phn_num";
    /**
     * Role and user ids stored under the VOTP keys, separate from the UD id and role keys; both
     * default to "none".
     */
    private String RoleIdFromVotp = UShield_Credentials_And_Details + ".roleidfromvotp";
    private String UserIdFromVotp = UShield_Credentials_And_Details + ".useridfromvotp";

    /**
     * The seven cFog account keys. clearCfogPreferences deletes each of them and sets the cFog
     * login flag to false, leaving the UD keys and the other login flag as they were.
     */
    private String cFogUserID = UShield_Credentials_And_Details + ".cfogid";
    private String cFogUserName = UShield_Credentials_And_Details +".cfogname";
    private String cFogUserEmail = UShield_Credentials_And_Details + ".cfogemail";
    private String cFogUserPhone = UShield_Credentials_And_Details + ".cfogphone";
    private String cFogUserRole = UShield_Credentials_And_Details + ".cfogrolename";
    private String cFogUserRoleId = UShield_Credentials_And_Details + ".cfogroleid";
    private String cFogUserToken = UShield_Credentials_And_Details + ".cfogtoken";
    /**
     * A single string, distinct from the JSON list under UDEmergencyContacts and from
     * SOSContactNumber; the three values are stored separately.
     */
    private String EmergencyContactNumber = UShield_Credentials_And_Details + ".emergencycontactnumber";
    private String FieldOfficerNumber = UShield_Credentials_And_Details + ".fieldofficernumber";
    /**
     * Unlike the other key fields, this literal is used whole as a key, with no file-name prefix;
     * getUDuserPassword and setUDUserPassword read and write under it.
     */
    private String SignPinCode = "Test@1234";
    private String DocType = UShield_Credentials_And_Details + ".doctype";
    /**
     * Read by getSOSContacts as a single string, with "none" when it is unset.
     */
    private String SOSContactNumber = UShield_Credentials_And_Details + ".soscontactnumber";

    //Firebase
    private String firebaseTokenKey = UShield_Credentials_And_Details + ".firebasetoken";
    /**
     * Read and written as a plain string; like every key in this file except GCMID, the language
     * and the first-launch flag, clearPreferences removes it.
     */
    private String currentGroupChatId = UShield_Credentials_And_Details + ".currentgroupchatid";
    private String signUpUserName = UShield_Credentials_And_Details +".signupusername";

    /**
     * Read by getSmartSolutionsAccessToken and written by setSmartSolutionsAccessToken, both at
     * the bottom of the class.
     */
    private String smartAccessToken = UShield_Credentials_And_Details +".smartsolutionsaccesstoken";


    /**
     * Generic string read for a key the caller supplies. A missing key yields "none" and a null
     * Context yields null, so callers must check for both. A key that holds another type makes
     * this call throw ClassCastException.
     */
    @SuppressLint("CommitPrefEdits")
    public String getString(Context context, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(key, "none");
        }
        return null;
    }

    /**
     * Generic string write; a null Context makes it a no-op. commit() writes to disk on the
     * calling thread before it returns. A null value removes the key, so a later getString returns
     * "none".
     */
    public void setStringValue(Context context, String key, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(key, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Removes every key in the file, logins, tokens and cFog data included, except that it first
     * reads GCMID, the first-launch flag and the selected language and writes them back
     * afterwards. The Context is dereferenced without a check here, so it must not be null.
     */
    public void clearPreferences(Context context){
        // These three reads must stay before the clear() below; if they came after it, they would
        // see only defaults and the write-back would store those defaults.
        String gcmid = getGCMID(context);
        boolean isFirstTimeLauch = getIsFirstTimeLaunch(context);
        String selectedLanguage = getSelectedLanguage(context);
        // After this line, every getter returns its default until a value is written again.
        context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit().clear().commit(); // clear preferences
        // Each write-back is its own commit, so three more synchronous disk writes follow the
        // clear.
        setGCMID(context, gcmid); //setting id value
        setIsFirstTimeLaunch(context, isFirstTimeLauch);
        // Example: if no language was ever stored, the read above returned "none" and this call
        // stores the literal "none". The key exists after the wipe, with that value, although it
        // did not exist before.
        setSelectedLanguage(context, selectedLanguage);
    }

    /**
     * Passing null to each string setter removes that key, so the cFog getters then return "none".
     * The login flag is written as false rather than removed. A null Context makes every call a
     * no-op, because each setter checks it.
     */
    public void clearCfogPreferences(Context context) {
        setcFogToken(context, null);
        setIscFogUserAlreadyLoggedIn(context, false);
        setcFogEmail(context, null);
        setcFogID(context, null);
        setcFogName(context, null);
        setcFogPhone(context, null);
        setcFogRoleId(context, null);
        setcFogRoleName(context, null);
    }

    /**
     * Generic int read. It returns 0 both for a missing key and for a null Context, so a stored
     * zero cannot be told apart from no value.
     */
    public int getInt(Context context, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    /**
     * Generic int write. A key already holding a value of another type is overwritten with the
     * int; getters of the old type would then throw ClassCastException.
     */
    public void setIntValue(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putInt(key, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to false. getIsFirstTimeLaunch defaults to true, so on a fresh install, reading the
     * "IsFirstTimeLaunch" key here returns false while that method returns true.
     */
    public boolean getBool(Context context, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Generic boolean write; a null Context makes it a no-op, and the value is on disk once
     * commit() returns.
     */
    public void setBoolValue(Context context, String key, boolean value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putBoolean(key, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to true, so a fresh install, or a file cleared without the write-back, reports a
     * first launch. The Context is used without a null check, so a null Context throws
     * NullPointerException.
     */
    public boolean getIsFirstTimeLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                UShield_Credentials_And_Details, Context.MODE_PRIVATE);
        return prefs.getBoolean(UshieldIsFirstTimeLaunch, true);
    }

    /**
     * clearPreferences calls this with the value it read before its wipe; this keeps the flag from
     * falling back to the true default afterwards.
     */
    public void setIsFirstTimeLaunch(Context context, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putBoolean(UshieldIsFirstTimeLaunch, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Declared as a boxed Boolean, but every path here returns true or false, never null. A
     * missing key, including one removed by clearPreferences, reads as false.
     */
    @SuppressLint("CommitPrefEdits")
    public Boolean isUserAlreadyLoggedIn(Context context) {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getBoolean(UshieldIsUserAlreadyLoggedIn, false);
        }
        return false;
    }

    /**
     * Separate from the user_logged_in flag; clearCfogPreferences sets this one to false without
     * touching the other.
     */
    public Boolean iscFogUserAlreadyLoggedIn(Context context) {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getBoolean(UshieldIscFogUserAlreadyLoggedIn, false);
        }
        return false;
    }

    /**
     * Writes only the user_logged_in flag. clearPreferences later removes the flag outright, after
     * which isUserAlreadyLoggedIn reads false through the default.
     */
    public void setIsUserAlreadyLoggedIn(Context context, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putBoolean(UshieldIsUserAlreadyLoggedIn, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * clearCfogPreferences calls this with false as part of its reset; the cFog account strings
     * are deleted by separate calls.
     */
    public void setIscFogUserAlreadyLoggedIn(Context context, boolean value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putBoolean(UshieldIscFogUserAlreadyLoggedIn, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * False when the swm_user_validated key is absent, which is the case on a fresh install and
     * after clearPreferences.
     */
    @SuppressLint("CommitPrefEdits")
    public Boolean isSWMUserValidated(Context context) {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getBoolean(SWMIsUserAlreadyValidated, false);
        }
        return false;
    }

    /**
     * Stores the SWM validation flag under a bare key, in the same file as the other values.
     */
    public void setSWMUserValidated(Context context, boolean value) {
        if (context != null){
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null){
                editor.putBoolean(SWMIsUserAlreadyValidated, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" until setToken stores a value, and null for a null Context, so a missing
     * token shows up in two forms.
     */
    public String getToken(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(Token, "none");
        }
        return null;
    }

    /**
     * Writes only the access token; the refresh token has its own key and is updated only through
     * setRefreshToken.
     */
    public void setToken(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(Token, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Same defaults as getToken: "none" when unset and null for a null Context.
     */
    public String getRefreshToken(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(RefreshToken, "none");
        }
        return null;
    }

    /**
     * A null value removes the refresh-token key, after which the getter returns "none".
     */
    public void setRefreshToken(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(RefreshToken, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * Returns "none" when no id has been stored and null when the Context is null.
     */
    public String getUDuserID(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDUserID, "none");
        }
        return null;
    }

    /**
     * Writes the UD user id; the VOTP and cFog ids have separate keys and are untouched.
     */
    public void setUDUserID(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDUserID, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the UD user name. getName and getSignUpUserName read other keys, so the three names
     * can differ.
     */
    public String getUDuserName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDUserName, "none");
        }
        return null;
    }

    /**
     * Stores the UD user name with a synchronous commit; a null Context does nothing.
     */
    public void setUDUserName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDUserName, value);
                editor.commit();// Committing the data to preferences
            }
        }

    }

    /**
     * Reads the key named by SignPinCode and returns "none" when it is unset.
     */
    public String getUDuserPassword(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(SignPinCode, "none");
        }
        return null;
    }

    /**
     * Writes under the same SignPinCode key that getUDuserPassword reads.
     */
    public void setUDUserPassword(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(SignPinCode, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * Reads the ".udemail" key, not the ".email" key that getEmail reads.
     */
    public String getUDEmail(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDEmail, "none");
        }
        return null;
    }

    /**
     * Stores the UD email only; getEmail will not see this value.
     */
    public void setUDEmail(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDEmail, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * UD mobile number, stored apart from the bare phone_number key and the cFog phone key.
     */
    public String getUDMobileNumber(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDMobileNumber, "none");
        }
        return null;
    }

    /**
     * Commits the UD mobile number synchronously; a null Context makes it a no-op.
     */
    public void setUDMobileNumber(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDMobileNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Unlike most getters, this defaults to null rather than "none" and does not check the
     * Context, so a null Context throws NullPointerException.
     */
    public String getUDProfilePic(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String profile = prefs.getString(UDProfilePicture, null);
        return profile;
    }

    /**
     * Stores the string as given; a null value deletes the key, which getUDProfilePic then reports
     * as null.
     */
    public void setUDProfilePic(Context context, String value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDProfilePicture, value).commit();
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the flat UD address string, which is separate from the JSON home address under
     * UDHomeAddress.
     */
    public String getUDAddress(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDAddress, "none");
        }
        return null;
    }

    /**
     * Writes only the flat address string; setUDPhysicalHomeAddress must be called separately to
     * change the JSON address.
     */
    public void setUDAddress(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDAddress, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Decodes a JSON array of strings into a List<String>. A missing key gives a new empty
     * ArrayList, stored JSON "null" gives null, and malformed text makes Gson throw
     * JsonSyntaxException. Example: stored ["a","b"] decodes to a two-element list. The Context is
     * not null-checked.
     */
    public List<String> getUDEmergencyContacts(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String keyValues = prefs.getString(UDEmergencyContacts, null);
        // This empty list is returned only when the key is missing; when a value exists, the
        // decoded list replaces it.
        List<String> keyList = new ArrayList<String>();
        if (keyValues != null) {
            // The anonymous TypeToken subclass keeps the generic type List<String> at runtime,
            // which a plain class literal cannot express.
            java.lang.reflect.Type type = new TypeToken<List<String>>() {
            }.getType();
            keyList = gson.fromJson(keyValues, type);
        }
        return keyList;
    }

    /**
     * Serialises the list to JSON before storing it. An empty list becomes "[]" and reads back
     * empty, while a null list becomes the text "null" and reads back as null rather than an empty
     * list.
     */
    public void setUDEmergencyContacts(Context context, List<String> value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String keyValues = gson.toJson(value);
            if (editor != null) {
                editor.putString(UDEmergencyContacts, keyValues).commit();
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to null, not "none", and dereferences the Context without a check.
     */
    public String getUDRole(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String roleId = prefs.getString(UDUserRole, null);
        return roleId;
    }

    /**
     * Stores the role string as given; a null value deletes the key, so getUDRole returns null.
     */
    public void setUDRole(Context context, String value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDUserRole, value).commit();
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" for an unset first name, as most string getters do.
     */
    public String getUDFirstName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDFirstName, "none");
        }
        return null;
    }

    /**
     * Writes the first name only; the last name has its own key and setter.
     */
    public void setUDFirstName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDFirstName, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" for an unset last name and null for a null Context.
     */
    public String getUDLastName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDLastName, "none");
        }
        return null;
    }

    /**
     * Commits the last name synchronously; a null Context does nothing.
     */
    public void setUDLastName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDLastName, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" until setMeraEventsToken stores a token.
     */
    public String getMeraEventsToken(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(MeraEventsToken, "none");
        }
        return null;
    }

    /**
     * Stores this token apart from the main access token, the refresh token and the cFog token.
     */
    public void setMeraEventsToken(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(MeraEventsToken, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads through the given Context, while setGCMID writes through the application context; both
     * open the same named file, because the name and mode match.
     */
    public String getGCMID(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(GCMID, "none");
        }
        return null;
    }

    /**
     * The value written here survives clearPreferences, which reads it before its wipe and writes
     * it back.
     */
    public void setGCMID(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(GCMID, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the stored document type string, or "none" when unset.
     */
    public String getDocType(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(DocType, "none");
        }
        return null;
    }

    /**
     * Writes the document type under its prefixed key; a null value removes it.
     */
    public void setDocType(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(DocType, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns 0 for a null Context or a missing key. The lock is on this instance and is held only
     * around this read.
     */
    public long getLongValue(Context context, String key) {
        synchronized (this) {
            long defValue = 0;
            if (context == null) {
                return defValue;
            }
            // Resolves the file through the application context instead of the Context passed in,
            // as setGCMID does.
            Context mContext = context.getApplicationContext();
            SharedPreferences prefs = mContext.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            long value = prefs.getLong(key, defValue);
            return value;
        }
    }

    /**
     * The only setter that uses apply(): later reads in this process see the value at once, but
     * the disk write happens in the background and no success result is returned.
     */
    public void setLongValue(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        Context mContext = context.getApplicationContext();
        SharedPreferences.Editor editor = mContext.getSharedPreferences(
                UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    /**
     * Reads the SOS contact string, which is separate from EmergencyContactNumber and the JSON
     * emergency-contact list.
     */
    public String getSOSContacts(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(SOSContactNumber, "none");
        }
        return null;
    }

    /**
     * Stores the SOS contact string as given, with a synchronous commit.
     */
    public void setSOSContacts(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(SOSContactNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" when unset; this id is kept apart from the UD and cFog user ids.
     */
    public String getUserIdFromVOTP(Context context) {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UserIdFromVotp, "none");
        }
        return null;
    }

    /**
     * Writes the VOTP user id; the VOTP role id is written by setRoleIdFromVOTP.
     */
    public void setUserIdFromVOTP(Context context, String value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UserIdFromVotp, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" when unset and null for a null Context.
     */
    public String getRoleIdFromVOTP(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(RoleIdFromVotp, "none");
        }
        return null;
    }

    /**
     * Commits the VOTP role id; it is removed only by clearPreferences, not by
     * clearCfogPreferences.
     */
    public void setRoleIdFromVOTP(Context context, String value)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(RoleIdFromVotp, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" once clearCfogPreferences has removed the key, and also before any cFog login
     * has stored one.
     */
    public String getcFogID(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserID, "none");
        }
        return null;
    }

    /**
     * A null value deletes the key; clearCfogPreferences relies on this to reset the id.
     */
    public void setcFogID(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserID, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the cFog display name, separate from the UD and sign-up names.
     */
    public String getcFogName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserName, "none");
        }
        return null;
    }

    /**
     * Called with null by clearCfogPreferences, which removes the key.
     */
    public void setcFogName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserName, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" when unset; this email is independent of UDEmail and the ".email" key.
     */
    public String getcFogEmail(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserEmail, "none");
        }
        return null;
    }

    /**
     * Stores the cFog email; clearCfogPreferences deletes it by passing null.
     */
    public void setcFogEmail(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserEmail, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the cFog phone string, or "none" when it is absent.
     */
    public String getcFogPhone(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserPhone, "none");
        }
        return null;
    }

    /**
     * Writes the cFog phone; the UD mobile number and phone_number are unaffected.
     */
    public void setcFogPhone(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserPhone, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the role name under ".cfogrolename"; the role id is kept under its own key.
     */
    public String getcFogRoleName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserRole, "none");
        }
        return null;
    }

    /**
     * Writes the role name only; setcFogRoleId must be called to keep the id consistent with it.
     */
    public void setcFogRoleName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserRole, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the cFog role id string, or "none" once clearCfogPreferences has run.
     */
    public String getcFogRoleId(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserRoleId, "none");
        }
        return null;
    }

    /**
     * Stores the role id as a string; no numeric conversion is done here.
     */
    public void setcFogRoleId(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserRoleId, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" when no cFog token is stored, which is the state after clearCfogPreferences.
     */
    public String getcFogToken(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(cFogUserToken, "none");
        }
        return null;
    }

    /**
     * clearCfogPreferences calls this first, with null, so the token key is the first one it
     * removes.
     */
    public void setcFogToken(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(cFogUserToken, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the femalePhoneNumber key, whose suffix is ".women_phn_num"; "none" when unset.
     */
    public String getWomenPhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(femalePhoneNumber, "none");
        }
        return null;
    }

    /**
     * Stores that number under the femalePhoneNumber key.
     */
    public void setWomenPhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(femalePhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the ambulance number string, or "none" when it is missing.
     */
    public String getAmbulancePhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(ambulancePhoneNumber, "none");
        }
        return null;
    }

    /**
     * Commits the ambulance number synchronously; a null Context does nothing.
     */
    public void setAmbulancePhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(ambulancePhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the general police number; the east and west numbers are separate keys.
     */
    public String getPolicePhnNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(policePhoneNumber, "none");
        }
        return null;
    }

    /**
     * Writes only the general police number.
     */
    public void setPolicePhnNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(policePhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the east police number, or "none" when unset.
     */
    public String getPoliceEastPhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(policeEastPhoneNumber, "none");
        }
        return null;
    }

    /**
     * Stores the east number; the west and general numbers are unchanged.
     */
    public void setPoliceEastPhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(policeEastPhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the west police number, or "none" when unset.
     */
    public String getPoliceWestPhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(policeWestPhoneNumber, "none");
        }
        return null;
    }

    /**
     * Stores the west number under its own key.
     */
    public void setPoliceWestPhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(policeWestPhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the fire number string, or "none" when absent.
     */
    public String getFirePhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(firePhoneNumber, "none");
        }
        return null;
    }

    /**
     * Commits the fire number; a null value removes the key.
     */
    public void setFirePhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(firePhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the accident number, or "none" when it was never stored.
     */
    public String getAccidentPhoneNum(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(accidentPhoneNumber, "none");
        }
        return null;
    }

    /**
     * Stores the accident number string with a synchronous commit.
     */
    public void setAccidentPhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(accidentPhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the covidPhoneNumber key as a string and returns "none" when it is unset.
     */
    public String getCovid(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(covidPhoneNumber, "none");
        }
        return null;
    }

    /**
     * Writes under the covidPhoneNumber key; a null Context makes it a no-op.
     */
    public void setCovid(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(covidPhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Single emergency number; it defaults to "none" and is distinct from the list returned by
     * getUDEmergencyContacts.
     */
    public String getEmergencyContactNumber(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(EmergencyContactNumber, "none");
        }
        return null;
    }

    /**
     * Stores one emergency number string; the JSON contact list is not touched.
     */
    public void setEmergencyContactNumber(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(EmergencyContactNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns the field officer number, or "none" when unset.
     */
    public String getFieldOfficerNumber(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(FieldOfficerNumber, "none");
        }
        return null;
    }

    /**
     * Commits the field officer number synchronously.
     */
    public void setFieldOfficerNumber(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(FieldOfficerNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Decodes the stored JSON into a PhysicalHomeAddress. Gson returns null both when the key is
     * missing and when it holds "null", so callers must handle a null result. The Context is not
     * null-checked.
     */
    public PhysicalHomeAddress getUDPhysicalHomeAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String keyValues = prefs.getString(UDHomeAddress, null);
        // Gson fills fields from matching JSON members, so members with no matching field are
        // ignored and absent members leave the field at its Java default.
        PhysicalHomeAddress homeAddress = gson.fromJson(keyValues, PhysicalHomeAddress.class);
        return homeAddress;
    }

    /**
     * Serialises the whole object to JSON; a null address is stored as the text "null", which the
     * getter decodes back to null.
     */
    public void setUDPhysicalHomeAddress(Context context, PhysicalHomeAddress value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String keyValues = gson.toJson(value);
            if (editor != null) {
                editor.putString(UDHomeAddress, keyValues).commit();
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to an empty string rather than "none", so an unset pincode can be tested with
     * isEmpty().
     */
    public String getUDHomePincode(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDHomePincode, "");
        }
        return null;
    }

    /**
     * Writes the pincode string; the JSON home address is not updated.
     */
    public void setUDHomePincode(Context context, String pincode) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UDHomePincode, pincode);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to an empty string, like the pincode and location getters.
     */
    public String getUDHomeLandmark(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDHomeLandmark, "");
        }
        return null;
    }

    /**
     * Stores the landmark under its own key, independent of the JSON address.
     */
    public void setUDHomeLandmark(Context context, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UDHomeLandmark, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns an empty string when no home location was stored, and null when the Context is null.
     */
    public String getUDHomeLocation(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDHomeLocation, "");
        }
        return null;
    }

    /**
     * Writes the home location string with a synchronous commit.
     */
    public void setUDHomeLocation(Context context, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UDHomeLocation, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * The "0.0" default lets Double.parseDouble succeed on an unset value and yield 0.0, whereas a
     * null Context still returns null.
     */
    public String getUDHomeLatitude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDHomeLatitude, "0.0");
        }
        return null;
    }

    /**
     * Stores the latitude as text; no range or number format is checked here.
     */
    public void setUDHomeLatitude(Context context, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UDHomeLatitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * Defaults to "0.0", in step with getUDHomeLatitude, so an unset home position reads as 0.0,
     * 0.0.
     */
    public String getUDHomeLongitude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDHomeLongitude, "0.0");
        }
        return null;
    }

    /**
     * Writes the longitude string as given; a null value deletes the key and restores the "0.0"
     * default.
     */
    public void setUDHomeLongitude(Context context, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UDHomeLongitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * Reads the bare phone_number key and returns "none" when it is absent.
     */
    public String getPhoneNum(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UShieldPhoneNumber, "none");
        }
        return null;
    }

    /**
     * Stores the value under phone_number; the UD and cFog phone keys are unaffected.
     */
    public void setPhoneNum(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UShieldPhoneNumber, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * Reads the ".email" key, which setEmaile writes; it is separate from the UD and cFog emails.
     */
    public String getEmail(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UShieldEmail, "none");
        }
        return null;
    }

    /**
     * Paired with getEmail; it writes the same ".email" key that getEmail reads.
     */
    public void setEmaile(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UShieldEmail, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the ".name" key, which is separate from the UD user name and the sign-up user name.
     */
    public String getName(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UShieldName, "none");
        }
        return null;
    }

    /**
     * Writes the ".name" key only, with a synchronous commit.
     */
    public void setName(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UShieldName, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" when no language is set. clearPreferences writes this value back after its
     * wipe, so "none" can end up stored literally.
     */
    public String getSelectedLanguage(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UShieldSelectedLanguage, "none");
        }
        return null;
    }

    /**
     * A null Context makes this a no-op. clearPreferences also calls it to restore the language
     * after the wipe.
     */
    public void setSelectedLanguage(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UShieldSelectedLanguage, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to "0.0", unlike getUDLatitude, which defaults to "none".
     */
    public String getCurrentLocationLatitude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(currentLocationLatitude, "0.0");
        }
        return null;
    }

    /**
     * Stores the current latitude as text under the ".location.latitude" key.
     */
    public void setCurrentLocationLatitude(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(currentLocationLatitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the ".location.longitude" key, which setCurrentLocationLongitude writes; "0.0" when
     * unset.
     */
    public String getCurrentLocationLongtiude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(currentLocationLongitude, "0.0");
        }
        return null;
    }

    /**
     * Written separately from the latitude, so a reader may see a new latitude paired with an old
     * longitude between the two calls.
     */
    public void setCurrentLocationLongitude(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(currentLocationLongitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Defaults to "none", so Double.parseDouble on an unset value throws NumberFormatException;
     * the home and current coordinates default to "0.0" instead.
     */
    public String getUDLatitude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(udLatitude, "none");
        }
        return null;
    }

    /**
     * Stores the UD latitude as text under the ".udlatitude" key.
     */
    public void setUDLatitude(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(udLatitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Same "none" default as getUDLatitude, so callers must check for it before parsing.
     */
    public String getUDLongitude(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UDLongitude, "none");
        }
        return null;
    }

    /**
     * Stores the UD longitude as text with a synchronous commit.
     */
    public void setUDLongitude(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(UDLongitude, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }


    /**
     * The parking data is kept as one string under a bare key; any structure inside it is left to
     * the callers, and it reads as "none" when unset.
     */
    public String getParkingSpaces(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(UShieldParkingSpaces, "none");
        }
        return null;
    }

    /**
     * Stores the parking string as given; a null value deletes the key.
     */
    public void setParkingSpaces(Context context, String value) {
        if (context != null)
        {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null)
            {
                editor.putString(UShieldParkingSpaces, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Stores the token under firebaseTokenKey. Unlike GCMID, clearPreferences does not preserve
     * it.
     */
    public void setFirebaseToken(Context context, String value) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(firebaseTokenKey, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" until setFirebaseToken has stored a token, and null for a null Context.
     */
    public String getFirebaseToken(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(firebaseTokenKey, "none");
        }
        return null;
    }

    /**
     * Returns the current group chat id, or "none" when none is set.
     */
    public String getCurrentGroupChatId(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(currentGroupChatId, "none");
        }
        return null;
    }

    /**
     * Overwrites any earlier group chat id; only one id is kept at a time.
     */
    public void setCurrentGroupChatId(Context context, String value)
    {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(currentGroupChatId, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Reads the sign-up user name, which is separate from the UD and ".name" names; "none" when
     * unset.
     */
    public String getSignUpUserName(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(signUpUserName, "none");
        }
        return null;
    }


    /**
     * Stores the sign-up user name with a synchronous commit.
     */
    public void setSignUpUserName(Context context, String value)
    {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(signUpUserName, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Writes the token under the ".smartsolutionsaccesstoken" key; a null Context makes it a
     * no-op.
     */
    public void setSmartSolutionsAccessToken(Context context, String value)
    {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE).edit();
            if (editor != null) {
                editor.putString(smartAccessToken, value);
                editor.commit();// Committing the data to preferences
            }
        }
    }

    /**
     * Returns "none" until setSmartSolutionsAccessToken stores a token, and null for a null
     * Context.
     */
    public String getSmartSolutionsAccessToken(Context context)
    {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    UShield_Credentials_And_Details, Context.MODE_PRIVATE);
            return prefs.getString(smartAccessToken, "none");
        }
        return null;
    }



}
