/*
 * Shows a list of options built from the buttons of a server-supplied Screen and reports the
 * merchant's choice over the event bus. newInstance stores the Screen in the arguments, and
 * onCreate reads it back into mScreenData. onCreateView then uses it for the action bar title, the
 * list adapter, the info text and the cancel label. A list tap posts a SELECTION event carrying
 * the tapped button's directive, and the cancel button posts a CANCEL event. Both then trigger the
 * activity's back handling to leave the screen.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.adapters.ApplicationAdapter;

import javax.inject.Inject;

public class ApplicationSelectionFragment extends CardReaderPaymentFragment {

    /**
     * Bundle key under which newInstance stores the Screen and onCreate reads it back.
     */
    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";

    @Inject
    public EventBusWrapper mEventBusWrapper;

    private ListView mApplicationList;

    private TextView mEmptyListNotice;

    private Button mCancel;

    /**
     * Set only in onCreate from the arguments and stays null if the fragment has no arguments;
     * getTitle checks for null, but onCreateView and its helpers rely on it being set.
     */
    public Screen mScreenData;

    /**
     * The Screen goes in as a Serializable argument so it survives the framework recreating the
     * fragment through the empty constructor.
     */
    public static ApplicationSelectionFragment newInstance(final Screen screenData) {
        Bundle args = new Bundle();
        args.putSerializable(SCREEN_DATA_ARG, screenData);

        ApplicationSelectionFragment fragment = new ApplicationSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ApplicationSelectionFragment() {
    }

    @Override
    public void onAttach(final Context activity) {
        // Injection runs before super.onAttach; the base class onAttach then injects again through
        // the same reader component.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (b != null) {
            mScreenData = (Screen) b.getSerializable(SCREEN_DATA_ARG);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.sumup_fragment_application_selection, container, false);

        // Views are looked up before the fill methods because fillListWithData, setListeners and
        // fillSupplementaryInfo use mApplicationList, mEmptyListNotice and mCancel.
        mCancel = v.findViewById(R.id.button_cancel);
        mApplicationList = v.findViewById(R.id.applications_list);
        mEmptyListNotice = v.findViewById(R.id.empty_list_notice);

        fillFragmentTitle();
        fillListWithData();
        fillSupplementaryInfo(v);

        return v;
    }

    private void fillFragmentTitle() {
        // Assumes the host is an AppCompatActivity that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(mScreenData.getTitle());
    }

    private void fillListWithData() {
        ApplicationAdapter adapter;

        adapter = new ApplicationAdapter(getActivity(), this.mScreenData.getButtons());

        mApplicationList.setAdapter(adapter);

        // The empty-list notice is hidden only when there is at least one button; with zero
        // buttons it keeps the visibility set in the layout.
        if (!adapter.isEmpty()) {
            mEmptyListNotice.setVisibility(View.GONE);
        }

        // Listeners are attached after the adapter, so a clicked position resolves against the
        // adapter just set.
        setListeners();
    }

    private void fillSupplementaryInfo(final View v) {
        TextView description = v.findViewById(R.id.info_panel_text);
        // Both texts come from the Screen's supplementary info, under the keys info_text and
        // cancel_button_text.
        description.setText(mScreenData.getSuppInfo("info_text", String.class));

        String cancelButtonText = mScreenData.getSuppInfo("cancel_button_text", String.class);
        mCancel.setText(cancelButtonText);
    }

    @Override
    public String getTitle() {
        if (mScreenData != null) {
            return mScreenData.getTitle();
        }

        return null;
    }

    private void setListeners() {
        mApplicationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The adapter's items are the Screen's ButtonData entries, so the clicked position
                // maps to one button and its directive.
                ButtonData data = (ButtonData) mApplicationList.getItemAtPosition(position);

                mEventBusWrapper.postEvent(new EmvUserActionEvent(EmvUserActionEvent.UserAction.SELECTION)
                        .setDirective(data.getDirective()));

                // Leaves the screen through the activity's back handling once the choice has been
                // posted.
                getActivity().onBackPressed();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cancel carries no directive, only the CANCEL action.
                mEventBusWrapper.postEvent(new EmvUserActionEvent(EmvUserActionEvent.UserAction.CANCEL));
                getActivity().onBackPressed();
            }
        });
    }
}
