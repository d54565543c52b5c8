/*
 * Two kinds of modal presentation: a dialog or a bottom sheet.
 */
package com.zalsavel.ui.components.modal

enum class ModalTypes {
    MODAL_DIALOG,
    MODAL_BOTTOM_SHEET
}
