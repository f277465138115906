/*
 * Client-side panel for editing two timers of the receiver whose position
 * StoneReceiverClientBridge currently holds: the delay after a trigger and the idle reset delay.
 * Setup reads both values from the receiver block entity in the client world and uses them to
 * prefill two text fields. The render pass redraws the matching labels and descriptions, using the
 * same layout arithmetic as setup. Escape, the back button and closing all go through
 * method_25419, which calls applyTimers and then returns to the parent screen. applyTimers clamps
 * the typed values, writes them back into the fields and sends one payload per timer; Enter calls
 * it without closing.
 */
package net.briretra.sceneblocks.screen.gate;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.net.gate.SetIdleResetTimerPayload;
import net.briretra.sceneblocks.net.gate.SetResetTimerPayload;
import net.briretra.sceneblocks.screen.ui.TexturedButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class StoneReceiverTimersScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE =
            class_2960.method_60655("sceneblocks", "textures/gui/pokemons_npc_screen.png");

    /**
     * Panel size; the panel is centred by halving the leftover screen space, e.g. a screen 854
     * wide gives x0 = (854 - 360) / 2 = 247.
     */
    private static final int BASE_WIDTH = 360;
    private static final int BASE_HEIGHT = 225;

    /**
     * Screen shown again once this one closes.
     */
    private final class_437 parent;

    private class_342 resetAfterTriggerField;
    private class_342 idleResetField;

    public StoneReceiverTimersScreen(class_437 parent, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        int fieldW = 56;
        int fieldH = 16;

        // Fallbacks used when no receiver position is held or the block entity there is not a
        // StoneInfoReceiverBlockEntity.
        int initialReset = 10;
        int initialIdle = 0;

        // Prefill is guarded against the client or its world not being available yet.
        class_2338 rp = StoneReceiverClientBridge.getCurrentReceiverPos();
        if (rp != null && this.field_22787 != null && this.field_22787.field_1687 != null) {
            class_2586 be = this.field_22787.field_1687.method_8321(rp);
            if (be instanceof StoneInfoReceiverBlockEntity r) {
                initialReset = r.getResetDelaySeconds();
                initialIdle = r.getIdleResetDelaySeconds();
            }
        }

        class_2561 afterTriggerLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_after_trigger");
        class_2561 idleResetLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_idle_reset");

        // Both labels share one column as wide as the longer label, and the fields start 6 px to
        // its right, with the whole group centred. With labels of 80 and 100 px, totalW = 162, lx
        // = x0 + 99 and fx = lx + 106.
        int labelW = Math.max(this.field_22793.method_27525(afterTriggerLabel), this.field_22793.method_27525(idleResetLabel));
        int totalW = labelW + 6 + fieldW;
        int lx = x0 + (BASE_WIDTH - totalW) / 2;
        int fx = lx + labelW + 6;

        // Rows sit at 62 and 106 px below the panel top; method_25394 repeats these offsets, so
        // both places must change together.
        int y = y0 + 62;
        this.resetAfterTriggerField = new class_342(this.field_22793, fx, y, fieldW, fieldH, class_2561.method_43473());
        this.resetAfterTriggerField.method_1852(String.valueOf(initialReset));
        // Six characters is enough for the clamp ceiling of 86400.
        this.resetAfterTriggerField.method_1880(6);
        this.method_37063(this.resetAfterTriggerField);
        y += 44;
        this.idleResetField = new class_342(this.field_22793, fx, y, fieldW, fieldH, class_2561.method_43473());
        this.idleResetField.method_1852(String.valueOf(initialIdle));
        this.idleResetField.method_1880(6);
        this.method_37063(this.idleResetField);

        // A 120 px button at x0 + 120 is centred in the 360 px panel, 46 px above its bottom;
        // pressing it closes through method_25419, which applies the timers first.
        this.method_37063(new TexturedButtonWidget(
                x0 + 120, y0 + BASE_HEIGHT - 46, 120, 20,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.back"),
                button -> this.method_25419()
        ));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The superclass pass runs first so the title and texts below are drawn over it.
        super.method_25394(context, mouseX, mouseY, delta);

        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        int titleX = x0 + (BASE_WIDTH - this.field_22793.method_27525(this.field_22785)) / 2;
        context.method_27535(this.field_22793, this.field_22785, titleX, y0 + 10, 0xFFFFFF);

        class_2561 afterTriggerLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_after_trigger");
        class_2561 idleResetLabel = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_idle_reset");
        class_2561 afterTriggerDesc = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_after_trigger_desc");
        class_2561 idleResetDesc = class_2561.method_43471("gui.sceneblocks.stone_receiver.timer_idle_reset_desc");

        // Recomputes the label column from setup so each label lines up with its field; labels go
        // 4 px below the field top to sit inside the 16 px field height.
        int fieldW = 56;
        int labelW = Math.max(this.field_22793.method_27525(afterTriggerLabel), this.field_22793.method_27525(idleResetLabel));
        int totalW = labelW + 6 + fieldW;
        int lx = x0 + (BASE_WIDTH - totalW) / 2;
        int y = y0 + 62;

        context.method_27535(this.field_22793, afterTriggerLabel, lx, y + 4, 0xFFFFFF);
        // Descriptions use a fixed 36 px indent, 14 px above each row, independent of the centred
        // label column.
        context.method_27535(this.field_22793, afterTriggerDesc, x0 + 36, y - 14, 0xFFFFFF);
        y += 44;

        context.method_27535(this.field_22793, idleResetLabel, lx, y + 4, 0xFFFFFF);
        context.method_27535(this.field_22793, idleResetDesc, x0 + 36, y - 14, 0xFFFFFF);
    }

    /**
     * With no receiver position held this returns early, so nothing is sent and the fields keep
     * whatever was typed.
     */
    private void applyTimers() {
        class_2338 receiverPos = StoneReceiverClientBridge.getCurrentReceiverPos();
        if (receiverPos == null) {
            return;
        }

        int after;
        // Empty or non-numeric text falls back to 10, then the value is clamped to 1..86400, so
        // "0" becomes 1 and "99999" becomes 86400.
        try {
            after = Integer.parseInt(this.resetAfterTriggerField.method_1882().trim());
        } catch (Exception e) {
            after = 10;
        }
        after = Math.max(1, Math.min(86400, after));
        // Write back the clamped value so the field shows what is sent.
        this.resetAfterTriggerField.method_1852(String.valueOf(after));

        int idle;
        try {
            // The idle timer may be 0; "abc" or "-5" both end up as 0.
            idle = Integer.parseInt(this.idleResetField.method_1882().trim());
        } catch (Exception e) {
            idle = 0;
        }
        idle = Math.max(0, Math.min(86400, idle));
        this.idleResetField.method_1852(String.valueOf(idle));

        // Both payloads go out on every apply, changed or not.
        ClientPlayNetworking.send(new SetResetTimerPayload(receiverPos, after));
        ClientPlayNetworking.send(new SetIdleResetTimerPayload(receiverPos, idle));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes through method_25419, so it also applies the timers.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        // Enter applies without closing and returns true before the superclass, so the key does
        // not reach the focused field.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            applyTimers();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Runs for Escape and the back button alike, so every way out of this screen sends the
        // timers before the parent is shown.
        applyTimers();
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;
        // Texture size equals the drawn size, so the whole image maps once onto the panel over the
        // default background.
        context.method_25290(BACKGROUND_TEXTURE, x0, y0, 0, 0, BASE_WIDTH, BASE_HEIGHT, BASE_WIDTH, BASE_HEIGHT);
    }
}
