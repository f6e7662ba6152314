package com.tencent.rtmp.liteavsdk;

public final class R {
	private R() {} // Hide the constructor.

	public static final class string {
		private string() {}

		/**
		 * The application name.
		 */
		public static final int app_name = 2131492906;
	}
}
