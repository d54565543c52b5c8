package com.zalsavel.android.auth

/**
 * How the browser sign-in looks: the colour of the Custom Tab's toolbar.
 */
class BrowserAuthTaskSpec(val toolbarColor: Int)
