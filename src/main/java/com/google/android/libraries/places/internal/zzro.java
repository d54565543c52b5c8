/*
 * Companion type whose constructors both pass zzrp's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzro extends zzanm
    implements zzapa
{

    private zzro()
    {
        super(zzrp.zzb);
    }

    zzro(zzrn ignored)
    {
        super(zzrp.zzb);
    }
}
