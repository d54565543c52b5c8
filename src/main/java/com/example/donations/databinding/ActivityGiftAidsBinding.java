/*
 * Holds typed references to the children of the activity_gift_aids layout, so callers read fields
 * instead of searching the view tree. Both inflate overloads build the hierarchy and hand its root
 * to bind. bind looks up each required child by ID and either returns a fully populated instance
 * or throws when one is absent.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityGiftAidsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyGiftAids;

  @NonNull
  public final RecyclerView giftAidList;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView totalGiftAid;

  private ActivityGiftAidsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyGiftAids, @NonNull RecyclerView giftAidList,
      @NonNull LinearLayout linearLayout, @NonNull TextView totalGiftAid) {
    this.rootView = rootView;
    this.emptyGiftAids = emptyGiftAids;
    this.giftAidList = giftAidList;
    this.linearLayout = linearLayout;
    this.totalGiftAid = totalGiftAid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftAidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftAidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the addView below does the attaching
    // instead. So attachToParent true with a null parent fails on that call with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_gift_aids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftAidsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.emptyGiftAids;
      LinearLayout emptyGiftAids = ViewBindings.findChildViewById(rootView, id);
      if (emptyGiftAids == null) {
        break missingId;
      }

      id = R.id.giftAidList;
      RecyclerView giftAidList = ViewBindings.findChildViewById(rootView, id);
      if (giftAidList == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.totalGiftAid;
      TextView totalGiftAid = ViewBindings.findChildViewById(rootView, id);
      if (totalGiftAid == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other type throws
      // ClassCastException here, after every child was found.
      return new ActivityGiftAidsBinding((ConstraintLayout) rootView, emptyGiftAids, giftAidList,
          linearLayout, totalGiftAid);
    }
    // Reached only through a break. It turns the saved ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
