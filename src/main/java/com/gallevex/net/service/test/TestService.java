/*
 * Empty interface that declares no methods, so implementers need nothing.
 */
package com.gallevex.net.service.test;

public interface TestService {
}
