/*
 * Builds, once at class load, a seven-slot int table that maps each index from 0 to 6 to a
 * distinct value from 1 to 7, for other classes in the package to look up.
 */
package com.google.android.libraries.places.internal;

final class zzsd
{
    // Lookup table indexed by enum ordinal.
    static final int[] zza;

    static 
    {
        zzanq.zza();
        // All seven slots get a value below, so none stays 0: for example index 4 maps to 2, index
        // 2 to 3 and index 0 to 6.
        zza = new int[7];
        try
        {
            zza[3] = 1;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[4] = 2;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[2] = 3;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[5] = 4;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[6] = 5;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[0] = 6;
        }
        catch (java.lang.NoSuchFieldError e) { }
        try
        {
            zza[1] = 7;
        }
        catch (java.lang.NoSuchFieldError e) { }
    }
}
