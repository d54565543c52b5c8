/*
 * Message class zzta holds a single zzanz field, created from zzas() for each new instance, the
 * default zzb included. Its zzb dispatch mirrors the other message classes, and its case-2 table
 * names zzsy.class.
 */
package com.google.android.libraries.places.internal;

public final class zzta extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zzta zzb = new zzta();
   private zzanz zzf = zzas();

   static {
      zzanr.zzaA(zzta.class, zzb);
   }

   private zzta() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         // Unlike the scalar-only siblings, this array carries a class reference, zzsy.class,
         // after its string entry.
         Object[] objects = new Object[]{"", zzsy.class};
         return zzax(zzb, "", objects);
      case 3:
         return new zzta();
      case 4:
         return new zzsz((zzsp)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zzta.class) {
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
