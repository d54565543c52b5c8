/*
 * Record type of an int, three floats, an int and five longs around shared instance zzb, with zzxd
 * as its companion; zzxf's table names this class. Its zzb answers the same numbered requests as
 * zzwu, and its zzax table holds only strings.
 */
package com.google.android.libraries.places.internal;

public final class zzxe extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxe zzb = new zzxe();
  private int zzf;
  private float zzg;
  private float zzh;
  private float zzi;
  private int zzj;
  private long zzk;
  private long zzl;
  private long zzm;
  private long zzn;
  private long zzo;

  static {
    zzanr.zzaA(zzxe.class, zzb);
  }

  private zzxe() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects = {"", "", "", "", "", "", "", "", "", ""};
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzxe();
      case 4:
        return new zzxd(null);
      case 5:
        return zzb;
      case 6:
        {
          // Checked twice, outside and inside the class lock, so at most one zzann is stored and
          // later calls skip the lock.
          zzapg parser = zzxe.zze;
          if (parser == null) {
            synchronized (zzxe.class) {
              parser = zzxe.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxe.zze = parser;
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
