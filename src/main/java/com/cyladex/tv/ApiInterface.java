/*
 * Declares the HTTP endpoints: the JSON list calls are created from ApiClient.getClient(), while
 * getToken, a POST read as a plain string, is created from ApiClient.getToken().
 */
package com.cyladex.tv;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("get_categories.php")
    Call<List<Category>> getCategories();

    @GET("get_live_channels.php")
    Call<List<Channel>> getChannels(@Query("cat_id") int catId);

    @GET("get_live_urls.php")
    Call<List<channelUrls>> getchannelUrls(@Query("id") int channelId);

    @GET("get_live_events.php")
    Call<List<LiveEvent>> getLiveEvents();

    /**
     * The ids go in as one query value, already joined with commas.
     */
    @GET("getFavoriteChannels.php")
    Call<List<Channel>> getFavoriteChannels(@Query("ids") String commaSeparatedIds);

    @POST("token.php")
    Call<String> getToken();

}
