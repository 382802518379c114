/*
 * Supplies the Mod Menu config screen: each request builds a new AdvancedCameraConfigScreen that
 * keeps the given parent screen.
 */
package com.elralor.advancedcamera;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class AdvancedCameraModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new AdvancedCameraConfigScreen(parent);
    }
}
