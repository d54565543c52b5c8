/*
 * Record type of an int and two nested records, a zzxv and a zzxn, around shared instance zzb; zzb
 * requests go as in zzwu, with zzxw as companion.
 */
package com.google.android.libraries.places.internal;

public final class zzxx extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxx zzb = new zzxx();
  private int zzf;
  private zzxv zzg;
  private zzxn zzh;

  static {
    zzanr.zzaA(zzxx.class, zzb);
  }

  private zzxx() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The table passed to zzax holds three strings and no class entries.
          Object[] objects = {"", "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzxx();
      case 4:
        return new zzxw(null);
      case 5:
        return zzb;
      case 6:
        {
          // Double-checked: the second read under the lock keeps every caller on one zzann.
          zzapg parser = zzxx.zze;
          if (parser == null) {
            synchronized (zzxx.class) {
              parser = zzxx.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxx.zze = parser;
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
