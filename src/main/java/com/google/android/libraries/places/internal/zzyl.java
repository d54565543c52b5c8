/*
 * Stores an int and two booleans and answers zzanr's numbered requests through zzb with the
 * default instance, a new instance, a zzyk around the default, or a lazily built, shared zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyl extends zzanr implements zzapa {
  private zzyl() {}

  static final zzyl zzb;
  static {
    zzyl defaultInstance = new zzyl();
    zzb = defaultInstance;
    zzanr.zzaA(zzyl.class, zzb);
  }

  private int zzf;
  private boolean zzg;
  private boolean zzh;

  @Override
  protected final Object zzb(final int method, final Object arg0, final Object arg1) {
    zzapg messageInfo;
    switch (method - 1) {
      case 0:
        // Case 0 answers with byte 1 whatever arg0 and arg1 hold.
        return (byte) 1;
      case 1:
        break;
      case 2:
        {
          final Object[] objects = {"", "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyl();
      case 4:
        return new zzyk(null);
      // Case 5 returns the same object stored by the static initializer.
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyl.class) {
            messageInfo = zze;
            if (messageInfo == null) {
              messageInfo = new zzann(zzb);
              zze = messageInfo;
            }
          }
        }

        return messageInfo;
      // Unknown request numbers return null rather than throwing.
      default:
        return null;
    }
    return null;
  }

  private static volatile zzapg zze;
}
