/*
 * Stand-in for a Play services measurement type: the project only holds a reference to one, so
 * this is a type with no members.
 */
package com.google.android.gms.internal.measurement;

public class zzea {
}
