/*
 * Shows a title-less dialog for when the user lacks call credit, attached to the activity passed
 * in. Cancelling dismisses it and opens LinphoneActivity. Buying sets LinphoneActivity's drawer
 * fragment to BUY_CREDITS, starts DrawerActivityClass, dismisses the dialog and finishes the host
 * activity.
 */
package com.evranix.mains.calling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evranix.R;
import com.evranix.mains.drawers.activity.DrawerActivityClass;
import com.evranix.mains.drawers.buycredit.BuyCreditFragment;
import com.evranix.mains.tab.activity.LinphoneActivity;
import com.evranix.util.constantfile.FragmentsAvailable;

public class NoCreditDialog extends Dialog implements
        View.OnClickListener {

    private ImageView cancelCall;
    private Activity activity;
    private LinearLayout creditSection;
    RelativeLayout clickall;
    TextView buy;
    LinearLayout llbuy;
    private Fragment fragment;
    private BuyCreditFragment buyCreditFragment;

    /**
     * The activity is kept so the dialog can start the next screens and finish the host when the
     * user goes to buy credit.
     */
    public NoCreditDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nocredit_layout);
        cancelCall=(ImageView)findViewById(R.id.cancel_dialog_no_credit);
        clickall=(RelativeLayout)findViewById(R.id.clickall);
        llbuy=(LinearLayout)findViewById(R.id.ll_buy);
        buy=(TextView)findViewById(R.id.buy_now);

        cancelCall.setOnClickListener(this);

        creditSection=(LinearLayout)findViewById(R.id.credit_section);
        creditSection.setOnClickListener(this);
        buy.setOnClickListener(this);

        clickall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getContext(),"clickall",Toast.LENGTH_SHORT).show();

            }
        });
        // A view keeps only one click listener, so this replaces the one set on buy above, and the
        // buy_now branch of onClick is not reached from this view. Both paths run the same steps.
        // LinphoneActivity.instance() must return the running instance here.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinphoneActivity.instance().
                        setDrawerFragment(FragmentsAvailable.BUY_CREDITS);
                Intent intent = new Intent(activity, DrawerActivityClass.class);
                activity.startActivity(intent);
                // Dismissing before finishing the host keeps the dialog from outliving the
                // activity whose window it uses.
                dismiss();
                activity.finish();
            }
        });



    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

        // Cancel dismisses the dialog and starts LinphoneActivity, but leaves the host activity
        // running beneath it.
        if(id==R.id.cancel_dialog_no_credit){
         dismiss();
            Intent intentCallToDashboard=new Intent(activity,LinphoneActivity.class);
            activity.startActivity(intentCallToDashboard);


        }else if(id==R.id.credit_section){

        }
        else if(id==R.id.buy_now){
            Log.e("buynow","buynow");
            // setting the Enum fragment here
            LinphoneActivity.instance().
            setDrawerFragment(FragmentsAvailable.BUY_CREDITS);
            Intent intent = new Intent(activity, DrawerActivityClass.class);
            activity.startActivity(intent);
            dismiss();
            activity.finish();


        }
    }
}
