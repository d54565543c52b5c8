package com.google.android.libraries.places.internal;

public final class zzwx extends zzanm implements zzapa {
  private zzwx() {
    super(zzwy.zzb);
  }

  zzwx(zzur unused) {
    super(zzwy.zzb);
  }
}
