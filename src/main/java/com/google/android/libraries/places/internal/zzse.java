/*
 * Companion type whose constructors both hand zzsf's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzse extends zzanm
    implements zzapa
{

    private zzse()
    {
        super(zzsf.zzb);
    }

    zzse(zzsd ignored)
    {
        super(zzsf.zzb);
    }
}
