/*
 * Adds an injection point at the start of a MinecraftServer method without changing what that
 * method does.
 */
package com.elralor.advancedcamera.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class ExampleMixin {

    /**
     * The descriptor picks a no-argument void method, and HEAD runs this callback first.
     */
    @Inject(at = @At("HEAD"), method = "method_3735()V")
    private void init(CallbackInfo info) {

    }
}
