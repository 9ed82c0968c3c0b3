package com.peltalia.mycity.view.ui;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.core.os.ConfigurationCompat;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

import java.util.List;
import java.util.Locale;

import app.dialogs.NotifyDialog;

/**
 * Base of the city app's own screens (home, profile): the common base plus the notify dialog, the
 * language checks, styled messages and the emergency contacts for an SMS.
 */
public class BaseAppActivity extends BaseActivity {

    private NotifyDialog notifyDialog;

    public NotifyDialog getPeltaliaNotifyDialog() {
        if (notifyDialog == null) {
            notifyDialog = new NotifyDialog();
        }
        return notifyDialog;
    }

    private boolean isInLanguage(String language) {
        Locale locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        return locale != null && language.equals(locale.getLanguage());
    }

    public boolean isInHindi() {
        return isInLanguage("hi");
    }

    public boolean isInMalayalam() {
        return isInLanguage("ml");
    }

    /** text with the characters from start to end in bold. */
    public SpannableStringBuilder buildSpannableString(String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The user's emergency contacts joined by commas, "" when there are none. */
    public String getSMStoEmergencyContacts() {
        List<String> contacts = getAppPreferences().getUDEmergencyContacts(this);
        return contacts == null ? "" : TextUtils.join(",", contacts);
    }
}
