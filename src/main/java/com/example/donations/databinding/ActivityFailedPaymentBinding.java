/*
 * Binds the failed payment screen's layout, which shows a charity logo and name, a message text
 * and a back button, to typed references. inflate creates the tree from activity_failed_payment
 * and passes it to bind. bind finds five children by id, reuses the root as mainLayout, and builds
 * the binding through the private constructor. A missing child makes bind throw an exception that
 * names its id.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityFailedPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button failedBackBtn;

  @NonNull
  public final ImageView failedCharityLogo;

  @NonNull
  public final TextView failedCharityNameText;

  @NonNull
  public final LinearLayout header;

  /**
   * The same object as the root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView thankYouText;

  /**
   * Private, so only bind creates instances, after checking each lookup for null.
   */
  private ActivityFailedPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button failedBackBtn, @NonNull ImageView failedCharityLogo,
      @NonNull TextView failedCharityNameText, @NonNull LinearLayout header,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView thankYouText) {
    this.rootView = rootView;
    this.failedBackBtn = failedBackBtn;
    this.failedCharityLogo = failedCharityLogo;
    this.failedCharityNameText = failedCharityNameText;
    this.header = header;
    this.mainLayout = mainLayout;
    this.thankYouText = thankYouText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFailedPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFailedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the new root is returned, not parent; attaching is handled on the next line.
    View root = inflater.inflate(R.layout.activity_failed_payment, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFailedPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. If
    // failedCharityLogo is missing, the failedBackBtn check passes and id is
    // R.id.failedCharityLogo.
    missingId: {
      id = R.id.failedBackBtn;
      Button failedBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (failedBackBtn == null) {
        break missingId;
      }

      id = R.id.failedCharityLogo;
      ImageView failedCharityLogo = ViewBindings.findChildViewById(rootView, id);
      if (failedCharityLogo == null) {
        break missingId;
      }

      id = R.id.failedCharityNameText;
      TextView failedCharityNameText = ViewBindings.findChildViewById(rootView, id);
      if (failedCharityNameText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // No lookup or null check is done here; a root that is not a ConstraintLayout throws
      // ClassCastException instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.thankYouText;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      return new ActivityFailedPaymentBinding((ConstraintLayout) rootView, failedBackBtn,
          failedCharityLogo, failedCharityNameText, header, mainLayout, thankYouText);
    }
    // getResourceName renders the integer id as package:id/name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
