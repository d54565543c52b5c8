/*
 * Binds the viewholder_amount_item layout, a CardView holding two TextViews plus edit and delete
 * Buttons, to typed fields. inflate creates the card from the layout, and bind resolves its four
 * children, throwing for the first missing ID. getRoot returns the card.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

public final class ViewholderAmountItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final TextView textView;

  private ViewholderAmountItemBinding(@NonNull CardView rootView,
      @NonNull TextView amountTextView, @NonNull Button deleteBtn, @NonNull Button editBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAmountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the card layout parameters from that parent
   * without adding it. Passing true calls addView, which requires a non-null parent.
   */
  @NonNull
  public static ViewholderAmountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_amount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAmountItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by ID.
    int id;
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a CardView. Any other root type fails this cast after the four lookups
      // succeed.
      return new ViewholderAmountItemBinding((CardView) rootView, amountTextView, deleteBtn, editBtn,
          textView);
    }
    // With amountTextView present but deleteBtn missing, id is R.id.deleteBtn here and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
