/*
 * Pairs an int media type with a file path; the serialized names media_type and file_path are also
 * the keys under which UserData stores lists of it as JSON.
 */
package com.alvelix.model.tip_details;

import com.google.gson.annotations.SerializedName;

public class TipMedia {
    @SerializedName("media_type")
    private int mediaType;
    @SerializedName("file_path")
    private String filePath;

    public TipMedia(int mediaType, String filePath) {
        this.mediaType = mediaType;
        this.filePath = filePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getFilePath() {
        return filePath;
    }
}
