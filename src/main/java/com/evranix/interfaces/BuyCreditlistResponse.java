/*
 * Callback contract for three Retrofit list requests, each with a success and a failure method:
 * credit-purchase items, credit responses, and the coupon pair, which carries UserStatusResponse
 * lists. Every method also gets the originating Call and an API_ID, so one implementer can tell
 * which request finished.
 */
package com.evranix.interfaces;

import com.evranix.api.API_ID;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface BuyCreditlistResponse {

    void onResponse(Call<List<BuycreditModel>> call, Response<List<BuycreditModel>> response, API_ID api_id);
    void onFailure(Call<List<BuycreditModel>> call, Throwable t, API_ID api_id);

    void onCreditResponse(Call<List<CreditResponseModel>> call, Response<List<CreditResponseModel>> response, API_ID api_id);
    void onCreditFailure(Call<List<CreditResponseModel>> call, Throwable t, API_ID api_id);

    void onCouponResponse(Call<List<UserStatusResponse>> call, Response<List<UserStatusResponse>> response, API_ID api_id);
    void onCouponFailure(Call<List<UserStatusResponse>> call, Throwable t, API_ID api_id);
}
