// Stand-in for a message class of this package that is not in the tree, outside code that no registry serves;
// the files use only its default instance zzb (and its type). Its fields are not known, so it has none.
package com.google.android.libraries.places.internal;

public final class zzxn extends zzanr implements zzapa {
  static final zzxn zzb = new zzxn();

  static {
    zzanr.zzaA(zzxn.class, zzb);
  }

  private zzxn() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 3:
        return new zzxn();
      case 4:
        return new zzxk(null);
      case 5:
        return zzb;
      default:
        return null;
    }
  }
}
