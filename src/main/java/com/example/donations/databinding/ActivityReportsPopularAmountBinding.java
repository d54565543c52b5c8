/*
 * Binds the activity_reports_popular_amount layout: a ScrollView root with a TableLayout heading
 * and a RecyclerView, found under the same two ids that the per-day report binding uses. inflate
 * creates the tree and calls bind. bind resolves both children and builds the instance through the
 * private constructor. If a lookup returns null, bind throws a NullPointerException carrying that
 * id's resource name.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ActivityReportsPopularAmountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout tableHeadingLayout;

  @NonNull
  public final RecyclerView tableRecyclerView;

  private ActivityReportsPopularAmountBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout tableHeadingLayout, @NonNull RecyclerView tableRecyclerView) {
    this.rootView = rootView;
    this.tableHeadingLayout = tableHeadingLayout;
    this.tableRecyclerView = tableRecyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportsPopularAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportsPopularAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when attachToParent is false. Attaching happens
    // only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reports_popular_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportsPopularAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break here skips the return. id then names the failed lookup, which is
    // table_heading_layout if both views are absent.
    missingId: {
      id = R.id.table_heading_layout;
      TableLayout tableHeadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableHeadingLayout == null) {
        break missingId;
      }

      id = R.id.table_recycler_view;
      RecyclerView tableRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tableRecyclerView == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws ClassCastException even though both
      // children were found.
      return new ActivityReportsPopularAmountBinding((ScrollView) rootView, tableHeadingLayout,
          tableRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
