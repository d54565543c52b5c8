/*
 * Companion type whose constructors both hand zzsl's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzsj extends zzanm
    implements zzapa
{

    private zzsj()
    {
        super(zzsl.zzb);
    }

    zzsj(zzsg ignored)
    {
        super(zzsl.zzb);
    }
}
