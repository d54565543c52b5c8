/*
 * Binds the custom amount screen's layout, which holds a charity logo and name, a slider with
 * minus and plus buttons, an amount text field and action buttons, to typed references. inflate
 * builds the tree from activity_custom_amount and passes the root to bind. bind finds eleven
 * children by id, reuses the root as caMain, and passes all of them to the private constructor. A
 * caller then reads the final public fields and shows getRoot(). The first child that cannot be
 * found makes bind throw an exception naming it.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;
import com.google.android.material.slider.Slider;

public final class ActivityCustomAmountBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; the same object is also stored in caMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caCharityLogo;

  @NonNull
  public final TextView caCharityName;

  @NonNull
  public final LinearLayout caHeader;

  /**
   * Not looked up: bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout caMain;

  @NonNull
  public final LinearLayout caMainPanel;

  @NonNull
  public final LinearLayout caOptionsHeader;

  @NonNull
  public final Button customDonationBtn;

  @NonNull
  public final EditText editCustomAmountText;

  @NonNull
  public final Button goBackBtn;

  /**
   * A Material Components Slider, bound separately from the sliderLess and sliderPlus buttons that
   * sit beside it.
   */
  @NonNull
  public final Slider normalContinuousSlider;

  @NonNull
  public final Button sliderLess;

  @NonNull
  public final Button sliderPlus;

  /**
   * Private, so a binding can only come from bind after all eleven lookups have succeeded.
   */
  private ActivityCustomAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView caCharityLogo, @NonNull TextView caCharityName,
      @NonNull LinearLayout caHeader, @NonNull ConstraintLayout caMain,
      @NonNull LinearLayout caMainPanel, @NonNull LinearLayout caOptionsHeader,
      @NonNull Button customDonationBtn, @NonNull EditText editCustomAmountText,
      @NonNull Button goBackBtn, @NonNull Slider normalContinuousSlider, @NonNull Button sliderLess,
      @NonNull Button sliderPlus) {
    this.rootView = rootView;
    this.caCharityLogo = caCharityLogo;
    this.caCharityName = caCharityName;
    this.caHeader = caHeader;
    this.caMain = caMain;
    this.caMainPanel = caMainPanel;
    this.caOptionsHeader = caOptionsHeader;
    this.customDonationBtn = customDonationBtn;
    this.editCustomAmountText = editCustomAmountText;
    this.goBackBtn = goBackBtn;
    this.normalContinuousSlider = normalContinuousSlider;
    this.sliderLess = sliderLess;
    this.sliderPlus = sliderPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built for the root. false keeps the inflater
    // returning the root instead of parent.
    View root = inflater.inflate(R.layout.activity_custom_amount, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom and stop at the first null, so id names the earliest missing view.
    // If both goBackBtn and sliderPlus are absent, the error reports goBackBtn.
    missingId: {
      id = R.id.caCharityLogo;
      ImageView caCharityLogo = ViewBindings.findChildViewById(rootView, id);
      if (caCharityLogo == null) {
        break missingId;
      }

      id = R.id.caCharityName;
      TextView caCharityName = ViewBindings.findChildViewById(rootView, id);
      if (caCharityName == null) {
        break missingId;
      }

      id = R.id.caHeader;
      LinearLayout caHeader = ViewBindings.findChildViewById(rootView, id);
      if (caHeader == null) {
        break missingId;
      }

      // Cast instead of lookup, so this step never breaks out of the block. A root of another type
      // throws ClassCastException, not the missing-view error.
      ConstraintLayout caMain = (ConstraintLayout) rootView;

      id = R.id.caMainPanel;
      LinearLayout caMainPanel = ViewBindings.findChildViewById(rootView, id);
      if (caMainPanel == null) {
        break missingId;
      }

      id = R.id.caOptionsHeader;
      LinearLayout caOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (caOptionsHeader == null) {
        break missingId;
      }

      id = R.id.customDonationBtn;
      Button customDonationBtn = ViewBindings.findChildViewById(rootView, id);
      if (customDonationBtn == null) {
        break missingId;
      }

      id = R.id.editCustomAmountText;
      EditText editCustomAmountText = ViewBindings.findChildViewById(rootView, id);
      if (editCustomAmountText == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      Button goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.normalContinuousSlider;
      // The lookup's type comes from the variable it is assigned to, so the view with this id must
      // be a Slider or the assignment throws a ClassCastException.
      Slider normalContinuousSlider = ViewBindings.findChildViewById(rootView, id);
      if (normalContinuousSlider == null) {
        break missingId;
      }

      id = R.id.sliderLess;
      Button sliderLess = ViewBindings.findChildViewById(rootView, id);
      if (sliderLess == null) {
        break missingId;
      }

      id = R.id.sliderPlus;
      Button sliderPlus = ViewBindings.findChildViewById(rootView, id);
      if (sliderPlus == null) {
        break missingId;
      }

      // Passing caMain together with the cast root gives the binding two references to the same
      // view.
      return new ActivityCustomAmountBinding((ConstraintLayout) rootView, caCharityLogo,
          caCharityName, caHeader, caMain, caMainPanel, caOptionsHeader, customDonationBtn,
          editCustomAmountText, goBackBtn, normalContinuousSlider, sliderLess, sliderPlus);
    }
    // Runs only after a break; getResourceName maps id to package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
