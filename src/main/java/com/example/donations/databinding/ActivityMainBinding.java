/*
 * Binds the activity_main layout, a ScrollView with a title, a login state label and a column of
 * buttons. Callers use inflate to build the views, or bind on an existing root, and get back an
 * object whose public fields reference each child. bind checks every required ID in turn, and the
 * first absent one aborts with a NullPointerException carrying its resource name. Layout IDs use
 * underscores, such as about_btn, while fields use camel case, such as aboutBtn. The mapping
 * between them is fixed in bind.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

/**
 * All fields are final and non-null. An instance exists only after bind has located every one of
 * the fourteen children.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button aboutBtn;

  @NonNull
  public final Button amountBtn;

  @NonNull
  public final Button giftAidBtn;

  @NonNull
  public final Button jukeboxBtn;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginState;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final Button optionsBtn;

  @NonNull
  public final Button reportOneBtn;

  @NonNull
  public final Button reportTwoBtn;

  @NonNull
  public final Button setBtn;

  @NonNull
  public final Button settingsBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button transactionsBtn;

  /**
   * Twelve of the parameters are Buttons, so the order in bind's constructor call is the only
   * thing tying each field to its view. Reordering either side without the other would compile and
   * silently mix up the buttons.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull Button aboutBtn,
      @NonNull Button amountBtn, @NonNull Button giftAidBtn, @NonNull Button jukeboxBtn,
      @NonNull Button loginBtn, @NonNull TextView loginState, @NonNull Button logoutBtn,
      @NonNull Button optionsBtn, @NonNull Button reportOneBtn, @NonNull Button reportTwoBtn,
      @NonNull Button setBtn, @NonNull Button settingsBtn, @NonNull TextView title,
      @NonNull Button transactionsBtn) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.amountBtn = amountBtn;
    this.giftAidBtn = giftAidBtn;
    this.jukeboxBtn = jukeboxBtn;
    this.loginBtn = loginBtn;
    this.loginState = loginState;
    this.logoutBtn = logoutBtn;
    this.optionsBtn = optionsBtn;
    this.reportOneBtn = reportOneBtn;
    this.reportTwoBtn = reportTwoBtn;
    this.setBtn = setBtn;
    this.settingsBtn = settingsBtn;
    this.title = title;
    this.transactionsBtn = transactionsBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens in the addView below. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search and left unchanged on a break. After the block it
    // identifies the first missing view. For example, if about_btn through options_btn all exist
    // but report_one_btn does not, id ends as R.id.report_one_btn, and the lookups for
    // report_two_btn onward never run.
    missingId: {
      id = R.id.about_btn;
      Button aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.amount_btn;
      Button amountBtn = ViewBindings.findChildViewById(rootView, id);
      if (amountBtn == null) {
        break missingId;
      }

      id = R.id.gift_aid_btn;
      Button giftAidBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftAidBtn == null) {
        break missingId;
      }

      id = R.id.jukebox_btn;
      Button jukeboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (jukeboxBtn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_state;
      TextView loginState = ViewBindings.findChildViewById(rootView, id);
      if (loginState == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.options_btn;
      Button optionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionsBtn == null) {
        break missingId;
      }

      id = R.id.report_one_btn;
      Button reportOneBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportOneBtn == null) {
        break missingId;
      }

      id = R.id.report_two_btn;
      Button reportTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportTwoBtn == null) {
        break missingId;
      }

      id = R.id.set_btn;
      Button setBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      Button settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      // This ID has no _btn suffix but is still required. A layout without a view with ID title
      // makes bind fail like any missing button.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transactions_btn;
      Button transactionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (transactionsBtn == null) {
        break missingId;
      }

      // The root must be a ScrollView. The cast runs only after all children were found and throws
      // ClassCastException for any other root type.
      return new ActivityMainBinding((ScrollView) rootView, aboutBtn, amountBtn, giftAidBtn,
          jukeboxBtn, loginBtn, loginState, logoutBtn, optionsBtn, reportOneBtn, reportTwoBtn,
          setBtn, settingsBtn, title, transactionsBtn);
    }
    // Only a break reaches this point. getResourceName yields a name of the form package:id/entry,
    // such as one ending in id/login_state, which makes the missing view easy to locate in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
