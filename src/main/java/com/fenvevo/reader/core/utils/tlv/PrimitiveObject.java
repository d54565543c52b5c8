/*
 * Represents a TLV leaf whose value is a plain byte array. Lengths are computed from that array,
 * and serialize writes the tag, the BER length and the value bytes in that order. Parser creates
 * these for tags that are not marked constructed.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.Devices.StringBuilders;

import java.util.Arrays;

public class PrimitiveObject extends AbstractObject {
    /**
     * Null stands for an empty value, and it is counted and serialized as length 0.
     */
    public byte[] mVal = null;

    public PrimitiveObject(byte[] tag) {
        this.setTag(tag);
    }

    public PrimitiveObject(int tag) {
        this.setTag(tag);
    }

    public PrimitiveObject(byte[] tag, byte[] val) {
        this.setTag(tag);
        this.setValue(val);
    }

    public PrimitiveObject(int tag, byte[] val) {
        this.setTag(tag);
        this.setValue(val);
    }

    @Override
    public byte[] getValueBytes() {
        return this.mVal;
    }

    @Override
    public int getValueLength() {
        return this.mVal != null ? this.mVal.length : 0;
    }

    @Override
    public int getObjectLength() {
        int valueLen = this.getValueLength();
        return valueLen + super.getTag().length + TlvBERHelper.getSerializedLengthLen(valueLen);
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    /**
     * Example: tag 5A with a 4-byte value gives a 6-byte buffer of 5A, 04, then the four value
     * bytes.
     */
    @Override
    public byte[] serialize() {
        int totalLen = this.getObjectLength();
        byte[] result = new byte[totalLen];
        int pos = 0;

        for(int i = 0; i < super.getTag().length; ++i) {
            result[pos++] = super.getTag()[i];
        }

        byte[] lenBs = TlvBERHelper.serializeLength(this.getValueLength());

        for(int lenIdx = 0; lenIdx < lenBs.length; result[pos++] = lenBs[lenIdx++]) {
        }

        if (this.mVal != null) {
            for(int valIdx = 0; valIdx < this.mVal.length; result[pos++] = this.mVal[valIdx++]) {
            }
        }

        return result;
    }

    /**
     * Stores a copy so the caller's array and this node do not share data; null clears the value.
     */
    public void setValue(byte[] val) {
        if (val != null) {
            this.mVal = (byte[])val.clone();
        } else {
            this.mVal = null;
        }

    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("PrimitiveObject{_val=").append(Arrays.toString(this.mVal)).append('}').toString();
    }
}
