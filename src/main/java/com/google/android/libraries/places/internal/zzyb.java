/*
 * zzanm subclass; both constructors pass zzyc.zzb, ignoring the zzwz argument.
 */
package com.google.android.libraries.places.internal;

public final class zzyb extends zzanm implements zzapa {
  private zzyb() {
    super(zzyc.zzb);
  }

  zzyb(zzwz ignored) {
    super(zzyc.zzb);
  }
}
