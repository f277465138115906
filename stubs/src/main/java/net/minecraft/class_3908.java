// Stand-in for Minecraft 1.21.1 NamedScreenHandlerFactory (class_3908): something that opens a titled screen.
package net.minecraft;

public interface class_3908 {
    /** getDisplayName */
    class_2561 method_5476();

    /** Creates the server-side handler (vanilla ScreenHandlerFactory.createMenu). */
    class_1703 createMenu(int syncId, class_1661 inv, class_1657 player);
}
