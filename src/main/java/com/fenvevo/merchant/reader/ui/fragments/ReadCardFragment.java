/*
 * Runs the card-reading screen of a card reader payment. It shows reader state, instructions,
 * battery level and server-sent progress screens, and passes user and lifecycle actions to an
 * injected card reader presenter and a Bluetooth troubleshooting presenter. The card reader
 * presenter drives the view through the ReadCardUI callbacks. Event bus subscriptions, registered
 * in onStart and removed in onStop, deliver screens that are stored in the payment flow state and
 * drawn by updateCardUiWithScreen. Bluetooth permission gates presenter init and the resume work,
 * and a denial finishes the host activity. Child activities for enabling Bluetooth, reader setup
 * and troubleshooting report back through onActivityResult or an activity result launcher.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.RobolectricUtil;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.UnsolicitedMessageScreenEvent;
import com.fenvevo.merchant.reader.events.UpdateReadCardUiEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingActivity;
import com.fenvevo.merchant.reader.troubleshooting.model.TroubleshootingData;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationManager;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to hold the view for, reading cards, displaying the state of a transaction
 */
public class ReadCardFragment extends CardReaderPaymentFragment implements ReadCardUI {

    /**
     * Key under which newInstance stores the flow state and onCreate reads it back.
     */
    private static final String FLOW_STATE_ARG = "FLOW_STATE_ARG";
    /**
     * Request code sent with the Bluetooth permission request; onRequestPermissionsResult handles
     * only results carrying it and passes any other code to the superclass.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 205;

    // handle events
    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Inject
    public PermissionUtils mPermissionUtils;

    /**
     * Main presenter. onCreate gives it this fragment as its view, and it then receives the
     * lifecycle, back press and activity result callbacks from here.
     */
    @Inject
    public CardReaderPresenter mCardReaderPresenter;

    /**
     * Receives troubleshooting icon clicks and lifecycle calls, plus the reset and completion
     * calls made while air troubleshooting is enabled.
     */
    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;

    /**
     * Loads the server-provided overlay images in loadOverlayImage.
     */
    @Inject
    public ImageLoader mImageLoader;

    /**
     * Supplies the saved reader type that picks a screen animation, and is also handed to the
     * animation manager.
     */
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    /**
     * Supplies the connection mode used when troubleshooting asks for a new setup, and is also
     * handed to the animation manager.
     */
    @Inject
    public CardReaderHelper mCardReaderHelper;

    /**
     * Builds the intent that startReaderSetup launches.
     */
    @Inject
    public GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase;

    /**
     * Used with the affiliate model when reader setup fails: if API information is populated, a
     * failed-transaction response is sent before the activity finishes.
     */
    @Inject
    public ReaderAffiliateHelper mReaderAffiliateHelper;

    @Inject
    public AffiliateModel mAffiliateModel;

    private TextView mReaderInstruction;
    private ImageView mReaderStatusImageView;
    /**
     * Overlay for a server-provided static image; isOverlayBeingShown checks its visibility
     * together with any running animation.
     */
    private ImageView mReaderOverlayView;
    /**
     * Created in onCreateView from the cached views, so it exists only once the view has been
     * built.
     */
    public CheckoutAnimationManager mCheckoutAnimationManager;
    private ViewGroup mReaderStatusViewGroup;

    /**
     * Set by showReaderSetupButton and read in onCreateOptionsMenu after the menu is invalidated,
     * so the troubleshooting item changes on the next menu build.
     */
    public boolean mShowPinPlusSetupButton;
    /**
     * Saved when the menu is created; hideTroubleshootingMenuItem and animateTroubleshooting act
     * on this saved menu.
     */
    public Menu mMenu;
    /**
     * Created in initializeScreen, registered in handleOnResume and unregistered in onPause.
     */
    private BroadcastReceiver mBluetoothPairingReceiver;

    /**
     * Low-battery warning shown by showLowBatteryLevel and hidden whenever a new screen animation
     * or image is shown.
     */
    private View mPinPlusBatteryWarningView;
    private View mBatteryLevelLayout;
    private View mBatteryFillView;
    private TextView mBatteryLevelTextView;
    private TextView mLowBatteryWarningView;

    /**
     * Read from the arguments in onCreate; it stores screens received from events and looks them
     * up by id.
     */
    public CardReaderPaymentFlowState mCardReaderPaymentFlowState;
    /**
     * Set when a result comes back from the request code 1994 activity and reported through
     * shouldShowLongTroubleshooting; this code never sets it back to false.
     */
    private boolean mShouldShowLongTroubleshooting = false;

