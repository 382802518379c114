package com.elralor.advancedcamera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fields are public and non-final so Gson can fill them by name. Keys missing from the file keep
 * the values below, because Gson builds the object through the no-argument constructor.
 */
@Environment(EnvType.CLIENT)
public class AdvancedCameraConfig {
    /**
     * Pretty printing keeps the saved file readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE =
            new File(FabricLoader.getInstance().getConfigDir().toFile(),
                    "advancedcamera.json");

    // Default config fields (initial camera settings)
    public double CAM_Z_DEFAULT = 4.0D;
    public double CAM_X_DEFAULT = 0.0D;
    public double CAM_Y_DEFAULT = 0.0D;

    public double CAM_Z_MEDIUM = 8.0D;
    public double CAM_X_MEDIUM = 0.0D;
    public double CAM_Y_MEDIUM = 3.0D;

    public double CAM_Z_LONG = 12.0D;
    public double CAM_X_LONG = 0.0D;
    public double CAM_Y_LONG = 6.0D;

    public double CAM_Z_DEFAULT_HORSE = 1.0D;

    public double CAM_Z_BOW = 1.5D;
    public double CAM_X_BOW = 1.0D;
    public double CAM_Y_BOW = 0.0D;

    public double CAM_SMOOTHING = 0.2D;

    /**
     * Load from disk (returns defaults if not present)
     */
    public static AdvancedCameraConfig load() {
        try {
            // A missing file is not an error. Defaults are returned and nothing is written; the
            // file first appears on save().
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    AdvancedCameraConfig cfg =
                            GSON.fromJson(reader, AdvancedCameraConfig.class);
                    // An empty file parses to null: fall through to the defaults.
                    if (cfg != null) {
                        return cfg;
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure is printed and swallowed, so the caller still gets
            // defaults.
            e.printStackTrace();
        }
        // If we got here, the file didn't exist, was empty or reading failed.
        // Return a new instance with all fields at their defaults.
        return new AdvancedCameraConfig();
    }

    /**
     * Save this instance back to disk (prints out fields in nice JSON format)
     */
    public void save() {
        try {
            // FileWriter replaces the whole file. The JSON keys are the Java field names, so
            // renaming a field orphans its saved value.
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(this, writer);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
