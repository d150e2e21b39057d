package com.app.core.session;

import com.app.core.config.Config;
import com.app.core.packet.Packet;

import org.jetbrains.annotations.NotNull;

public interface SessionHandler {
    void handle(SessionListener listener, Packet packet) throws Exception;
    @NotNull
    Config getConfig();
}
