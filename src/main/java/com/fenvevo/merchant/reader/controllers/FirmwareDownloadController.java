/*
 * Asks the server over RPC whether a card reader needs new firmware, and downloads firmware images
 * with their optional signatures on a background AsyncTask, reporting results through two callback
 * interfaces. getFirmwareUpdateInfo posts an RPC action whose FirmwareInfoResponseHandler turns
 * errors and up-to-date answers into onNoFirmwareUpdateFound, and other successes into
 * onFirmwareUpdateFound. startFirmwareDownload creates and runs a new DownloadFirmwareTask and
 * keeps it in a field so that cancelFirmwareDownload can reach it. The task returns null on an
 * IOException, which onPostExecute reports as a failed download, while a cancelled task reports
 * failure through onCancelled instead.
 */
package com.fenvevo.merchant.reader.controllers;

import android.os.AsyncTask;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.models.FirmwareBytes;
import com.fenvevo.merchant.reader.models.FirmwareFile;
import com.fenvevo.merchant.reader.models.FirmwareInfo;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetFirmwareUpdateInfo;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.util.InputStreamUtil;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class FirmwareDownloadController {

	/**
	 * Holds only the most recently started task, so a cancel reaches the latest download and not
	 * an earlier one still running.
	 */
	private DownloadFirmwareTask mDownloadFirmwareAsyncTask;
	private NetworkUtils mNetworkUtils;

	@Inject
	public FirmwareDownloadController(NetworkUtils networkUtils) {
		mNetworkUtils = networkUtils;
	}

	public void cancelFirmwareDownload() {
		if (mDownloadFirmwareAsyncTask != null) {
			// Passing false does not interrupt the worker thread, so the download already in
			// progress runs on, but AsyncTask then skips onPostExecute and calls onCancelled,
			// which reports the failure.
			mDownloadFirmwareAsyncTask.cancel(false);
		}
	}

	/**
	 * URLs are set with the networkUtils argument rather than the injected mNetworkUtils field, so
	 * the caller chooses which instance configures this request.
	 */
	public void getFirmwareUpdateInfo(OnFirmwareInfoResult callback, CardReaderDeviceInfo deviceInfo, rpcReaderManager rpcReaderManager, final NetworkUtils networkUtils) {
		rpcActionGetFirmwareUpdateInfo firmwareUpdateGetInfoRpc = new rpcActionGetFirmwareUpdateInfo(deviceInfo);
		networkUtils.setUrlsForRpcAction(firmwareUpdateGetInfoRpc, Directive.Api.TXGW_READER_FW, null);
		rpcReaderManager.postAction(firmwareUpdateGetInfoRpc, new FirmwareInfoResponseHandler(callback));
	}

	public void startFirmwareDownload(OnFirmwareDownloadResult callback, List<FirmwareFile> files) {
		mDownloadFirmwareAsyncTask = new DownloadFirmwareTask(callback, mNetworkUtils);
		mDownloadFirmwareAsyncTask.execute(files);
	}

	public static class FirmwareInfoResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {

		private final OnFirmwareInfoResult mCallback;

		public FirmwareInfoResponseHandler(OnFirmwareInfoResult callback) {
			mCallback = callback;
		}

		@Override
		public void onError(rpcEvent event) {
			// Any RPC error is reported as "no update found", so callers cannot tell a failed
			// check from a reader that is up to date.
			mCallback.onNoFirmwareUpdateFound();
		}

		@Override
		public void onSuccess(rpcEvent event) {
			// The cast assumes this handler only receives responses to the firmware-info action
			// posted above; any other event type would throw ClassCastException.
			rpcEventGetFirmwareUpdateInfo rpcEventGetFirmwareInfo = (rpcEventGetFirmwareUpdateInfo) event;

			if (rpcEventGetFirmwareInfo.getFirmwareInfo().isUpToDate()) {
				mCallback.onNoFirmwareUpdateFound();
			} else {
				FirmwareInfo firmwareInfo = rpcEventGetFirmwareInfo.getFirmwareInfo();
				mCallback.onFirmwareUpdateFound(firmwareInfo);
			}
		}

		@Override
		public void showErrorMessage(rpcEvent event) {
			// Intentionally empty
		}
	}

	public interface OnFirmwareInfoResult {
		void onFirmwareUpdateFound(FirmwareInfo firmwareInfo);

		void onNoFirmwareUpdateFound();
	}

	public interface OnFirmwareDownloadResult {
		void onFirmwareDownloadSucceeded(List<FirmwareBytes> firmwareBytesList);

		void onFirmwareDownloadFailed();
	}

	/**
	 * Takes a list of FirmwareFile and produces one FirmwareBytes per file, in the same order as
	 * the input list.
	 */
	public static class DownloadFirmwareTask extends AsyncTask<List<FirmwareFile>, Void, List<FirmwareBytes>> {

		private NetworkUtils mNetworkUtils;
		private OnFirmwareDownloadResult mCallback;

		public DownloadFirmwareTask(OnFirmwareDownloadResult callback, NetworkUtils networkUtils) {
			mCallback = callback;
			mNetworkUtils = networkUtils;
		}

		@Override
		public void onCancelled() {
			mCallback.onFirmwareDownloadFailed();
		}

		@Override
		public List<FirmwareBytes> doInBackground(List<FirmwareFile>... params) {
			try {
				ArrayList<FirmwareBytes> allFirmwareBytes = new ArrayList<>();

				List<FirmwareFile> firmwareFiles = params[0];
				for (FirmwareFile firmwareFile : firmwareFiles) {
					Objects.toString(firmwareFile);

					// Download firmware
					byte[] firmwareBuffer = InputStreamUtil.getBytesFromInputStream(
							mNetworkUtils.downloadFile(firmwareFile.getFirmwareUrl()).body().byteStream());

					// Download signature
					String sigUrl = firmwareFile.getSignatureUrl();
					// A file with no signature URL still yields an entry, with a null signature.
					// For example, two files where only the first has a signature URL give [(sig1,
					// fw1), (null, fw2)].
					if (sigUrl == null) {
						allFirmwareBytes.add(new FirmwareBytes(null, firmwareBuffer));
					} else {
						byte[] sigBuffer = InputStreamUtil.getBytesFromInputStream(
								mNetworkUtils.downloadFile(sigUrl).body().byteStream());

						allFirmwareBytes.add(new FirmwareBytes(sigBuffer, firmwareBuffer));
					}
				}

				return allFirmwareBytes;

			} catch (IOException e) {
				Log.e("Error downloading firmware: ", e);
			}

			// Null is the failure signal that onPostExecute checks for.
			return null;
		}

		@Override
		public void onPostExecute(List<FirmwareBytes> firmwareBytesList) {
			Objects.toString(firmwareBytesList);

			// Null only comes from the IOException path; an empty input list yields an empty list,
			// which counts as success.
			if (firmwareBytesList == null) {
				Log.e("Firmware download failed.");
				mCallback.onFirmwareDownloadFailed();
			} else {
				mCallback.onFirmwareDownloadSucceeded(firmwareBytesList);
			}
		}
	}
}
