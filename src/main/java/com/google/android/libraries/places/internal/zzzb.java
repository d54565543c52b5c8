/*
 * zzanm subclass passing zzzd.zzb to super; its zzyy argument is unused.
 */
package com.google.android.libraries.places.internal;

public final class zzzb extends zzanm implements zzapa {
  private zzzb() {
    super(zzzd.zzb);
  }

  zzzb(zzyy ignored) {
    super(zzzd.zzb);
  }
}
