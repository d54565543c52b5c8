package com.fenvevo.reader.core.pinplus.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChunkUtil {

    private ChunkUtil() {
    }

    /**
     * Consecutive pieces of at most size bytes; the last may be shorter.
     */
    public static List<byte[]> chunk(byte[] data, int size) {
        List<byte[]> chunks = new ArrayList<>();
        for (int start = 0; start < data.length; start += size) {
            chunks.add(Arrays.copyOfRange(data, start, Math.min(data.length, start + size)));
        }
        return chunks;
    }
}
