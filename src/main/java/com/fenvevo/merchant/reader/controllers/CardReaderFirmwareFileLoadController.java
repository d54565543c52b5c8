package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.events.CardReaderResultEvent;
import com.fenvevo.merchant.reader.events.FirmwareFileLoadUpdateEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.util.InputStreamUtil;
import com.fenvevo.merchant.reader.util.StringUtils;
import com.fenvevo.reader.core.Devices.PinPlusReaderDevice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Controller to handle firmware file loads onto a PIN+ reader.
 * For every firmware file the signature is uploaded first, then the binary is uploaded block by block.
 */
public class CardReaderFirmwareFileLoadController {

    /**
     * USB on a saved Solo reader gets the largest block, the enhanced case the middle one, and
     * everything else 512 bytes.
     */
    private static final int DEFAULT_LOAD_FILE_BLOCK_SIZE_IN_BYTES = 512;
    private static final int SOLO_UL_LOAD_FILE_BLOCK_SIZE_IN_BYTES = 3060;
    private static final int SOLO_USB_LOAD_FILE_BLOCK_SIZE_IN_BYTES = 16350;
    private static final String ENHANCED_BLOCK_SIZE_SUPPORTED_SOLO_UL_VERSION = "2.1.5.1";

    private final RemoteConfig mRemoteConfig;
    private final EventBusWrapper mEventBusWrapper;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private CardReaderHelper mCardReaderHelper;

    private FirmwareFileLoadResultListener mFirmwareFileLoadResultListener;

    private InputStream mBinaryFileInputStream;
    private List<FirmwareBytes> mFirmwareBytes;

    private PinPlusReaderDevice mPinPlusReaderDevice;
    private int mLoadFileBlockSizeInBytes;
    private int mBlockCount;
    private int mCurrentBlockIndex;
    private long mFileLoadStartTimeMs;
    private int mTotalByteSize;
    private int mNumOfBytesLoaded;

    public interface FirmwareFileLoadResultListener {

        /**
         * Notifies listener about the result of the firmware file load.
         *
         * @param result the result of the load
         */
        void onFileLoadResult(final CardReaderResultEvent.Result result);
    }

    public CardReaderFirmwareFileLoadController(final FirmwareFileLoadResultListener firmwareFileLoadResultListener, final EventBusWrapper eventBusWrapper, final CardReaderHelper cardReaderHelper, final ReaderPreferencesManager readerPreferencesManager, final RemoteConfig remoteConfig) {
        mFirmwareFileLoadResultListener = firmwareFileLoadResultListener;
        mEventBusWrapper = eventBusWrapper;
        mCardReaderHelper = cardReaderHelper;
        mReaderPreferencesManager  = readerPreferencesManager;
        mRemoteConfig = remoteConfig;
    }

    /**
     * Closes the stream of the current binary; does nothing when no binary was uploaded.
     */
    public void cleanup() {
        closeFirmwareFileInputStream();
    }

    private void closeFirmwareFileInputStream() {
        if (mBinaryFileInputStream == null) {
            return;
        }

        try {
            mBinaryFileInputStream.close();
        } catch (final IOException e) {
            Log.e("IOException during closing stream", e);
        }
    }

    public int getLoadFileBlockSizeInBytes() {
        return mLoadFileBlockSizeInBytes;
    }

    public boolean hasFirmwareBytes() {
        return mFirmwareBytes != null;
    }

    /**
     * True only when the remote flag solo_lite_increase_block_size is on, a Solo Lite reader is
     * saved and its main software version, converted by StringUtils.convertSemanticVerToInt, is at
     * least that of 2.1.5.1.
     */
    public boolean isEnhancedBlockSizeSupported(){
        return mRemoteConfig.boolForIdentifier("solo_lite_increase_block_size")
                && mCardReaderHelper.isSoloLiteReaderSaved()
                && StringUtils.convertSemanticVerToInt(mReaderPreferencesManager.getSavedReaderMainSoftwareVersion()) >= StringUtils.convertSemanticVerToInt(ENHANCED_BLOCK_SIZE_SUPPORTED_SOLO_UL_VERSION);
    }

    /**
     * Called once a file block was loaded onto the device.
     * Posts the current progress and uploads the next block, or reports success once all blocks were sent.
     */
    public void onFileBlockLoaded() {
        mCurrentBlockIndex++;

        // post the current progress of the firmware file
        mNumOfBytesLoaded += mLoadFileBlockSizeInBytes;
        // Progress counts whole blocks, even for a shorter last block, and is not reset between
        // files, so it runs over the sum of all binaries. Example: 1300 bytes in total and
        // 512-byte blocks give 512 / 1300 ≈ 0.39 after one block.
        float progress = (float) mNumOfBytesLoaded / (float) mTotalByteSize;

        // cap the progress at 99%
        progress = progress >= 1.0f ? 0.99f : progress;

        long remainingMillis;
        long timePast = System.currentTimeMillis() - mFileLoadStartTimeMs;
        // Remaining time extrapolates linearly from elapsed time. Example: 2000 ms elapsed at
        // progress 0.39 gives about 5128 ms in total, so about 3128 ms remain.
        float estimatedTotalDuration = (float) timePast / progress;
        float remaining = 1.0f - progress;
        float remainingDuration = remaining * estimatedTotalDuration;
        remainingMillis = (long) remainingDuration;
        FirmwareFileLoadUpdateEvent event = new FirmwareFileLoadUpdateEvent(remainingMillis, (int) (progress * 100));
        mEventBusWrapper.postEvent(event);

        // upload next block
        try {
            // Block indices run from 0 to mBlockCount, and an index past it means the final block
            // was acknowledged. Example: 1300 bytes at 512 give mBlockCount 2, so blocks 0 and 1
            // carry 512 bytes, block 2 the remaining 276, and its acknowledgement reports success.
            if (mCurrentBlockIndex > mBlockCount) {
                // all block have been transmitted
                onResult(CardReaderResultEvent.Result.SUCCESS);
                return;
            }

            final byte[] block;
            final boolean isLastBlock = mCurrentBlockIndex == mBlockCount;
            // Only the last block is flagged as such to the reader; it takes whatever is left in
            // the stream.
            if (isLastBlock) {
                // send all remaining bytes to the reader
                block = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream);
            } else {
                // still more than 1 block to transmit. Send next block chunk to the reader
                final String msg = "Sending block %s to reader";
                String.format(msg, mCurrentBlockIndex);
                block = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream, mLoadFileBlockSizeInBytes);
            }

