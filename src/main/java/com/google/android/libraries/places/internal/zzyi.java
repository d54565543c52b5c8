/*
 * Stores an int, two floats, two zzye and two zzxh references and a long; zzb answers zzanr's
 * numbered requests with the default, a new zzyi, a zzyh on that default, or a cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyi extends zzanr implements zzapa {
  private zzyi() {}

  static final zzyi zzb;
  static {
    zzyi defaultInstance = new zzyi();
    zzb = defaultInstance;
    zzanr.zzaA(zzyi.class, zzb);
  }

  private int zzf;
  private float zzg;
  private float zzh;
  /**
   * Both zzye references start as null in a new instance.
   */
  private zzye zzi;
  private zzye zzj;
  private zzxh zzk;
  private zzxh zzl;
  private long zzm;

  @Override
  protected final Object zzb(final int method, final Object arg0, final Object arg1) {
    zzapg messageInfo;
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        break;
      case 2:
        {
          final Object[] objects = {"", "", "", "", "", "", "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyi();
      case 4:
        return new zzyh(null);
      case 5:
        return zzb;
      case 6:
        // Reading the volatile zze once into a local saves a second volatile read when the zzann
        // already exists.
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyi.class) {
            messageInfo = zze;
            if (messageInfo == null) {
              messageInfo = new zzann(zzb);
              zze = messageInfo;
            }
          }
        }

        return messageInfo;
      default:
        return null;
    }
    return null;
  }

  private static volatile zzapg zze;
}
