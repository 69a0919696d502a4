/*
 * Success and failure callbacks for the Retrofit call that returns a UserRatingResponse.
 */
package com.evranix.interfaces;

import com.evranix.models.UserRatings.UserRatingResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface OnRatingResponse {

    void onResponse(Call<UserRatingResponse> call, Response<UserRatingResponse> response);
    void onFailure(Call<UserRatingResponse> call, Throwable t);
}
