/*
 * Success and failure callbacks for a Retrofit call returning a ContactAPI list, each tagged with
 * the requesting API_ID.
 */
package com.evranix.interfaces;

import com.evranix.api.API_ID;
import com.evranix.models.contact.ContactAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface OnContactListResponse {

    void onResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response, API_ID api_id);
    void onFailure(Call<List<ContactAPI>> call, Throwable t, API_ID api_id);
}
