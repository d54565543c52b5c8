/*
 * Shows a server-driven Screen as a list of option buttons and turns the chosen option into a
 * checkout screen change. The Screen arrives in the arguments set by newInstance, is kept across
 * recreation through StateSaver, and supplies the adapter built in onCreateView. When the adapter
 * reports a selection, the button is stored and location services are checked. Then either a
 * confirmation dialog appears, or a ShowCardReaderCheckoutScreenEvent carrying the button's
 * directive is posted on the event bus. The dialog's buttons post the directive or the cancel
 * directive instead.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ShowCardReaderCheckoutScreenEvent;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Confirmation;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.adapters.ListSelectionAdapter;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.Map;

import javax.inject.Inject;

public class ListSelectionFragment extends CardReaderPaymentFragment {

    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";

    /**
     * Written and read by the generated state saver, and null until onCreate fills it; getTitle
     * returns null in that case.
     */
    @State
    public Screen mScreenData;

    private static final String SUPP_INFO_KEY = "disabled_text";

    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject
    public LocationManager mLocationManager;

    /**
     * Holds the most recent selection, which the asynchronous location callback reads later, so it
     * must be set before onPaymentOptionSelected runs.
     */
    private ButtonData mSelectedEntryButton;

    @Override
    public String getTitle() {
        return mScreenData != null ? mScreenData.getTitle() : null;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are already set when base-class
        // attach code runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Arguments are read after the state restore, so when both exist the argument value
        // replaces the restored one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScreenData = (Screen) bundle.getSerializable(SCREEN_DATA_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sumup_fragment_list_selection, container, false);

        initAdapter(view);

        return view;
    }

    private void initAdapter(View view) {
        // regarding the extras (supp info)
        TextView disabledInfo = view.findViewById(R.id.info_label);

        // Requires mScreenData to be set by onCreate; the label stays as the layout defines it
        // unless the "disabled_text" entry is non-empty.
        fillSuppInfo(disabledInfo, mScreenData.getSuppInfo(SUPP_INFO_KEY, String.class));
        // Raw map passed unchanged to the adapter together with the buttons.
        Map imageMap = mScreenData.getSuppInfo("images", Map.class);

        ListSelectionAdapter.OnEntrySelectedListener entrySelectedListener
                = new ListSelectionAdapter.OnEntrySelectedListener() {

            @Override
            public void onEntrySelected(ButtonData selectedButton) {
                // Stored first because onPaymentOptionSelected reads the selection from the field
                // rather than taking it as a parameter.
                mSelectedEntryButton = selectedButton;
                onPaymentOptionSelected();
            }
        };

        final ListSelectionAdapter adapter = new ListSelectionAdapter(mScreenData.getButtons(),
                imageMap, entrySelectedListener);

        RecyclerView listOptions = view.findViewById(R.id.list_options);
        listOptions.setAdapter(adapter);
        listOptions.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the Screen in the arguments Bundle, which survives recreation and is read back in
     * onCreate.
     */
    public static ListSelectionFragment newInstance(Screen data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SCREEN_DATA_ARG, data);

        ListSelectionFragment fragment = new ListSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void postEventToChangeScreen(Directive directive) {
        mEventBusWrapper.postEvent(new ShowCardReaderCheckoutScreenEvent(directive));
    }

    /**
     * Navigation only happens when location services are on. In that case a button with a valid
     * confirmation opens the dialog, and any other button posts its directive at once. When
     * location is off, the location dialog appears only if the listener reports alertRequired;
     * otherwise nothing happens.
     */
    public void onPaymentOptionSelected() {
        mLocationManager.areLocationServicesEnabled(new LocationManager.LocationStatusListener() {
            @Override
            public void onStatus(boolean locationServiceStatus, boolean alertRequired) {
                if (locationServiceStatus) {
                    if (!confirmationRequired(mSelectedEntryButton)) {
                        postEventToChangeScreen(mSelectedEntryButton.getDirective());
                    }
                } else if (alertRequired) {
                    showCustomDialogAlert();
                }
            }
        }, getActivity());
    }

    /**
     * Returns true after showing a dialog for a button with a valid confirmation, which leaves
     * navigation to the dialog's buttons. Returns false so the caller posts the directive
     * directly.
     */
    private boolean confirmationRequired(ButtonData optionSelected) {
        if (optionSelected.hasValidConfirmation()) {
            mObservabilityAdapter.logException("PaymentOptionButtonHasValidConfirmation");

            Runnable yesRunnable = new Runnable() {
                @Override
                public void run() {
                    postEventToChangeScreen(optionSelected.getDirective());
                }
            };

            // Stays null without a cancel directive, which leaves the negative button without a
            // listener, so it only closes the dialog.
            Runnable noRunnable = null;
            if (optionSelected.hasCancelDirective()) {
                mObservabilityAdapter.logException("PaymentOptionButtonHasCancelDirective");

                noRunnable = new Runnable() {
                    @Override
                    public void run() {
                        postEventToChangeScreen(optionSelected.getCancelDirective());
                    }
                };
            }

            showConfirmationDialog(optionSelected.getConfirmation(),
                    yesRunnable, noRunnable);
            return true;
        }
        return false;
    }

    private void showConfirmationDialog(Confirmation confirmation, Runnable yesRunnable, Runnable noRunnable) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        DialogInterface.OnClickListener cancelListener = null;
        if (noRunnable != null) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    noRunnable.run();
                }
            };
        }

        // Non-cancelable, so back or an outside touch cannot close it; the user must pick one of
        // the buttons.
        alertDialogBuilder
                .setCancelable(false)
                .setMessage(confirmation.getNotification().getMessage())
                .setTitle(confirmation.getNotification().getTitle())
                .setPositiveButton(confirmation.getOkText(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                yesRunnable.run();
                            }
                        })
                .setNegativeButton(confirmation.getCancelText(), cancelListener);

        AlertDialog confirmStateAlert = alertDialogBuilder.create();
        confirmStateAlert.show();
    }

    public void fillSuppInfo(@NonNull TextView disabledInfo, String disabledInfoText) {
        // Null or empty text leaves the label's visibility and background untouched.
        if (!TextUtils.isEmpty(disabledInfoText)) {
            disabledInfo.setText(disabledInfoText);
            disabledInfo.setVisibility(View.VISIBLE);
            DrawableUtils.setColoredDrawableBackground(disabledInfo,
                    R.drawable.generic_corner_rectangle,
                    com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores mScreenData in outState so onCreate can restore it after recreation.
        StateSaver.saveInstanceState(this, outState);
    }

    public void showCustomDialogAlert() {
        LocationHelper.showLocationDialog(getActivity());
    }
}
