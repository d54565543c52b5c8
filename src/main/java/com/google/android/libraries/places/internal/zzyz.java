/*
 * zzanm subclass passing zzza.zzb to super; the zzyy argument is ignored.
 */
package com.google.android.libraries.places.internal;

public final class zzyz extends zzanm implements zzapa {
  private zzyz() {
    super(zzza.zzb);
  }

  zzyz(zzyy ignored) {
    super(zzza.zzb);
  }
}
