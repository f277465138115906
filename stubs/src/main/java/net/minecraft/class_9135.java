// Stand-in for Minecraft 1.21.1 PacketCodecs (class_9135): codecs for simple values.
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437(class_2540::method_52964, class_2540::readBoolean); // BOOL
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(class_2540::method_10804, class_2540::method_10816); // VAR_INT
    class_9139<class_2540, String> field_48554 = class_9139.method_56437(class_2540::method_10814, class_2540::method_19772); // STRING
}
