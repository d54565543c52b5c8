/*
 * Binds the amounts screen's layout, which holds a list, two text inputs with their wrapping
 * layouts, and a save button, to typed references. inflate creates the tree from activity_amounts
 * and passes its root to bind. bind finds seven required children by id in a fixed order and
 * builds the immutable binding through the private constructor. The caller then reads the fields
 * and shows getRoot(). A missing view ends binding with an exception naming its id.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAmountsBinding implements ViewBinding {
  /**
   * Top of the tree, exposed only through getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView amountList;

  /**
   * The editable field; layoutAmount is bound separately as its own lookup, so both ids must exist
   * in the layout.
   */
  @NonNull
  public final TextInputEditText inputAmount;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputLayout layoutAmount;

  @NonNull
  public final TextInputLayout layoutText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button saveBtn;

  /**
   * Reachable only through bind, so every field is known to be non-null once an instance exists.
   */
  private ActivityAmountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView amountList, @NonNull TextInputEditText inputAmount,
      @NonNull TextInputEditText inputText, @NonNull TextInputLayout layoutAmount,
      @NonNull TextInputLayout layoutText, @NonNull LinearLayout linearLayout,
      @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.amountList = amountList;
    this.inputAmount = inputAmount;
    this.inputText = inputText;
    this.layoutAmount = layoutAmount;
    this.layoutText = layoutText;
    this.linearLayout = linearLayout;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither sized by a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root instead of parent.
    // Passing parent still lets layout params be built for the root.
    View root = inflater.inflate(R.layout.activity_amounts, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand; it needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmountsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order shown and stop at the first null, so only one missing id is ever
    // reported. For example, if both inputText and saveBtn are absent, the message names
    // inputText.
    missingId: {
      id = R.id.amountList;
      RecyclerView amountList = ViewBindings.findChildViewById(rootView, id);
      if (amountList == null) {
        break missingId;
      }

      id = R.id.inputAmount;
      TextInputEditText inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.layoutAmount;
      TextInputLayout layoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.layoutText;
      TextInputLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityAmountsBinding((ConstraintLayout) rootView, amountList, inputAmount,
          inputText, layoutAmount, layoutText, linearLayout, saveBtn);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
