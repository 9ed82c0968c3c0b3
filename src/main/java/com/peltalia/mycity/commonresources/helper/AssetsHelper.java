/*
 * Reads the bundled config asset into one string, returning "" for an empty asset and null after
 * logging when opening or reading fails.
 */
package com.peltalia.mycity.commonresources.helper;

import android.content.Context;

import com.peltalia.mycity.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class AssetsHelper {
    private static final String CONFIG_ASSET = "config.json";

    private AssetsHelper() {
    }

    /**
     * Returns the text of the app's config asset, or null when the app ships none.
     */
    public static String getBasicConfigInfo(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; hasNext is false for an empty asset, which gives "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            Logger.error("AssetsHelper", e.getMessage());
            return null;
        }
    }
}
