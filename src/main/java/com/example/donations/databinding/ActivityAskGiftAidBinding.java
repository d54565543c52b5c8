/*
 * Binds the gift aid question screen's layout to typed references: a title, a message text, yes
 * and no buttons, a message panel and a start-again button. inflate creates the tree from
 * activity_ask_gift_aid and hands it to bind. bind looks up eight children by id, reuses the root
 * as mainLayout, and builds the binding through the private constructor. All fields are final, so
 * a binding stays tied to one inflated tree. The first missing child stops binding with an
 * exception that names its id.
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

public final class ActivityAskGiftAidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView askGiftAidMessageText;

  @NonNull
  public final Button askGiftAidNoButton;

  @NonNull
  public final Button askGiftAidYesButton;

  @NonNull
  public final TextView giftAidTitle;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * The same object as the root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * The panel found under the message id, distinct from the messageTitle text inside the same
   * layout.
   */
  @NonNull
  public final LinearLayout message;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final Button startAgainButton;

  /**
   * Private; bind is the only caller, and it null-checks every lookup before this runs.
   */
  private ActivityAskGiftAidBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askGiftAidMessageText, @NonNull Button askGiftAidNoButton,
      @NonNull Button askGiftAidYesButton, @NonNull TextView giftAidTitle,
      @NonNull LinearLayout mainContent, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout message, @NonNull TextView messageTitle,
      @NonNull Button startAgainButton) {
    this.rootView = rootView;
    this.askGiftAidMessageText = askGiftAidMessageText;
    this.askGiftAidNoButton = askGiftAidNoButton;
    this.askGiftAidYesButton = askGiftAidYesButton;
    this.giftAidTitle = giftAidTitle;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.message = message;
    this.messageTitle = messageTitle;
    this.startAgainButton = startAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskGiftAidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskGiftAidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root; with true the inflater would return
    // parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_ask_gift_aid, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskGiftAidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup writes id first, so the first null leaves the block with id naming that view.
    // For example, if only startAgainButton is absent, all seven earlier checks pass and id is
    // R.id.startAgainButton.
    missingId: {
      id = R.id.askGiftAidMessageText;
      TextView askGiftAidMessageText = ViewBindings.findChildViewById(rootView, id);
      if (askGiftAidMessageText == null) {
        break missingId;
      }

      id = R.id.askGiftAidNoButton;
      Button askGiftAidNoButton = ViewBindings.findChildViewById(rootView, id);
      if (askGiftAidNoButton == null) {
        break missingId;
      }

      id = R.id.askGiftAidYesButton;
      Button askGiftAidYesButton = ViewBindings.findChildViewById(rootView, id);
      if (askGiftAidYesButton == null) {
        break missingId;
      }

      id = R.id.giftAidTitle;
      TextView giftAidTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftAidTitle == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root is reused instead of being searched for, so no missing-id check applies. A root
      // of another type throws ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // This id is read from a different R class than the rest of the file. The search still runs
      // over the same root, so the layout must contain a view with that numeric id.
      id = com.fenvevo.merchant.reader.R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.startAgainButton;
      Button startAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (startAgainButton == null) {
        break missingId;
      }

      return new ActivityAskGiftAidBinding((ConstraintLayout) rootView, askGiftAidMessageText,
          askGiftAidNoButton, askGiftAidYesButton, giftAidTitle, mainContent, mainLayout, message,
          messageTitle, startAgainButton);
    }
    // Reached only after a break, so id holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
