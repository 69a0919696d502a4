/*
 * Success and failure callbacks for a Retrofit call that returns a raw ResponseBody, tagged with
 * the requesting API_ID.
 */
package com.evranix.interfaces;

import com.evranix.api.API_ID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface OnApiResponse {

    void onResponse(Call<ResponseBody> call, Response<ResponseBody> response, API_ID api_id);

    void onFailure(Call<ResponseBody> call, Throwable t, API_ID api_id);
}
