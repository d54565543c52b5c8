/*
 * Companion type whose constructors both hand zzru's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzrt extends zzanm
    implements zzapa
{

    private zzrt()
    {
        super(zzru.zzb);
    }

    zzrt(zzrn ignored)
    {
        super(zzru.zzb);
    }
}
