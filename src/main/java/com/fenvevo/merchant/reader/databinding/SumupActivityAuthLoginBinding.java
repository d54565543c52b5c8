/*
 * View binding for the login layout: inflate builds the layout and hands its root to bind, which
 * looks up the one required child and wraps both.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

/**
 * Binding for sumup_activity_auth_login.
 */
public final class SumupActivityAuthLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View containerAutoLogin;

  private SumupActivityAuthLoginBinding(@NonNull FrameLayout rootView,
      @NonNull View containerAutoLogin) {
    this.rootView = rootView;
    this.containerAutoLogin = containerAutoLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root takes layout params from the parent while the
    // returned view is the layout root, not the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.sumup_activity_auth_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupActivityAuthLoginBinding bind(@NonNull View rootView) {
    int id = R.id.container_auto_login;
    View containerAutoLogin = ViewBindings.findChildViewById(rootView, id);
    // A layout without container_auto_login fails here, with the resource name in the message,
    // rather than later at first use.
    if (containerAutoLogin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new SumupActivityAuthLoginBinding((FrameLayout) rootView, containerAutoLogin);
  }
}
