/*
 * Message class zztn holds a zzco, a zztj, a zzanz from zzas() and two ints. Its case-2 array
 * names zzth.class and the static values zztm.zza and zztl.zza, so building that table loads those
 * classes.
 */
package com.google.android.libraries.places.internal;

public final class zztn extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztn zzb = new zztn();
   private int zzf;
   private zzco zzg;
   private zztj zzh;
   private int zzj;
   private int zzk;
   private zzanz zzi = zzas();

   static {
      zzanr.zzaA(zztn.class, zzb);
   }

   private zztn() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", zzth.class, "", zztm.zza, "", zztl.zza, ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztn();
      case 4:
         return new zztk((zztf)null);
      case 5:
         return zzb;
      case 6:
         // If two threads race here, the second finds zze already set inside the lock and returns
         // the same zzann instead of creating another.
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztn.class) {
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
