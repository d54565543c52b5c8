/*
 * Message class zztw holds an int and two booleans and is registered through zzanr.zzaA once its
 * default zzb exists. Dispatch in zzb matches its siblings, with zztv as companion.
 */
package com.google.android.libraries.places.internal;

public final class zztw extends zzanr implements zzapa {
   private static volatile zzapg zze;
   /**
    * This instance is created before the static block runs, so zzaA always receives a built
    * instance rather than null.
    */
   static final zztw zzb = new zztw();
   private int zzf;
   private boolean zzg;
   private boolean zzh;

   static {
      zzanr.zzaA(zztw.class, zzb);
   }

   private zztw() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      // Method 1 here returns the constant 1, unlike zztz, which returns a stored byte.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztw();
      case 4:
         return new zztv((zzto)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztw.class) {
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
