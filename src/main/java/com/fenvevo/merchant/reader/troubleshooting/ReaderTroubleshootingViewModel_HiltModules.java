/*
 * Registers ReaderTroubleshootingViewModel with Hilt. BindsModule puts it into the ViewModel map
 * under its fully qualified class name, and KeyModule adds that same name to a string set. The two
 * strings must stay identical for the key to match its binding.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReaderTroubleshootingViewModel_HiltModules {
  private ReaderTroubleshootingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingViewModel")
    public abstract ViewModel binds(ReaderTroubleshootingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.fenvevo.merchant.reader.troubleshooting.ReaderTroubleshootingViewModel";
    }
  }
}
