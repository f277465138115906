// Stand-in host part (what Fabric Loader's mixin step does for this mod, by reflection): reads the mixin config,
// and attaches every @Inject(at = @At("TAIL")) handler to its target; the stand-in target method calls tail().
package launcher;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private static final Map<String, List<Method>> TAIL = new HashMap<>();
    /** Names of the mixin classes applied, in config order. */
    public static final List<String> applied = new ArrayList<>();

    private Mixins() {}

    @SuppressWarnings("unchecked")
    public static void apply(String config, boolean client) throws IOException, ClassNotFoundException {
        Map<String, Object> json = (Map<String, Object>) Json.resource(config);
        List<String> names = new ArrayList<>((List<String>) json.getOrDefault("mixins", List.of()));
        // Only the "mixins" and "client" lists are read; a "server" list, which a Mixin config may
        // also hold, is ignored by this stub.
        if (client) names.addAll((List<String>) json.getOrDefault("client", List.of()));
        for (String name : names) {
            Class<?> mixin = Class.forName(json.get("package") + "." + name);
            for (Class<?> target : targets(mixin)) {
                for (Method m : mixin.getDeclaredMethods()) {
                    Inject inject = m.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    for (var at : inject.at()) {
                        // Any injection point other than TAIL stops loading here, whereas Mixin
                        // also supports points such as HEAD, RETURN and INVOKE.
                        if (!at.value().equals("TAIL")) throw new IllegalStateException("Unsupported injection point " + at.value());
                        for (String method : inject.method()) {
                            m.setAccessible(true);
                            TAIL.computeIfAbsent(target.getName() + "." + method, k -> new ArrayList<>()).add(m);
                        }
                    }
                }
            }
            applied.add(mixin.getName());
        }
    }

    /** @Mixin is kept in the class file only, so its targets are read from the bytes, as the mixin processor does. */
    private static List<Class<?>> targets(Class<?> mixin) throws IOException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        try (InputStream in = mixin.getResourceAsStream("/" + mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals(Type.getDescriptor(Mixin.class))) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    // Only class literals are taken, so class names given as
                                    // strings in the @Mixin targets attribute are skipped here,
                                    // unlike Mixin.
                                    if (value instanceof Type t) out.add(load(t.getClassName()));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        if (out.isEmpty()) throw new IllegalStateException(mixin.getName() + " has no @Mixin target");
        return out;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean hasTail(Class<?> target, String method) {
        return TAIL.containsKey(target.getName() + "." + method);
    }

    /** Runs the TAIL handlers of a target method with its arguments and a CallbackInfo. */
    public static void tail(Class<?> target, String method, Object... args) {
        List<Method> handlers = TAIL.get(target.getName() + "." + method);
        if (handlers == null) return;
        Object[] withInfo = new Object[args.length + 1];
        System.arraycopy(args, 0, withInfo, 0, args.length);
        withInfo[args.length] = new CallbackInfo(method, false);
        for (Method h : handlers) {
            try {
                // Handlers are invoked with no instance, so a non-static handler fails here,
                // whereas Mixin merges the handler into the target class.
                h.invoke(null, withInfo);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
