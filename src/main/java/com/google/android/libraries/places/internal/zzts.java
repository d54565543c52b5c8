/*
 * Message class zzts holds a single Object-typed zzg and an int zzf set to 0. Its case-2 array
 * lists the classes zztw, zztq and zztu, and its dispatch otherwise matches its siblings, with
 * zztr as companion.
 */
package com.google.android.libraries.places.internal;

public final class zzts extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzts zzb = new zzts();
   /**
    * Declared as Object rather than a specific message type, so this declaration does not fix its
    * runtime class.
    */
   private Object zzg;
   private int zzf = 0;

   static {
      zzanr.zzaA(zzts.class, zzb);
   }

   private zzts() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", zztw.class, zztq.class, zztu.class};
         return zzax(zzb, "", objects);
      case 3:
         return new zzts();
      case 4:
         return new zztr((zzto)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzts.class) {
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
