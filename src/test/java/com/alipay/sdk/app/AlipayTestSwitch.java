package com.alipay.sdk.app;

/** For tests alone: makes the Alipay stand-in answer as a user who paid. */
public final class AlipayTestSwitch {
    private AlipayTestSwitch() {
    }

    public static void setPaid(boolean paid) {
        PayTask.testPaid = paid;
    }
}
