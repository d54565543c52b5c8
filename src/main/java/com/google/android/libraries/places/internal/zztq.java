/*
 * Message class zztq declares no instance fields. It still registers a default instance and
 * answers the same ordinal requests as its siblings, with zztp as companion.
 */
package com.google.android.libraries.places.internal;

public final class zztq extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztq zzb = new zztq();

   static {
      zzanr.zzaA(zztq.class, zzb);
   }

   private zztq() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         // With no fields declared, the table here is null rather than an empty array, and zzax
         // receives it unchanged.
         Object[] objects = null;
         return zzax(zzb, "", objects);
      case 3:
         return new zztq();
      case 4:
         return new zztp((zzto)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztq.class) {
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
