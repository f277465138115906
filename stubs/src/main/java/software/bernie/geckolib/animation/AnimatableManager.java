// Stand-in for GeckoLib 4 AnimatableManager: the controllers of one animatable instance, registered once.
package software.bernie.geckolib.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers;

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar();
        animatable.registerControllers(registrar);
        Map<String, ?> registered = registrar.controllers;
        this.controllers = Collections.unmodifiableMap((Map<String, AnimationController<T>>) registered);
    }

    // In registration order.
    public Map<String, AnimationController<T>> getAnimationControllers() {
        return controllers;
    }

    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) {
                if (controllers.putIfAbsent(controller.getName(), controller) != null)
                    throw new IllegalArgumentException("Duplicate animation controller name: " + controller.getName());
            }
            return this;
        }
    }
}
