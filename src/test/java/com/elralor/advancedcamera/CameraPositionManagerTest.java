/*
 * Drives CameraPositionManager directly, with no game around it. One test follows preset cycling
 * from default to medium to long and back, with each preset's Z, X and Y. The other covers
 * invertCurrentX: with true it negates the bow's X, and with false it negates the X of whichever
 * preset is active.
 */
package com.elralor.advancedcamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CameraPositionManagerTest {
    /**
     * JUnit makes a new instance for each test method, so field changes made in one test never
     * reach the other.
     */
    private final CameraPositionManager manager = new CameraPositionManager();

    @Test
    void cyclesDefaultMediumLongAndWrapsWithEachPresetsValues() {
        // Distinct X values let getX show which preset's field is being read after each cycle.
        manager.CAM_X_MEDIUM = 1.5;
        manager.CAM_X_LONG = 2.5;
        assertTrue(manager.isDefaultPreset());
        assertEquals(4.0, manager.getZ());

        manager.cyclePreset();
        assertFalse(manager.isDefaultPreset());
        assertEquals(8.0, manager.getZ());
        assertEquals(1.5, manager.getX());
        assertEquals(3.0, manager.getY());

        manager.cyclePreset();
        assertEquals(12.0, manager.getZ());
        assertEquals(2.5, manager.getX());
        assertEquals(6.0, manager.getY());

        manager.cyclePreset();
        assertTrue(manager.isDefaultPreset());
        assertEquals(4.0, manager.getZ());
        assertEquals(0.0, manager.getY());
    }

    @Test
    void invertFlipsTheActivePresetOrOnlyTheBow() {
        manager.CAM_X_DEFAULT = 1.0;
        manager.CAM_X_MEDIUM = 2.0;
        manager.CAM_X_BOW = 0.75;

        // With true only CAM_X_BOW changes (0.75 to -0.75). getX takes no bow flag, so it still
        // reports the default preset's 1.0.
        manager.invertCurrentX(true);
        assertEquals(-0.75, manager.CAM_X_BOW);
        assertEquals(1.0, manager.getX());

        manager.invertCurrentX(false);
        assertEquals(-1.0, manager.getX());
        assertEquals(-0.75, manager.CAM_X_BOW);

        // One cycle makes medium active, so the next invert turns 2.0 into -2.0 and leaves the
        // already flipped default at -1.0.
        manager.cyclePreset();
        manager.invertCurrentX(false);
        assertEquals(-2.0, manager.getX());
        assertEquals(-1.0, manager.CAM_X_DEFAULT);
    }
}
