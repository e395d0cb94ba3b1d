/*
 * Gson model for one channel link, holding a title and a URL read from the JSON keys url_title and
 * url.
 */
package com.cyladex.tv;

import com.google.gson.annotations.SerializedName;

public class channelUrls {
    @SerializedName("url_title")
    private String url_title;

    @SerializedName("url")
    private String url;

    public String getUrl_title() {
        return url_title;
    }
    public String getUrl() {
        return url;
    }
}
