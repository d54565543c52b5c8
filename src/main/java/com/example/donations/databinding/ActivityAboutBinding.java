/*
 * Binds the about screen's layout to typed view references. inflate builds the tree from the
 * activity_about layout and hands its root to bind. bind looks up seven required child views by id
 * and passes them, with the root, to the private constructor. Every field is final and set once,
 * so each instance describes one inflated tree; callers read the public fields and show getRoot().
 * If any required view is absent, bind throws instead of returning a partial binding.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Holds the top of the bound tree. bind casts it to ConstraintLayout, so the layout's outermost
   * element must be one or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentVersionText;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final Button helpBtn;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final TextView yourVersionText;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentVersionText, @NonNull TextView deviceId, @NonNull Button helpBtn,
      @NonNull TextView noteText, @NonNull TextView otherText, @NonNull Button updateBtn,
      @NonNull TextView yourVersionText) {
    this.rootView = rootView;
    this.currentVersionText = currentVersionText;
    this.deviceId = deviceId;
    this.helpBtn = helpBtn;
    this.noteText = noteText;
    this.otherText = otherText;
    this.updateBtn = updateBtn;
    this.yourVersionText = yourVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so the inflater can still make layout params for the root from
    // parent, while attaching is left to the next step. With true, the call would return parent
    // rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores id before searching, so a break leaves id naming exactly the view that was
    // not found. For example, if helpBtn is absent, the currentVersionText and deviceId checks
    // pass and id ends as R.id.helpBtn.
    missingId: {
      id = R.id.currentVersionText;
      TextView currentVersionText = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionText == null) {
        break missingId;
      }

      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.helpBtn;
      Button helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.otherText;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.yourVersionText;
      TextView yourVersionText = ViewBindings.findChildViewById(rootView, id);
      if (yourVersionText == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, currentVersionText, deviceId,
          helpBtn, noteText, otherText, updateBtn, yourVersionText);
    }
    // getResourceName turns the integer id into the readable package:id/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
