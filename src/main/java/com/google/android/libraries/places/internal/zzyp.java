/*
 * zzanm subclass; both constructors hand zzyq.zzb, the default zzyq, to super.
 */
package com.google.android.libraries.places.internal;

public final class zzyp extends zzanm implements zzapa {
  private zzyp() {
    super(zzyq.zzb);
  }

  zzyp(zzwz ignored) {
    super(zzyq.zzb);
  }
}
