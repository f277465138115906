// Stand-in for Minecraft 1.21.1 OrderedText (class_5481): one laid-out line of text (the text renderer defines its lines).
package net.minecraft;

public interface class_5481 {
}
