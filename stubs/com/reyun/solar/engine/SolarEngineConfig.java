// Stand-in for the SolarEngine SDK (not served): its init settings.
package com.reyun.solar.engine;

import com.reyun.solar.engine.autotrack.AutoTrackEventType;

import java.util.List;

public class SolarEngineConfig {
    OnAttributionListener listener;

    public void setOnAttributionListener(OnAttributionListener listener) { this.listener = listener; }

    public static class Builder {
        /**
         * Both setters ignore their argument, unlike the real builder.
         */
        public Builder enableAutoTrackEvent(List<AutoTrackEventType> types) { return this; }
        public Builder isDebugModel(boolean debug) { return this; }
        public SolarEngineConfig build() { return new SolarEngineConfig(); }
    }
}
