/*
 * Gson model for one live channel. Title and image arrive as encrypted Base64 text that
 * ChannelAdapter decrypts. Favorite state lives in SharedPreferences, not in this object.
 */
package com.cyladex.tv;

import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("id")
    private int id;
    @SerializedName("cat_id")
    private int cat_id;
    @SerializedName("live_title")
    private String live_title;
    @SerializedName("live_image")
    private String live_image;
    @SerializedName("live_description")
    private String live_description;
    @SerializedName("live_type")
    private String live_type;

    private boolean isFavourite;

    public int getId() {
        return id;
    }
    public String getLive_title() {
        return live_title;
    }
    public String getLive_image() {
        return live_image;
    }
    public String getLive_description() {
        return live_description;
    }
    public String getLive_type() {
        return live_type;
    }
    public boolean isFavourite() { return isFavourite;}
    public void setFavourite(boolean favourite) { isFavourite = favourite;}
}
