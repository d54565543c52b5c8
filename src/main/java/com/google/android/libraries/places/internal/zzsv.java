/*
 * Companion type whose constructors both hand zzsw's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzsv extends zzanm
    implements zzapa
{

    private zzsv()
    {
        super(zzsw.zzb);
    }

    zzsv(zzsp ignored)
    {
        super(zzsw.zzb);
    }
}
