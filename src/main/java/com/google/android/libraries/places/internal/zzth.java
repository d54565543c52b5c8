/*
 * Message class zzth holds a boolean, a long, a zzqt reference that starts null, and two ints. It
 * follows the shared ordinal dispatch, with zztg as a companion built from null, and lazily
 * creates one zzann parser that all threads share.
 */
package com.google.android.libraries.places.internal;

public final class zzth extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzth zzb = new zzth();
   private int zzf;
   private boolean zzg;
   private long zzh;
   private zzqt zzi;
   private int zzj;

   static {
      zzanr.zzaA(zzth.class, zzb);
   }

   private zzth() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      // Subtracting 1 shifts ordinals so that method 1 lands on case 0 and method 7 on case 6; any
      // other ordinal returns null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zzth();
      case 4:
         return new zztg((zztf)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzth.class) {
               parser = zze;
               if (parser == null) {
                  parser = new zzann(zzb);
                  zze = parser;
               }
            }
         }

         return parser;
      default:
         return null;
      }
   }
}
