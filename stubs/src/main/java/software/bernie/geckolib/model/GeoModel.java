// Stand-in for GeckoLib 4 GeoModel: names an animatable's geo, texture and animation files; loads them from
// the class path and runs the instance's controllers for a frame.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, byte[]> LOADED = new HashMap<>();

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    // Reads /assets/<ns>/<path> once; a missing file throws IllegalStateException naming it.
    private static byte[] loadResource(class_2960 id) {
        return LOADED.computeIfAbsent(id, key -> {
            String path = "/assets/" + key.getNamespace() + "/" + key.getPath();
            try (InputStream in = GeoModel.class.getResourceAsStream(path)) {
                if (in == null) throw new IllegalStateException("Missing GeckoLib resource " + key + " (" + path + ")");
                return in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // Loads the three files, runs every controller of the instance (registered on its first frame) and
    // returns "geo <model> texture <texture> animation <names or stopped>".
    public String prepareFrame(T animatable, long instanceId) {
        class_2960 geo = getModelResource(animatable);
        class_2960 texture = getTextureResource(animatable);
        class_2960 animations = getAnimationResource(animatable);
        loadResource(geo);
        loadResource(texture);
        String animationJson = new String(loadResource(animations), StandardCharsets.UTF_8);

        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        AnimationState<T> state = new AnimationState<>();
        List<String> playing = new ArrayList<>();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(state);
            RawAnimation current = controller.getCurrentRawAnimation();
            if (current == null) continue;
            for (RawAnimation.Stage stage : current.getAnimationStages()) {
                String name = stage.animationName();
                if (!Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:").matcher(animationJson).find())
                    throw new IllegalStateException("Animation '" + name + "' not found in " + animations);
                playing.add(name);
            }
        }
        return "geo " + geo + " texture " + texture + " animation " + (playing.isEmpty() ? "stopped" : String.join(",", playing));
    }
}
