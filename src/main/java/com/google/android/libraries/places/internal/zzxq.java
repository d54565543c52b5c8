/*
 * Empty implementation of zzanx; zzxv keeps one instance in its static field zzb.
 */
package com.google.android.libraries.places.internal;

final class zzxq implements zzanx {}
