package com.fenvevo.receipts.core.generated.api.infrastructure

/**
 * A 4xx answer; the message is the response body.
 */
class ClientException(message: String?, val statusCode: Int) : RuntimeException(message)

/**
 * Any other answer that is not a success; the message is the response body.
 */
class ServerException(message: String?, val statusCode: Int) : RuntimeException(message)
