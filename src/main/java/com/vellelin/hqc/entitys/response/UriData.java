package com.vellelin.hqc.entitys.response;

import android.net.Uri;

/**
 * One picked image of a new post; an item without uri is the add-image slot.
 */
public class UriData {

    private Uri uri;
    /**
     * uploaded starts false and changes only through setUploaded.
     */
    private boolean uploaded;

    /**
     * Leaves uri null, which marks this item as the add-image slot.
     */
    public UriData() {
    }

    public UriData(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
