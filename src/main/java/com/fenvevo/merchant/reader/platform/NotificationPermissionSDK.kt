package com.fenvevo.merchant.reader.platform

import javax.inject.Inject

/**
 * The notification permission as the SDK handles it: the host app asks for it, not the SDK.
 */
class NotificationPermissionSDK @Inject constructor()
