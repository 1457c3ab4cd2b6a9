/*
 * Declares a single GET whose body Gson parses into a raw JsonObject.
 */
package com.samsung.fingerprint.ads;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ad config request, relative to the base URL ADSinit sets.
 */
public interface RetrofitAPI {
    @GET("config.json")
    Call<JsonObject> getAdsResponse();
}
