/*
 * zzanm subclass; both constructors hand zzyl.zzb, the default zzyl, to super.
 */
package com.google.android.libraries.places.internal;

public final class zzyk extends zzanm implements zzapa {
  private zzyk() {
    super(zzyl.zzb);
  }

  zzyk(zzwz ignored) {
    super(zzyl.zzb);
  }
}
