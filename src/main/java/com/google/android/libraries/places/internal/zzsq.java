/*
 * Companion type whose constructors both hand zzss's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzsq extends zzanm
    implements zzapa
{

    private zzsq()
    {
        super(zzss.zzb);
    }

    zzsq(zzsp ignored)
    {
        super(zzss.zzb);
    }
}
