/*
 * Sends receipt requests for a transaction to a remote service and reports each outcome through a
 * ResultCallback. A Builder wires the configuration, device details, an OkHttp client and an
 * optional token provider into two generated API clients, and picks the background dispatcher.
 * Each public call launches a coroutine on a main-thread scope and parses the transaction code. It
 * then runs the network call on the background dispatcher inside runCatching, logs the Result and
 * invokes one of onSuccess or onFailure back on the main scope. Only the receipt-sending call
 * attaches a bearer token.
 */
package com.fenvevo.receipts.core

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.base.common.network.Configuration
import com.fenvevo.identity.auth.api.token.extensions.getAccessToken
import com.fenvevo.identity.auth.api.token.model.error.AuthTokenMissingException
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.receipts.core.data.extensions.asReceiptUrls
import com.fenvevo.receipts.core.data.extensions.asRequestReceiptResponse
import com.fenvevo.receipts.core.data.extensions.toApiError
import com.fenvevo.receipts.core.data.model.receipt.ReceiptTransactionInfo
import com.fenvevo.receipts.core.data.model.receipt.ReceiptUrls
import com.fenvevo.receipts.core.data.model.receipt.RequestReceiptResponse
import com.fenvevo.receipts.core.generated.api.CommonApi
import com.fenvevo.receipts.core.generated.api.PaymentApi
import com.fenvevo.receipts.core.generated.model.RequestReceiptBodyApiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.UUID

/**
 * The constructor is private, so instances come only from Builder; whether tokenProvider is null
 * decides where requestReceipt gets its access token.
 */
