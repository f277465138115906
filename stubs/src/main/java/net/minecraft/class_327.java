// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): a fixed-width font (6 px per character)
// that measures and wraps text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    /** getWidth */
    public int method_27525(class_5348 text) {
        return getWidth(plain(text));
    }

    public int getWidth(String text) {
        return text.length() * CHAR_WIDTH;
    }

    /** wrapLines: greedy word wrap to maxWidth; words wider than a line are cut. */
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : plain(text).split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (line.length() > 0) {
                        lines.add(new Line(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(new Line(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(new Line(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    /** The plain string of a Text, of a wrapped line, or of anything else. */
    public static String plain(Object text) {
        if (text instanceof class_5348 t) return t.getString();
        if (text instanceof Line l) return l.text();
        return String.valueOf(text);
    }

    /** One wrapped line (an OrderedText holding its plain string). */
    public record Line(String text) implements class_5481 {}
}
