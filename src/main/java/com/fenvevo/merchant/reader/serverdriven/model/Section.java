/*
 * Describes one part of a screen: a title and footer, toggle controls, fields or a FieldSet,
 * buttons, text, a URL, an animation name and flags for optional and hidden. getField finds one of
 * its Fields by ref. The Background constants are written in lower case, so their names are
 * exactly transparent and opaque.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Section extends RefEntity {

    public Section() {
    }

    public enum Background {
        transparent,
        opaque
    }

    // Section properties
    private boolean mOptional;
    private String mTitle;
    private String mFooter;
    private ToggleControls mToggleControls;
    private String mAnimation;
    /**
     * Starts as an empty list, so getField works before setFields is called. If setFields(null) is
     * called, getEntity returns null instead of failing.
     */
    private List<Field> mFields = Collections.emptyList();
    private FieldSet mFieldset;
    private String mUrl;
    private boolean mHidden;
    private List<ButtonData> mButtons;
    private String mText;
    private List<ToggleCondition> mToggleConditions;
    private Section.Background mBackground;

    public String getAnimation() {
        return mAnimation;
    }

    public Background getBackground() {
        return mBackground;
    }

    /**
     * Unlike Screen.getButtons, this may return null when no buttons were set, so callers must
     * check for null.
     */
    public List<ButtonData> getButtons() {
        return mButtons;
    }

    public Field getField(String ref) {
        return getEntity(getFields(), ref);
    }

    public List<Field> getFields() {
        return mFields;
    }

    public FieldSet getFieldset() {
        return mFieldset;
    }

    public String getFooter() {
        return mFooter;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * This class has no setter for toggle conditions, so the value here is whatever was assigned
     * to the field directly.
     */
    public List<ToggleCondition> getToggleConditions() {
        return mToggleConditions;
    }

    public ToggleControls getToggleControls() {
        return mToggleControls;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isOptional() {
        return mOptional;
    }

    public void setAnimation(String animation) {
        mAnimation = animation;
    }

    public void setBackground(Background background) {
        mBackground = background;
    }

    public void setButtons(List<ButtonData> buttons) {
        mButtons = buttons;
    }

    public void setFields(List<Field> fields) {
        mFields = fields;
    }

    public void setFieldset(FieldSet fieldset) {
        mFieldset = fieldset;
    }

    public void setFooter(String footer) {
        mFooter = footer;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public void setOptional(boolean optional) {
        mOptional = optional;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setToggleControls(ToggleControls toggleControls) {
        mToggleControls = toggleControls;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        // The output leaves out text, toggle conditions and background.
        final StringBuffer sb = new StringBuffer("Section{");
        sb.append("optional=").append(mOptional);
        sb.append(", title='").append(mTitle).append('\'');
        sb.append(", footer='").append(mFooter).append('\'');
        sb.append(", toggleControls=").append(mToggleControls);
        sb.append(", fields=").append(mFields);
        sb.append(", fieldset=").append(mFieldset);
        sb.append(", url='").append(mUrl).append('\'');
        sb.append(", hidden=").append(mHidden);
        sb.append(", buttons=").append(mButtons);
        sb.append(", animation='").append(mAnimation).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
