/*
 * Record type of an int, a float and an int around shared instance zzb, answering the same
 * numbered zzb requests as zzwu, with zzwx as companion and one lazily built zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzwy extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzwy zzb = new zzwy();
  private int zzf;
  private float zzg;
  private int zzh;

  static {
    zzanr.zzaA(zzwy.class, zzb);
  }

  private zzwy() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // Unlike zzww's table, this one holds only strings, with no check objects or classes.
          Object[] objects = {"", "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzwy();
      case 4:
        return new zzwx(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzwy.zze;
          if (parser == null) {
            synchronized (zzwy.class) {
              parser = zzwy.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzwy.zze = parser;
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
