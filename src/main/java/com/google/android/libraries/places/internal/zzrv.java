/*
 * Companion type whose constructors both hand zzrx's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzrv extends zzanm
    implements zzapa
{

    private zzrv()
    {
        super(zzrx.zzb);
    }

    zzrv(zzrn ignored)
    {
        super(zzrx.zzb);
    }
}
