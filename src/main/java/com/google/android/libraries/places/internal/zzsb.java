/*
 * Companion type whose constructors both hand zzsc's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzsb extends zzanm
    implements zzapa
{

    private zzsb()
    {
        super(zzsc.zzb);
    }

    zzsb(zzrn ignored)
    {
        super(zzsc.zzb);
    }
}