    /**
     * Launcher for the newer troubleshooting activity, registered while the fragment is
     * constructed, as the activity result API requires registration before the fragment is
     * created.
     */
    public ActivityResultLauncher<Intent> mReaderTroubleshootingActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Hands the returned intent to the presenter; ActivityResult.getData is null
                    // when the activity returned no data.
                    mCardReaderPresenter.onTroubleshootingActivityResult(result.getData());
                }
            });

    /**
     * Animate troubleshooting icon if needed such as PIN+
     */
    private void animateTroubleshooting() {
        // The action view is inflated without a parent because it is placed into the menu item
        // below, not into a layout.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final ImageView iv = (ImageView) inflater.inflate(R.layout
                .sumup_action_bar_item_troubleshooting, null);

        // Tints the icon with the theme's primary color.
        iv.setColorFilter(ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary,
                requireContext()));
        iv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in));

        // Installs the animated view as the item's action view, so the zoom animation shows in the
        // action bar and taps go to the listener set on that view.
        MenuItemCompat.setActionView(mMenu.findItem(R.id.menu_troubleshooting), iv);

        final View menuItem = MenuItemCompat.getActionView(mMenu.findItem(R.id.menu_troubleshooting));

        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the view so one tap triggers the connectivity handling once; the view
                // stays unclickable until the menu is rebuilt with a newly inflated action view.
                menuItem.setClickable(false);
                mCardReaderPresenter.handleConnectivityIssue();
                mBtTroubleshootingPresenter.onTroubleshootingIconClicked();
            }
        });
    }

    /**
     * Find the view components using their IDs in the layout XML. These are cached and used later.
     */
    private void findViews(@NonNull View view) {
        // These IDs must exist in the inflated read-card layout; the cached views are used by
        // every UI callback below.
        mReaderInstruction = view.findViewById(R.id.reader_instruction);
        mReaderStatusImageView = view.findViewById(R.id.card_reader_status_image);
        mReaderOverlayView = view.findViewById(R.id.card_reader_overlay);
        mReaderStatusViewGroup = view.findViewById(R.id.group_card_reader);
        mPinPlusBatteryWarningView = view.findViewById(R.id.card_reader_pinplus_battery_warning);
        mBatteryLevelLayout = view.findViewById(R.id.battery_level_layout);
        mBatteryFillView = view.findViewById(R.id.battery_fill_level);
        mBatteryLevelTextView = view.findViewById(R.id.battery_level);
        mLowBatteryWarningView = view.findViewById(R.id.low_battery_warning);
    }

    /**
     * Handle resume action after checking Bluetooth permissions.
     */
    private void handleOnResume() {
        // Without permission nothing starts here; onRequestPermissionsResult calls this method
        // again once permission is granted.
        if (!hasBtPermissions()) {
            return;
        }

        mCardReaderPresenter.initDetection();
        // Registered on each resume and unregistered in onPause, so registrations pair up across
        // every resume and pause cycle.
        registerBondingReceiver();
        showTipBarIfTipAdded(true);
    }

    /**
     * Check whether all required Bluetooth permissions are granted.
     *
     * @return {@code true} if the necessary Bluetooth permissions are granted, {@code false} otherwise.
     */
    private boolean hasBtPermissions() {
        // Asks the injected permission utility about the host activity; requireActivity throws if
        // the fragment is detached.
        return mPermissionUtils.hasBluetoothPermissions(requireActivity());
    }

    /**
     * Initialize the Bluetooth Broadcast receiver.
     */
    private void initBondingReceiver() {
        // The receiver only logs pairing requests; adapter state and bond state broadcasts also
        // match the filter but are ignored.
        mBluetoothPairingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                    Log.e("Bonding request in checkout");
                }
            }
        };
    }

    /**
     * Check whether the overlay (reader status image or animation) is being shown.
     *
     * @return true if an overlay or animation is being shown, false otherwise
     */
    private boolean isOverlayBeingShown() {
        // Used by showLowBatteryLevel so the battery warning is not drawn over a static image or a
        // running animation.
        return mReaderOverlayView.getVisibility() == View.VISIBLE
                || mCheckoutAnimationManager.isShowingAnimation();
    }

    /**
     * Load overlay image from URL using the ImageLoader
     */
    private void loadOverlayImage(Screen screen, final ImageView imageView) {
        // Turns the screen's image into a URL for this device; with a null URL nothing is loaded
        // and the overlay keeps whatever bitmap it already had.
        String screenImageUrl = BitmapUtils.getImageUrlForScreenConfiguration(getActivity(),
                screen.getImage());

        if (screenImageUrl != null) {
            // Loading is asynchronous and the bitmap is set only in the completion callback, so
            // the visible overlay stays on its old content until then.
            mImageLoader.loadImage(screenImageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Size the overlay like the reader status image so that it fits the layout.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(
                            mReaderStatusImageView.getWidth(),
                            mReaderStatusImageView.getHeight()));

                    imageView.setImageBitmap(loadedImage);
                }
            });
        }
    }

    /**
     * Puts the flow state into the arguments so it comes back when the fragment is recreated;
     * putSerializable requires the state to be Serializable.
     */
    public static ReadCardFragment newInstance(CardReaderPaymentFlowState cardReaderPaymentFlowState) {
        Bundle args = new Bundle();
        args.putSerializable(FLOW_STATE_ARG, cardReaderPaymentFlowState);

        ReadCardFragment fragment = new ReadCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Register the BroadcastReceiver for BluetoothDevice intents
     */
    private void registerBondingReceiver() {
        // Matches adapter on/off changes, bond state changes and pairing requests.
        IntentFilter pairingFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        pairingFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        pairingFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        getActivity().registerReceiver(mBluetoothPairingReceiver, pairingFilter);
    }

    /**
     * Updates the tip label of the hosting payment activity, if it is one.
     */
    private void showTipBarIfTipAdded(boolean showIfSet) {
        // Only the API-driven payment activity has a tip label, so other hosts are skipped; resume
        // passes true and pause passes false.
        if (getActivity() instanceof CardReaderPaymentAPIDrivenPageActivity) {
            ((CardReaderPaymentAPIDrivenPageActivity) getActivity()).updateTipLabel(showIfSet);
        }
    }

    /**
     * Draws a progress screen in two stages: the message right away, then the image or animation
     * once any running animation has stopped.
     */
    private void updateCardUiWithScreen(final Screen screen) {

        // With no message on the screen, the presenter picks the text through
        // setEmvProcessingMessage.
        if (screen.getMessage() != null) {
            mReaderInstruction.setText(screen.getMessage());
        } else {
            mCardReaderPresenter.setEmvProcessingMessage();
        }

        // Stops the current animation first so the new animation or image does not overlap it; the
        // callback decides what to show.
        mCheckoutAnimationManager.stopAnimation(new CheckoutAnimationManager.AnimationStopListener() {
            @Override
            public void onStopComplete(boolean interruptedAnimation) {

                // Do not update the reader status if the previous animation was interrupted
                if (interruptedAnimation) {
                    // If stopping cut off a running animation, the new screen's visual is skipped
                    // and only its message changes.
                    return;
                }

                // Check for animation and play it
                if (screen.getAnimation() != null) {
                    // An animation wins over an image when a screen has both; the overlay is
                    // hidden so it does not cover the animation, and the saved reader type picks
                    // the animation.
                    mReaderOverlayView.setVisibility(View.GONE);
                    mCheckoutAnimationManager.animate(mReaderPreferencesManager.getSavedReaderType(), screen.getAnimation());

                } else if (screen.getImage() != null) {
                    // Show the static image
                    mReaderOverlayView.setVisibility(View.VISIBLE);
                    loadOverlayImage(screen, mReaderOverlayView);
                } else {
                    // Nothing to show, hide the overlay
                    mReaderOverlayView.setVisibility(View.GONE);
                    // Returns early, so the battery warning stays as it was when the screen has no
                    // visual.
                    return;
                }

                // Hide battery warning since the ui has changed
                mPinPlusBatteryWarningView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void cancelCheckout() {
        // Shows the cancellation toast, then finishes the host activity, which ends checkout.
        Toast.makeText(requireActivity(), getString(R.string.sumup_reader_payment_cancelled), Toast.LENGTH_LONG).show();
        requireActivity().finish();
    }

    /**
     * Handle the activity onPause. Read card fragment needs to cancel the EMV transaction on
     * activity pause.
     */
    @Override
    public void handleActivityOnPause() {
        mCardReaderPresenter.cancelEmvTransactionOnPause();
    }

    /**
     * Handle the back press. Read card fragment needs to decide if the back press should be totally
     * handled or if the activity still needs to handle the back press.
     *
     * @return true if the activity should not handle the back press, false otherwise.
     */
    @Override
    public boolean handleOnBackPressed() {
        // The presenter decides whether it consumed the back press, and its answer is returned to
        // the activity unchanged.
        boolean success = mCardReaderPresenter.onBackPressed();

        if (!success && mCardReaderPresenter.isAirTroubleshootingEnabled()) {
            // When the presenter did not consume the press and air troubleshooting is on, the
            // troubleshooting flow is completed with the "close_checkout" reason before the
            // activity handles the back press.
            mBtTroubleshootingPresenter.onTroubleshootingCompleted("close_checkout");
        }

        return success;
    }

    @Override
    public void hideTroubleshootingMenuItem() {
        // Acts on the menu saved in onCreateOptionsMenu.
        mMenu.findItem(R.id.menu_troubleshooting).setVisible(false);
    }

    @Override
    public void initializeScreen() {
        // Troubleshooting options and metrics are reset only when air troubleshooting is enabled.
        if (mCardReaderPresenter.isAirTroubleshootingEnabled()) {
            mBtTroubleshootingPresenter.resetTroubleshootingOptionsState();
            mBtTroubleshootingPresenter.resetReaderTroubleshootingMetrics();
        }

        // The receiver must exist before handleOnResume registers it.
        initBondingReceiver();
    }

    /**
     * Handle the onActivityResult from enabling Bluetooth, starting reader setup or
     * troubleshooting. Read card fragment handles the resulting action.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param intent      An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Logs the request code, result code and intent to the crash tracker before any branch
        // runs.
        Log.dAndCrashTracker(String.format("ReadCardFragment.onActivityResult() - Request Code %s - Result Code %s - data %s",
                requestCode, resultCode, intent));

        if (getActivity() != null) {
            Log.dAndCrashTracker(LogMessageBuilder.of("ReadCardFragment.onActivityResult() -- callingActivity = ")
                    .append(getActivity().getCallingActivity()).toString());
        } else {
            Log.dAndCrashTracker("ReadCardFragment.onActivityResult() -- fragment detached from the activity.");
        }

        // Request code 1 is the one promptForBluetooth uses; the scan starts whatever the result,
        // and a refusal is only logged.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("User did not enable bluetooth");
            }

            mCardReaderPresenter.startDeviceScan();
        } else if (requestCode == CardReaderSetupActivity.REQUEST_READER_SETUP) {
            Activity activity = getActivity();
            // RESULT_OK reports a successful setup. Any other result finishes the activity if it
            // is still attached, first sending an affiliate failure when API information is
            // populated; if it is detached, nothing happens.
            if (resultCode == Activity.RESULT_OK) {
                // Successful setup
                mCardReaderPresenter.onSetupSuccessful();
            } else if (activity != null) {
                if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                    mReaderAffiliateHelper.sendAffiliateResponse(getActivity(), ResultCode.ERROR_TRANSACTION_FAILED, "Transaction failed.", false);
                }
                activity.finish();
            }
        } else if (requestCode == 1994) {
            // Any result from the request code 1994 activity sets the flag, whatever the result
            // code.
            mShouldShowLongTroubleshooting = true;

            // Only an OK result carrying the "new_air_setup" extra starts setup again, with
            // "troubleshooting" recorded as the caller and the current connection mode.
            if (resultCode == Activity.RESULT_OK && intent != null
                    && intent.hasExtra("new_air_setup")) {
                mCardReaderPresenter.setReaderSetUpCaller("troubleshooting");
                startReaderSetup(mCardReaderHelper.getConnectionMode());
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before superclass attach code
        // and before onCreate uses them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the troubleshooting item would
        // never appear.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the flow state stays null; newInstance always supplies them.
            mCardReaderPaymentFlowState = (CardReaderPaymentFlowState) args.getSerializable(FLOW_STATE_ARG);
        }

        // The presenter gets its view before init, so the callbacks it makes during init reach
        // this fragment.
        mCardReaderPresenter.setupCardReaderPresenter(this);

        // With permission, init runs now; otherwise it waits for onRequestPermissionsResult, which
        // also runs the resume work.
        if (hasBtPermissions()) {
            mCardReaderPresenter.init();
        } else {
            mPermissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is saved before animateTroubleshooting, which reads it.
        inflater.inflate(R.menu.troubleshooting, menu);
        mMenu = menu;
        MenuItem item = menu.findItem(R.id.menu_troubleshooting);

        // Visibility follows the flag from showReaderSetupButton, and a shown item also gets the
        // animated action view.
        if (mShowPinPlusSetupButton) {
            item.setVisible(true);
            animateTroubleshooting();
        } else {
            item.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.sumup_fragment_read_card, container, false);
        findViews(view);

        // Needs the views found above, so it is created after findViews, and a new manager is
        // built with each new view.
        mCheckoutAnimationManager = new CheckoutAnimationManager(getActivity(),
                mReaderStatusViewGroup,
                mReaderStatusImageView,
                mReaderPreferencesManager,
                mCardReaderHelper);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in handleOnResume.
        if (mBluetoothPairingReceiver != null) {
            requireActivity().unregisterReceiver(mBluetoothPairingReceiver);
        }

        // On pause, false is passed to the host's tip label.
        showTipBarIfTipAdded(false);
    }

    /**
     * Called when the Bluetooth permission request completes. Starts the presenter if the
     * permission was granted, otherwise closes the activity.
     *
     * @param requestCode  The request code of the permission request.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // Only the first grant result is checked; an empty array, as with a cancelled request,
            // counts as a denial, which is recorded and finishes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCardReaderPresenter.init();
                // Runs the resume work here because onResume skipped it while permission was
                // missing.
                handleOnResume();
            } else {
                mPermissionUtils.setBluetoothPermissionDenied();
                requireActivity().finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start the different presenters
        mCardReaderPresenter.onStart();
        mBtTroubleshootingPresenter.onStart();
        mEventBusWrapper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mCardReaderPresenter.onStop();
        mBtTroubleshootingPresenter.onStop();
        mEventBusWrapper.unregister(this);

        // Stops any running animation, with no listener, while the fragment is not visible.
        mCheckoutAnimationManager.stopAnimation(null);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateForUnsolicitedMessage(UnsolicitedMessageScreenEvent event) {
        // Unsolicited message screens are drawn whatever their type.
        updateCardUiWithScreen(event.getScreen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReadCardUiEvent(UpdateReadCardUiEvent event) {
        // With no screens, the event is handed to the presenter and nothing is stored.
        if (!event.hasScreens()) {
            mCardReaderPresenter.onUpdateReadCardUiEventReceivedWithNoScreen();
            return;
        }

        // The screens JSON is added to the flow state, which returns an id to look up. Only a
        // transaction progress screen updates this view; any other type is just stored.
        String screenId = mCardReaderPaymentFlowState.addScreens(event.getScreensJson());
        Screen screen = mCardReaderPaymentFlowState.getScreenData(screenId);
        if (screen != null && screen.getType() == Screen.Type.TRANSACTION_PROGRESS) {
            updateCardUiWithScreen(screen);
        }
    }

    /**
     * Ask the user to enable Bluetooth
     */
    @Override
    public void promptForBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system prompt's result returns to onActivityResult under request code 1.
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    public void setInstructionText(int resId) {
        // Resolves the string resource id before setting the text.
        mReaderInstruction.setText(getString(resId));
    }

    @Override
    public boolean shouldShowLongTroubleshooting() {
        return mShouldShowLongTroubleshooting;
    }

    @Override
    public void showBatteryLevelForPinCless(int batteryLevel) {
        mBatteryLevelLayout.setVisibility(View.VISIBLE);

        // Fraction of the full width: level 45 gives 0.45, so a 200 px measured width makes a 90
        // px fill. Before layout the measured width is 0, which gives an empty fill.
        float ladyBird = batteryLevel / 100f;

        ViewGroup.LayoutParams layoutParams = mBatteryFillView.getLayoutParams();
        layoutParams.width = (int) (ladyBird * mBatteryFillView.getMeasuredWidth());

        // A theme attribute, not a color; it is resolved to a color below.
        int color = com.fenvevo.designlib.circuitui.R.attr.sumupColorConfirm;
        // Levels of 20 or less use the alert color and show the low-battery text, so 20 gets alert
        // and 21 keeps the confirm color.
        if (batteryLevel <= 20) {
            color = com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert;
            mLowBatteryWarningView.setVisibility(View.VISIBLE);
        }

        @ColorInt int actualColor = ThemeUtils.getColorFromThemeAttribute(color, requireContext());
        mBatteryFillView.setBackgroundColor(actualColor);
        // A new layout pass is needed for the changed width to take effect.
        mBatteryFillView.requestLayout();

        // Fills the level into the formatted percentage string.
        String batteryLevelString = getString(R.string.sumup_card_reader_battery_level_percentage,
                batteryLevel);
        mBatteryLevelTextView.setText(batteryLevelString);
    }

    @Override
    public void showConnectingToReader(int readerImageResource) {
        // Skips the update when the fragment is detached, the activity is finishing or the view is
        // gone, since the cached views would then be stale.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }

        mReaderStatusImageView.setImageResource(readerImageResource);
        mReaderStatusViewGroup.setVisibility(View.VISIBLE);
        // Stops any animation so the connecting image is seen.
        mCheckoutAnimationManager.stopAnimation(null);
    }

    @Override
    public void showLowBatteryLevel() {
        // The warning shows only when no overlay image or animation is on screen; otherwise it is
        // hidden.
        if (!isOverlayBeingShown()) {
            mPinPlusBatteryWarningView.setVisibility(View.VISIBLE);
            ImageView warningSign = mPinPlusBatteryWarningView.findViewById(R.id.card_reader_pinplus_battery_warning_indicator);

            // Starts the blinking tween only when none is attached, so repeated calls don't
            // restart it.
            if (warningSign.getAnimation() == null) {
                if (!RobolectricUtil.isRoboUnitTest()) {
                    // Start animation, but not in Robolectric unit tests
                    warningSign.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.tween));
                }
            }
        } else {
            mPinPlusBatteryWarningView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReaderSetupButton(boolean show) {
        mShowPinPlusSetupButton = show;
        // Rebuilds the options menu so onCreateOptionsMenu applies the new flag.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showTipBar() {
        showTipBarIfTipAdded(true);
    }

    @Override
    public void showTipOnDeviceInProgress(int readerImageResource) {
        // Same detached or finishing guard as the other reader image updates.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }

        mReaderStatusImageView.setImageResource(readerImageResource);
        mReaderStatusImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransactionInProgress(int readerImageResource) {
        // Same detached or finishing guard as the other reader image updates.
        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }

        mReaderStatusImageView.setImageResource(readerImageResource);
        mReaderStatusViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTxCancelInstructions(final int message) {
        // A cancelable dialog with the given message resource; the OK button has no listener, so a
        // tap just dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.sumup_btn_ok, null)
                .create();
        showDialog(alertDialog);
    }

    @Override
    public void startReaderSetup(final ConnectionMode connectionMode) {
        Objects.toString(connectionMode);

        // The intent carries the caller the presenter has recorded, such as "troubleshooting" set
        // after the troubleshooting result.
        Intent intent = mGetCardReaderSetupActivityIntentUseCase.invoke(getActivity(),
                mCardReaderPresenter.getReaderSetUpCaller(), true);

        Log.i(LogMessageBuilder.of("readercaller is ").append(mCardReaderPresenter.getReaderSetUpCaller()).toString());

        // The result comes back to onActivityResult under REQUEST_READER_SETUP.
        startActivityForResult(intent, CardReaderSetupActivity.REQUEST_READER_SETUP);
    }

    /**
     * Old Bluetooth Troubleshooting.
     */
    @Override
    @Deprecated
    public void startTroubleshooting(BtTroubleshootingActivity.Mode mode) {
        Objects.toString(mode);

        Intent intent = BtTroubleshootingActivity.getIntent(getActivity(), mode, BtTroubleshootingActivity.Caller.CHECKOUT);
        // Older troubleshooting flow opened with the checkout caller; its result comes back to
        // onActivityResult under request code 1994.
        startActivityForResult(intent, 1994);
    }

    /**
     * The host activity must implement CheckoutScreenTitleChangeListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void updateTitle(String title) {
        ((CheckoutScreenTitleChangeListener) getActivity()).onScreenTitleChange(title);
    }

    @Override
    public void startTroubleshooting(TroubleshootingData troubleshootingData) {
        Objects.toString(troubleshootingData);

        Intent intent = ReaderTroubleshootingActivity.getIntent(getActivity(), troubleshootingData);
        // The newer flow returns through the launcher's callback to the presenter, not through
        // onActivityResult.
        mReaderTroubleshootingActivityResultLauncher.launch(intent);
    }

    @Override
    public String getTitle() {
        return null;
    }
}
