// Stand-in for Minecraft's MinecraftClient (class_310): the client's options, world, player and open screen.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public class_638 field_1687;
    public class_746 field_1724;
    /** The open screen, or null. */
    public class_437 currentScreen;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The game's main loop; the host drives the client by its commands instead. */
    public void method_1514() {
    }
}
