/*
 * Binds the activity_jukebox layout, whose ConstraintLayout root holds a header with text, an
 * extended floating action button and a WebView. inflate creates the views and calls bind. bind
 * finds the four required children by ID and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityJukeboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alertHeader;

  @NonNull
  public final TextView alertHeaderText;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButton;

  @NonNull
  public final WebView webView;

  private ActivityJukeboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alertHeader, @NonNull TextView alertHeaderText,
      @NonNull ExtendedFloatingActionButton floatingActionButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.alertHeader = alertHeader;
    this.alertHeaderText = alertHeaderText;
    this.floatingActionButton = floatingActionButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJukeboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJukeboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it when asked.
    // attachToParent true therefore needs a non-null parent, or that call throws.
    View root = inflater.inflate(R.layout.activity_jukebox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJukeboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching. A break therefore carries the ID of the
    // first absent child, checked in the order alertHeader, alertHeaderText, floatingActionButton,
    // webView.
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

      id = R.id.floatingActionButton;
      ExtendedFloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found. It requires the layout's top
      // element to be a ConstraintLayout, or it throws ClassCastException.
      return new ActivityJukeboxBinding((ConstraintLayout) rootView, alertHeader, alertHeaderText,
          floatingActionButton, webView);
    }
    // Turns the recorded ID into its resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
