/*
 * Companion type whose constructors both hand zzrs's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzrq extends zzanm
    implements zzapa
{

    private zzrq()
    {
        super(zzrs.zzb);
    }

    zzrq(zzrn ignored)
    {
        super(zzrs.zzb);
    }
}
