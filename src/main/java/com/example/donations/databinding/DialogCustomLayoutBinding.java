/*
 * Binds the dialog_custom_layout tree to typed fields for its close button, text views, containers
 * and RecyclerView; its root is a RelativeLayout rather than a ConstraintLayout. inflate creates
 * the tree and forwards its root to bind. bind resolves the children and hands them, with the
 * root, to the private constructor. The mainDialog field is the root itself, so callers can reach
 * the top view through it or through getRoot.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class DialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final LinearLayout closeBtnLayout;

  @NonNull
  public final TextView content;

  /**
   * Same object as rootView, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final LinearLayout options;

  /**
   * Found by ID like the other children. bind gives it no adapter or layout manager, so setting
   * those is left to the caller.
   */
  @NonNull
  public final RecyclerView recycelerViewOne;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView topBarCharityName;

  private DialogCustomLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button closeBtn,
      @NonNull LinearLayout closeBtnLayout, @NonNull TextView content,
      @NonNull RelativeLayout mainDialog, @NonNull LinearLayout options,
      @NonNull RecyclerView recycelerViewOne, @NonNull LinearLayout topBar,
      @NonNull TextView topBarCharityName) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.closeBtnLayout = closeBtnLayout;
    this.content = content;
    this.mainDialog = mainDialog;
    this.options = options;
    this.recycelerViewOne = recycelerViewOne;
    this.topBar = topBar;
    this.topBarCharityName = topBarCharityName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply to the RelativeLayout root without attaching it.
    // attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeBtnLayout;
      LinearLayout closeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only if closeBtn, closeBtnLayout and content were all found first. If
      // one of those is absent, that missing view is reported instead.
      RelativeLayout mainDialog = (RelativeLayout) rootView;

      id = R.id.options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.recycelerViewOne;
      RecyclerView recycelerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recycelerViewOne == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarCharityName;
      TextView topBarCharityName = ViewBindings.findChildViewById(rootView, id);
      if (topBarCharityName == null) {
        break missingId;
      }

      return new DialogCustomLayoutBinding((RelativeLayout) rootView, closeBtn, closeBtnLayout,
          content, mainDialog, options, recycelerViewOne, topBar, topBarCharityName);
    }
    // Only the ID at which the block exited is reported. For example, a layout lacking topBar but
    // having the five views looked up before it yields a message naming id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
