/*
 * Holds camera offsets for three cycling presets plus separate horse, bow and smoothing values,
 * all as public fields that the config screen edits directly and applyConfig fills from a loaded
 * config. The active preset index decides which Z, X and Y the getters return, and cyclePreset
 * advances it 0, 1, 2 and back to 0.
 */
package com.elralor.advancedcamera;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CameraPositionManager {
    // --- Presets (0=Default, 1=Medium, 2=Long) ---
    private static final int PRESET_DEFAULT = 0;
    private static final int PRESET_MEDIUM  = 1;
    private static final int PRESET_LONG    = 2;

    // Preset offsets
    public double CAM_Z_DEFAULT = 4.0D;
    public double CAM_Z_MEDIUM = 8.0D;
    public double CAM_Z_LONG = 12.0D;
    public double CAM_Z_DEFAULT_HORSE = 1.0D;

    public double CAM_X_DEFAULT = 0.0D;
    public double CAM_X_MEDIUM = 0.0D;
    public double CAM_X_LONG = 0.0D;

    public double CAM_Y_DEFAULT = 0.0D;
    public double CAM_Y_MEDIUM = 3.0D;
    public double CAM_Y_LONG = 6.0D;

    // --- Combat presets (bow) ---
    public double CAM_Z_BOW = 1.5D;
    public double CAM_X_BOW = -0.75D;
    public double CAM_Y_BOW = 0.25D;

    // Camera smoothing
    public double CAM_SMOOTHING = 0.2D;

    // Current active preset (0=Default, 1=Medium, 2=Long)
    private int preset = PRESET_DEFAULT;

    public void cyclePreset() {
        // Modulo 3 wraps Long back to Default: 2 + 1 = 3 gives 0.
        preset = (preset + 1) % 3;
    }

    public double getZ() {
        // Any preset index other than Medium or Long falls to the default branch; the horse and
        // bow fields are never returned by these getters.
        switch (preset) {
            case PRESET_MEDIUM: return CAM_Z_MEDIUM;
            case PRESET_LONG:   return CAM_Z_LONG;
            default:            return CAM_Z_DEFAULT;
        }
    }

    public double getX() {
        switch (preset) {
            case PRESET_MEDIUM: return CAM_X_MEDIUM;
            case PRESET_LONG:   return CAM_X_LONG;
            default:            return CAM_X_DEFAULT;
        }
    }

    public double getY() {
        switch (preset) {
            case PRESET_MEDIUM: return CAM_Y_MEDIUM;
            case PRESET_LONG:   return CAM_Y_LONG;
            default:            return CAM_Y_DEFAULT;
        }
    }

    public boolean isDefaultPreset() {
        return preset == PRESET_DEFAULT;
    }

    /**
     * Mirrors the horizontal offset by negating it: in combat mode only the bow X flips, e.g.
     * -0.75 becomes 0.75, otherwise only the active preset's X; an X of 0.0 stays at zero.
     */
    public void invertCurrentX(boolean isInCombatMode) {
        if (isInCombatMode) {
            CAM_X_BOW = -CAM_X_BOW;
            return;
        }
        switch (preset) {
            case PRESET_MEDIUM: CAM_X_MEDIUM = -CAM_X_MEDIUM; break;
            case PRESET_LONG:   CAM_X_LONG   = -CAM_X_LONG;   break;
            default:            CAM_X_DEFAULT = -CAM_X_DEFAULT;
        }
    }

    /**
     * Fills in our public fields from the AdvancedCameraConfig instance.
     */
    public void applyConfig(AdvancedCameraConfig cfg) {
        // All 14 offset and smoothing fields are copied; the active preset index is left as it is.
        this.CAM_Z_DEFAULT       = cfg.CAM_Z_DEFAULT;
        this.CAM_X_DEFAULT       = cfg.CAM_X_DEFAULT;
        this.CAM_Y_DEFAULT       = cfg.CAM_Y_DEFAULT;

        this.CAM_Z_MEDIUM        = cfg.CAM_Z_MEDIUM;
        this.CAM_X_MEDIUM        = cfg.CAM_X_MEDIUM;
        this.CAM_Y_MEDIUM        = cfg.CAM_Y_MEDIUM;

        this.CAM_Z_LONG          = cfg.CAM_Z_LONG;
        this.CAM_X_LONG          = cfg.CAM_X_LONG;
        this.CAM_Y_LONG          = cfg.CAM_Y_LONG;

        this.CAM_Z_DEFAULT_HORSE = cfg.CAM_Z_DEFAULT_HORSE;

        this.CAM_Z_BOW           = cfg.CAM_Z_BOW;
        this.CAM_X_BOW           = cfg.CAM_X_BOW;
        this.CAM_Y_BOW           = cfg.CAM_Y_BOW;

        this.CAM_SMOOTHING       = cfg.CAM_SMOOTHING;
    }
}
