// Stand-in for the payment SDK's servers (JSON-RPC 2.0 over HTTP POST at base URL + target), which
// can't be had here. It listens on a free loopback port; launch() points EnvironmentHandler's setting
// (the system property fenvevo.server.url) at it. It logs in the merchant accounts it is given and
// issues and checks their tokens, keeps their settings, and answers the checkout flow, checkouts and
// transaction status from the transactions it holds. It drives a card payment through the card reader's
// commands (ReaderCommands), approves it when the card asks to go online and declines it otherwise, and
// answers the reader firmware check. Answers echo the request's id. Beside them it serves the receipts
// API's receipt request for the transactions it holds and records the receipts asked for.
package com.fenvevo.backend

import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.reader.core.pinplus.model.UnprotectedCommand
import fi.iki.elonen.NanoHTTPD
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PaymentServer(vararg accounts: Account) : NanoHTTPD("127.0.0.1", 0) {

    /**
     * A merchant account; readerPayment is its card reader payment setting, "on" or "off".
     */
    class Account(
        val username: String,
        val password: String,
        val merchantCode: String,
        val businessName: String,
        val countryCode: String,
        val currencyCode: String,
        @Volatile var readerPayment: String = "off",
    ) {
        val activationCode: String = (100000 + Math.floorMod(merchantCode.hashCode(), 900000)).toString()
    }

    /**
     * A transaction, keyed by the client's transaction id. Status codes as the SDK reads them:
     * 10 pending, 11 successful, 20 failed. It stays pending until a card payment decides it.
     */
    class Transaction(
        val account: Account,
        val clientTransactionId: String,
        val amount: BigDecimal,
        val tipAmount: BigDecimal,
        val foreignTransactionId: String?,
    ) {
        val transactionCode: String = "T" + UUID.randomUUID().toString().replace("-", "").take(9).uppercase()
        val transactionId: String = UUID.randomUUID().toString()

        @Volatile
        var status: Int = STATUS_PENDING

        @Volatile
        var card: JSONObject? = null
    }

    class RpcError(val code: Int, message: String, val endpoint: String = "general") : Exception(message)

    private val accounts = accounts.associateBy { it.username }
    private val tokens = ConcurrentHashMap<String, Account>()
    val transactions = ConcurrentHashMap<String, Transaction>()

    /**
     * The receipts asked for: the transaction code and the e-mail address or phone number it goes to.
     */
    val receipts = CopyOnWriteArrayList<Pair<String, String>>()

    val url: String
        get() = "http://127.0.0.1:$listeningPort/"

    /**
     * Starts listening and points the SDK at this server.
     */
    fun launch(): PaymentServer {
        start(SOCKET_READ_TIMEOUT, true)
        System.setProperty(EnvironmentHandler.SERVER_URL_PROPERTY, url)
        return this
    }

    override fun serve(session: IHTTPSession): Response {
        if (session.method != Method.POST) {
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "POST only")
        }
        val length = session.headers["content-length"]?.toIntOrNull() ?: 0
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = session.inputStream.read(body, read, length - read)
            if (n < 0) break
            read += n
        }
        val request = JSONObject(String(body, 0, read, Charsets.UTF_8))
        RECEIPT_PATH.matchEntire(session.uri.trim('/'))?.let {
            return receipt(it.groupValues[1], session.headers["authorization"]?.removePrefix("Bearer "), request, session.headers["x-request-id"])
        }
        val reply = JSONObject().put("id", request.opt("id")).put("jsonrpc", "2.0")
        try {
            // The reader's endpoints are told apart by their path below the hardware address.
            val path = session.uri.trim('/')
            val target = if (path.startsWith(HARDWARE)) path.removePrefix(HARDWARE) else path.substringAfterLast('/')
            val params = request.optJSONObject("params") ?: JSONObject()
            val token = session.headers["authorization"]?.removePrefix("Bearer ") ?: params.optString("accesstoken", null)
            reply.put("result", call(target, request.optString("method"), params, token))
        } catch (e: RpcError) {
            val data = JSONObject().put("message", e.message).put("endpoint_name", e.endpoint)
            reply.put("error", JSONObject().put("code", e.code).put("message", e.message).put("data", data))
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", reply.toString())
    }

    private fun call(target: String, method: String, params: JSONObject, token: String?): Any = when ("$target.$method") {
        "auth.login" -> login(params)
        "auth.logout" -> {
            tokens.remove(token ?: throw RpcError(ERR_TOKEN_MISSING, "Access token missing"))
            true
        }
        "auth.accesstokenIsValid" -> {
            authorize(token)
            true
        }
        "user.updateDetails" -> updateDetails(authorize(token), params.optJSONObject("settings") ?: JSONObject())
        "activation-code.getActivationCode" -> JSONObject().put("activation_code", authorize(token).activationCode)
        "payment.checkoutFlow" -> checkoutFlow(authorize(token), params)
        "payment.checkout" -> checkout(authorize(token), params)
        "payment.getTransactionStatus" -> transactionStatus(find(authorize(token), params.optString("client_transaction_id")))
        "api/checkout/v0.checkout" -> checkout(authorize(token), params)
        "api/payment/pinplus/v0.start" -> emvStart(authorize(token), params)
        "api/payment/pinplus/v0.send_responses" -> emvResponses(authorize(token), params)
        "api/payment/pinplus/v0.cancel" -> emvFinish(findById(authorize(token), params.optString("tx_id")), false, null)
        "api/reader/get_fw_update/v1.get_firmware_update" -> JSONObject()
            .put("up_to_date", (params.optJSONObject("reader")?.optInt("firmware_vsn_int") ?: 0) >= READER_FIRMWARE)
            .put("firmware", JSONArray())
        else -> throw RpcError(ERR_METHOD_NOT_FOUND, "Method not found: $target.$method")
    }

    /**
     * POST v1/transactions/{code}/receipt: records the receipt of a transaction of the merchant to the
     * e-mail address or phone number of the body. Errors come as a 4xx with an error body.
     */
    private fun receipt(transactionCode: String, token: String?, body: JSONObject, requestId: String?): Response {
        val account = tokens[token.orEmpty()]
            ?: return receiptError(Response.Status.UNAUTHORIZED, "UNAUTHORIZED", "Access token invalid")
        if (transactions.values.none { it.transactionCode == transactionCode && it.account == account }) {
            return receiptError(Response.Status.NOT_FOUND, "NOT_FOUND", "Unknown transaction $transactionCode")
        }
        val to = body.optString("email", null) ?: body.optString("mobilePhone", null)
            ?: return receiptError(Response.Status.BAD_REQUEST, "BAD_REQUEST", "email or mobilePhone missing")
        receipts.add(transactionCode to to)
        val answer = JSONObject().put("_serverVersion", SERVER_VERSION).put("_requestId", requestId).put("_statusCode", 200).put("_status", "OK")
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString())
    }

    private fun receiptError(status: Response.Status, code: String, message: String) = newFixedLengthResponse(
        status, "application/json", JSONObject().put("error", JSONObject().put("code", code).put("message", message)).toString(),
    )

    private fun authorize(token: String?): Account {
        if (token.isNullOrEmpty()) throw RpcError(ERR_TOKEN_MISSING, "Access token missing")
        return tokens[token] ?: throw RpcError(ERR_TOKEN_INVALID, "Access token invalid")
    }

    private fun login(params: JSONObject): JSONObject {
        val token: String
        val account: Account
        if (params.has("username")) {
            account = accounts[params.optString("username")]?.takeIf { it.password == params.optString("password") }
                ?: throw RpcError(ERR_INVALID_CREDENTIALS, "Wrong e-mail address or password", "auth")
            token = UUID.randomUUID().toString()
            tokens[token] = account
        } else {
            token = params.optString("accesstoken")
            account = authorize(token)
        }
        val currency = Currency.getInstance(account.currencyCode)
        val country = JSONObject()
            .put("iso_code", account.countryCode)
            .put("currency", JSONObject().put("code", currency.currencyCode).put("description", currency.displayName))
        val business = JSONObject()
            .put("business_name", account.businessName)
            .put("merchant_code", account.merchantCode)
            .put("country", country)
        return configDetails(account).put("accesstoken", token).put("business", business)
    }

    private fun configDetails(account: Account): JSONObject {
        val settings = JSONObject().put("reader_payment", account.readerPayment).put("checkout_preference_id", 1)
        val preference = JSONObject().put("id", 1).put("title", "Card reader").put("keywords", JSONArray().put("pin+").put("air"))
        return JSONObject()
            .put("settings", settings)
            .put("checkout_preferences", JSONArray().put(preference))
            .put("data", JSONObject().put("branding_logos", JSONArray()))
    }

    private fun updateDetails(account: Account, settings: JSONObject): JSONObject {
        if (settings.has("reader_payment")) {
            val value = settings.optString("reader_payment").lowercase()
            if (value != "on" && value != "off") throw RpcError(ERR_INVALID_PARAMS, "Invalid reader_payment: $value")
            account.readerPayment = value
        }
        return configDetails(account)
    }

    private fun minorUnits(account: Account, amount: BigDecimal): Int =
        amount.movePointRight(Currency.getInstance(account.currencyCode).defaultFractionDigits).toInt()

    /**
     * The screens of a payment of the amount asked, in the merchant's currency. Card payment is
     * offered only while the merchant's reader payment setting is on.
     */
    private fun checkoutFlow(account: Account, params: JSONObject): JSONObject {
        val amount = BigDecimal(params.optString("transaction_value", "0"))
        if (amount.signum() <= 0) throw RpcError(ERR_INVALID_PARAMS, "Invalid amount: $amount", "payment")
        val first = if (account.readerPayment == "on") {
            screen("card_payment_screen", "read_card", "Card payment", false)
        } else {
            screen("payment_options_screen", "payment_options", "Payment options", false)
        }
        val screens = JSONArray()
            .put(first)
            .put(screen("receipt_screen", "receipt", "Transaction successful", true))
            .put(screen("tx_failed_screen", "tx_failed", "Transaction failed", true))
        return JSONObject()
            .put("screens", screens)
            .put("show_screen", first.getString("ref"))
            .put("total", minorUnits(account, amount))
    }

    private fun screen(ref: String, type: String, title: String, skippable: Boolean) =
        JSONObject().put("ref", ref).put("type", type).put("title", title).put("skippable", skippable)

    /**
     * Records the transaction (again, for a retry with the same client transaction id).
     */
    private fun checkout(account: Account, params: JSONObject): JSONObject {
        val currency = params.optString("currency")
        if (currency != account.currencyCode) throw RpcError(ERR_INVALID_PARAMS, "Currency $currency is not the merchant's", "payment")
        val clientTransactionId = params.optString("client_transaction_id")
        if (clientTransactionId.isEmpty()) throw RpcError(ERR_INVALID_PARAMS, "client_transaction_id missing", "payment")
        val transaction = transactions[clientTransactionId] ?: Transaction(
            account,
            clientTransactionId,
            BigDecimal(params.optString("amount", "0")),
            BigDecimal(params.optString("tip_amount", "0")),
            params.optJSONObject("affiliate")?.optString("foreign_transaction_id", null),
        ).also { transactions[clientTransactionId] = it }
        return transactionStatus(transaction)
            .put("tx_id", transaction.transactionId)
            .put("transaction_code", transaction.transactionCode)
            .put("merchant_code", account.merchantCode)
            .put("checkout", JSONObject().put("app", "terminal").put("id", transaction.transactionId))
    }

    private fun find(account: Account, clientTransactionId: String): Transaction =
        transactions[clientTransactionId]?.takeIf { it.account == account }
            ?: throw RpcError(ERR_INVALID_PARAMS, "Unknown transaction $clientTransactionId", "payment")

    private fun findById(account: Account, transactionId: String?): Transaction =
        transactions.values.firstOrNull { it.transactionId == transactionId && it.account == account }
            ?: throw RpcError(ERR_INVALID_PARAMS, "Unknown transaction $transactionId", "payment")

    /**
     * The reader's responses, null for those it failed to give.
     */
    private fun readerResponses(params: JSONObject): List<ByteArray?> {
        val responses = params.optJSONObject("reader")?.optJSONArray("responses") ?: JSONArray()
        return (0 until responses.length()).map { i ->
            val response = responses.getJSONObject(i)
            if (response.optBoolean("is_successful")) ReaderCommands.fromBase64(response.getString("response")) else null
        }
    }

    private fun readerCommand(apdu: ByteArray, timeout: Int) =
        JSONObject().put("cmd", ReaderCommands.base64(apdu)).put("app_timeout", timeout)

    /**
     * The reader part of an answer that has the SDK send the reader one command within the timeout.
     */
    private fun readerRequest(apdu: ByteArray, timeout: Int) = JSONObject()
        .put("requests", JSONArray().put(ReaderCommands.base64(apdu)))
        .put("sdk_timeouts", JSONArray().put(timeout))

    /**
     * Takes the reader's device info and gives it the commands that find the card and open the
     * protected session.
     */
    private fun emvStart(account: Account, params: JSONObject): JSONObject {
        val transaction = findById(account, params.optJSONObject("checkout")?.optString("id"))
        val deviceInfo = readerResponses(params).firstOrNull()
        if (deviceInfo == null || ReaderCommands.command(deviceInfo) != ReaderCommands.DEVICE_INFO || ReaderCommands.status(deviceInfo) != ReaderCommands.STATUS_OK) {
            throw RpcError(ERR_INVALID_PARAMS, "Reader device info missing", "payment")
        }
        val commands = JSONObject()
            .put(UnprotectedCommand.Type.CardStatus.text, readerCommand(ReaderCommands.apdu(ReaderCommands.CARD_STATUS), READER_TIMEOUT))
            .put(UnprotectedCommand.Type.CardWait.text, readerCommand(ReaderCommands.apdu(ReaderCommands.CARD_WAIT), CARD_WAIT_TIMEOUT))
            .put(UnprotectedCommand.Type.DisplayInsertCard.text, readerCommand(ReaderCommands.displayText("Insert card"), READER_TIMEOUT))
            .put(UnprotectedCommand.Type.DisplayPleaseWait.text, readerCommand(ReaderCommands.displayText("Please wait"), READER_TIMEOUT))
            .put(UnprotectedCommand.Type.DisplayTxAborted.text, readerCommand(ReaderCommands.displayText("Aborted"), READER_TIMEOUT))
            .put(UnprotectedCommand.Type.EnterProtectedSession.text, readerCommand(ReaderCommands.apdu(ReaderCommands.ENTER_PROTECTED_SESSION), READER_TIMEOUT))
        return JSONObject()
            .put("tx_id", transaction.transactionId)
            .put("reader", JSONObject().put("unprotected_cmds", commands).put("transaction_message_key", "insert_card"))
    }

    /**
     * Goes on from the command the reader answered last: with the card in and the protected session
     * open it starts the card's transaction for the amount; the card's answer decides it.
     */
    private fun emvResponses(account: Account, params: JSONObject): JSONObject {
        val transaction = findById(account, params.optString("tx_id"))
        val responses = readerResponses(params)
        val last = responses.lastOrNull() ?: return emvFinish(transaction, false, null)
        val ok = responses.all { it != null && ReaderCommands.status(it) == ReaderCommands.STATUS_OK }
        return when (ReaderCommands.command(last)) {
            ReaderCommands.ENTER_PROTECTED_SESSION -> {
                val cardIn = responses.any { it != null && ReaderCommands.command(it) == ReaderCommands.CARD_WAIT && ReaderCommands.data(it)[0].toInt() and ReaderCommands.CARD_PRESENT != 0 }
                if (!ok || !cardIn) return emvFinish(transaction, false, ReaderCommands.LEAVE_PROTECTED_SESSION)
                val currency = Currency.getInstance(transaction.account.currencyCode)
                val data = java.nio.ByteBuffer.allocate(6)
                    .putInt(minorUnits(transaction.account, transaction.amount.add(transaction.tipAmount)))
                    .putShort(currency.numericCode.toShort()).array()
                val reader = readerRequest(ReaderCommands.apdu(ReaderCommands.EMV_START, data), CARD_TIMEOUT)
                    .put("leave_protected_session", ReaderCommands.base64(ReaderCommands.apdu(ReaderCommands.LEAVE_PROTECTED_SESSION)))
                    .put("transaction_message_key", "processing")
                JSONObject().put("tx_id", transaction.transactionId).put("reader", reader)
            }
            ReaderCommands.EMV_START -> {
                val card = ReaderCommands.data(last)
                if (ok && card.size > 5) {
                    transaction.card = JSONObject()
                        .put("last_4_digits", String(card, 1, 4, Charsets.US_ASCII))
                        .put("type", String(card, 5, card.size - 5, Charsets.US_ASCII))
                }
                emvFinish(transaction, ok && card[0].toInt() and 0xFF == ReaderCommands.ARQC, ReaderCommands.EMV_COMPLETE)
            }
            else -> throw RpcError(ERR_INVALID_PARAMS, "Unexpected reader response", "payment")
        }
    }

    /**
     * Decides the transaction, unless it is decided already, and stops the payment with its result
     * screen; the reader gets the decision, or leaves its protected session, when it is still in it.
     */
    private fun emvFinish(transaction: Transaction, approved: Boolean, readerCommand: Int?): JSONObject {
        if (transaction.status == STATUS_PENDING) {
            transaction.status = if (approved) STATUS_SUCCESSFUL else STATUS_FAILED
        }
        val screen = if (transaction.status == STATUS_SUCCESSFUL) {
            screen("successful_receipt_screen", "receipt", "Transaction successful", true)
        } else {
            screen("failed_transaction_screen", "tx_failed", "Transaction failed", true)
        }
        val result = transactionStatus(transaction)
            .put("tx_id", transaction.transactionId)
            .put("action", "stop")
            .put("screens", JSONArray().put(screen))
            .put("show_screen", screen.getString("ref"))
        if (readerCommand != null) {
            val data = if (readerCommand == ReaderCommands.EMV_COMPLETE) {
                (if (transaction.status == STATUS_SUCCESSFUL) ReaderCommands.APPROVED else ReaderCommands.DECLINED).toByteArray(Charsets.US_ASCII)
            } else {
                ByteArray(0)
            }
            result.put("reader", readerRequest(ReaderCommands.apdu(readerCommand, data), READER_TIMEOUT))
        }
        return result
    }

    private fun transactionStatus(transaction: Transaction): JSONObject {
        val info = JSONObject()
            .put("transaction_code", transaction.transactionCode)
            .put("merchant_code", transaction.account.merchantCode)
            .put("amount", transaction.amount.add(transaction.tipAmount).toDouble())
            .put("tip_amount", transaction.tipAmount.toDouble())
            .put("currency", transaction.account.currencyCode)
            .put("status", STATUS_NAMES[transaction.status])
            .put("foreign_transaction_id", transaction.foreignTransactionId)
        transaction.card?.let { info.put("card", it).put("entry_mode", "chip") }
        val tx = JSONObject()
            .put("tx_code", transaction.transactionCode)
            .put("info", info)
        if (transaction.status != STATUS_PENDING) tx.put("tx_result", transaction.status == STATUS_SUCCESSFUL)
        return JSONObject()
            .put("status", transaction.status)
            .put("transaction_id", transaction.transactionId)
            .put("transaction", tx)
    }

    companion object {
        const val ERR_TOKEN_INVALID = 1
        const val ERR_TOKEN_MISSING = 3
        const val ERR_INVALID_CREDENTIALS = -32003
        const val ERR_INVALID_PARAMS = -32602
        const val ERR_METHOD_NOT_FOUND = -32601
        const val STATUS_PENDING = 10
        const val STATUS_SUCCESSFUL = 11
        const val STATUS_FAILED = 20
        /**
         * The newest reader firmware, a.b.c.d in one byte each.
         */
        const val READER_FIRMWARE = 0x01002408
        private const val HARDWARE = "hardware/"
        private const val SERVER_VERSION = "1"
        private val RECEIPT_PATH = Regex(".*/v1/transactions/([^/]+)/receipt")
        private const val READER_TIMEOUT = 5000
        private const val CARD_WAIT_TIMEOUT = 60000
        private const val CARD_TIMEOUT = 30000
        private val STATUS_NAMES = mapOf(STATUS_PENDING to "PENDING", STATUS_SUCCESSFUL to "SUCCESSFUL", STATUS_FAILED to "FAILED")
    }
}
