/*
 * Builds reader command payloads and sends each one through the shared TransportController with
 * its own timeout. The echo, file-load, leave-protected-mode and device-info commands are built
 * here as hex strings; where a length field leads, it counts the bytes that follow the FF marker.
 * The other commands come as Base64 data, with timeouts, from the list given to
 * setUnprotectedCommands. Every send path ends in sendData(byte[], ...), which wraps the request
 * in a frame carrying the next sequence number and passes it, with the response callback, to the
 * transport.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;
import android.util.Base64;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand;
import com.fenvevo.reader.core.pinplus.model.readercommands.TransferCommand;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PinPlusAdapter {

	public static final String LOAD_FILE_COMMAND = "0209";
	public static final String PREPARE_FILE_LOAD_COMMAND = "0208";
	private static final String COMMAND_GET_DEVICE_INFO = "0012000101C1C2C3C4C5C6C7C8C9CACBCCCDCECFD0";
	public static final int TIMEOUT_GET_DEVICE_INFO_MS = 30000;

	private static final String ECHO_COMMAND = "01FE";
	private static final int TRANSFER_TIMEOUT_MS = 20000;

	private static final int ECHO_TIMEOUT_MS = 10000;

	private static final int FILE_LOAD_TIMEOUT_MILLISECONDS = 30_000;

	public static final int LEAVE_PROTECTED_MODE_TIMEOUT_MS = 5000;

	/**
	 * This returns the unframed command bytes. Sending them still needs framing, as getDeviceInfo
	 * does through sendData.
	 */
	public static byte[] getCommandGetDeviceInfo() {
		return HexUtils.stringToBytes(COMMAND_GET_DEVICE_INFO);
	}

	private static final int BLOCK_LENGTH_LENGTH = 2;
	private static final int BLOCK_NR_LENGTH = 1;


	/**
	 * The length prefix counts the command code (2), the option byte (1), the file length field
	 * (2) and the file itself. For a 3-byte file this gives 2 + 1 + 2 + 3 = 8. The FF marker is
	 * not counted.
	 */
	public static String createLoadFileCommand(byte[] file, String option) {
		// number of following bytes
		return HexUtils.bsToString(Utils.getBlockLengthBytes(BLOCK_LENGTH_LENGTH + BLOCK_NR_LENGTH + BLOCK_LENGTH_LENGTH + file.length), false)
				+ "FF" + LOAD_FILE_COMMAND + option + HexUtils.bsToString(Utils.getBlockLengthBytes(file.length), false) + HexUtils.bsToString(file, false);
	}


	/**
	 * The count covers the 2-byte command code plus the data. For example, 4 data bytes give 6.
	 */
	public static String createPrepareFileLoadCommand(byte[] data) {

		String command = HexUtils.bsToString(Utils.getBlockLengthBytes(BLOCK_LENGTH_LENGTH + data.length), false) // length of data
				+ "FF" + PREPARE_FILE_LOAD_COMMAND + HexUtils.bsToString(data, false);

		return command;
	}

	/**
	 * The count is 1 + 1 for the two bytes of the echo command code, 2 for the sequence number and
	 * then the echo data, so 5 echo bytes give 9. This sequence number is the caller's and is
	 * separate from the frame sequence number added in sendData.
	 */
	public static String createEchoCommand(byte[] echoData, int sequenceNumber) {
		// Number of bytes that follow, command + len + nr + echo data
		return HexUtils.bsToString(Utils.getBlockLengthBytes(BLOCK_NR_LENGTH + BLOCK_NR_LENGTH + BLOCK_LENGTH_LENGTH + echoData.length), false)
				+ "FF" + ECHO_COMMAND + HexUtils.bsToString(HexUtils.intToBinaryBs(sequenceNumber, 2, 2, true)) + HexUtils.bsToString(echoData);
	}


	private TransportController mTransportController;

	/**
	 * This starts at 1 and increases by one for every framed send from this adapter, whatever the
	 * command type.
	 */
	private int mSequenceNumber = 1;
	/**
	 * This is keyed by command type. An entry must be present before the matching command method
	 * runs.
	 */
	private Map<UnprotectedCommand.Type, UnprotectedCommand> mUnprotectedCommands = new HashMap<UnprotectedCommand.Type, UnprotectedCommand>();


	/**
	 * prepare is called before getInstance so that the transport instance returned is set up with
	 * this context, these parameters and this listener.
	 */
	@Inject
	public PinPlusAdapter(final Context context, final ReaderParameters readerParameters,
												final TransportController.TransportControllerListener listener,
												final RemoteConfig remoteConfig,
												final CardReaderManager cardReaderManager) {
		TransportController.prepare(context, readerParameters, listener, remoteConfig, cardReaderManager);
		mTransportController = TransportController.getInstance();
	}


	public void setNewEOMSupported() {
		mTransportController.setNewEOMSupported();
	}

	public void disconnect() {
		mTransportController.disconnect();
	}

	public void stop() {
		mTransportController.stop();
	}

	public void echoCommand(byte[] echoData, int sequenceNumber, OnReaderResponse onReaderResponse) {
		String dataToSend = createEchoCommand(echoData, sequenceNumber);
		sendData(dataToSend, onReaderResponse, ECHO_TIMEOUT_MS);
	}

	/**
	 * Leave protected mode
	 */
	public void leaveProtectedModeUnencrypted(final OnReaderResponse onReaderResponse) {
		// The length field holds 2, which covers the two command bytes 0202 that follow the FF
		// marker.
		String dataToSend = HexUtils.bsToString(Utils.getBlockLengthBytes(BLOCK_LENGTH_LENGTH))
				+ "FF0202";
		sendData(dataToSend, onReaderResponse, LEAVE_PROTECTED_MODE_TIMEOUT_MS);
	}

	public void displayTextPleaseWait(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.DisplayPleaseWait;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	public void displayTextInsertCard(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.DisplayInsertCard;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	public void initTransaction(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.InitTransaction;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	/**
	 * If setUnprotectedCommands has not supplied this type, the map lookup returns null and the
	 * call throws NullPointerException. The stored command data is Base64 text and is decoded to
	 * bytes here.
	 */
	private byte[] getByteForCommand(final UnprotectedCommand.Type type) {
		return Base64.decode(mUnprotectedCommands.get(type).getCommandData(), Base64.DEFAULT);
	}

	public void cardStatus(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.CardStatus;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	public void getDeviceInfo(OnReaderResponse onReaderResponse) {
		sendData(COMMAND_GET_DEVICE_INFO, onReaderResponse, TIMEOUT_GET_DEVICE_INFO_MS);
	}

	public void prepareFileLoad(byte[] data, OnReaderResponse onReaderResponse) {
		sendData(createPrepareFileLoadCommand(data), onReaderResponse, FILE_LOAD_TIMEOUT_MILLISECONDS);
	}

	public void loadFile(byte[] data, boolean isLastPart, OnReaderResponse onReaderResponse) {
		// The option byte is 01 for the last chunk of a file and 00 for every earlier chunk.
		sendData(createLoadFileCommand(data, isLastPart ? "01" : "00"), onReaderResponse, FILE_LOAD_TIMEOUT_MILLISECONDS);
	}

	public void waitForCard(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.CardWait;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	public void enterProtectedMode(OnReaderResponse onReaderResponse) {
		UnprotectedCommand.Type type = UnprotectedCommand.Type.EnterProtectedSession;
		byte[] data = getByteForCommand(type);
		sendData(data, onReaderResponse, getTimeoutForCommand(type));
	}

	public void wakeup() {
		mTransportController.wakeup();
	}

	/**
	 * This has the same precondition as getByteForCommand: the type must already be in the map.
	 */
	private int getTimeoutForCommand(final UnprotectedCommand.Type type) {
		return mUnprotectedCommands.get(type).getAppTimeout();
	}

	/**
	 * A later entry of the same type replaces an earlier one. Types that are absent from a new
	 * list keep their old entries, because the map is never cleared.
	 */
	public void setUnprotectedCommands(final List<UnprotectedCommand> unprotectedCommands) {
		for (UnprotectedCommand cmd : unprotectedCommands) {
			mUnprotectedCommands.put(cmd.getType(), cmd);
		}
	}

	public void sendData(byte[] apduRequest, OnReaderResponse onReaderResponse, int callTimeoutMs) {
		// each frame carries its own sequence number
		byte[] sendBytes = Utils.getFramedCommand(apduRequest, mSequenceNumber++);

		mTransportController.sendData(sendBytes, onReaderResponse, callTimeoutMs);
	}

	/**
	 * The string must be hex text, because it is converted to bytes before framing.
	 */
	private void sendData(String apduRequest, OnReaderResponse onReaderResponse, int callTimeoutMs) {
		byte[] apduBytes = HexUtils.stringToBytes(apduRequest);
		sendData(apduBytes, onReaderResponse, callTimeoutMs);
	}

	/**
	 * The generated payload is treated as a hex string and sent with the fixed transfer timeout.
	 */
	public void sendTransferCommand(TransferCommand command, OnReaderResponse onReaderResponse) {
		String commandAsString = command.generatePayload();
		sendData(commandAsString, onReaderResponse, TRANSFER_TIMEOUT_MS);
	}

	public boolean isTransportConnected() {
		return mTransportController.isDeviceConnected();
	}

	public ConnectionMode getConnectionMode() {
		return mTransportController.getConnectionMode();
	}

}
