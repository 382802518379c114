package com.elralor.advancedcamera;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Client entry point: loads the config into the camera and handles the two keys.
 */
@Environment(EnvType.CLIENT)
public class AdvancedCameraClient implements ClientModInitializer {
    public static final CameraPositionManager CAMERA_POSITION_MANAGER = new CameraPositionManager();
    public static AdvancedCameraConfig CONFIG;

    // GLFW key codes: F6 and F7.
    private static final int KEY_CYCLE_PRESET = 295;
    private static final int KEY_INVERT_X = 296;

    @Override
    public void onInitializeClient() {
        CONFIG = AdvancedCameraConfig.load();
        CAMERA_POSITION_MANAGER.applyConfig(CONFIG);

        class_304 cyclePreset = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.advancedcamera.cycle_preset", class_3675.class_307.field_1668, KEY_CYCLE_PRESET, "category.advancedcamera"));
        class_304 invertX = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.advancedcamera.invert_x", class_3675.class_307.field_1668, KEY_INVERT_X, "category.advancedcamera"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (cyclePreset.method_1436()) {
                CAMERA_POSITION_MANAGER.cyclePreset();
            }
            while (invertX.method_1436()) {
                CAMERA_POSITION_MANAGER.invertCurrentX(holdsBow(client.field_1724));
            }
        });
    }

    /** A bow in the main or the off hand: the bow preset's test, for the camera and the invert key alike. */
    public static boolean holdsBow(class_1297 entity) {
        return entity instanceof class_1309 living
                && (living.method_6047().method_7909() instanceof class_1753
                || living.method_6079().method_7909() instanceof class_1753);
    }
}
