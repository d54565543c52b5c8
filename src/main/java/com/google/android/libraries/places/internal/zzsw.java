/*
 * Message class zzsw keeps nine scalar fields and answers requests through one ordinal-dispatched
 * method, zzb. The static block registers the shared default zzb with zzanr.zzaA. The other cases
 * return a new zzsw, a new zzsv, that default, or a parser that is created once and then shared.
 */
package com.google.android.libraries.places.internal;

public final class zzsw extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzsw zzb = new zzsw();
   private int zzf;
   private int zzg;
   private long zzh;
   private long zzi;
   private boolean zzj;
   private boolean zzk;
   private int zzl;
   private int zzm;
   private int zzn;

   static {
      zzanr.zzaA(zzsw.class, zzb);
   }

   private zzsw() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      // Ordinals start at 1, so method 1 reaches case 0, and ordinals without a case return null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", "", "", "", "", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zzsw();
      case 4:
         return new zzsv(null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzsw.class) {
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
