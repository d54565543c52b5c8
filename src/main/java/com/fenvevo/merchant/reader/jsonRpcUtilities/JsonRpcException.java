package com.fenvevo.merchant.reader.jsonRpcUtilities;

/**
 * Generic JSON-RPC exception. On errors, the JSON-RPC protocol defines error
 * structures. To expose those to the caller, an object of this exception
 * MAY BE populated with those. Otherwise, just the exception message is set.
 */
public class JsonRpcException extends Exception {

	private static final long serialVersionUID = 4657697652848090922L;
	/**
	 * 0 means no code was set. callObject forwards it as-is into the error JSON.
	 */
	private int mErrorCode = 0;
	/**
	 * Set only for plain I/O failures, not for certificate or SSL failures.
	 */
	private boolean mIOException;

	/**
	 * Calls toString on the argument, so a null message throws NullPointerException.
	 */
	public JsonRpcException(Object message) {
		super(message.toString());

	}

	public JsonRpcException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * @return Returns the errorCode, if any.
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * @return Returns mIOException.
	 */
	public boolean isIOException() {
		return mIOException;
	}

	/**
	 * @param errorCode
	 *            The errorCode to set.
	 */
	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	/**
	 * @param ioException
	 *            Sets mIOException.
	 */
	public void setIOException(boolean ioException) {
		mIOException = ioException;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
