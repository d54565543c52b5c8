/*
 * Message class zzte holds an int, a zzco reference that starts null, and a zzanz from zzas(). Its
 * case-2 array names zztc.class, tying it to zztc; otherwise dispatch follows the sibling classes,
 * with zztd as companion.
 */
package com.google.android.libraries.places.internal;

public final class zzte extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzte zzb = new zzte();
   private int zzf;
   private zzco zzh;
   private zzanz zzg = zzas();

   static {
      zzanr.zzaA(zzte.class, zzb);
   }

   private zzte() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", zztc.class, ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zzte();
      case 4:
         return new zztd((zzsp)null);
      case 5:
         // Returns the one shared default rather than a fresh copy; case 3 is the path for a new
         // instance.
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzte.class) {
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
