/*
 * Groups permission name strings as constants, so code can refer to each one by field instead of
 * repeating the literal text.
 */
package com.gallevex;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.gallevex.permission.C2D_MESSAGE";
		public static final String MESSAGE = "com.tencent.gallevex.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.gallevex.permission.MIPUSH_RECEIVE";
		public static final String PROCESS_PUSH_MSG = "com,gallevex.permission.PROCESS_PUSH_MSG";
	}
}
