/*
 * Empty class with no fields or methods besides the implicit default constructor.
 */
package com.gallevex.rn.bridge;

public class NavigationModule{
}
