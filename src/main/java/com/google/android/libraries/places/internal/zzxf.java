/*
 * Record type of two ints, a String starting empty and a zzanz list around shared instance zzb,
 * with zzxc as companion and zzb requests handled as in zzwu.
 */
package com.google.android.libraries.places.internal;

public final class zzxf extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxf zzb = new zzxf();
  private int zzf;
  private int zzh;
  private String zzg = "";
  private zzanz zzi = zzas();

  static {
    zzanr.zzaA(zzxf.class, zzb);
  }

  private zzxf() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The class zzxe is the only non-string entry, placed last in the table given to zzax.
          Object[] objects = {"", "", "", "", zzxe.class};
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzxf();
      case 4:
        return new zzxc(null);
      case 5:
        return zzb;
      case 6:
        {
          // At most one zzann is stored, because the null check repeats under the lock.
          zzapg parser = zzxf.zze;
          if (parser == null) {
            synchronized (zzxf.class) {
              parser = zzxf.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxf.zze = parser;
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
