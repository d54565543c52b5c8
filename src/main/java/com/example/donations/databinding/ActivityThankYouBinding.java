/*
 * Gives typed, non-null handles on the views of the activity_thank_you layout, so code can use
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child and stops at the first one that is absent;
 * otherwise it hands all of them to the private constructor. The object holds only references into
 * that one tree, and getRoot returns the top view. Unless inflate was asked to attach it, the
 * caller must place that view in a parent itself.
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

public final class ActivityThankYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Button thankYouBackBtn;

  @NonNull
  public final ImageView thankYouCharityLogo;

  @NonNull
  public final TextView thankYouCharityNameText;

  @NonNull
  public final TextView thankYouText;

  private ActivityThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout header, @NonNull ConstraintLayout mainLayout,
      @NonNull Button thankYouBackBtn, @NonNull ImageView thankYouCharityLogo,
      @NonNull TextView thankYouCharityNameText, @NonNull TextView thankYouText) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
    this.thankYouBackBtn = thankYouBackBtn;
    this.thankYouCharityLogo = thankYouCharityLogo;
    this.thankYouCharityNameText = thankYouCharityNameText;
    this.thankYouText = thankYouText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attaching
    // always happens in the explicit addView below, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThankYouBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // mainLayout is the root itself cast to ConstraintLayout, not a child found by ID, so it and
      // getRoot() return the same object. A root of any other type throws ClassCastException here,
      // once the header lookup has succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.thankYouBackBtn;
      Button thankYouBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (thankYouBackBtn == null) {
        break missingId;
      }

      id = R.id.thankYouCharityLogo;
      ImageView thankYouCharityLogo = ViewBindings.findChildViewById(rootView, id);
      if (thankYouCharityLogo == null) {
        break missingId;
      }

      id = R.id.thankYouCharityNameText;
      TextView thankYouCharityNameText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouCharityNameText == null) {
        break missingId;
      }

      id = R.id.thankYouText;
      TextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      return new ActivityThankYouBinding((ConstraintLayout) rootView, header, mainLayout,
          thankYouBackBtn, thankYouCharityLogo, thankYouCharityNameText, thankYouText);
    }
    // id still holds the ID whose lookup just failed. For example, if the logo ImageView is
    // absent, header and thankYouBackBtn were found first, and the message names
    // R.id.thankYouCharityLogo in the form package:id/thankYouCharityLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
