/*
 * Binds the layout of a screen with an alert header, an output text and a back button to typed
 * references. inflate creates the tree from activity_api_amount and passes it to bind. bind finds
 * four children by id and reuses the root itself as mainLayout before calling the private
 * constructor. A missing child makes bind throw an exception naming its id.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityApiAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertHeader;

  @NonNull
  public final TextView alertHeaderText;

  @NonNull
  public final Button backBtn;

  /**
   * Refers to the same object as the root, so it is interchangeable with getRoot().
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView output;

  private ActivityApiAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertHeader, @NonNull TextView alertHeaderText, @NonNull Button backBtn,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView output) {
    this.rootView = rootView;
    this.alertHeader = alertHeader;
    this.alertHeaderText = alertHeaderText;
    this.backBtn = backBtn;
    this.mainLayout = mainLayout;
    this.output = output;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the inflater returns the new root rather than parent; any attaching happens
    // just below.
    View root = inflater.inflate(R.layout.activity_api_amount, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Setting id before each search means that, after a break, id names the first absent view. If
    // alertHeader is present but alertHeaderText is not, id is R.id.alertHeaderText.
    missingId: {
      id = R.id.alertHeader;
      LinearLayout alertHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertHeader == null) {
        break missingId;
      }

      id = R.id.alertHeaderText;
      TextView alertHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (alertHeaderText == null) {
        break missingId;
      }

      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast, so this step cannot break out. It throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.output;
      TextView output = ViewBindings.findChildViewById(rootView, id);
      if (output == null) {
        break missingId;
      }

      return new ActivityApiAmountBinding((ConstraintLayout) rootView, alertHeader, alertHeaderText,
          backBtn, mainLayout, output);
    }
    // Converts the integer id into its package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
