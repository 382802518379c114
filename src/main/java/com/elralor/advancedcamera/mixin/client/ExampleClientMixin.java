/*
 * Adds an injection point at the start of a class_310 method without changing its behavior; the
 * environment annotation applies it only on the client.
 */
package com.elralor.advancedcamera.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class ExampleClientMixin {

    /**
     * HEAD runs the empty callback before the target's own code on each call.
     */
    @Inject(at = @At("HEAD"), method = "method_1514()V")
    private void init(CallbackInfo info) {

    }
}
