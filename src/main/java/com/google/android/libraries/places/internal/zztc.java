/*
 * Message class zztc holds int and float fields plus two Strings that start as empty strings
 * rather than null. The static block registers zzb only after that instance's field initializers
 * have run. Method zzb dispatches by ordinal to a new instance, the companion zztb, the default or
 * the shared parser.
 */
package com.google.android.libraries.places.internal;

public final class zztc extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztc zzb = new zztc();
   private int zzf;
   private int zzh;
   private int zzi;
   private float zzj;
   private int zzk;
   private String zzg = "";
   private String zzl = "";

   static {
      zzanr.zzaA(zztc.class, zzb);
   }

   private zztc() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         // Seven entries, matching the seven instance fields declared above.
         Object[] objects = new Object[]{"", "", "", "", "", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztc();
      case 4:
         return new zztb((zzsp)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztc.class) {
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
