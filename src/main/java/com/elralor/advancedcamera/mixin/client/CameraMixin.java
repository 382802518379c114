package com.elralor.advancedcamera.mixin.client;

import com.elralor.advancedcamera.AdvancedCameraClient;
import com.elralor.advancedcamera.CameraPositionManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1922;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects into the vanilla Camera update logic to implement:
 * - third-person distance and offsets adjustable at runtime via CameraPositionManager;
 * - combat presets for bows;
 * - extra distance while riding a horse in the default preset;
 * - smooth camera movement via simple lerp smoothing;
 * - simple first-person smooth transition.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow private class_1297 field_18711; // focusedEntity

    @Shadow public abstract class_243 method_19326();

    @Shadow protected abstract void method_19322(class_243 pos);

    // Smoothing state for third person
    private boolean advancedcamera$initialized = false;
    /**
     * The smoothed values carry over between calls and only mean something while
     * advancedcamera$initialized is true.
     */
    private double advancedcamera$smoothedDistance;
    private double advancedcamera$smoothedHorseExtra;
    private double advancedcamera$smoothedYOffset;
    private double advancedcamera$smoothedXOffset;

    // First person transition state
    private class_243 advancedcamera$lastThirdPersonPos = null;
    private boolean advancedcamera$transitionToFirst = false;
    private int advancedcamera$transitionUpdates = 0;
    /**
     * Counts calls to the handler, not game ticks: the blend takes 8 camera updates.
     */
    private static final int ADVANCEDCAMERA_FIRST_TRANSITION_UPDATES = 8;

    /**
     * Runs at TAIL so the vanilla placement is already applied; the third-person path reads that
     * result and keeps only its direction from the eye.
     */
    @Inject(
            method = "method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V",
            at = @At("TAIL")
    )
    private void advancedcamera$applyPresets(class_1922 area,
                                             class_1297 focusedEntity,
                                             boolean thirdPerson,
                                             boolean inverseView,
                                             float tickDelta,
                                             CallbackInfo ci) {
        // --- FIRST PERSON SMOOTH TRANSITION ---
        if (!thirdPerson) {
            class_310 client = class_310.method_1551();
            // Any mode other than field_26664 clears the transition, so a later switch does not
            // blend from an old third-person position.
            if (client == null || client.field_1690.method_31044() != class_5498.field_26664) {
                advancedcamera$initialized = false;
                advancedcamera$transitionToFirst = false;
                advancedcamera$lastThirdPersonPos = null;
                return;
            }

            // Player eye position in first person
            class_1297 e = this.field_18711;
            if (e == null) {
                advancedcamera$initialized = false;
                advancedcamera$transitionToFirst = false;
                advancedcamera$lastThirdPersonPos = null;
                return;
            }

            class_243 eyePos = e.method_5836(tickDelta);

            // Without a recorded third-person position there is nothing to blend from, and the
            // vanilla placement stays.
            if (advancedcamera$lastThirdPersonPos == null) {
                advancedcamera$initialized = false;
                advancedcamera$transitionToFirst = false;
                return;
            }

            // New transition starting this frame
            if (!advancedcamera$transitionToFirst) {
                advancedcamera$transitionToFirst = true;
                advancedcamera$transitionUpdates = 0;
            }

            // t steps through 0, 1/8 … 7/8; at t = 0.5 the eased factor is 0.75, so most of the
            // movement happens early.
            double t = (double) advancedcamera$transitionUpdates / ADVANCEDCAMERA_FIRST_TRANSITION_UPDATES;
            if (t >= 1.0) {
                // Transition done; snap to eye pos
                advancedcamera$transitionToFirst = false;
                advancedcamera$lastThirdPersonPos = null;
                advancedcamera$initialized = false;
                this.method_19322(eyePos);
                return;
            }

            // Ease-out quadratic
            double eased = 1.0 - (1.0 - t) * (1.0 - t);

            // The start point stays fixed during the blend while the end follows the moving eye
            // position.
            class_243 blended = advancedcamera$lastThirdPersonPos.method_35590(eyePos, eased); // lerp

            this.method_19322(blended);
            advancedcamera$transitionUpdates++;
            return;
        }

        // --- THIRD PERSON PATH BELOW ---

        class_310 client = class_310.method_1551();
        // field_26664 is handled by the first-person branch; resetting here makes the next
        // third-person frame start from its targets without a jump.
        if (client == null || client.field_1690.method_31044() == class_5498.field_26664) {
            // Just in case; ensure smoothing resets when leaving third person
            advancedcamera$initialized = false;
            return;
        }

        CameraPositionManager manager = AdvancedCameraClient.CAMERA_POSITION_MANAGER;

        class_1297 e = this.field_18711;
        if (e == null) return;

        class_638 world = client.field_1687;
        if (world == null) return;

        // Player eye position
        class_243 eyePos = e.method_5836(tickDelta);

        // Current camera pos
        class_243 currentPos = this.method_19326();
        class_243 offset = currentPos.method_1020(eyePos); // current - eye
        double currentDist = offset.method_1033();
        // A near-zero offset has no usable direction to normalize below.
        if (currentDist < 0.001) return;

        class_243 dir = offset.method_1029(); // unit vector

        // Detect if the entity holds a bow
        boolean combatMode = AdvancedCameraClient.holdsBow(e);

        // Base distances depending on mode
        double baseTargetDist;
        double targetYOffset;
        double targetXOffset;

        if (combatMode) {
            baseTargetDist = manager.CAM_Z_BOW;
            targetYOffset  = manager.CAM_Y_BOW;
            targetXOffset  = manager.CAM_X_BOW;
        } else {
            baseTargetDist = manager.getZ();
            targetYOffset  = manager.getY();
            targetXOffset  = manager.getX();
        }

        // Returns before touching smoothing state or the recorded position, so the previous values
        // survive.
        if (baseTargetDist <= 0.0) {
            // Non-positive distance; keep the vanilla placement
            return;
        }

        // Extra zoom-out if riding a horse AND we are in default preset (not bow)
        double targetHorseExtra = 0.0;
        if (!combatMode) {
            class_1297 vehicle = e.method_5854();
            // The horse extra is smoothed separately, so mounting or dismounting eases the
            // distance in and out.
            if (vehicle instanceof class_1496 && manager.isDefaultPreset()) {
                targetHorseExtra = manager.CAM_Z_DEFAULT_HORSE;
            }
        }

        // Initialize smoothing state to current targets to avoid jump
        if (!advancedcamera$initialized) {
            advancedcamera$smoothedDistance   = baseTargetDist;
            advancedcamera$smoothedHorseExtra = targetHorseExtra;
            advancedcamera$smoothedYOffset    = targetYOffset;
            advancedcamera$smoothedXOffset    = targetXOffset;
            advancedcamera$initialized = true;
        } else {
            // Smooth towards targets (simple lerp)
            double a = manager.CAM_SMOOTHING;
            // a is clamped to [0.01, 1]: 1 snaps to target; with a = 0.25, distance 4 toward
            // target 6 becomes 4.5.
            if (a < 0.01) a = 0.01;
            if (a > 1.0) a = 1.0;

            advancedcamera$smoothedDistance   += (baseTargetDist   - advancedcamera$smoothedDistance)   * a;
            advancedcamera$smoothedHorseExtra += (targetHorseExtra - advancedcamera$smoothedHorseExtra) * a;
            advancedcamera$smoothedYOffset    += (targetYOffset    - advancedcamera$smoothedYOffset)    * a;
            advancedcamera$smoothedXOffset    += (targetXOffset    - advancedcamera$smoothedXOffset)    * a;
        }

        double effectiveDistance = advancedcamera$smoothedDistance + advancedcamera$smoothedHorseExtra;

        // Build base offset from eye
        double dx = dir.field_1352 * effectiveDistance;
        double dy = dir.field_1351 * effectiveDistance;
        double dz = dir.field_1350 * effectiveDistance;

        // Apply horizontal offset relative to yaw
        double xOffset = advancedcamera$smoothedXOffset;
        if (xOffset != 0.0) {
            // At yaw 0 the forward vector is (0, 0, 1) and the right vector (-1, 0, 0).
            float yawRad = (float) Math.toRadians(e.method_36454());
            double fx = -Math.sin(yawRad);
            double fz =  Math.cos(yawRad);
            // Right vector: (-fz, 0, fx)
            double rx = -fz;
            double ry = 0.0;
            double rz =  fx;

            double len = Math.sqrt(rx * rx + ry * ry + rz * rz);
            if (len > 1.0e-4) {
                rx /= len;
                ry /= len;
                rz /= len;

                dx += rx * xOffset;
                dy += ry * xOffset;
                dz += rz * xOffset;
            }
        }

        // Vertical offset
        if (advancedcamera$smoothedYOffset != 0.0) {
            // Added after the distance scaling, so the vertical offset does not grow with
            // distance.
            dy += advancedcamera$smoothedYOffset;
        }

        class_243 desiredOffset = new class_243(dx, dy, dz);
        double desiredLen = desiredOffset.method_1033();
        if (desiredLen < 0.001) {
            // Degenerate; snap to eye
            this.method_19322(eyePos);
            return;
        }

        // World-collision clamp so we don't shoot through blocks
        class_243 desiredEnd = eyePos.method_1019(desiredOffset); // eye + desired

        // Casts from the eye to the desired end; a hit shortens the whole offset.
        class_3959 ctx = new class_3959(
                eyePos,
                desiredEnd,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                e
        );

        class_239 hit = world.method_17742(ctx);

        double scale = 1.0;
        if (hit.method_17783() != class_239.class_240.field_1333) {
            class_243 hitPos = hit.method_17784();
            // A hit 2.3 away with desired length 4 gives hitDist 2.0 and scale 0.5; side and
            // vertical offsets shrink by the same factor.
            double hitDist = hitPos.method_1022(eyePos) - 0.3; // small back-off
            if (hitDist < desiredLen) {
                if (hitDist <= 0.0) {
                    // A hit within 0.3 of the eye puts the camera at the eye.
                    scale = 0.0;
                } else {
                    scale = hitDist / desiredLen;
                }
            }
        }

        class_243 finalOffset = desiredOffset.method_1021(scale);
        class_243 finalPos = eyePos.method_1019(finalOffset);

        this.method_19322(finalPos);

        // Track last third-person position for potential first-person transition
        advancedcamera$lastThirdPersonPos = finalPos;
        // Any completed third-person frame cancels a blend still in progress.
        advancedcamera$transitionToFirst = false;
        advancedcamera$transitionUpdates = 0;
    }
}
