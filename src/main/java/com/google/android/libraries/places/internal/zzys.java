/*
 * zzanm subclass; both constructors pass zzyu.zzb, ignoring the zzyr argument.
 */
package com.google.android.libraries.places.internal;

public final class zzys extends zzanm implements zzapa {
  private zzys() {
    super(zzyu.zzb);
  }

  zzys(zzyr ignored) {
    super(zzyu.zzb);
  }
}
