/*
 * Stand-in for the TapTap anti-addiction SDK's options (payment limit, online-time limit, the
 * switch-account button). The stand-in has no limits to apply, so it keeps none of them.
 */
package com.tapsdk.antiaddiction.config;

public class AntiAddictionFunctionConfig {

    public static class Builder {

        public Builder enablePaymentLimit(boolean enable) {
            return this;
        }

        public Builder enableOnLineTimeLimit(boolean enable) {
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            return this;
        }

        public AntiAddictionFunctionConfig build() {
            return new AntiAddictionFunctionConfig();
        }
    }
}
