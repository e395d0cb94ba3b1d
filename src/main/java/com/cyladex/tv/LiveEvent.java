/*
 * Gson model for one scheduled match returned by the live events request; each @SerializedName
 * ties a field to its JSON key. The string fields arrive encrypted, and LiveEventAdapter decrypts
 * them with its key before display. post_id is the channel id that the adapter's Watch Now button
 * passes to ChannelUtils.fetchAndPlayChannel. Only getters exist, so instances are filled by Gson
 * alone.
 */
package com.cyladex.tv;

import com.google.gson.annotations.SerializedName;

public class LiveEvent {


    @SerializedName("id")
    private int id;

    @SerializedName("post_id")
    private int post_id;
    @SerializedName("event_title")
    private String event_title;




    /**
     * Once decrypted, event_date and event_time are joined with a space and parsed by the adapter
     * as yyyy-MM-dd HH:mm.
     */
    @SerializedName("event_time")
    private String event_time;

    @SerializedName("event_date")
    private String event_date;

    @SerializedName("team_title_one")
    private String team_title_one;




    /**
     * Once decrypted, this is a file name that the adapter appends to its fixed image path, as it
     * does for the second thumbnail.
     */
    @SerializedName("team_one_thumbnail")
    private String team_one_thumbnail;

    @SerializedName("team_title_two")
    private String team_title_two;

    @SerializedName("team_two_thumbnail")
    private String team_two_thumbnail;


    public int getId() {
        return id;
    }
    public int getPost_id() {
        return post_id;
    }
    public String getEvent_title() {
        return event_title;
    }
    public String getEvent_time() {
        return event_time;
    }
    public String getEvent_date() {
        return event_date;
    }
    public String getTeam_title_one() {
        return team_title_one;
    }
    public String getTeam_one_thumbnail() {
        return team_one_thumbnail;
    }
    public String getTeam_title_two() {
        return team_title_two;
    }
    public String getTeam_two_thumbnail() {
        return team_two_thumbnail;
    }
}
