/*
 * Companion type whose constructors both pass zzu's default instance zzb to the superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzs extends zzanm
    implements zzapa
{

    private zzs()
    {
        super(zzu.zzb);
    }

    zzs(zza ignored)
    {
        super(zzu.zzb);
    }
}
