/*
 * Record type holding an int, a long, a zzanz list and two zzanw lists around shared instance zzf,
 * with zzxs as companion; its zzb answers the same numbered requests as zzwu and caches its parser
 * in zzg.
 */
package com.google.android.libraries.places.internal;

public final class zzxv extends zzanr implements zzapa {
  private static volatile zzapg zzg;
  /**
   * Here zzb and zze hold zzxq and zzxr objects, while the shared instance is zzf.
   */
  private static final zzanx zzb = new zzxq();
  private static final zzanx zze = new zzxr();
  static final zzxv zzf = new zzxv();
  private int zzh;
  private long zzj;
  private zzanz zzi = zzas();
  private zzanw zzk = zzap();
  private zzanw zzl = zzap();

  static {
    zzanr.zzaA(zzxv.class, zzf);
  }

  private zzxv() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The table's non-string entries are the class zzxu and the check zzso.zza, which
          // appears twice.
          Object[] objects = {"", "", zzxu.class, "", "", zzso.zza, "", zzso.zza};
          return zzax(zzf,
              "",
              objects);
        }
      case 3:
        return new zzxv();
      case 4:
        return new zzxs(null);
      case 5:
        return zzf;
      case 6:
        {
          zzapg parser = zzxv.zzg;
          if (parser == null) {
            synchronized (zzxv.class) {
              parser = zzxv.zzg;
              if (parser == null) {
                parser = new zzann(zzf);
                zzxv.zzg = parser;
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
