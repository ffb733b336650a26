/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenveno.android.bigbicepsfast;

public class a {
}
