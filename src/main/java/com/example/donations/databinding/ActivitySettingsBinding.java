/*
 * Gives the settings screen typed access to each of its controls, so callers can use fields
 * instead of looking views up by id. Both inflate overloads inflate R.layout.activity_settings,
 * optionally add the result to a parent, and then call bind. bind looks up every required child by
 * id in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names that resource. Only when every lookup succeeds does it call the private constructor,
 * so an instance never holds a null field. The root view passed to bind must be a ScrollView,
 * because bind casts it.
 */
package com.example.donations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.donations.R;

/**
 * Instances are immutable holders of view references. The constructor is private, so callers get
 * an instance only through inflate or bind. The class reads no values and sets no listeners,
 * adapters or selections on any of the views.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the same object that bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The colour inputs come in pairs with a preview View, such as this field and
   * backgroundColorPreview. This class only stores both references, so any link between the typed
   * text and the preview must be made by the caller.
   */
  @NonNull
  public final EditText backgroundColor;

  @NonNull
  public final View backgroundColorPreview;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Spinner reference only. No adapter or selection is set here, so reading its selected item
   * before a caller fills it gives whatever the layout itself supplies.
   */
  @NonNull
  public final Spinner backgroundOptions;

  @NonNull
  public final EditText bodyTextColor;

  @NonNull
  public final View bodyTextColorPreview;

  @NonNull
  public final EditText boxesPerHorizontal;

  @NonNull
  public final Spinner boxesPerVertical;

  @NonNull
  public final EditText buttonColor;

  @NonNull
  public final View buttonColorPreview;

  @NonNull
  public final EditText buttonTextColor;

  @NonNull
  public final View buttonTextColorPreview;

  @NonNull
  public final ImageView charityLogo;

  @NonNull
  public final EditText charityName;

  @NonNull
  public final Spinner currencyOptions;

  @NonNull
  public final EditText customAmountAlert;

  @NonNull
  public final EditText customDonationMaxAmount;

  @NonNull
  public final Spinner displayOptions;

  @NonNull
  public final EditText donationBoxTransparency;

  /**
   * SwitchCompat from appcompat. Its checked state is neither read nor set here.
   */
  @NonNull
  public final SwitchCompat enableGiftAidBtnSwitch;

  @NonNull
  public final EditText fppIp;

  /**
   * Container held as its own reference, so a caller can change its visibility or contents
   * separately from fppIp.
   */
  @NonNull
  public final LinearLayout fppIpLayout;

  /**
   * Typed as TextView even though the name ends in Layout. Code that uses it must treat it as a
   * TextView.
   */
  @NonNull
  public final TextView fppIpTextLayout;

  @NonNull
  public final EditText googleMapsApiKey;

  @NonNull
  public final EditText headerBackgroundColor;

  @NonNull
  public final View headerBackgroundColorPreview;

  @NonNull
  public final EditText headerTextColor;

  @NonNull
  public final View headerTextColorPreview;

  @NonNull
  public final SwitchCompat hideCustomAmountSwitch;

  @NonNull
  public final SwitchCompat hideDonateBtnSwitch;

  @NonNull
  public final SwitchCompat hideDonateTodaySwitch;

  @NonNull
  public final EditText inactivityAskGiftAid;

  @NonNull
  public final EditText inactivityCustomDonation;

  @NonNull
  public final EditText inactivityFillGiftAid;

  @NonNull
  public final SwitchCompat includeGiftAidInTotalSwitch;

  @NonNull
  public final EditText jukeboxIp;

  @NonNull
  public final EditText justGiveShortName;

  @NonNull
  public final Spinner justGiveType;

  @NonNull
  public final EditText otherTableIpAddress;

  @NonNull
  public final EditText preText;

  @NonNull
  public final Button selectBackgroundImageBtn;

  @NonNull
  public final Button selectCharityLogoBtn;

  @NonNull
  public final Spinner startupOptions;

  /**
   * Plain EditText reference. This class applies no input type or masking to it.
   */
  @NonNull
  public final EditText systemPin;

  @NonNull
  public final EditText target;

  @NonNull
  public final SwitchCompat testModeSwitch;

  @NonNull
  public final EditText thankYouBgColor;

  @NonNull
  public final View thankYouBgColorPreview;

  @NonNull
  public final EditText thankYouMessage;

  @NonNull
  public final EditText thankYouTextColor;

  @NonNull
  public final View thankYouTextColorPreview;

  /**
   * Called only from bind, after every lookup has returned non-null, so no argument here is null.
   * Many parameters share a type, for example a long run of EditText and View. An argument passed
   * in the wrong order would still compile but would wire a field to the wrong control, so the
   * order in bind's call must match this list exactly.
   */
  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull EditText backgroundColor,
      @NonNull View backgroundColorPreview, @NonNull ImageView backgroundImage,
      @NonNull Spinner backgroundOptions, @NonNull EditText bodyTextColor,
      @NonNull View bodyTextColorPreview, @NonNull EditText boxesPerHorizontal,
      @NonNull Spinner boxesPerVertical, @NonNull EditText buttonColor,
      @NonNull View buttonColorPreview, @NonNull EditText buttonTextColor,
      @NonNull View buttonTextColorPreview, @NonNull ImageView charityLogo,
      @NonNull EditText charityName, @NonNull Spinner currencyOptions,
      @NonNull EditText customAmountAlert, @NonNull EditText customDonationMaxAmount,
      @NonNull Spinner displayOptions, @NonNull EditText donationBoxTransparency,
      @NonNull SwitchCompat enableGiftAidBtnSwitch, @NonNull EditText fppIp,
      @NonNull LinearLayout fppIpLayout, @NonNull TextView fppIpTextLayout,
      @NonNull EditText googleMapsApiKey, @NonNull EditText headerBackgroundColor,
      @NonNull View headerBackgroundColorPreview, @NonNull EditText headerTextColor,
      @NonNull View headerTextColorPreview, @NonNull SwitchCompat hideCustomAmountSwitch,
      @NonNull SwitchCompat hideDonateBtnSwitch, @NonNull SwitchCompat hideDonateTodaySwitch,
      @NonNull EditText inactivityAskGiftAid, @NonNull EditText inactivityCustomDonation,
      @NonNull EditText inactivityFillGiftAid, @NonNull SwitchCompat includeGiftAidInTotalSwitch,
      @NonNull EditText jukeboxIp, @NonNull EditText justGiveShortName,
      @NonNull Spinner justGiveType, @NonNull EditText otherTableIpAddress,
      @NonNull EditText preText, @NonNull Button selectBackgroundImageBtn,
      @NonNull Button selectCharityLogoBtn, @NonNull Spinner startupOptions,
      @NonNull EditText systemPin, @NonNull EditText target, @NonNull SwitchCompat testModeSwitch,
      @NonNull EditText thankYouBgColor, @NonNull View thankYouBgColorPreview,
      @NonNull EditText thankYouMessage, @NonNull EditText thankYouTextColor,
      @NonNull View thankYouTextColorPreview) {
    // Every assignment stores the reference as it is, and the fields are final, so the binding
    // never changes after construction.
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.backgroundColorPreview = backgroundColorPreview;
    this.backgroundImage = backgroundImage;
    this.backgroundOptions = backgroundOptions;
    this.bodyTextColor = bodyTextColor;
    this.bodyTextColorPreview = bodyTextColorPreview;
    this.boxesPerHorizontal = boxesPerHorizontal;
    this.boxesPerVertical = boxesPerVertical;
    this.buttonColor = buttonColor;
    this.buttonColorPreview = buttonColorPreview;
    this.buttonTextColor = buttonTextColor;
    this.buttonTextColorPreview = buttonTextColorPreview;
    this.charityLogo = charityLogo;
    this.charityName = charityName;
    this.currencyOptions = currencyOptions;
    this.customAmountAlert = customAmountAlert;
    this.customDonationMaxAmount = customDonationMaxAmount;
    this.displayOptions = displayOptions;
    this.donationBoxTransparency = donationBoxTransparency;
    this.enableGiftAidBtnSwitch = enableGiftAidBtnSwitch;
    this.fppIp = fppIp;
    this.fppIpLayout = fppIpLayout;
    this.fppIpTextLayout = fppIpTextLayout;
    this.googleMapsApiKey = googleMapsApiKey;
    this.headerBackgroundColor = headerBackgroundColor;
    this.headerBackgroundColorPreview = headerBackgroundColorPreview;
    this.headerTextColor = headerTextColor;
    this.headerTextColorPreview = headerTextColorPreview;
    this.hideCustomAmountSwitch = hideCustomAmountSwitch;
    this.hideDonateBtnSwitch = hideDonateBtnSwitch;
    this.hideDonateTodaySwitch = hideDonateTodaySwitch;
    this.inactivityAskGiftAid = inactivityAskGiftAid;
    this.inactivityCustomDonation = inactivityCustomDonation;
    this.inactivityFillGiftAid = inactivityFillGiftAid;
    this.includeGiftAidInTotalSwitch = includeGiftAidInTotalSwitch;
    this.jukeboxIp = jukeboxIp;
    this.justGiveShortName = justGiveShortName;
    this.justGiveType = justGiveType;
    this.otherTableIpAddress = otherTableIpAddress;
    this.preText = preText;
    this.selectBackgroundImageBtn = selectBackgroundImageBtn;
    this.selectCharityLogoBtn = selectCharityLogoBtn;
    this.startupOptions = startupOptions;
    this.systemPin = systemPin;
    this.target = target;
    this.testModeSwitch = testModeSwitch;
    this.thankYouBgColor = thankYouBgColor;
    this.thankYouBgColorPreview = thankYouBgColorPreview;
    this.thankYouMessage = thankYouMessage;
    this.thankYouTextColor = thankYouTextColor;
    this.thankYouTextColorPreview = thankYouTextColorPreview;
  }

  /**
   * Returns the ScrollView that bind received. This is the view to hand to setContentView or to
   * add to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Without a parent, the
   * inflater has nothing to generate layout params for the root from.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. With true,
    // LayoutInflater.inflate returns the parent rather than the layout root, and bind would then
    // search and cast the parent. Passing the parent anyway still lets the inflater generate
    // layout params from it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Precondition: if attachToParent is true, parent must be non-null, otherwise this call
      // throws a NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    // Binding happens after any attaching. A layout missing a required id therefore throws from
    // bind while the root may already have been added to the parent.
    return bind(root);
  }

  /**
   * Works from any view that already holds this layout, not only one from inflate. The lookups run
   * in a fixed order, and the first miss decides the error. For example, if backgroundColor is
   * found but backgroundColorPreview is not, id still holds R.id.backgroundColorPreview at the
   * break, so the message names that view and the later ids are never checked.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error path after the block needs.
    int id;
    // Labeled block used as a single exit for failures. Each break skips the return at the end of
    // the block and falls through to building the exception.
    missingId: {
      id = R.id.backgroundColor;
      // The generic return type is inferred from the variable it is assigned to. A view of a
      // different class under this id therefore fails with a ClassCastException instead of giving
      // null.
      EditText backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.backgroundColorPreview;
      View backgroundColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPreview == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOptions;
      Spinner backgroundOptions = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOptions == null) {
        break missingId;
      }

      id = R.id.bodyTextColor;
      EditText bodyTextColor = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextColor == null) {
        break missingId;
      }

      id = R.id.bodyTextColorPreview;
      View bodyTextColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextColorPreview == null) {
        break missingId;
      }

      id = R.id.boxesPerHorizontal;
      EditText boxesPerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (boxesPerHorizontal == null) {
        break missingId;
      }

      id = R.id.boxesPerVertical;
      Spinner boxesPerVertical = ViewBindings.findChildViewById(rootView, id);
      if (boxesPerVertical == null) {
        break missingId;
      }

      id = R.id.buttonColor;
      EditText buttonColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonColor == null) {
        break missingId;
      }

      id = R.id.buttonColorPreview;
      View buttonColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonColorPreview == null) {
        break missingId;
      }

      id = R.id.buttonTextColor;
      EditText buttonTextColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextColor == null) {
        break missingId;
      }

      id = R.id.buttonTextColorPreview;
      View buttonTextColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextColorPreview == null) {
        break missingId;
      }

      id = R.id.charityLogo;
      ImageView charityLogo = ViewBindings.findChildViewById(rootView, id);
      if (charityLogo == null) {
        break missingId;
      }

      id = R.id.charityName;
      EditText charityName = ViewBindings.findChildViewById(rootView, id);
      if (charityName == null) {
        break missingId;
      }

      id = R.id.currencyOptions;
      Spinner currencyOptions = ViewBindings.findChildViewById(rootView, id);
      if (currencyOptions == null) {
        break missingId;
      }

      id = R.id.customAmountAlert;
      EditText customAmountAlert = ViewBindings.findChildViewById(rootView, id);
      if (customAmountAlert == null) {
        break missingId;
      }

      id = R.id.customDonationMaxAmount;
      EditText customDonationMaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (customDonationMaxAmount == null) {
        break missingId;
      }

      id = R.id.displayOptions;
      Spinner displayOptions = ViewBindings.findChildViewById(rootView, id);
      if (displayOptions == null) {
        break missingId;
      }

      // The id is in snake case while the field is in camel case. Renaming the id in the layout
      // means changing this reference too, or the build fails to resolve R.id.
      id = R.id.donation_box_transparency;
      EditText donationBoxTransparency = ViewBindings.findChildViewById(rootView, id);
      if (donationBoxTransparency == null) {
        break missingId;
      }

      id = R.id.enableGiftAidBtnSwitch;
      SwitchCompat enableGiftAidBtnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableGiftAidBtnSwitch == null) {
        break missingId;
      }

      id = R.id.fppIp;
      EditText fppIp = ViewBindings.findChildViewById(rootView, id);
      if (fppIp == null) {
        break missingId;
      }

      id = R.id.fppIpLayout;
      LinearLayout fppIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (fppIpLayout == null) {
        break missingId;
      }

      id = R.id.fppIpTextLayout;
      TextView fppIpTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (fppIpTextLayout == null) {
        break missingId;
      }

      // Same case mismatch between id and field as donation_box_transparency. The field holds only
      // the EditText, and nothing here reads its text.
      id = R.id.google_maps_api_key;
      EditText googleMapsApiKey = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsApiKey == null) {
        break missingId;
      }

      id = R.id.headerBackgroundColor;
      EditText headerBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundColor == null) {
        break missingId;
      }

      id = R.id.headerBackgroundColorPreview;
      View headerBackgroundColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundColorPreview == null) {
        break missingId;
      }

      id = R.id.headerTextColor;
      EditText headerTextColor = ViewBindings.findChildViewById(rootView, id);
      if (headerTextColor == null) {
        break missingId;
      }

      id = R.id.headerTextColorPreview;
      View headerTextColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (headerTextColorPreview == null) {
        break missingId;
      }

      id = R.id.hideCustomAmountSwitch;
      SwitchCompat hideCustomAmountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideCustomAmountSwitch == null) {
        break missingId;
      }

      id = R.id.hideDonateBtnSwitch;
      SwitchCompat hideDonateBtnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideDonateBtnSwitch == null) {
        break missingId;
      }

      id = R.id.hideDonateTodaySwitch;
      SwitchCompat hideDonateTodaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideDonateTodaySwitch == null) {
        break missingId;
      }

      id = R.id.inactivityAskGiftAid;
      EditText inactivityAskGiftAid = ViewBindings.findChildViewById(rootView, id);
      if (inactivityAskGiftAid == null) {
        break missingId;
      }

      id = R.id.inactivityCustomDonation;
      EditText inactivityCustomDonation = ViewBindings.findChildViewById(rootView, id);
      if (inactivityCustomDonation == null) {
        break missingId;
      }

      id = R.id.inactivityFillGiftAid;
      EditText inactivityFillGiftAid = ViewBindings.findChildViewById(rootView, id);
      if (inactivityFillGiftAid == null) {
        break missingId;
      }

      id = R.id.includeGiftAidInTotalSwitch;
      SwitchCompat includeGiftAidInTotalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeGiftAidInTotalSwitch == null) {
        break missingId;
      }

      id = R.id.jukeboxIp;
      EditText jukeboxIp = ViewBindings.findChildViewById(rootView, id);
      if (jukeboxIp == null) {
        break missingId;
      }

      id = R.id.justGiveShortName;
      EditText justGiveShortName = ViewBindings.findChildViewById(rootView, id);
      if (justGiveShortName == null) {
        break missingId;
      }

      id = R.id.justGiveType;
      Spinner justGiveType = ViewBindings.findChildViewById(rootView, id);
      if (justGiveType == null) {
        break missingId;
      }

      id = R.id.otherTableIpAddress;
      EditText otherTableIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (otherTableIpAddress == null) {
        break missingId;
      }

      id = R.id.preText;
      EditText preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.selectBackgroundImageBtn;
      Button selectBackgroundImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBackgroundImageBtn == null) {
        break missingId;
      }

      id = R.id.selectCharityLogoBtn;
      Button selectCharityLogoBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectCharityLogoBtn == null) {
        break missingId;
      }

      id = R.id.startupOptions;
      Spinner startupOptions = ViewBindings.findChildViewById(rootView, id);
      if (startupOptions == null) {
        break missingId;
      }

      id = R.id.systemPin;
      EditText systemPin = ViewBindings.findChildViewById(rootView, id);
      if (systemPin == null) {
        break missingId;
      }

      id = R.id.target;
      EditText target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.testModeSwitch;
      SwitchCompat testModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testModeSwitch == null) {
        break missingId;
      }

      id = R.id.thankYouBgColor;
      EditText thankYouBgColor = ViewBindings.findChildViewById(rootView, id);
      if (thankYouBgColor == null) {
        break missingId;
      }

      id = R.id.thankYouBgColorPreview;
      View thankYouBgColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (thankYouBgColorPreview == null) {
        break missingId;
      }

      id = R.id.thankYouMessage;
      EditText thankYouMessage = ViewBindings.findChildViewById(rootView, id);
      if (thankYouMessage == null) {
        break missingId;
      }

      id = R.id.thankYouTextColor;
      EditText thankYouTextColor = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTextColor == null) {
        break missingId;
      }

      id = R.id.thankYouTextColorPreview;
      View thankYouTextColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTextColorPreview == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. Calling bind on a root that is not a
      // ScrollView but still contains every id therefore fails with a ClassCastException here, not
      // with the missing-id error.
      return new ActivitySettingsBinding((ScrollView) rootView, backgroundColor,
          backgroundColorPreview, backgroundImage, backgroundOptions, bodyTextColor,
          bodyTextColorPreview, boxesPerHorizontal, boxesPerVertical, buttonColor,
          buttonColorPreview, buttonTextColor, buttonTextColorPreview, charityLogo, charityName,
          currencyOptions, customAmountAlert, customDonationMaxAmount, displayOptions,
          donationBoxTransparency, enableGiftAidBtnSwitch, fppIp, fppIpLayout, fppIpTextLayout,
          googleMapsApiKey, headerBackgroundColor, headerBackgroundColorPreview, headerTextColor,
          headerTextColorPreview, hideCustomAmountSwitch, hideDonateBtnSwitch,
          hideDonateTodaySwitch, inactivityAskGiftAid, inactivityCustomDonation,
          inactivityFillGiftAid, includeGiftAidInTotalSwitch, jukeboxIp, justGiveShortName,
          justGiveType, otherTableIpAddress, preText, selectBackgroundImageBtn,
          selectCharityLogoBtn, startupOptions, systemPin, target, testModeSwitch, thankYouBgColor,
          thankYouBgColorPreview, thankYouMessage, thankYouTextColor, thankYouTextColorPreview);
    }
    // Reached only through a break, so id is the first required view that was not found.
    // getResourceName turns the integer into the full resource name for the message, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than leaving a field null, so no caller ever has to null-check a
    // field of this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
