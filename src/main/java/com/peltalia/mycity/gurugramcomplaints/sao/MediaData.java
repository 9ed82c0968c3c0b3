package com.peltalia.mycity.gurugramcomplaints.sao;

import android.graphics.Bitmap;

/**
 * One attachment of a complaint or pass form: IMAGE_TYPE, VEDIO_TYPE or AUDIO_TYPE. A local one is a
 * picked file (with its thumbnail) still to be uploaded; a remote one is at fileUrl.
 */
public class MediaData {
    private final String mediaType;
    private final boolean local;
    private final Bitmap bitmap;
    private final String filePath;
    private String fileUrl;

    public MediaData(String mediaType, Bitmap bitmap, String filePath) {
        this.mediaType = mediaType;
        this.local = true;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public boolean isLocal() {
        return local;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
