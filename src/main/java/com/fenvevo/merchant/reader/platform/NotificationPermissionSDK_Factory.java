/*
 * Dagger factory for NotificationPermissionSDK, which needs no dependencies. One factory instance
 * is shared through InstanceHolder, while get() still constructs a new NotificationPermissionSDK
 * on every call.
 */
package com.fenvevo.merchant.reader.platform;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationPermissionSDK_Factory implements Factory<NotificationPermissionSDK> {
  @Override
  public NotificationPermissionSDK get() {
    return newInstance();
  }

  public static NotificationPermissionSDK_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationPermissionSDK newInstance() {
    return new NotificationPermissionSDK();
  }

  // The holder class is initialized on first access from create(), so under Java
  // class-initialization rules the shared factory is created lazily and exactly once.
  public static final class InstanceHolder {
    private static final NotificationPermissionSDK_Factory INSTANCE = new NotificationPermissionSDK_Factory();

    private InstanceHolder() {
    }
  }
}
