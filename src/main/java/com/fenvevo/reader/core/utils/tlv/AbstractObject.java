/*
 * Holds the tag bytes shared by every TLV node and leaves value handling to subclasses. setTag
 * stores a copy of a byte array, or the bytes HexUtils makes from an int. getTagAsInteger turns
 * the stored tag back into an int through HexUtils, which Parser uses when searching by tag.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.Devices.StringBuilders;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Arrays;

public abstract class AbstractObject implements TlvObj {
    public byte[] mTag = null;

    public AbstractObject() {
    }

    @Override
    public byte[] getTag() {
        return this.mTag;
    }

    @Override
    public int getTagAsInteger() {
        return HexUtils.binaryBsToInt(this.getTag());
    }

    @Override
    public void setTag(byte[] tag) {
        // The array is cloned, so later changes to the caller's array do not alter this node's
        // tag.
        this.mTag = (byte[])tag.clone();
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("AbstractObject{_tag=").append(Arrays.toString(this.mTag)).append('}').toString();
    }

    @Override
    public void setTag(int tag) {
        this.mTag = HexUtils.intToBinaryBs(tag);
    }
}
