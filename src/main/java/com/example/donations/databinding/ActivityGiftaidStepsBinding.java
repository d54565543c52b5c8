/*
 * Gives typed access to the views of the activity_giftaid_steps layout, a CoordinatorLayout
 * holding input fields, buttons, step containers and a suggestions list. The inflate overloads
 * create the hierarchy and delegate to bind. bind resolves every required child in a fixed order
 * and passes them all to the private constructor. Callers can therefore treat every public field
 * as present once they hold an instance. The root is exposed twice, through getRoot and through
 * the public root field, and both point at the same object.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every public field is non-null after construction, because bind calls the constructor only once
 * every lookup has succeeded.
 */
public final class ActivityGiftaidStepsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView giftAidCharityLogo;

  @NonNull
  public final TextView giftAidCharityName;

  @NonNull
  public final LinearLayout googleSearch;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextInputEditText inputAddress1;

  @NonNull
  public final TextInputEditText inputName;

  @NonNull
  public final TextInputEditText inputPostcode;

  @NonNull
  public final TextInputEditText inputSearch;

  @NonNull
  public final TextInputLayout layoutAddress1;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPostcode;

  @NonNull
  public final TextInputLayout layoutSearch;

  @NonNull
  public final LinearLayout manualContainer;

  @NonNull
  public final TextView manualEnter;

  /**
   * Not looked up as a child. It is the inflated root itself, cast once in bind, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LinearLayout step1;

  @NonNull
  public final LinearLayout step2;

  @NonNull
  public final LinearLayout step3;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvReviewAddress;

  @NonNull
  public final TextView tvReviewName;

  @NonNull
  public final TextView tvReviewTitle;

  @NonNull
  public final TextView tvStepIndicator;

  /**
   * Private, so instances come only from bind. The argument order must match bind's call exactly:
   * many parameters share a type, such as five TextInputEditText-style inputs and several
   * TextViews and LinearLayouts, so a swapped pair would still compile and bind fields to the
   * wrong views.
   */
  private ActivityGiftaidStepsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnCancel, @NonNull Button btnNext,
      @NonNull MaterialCardView card, @NonNull LinearLayout container, @NonNull TextView desc,
      @NonNull ImageView giftAidCharityLogo, @NonNull TextView giftAidCharityName,
      @NonNull LinearLayout googleSearch, @NonNull LinearLayout header,
      @NonNull TextInputEditText inputAddress1, @NonNull TextInputEditText inputName,
      @NonNull TextInputEditText inputPostcode, @NonNull TextInputEditText inputSearch,
      @NonNull TextInputLayout layoutAddress1, @NonNull TextInputLayout layoutName,
      @NonNull TextInputLayout layoutPostcode, @NonNull TextInputLayout layoutSearch,
      @NonNull LinearLayout manualContainer, @NonNull TextView manualEnter,
      @NonNull CoordinatorLayout root, @NonNull LinearLayout step1, @NonNull LinearLayout step2,
      @NonNull LinearLayout step3, @NonNull RecyclerView suggestionsRecycler,
      @NonNull TextView title, @NonNull TextView tvReviewAddress, @NonNull TextView tvReviewName,
      @NonNull TextView tvReviewTitle, @NonNull TextView tvStepIndicator) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.card = card;
    this.container = container;
    this.desc = desc;
    this.giftAidCharityLogo = giftAidCharityLogo;
    this.giftAidCharityName = giftAidCharityName;
    this.googleSearch = googleSearch;
    this.header = header;
    this.inputAddress1 = inputAddress1;
    this.inputName = inputName;
    this.inputPostcode = inputPostcode;
    this.inputSearch = inputSearch;
    this.layoutAddress1 = layoutAddress1;
    this.layoutName = layoutName;
    this.layoutPostcode = layoutPostcode;
    this.layoutSearch = layoutSearch;
    this.manualContainer = manualContainer;
    this.manualEnter = manualEnter;
    this.root = root;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.suggestionsRecycler = suggestionsRecycler;
    this.title = title;
    this.tvReviewAddress = tvReviewAddress;
    this.tvReviewName = tvReviewName;
    this.tvReviewTitle = tvReviewTitle;
    this.tvStepIndicator = tvStepIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout as the public root field, so either can be used to set
    // the activity content.
    return rootView;
  }

  @NonNull
  public static ActivityGiftaidStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached, and no container is
    // involved in inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftaidStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching is done by the addView below. Passing
    // true with a null parent therefore fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_giftaid_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftaidStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is the single exit for every failed lookup. Each step writes its ID into
    // id first, so the code after the block always knows which view was missing.
    missingId: {
      // Lookups run in declaration order and the first null ends the search. For example, if
      // btnBack through manualEnter are all found but step2 is absent, the break leaves id equal
      // to R.id.step2, and the exception message names that resource.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.giftAidCharityLogo;
      ImageView giftAidCharityLogo = ViewBindings.findChildViewById(rootView, id);
      if (giftAidCharityLogo == null) {
        break missingId;
      }

      id = R.id.giftAidCharityName;
      TextView giftAidCharityName = ViewBindings.findChildViewById(rootView, id);
      if (giftAidCharityName == null) {
        break missingId;
      }

      id = R.id.googleSearch;
      LinearLayout googleSearch = ViewBindings.findChildViewById(rootView, id);
      if (googleSearch == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inputAddress1;
      TextInputEditText inputAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress1 == null) {
        break missingId;
      }

      id = R.id.inputName;
      TextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.inputPostcode;
      TextInputEditText inputPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputPostcode == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      TextInputEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.layoutAddress1;
      TextInputLayout layoutAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress1 == null) {
        break missingId;
      }

      id = R.id.layoutName;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPostcode;
      TextInputLayout layoutPostcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostcode == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      TextInputLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.manualContainer;
      LinearLayout manualContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualContainer == null) {
        break missingId;
      }

      id = R.id.manualEnter;
      TextView manualEnter = ViewBindings.findChildViewById(rootView, id);
      if (manualEnter == null) {
        break missingId;
      }

      // The root needs no lookup because it is the passed view itself. Because this cast sits
      // between the lookups, a root that is not a CoordinatorLayout throws ClassCastException
      // here. That happens even if later children such as step1 are missing. A miss among the
      // earlier children still ends in the NullPointerException below.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // The three step containers are each required. A layout variant that drops any of them makes
      // bind throw rather than leave the field unset.
      id = R.id.step1;
      LinearLayout step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      LinearLayout step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      LinearLayout step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.suggestionsRecycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvReviewAddress;
      TextView tvReviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewAddress == null) {
        break missingId;
      }

      id = R.id.tvReviewName;
      TextView tvReviewName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewName == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tvStepIndicator;
      TextView tvStepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvStepIndicator == null) {
        break missingId;
      }

      // rootView is cast again for the private field. It refers to the same object as root, so the
      // two never diverge.
      return new ActivityGiftaidStepsBinding((CoordinatorLayout) rootView, btnBack, btnCancel,
          btnNext, card, container, desc, giftAidCharityLogo, giftAidCharityName, googleSearch,
          header, inputAddress1, inputName, inputPostcode, inputSearch, layoutAddress1, layoutName,
          layoutPostcode, layoutSearch, manualContainer, manualEnter, root, step1, step2, step3,
          suggestionsRecycler, title, tvReviewAddress, tvReviewName, tvReviewTitle,
          tvStepIndicator);
    }
    // Runs only after a break. getResourceName converts the numeric ID into a readable
    // package:type/entry name for the message, so a failure points directly at the layout entry to
    // fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
