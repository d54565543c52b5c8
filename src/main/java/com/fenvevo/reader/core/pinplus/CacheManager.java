/*
 * Describes a byte-stream assembler that accepts chunks, reports each complete message, and can be
 * cleared with reset.
 */
package com.fenvevo.reader.core.pinplus;

public interface CacheManager {


	interface MessageCompleteListener {
		void onMessageComplete(byte[] message);
	}

	void addChunk(byte[] buffer);

	void reset();

}
