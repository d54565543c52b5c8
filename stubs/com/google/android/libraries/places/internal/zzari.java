// Stand-in for a message class of this package that is not in the tree, outside code that no registry serves;
// the files take it from its builder zzarh. Its fields are not known, so it has none.
package com.google.android.libraries.places.internal;

public final class zzari extends zzanr implements zzapa {
  static final zzari zzb = new zzari();

  static {
    zzanr.zzaA(zzari.class, zzb);
  }

  private zzari() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 3:
        return new zzari();
      case 4:
        return new zzarh();
      case 5:
        return zzb;
      default:
        return null;
    }
  }
}
