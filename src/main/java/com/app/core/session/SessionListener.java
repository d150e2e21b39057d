package com.app.core.session;

import com.app.core.config.Config;
import com.app.core.packet.Packet;

import org.jetbrains.annotations.Nullable;

public interface SessionListener {
    @Nullable
    Config findConfig();
    void onPacket(Packet packet, Config config);
}
