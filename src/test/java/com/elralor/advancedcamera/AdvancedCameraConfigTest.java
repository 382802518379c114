/*
 * Checks that the config loader falls back to the built-in defaults when the file is missing or
 * empty. The static block points the loader's game directory under target, and each test starts
 * with the file deleted.
 */
package com.elralor.advancedcamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdvancedCameraConfigTest {
    /**
     * This must match the loader's path: the game directory, then config, then
     * advancedcamera.json.
     */
    private static final Path FILE = Path.of("target", "config-test", "config", "advancedcamera.json");

    static {
        // Before AdvancedCameraConfig fixes its file: the config dir stays under target/.
        FabricLoader.Host.gameDir = Path.of("target", "config-test");
    }

    @BeforeEach
    void removeFile() throws IOException {
        // Deleting before each test, rather than after, means a file left behind by an aborted run
        // cannot change what load() reads.
        Files.deleteIfExists(FILE);
    }

    @Test
    void missingFileGivesDefaultsAndWritesNothing() {
        AdvancedCameraConfig cfg = AdvancedCameraConfig.load();
        assertEquals(4.0, cfg.CAM_Z_DEFAULT);
        assertEquals(1.0, cfg.CAM_X_BOW);
        assertEquals(0.2, cfg.CAM_SMOOTHING);
        // load() must not create the file; getConfigDir may still create the config folder itself.
        assertFalse(Files.exists(FILE));
    }

    @Test
    void emptyFileGivesDefaults() throws IOException {
        // Test order is not fixed, so the folder may not exist yet when this test runs first.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "");
        assertEquals(4.0, AdvancedCameraConfig.load().CAM_Z_DEFAULT);
    }
}
