/*
 * Success and failure callbacks for a Retrofit request returning a ContactAPI list, tagged with
 * the API_ID that made it.
 */
package com.evranix.interfaces;

import com.evranix.api.API_ID;
import com.evranix.models.contact.ContactAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface DescribeYourselfListResponse {

    void onDescribeResponse(Call<List<ContactAPI>> call, Response<List<ContactAPI>> response, API_ID api_id);
    void onDescribeFailure(Call<List<ContactAPI>> call, Throwable t, API_ID api_id);
}
