/*
 * Wraps the dialog_custom_edit_amount layout in an object whose fields point at its required
 * views. These are two EditTexts, the containers and labels around them, a title TextView and two
 * option TextViews. inflate creates the tree from the layout, bind walks the nine IDs in
 * declaration order and throws for the first one not found, and the private constructor only
 * stores the references. Nothing beyond those references is kept, so the fields stay tied to the
 * single tree passed to bind.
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

public final class DialogCustomEditAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout amountInput;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final EditText editAmountText;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final LinearLayout linearLayoutOpt;

  @NonNull
  public final TextView noOpt;

  /**
   * Required like every other field, so a layout variant without this container cannot be bound by
   * this class.
   */
  @NonNull
  public final LinearLayout pinInput;

  /**
   * Bound from R.id.popup_dialog. The pin dialog's binder reads the same underscored IDs
   * (popup_dialog, no_opt and yes_opt) from its own tree, so each layout must define them for
   * itself.
   */
  @NonNull
  public final TextView popupDialog;

  @NonNull
  public final TextView yesOpt;

  private DialogCustomEditAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout amountInput, @NonNull TextView amountText,
      @NonNull EditText editAmountText, @NonNull EditText editTextText,
      @NonNull LinearLayout linearLayoutOpt, @NonNull TextView noOpt,
      @NonNull LinearLayout pinInput, @NonNull TextView popupDialog, @NonNull TextView yesOpt) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountText = amountText;
    this.editAmountText = editAmountText;
    this.editTextText = editTextText;
    this.linearLayoutOpt = linearLayoutOpt;
    this.noOpt = noOpt;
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
  public static DialogCustomEditAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomEditAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent when one is given. The tree is attached only by the
    // explicit addView step below.
    View root = inflater.inflate(R.layout.dialog_custom_edit_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomEditAmountBinding bind(@NonNull View rootView) {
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

      id = R.id.editAmountText;
      EditText editAmountText = ViewBindings.findChildViewById(rootView, id);
      if (editAmountText == null) {
        break missingId;
      }

      id = R.id.editTextText;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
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

      // All nine lookups have succeeded here. A root that is not a ConstraintLayout still throws
      // ClassCastException at this cast.
      return new DialogCustomEditAmountBinding((ConstraintLayout) rootView, amountInput, amountText,
          editAmountText, editTextText, linearLayoutOpt, noOpt, pinInput, popupDialog, yesOpt);
    }
    // For example, if editTextText is absent after the first three lookups succeed, id equals
    // R.id.editTextText and the exception text ends with id/editTextText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
