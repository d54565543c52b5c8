/*
 * Reads every message-component attribute from a TypedArray into mutable properties in one pass at
 * construction, then recycles the array. Style and type integers go through their enums'
 * findByValue. The leading icon falls back to the chosen style's default icon, so the style must
 * be read before the icon. Because init recycles the array, the attrsTypedArray property should
 * not be read afterwards. As a data class, its equality and hashCode use only that array, not the
 * values read from it.
 */
package com.zalsavel.ui.components.message

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

data class OttoMessageComponentAttr(
    val attrsTypedArray: TypedArray
) {
    // Attributes
    var messageStyle: OttoMessageComponentStyles = OttoMessageComponentStyles.DEFAULT
    var messageType: OttoMessageComponentTypes = OttoMessageComponentTypes.STATIC

    var leadingMessageIconDrawableResId: Int = 0
    var leadingMessageIconDrawableTintResColor: Int = 0
    var trailingMessageIconDrawableResId: Int = 0
    var trailingMessageIconDrawableTintResColor: Int = 0
    var dismissible: Boolean = false
    var messageTitleText: String? = null
    var messageDescriptionText: String? = null
    var messageLinkBtnText: String? = null

    var leadingMessageIconContentDescription: String? = null
    var trailingMessageIconContentDescription: String? = null
    var messageTitleContentDescription: String? = null
    var messageDescriptionContentDescription: String? = null
    var messageLinkBtnContentDescription: String? = null
    var groupDescriptionContentDescription: String? = null

    init {
        try {
            // Unknown style numbers become DEFAULT and unknown type numbers become STATIC.
            messageStyle = OttoMessageComponentStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMessageComponent_msg_style,
                    OttoMessageComponentStyles.DEFAULT.value
                )
            )
            messageType = OttoMessageComponentTypes.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoMessageComponent_msg_type,
                    OttoMessageComponentTypes.STATIC.value
                )
            )

            // For example, with msg_style set to ERROR and no msg_leadingIconSrc, the leading icon
            // is ERROR's defaultLeadingIcon.
            leadingMessageIconDrawableResId = attrsTypedArray.getResourceId(
                R.styleable.OttoMessageComponent_msg_leadingIconSrc,
                messageStyle.defaultLeadingIcon
            )
            // getColor returns 0 both when the attribute is absent and for an explicit fully
            // transparent color, so these two cases cannot be told apart here.
            leadingMessageIconDrawableTintResColor = attrsTypedArray.getColor(
                        R.styleable.OttoMessageComponent_msg_leadingIconTint,
                        0
                    )

            // Unlike the leading side, the trailing icon has no style default, so an absent
            // attribute leaves the resource id at 0.
            trailingMessageIconDrawableResId = attrsTypedArray.getResourceId(
                R.styleable.OttoMessageComponent_msg_trailingIconSrc,
                0
            )
            trailingMessageIconDrawableTintResColor =
                attrsTypedArray.getColor(
                    R.styleable.OttoMessageComponent_msg_trailingIconTint,
                    0
                )

            dismissible = attrsTypedArray.getBoolean(
                R.styleable.OttoMessageComponent_msg_dismissible,
                false
            )

            // The texts and the content descriptions below stay null when the XML does not set
            // them.
            messageTitleText = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_titleText
            )
            messageDescriptionText = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_descriptionText
            )
            messageLinkBtnText = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_linkBtnText
            )

            leadingMessageIconContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_leadingIconContentDescription
            )

            trailingMessageIconContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_trailingIconContentDescription
            )

            messageTitleContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_titleContentDescription
            )

            messageDescriptionContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_descriptionContentDescription
            )

            messageLinkBtnContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_linkBtnContentDescription
            )

            groupDescriptionContentDescription = attrsTypedArray.getString(
                R.styleable.OttoMessageComponent_msg_groupContentDescription
            )
        } finally {
            // Placed in finally so the array is recycled even when one of the reads above throws.
            attrsTypedArray.recycle()
        }
    }
}
