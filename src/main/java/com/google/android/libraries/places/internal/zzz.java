/*
 * zzanm subclass passing zzaa.zzb to super; the zza argument is ignored.
 */
package com.google.android.libraries.places.internal;

public final class zzz extends zzanm implements zzapa {
  private zzz() {
    super(zzaa.zzb);
  }

  zzz(zza ignored) {
    super(zzaa.zzb);
  }
}
