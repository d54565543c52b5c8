/*
 * Companion type whose constructors both hand zzsa's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzry extends zzanm
    implements zzapa
{

    private zzry()
    {
        super(zzsa.zzb);
    }

    zzry(zzrn ignored)
    {
        super(zzsa.zzb);
    }
}
