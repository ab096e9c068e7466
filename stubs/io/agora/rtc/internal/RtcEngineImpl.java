/*
 * Stand-in for Agora's RTC engine. The real initializeNativeLibs loads Android's native libraries,
 * which no JVM can load, so this one loads nothing.
 */
package io.agora.rtc.internal;

public class RtcEngineImpl {

    public static void initializeNativeLibs() {
    }
}
