/*
 * zzanm subclass; both constructors pass zzyg.zzb, zzyg's default, to super.
 */
package com.google.android.libraries.places.internal;

public final class zzyf extends zzanm implements zzapa {
  private zzyf() {
    super(zzyg.zzb);
  }

  zzyf(zzwz ignored) {
    super(zzyg.zzb);
  }
}
