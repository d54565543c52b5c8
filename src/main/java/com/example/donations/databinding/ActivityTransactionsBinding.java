/*
 * Binds the activity_transactions layout to typed fields: a ConstraintLayout root, two
 * LinearLayouts, a TextView and a RecyclerView. inflate builds the tree from the layout and
 * forwards its root to bind. bind resolves all four children by ID in a fixed order and calls the
 * private constructor only after that, so every public field is non-null once an instance exists.
 * No field here points at the root, so getRoot is the only way to reach it.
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

public final class ActivityTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyTransactions;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView totalRaised;

  @NonNull
  public final RecyclerView transactionList;

  private ActivityTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyTransactions, @NonNull LinearLayout linearLayout,
      @NonNull TextView totalRaised, @NonNull RecyclerView transactionList) {
    this.rootView = rootView;
    this.emptyTransactions = emptyTransactions;
    this.linearLayout = linearLayout;
    this.totalRaised = totalRaised;
    this.transactionList = transactionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.emptyTransactions;
      LinearLayout emptyTransactions = ViewBindings.findChildViewById(rootView, id);
      if (emptyTransactions == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.totalRaised;
      TextView totalRaised = ViewBindings.findChildViewById(rootView, id);
      if (totalRaised == null) {
        break missingId;
      }

      id = R.id.transactionList;
      RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      // The unchecked cast assumes the top view is a ConstraintLayout. A root of another type
      // reaches this line only after all four lookups succeed, and then throws ClassCastException.
      return new ActivityTransactionsBinding((ConstraintLayout) rootView, emptyTransactions,
          linearLayout, totalRaised, transactionList);
    }
    // Only the first missing view is named. If both emptyTransactions and transactionList are
    // absent, the block exits at emptyTransactions and the message mentions that ID alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
