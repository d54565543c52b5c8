/*
 * Turns the activity_new_options layout into a typed holder for its views. inflate builds the view
 * tree and hands its root to bind. bind looks up each required child by id and passes them all to
 * the private constructor, so every public field is set once and is never null. bind is the only
 * way to get an instance, and it stops at the first id whose lookup fails, throwing a
 * NullPointerException that names that id. The root must be a ConstraintLayout; getRoot returns
 * it, and it is also exposed as optionsLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityNewOptionsBinding implements ViewBinding {
  /**
   * This is the same object as optionsLayout; it stays private and is reached through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addDonationOptionsButton;

  @NonNull
  public final LinearLayout alertHeader;

  @NonNull
  public final TextView alertHeaderText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView charityLogo;

  @NonNull
  public final TextView charityName;

  @NonNull
  public final TextView emptyOptionsText;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout informationHeader;

  @NonNull
  public final TextView informationHeaderPercent;

  @NonNull
  public final TextView informationHeaderTextGiftAid;

  @NonNull
  public final TextView informationHeaderTextOne;

  @NonNull
  public final TextView informationHeaderTextTwo;

  @NonNull
  public final LinearLayout mainPanel;

  @NonNull
  public final ImageView optionsBackground;

  @NonNull
  public final LinearLayout optionsHeader;

  /**
   * This view is not looked up by id: bind fills it with the root view itself, so this field and
   * getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final Button paymentCustomButton;

  @NonNull
  public final RecyclerView recyclerViewOne;

  @NonNull
  public final TextView subBodyText;

  private ActivityNewOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addDonationOptionsButton, @NonNull LinearLayout alertHeader,
      @NonNull TextView alertHeaderText, @NonNull TextView bodyText, @NonNull LinearLayout bottomBar,
      @NonNull ImageView charityLogo, @NonNull TextView charityName,
      @NonNull TextView emptyOptionsText, @NonNull LinearLayout header,
      @NonNull LinearLayout informationHeader, @NonNull TextView informationHeaderPercent,
      @NonNull TextView informationHeaderTextGiftAid,
      @NonNull TextView informationHeaderTextOne, @NonNull TextView informationHeaderTextTwo,
      @NonNull LinearLayout mainPanel, @NonNull ImageView optionsBackground,
      @NonNull LinearLayout optionsHeader, @NonNull ConstraintLayout optionsLayout,
      @NonNull Button paymentCustomButton, @NonNull RecyclerView recyclerViewOne,
      @NonNull TextView subBodyText) {
    // Only bind calls this, and only after every lookup has succeeded, so no argument reaches here
    // as null.
    this.rootView = rootView;
    this.addDonationOptionsButton = addDonationOptionsButton;
    this.alertHeader = alertHeader;
    this.alertHeaderText = alertHeaderText;
    this.bodyText = bodyText;
    this.bottomBar = bottomBar;
    this.charityLogo = charityLogo;
    this.charityName = charityName;
    this.emptyOptionsText = emptyOptionsText;
    this.header = header;
    this.informationHeader = informationHeader;
    this.informationHeaderPercent = informationHeaderPercent;
    this.informationHeaderTextGiftAid = informationHeaderTextGiftAid;
    this.informationHeaderTextOne = informationHeaderTextOne;
    this.informationHeaderTextTwo = informationHeaderTextTwo;
    this.mainPanel = mainPanel;
    this.optionsBackground = optionsBackground;
    this.optionsHeader = optionsHeader;
    this.optionsLayout = optionsLayout;
    this.paymentCustomButton = paymentCustomButton;
    this.recyclerViewOne = recyclerViewOne;
    this.subBodyText = subBodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so the addView branch below is
    // never taken on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout parameters
    // that suit it. Attaching is left to the addView below, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_new_options, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree that is already inflated. The view passed in must be the layout's
   * top-level view, because every id is looked up beneath it and it is cast to ConstraintLayout.
   */
  @NonNull
  public static ActivityNewOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception
    // below. Only a run in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.addDonationOptionsButton;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the id is absent. The lookups run in field order, so the first absent id in that
      // order is the one reported.
      Button addDonationOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (addDonationOptionsButton == null) {
        break missingId;
      }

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

      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.charityLogo;
      ImageView charityLogo = ViewBindings.findChildViewById(rootView, id);
      if (charityLogo == null) {
        break missingId;
      }

      id = R.id.charityName;
      TextView charityName = ViewBindings.findChildViewById(rootView, id);
      if (charityName == null) {
        break missingId;
      }

      id = R.id.emptyOptionsText;
      TextView emptyOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (emptyOptionsText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.informationHeader;
      LinearLayout informationHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.informationHeaderPercent;
      TextView informationHeaderPercent = ViewBindings.findChildViewById(rootView, id);
      if (informationHeaderPercent == null) {
        break missingId;
      }

      id = R.id.informationHeaderTextGiftAid;
      TextView informationHeaderTextGiftAid = ViewBindings.findChildViewById(rootView, id);
      if (informationHeaderTextGiftAid == null) {
        break missingId;
      }

      id = R.id.informationHeaderTextOne;
      TextView informationHeaderTextOne = ViewBindings.findChildViewById(rootView, id);
      if (informationHeaderTextOne == null) {
        break missingId;
      }

      id = R.id.informationHeaderTextTwo;
      TextView informationHeaderTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (informationHeaderTextTwo == null) {
        break missingId;
      }

      id = R.id.mainPanel;
      LinearLayout mainPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainPanel == null) {
        break missingId;
      }

      id = R.id.optionsBackground;
      ImageView optionsBackground = ViewBindings.findChildViewById(rootView, id);
      if (optionsBackground == null) {
        break missingId;
      }

      id = R.id.optionsHeader;
      LinearLayout optionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionsHeader == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, once the lookups above have passed.
      ConstraintLayout optionsLayout = (ConstraintLayout) rootView;

      id = R.id.paymentCustomButton;
      Button paymentCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCustomButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewOne;
      RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOne == null) {
        break missingId;
      }

      id = R.id.subBodyText;
      TextView subBodyText = ViewBindings.findChildViewById(rootView, id);
      if (subBodyText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the root and optionsLayout hold the
      // same instance.
      return new ActivityNewOptionsBinding((ConstraintLayout) rootView, addDonationOptionsButton,
          alertHeader, alertHeaderText, bodyText, bottomBar, charityLogo, charityName,
          emptyOptionsText, header, informationHeader, informationHeaderPercent,
          informationHeaderTextGiftAid, informationHeaderTextOne, informationHeaderTextTwo,
          mainPanel, optionsBackground, optionsHeader, optionsLayout, paymentCustomButton,
          recyclerViewOne, subBodyText);
    }
    // id still holds the id whose lookup failed. For example, if bodyText is absent, the block
    // exits with id set to R.id.bodyText, and the message ends in its full resource name, such as
    // com.example.donations:id/bodyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
