/*
 * A second empty zzanx implementation, held by zzxv in its static field zze.
 */
package com.google.android.libraries.places.internal;

final class zzxr implements zzanx {}
