/*
 * Exposes KeyModule's view model key through one shared, stateless factory. get and provide both
 * return the key, and checkNotNullFromProvides throws if KeyModule.provide ever returned null.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for creating {@link String} instances to be contributed to a Hilt
 * multi-binding component.
 */
public final class ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReaderTroubleshootingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single instance, created when the holder class is first loaded through create.
   */
  public static final class InstanceHolder {
    private static final ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
