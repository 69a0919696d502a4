/*
 * Shows the user's transaction history in a list. onViewCreated binds the views, gives the
 * recycler view a vertical linear layout and disables pull-to-refresh. It then shows a loading
 * dialog, refreshes the profile fields and requests the transactions with the chat id and version
 * code. An empty or missing reply shows the no-history text; otherwise the rows are handed to a
 * new adapter. Each callback path dismisses the loading dialog.
 */
package com.evranix.mains.drawers.Account;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.evranix.R;
import com.evranix.adapters.TransactionListAdapter;
import com.evranix.api.APIManager;
import com.evranix.frameworks.FreindzChat.FriendzChatFragment;
import com.evranix.models.apimodels.AccountDetailApi;
import com.evranix.models.buycredits.Transaction;
import com.evranix.models.profile.ProfileDBFetch;
import com.evranix.util.Utils;
import com.evranix.widgets.ProgressDialogBuilder;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionList extends FriendzChatFragment {
    @Bind(R.id.coordinate_layout)
    CoordinatorLayout coordinateLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nohistorytext)
    TextView nw;
    ProgressDialogBuilder progressDialog;

    /**
     * Always passes true for shouldAdd, along with the fragmentHolder container id.
     */
    public static void start(FragmentActivity fragmentActivity, Bundle bundle) {
        start(fragmentActivity, new TransactionList(), bundle, R.id.fragmentHolder, true);
    }


    /**
     * The same list instance is passed to the adapter, so it holds whatever rows the last reply
     * provided.
     */
    List<Transaction> transactionList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_list, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fabric.with(getActivity(), new Crashlytics());
        ButterKnife.bind(this, view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // No refresh listener is set, so pull-to-refresh is turned off rather than left without an
        // effect.
        swipeRefreshLayout.setEnabled(false);
        progressDialog=new ProgressDialogBuilder(getActivity());
        progressDialog.setMessage(R.string.loading, false);
        progressDialog.show();
        // updateField runs before chat_id is read on the next lines.
        ProfileDBFetch.getInstance().updateField();
        AccountDetailApi accountDetailApi=new AccountDetailApi();
        accountDetailApi.setChat_id(ProfileDBFetch.getInstance().chat_id);
        accountDetailApi.setVersioncode(Utils.getVersionCode());
        APIManager.getService().getTransactionDetail(accountDetailApi).enqueue(new Callback<List<Transaction>>() {
            @Override
            public void onResponse(Call<List<Transaction>> call, Response<List<Transaction>> response) {
                // A null body, as Retrofit gives for non-2xx replies, is handled like an empty
                // list.
                if(response.body()!=null){
                    if(response.body().size()==0){
                        nw.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                    else {
                        // Replaces the field's contents, so a second callback on the same fragment
                        // does not duplicate rows.
                        transactionList.clear();
                        transactionList.addAll(response.body());
                        // A new adapter is built and attached on every successful reply.
                        TransactionListAdapter adapter=new TransactionListAdapter(getActivity(),transactionList);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    }
                }
                else {
                    progressDialog.dismiss();
                    nw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Transaction>> call, Throwable t) {
                // On failure only the dialog is closed; neither the list nor the no-history text
                // is shown.
                progressDialog.dismiss();
            }
        });
    }
}
