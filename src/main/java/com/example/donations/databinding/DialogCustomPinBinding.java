/*
 * Maps the dialog_custom_pin layout onto six typed fields under a ConstraintLayout root. They are
 * the pin EditText, its container, a title TextView, and two option TextViews inside a
 * LinearLayout. inflate builds the tree and delegates to bind, which looks up each ID under the
 * root and builds the object only when every lookup succeeds. The fields only reference views of
 * that tree.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class DialogCustomPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutOpt;

  @NonNull
  public final TextView noOpt;

  /**
   * The only text input in this layout. The binding exposes the view but reads nothing from it.
   */
  @NonNull
  public final EditText pin;

  @NonNull
  public final LinearLayout pinInput;

  @NonNull
  public final TextView popupDialog;

  @NonNull
  public final TextView yesOpt;

  private DialogCustomPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayoutOpt, @NonNull TextView noOpt, @NonNull EditText pin,
      @NonNull LinearLayout pinInput, @NonNull TextView popupDialog, @NonNull TextView yesOpt) {
    this.rootView = rootView;
    this.linearLayoutOpt = linearLayoutOpt;
    this.noOpt = noOpt;
    this.pin = pin;
    this.pinInput = pinInput;
    this.popupDialog = popupDialog;
    this.yesOpt = yesOpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPinBinding inflate(@NonNull LayoutInflater inflater) {
    // The detached result must be added to a hierarchy by the caller, through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPinBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.linearLayoutOpt;
      LinearLayout linearLayoutOpt = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOpt == null) {
        break missingId;
      }

      id = R.id.no_opt;
      TextView noOpt = ViewBindings.findChildViewById(rootView, id);
      if (noOpt == null) {
        break missingId;
      }

      // The ID pin and the field name match exactly, unlike no_opt and yes_opt, which map to noOpt
      // and yesOpt.
      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinInput;
      LinearLayout pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.popup_dialog;
      TextView popupDialog = ViewBindings.findChildViewById(rootView, id);
      if (popupDialog == null) {
        break missingId;
      }

      id = R.id.yes_opt;
      TextView yesOpt = ViewBindings.findChildViewById(rootView, id);
      if (yesOpt == null) {
        break missingId;
      }

      return new DialogCustomPinBinding((ConstraintLayout) rootView, linearLayoutOpt, noOpt, pin,
          pinInput, popupDialog, yesOpt);
    }
    // If pinInput is missing after linearLayoutOpt, no_opt and pin were found, id stays at
    // R.id.pinInput and the message ends in id/pinInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
