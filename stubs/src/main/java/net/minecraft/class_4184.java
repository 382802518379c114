// Stand-in for Minecraft's Camera (class_4184): the vanilla placement only, which the mod's mixin adjusts.
package net.minecraft;

public class class_4184 {
    private class_1297 field_18711;
    private class_243 pos = new class_243(0, 0, 0);

    public class_243 method_19326() {
        return pos;
    }

    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    /**
     * Puts the camera at the focused entity's eye and, in third person, 4 blocks back along the look
     * vector (forward for the front view).
     */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.field_18711 = focusedEntity;
        class_243 eye = focusedEntity.method_5836(tickDelta);
        method_19322(eye);
        if (thirdPerson) {
            double yaw = Math.toRadians(focusedEntity.method_36454());
            double pitch = Math.toRadians(focusedEntity.method_36455());
            class_243 look = new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
            method_19322(eye.method_1019(look.method_1021(inverseView ? 4.0 : -4.0)));
        }
    }
}
