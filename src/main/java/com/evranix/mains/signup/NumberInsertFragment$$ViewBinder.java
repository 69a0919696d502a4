/*
 * Connects NumberInsertFragment's view fields to its inflated layout for ButterKnife. bind walks a
 * fixed list of resource ids, looks each one up in source through the Finder, casts it to the
 * declared type of the matching field and stores it on the target. unbind sets the same thirty-one
 * fields back to null. NumberInsertFragment reaches bind through ButterKnife.bind(this, view) in
 * onViewCreated and unbind through ButterKnife.unbind(this) in onDestroyView, so its view fields
 * are non-null only between those two calls.
 */
package com.evranix.mains.signup;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.evranix.R;

/**
 * The fragment's bound fields are package-private, so this binder must sit in the same package to
 * assign them. The type bound lets it serve NumberInsertFragment or any subclass of it.
 */
public class NumberInsertFragment$$ViewBinder<T extends com.evranix.mains.signup.NumberInsertFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from the find step to the cast
    // step.
    View view;
    view = finder.findRequiredView(source, R.id.TermCondition, "field 'termCondition'");
    target.termCondition = finder.castView(view, R.id.TermCondition, "field 'termCondition'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // nextTextView takes the view with id next; the fragment uses it as its continue action, so
    // the layout must declare that id as a TextView or subclass.
    view = finder.findRequiredView(source, R.id.next, "field 'nextTextView'");
    target.nextTextView = finder.castView(view, R.id.next, "field 'nextTextView'");
    view = finder.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.userLayout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.agreeContinueLayout, "field 'termsLayout'");
    target.termsLayout = finder.castView(view, R.id.agreeContinueLayout, "field 'termsLayout'");
    view = finder.findRequiredView(source, R.id.head_userLayout, "field 'head_userLayout'");
    target.head_userLayout = finder.castView(view, R.id.head_userLayout, "field 'head_userLayout'");
    view = finder.findRequiredView(source, R.id.sign_in_txt, "field 'sign_in_txt'");
    target.sign_in_txt = finder.castView(view, R.id.sign_in_txt, "field 'sign_in_txt'");
    view = finder.findRequiredView(source, R.id.etUserid, "field 'etUserid'");
    target.etUserid = finder.castView(view, R.id.etUserid, "field 'etUserid'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layout_email'");
    target.layout_email = finder.castView(view, R.id.layout_email, "field 'layout_email'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.layout_password = finder.castView(view, R.id.layout_password, "field 'layout_password'");
    view = finder.findRequiredView(source, R.id.confirmPwdlayout, "field 'confirmPwdlayout'");
    target.confirmPwdlayout = finder.castView(view, R.id.confirmPwdlayout, "field 'confirmPwdlayout'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etConfirmPwd, "field 'etConfirmPwd'");
    target.etConfirmPwd = finder.castView(view, R.id.etConfirmPwd, "field 'etConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_need_account, "field 'btn_need_account'");
    target.btn_need_account = finder.castView(view, R.id.btn_need_account, "field 'btn_need_account'");
    // The field name and the id differ here: verifyMobileNumbertxt receives the view with id
    // mobileNumberBtn. The description names the field, so error messages mention
    // verifyMobileNumbertxt, not the id.
    view = finder.findRequiredView(source, R.id.mobileNumberBtn, "field 'verifyMobileNumbertxt'");
    target.verifyMobileNumbertxt = finder.castView(view, R.id.mobileNumberBtn, "field 'verifyMobileNumbertxt'");
    // fc holds the view with id rootlayout, and the field's FrameLayout type decides the cast
    // target, so that view must be a FrameLayout or subclass.
    view = finder.findRequiredView(source, R.id.rootlayout, "field 'fc'");
    target.fc = finder.castView(view, R.id.rootlayout, "field 'fc'");
    view = finder.findRequiredView(source, R.id.phone_auth_fields, "field 'phone_auth_fields'");
    target.phone_auth_fields = finder.castView(view, R.id.phone_auth_fields, "field 'phone_auth_fields'");
    // malaysiaUserLayout and normalUserLayout are the two alternative form containers that the
    // fragment's onResume switches between.
    view = finder.findRequiredView(source, R.id.malaysia_user_layout, "field 'malaysiaUserLayout'");
    target.malaysiaUserLayout = finder.castView(view, R.id.malaysia_user_layout, "field 'malaysiaUserLayout'");
    view = finder.findRequiredView(source, R.id.normal_user_layout, "field 'normalUserLayout'");
    target.normalUserLayout = finder.castView(view, R.id.normal_user_layout, "field 'normalUserLayout'");
    view = finder.findRequiredView(source, R.id.verifyNumberTxt, "field 'verifyNumTxt'");
    target.verifyNumTxt = finder.castView(view, R.id.verifyNumberTxt, "field 'verifyNumTxt'");
    view = finder.findRequiredView(source, R.id.TermsTxt, "field 'termsTxt'");
    target.termsTxt = finder.castView(view, R.id.TermsTxt, "field 'termsTxt'");
    view = finder.findRequiredView(source, R.id.welcomeTxt, "field 'welcomeTxt'");
    target.welcomeTxt = finder.castView(view, R.id.welcomeTxt, "field 'welcomeTxt'");
    view = finder.findRequiredView(source, R.id.field_phone_number, "field 'mPhoneNumberField'");
    target.mPhoneNumberField = finder.castView(view, R.id.field_phone_number, "field 'mPhoneNumberField'");
    view = finder.findRequiredView(source, R.id.field_verification_code, "field 'mVerificationField'");
    target.mVerificationField = finder.castView(view, R.id.field_verification_code, "field 'mVerificationField'");
    view = finder.findRequiredView(source, R.id.button_start_verification, "field 'button_start_verification'");
    target.button_start_verification = finder.castView(view, R.id.button_start_verification, "field 'button_start_verification'");
    view = finder.findRequiredView(source, R.id.button_verify_phone, "field 'mVerifyButton'");
    target.mVerifyButton = finder.castView(view, R.id.button_verify_phone, "field 'mVerifyButton'");
    view = finder.findRequiredView(source, R.id.button_resend, "field 'mResendButton'");
    target.mResendButton = finder.castView(view, R.id.button_resend, "field 'mResendButton'");
    view = finder.findRequiredView(source, R.id.selectcode, "field 'selectcode'");
    target.selectcode = finder.castView(view, R.id.selectcode, "field 'selectcode'");
    view = finder.findRequiredView(source, R.id.serviceTxtin, "field 'serviceTxtin'");
    target.serviceTxtin = finder.castView(view, R.id.serviceTxtin, "field 'serviceTxtin'");
    // castView infers CountryCodePicker from the field type, so the ccp view in the layout must be
    // that picker class or a subclass of it.
    view = finder.findRequiredView(source, R.id.ccp, "field 'ccp'");
    target.ccp = finder.castView(view, R.id.ccp, "field 'ccp'");
  }

  @Override
  public void unbind(T target) {
    target.termCondition = null;
    target.toolbar = null;
    target.nextTextView = null;
    target.userLayout = null;
    target.bottomLayout = null;
    target.termsLayout = null;
    target.head_userLayout = null;
    target.sign_in_txt = null;
    target.etUserid = null;
    target.layout_email = null;
    target.layout_password = null;
    target.confirmPwdlayout = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.btn_need_account = null;
    target.verifyMobileNumbertxt = null;
    target.fc = null;
    target.phone_auth_fields = null;
    target.malaysiaUserLayout = null;
    target.normalUserLayout = null;
    target.verifyNumTxt = null;
    target.termsTxt = null;
    target.welcomeTxt = null;
    target.mPhoneNumberField = null;
    target.mVerificationField = null;
    target.button_start_verification = null;
    target.mVerifyButton = null;
    target.mResendButton = null;
    target.selectcode = null;
    target.serviceTxtin = null;
    target.ccp = null;
  }
}
