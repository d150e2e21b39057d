/*
 * Parses year, 1-based month and day from the arguments and prints the instant
 * DateFactory.createDate gives for them. It then makes one session through a lambda factory and
 * sends two packets. For each packet the handler asks the listener for its own config and passes
 * that on, or the config the session was created with when the listener returns null. Each
 * listener prints which of the two it received.
 */
import com.a.util.DateFactory;
import com.app.core.config.Config;
import com.app.core.packet.Packet;
import com.app.core.session.SessionFactory;
import com.app.core.session.SessionHandler;
import com.app.core.session.SessionListener;

import java.util.Date;

// A caller of the library: makes a date and sends two packets through a session.
public class Example {
    public static void main(String[] args) throws Exception {
        int year = Integer.parseInt(args[0]);
        // createDate takes a 0-based month, as the test passes Calendar.DECEMBER, so an argument
        // of 12 becomes 11.
        int month = Integer.parseInt(args[1]) - 1;
        int day = Integer.parseInt(args[2]);
        Date date = DateFactory.createDate(year, 0L, month, day);
        System.out.println("createDate: " + date.toInstant());

        SessionFactory factory = config -> new SessionHandler() {
            public void handle(SessionListener listener, Packet packet) {
                Config found = listener.findConfig();
                // A listener's own config wins, and the session config is only the fallback.
                listener.onPacket(packet, found != null ? found : config);
            }

            public Config getConfig() {
                return config;
            }
        };
        SessionHandler handler = factory.createSession(new Config());
        Config own = new Config();
        // findConfig returns own, so this prints "its own config".
        handler.handle(listener("listener with a config", own, handler), new Packet());
        // findConfig returns null, so the handler sends the session config and this prints "the
        // handler's config".
        handler.handle(listener("listener without a config", null, handler), new Packet());
    }

    private static SessionListener listener(String name, Config found, SessionHandler handler) {
        return new SessionListener() {
            public Config findConfig() {
                return found;
            }

            public void onPacket(Packet packet, Config config) {
                // Compares references, so an equal but separate Config would still count as "its
                // own config".
                String whose = config == handler.getConfig() ? "the handler's config" : "its own config";
                System.out.println(name + " received a packet with " + whose);
            }
        };
    }
}
