// Stand-in for Minecraft's Entity (class_1297): position, rotation and vehicle, set by the host.
package net.minecraft;

public class class_1297 {
    /** The player's standing eye height; the player is the only entity the camera follows here. */
    public static final double EYE_HEIGHT = 1.62;

    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_1297 vehicle;

    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + EYE_HEIGHT, z);
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }
}
