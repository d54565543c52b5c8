/*
 * zzanm subclass passing zzzg.zzb to super; the zzyy argument is ignored.
 */
package com.google.android.libraries.places.internal;

public final class zzze extends zzanm implements zzapa {
  private zzze() {
    super(zzzg.zzb);
  }

  zzze(zzyy ignored) {
    super(zzzg.zzb);
  }
}
