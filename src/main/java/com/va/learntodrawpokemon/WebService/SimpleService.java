/*
 * Builds the Retrofit service for Urls.urls at Urls.BASE_URL.
 */
package com.va.learntodrawpokemon.WebService;

import com.va.learntodrawpokemon.Share.Urls;

import retrofit.RestAdapter;

public class SimpleService {

    public static Urls.urls get() {
        return new RestAdapter.Builder().setEndpoint(Urls.BASE_URL).build().create(Urls.urls.class);
    }
}
