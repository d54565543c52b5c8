/*
 * Exposes nine required views of the dialog_custom_add_tramsaction layout as public final fields
 * under a ConstraintLayout root. These are two EditText inputs, their labels and containers, and
 * two TextView options in a LinearLayout. Callers get an instance from inflate, which builds the
 * tree and delegates to bind, or from bind directly on a tree inflated elsewhere. bind checks
 * every child before constructing, so the constructor never receives a null. A layout change that
 * drops or renames an ID shows up as an exception at bind time rather than later, when the view is
 * used.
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

/**
 * Final with a private constructor, so instances come only from the static inflate and bind
 * methods below.
 */
public final class DialogCustomAddTramsactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountInput;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout descriptionInput;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText editAmountText;

  @NonNull
  public final EditText editDescriptionText;

  @NonNull
  public final LinearLayout linearLayoutOpt;

  /**
   * Looked up under R.id.no_opt. The field name is the camel-case form of that underscored ID, as
   * yesOpt is for yes_opt.
   */
  @NonNull
  public final TextView noOpt;

  @NonNull
  public final TextView yesOpt;

  private DialogCustomAddTramsactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout amountInput, @NonNull TextView amountText,
      @NonNull LinearLayout descriptionInput, @NonNull TextView descriptionText,
      @NonNull EditText editAmountText, @NonNull EditText editDescriptionText,
      @NonNull LinearLayout linearLayoutOpt, @NonNull TextView noOpt, @NonNull TextView yesOpt) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountText = amountText;
    this.descriptionInput = descriptionInput;
    this.descriptionText = descriptionText;
    this.editAmountText = editAmountText;
    this.editDescriptionText = editDescriptionText;
    this.linearLayoutOpt = linearLayoutOpt;
    this.noOpt = noOpt;
    this.yesOpt = yesOpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomAddTramsactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomAddTramsactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout parameters while
    // letting one path serve both attached and detached use. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_custom_add_tramsaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomAddTramsactionBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.amountInput;
      LinearLayout amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.descriptionInput;
      LinearLayout descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.editAmountText;
      EditText editAmountText = ViewBindings.findChildViewById(rootView, id);
      if (editAmountText == null) {
        break missingId;
      }

      id = R.id.editDescriptionText;
      EditText editDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (editDescriptionText == null) {
        break missingId;
      }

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

      id = R.id.yes_opt;
      TextView yesOpt = ViewBindings.findChildViewById(rootView, id);
      if (yesOpt == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The root is cast rather than looked up
      // because it is the inflated view itself.
      return new DialogCustomAddTramsactionBinding((ConstraintLayout) rootView, amountInput,
          amountText, descriptionInput, descriptionText, editAmountText, editDescriptionText,
          linearLayoutOpt, noOpt, yesOpt);
    }
    // getResourceName yields a package-qualified name, so a missing description field would be
    // reported in the form package:id/descriptionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
