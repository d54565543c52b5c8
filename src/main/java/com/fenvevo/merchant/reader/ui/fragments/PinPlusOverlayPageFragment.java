/*
 * Shows one page for a scanned card reader: a back image of the device with the serial suffix
 * overlaid. Optionally, a front image comes first and flips to the back after half a second. The
 * step given to newInstance travels in the arguments bundle and is read back in onCreate. Each
 * view helper picks its image or padding from that step's reader type. Tapping the page posts a
 * ReaderTappedEvent. Reader types with no listed case fall back to a default image and are
 * reported to the observability adapter.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ReaderTappedEvent;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.reader.core.CardReaderHelper;

import javax.inject.Inject;

public class PinPlusOverlayPageFragment extends Fragment {

    /**
     * Put in front of the serial suffix in the overlay text.
     */
    private final static String PREFIX_OVERLAY = "###";
    private final static String EXTRA_STEP = "step";

    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;

    private TextView mOverlay;
    private ImageView mPinPlusFrontView;
    private View mPinPlusBackContainer;
    private ImageView mPinPlusBackView;
    /**
     * Read from the arguments in onCreate, so it is available again when the fragment is
     * re-created from its arguments.
     */
    private PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep mStep;

    public static PinPlusOverlayPageFragment newInstance(PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep step) {
        final Bundle extras = new Bundle();
        // Stored as Serializable; onCreate reads it back under the same key.
        extras.putSerializable(EXTRA_STEP, step);

        final PinPlusOverlayPageFragment fragment = new PinPlusOverlayPageFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void setBackView() {
        final Reader.Type readerType = mStep.getScannedDevice().getReaderType();
        // The three PIN Plus types share one back image, and AIR and AIR_LITE share another.
        switch (readerType) {
            case PIN_PLUS:
            case PIN_PLUS_LITE:
            case PIN_PLUS_CLESS:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_gmx);
                break;
            case AIR:
            case AIR_LITE:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_air);
                break;
            case THREE_G:
                mPinPlusBackView.setImageResource(R.drawable.setup_scan_result_back_three_g);
                break;
            case SOLO:
                mPinPlusBackView.setImageResource(R.drawable.solo_setup_scan_result_back);
                break;
            case SOLO_UL:
                mPinPlusBackView.setImageResource(R.drawable.solo_ul_setup_scan_result_back);
                break;
            // Unlisted types still get the air back image, so the page renders; the type is
            // appended to the reported message.
            default:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_air);
                mObservabilityAdapter.logException(LogMessageBuilder.create("SetBackViewInvalidReaderType for unknown reader type: ").append(readerType).toString());
                break;
        }
    }

    private void setFrontView() {
        final Reader.Type readerType = mStep.getScannedDevice().getReaderType();
        // AIR shares the PIN Plus front image here, although it has its own back image.
        switch (readerType) {
            case PIN_PLUS:
            case PIN_PLUS_LITE:
            case PIN_PLUS_CLESS:
            case AIR:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front);
                break;
            case AIR_LITE:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front_air_lite);
                break;
            case THREE_G:
                mPinPlusFrontView.setImageResource(R.drawable.setup_scan_result_front_three_g);
                break;
            case SOLO:
                mPinPlusFrontView.setImageResource(R.drawable.solo_setup_scan_result_front);
                break;
            case SOLO_UL:
                mPinPlusFrontView.setImageResource(R.drawable.solo_ul_setup_scan_result_front);
                break;
            default:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front);
                mObservabilityAdapter.logException(LogMessageBuilder.create("SetFrontViewInvalidReaderType for unknown reader type: ").append(readerType).toString());
                break;
        }
    }

    private void setSerialNumberOverlay(View layout) {
        // Reads the size from the root's layout params, not its measured size. Those params exist
        // only when inflation was given a container, which is why onCreateView skips this call
        // when the container is null.
        int height = layout.getLayoutParams().height;
        int width = layout.getLayoutParams().width;

        mOverlay = layout.findViewById(R.id.tv_overlay);
        final Reader.Type readerType = mStep.getScannedDevice().getReaderType();
        switch (readerType) {
            case SOLO:
            case SOLO_UL:
                // Padding is a fraction of the layout size. For 400 by 300, the Solo types get 168
                // left and 210 top, while others get 188 left and 160 top.
                mOverlay.setPadding((int) (width * 0.422), (int) (height * 0.700), 0, 0);
                break;
            default:
                mOverlay.setPadding((int) (width * 0.470), (int) (height * 0.535), 0, 0);
        }

        final ScannedCardReaderDevice device = mStep.getScannedDevice();
        // The overlay shows only the suffix taken from the device name, after the prefix.
        String serialSuffix = CardReaderHelper.getSerialSuffix(device.getName());
        mOverlay.setText(LogMessageBuilder.create(PREFIX_OVERLAY).append(serialSuffix).toString());
    }

    public void flip() {
        // flip is run by a delayed callback, so the activity may be detached or finishing by then;
        // in that case nothing is animated.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final Animator card;
        // The back container animates in while the front view animates out, both started together
        // as one set.
        card = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_in);
        card.setTarget(mPinPlusBackContainer);

        final Animator page;
        page = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_out);
        page.setTarget(mPinPlusFrontView);

        final AnimatorSet cardFlip = new AnimatorSet();
        cardFlip.playTogether(card, page);
        cardFlip.start();
    }

    @Override
    public void onAttach(Context context) {
        // Injection precedes super.onAttach, so the event bus and adapter are set before any view
        // code runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set by newInstance; a fragment created otherwise has no
        // arguments bundle here.
        mStep = ((PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep) getArguments().getSerializable(EXTRA_STEP));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sumup_fragment_pinplus_overlay_page, container, false);

        // The listener is attached before the container check, so even the early-return layout
        // posts tap events.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStep.getScannedDevice().getName();
                mEventBusWrapper.postEvent(new ReaderTappedEvent());
            }
        });

        // Without a container the layout params are missing. The overlay, images and background
        // are then left unset, and the bare layout is returned.
        if (container == null) {
            Log.w("container is null, not possible to calculate height and width. skipping");
            return layout;
        }

        setSerialNumberOverlay(layout);

        // Looked up before setBackView and setFrontView, which write into these views.
        mPinPlusBackView = layout.findViewById(R.id.iv_pinplus_back);
        mPinPlusBackContainer = layout.findViewById(R.id.container_pinplus_back);
        mPinPlusFrontView = layout.findViewById(R.id.iv_pinplus_front);
        setBackView();

        if (mStep.isShowFront()) {
            // The back starts fully transparent, so only the front shows until the flip.
            mPinPlusBackContainer.setAlpha(0f);
            setFrontView();

            // Runs 500 ms later on the main thread; flip checks that the activity is still usable.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    flip();
                }
            }, 500);
        }

        final ImageView imageBackground = layout.findViewById(R.id.iv_pinplus_background);
        // The background circle takes the theme's primary colour.
        imageBackground.setImageDrawable(DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary));

        return layout;
    }
}
