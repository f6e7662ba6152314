/*
 * Empty class with no fields or methods besides the implicit default constructor.
 */
package com.gallevex.net.service.test;

public class TestUseService {
}
