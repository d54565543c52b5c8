/*
 * zzanm subclass whose constructors pass zzyx.zzb; the zzyv argument goes unused.
 */
package com.google.android.libraries.places.internal;

public final class zzyw extends zzanm implements zzapa {
  private zzyw() {
    super(zzyx.zzb);
  }

  zzyw(zzyv ignored) {
    super(zzyx.zzb);
  }
}
