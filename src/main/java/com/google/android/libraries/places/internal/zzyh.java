/*
 * zzanm subclass whose constructors pass zzyi.zzb; the zzwz argument is unused.
 */
package com.google.android.libraries.places.internal;

public final class zzyh extends zzanm implements zzapa {
  private zzyh() {
    super(zzyi.zzb);
  }

  zzyh(zzwz ignored) {
    super(zzyi.zzb);
  }
}
