/*
 * Defines the base address and a Retrofit interface whose single GET hands the parsed ImageObject
 * to a callback asynchronously.
 */
package com.va.learntodrawpokemon.Share;

import com.va.learntodrawpokemon.Model.ImageObject;

import retrofit.Callback;
import retrofit.http.GET;

public class Urls {

    public static String BASE_URL = "http://admin.drawingapp.example/art_work";

    public interface urls {
        @GET("/api/apps/9")
        void getstatusObj(Callback<ImageObject> response);
    }
}
