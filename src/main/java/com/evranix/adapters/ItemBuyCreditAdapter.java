/*
 * A RecyclerView adapter that shows a list of BuycreditModel items as purchase rows, using one row
 * layout that holds two card variants. The card a holder shows is chosen when the holder is
 * created, from the adapter type. onBindViewHolder then fills either the buy-credit card (minutes,
 * product name with the rupee sign, credit text and section headers) or the operator card
 * (billing-type texts). The radio selection lives in the static sSelected, so it is shared by
 * every instance of this adapter. A radio tap rebinds all rows so that only the selected one stays
 * checked, and taps are reported through OnRadioClick and OnItemClickListener.
 */
package com.evranix.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.interfaces.OnItemClickListener;
import com.evranix.interfaces.OnRadioClick;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.util.ColorMaterialGenerator;
import com.evranix.util.TextView.TextViewRobotoLight;
import com.evranix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ItemBuyCreditAdapter extends RecyclerView.Adapter<ItemBuyCreditAdapter.ViewHolder> {

    private Context context;
    View itemView;
    OnItemClickListener onItemClickListener;
    OnRadioClick onradioclick;
    AdapterType adapterType;
    private LayoutInflater layoutInflater;
    BuycreditModel model;
    private List<BuycreditModel> objects = null;
    /**
     * Static, so the selection is shared by all adapter instances and outlives any one of them. -1
     * matches no row; clearMemory sets it to 75, which checks the row at position 75 if one
     * exists.
     */
    private static int sSelected = -1;
    private RadioButton lastCheckedRB = null;
    /**
     * Filled during binding each time a topup row is bound, and emptied only by clearMemory. Only
     * element 0 is read, so the first topup position bound since creation decides where the Topup
     * header appears.
     */
    ArrayList<Integer> topupPositions ;


    /**
     * adapterType is not set here and stays null until setAdapterType is called. Holders created
     * while it is null show the buy-credit card, but are bound through the operator branch.
     */
    public ItemBuyCreditAdapter(Context context, List<BuycreditModel> data, OnItemClickListener onItemClickListener, OnRadioClick onRadioClick) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        topupPositions = new ArrayList<>();
        this.onradioclick = onRadioClick;

        this.objects = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener, OnRadioClick onRadioClick) {
        this.onItemClickListener = onItemClickListener;
        this.onradioclick = onRadioClick;
    }

    public AdapterType getAdapterType() {
        return adapterType;
    }


    public void setAdapterType(AdapterType adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = layoutInflater.inflate(R.layout.item_buy_credit, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // model keeps the last bound item. The radio click handler falls back to it when the
            // clicked position is unavailable.
            model = objects.get(position);
            String tvMinFigure = model.getMinutes().trim();
            // A row is checked only when its position equals sSelected. Rebinding every row after
            // a radio tap therefore unchecks the previously selected one.
            holder.radioButton.setChecked(position == sSelected);
            // Integer division, so "120" gives "2" and "90" gives "1". A blank or non-numeric
            // value throws, which is caught at the end of the method, leaving the recycled row
            // partly bound.
            String tvMinFigures = String.valueOf(Integer.parseInt(tvMinFigure) / 60);
            String tvMinsText = model.getmMinuteText();
            String  tvCreditamount = model.getCredit();

            if (getAdapterType() == AdapterType.enum_BUYCREDIT) {
                holder.tvMinFigure.setText(tvMinFigures);
                holder.tvMinsText.setText(tvMinsText);

                if (model.getAutoRenew() == 1){

                    holder.bar.setVisibility(View.VISIBLE);
                    holder.bar.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_aa_orange));
                    // Even positions get the plain background and odd positions get the tinted
                    // one, so neighbouring rows alternate.
                    if (position % 2 == 0) {
                        holder.cardviewLayout.setBackgroundColor(context.getResources().getColor(R.color.app_background_color));
                    } else {
                        holder.cardviewLayout.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_aa_light_orange));
                    }
                    String pn =  model.getProductName();
                    // The first two characters are used as the replaceAll pattern and are replaced
                    // wherever they occur. For example, "Rs 99 Plan" becomes "₹ 99 Plan".
                    if (pn.contains("Rs")){
                        String REpPn  = pn.replaceAll(pn.substring(0,2), "\u20B9");
                        holder.tvRechargeamount.setText(REpPn);
                    }
                    else{
                        holder.tvRechargeamount.setText(model.getProductName());
                    }
                    // The validity text is set even though the view is hidden, so it is ready if
                    // the visibility is ever changed.
                    holder.tvTaptobuy.setVisibility(View.GONE);
                    holder.tvTaptobuy.setText(context.getString(R.string.subscription_validity));

                }else {

                    holder.bar.setVisibility(View.VISIBLE);
                    holder.bar.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_ee));
                    if (position % 2 == 0) {
                        holder.cardviewLayout.setBackgroundColor(context.getResources().getColor(R.color.app_background_color));
                    } else {
                        holder.cardviewLayout.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_ff));
                    }
                    // The name is lowercased first, so both "Rs" and "rs" match. The
                    // rupee-replaced text is shown only on the topup path; other names are shown
                    // as originally cased.
                    String pn =  model.getProductName().toLowerCase();
                    if (pn.contains("rs")){
                       pn  = pn.replaceAll(pn.substring(0,2), "\u20B9");
                    }

                    if (pn.contains("topup")){
                      // Only the part before the first "-" is shown. For example, "topup pack-49"
                      // shows "topup pack". A name without "-" makes s[1] throw, which is caught
                      // below.
                      String[] s  = pn.split("-");
                       String pns = s[0];
                       String price =  s[1];

                        holder.tvRechargeamount.setText(pns);
                    }
                    else{
                        holder.tvRechargeamount.setText(model.getProductName());
                    }
                    holder.tvTaptobuy.setVisibility(View.GONE);
                }

                holder.tvCreditamount.setText(context.getString(R.string.credit_amount_text, tvCreditamount));

                // The check is case-insensitive, unlike the radio handler's check for "TOPUP".
                if (model.getProductName().toLowerCase().contains("topup")){
                    topupPositions.add(position);
                }

                // Position 0 gets the Subscription header, and the first recorded topup position
                // gets the Topup header. If no topup has been recorded yet, get(0) throws for any
                // position above 0, and separator and diff keep their recycled state.
                if (position == 0) {
                    holder.separatorText.setText(context.getResources().getString(R.string.Subscriptionzzz));
                    holder.spt_small.setText("" + context.getResources().getString(R.string.autorenewal));
                    holder.separator.setVisibility(View.VISIBLE);
                    holder.diff.setVisibility(View.GONE);
                    holder.separator.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_aa_orange));

                }else if (position == topupPositions.get(0)){
                    holder.separatorText.setText(context.getResources().getString(R.string.topup));
                    holder.spt_small.setText("" + context.getResources().getString(R.string.onetimepay));
                    holder.diff.setVisibility(View.GONE);
                    holder.separator.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_ee));
                    holder.separator.setVisibility(View.VISIBLE);
                }
                else{
                    holder.separator.setVisibility(View.GONE);
                    holder.diff.setVisibility(View.GONE);
                }
            } else {
                holder.tvMinFigureOperator.setText(tvMinFigures);
                holder.tvMinsTextOperator.setText(tvMinsText);

                // Only billing types 1 and 2 set texts. Any other value leaves whatever the
                // recycled holder last showed.
                if (model.getBillingType() == 1) { //Android
                    holder.tvRechargeamountOperator.setText(context.getString(R.string.google_inapp_titletext));
                    holder.tvTaptobuyOperator.setText(context.getString(R.string.operator_credit_amt, model.getCurrency(), model.getAmount()));

                } else if (model.getBillingType() == 2) {//Operator
                    holder.tvRechargeamountOperator.setText(context.getString(R.string.operator_text));
                    holder.tvTaptobuyOperator.setText(context.getString(R.string.operator_credit_amt, model.getCurrency(), model.getAmount()));
                }
            }
        }catch (Exception e){
            // Any failure while binding is only logged, and the row keeps whatever it was given
            // before the throw.
            Utils.e("", "-- exception " + e.getMessage() );
        }
    }




    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return objects == null ? 0 : objects.size();
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than the items
        // themselves.
        return position;
    }


    //get the item at the given position of adapter
    public BuycreditModel getItem(int position) {
        try {
            // A negative position passes this check, but then makes get throw, which is caught and
            // returns null.
            if (objects != null && position < objects.size()) {
                return objects.get(position);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    //notify the change to refresh list
    public void notifychange(List<BuycreditModel> data) {
        // Takes the given list as the data source. A null list throws at size(). topupPositions is
        // not reset here, so old header positions still apply.
        this.objects = data;
        notifyItemRangeChanged(0, objects.size());
        notifyDataSetChanged();
    }

    /**
     * Drops the inflater and both listeners. After this call, creating a holder or tapping a row
     * throws NullPointerException. Resetting the static sSelected also affects any other instance
     * of this adapter.
     */
    public void clearMemory(){
        layoutInflater = null;
        onItemClickListener = null;
        onradioclick = null;
        topupPositions.clear();
        sSelected = 75;
    }


    /**
     * Handles both radio taps and card taps. Its constructor decides once which card variant the
     * row uses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.relative_buycredit)
        RelativeLayout relativeBuycredit;
        @Bind(R.id.linear_minshape)
        LinearLayoutCompat linearMinshape;
        @Bind(R.id.tv_min_figure)
        TextViewRobotoLight tvMinFigure;
        @Bind(R.id.tv_mins_text)
        TextViewRobotoLight tvMinsText;
        @Bind(R.id.cardview_layout)
        CardView cardviewLayout;
        @Bind(R.id.tv_rechargeamount)
        TextViewRobotoLight tvRechargeamount;
        @Bind(R.id.tv_creditamount)
        TextViewRobotoLight tvCreditamount;
        @Bind(R.id.tv_taptobuy)
        TextViewRobotoLight tvTaptobuy;
        @Bind(R.id.relative_operatorlayout)
        RelativeLayout relativeOperatorlayout;
        @Bind(R.id.linear_minshapeOperator)
        LinearLayoutCompat linearMinshapeOperator;
        @Bind(R.id.tv_min_figureOperator)
        AppCompatTextView tvMinFigureOperator;
        @Bind(R.id.tv_mins_textOperator)
        AppCompatTextView tvMinsTextOperator;
        @Bind(R.id.cardview_Operatorlayout)
        CardView cardviewOperatorlayout;
        @Bind(R.id.tv_rechargeamountOperator)
        AppCompatTextView tvRechargeamountOperator;
        @Bind(R.id.tv_creditamountOperator)
        AppCompatTextView tvCreditamountOperator;
        @Bind(R.id.tv_taptobuyOperator)
        AppCompatTextView tvTaptobuyOperator;
        @Bind(R.id.tvs)
        TextView tvSymbol;
        @Bind(R.id.rs)
        RadioButton radioButton;
        @Bind(R.id.separator)
        LinearLayout separator;
        @Bind(R.id.separator_text)
        TextView separatorText;
        @Bind(R.id.separator_text_small)
        TextView spt_small;
        @Bind(R.id.diff)
        LinearLayout diff;
        @Bind(R.id.vs)
        View bar;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @Bind field here. The lookups below then fetch six of the
            // same ids again and overwrite those fields with the results.
            ButterKnife.bind(this, itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.rs);
            separator = (LinearLayout) itemView.findViewById(R.id.separator);
            separatorText = (TextView) itemView.findViewById(R.id.separator_text);
            spt_small = (TextView) itemView.findViewById(R.id.separator_text_small);
            diff = (LinearLayout) itemView.findViewById(R.id.diff);
            bar = (View) itemView.findViewById(R.id.vs);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return -1 while the row is not laid out. In that case
                    // sSelected matches no row, and the range check below falls back to the last
                    // bound item.
                    sSelected = getAdapterPosition();
                    // use the clicked row's item, not the last bound one
                    int clickedPosition = getAdapterPosition();
                    BuycreditModel clicked = clickedPosition >= 0 && clickedPosition < objects.size()
                            ? objects.get(clickedPosition) : model;
                    // The check is case-sensitive, so only names containing upper-case "TOPUP"
                    // report "Topup"; all others report "subscribe".
                    if (clicked.getProductName().contains("TOPUP")){
                        onradioclick.onItemClickRadio(v, getAdapterPosition(), getAdapterType(),"Topup");

                    }
                    else{
                        onradioclick.onItemClickRadio(v, getAdapterPosition(), getAdapterType(),"subscribe");

                    }

                    // Rebinds every row so that each radio button re-reads sSelected. This also
                    // appends to topupPositions again.
                    notifyItemRangeChanged(0, objects.size());

                }
            });

            // The minute and amount texts on both card variants get the bold face; the remaining
            // texts use the shared default typeface.
            tvMinsText.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            tvMinFigure.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            tvMinsTextOperator.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            tvMinFigureOperator.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            tvRechargeamount.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            tvRechargeamountOperator.setTypeface(Utils.getInstance().getfontStyle(null, Utils.Fontstyle.FONT_VODAFONEBOLD));
            Utils.getInstance().setTextviewTypeface(tvCreditamount);
            Utils.getInstance().setTextviewTypeface(tvTaptobuy);
            Utils.getInstance().setTextviewTypeface(tvTaptobuyOperator);
            Utils.getInstance().setTextviewTypeface(tvCreditamountOperator);
            // The adapter type is read once, at creation. Changing it later does not swap the
            // visible card on holders that already exist.
            if (getAdapterType() == AdapterType.enum_OPERATOR) {
                cardviewLayout.setVisibility(View.GONE);
                cardviewOperatorlayout.setVisibility(View.VISIBLE);
                cardviewOperatorlayout.setBackgroundColor(context.getResources().getColor(R.color.app_color_bar_aa_light_orange));
                tvSymbol.setVisibility(View.VISIBLE);
                cardviewOperatorlayout.setOnClickListener(this);
                linearMinshapeOperator.setOnClickListener(this);
            } else {
                cardviewLayout.setVisibility(View.VISIBLE);
                cardviewOperatorlayout.setVisibility(View.GONE);
                cardviewLayout.setOnClickListener(this);
                linearMinshape.setOnClickListener(this);
            }

            ColorMaterialGenerator.sMATERIALColor.getRandomColor();
            ColorMaterialGenerator.sMATERIALColor.getRandomColor();
        }

        /**
         * Forwards card taps with the holder's current position and the adapter type. The position
         * can be -1 if the row was removed before the tap was handled.
         */
        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, getAdapterPosition(), getAdapterType());
        }
    }
}