            mPinPlusReaderDevice.loadFile(block, isLastBlock);
        } catch (final IOException e) {
            // reading the next block failed -> firmware file upload failed
            Log.e("IOException during uploading bin file:", e);
            // A read failure reports FAILURE straight to the listener, and no further block is
            // sent.
            mFirmwareFileLoadResultListener.onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
        }
    }

    private void onResult(final CardReaderResultEvent.Result result) {
        Objects.toString(result);

        mFirmwareFileLoadResultListener.onFileLoadResult(result);
    }

    /**
     * Call before a new load sequence. Only the byte counter is cleared; block index and start
     * time are set per binary.
     */
    public void resetProgress() {
        mNumOfBytesLoaded = 0;
    }

    /**
     * Needs a non-null list, which must be set before any upload. The total spans all binaries so
     * progress covers the whole sequence.
     */
    public void setFirmwareBytes(final List<FirmwareBytes> firmwareBytes) {
        mFirmwareBytes = firmwareBytes;

        // calculate the total byte size
        int totalSize = 0;
        for (final FirmwareBytes part : firmwareBytes) {
            totalSize += part.getBinaryBytes().length;
        }
        mTotalByteSize = totalSize;
    }

    /**
     * Must run before uploadBinary, since a block size still at 0 makes the block count division
     * throw ArithmeticException. The USB check takes precedence over the enhanced size.
     */
    public void setLoadFileBlockSize() {
        if (mCardReaderHelper.isSoloReaderSavedWithUsbSelected()) {
            mLoadFileBlockSizeInBytes = SOLO_USB_LOAD_FILE_BLOCK_SIZE_IN_BYTES;
        } else if (isEnhancedBlockSizeSupported()) {
            mLoadFileBlockSizeInBytes = SOLO_UL_LOAD_FILE_BLOCK_SIZE_IN_BYTES;
        } else {
            mLoadFileBlockSizeInBytes = DEFAULT_LOAD_FILE_BLOCK_SIZE_IN_BYTES;
        }
    }

    public void setPinPlusReaderDevice(final PinPlusReaderDevice pinPlusReaderDevice) {
        mPinPlusReaderDevice = pinPlusReaderDevice;
    }

    /**
     * Uploads a bin file to the card reader by splitting the binary into blocks; this sends the first block.
     *
     * @param index the index which binary file is requested from the @mFirmwareBytes
     */
    public void uploadBinary(final int index) {
        try {
            final List<FirmwareBytes> firmwareBytes = mFirmwareBytes;
            final FirmwareBytes firmwareBytesByIndex = firmwareBytes.get(index);
            final byte[] binaryBytes = firmwareBytesByIndex.getBinaryBytes();
            // Integer division, so a tail shorter than one block does not raise the count and
            // travels in the last block.
            mBlockCount = binaryBytes.length / mLoadFileBlockSizeInBytes;
            mBinaryFileInputStream = new ByteArrayInputStream(binaryBytes);

            // read the first block
            final byte[] block = InputStreamUtil.getBytesFromInputStream(mBinaryFileInputStream, mLoadFileBlockSizeInBytes);
            // Index and start time restart for each binary, while the byte counter keeps
            // accumulating.
            mCurrentBlockIndex = 0;
            mFileLoadStartTimeMs = System.currentTimeMillis();

            // upload the very first block to the reader
            mPinPlusReaderDevice.loadFile(block, false);
        } catch (final IOException e) {
            Log.e("IOException during reading bin resource");
            mFirmwareFileLoadResultListener.onFileLoadResult(CardReaderResultEvent.Result.FAILURE);
        }
    }

    /**
     * Sends only the signature; the binary for the same index has to follow through uploadBinary
     * afterwards.
     */
    public void uploadNextFile(final int index) {
        // upload of a file consists of two steps: first, upload the signature. then, upload the binary
        uploadSignature(index);
    }

    /**
     * The index must be valid in the list from setFirmwareBytes, and the reader device must
     * already be set.
     */
    public void uploadSignature(final int index) {
        final byte[] signatureBytes = mFirmwareBytes.get(index).getSignatureBytes();
        mPinPlusReaderDevice.prepareFileLoad(signatureBytes);
    }

}
