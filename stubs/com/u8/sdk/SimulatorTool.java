// Stand-in for the U8 channel framework (not served): emulator check, false unless a test sets isSimulator.
package com.u8.sdk;

import android.content.Context;

public class SimulatorTool {
    public static boolean isSimulator;
    private static final SimulatorTool INSTANCE = new SimulatorTool();

    public static SimulatorTool instance() { return INSTANCE; }
    public boolean simulator(Context context) { return isSimulator; }
}
