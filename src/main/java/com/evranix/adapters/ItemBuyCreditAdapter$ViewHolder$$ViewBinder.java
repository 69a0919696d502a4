/*
 * Binds each view field of ItemBuyCreditAdapter.ViewHolder to its view in the inflated row, and
 * clears those fields again, following ButterKnife's ViewBinder contract. bind looks up every id
 * through the Finder, which fails when the view is absent, and casts the result to the field's
 * declared type. unbind sets the same fields back to null. The ViewHolder constructor reaches bind
 * through ButterKnife.bind, so every field here is filled before the rest of that constructor
 * runs.
 */
package com.evranix.adapters;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evranix.R;
import com.evranix.util.TextView.TextViewRobotoLight;

/**
 * Generic over the holder type, so any subclass of ItemBuyCreditAdapter.ViewHolder can be bound by
 * the same class. ButterKnife locates it by the holder's class name plus the $$ViewBinder suffix.
 */
public class ItemBuyCreditAdapter$ViewHolder$$ViewBinder<T extends ItemBuyCreditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row root passed to ButterKnife.bind. Each pair of calls first requires the id to
   * exist and then casts the view to the field's type. The quoted string names the field in the
   * error message if either step fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each result is stored in its field before
    // the next lookup overwrites it.
    View view;
    // Lookups run in this fixed order, so a layout missing several ids reports only the first one
    // reached.
    view = finder.findRequiredView(source, R.id.relative_buycredit, "field 'relativeBuycredit'");
    target.relativeBuycredit = (RelativeLayout) finder.castView(view, R.id.relative_buycredit, "field 'relativeBuycredit'");
    view = finder.findRequiredView(source, R.id.linear_minshape, "field 'linearMinshape'");
    target.linearMinshape = (LinearLayoutCompat) finder.castView(view, R.id.linear_minshape, "field 'linearMinshape'");
    view = finder.findRequiredView(source, R.id.tv_min_figure, "field 'tvMinFigure'");
    target.tvMinFigure = (TextViewRobotoLight) finder.castView(view, R.id.tv_min_figure, "field 'tvMinFigure'");
    view = finder.findRequiredView(source, R.id.tv_mins_text, "field 'tvMinsText'");
    target.tvMinsText = (TextViewRobotoLight) finder.castView(view, R.id.tv_mins_text, "field 'tvMinsText'");
    view = finder.findRequiredView(source, R.id.cardview_layout, "field 'cardviewLayout'");
    target.cardviewLayout = (CardView) finder.castView(view, R.id.cardview_layout, "field 'cardviewLayout'");
    view = finder.findRequiredView(source, R.id.tv_rechargeamount, "field 'tvRechargeamount'");
    target.tvRechargeamount = (TextViewRobotoLight) finder.castView(view, R.id.tv_rechargeamount, "field 'tvRechargeamount'");
    view = finder.findRequiredView(source, R.id.tv_creditamount, "field 'tvCreditamount'");
    target.tvCreditamount = (TextViewRobotoLight) finder.castView(view, R.id.tv_creditamount, "field 'tvCreditamount'");
    view = finder.findRequiredView(source, R.id.tv_taptobuy, "field 'tvTaptobuy'");
    target.tvTaptobuy = (TextViewRobotoLight) finder.castView(view, R.id.tv_taptobuy, "field 'tvTaptobuy'");
    view = finder.findRequiredView(source, R.id.relative_operatorlayout, "field 'relativeOperatorlayout'");
    target.relativeOperatorlayout = (RelativeLayout) finder.castView(view, R.id.relative_operatorlayout, "field 'relativeOperatorlayout'");
    // The Operator ids fill the second card variant. Both variants are looked up for every row,
    // whichever one the adapter later shows, so the row layout must contain both.
    view = finder.findRequiredView(source, R.id.linear_minshapeOperator, "field 'linearMinshapeOperator'");
    target.linearMinshapeOperator = (LinearLayoutCompat) finder.castView(view, R.id.linear_minshapeOperator, "field 'linearMinshapeOperator'");
    view = finder.findRequiredView(source, R.id.tv_min_figureOperator, "field 'tvMinFigureOperator'");
    target.tvMinFigureOperator = (AppCompatTextView) finder.castView(view, R.id.tv_min_figureOperator, "field 'tvMinFigureOperator'");
    view = finder.findRequiredView(source, R.id.tv_mins_textOperator, "field 'tvMinsTextOperator'");
    target.tvMinsTextOperator = (AppCompatTextView) finder.castView(view, R.id.tv_mins_textOperator, "field 'tvMinsTextOperator'");
    view = finder.findRequiredView(source, R.id.cardview_Operatorlayout, "field 'cardviewOperatorlayout'");
    target.cardviewOperatorlayout = (CardView) finder.castView(view, R.id.cardview_Operatorlayout, "field 'cardviewOperatorlayout'");
    view = finder.findRequiredView(source, R.id.tv_rechargeamountOperator, "field 'tvRechargeamountOperator'");
    target.tvRechargeamountOperator = (AppCompatTextView) finder.castView(view, R.id.tv_rechargeamountOperator, "field 'tvRechargeamountOperator'");
    view = finder.findRequiredView(source, R.id.tv_creditamountOperator, "field 'tvCreditamountOperator'");
    target.tvCreditamountOperator = (AppCompatTextView) finder.castView(view, R.id.tv_creditamountOperator, "field 'tvCreditamountOperator'");
    view = finder.findRequiredView(source, R.id.tv_taptobuyOperator, "field 'tvTaptobuyOperator'");
    target.tvTaptobuyOperator = (AppCompatTextView) finder.castView(view, R.id.tv_taptobuyOperator, "field 'tvTaptobuyOperator'");
    // From here the description strings use short names such as 'rs', 'lop' and 'spt' rather than
    // the field names. They only appear in error messages and do not change which field is
    // assigned.
    view = finder.findRequiredView(source, R.id.rs, "field 'rs'");
    target.radioButton = (RadioButton) finder.castView(view, R.id.rs, "field 'rs'");
    view = finder.findRequiredView(source, R.id.tvs, "field 'tvs'");
    target.tvSymbol = (TextView) finder.castView(view, R.id.tvs, "field 'tvs'");
    view = finder.findRequiredView(source, R.id.separator, "field 'lop'");
    target.separator = (LinearLayout) finder.castView(view, R.id.separator, "field 'lop'");
    view = finder.findRequiredView(source, R.id.diff, "field 'diff'");
    target.diff = (LinearLayout) finder.castView(view, R.id.diff, "field 'diff'");
    // bar is declared as a plain View, so the found view is stored without a castView step, and
    // any view type is accepted for this id.
    view = finder.findRequiredView(source, R.id.vs, "field 'vs'");
    target.bar = view;
    view = finder.findRequiredView(source, R.id.separator_text, "field 'spt'");
    target.separatorText = (TextView) finder.castView(view, R.id.separator_text, "field 'spt'");
    view = finder.findRequiredView(source, R.id.separator_text_small, "field 'spt_small'");
    target.spt_small = (TextView) finder.castView(view, R.id.separator_text_small, "field 'spt_small'");
  }

  /**
   * Clears each of the 23 fields that bind assigns, so the holder stops referencing the row's
   * views. Code that reads these fields after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.relativeBuycredit = null;
    target.linearMinshape = null;
    target.tvMinFigure = null;
    target.tvMinsText = null;
    target.cardviewLayout = null;
    target.tvRechargeamount = null;
    target.tvCreditamount = null;
    target.tvTaptobuy = null;
    target.relativeOperatorlayout = null;
    target.linearMinshapeOperator = null;
    target.tvMinFigureOperator = null;
    target.tvMinsTextOperator = null;
    target.cardviewOperatorlayout = null;
    target.tvRechargeamountOperator = null;
    target.tvCreditamountOperator = null;
    target.tvTaptobuyOperator = null;
    target.radioButton = null;
    target.tvSymbol = null;
    target.separator = null;
    target.diff = null;
    target.bar = null;
    target.separatorText = null;
    target.spt_small = null;
  }
}
