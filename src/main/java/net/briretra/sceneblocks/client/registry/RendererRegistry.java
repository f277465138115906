/*
 * Binds five block entity types to their renderers through class_5616.method_32144, each renderer
 * given as a constructor reference that takes the renderer context. Each entry pairs a type from
 * SBBlockEntities with the renderer whose method_3569 draws it. CamoBlockRenderer draws a plain
 * block state, while the other four draw GeckoLib models.
 */
package net.briretra.sceneblocks.client.registry;

import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.client.renderer.CamoBlockRenderer;
import net.briretra.sceneblocks.client.renderer.RockSmashBlockRenderer;
import net.briretra.sceneblocks.client.renderer.RockSmash2xBlockRenderer;
import net.briretra.sceneblocks.client.renderer.SmallTreeBlockRenderer;
import net.briretra.sceneblocks.client.renderer.Strength2xBlockRenderer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class RendererRegistry {
    public static void registerBlockRenderers(){
        class_5616.method_32144(SBBlockEntities.SMALL_TREE_BE, SmallTreeBlockRenderer::new);
        class_5616.method_32144(SBBlockEntities.ROCKSMASH_BE, RockSmashBlockRenderer::new);
        class_5616.method_32144(SBBlockEntities.CAMO_BE, CamoBlockRenderer::new);
        class_5616.method_32144(SBBlockEntities.ROCKSMASH_2X_BE, RockSmash2xBlockRenderer::new);
        class_5616.method_32144(SBBlockEntities.STRENGTH_2X_BE, Strength2xBlockRenderer::new);
    }
}
