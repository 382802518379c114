/*
 * Runs the whole mod end to end through Main.run against a fresh temporary game directory. Each
 * test may write a config JSON first, then feeds text commands such as frame, key, hold, ride,
 * block, perspective, config, click, scroll, render, show and close. It checks the printed camera
 * positions or button lines. System.out and System.err are redirected into the same buffer, so log
 * lines and stack traces can be searched too.
 */
package com.elralor.advancedcamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.boot.Main;

/** The jobs as the stand-in host runs them: fabric.mod.json, the mixins, the entrypoints, the commands. */
class JobsTest {
    /**
     * The eye sits at y 64 plus 1.62, which is 65.62. At yaw 0 and pitch 0 the default distance of
     * 4 puts the camera at z -4, with no side or height offset.
     */
    private static final String DEFAULT_CAMERA = "camera 0.000 65.620 -4.000";

    @TempDir
    Path gameDir;

    /** Runs a host on the game directory; returns everything it printed, logs and stack traces too. */
    String run(String... commands) throws Exception {
        // Autoflush is on, so every println lands in the buffer before it is read.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        // Both standard streams are swapped so that the mod's logging and printStackTrace output
        // is captured as well.
        System.setOut(out);
        System.setErr(out);
        try {
            // Joining with newlines makes each argument one command line; an argument with
            // embedded newlines, as in the smoothing-limit test, becomes several commands.
            Main.run(gameDir, new BufferedReader(new StringReader(String.join("\n", commands))), out);
        } finally {
            // These are restored in finally, so a failing run does not leave later tests writing
            // into this buffer.
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    List<String> cameras(String... commands) throws Exception {
        // Keeps only the camera lines, one per frame update, in output order.
        return run(commands).lines().filter(line -> line.startsWith("camera ")).toList();
    }

    void config(String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // The file is written before run, so the client entrypoint reads it at start; each run is
        // a fresh start.
        Files.writeString(gameDir.resolve("config/advancedcamera.json"), json);
    }

    @Test
    void commonStartLogsHello() throws Exception {
        assertTrue(run().contains("INFO advancedcamera - Hello Fabric world!"));
    }

    @Test
    void clientStartAppliesTheConfigFile() throws Exception {
        // A distance of 6 moves the camera from z -4 to z -6 on the very first frame.
        config("{\"CAM_Z_DEFAULT\": 6.0}");
        assertEquals(List.of("camera 0.000 65.620 -6.000"), cameras("frame"));
    }

    @Test
    void thirdPersonPlacesDistanceSideAndHeightByYaw() throws Exception {
        assertEquals(List.of(DEFAULT_CAMERA), cameras("frame"));
        // This config only takes effect on the second run, which is why the first assertion sees
        // the defaults.
        config("{\"CAM_X_DEFAULT\": 1.0, \"CAM_Y_DEFAULT\": 0.5}");
        // At yaw 90 the back direction is +X, so x goes from 1 to 5. The side offset of 1.0 moves
        // z from 2 to 1, and the height of 0.5 lifts 65.62 to 66.12.
        assertEquals(List.of("camera 5.000 66.120 1.000"), cameras("player 1 64 2 90 0", "frame"));
    }

    @Test
    void cyclePresetKeyGoesDefaultMediumLongDefault() throws Exception {
        // A smoothing of 1.0 puts each frame straight on its target. Medium (Z 8, Y 3) then gives
        // 68.62, and long (Z 12, Y 6) gives 71.62.
        config("{\"CAM_SMOOTHING\": 1.0}");
        String key = "key key.advancedcamera.cycle_preset";
        assertEquals(List.of(DEFAULT_CAMERA, "camera 0.000 68.620 -8.000", "camera 0.000 71.620 -12.000", DEFAULT_CAMERA),
                cameras("frame", key, "frame", key, "frame", key, "frame"));
    }

    @Test
    void invertKeyFlipsThePresetOrTheBowWhileHoldingOne() throws Exception {
        config("{\"CAM_SMOOTHING\": 1.0, \"CAM_X_DEFAULT\": 1.0}");
        String key = "key key.advancedcamera.invert_x";
        // Trace: X 1.0 shows as x -1. The key flips it to 1. Holding a bow switches to the bow's
        // own X of 1 and distance 1.5. The key then flips only the bow. Dropping the bow returns
        // to the default preset, which is still flipped.
        assertEquals(List.of("camera -1.000 65.620 -4.000", "camera 1.000 65.620 -4.000",
                        "camera -1.000 65.620 -1.500", "camera 1.000 65.620 -1.500", "camera 1.000 65.620 -4.000"),
                cameras("frame", key, "frame", "hold main bow", "frame", key, "frame", "hold main none", "frame"));
    }

    @Test
    void bowInTheOffHandUsesTheBowPreset() throws Exception {
        config("{\"CAM_Y_BOW\": 0.5}");
        // The off hand alone selects the bow preset: distance 1.5, side -1, and Y 0.5 giving
        // 66.12. Even at the default smoothing, the first frame is already on target.
        assertEquals(List.of("camera -1.000 66.120 -1.500"), cameras("hold off bow", "frame"));
    }

    @Test
    void horseAddsDistanceInTheDefaultPresetOnly() throws Exception {
        config("{\"CAM_SMOOTHING\": 1.0}");
        // Riding a horse turns the default distance of 4 into 5, but the medium preset stays at 8.
        assertEquals(List.of("camera 0.000 65.620 -5.000", "camera 0.000 68.620 -8.000"),
                cameras("ride horse", "frame", "key key.advancedcamera.cycle_preset", "frame"));
    }

    @Test
    void smoothingMovesTowardTheTargetsByTheClampedFactor() throws Exception {
        // At the default factor of 0.2, Z goes 4 to 4.8 to 5.44 and Y goes 0 to 0.6 to 1.08, which
        // prints as 66.22 and then 66.70.
        assertEquals(List.of(DEFAULT_CAMERA, "camera 0.000 66.220 -4.800", "camera 0.000 66.700 -5.440"),
                cameras("frame", "key key.advancedcamera.cycle_preset", "frame 2"));
        config("{\"CAM_SMOOTHING\": 0.0}");
        // A factor of 0 is raised to 0.01, so one step moves Z from 4 to 4.04 and Y from 0 to
        // 0.03, giving 65.65.
        assertEquals("camera 0.000 65.650 -4.040", cameras("frame", "key key.advancedcamera.cycle_preset", "frame").get(1));
    }

    @Test
    void blockBetweenEyeAndCameraShortensTheOffset() throws Exception {
        // The ray from z 0 toward z -4 enters the block spanning z -3 to -2 at z -2. The camera
        // ends 0.3 nearer the eye, at -1.7.
        assertEquals(List.of("camera 0.000 65.620 -1.700"), cameras("block 0 65 -3", "frame"));
    }

    @Test
    void firstPersonBlendsFromTheLastThirdPersonSpotOverEightUpdates() throws Exception {
        List<String> cameras = cameras("frame", "perspective first", "frame 10");
        // Index 1 is the first first-person update and still shows the old third-person spot.
        assertEquals(List.of(DEFAULT_CAMERA, DEFAULT_CAMERA, "camera 0.000 65.620 -3.063"), cameras.subList(0, 3));
        // Index 8 is still 0.063 short of the eye; from index 9 on, the camera sits at the eye.
        assertEquals("camera 0.000 65.620 -0.063", cameras.get(8));
        assertEquals(List.of("camera 0.000 65.620 0.000", "camera 0.000 65.620 0.000"), cameras.subList(9, 11));
    }

    @Test
    void unparsableConfigGivesTheDefaultCamera() throws Exception {
        config("{ not json");
        String output = run("frame");
        // The parse error's stack trace reaches the buffer through the redirected stderr.
        assertTrue(output.contains("MalformedJsonException"));
        assertTrue(output.contains(DEFAULT_CAMERA));
    }

    @Test
    void nonPositiveDistanceKeepsTheVanillaPlacement() throws Exception {
        // With a distance of 0 the mod leaves the camera where vanilla put it, so Y 2.0 has no
        // effect. This matches the default camera because vanilla also uses 4.
        config("{\"CAM_Z_DEFAULT\": 0.0, \"CAM_Y_DEFAULT\": 2.0}");
        assertEquals(List.of(DEFAULT_CAMERA), cameras("frame"));
    }

    @Test
    void plusAndMinusChangeTheLabelAndTheCameraAtOnce() throws Exception {
        // Button 2 adds 0.25 and button 1 subtracts it: 4.25 shows in the frame, and two presses
        // down leave the label at 3.75.
        String output = run("config 400 480", "click 2", "frame", "click 1", "click 1", "show");
        assertTrue(output.contains("camera 0.000 65.620 -4.250"));
        assertTrue(output.contains("button 0 visible 110 30 Z Default: 3.75"));
    }

    @Test
    void smoothingStopsAtOneAndAtOneHundredth() throws Exception {
        // Twenty presses of button 41 and twenty-five of button 40, starting from 0.2, are enough
        // to reach each limit, so the label must stop there.
        String output = run("config 400 480", "click 41\n".repeat(20) + "show", "click 40\n".repeat(25) + "show");
        assertTrue(output.contains("button 39 visible 110 426 Smoothing: 1.00"));
        assertTrue(output.contains("button 39 visible 110 426 Smoothing: 0.01"));
    }

    @Test
    void resetToDefaultsResetsEveryValueAndLabel() throws Exception {
        // Buttons 2 and 35 change Z Default and X Bow before button 42 resets them; both the next
        // frame and the labels must show the defaults again.
        String output = run("config 400 480", "click 2", "click 35", "click 42", "frame", "show");
        assertTrue(output.contains(DEFAULT_CAMERA));
        assertTrue(output.contains("button 0 visible 110 30 Z Default: 4.00"));
        assertTrue(output.contains("button 33 visible 110 360 X Bow: 1.00"));
    }

    @Test
    void doneAndCloseSaveTheValuesForTheNextStart() throws Exception {
        // Button 43 closes the screen, so show finds none open; the value it saved appears in the
        // next run as -4.25.
        assertTrue(run("config 400 480", "click 2", "click 43", "show").contains("error: show: no screen is open"));
        // Here close saves as well: button 8 adds 0.25 to the height, which the third run shows as
        // 65.87.
        assertEquals(List.of("camera 0.000 65.620 -4.250"), cameras("frame", "config 400 480", "click 8", "close"));
        assertEquals(List.of("camera 0.000 65.870 -4.250"), cameras("frame"));
    }

    @Test
    void wheelScrollsRowsHidesThemOutsideTheStripAndDrawsTheScrollbar() throws Exception {
        String output = run("config 400 480", "scroll -3", "render", "show", "scroll -10", "render", "show");
        // The wheel value of -3 moves row 0 from 30 to 0. The further -10 stops at a total of 48,
        // putting row 0 at -18 where it is hidden. The scrollbar thumb moves from 46–383 to
        // 63–400.
        assertTrue(output.contains("fill 390 46 394 383 80FFFFFF\nbutton 0 visible 110 0 Z Default: 4.00"));
        assertTrue(output.contains("fill 390 63 394 400 80FFFFFF\nbutton 0 hidden 110 -18 Z Default: 4.00"));

        output = run("config 400 600", "scroll -3", "render", "show");
        assertTrue(output.contains("button 0 visible 110 30 Z Default: 4.00"));
        // At height 600 every row fits, so the rows do not move and no scrollbar is filled.
        assertTrue(!output.contains("fill"));
    }
}
