/*
 * Record type of two ints and a float around shared instance zzb, with the same numbered zzb
 * requests as zzwu: its table pairs strings with the check zzso.zza, its companion is zzwv, and
 * request 7 lazily builds one zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzww extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzww zzb = new zzww();
  private int zzf;
  private int zzg;
  private float zzh;

  static {
    zzanr.zzaA(zzww.class, zzb);
  }

  private zzww() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // zzso.zza at position 2 is the only non-string entry.
          Object[] objects = {"", "", zzso.zza, ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzww();
      case 4:
        return new zzwv(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzww.zze;
          if (parser == null) {
            synchronized (zzww.class) {
              parser = zzww.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzww.zze = parser;
              }
            }
          }
          return parser;
        }
      default:
        return null;
    }
  }
}
