/*
 * Callback pair for a Retrofit call that returns a list of CelcomResponseApi, with one method for
 * a received response and one for a failure.
 */
package com.evranix.models.apimodels;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface CelcomResult {

    void onResponseBilling(Call<List<CelcomResponseApi>> call, Response<List<CelcomResponseApi>> response);

    void onFailureBilling(Call<List<CelcomResponseApi>> call, Throwable t);
}
