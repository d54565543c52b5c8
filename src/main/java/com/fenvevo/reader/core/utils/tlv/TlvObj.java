/*
 * Defines the contract shared by primitive leaves and constructed containers, so parsing,
 * searching and serialization can treat both alike.
 */
package com.fenvevo.reader.core.utils.tlv;

public interface TlvObj {
    int getObjectLength();

    int getValueLength();

    byte[] serialize();

    byte[] getTag();

    void setTag(byte[] tag);

    byte[] getValueBytes();

    boolean isPrimitive();

    int getTagAsInteger();

    void setTag(int tag);
}
