/*
 * Message class zztz holds three ints and a byte zzi that starts at 2. Unlike its siblings, method
 * 1 returns the stored zzi. Any ordinal without a case, such as method 2, lands in the default
 * branch and records 0 or 1 there.
 */
package com.google.android.libraries.places.internal;

public final class zztz extends zzanr implements zzapa {
   private static volatile zzapg zze;
   static final zztz zzb = new zztz();
   private int zzf;
   private int zzg;
   private int zzh;
   private byte zzi = 2;

   static {
      zzanr.zzaA(zztz.class, zzb);
   }

   private zztz() {
   }

   @Override
   protected final Object zzb(int method, Object argument, Object secondArgument) {
      switch(method - 1) {
      case 0:
         // Example: a call with method 2 and a non-null argument sets zzi to 1, so a later
         // method-1 call returns 1 instead of 2.
         return this.zzi;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return zzax(zzb, "", objects);
      case 3:
         return new zztz();
      case 4:
         return new zzty((zztx)null);
      case 5:
         return zzb;
      case 6:
         zzapg parser = zze;
         if (parser == null) {
            synchronized(zztz.class) {
               parser = zze;
               if (parser == null) {
                  parser = new zzann(zzb);
                  zze = parser;
               }
            }
         }

         return parser;
      default:
         // Remembers whether the message was found initialized.
         if (argument == null) {
            this.zzi = 0;
         } else {
            this.zzi = 1;
         }

         return null;
      }
   }
}
