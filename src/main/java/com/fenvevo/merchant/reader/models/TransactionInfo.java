/*
 * Transaction details, with nested Card and Product types, that cross Android component boundaries
 * as Parcelables. Each nullable number is written as a presence byte: 0 for null, or 1 followed by
 * the value. The Parcel constructor reads the fields back in the order writeToParcel writes them.
 * Card travels through writeValue, the product list through writeList after its own presence byte,
 * and Product uses the same presence-byte scheme for its price and quantity. The field order is
 * the whole format, so adding or moving a field means editing both methods together.
 */
package com.fenvevo.merchant.reader.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransactionInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates the typed array.
     */
    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {

        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    /**
     * May be null; writeValue and readValue carry null through the parcel.
     */
    public Card mCard;

    /**
     * Null is kept apart from an empty list: null writes presence byte 0, while an empty list
     * writes 1 and comes back as an empty list.
     */
    public List<Product> mProducts;

    public String mTransactionCode;

    public String mForeignTransactionId;

    public String mMerchantCode;

    public Double mAmount;

    public Double mTipAmount;

    public Double mVatAmount;

    public String mCurrency;

    public String mStatus;

    public String mPaymentType;

    public String mEntryMode;

    public Integer mInstallments;

    /**
     * Must read in writeToParcel order, because one missed presence byte shifts every later field.
     */
    public TransactionInfo(Parcel in) {
        mCard = (Card) in.readValue(Card.class.getClassLoader());
        // A fresh ArrayList is needed because readList adds into the list it is given.
        if (in.readByte() == 1) {
            mProducts = new ArrayList<Product>();
            in.readList(mProducts, Product.class.getClassLoader());
        } else {
            mProducts = null;
        }
        mTransactionCode = in.readString();
        mForeignTransactionId = in.readString();
        mMerchantCode = in.readString();
        // The presence byte comes first: 0 means null with no double following, and anything else
        // means a double follows.
        mAmount = in.readByte() == 0 ? null : in.readDouble();
        mTipAmount = in.readByte() == 0 ? null : in.readDouble();
        mVatAmount = in.readByte() == 0 ? null : in.readDouble();
        mCurrency = in.readString();
        mStatus = in.readString();
        mPaymentType = in.readString();
        mEntryMode = in.readString();
        // Installments use the same scheme with an int instead of a double.
        mInstallments = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the amount of this transaction or null if not set
     */
    public Double getAmount() {
        return mAmount;
    }

    public Card getCard() {
        return mCard;
    }

    /**
     * @return the currency of the amount
     */
    public String getCurrency() {
        return mCurrency;
    }

    public String getEntryMode() {
        return mEntryMode;
    }

    public String getForeignTransactionId() {
        return mForeignTransactionId;
    }

    public Integer getInstallments() {
        return mInstallments;
    }

    public String getMerchantCode() {
        return mMerchantCode;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public List<Product> getProducts() {
        return mProducts;
    }

    public String getStatus() {
        return mStatus;
    }

    public Double getTipAmount() {
        return mTipAmount;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }

    public Double getVatAmount() {
        return mVatAmount;
    }

    @Override
    public String toString() {
        return "TransactionInfo{" +
                "card=" + mCard +
                ", products=" + mProducts +
                ", transactionCode='" + mTransactionCode + '\'' +
                ", foreignTransactionId='" + mForeignTransactionId + '\'' +
                ", merchantCode='" + mMerchantCode + '\'' +
                ", amount=" + mAmount +
                ", tipAmount=" + mTipAmount +
                ", vatAmount=" + mVatAmount +
                ", currency='" + mCurrency + '\'' +
                ", status='" + mStatus + '\'' +
                ", paymentType='" + mPaymentType + '\'' +
                ", entryMode='" + mEntryMode + '\'' +
                ", installments=" + mInstallments +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, and readValue uses that tag with the Card class
        // loader to rebuild it.
        dest.writeValue(mCard);
        // Byte 1 signals that the list follows; the constructor treats only exactly 1 as present.
        if (mProducts == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(mProducts);
        }
        dest.writeString(mTransactionCode);
        dest.writeString(mForeignTransactionId);
        dest.writeString(mMerchantCode);
        // Example: an amount of 12.5 writes byte 1 then 12.5, and a null amount writes byte 0
        // alone.
        if (mAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mAmount);
        }
        if (mTipAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mTipAmount);
        }
        if (mVatAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(mVatAmount);
        }
        dest.writeString(mCurrency);
        dest.writeString(mStatus);
        dest.writeString(mPaymentType);
        dest.writeString(mEntryMode);
        // Installments are the last field in the parcel, and the constructor reads them last too.
        if (mInstallments == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(mInstallments);
        }
    }

    /**
     * Carries the last four digits and the type as two strings, read and written in the same
     * order.
     */
    public static class Card implements Parcelable {

        public static final Creator<Card> CREATOR = new Creator<Card>() {

            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        /**
         * Gson maps the JSON key last_4_digits onto this field instead of a name derived from the
         * field.
         */
        @SerializedName("last_4_digits")
        public String mLast4Digits;

        public String mType;

        public Card(Parcel in) {
            mLast4Digits = in.readString();
            mType = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * @return the last four digits of the card
         */
        public String getLast4Digits() {
            return mLast4Digits;
        }

        public String getType() {
            return mType;
        }

        @Override
        public String toString() {
            return "Card{" +
                    "last4Digits='" + mLast4Digits + '\'' +
                    ", type='" + mType + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLast4Digits);
            dest.writeString(mType);
        }
    }

    public static class Product implements Parcelable {

        public static final Creator<Product> CREATOR = new Creator<Product>() {

            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        public String mName;

        public Double mPrice;

        public Integer mQuantity;

        /**
         * Order is name, then price with its presence byte, then quantity with its presence byte,
         * mirroring writeToParcel.
         */
        public Product(Parcel in) {
            mName = in.readString();
            mPrice = in.readByte() == 0 ? null : in.readDouble();
            mQuantity = in.readByte() == 0 ? null : in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return mName;
        }

        public Double getPrice() {
            return mPrice;
        }

        public Integer getQuantity() {
            return mQuantity;
        }

        @Override
        public String toString() {
            return "Product{" +
                    "name='" + mName + '\'' +
                    ", price=" + mPrice +
                    ", quantity=" + mQuantity +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mName);
            if (mPrice == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeDouble(mPrice);
            }
            // Example: a quantity of 3 writes byte 1 then int 3, and the constructor reads 1, then
            // 3.
            if (mQuantity == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(mQuantity);
            }
        }
    }
}
