/*
 * Turns a byte array into a list of TLV nodes and finds nodes by tag in such a list. parse walks
 * the input and calls fillVector once per top-level element. fillVector reads the tag and length
 * through TlvBERHelper, checks the length against the bytes that remain, and recurses into
 * constructed values. The find methods search one list level only, comparing each node's integer
 * tag.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.Arrays;
import java.util.Vector;

public class Parser {
    public Parser() {
    }

    /**
     * Upper bound on one element's declared length, checked before any value bytes are copied.
     */
    private static final int MAX_LENGTH_VALUE = 10000;

    /**
     * Reads one element that starts at nextByte, appends it to vec, and returns the offset just
     * past its value. Example: 9F 02 01 05 gives a two-byte tag, length 1 and value 05, and the
     * method returns nextByte + 4.
     */
    public static int fillVector(Vector<TlvObj> vec, byte[] input, int nextByte) throws CardReaderParseErrorException {
        byte[] tagBytes = TlvBERHelper.getTag(input, nextByte);
        nextByte += tagBytes.length;
        // At least one byte has to follow the tag to hold the length field.
        if (nextByte >= input.length) {
            throw new CardReaderParseErrorException("Length field missing");
        }
        int l = TlvBERHelper.getLength(input, nextByte);
        int lengthFieldLen = TlvBERHelper.getLengthFieldLen(input, nextByte);
        if (l < 0) {
            throw new CardReaderParseErrorException("Invalid length value");
        } else if (l > MAX_LENGTH_VALUE || l > input.length - nextByte - lengthFieldLen) {
            throw new CardReaderParseErrorException("Length value too high");
        } else {
            nextByte += lengthFieldLen;
            byte[] value = null;
            // A zero length leaves the value null, which produces a constructed node with no
            // children or a primitive node with no value.
            if (l > 0) {
                value = Arrays.copyOfRange(input, nextByte, nextByte + l);
            }

            Object obj;
            Vector<TlvObj> subVec;
            if (TlvBERHelper.isConstructed(tagBytes[0])) {
                subVec = null;
                if (value != null) {
                    subVec = new Vector<>();

                    // The nested value is parsed as its own sequence of elements until all of it
                    // is used. Each recursive call works on the copied value array, so offsets
                    // start at 0.
                    for(int i = 0; i < value.length; i = fillVector(subVec, value, i)) {
                        ;
                    }
                }

                obj = new ConstructedObject(tagBytes, subVec);
            } else {
                obj = new PrimitiveObject(tagBytes, value);
            }

            vec.add((TlvObj)obj);
            return nextByte + l;
        }
    }

    /**
     * ObjInVector is an inner class and needs an enclosing Parser instance, which is why the
     * static finder below creates one.
     */
    public Parser.ObjInVector objInVector(TlvObj obj, int pos) {
        return new Parser.ObjInVector(obj, pos);
    }

    public static ObjInVector findTagAndPosInVector(Vector<TlvObj> vec, int tag) {
        return findTagAndPosInVector(vec, tag, 0);
    }

    public static ObjInVector findTagAndPosInVector(Vector<TlvObj> vec, int tag, int startPos) {
        int p = findTagPositionInVector(vec, tag, startPos);
        // Pairs the found node with its index so the caller can resume searching from the next
        // position.
        return p >= 0 ? new Parser().objInVector(vec.elementAt(p), p) : null;
    }

    public static TlvObj findTagInVector(Vector<TlvObj> vec, int tag) {
        return findTagInVector(vec, tag, 0);
    }

    public static TlvObj findTagInVector(Vector<TlvObj> vec, int tag, int startPos) {
        int p = findTagPositionInVector(vec, tag, startPos);
        return p >= 0 ? (TlvObj)vec.elementAt(p) : null;
    }

    public static int findTagPositionInVector(Vector<TlvObj> vec, int tag) {
        return findTagPositionInVector(vec, tag, 0);
    }

    /**
     * Linear scan from startPos that returns the index of the first node whose integer tag equals
     * tag, or -1 when none matches.
     */
    public static int findTagPositionInVector(Vector<TlvObj> vec, int tag, int startPos) {
        for(int i = startPos; i < vec.size(); ++i) {
            TlvObj obj = (TlvObj)vec.elementAt(i);
            if (obj.getTagAsInteger() == tag) {
                return i;
            }
        }

        return -1;
    }

    public static Vector<TlvObj> parse(byte[] input) throws CardReaderParseErrorException {
        return parse(input, 0);
    }

    public static Vector<TlvObj> parse(byte[] input, int pos) throws CardReaderParseErrorException {
        // pos equal to input.length is accepted and gives a zero-length range, so an empty list is
        // returned.
        if (input == null || input.length == 0 || pos > input.length) {
            throw new CardReaderParseErrorException("no input!");
        }
        return parse(input, pos, input.length - pos);
    }

    public static Vector<TlvObj> parse(byte[] input, int pos, int len) throws CardReaderParseErrorException {
        if (input != null && input.length != 0 && pos <= input.length && pos + len <= input.length) {
            Vector<TlvObj> tlv = new Vector<>();
            int offset = pos;

            // Each fillVector call returns the next element's start, and the loop stops once that
            // offset reaches pos + len.
            for(int end = pos + len; offset < end; offset = fillVector(tlv, input, offset)) {
                ;
            }

            return tlv;
        } else {
            throw new CardReaderParseErrorException("no input!");
        }
    }

    public class ObjInVector {
        public TlvObj mObj;
        public int mPos;

        public ObjInVector(TlvObj paramObj, int paramPos) {
            this.mObj = paramObj;
            this.mPos = paramPos;
        }

        public TlvObj getObj() {
            return this.mObj;
        }

        public int getPos() {
            return this.mPos;
        }
    }
}
