/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.gallevex.activity;

public class MLVBGroupLiveActivity {}
