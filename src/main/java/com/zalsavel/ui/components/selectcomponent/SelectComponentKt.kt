/*
 * Lets callers register plain lambdas with SelectComponent by wrapping each one in the matching
 * listener interface. Each extension builds an anonymous listener object and hands it to the
 * same-named member setter, which Kotlin picks over the extension because a member wins.
 */
package com.zalsavel.ui.components.selectcomponent

/**
 * A listener object is registered even when block is null. The safe call just makes its callback
 * do nothing.
 */
fun SelectComponent.setOnSingleItemClickedListener(block: ((option: SelectOption, position: Int) -> Unit)?) {
    setOnSingleItemClickedListener(object : SelectComponent.OnSingleItemClicked {
        override fun singleItemClicked(option: SelectOption, position: Int) {
            block?.invoke(option, position)
        }
    })
}

fun SelectComponent.setOnMultipleItemsSelectedListener(block: ((selectedOptions: List<SelectOption>) -> Unit)?) {
    setOnMultipleItemsSelectedListener(object : SelectComponent.OnMultipleItemsSelected {
        override fun multipleItemsSelected(selectedOptions: List<SelectOption>) {
            block?.invoke(selectedOptions)
        }
    })
}

/**
 * Same pattern as above, for the moment the options are shown.
 */
fun SelectComponent.setOnOptionsShownListener(block: (() -> Unit)?) {
    setOnOptionsShownListener(object : SelectComponent.OnOptionsShownListener {
        override fun onOptionsShown() {
            block?.invoke()
        }
    })
}
