/*
 * Gives the start screen typed access to its two buttons. inflate inflates R.layout.activity_start
 * without attaching, optionally adds the root to a parent, and then calls bind. bind finds each
 * button by id in turn, throws a NullPointerException naming the first missing id, and casts the
 * root to ScrollView once both buttons are found.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button startSumUpBtn;

  @NonNull
  public final Button startTorlatroBtn;

  private ActivityStartBinding(@NonNull ScrollView rootView, @NonNull Button startSumUpBtn,
      @NonNull Button startTorlatroBtn) {
    this.rootView = rootView;
    this.startSumUpBtn = startSumUpBtn;
    this.startTorlatroBtn = startTorlatroBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater returns the layout root rather than the parent, which
    // keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_sum_up_btn;
      Button startSumUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (startSumUpBtn == null) {
        break missingId;
      }

      // Checked only if startSumUpBtn was found. If both buttons are missing, the message names
      // start_sum_up_btn.
      id = R.id.start_torlatro_btn;
      Button startTorlatroBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTorlatroBtn == null) {
        break missingId;
      }

      return new ActivityStartBinding((ScrollView) rootView, startSumUpBtn, startTorlatroBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