class ReceiptsAPI private constructor(
    private val configuration: Configuration,
    private val deviceInformation: DeviceInformation,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val commonApi: CommonApi,
    private val paymentApi: PaymentApi,
    private val tokenProvider: TokenProvider?,
) : ReceiptsService {
    /**
     * MainScope runs launched coroutines on the main dispatcher, so both callbacks are invoked on
     * the main thread.
     */
    private val coroutineScope = MainScope()

    private fun extractTransactionInfo(transactionCode: String): ReceiptTransactionInfo {
        // Splits on "~". For example, "ABC~42" gives code ABC with event id 42, "ABC" gives ABC
        // with a null event id, and parts after the second are ignored. A non-numeric second part
        // makes toLong throw, which the callers' runCatching reports through onFailure.
        val split = transactionCode.split("~")

        return if (split.isNotEmpty() && split.size > 1) {
            ReceiptTransactionInfo(
                transactionCode = split[0],
                transactionEventId = split[1].toLong(),
            )
        } else {
            ReceiptTransactionInfo(transactionCode = transactionCode, transactionEventId = null)
        }
    }

    /**
     * A fresh random UUID is created for every request and passed as one of its arguments.
     */
    private fun generateUniqueRequestId() = UUID.randomUUID().toString()

    override fun getReceiptUrls(
        transactionCode: String,
        responseListener: ResultCallback<ReceiptUrls>,
    ) {
        coroutineScope.launch {
            // The generated API call runs off the main thread, and only its Result comes back to
            // the main scope for logging and the callback.
            val result = withContext(backgroundDispatcher) {
                runCatching {
                    val transactionInfo = extractTransactionInfo(transactionCode)
                    // Device fields are passed in a fixed positional order, some of them twice. A
                    // null merchantCode falls back to an empty string, and no access token is sent
                    // on this call.
                    commonApi.getReceiptURLsByTransationCode(
                        transactionInfo.transactionCode,
                        configuration.merchantCode ?: "",
                        transactionInfo.transactionEventId,
                        deviceInformation.languageCode,
                        generateUniqueRequestId(),
                        deviceInformation.bundleIdentifier,
                        deviceInformation.deviceId,
                        deviceInformation.systemVersion,
                        deviceInformation.deviceModel,
                        deviceInformation.deviceManufacturer,
                        deviceInformation.deviceId,
                        deviceInformation.appVersionName,
                        deviceInformation.bundleIdentifier,
                        null,
                        null,
                        deviceInformation.appVersionName,
                        null,
                    )
                }
            }
            Log.d("Received response from Receipts API: $result")
            // On success, getOrThrow returns the response, which is mapped to ReceiptUrls; any
            // exception thrown in the block is converted by toApiError instead.
            if (result.isSuccess) {
                responseListener.onSuccess(result.getOrThrow().asReceiptUrls())
            } else {
                responseListener.onFailure(result.exceptionOrNull().toApiError())
            }
        }
    }

    override fun requestReceipt(
        transactionCode: String,
        email: String?,
        phoneNumber: String?,
        responseListener: ResultCallback<RequestReceiptResponse>,
    ) {
        coroutineScope.launch {
            val result = withContext(backgroundDispatcher) {
                runCatching {
                    val transactionInfo = extractTransactionInfo(transactionCode)
                    // Without a provider, the configured access token is used as is. With one, a
                    // missing token throws AuthTokenMissingException, which runCatching turns into
                    // onFailure.
                    val accessToken = if (tokenProvider == null) {
                        configuration.accessToken
                    } else {
                        tokenProvider.getAccessToken() ?: throw AuthTokenMissingException()
                    }
                    // Takes the same positional device arguments as getReceiptUrls, plus the
                    // bearer header and a body carrying the optional email and phone number.
                    paymentApi.requestReceiptByTransactionCode(
                        transactionInfo.transactionCode,
                        "Bearer $accessToken",
                        transactionInfo.transactionEventId,
                        deviceInformation.languageCode,
                        generateUniqueRequestId(),
                        deviceInformation.bundleIdentifier,
                        deviceInformation.deviceId,
                        deviceInformation.systemVersion,
                        deviceInformation.deviceModel,
                        deviceInformation.deviceManufacturer,
                        deviceInformation.deviceId,
                        deviceInformation.appVersionName,
                        deviceInformation.bundleIdentifier,
                        null,
                        null,
                        deviceInformation.appVersionName,
                        null,
                        RequestReceiptBodyApiModel(
                            email,
                            phoneNumber,
                        ),
                    )
                }
            }

            Log.d("Received response from Receipts API: $result")
            // The Result is handled the same way as in getReceiptUrls, but the success value is
            // mapped to RequestReceiptResponse.
            if (result.isSuccess) {
                responseListener.onSuccess(result.getOrThrow().asRequestReceiptResponse())
            } else {
                responseListener.onFailure(result.exceptionOrNull().toApiError())
            }
        }
    }

    /**
     * build can be called more than once. Each call creates a new service and new API clients that
     * share the given OkHttpClient and environment URL.
     */
    class Builder(
        private val configuration: Configuration,
        private val deviceInformation: DeviceInformation,
        private val client: OkHttpClient,
        private val tokenProvider: TokenProvider?,
    ) {
        /**
         * Defaults to Dispatchers.IO; withCoroutineDispatcher changes it only for services built
         * after it is called.
         */
        private var backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

        /**
         * Build instance of [ReceiptsService] which gives ability to call our public API
         */
        fun build() = ReceiptsAPI(
            configuration = configuration,
            deviceInformation = deviceInformation,
            backgroundDispatcher = backgroundDispatcher,
            commonApi = CommonApi(client, configuration.environmentUrl),
            paymentApi = PaymentApi(client, configuration.environmentUrl),
            tokenProvider = tokenProvider,
        ).also { Log.d("ReceiptsAPI instance created: $it") }

        /**
         * Restricted to this module, and it returns the builder itself so calls can be chained
         * before build.
         */
        internal fun withCoroutineDispatcher(backgroundDispatcher: CoroutineDispatcher) = apply {
            this.backgroundDispatcher = backgroundDispatcher
        }
    }
}
