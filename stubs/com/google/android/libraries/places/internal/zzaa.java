// Stand-in for a message class of this package that is not in the tree, outside code that no registry serves;
// the files use only its default instance zzb (and its type). Its fields are not known, so it has none.
package com.google.android.libraries.places.internal;

public final class zzaa extends zzanr implements zzapa {
  static final zzaa zzb = new zzaa();

  static {
    zzanr.zzaA(zzaa.class, zzb);
  }

  private zzaa() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 3:
        return new zzaa();
      case 4:
        return new zzz(null);
      case 5:
        return zzb;
      default:
        return null;
    }
  }
}
