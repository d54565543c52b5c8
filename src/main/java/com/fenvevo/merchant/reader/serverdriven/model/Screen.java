/*
 * Describes one server-driven screen: its Type, texts, buttons, sections, progress and other
 * display data. It also holds a map of supplementary info that getSuppInfo reads with a type
 * check. Buttons and sections are looked up by ref through RefEntity.getEntity.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class Screen extends RefEntity {

    public static final String IMAGES = "images";
    public static final String RECEIPT_URLS = "receipt_urls";

    public Screen() {
    }

    @SuppressWarnings("unused")
    public enum Type {
        GENERIC_TABLE,
        PAYMENT_OPTIONS,
        READ_CARD,
        SMS_ENTRY,
        MOBILE_PAYMENT,
        VIRTUAL_TERMINAL,
        RECEIPT,
        APP_SELECT,
        TX_FAILED,
        SIGNATURE,
        INSTALLMENTS,
        TRANSACTION_PROGRESS,
        TIPPING, STONE_PAYMENT, CASH
    }

    private Type mType;
    private String mTitle;
    private String mSubtitle;
    private List<ButtonData> mButtons;
    private List<Section> mSections;
    private Animation mAnimation;
    private Integer mProgress;
    private Map<String, Object> mSuppInfo;
    private String mMessage;
    private String mText;
    private boolean mSkippable;
    private SwitchControl mSwitchControl;
    private Map<String, String> mImage;
    private String mUrl;

    public Animation getAnimation() {
        return mAnimation;
    }

    public ButtonData getButton(String ref) {
        return getEntity(getButtons(), ref);
    }

    /**
     * Replaces a missing list with Collections.emptyList, so callers can loop without a null
     * check. That list is immutable, so adding to it throws UnsupportedOperationException.
     */
    public List<ButtonData> getButtons() {
        if (mButtons == null) {
            mButtons = Collections.emptyList();
        }
        return mButtons;
    }

    public Map<String, String> getImage() {
        return mImage;
    }

    public String getMessage() {
        return mMessage;
    }

    public Integer getProgress() {
        return mProgress;
    }

    /**
     * Returns null when no section has this ref, including when there are no sections at all.
     */
    public Section getSection(String ref) {
        return getEntity(getSections(), ref);
    }

    public List<Section> getSections() {
        if (mSections == null) {
            mSections = Collections.emptyList();
        }
        return mSections;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public Map<String, Object> getSuppInfo() {
        return mSuppInfo;
    }

    public SwitchControl getSwitchControl() {
        return mSwitchControl;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public Type getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A null switch control means the screen has none.
     */
    public boolean hasSwitchControl() {
        return mSwitchControl != null;
    }

    public boolean isSkippable() {
        return mSkippable;
    }

    public void setType(Type type) {
        mType = type;
    }

    @Override
    public String toString() {
        return ToStringAppender.appendField(ToStringAppender.appendField(ToStringAppender.appendField(
                LogMessageBuilder.begin("Screen{ref='"), mRef, '\'', ", type='").append(mType).append('\'')
                .append(", title='"), mTitle, '\'', ", subtitle='"), mSubtitle, '\'', ", sections=")
                .append(mSections).append(", buttons=").append(mButtons).append('}').toString();
    }

    /**
     * Returns null when the map is null, when the key is missing, when the value is null, or when
     * the value is not an instance of clazz. For example, an Integer stored under a key asked for
     * with String.class yields null instead of throwing ClassCastException.
     */
    public <T> T getSuppInfo(String key, Class<T> clazz) {
        T result = null;
        if (mSuppInfo != null && mSuppInfo.containsKey(key)) {
            if (clazz.isInstance(getSuppInfo().get(key))) {
                result = clazz.cast(getSuppInfo().get(key));
            }
        }
        return result;
    }
}
