// Stand-in host output (part of the launcher, not of Minecraft): what the player would see or hear
// is printed as a line and kept, so a run and a test both show what happened.
package launcher;

import java.util.ArrayList;
import java.util.List;

public final class Log {
    /** Every line printed since the start (chat, action bar, sounds, particles, effects, payloads). */
    public static final List<String> lines = new ArrayList<>();
    /** What the current frame drew; printed and cleared by the launcher's frame action. */
    public static final List<String> frame = new ArrayList<>();

    private Log() {}

    public static void line(String text) {
        lines.add(text);
        System.out.println(text);
    }

    public static void draw(String text) {
        frame.add(text);
    }
}
