/*
 * Represents a TLV node whose value is a list of child nodes. The value bytes are the serialized
 * children placed one after another. Length queries and serialize walk the children recursively,
 * so the results always reflect the children currently in the list. The parser builds these nodes
 * for tags marked constructed, and callers can also build them by appending children.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.Devices.StringBuilders;

import java.util.Vector;

public class ConstructedObject extends AbstractObject {
    /**
     * Stays null until the first non-null append, and each method that reads it treats null the
     * same as an empty list.
     */
    public Vector<TlvObj> mVals = null;

    public ConstructedObject(byte[] tag) {
        this.setTag(tag);
    }

    public ConstructedObject(int tag) {
        this.setTag(tag);
    }

    public ConstructedObject(byte[] tag, TlvObj[] vals) {
        this.setTag(tag);
        this.appendVals(vals);
    }

    public ConstructedObject(int tag, TlvObj[] vals) {
        this.setTag(tag);
        this.appendVals(vals);
    }

    public ConstructedObject(byte[] tag, Vector<TlvObj> vals) {
        this.setTag(tag);
        this.appendVals(vals);
    }

    public ConstructedObject(int tag, Vector<TlvObj> vals) {
        this.setTag(tag);
        this.appendVals(vals);
    }

    public ConstructedObject(byte[] tag, TlvObj val) {
        this.setTag(tag);
        this.appendVal(val);
    }

    public ConstructedObject(int tag, TlvObj val) {
        this.setTag(tag);
        this.appendVal(val);
    }

    /**
     * A null child is ignored, so it never enters the list.
     */
    public void appendVal(TlvObj obj) {
        if (obj != null) {
            if (this.mVals == null) {
                this.mVals = new Vector<>();
            }

            this.mVals.add(obj);
        }
    }

    public void appendVals(Vector<TlvObj> objs) {
        if (objs != null) {
            if (this.mVals == null) {
                this.mVals = new Vector<>();
            }

            this.mVals.addAll(objs);
        }
    }

    public void appendVals(TlvObj[] objs) {
        if (objs != null) {
            if (this.mVals == null) {
                this.mVals = new Vector<>(objs.length);
            } else if (this.mVals.capacity() - this.mVals.size() < objs.length) {
                this.mVals.ensureCapacity(this.mVals.size() + objs.length);
            }

            for(int i = 0; i < objs.length; ++i) {
                this.mVals.add(objs[i]);
            }

        }
    }

    public void clearVals() {
        if (this.mVals != null) {
            this.mVals.clear();
        }

    }

    /**
     * Example: two children of 3 and 5 bytes give a value length of 8, which needs one length
     * byte; with a one-byte tag the total is 8 + 1 + 1 = 10.
     */
    @Override
    public int getObjectLength() {
        int valueLen = this.getValueLength();
        return valueLen + super.getTag().length + TlvBERHelper.getSerializedLengthLen(valueLen);
    }

    /**
     * Returns null, not an empty array, when there are no children or their total length is 0.
     * Otherwise the buffer is sized from getValueLength and then filled with each child's
     * serialize output.
     */
    @Override
    public byte[] getValueBytes() {
        int len = this.getValueLength();
        if (len == 0) {
            return null;
        } else {
            byte[] valueBs = new byte[len];
            int filled = 0;

            for(int i = 0; i < this.mVals.size(); ++i) {
                byte[] valBs = ((TlvObj)this.mVals.elementAt(i)).serialize();

                for(int j = 0; j < valBs.length; ++j) {
                    valueBs[filled++] = valBs[j];
                }
            }

            return valueBs;
        }
    }

    @Override
    public int getValueLength() {
        if (this.mVals != null && this.mVals.size() != 0) {
            int len = 0;

            for(int i = 0; i < this.mVals.size(); ++i) {
                TlvObj val = (TlvObj)this.mVals.elementAt(i);
                len += val.getObjectLength();
            }

            return len;
        } else {
            return 0;
        }
    }

    public Vector<TlvObj> getValueVector() {
        return this.mVals;
    }

    @Override
    public boolean isPrimitive() {
        return false;
    }

    /**
     * The output is the tag bytes, then the BER length of the combined child bytes, then each
     * child's own tag-length-value bytes in list order.
     */
    @Override
    public byte[] serialize() {
        int totalLen = this.getValueLength();
        byte[] lenBs = TlvBERHelper.serializeLength(totalLen);
        totalLen += super.getTag().length + lenBs.length;
        byte[] result = new byte[totalLen];
        int filled = 0;

        for(int i = 0; i < super.getTag().length; ++i) {
            result[filled++] = super.getTag()[i];
        }

        for(int lenIdx = 0; lenIdx < lenBs.length; result[filled++] = lenBs[lenIdx++]) {
        }

        // Needed because mVals may still be null when no children were ever added; the output is
        // then just the tag and a length byte of 0.
        if (this.mVals != null) {
            for(int valIdx = 0; valIdx < this.mVals.size(); ++valIdx) {
                byte[] nextNs = ((TlvObj)this.mVals.elementAt(valIdx)).serialize();

                for(int byteIdx = 0; byteIdx < nextNs.length; result[filled++] = nextNs[byteIdx++]) {
                }
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return StringBuilders.newBuilder("ConstructedObject{_vals=").append(this.mVals).append('}').toString();
    }
}
