package com.app.core.session;

import com.app.core.config.Config;

public interface SessionFactory {
    SessionHandler createSession(Config config);
}
