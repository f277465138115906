/*
 * Shows the stone receiver's main menu on the client: a centred 360×225 textured panel with five
 * stacked buttons and a reset button near its bottom. On init it copies the handler's receiver
 * position into StoneReceiverClientBridge, where the reset button and the sub-screens later read
 * it, so init has to run before any of them act. Three buttons swap to sub-screens that get this
 * screen as parent and reuse its title, and two start an in-world mode through the bridge and then
 * close the screen. Drawing is split between method_25420, which draws the texture, and
 * method_25394, which draws the title and the tooltips.
 */
package net.briretra.sceneblocks.screen.gate;

import net.briretra.sceneblocks.net.gate.TriggerResetPayload;
import net.briretra.sceneblocks.screen.ui.TexturedButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class StoneReceiverScreen extends class_465<StoneReceiverScreenHandler> {

    private static final class_2960 BACKGROUND_TEXTURE =
            class_2960.method_60655("sceneblocks", "textures/gui/pokemons_npc_screen.png");

    private static final int BASE_WIDTH = 360;
    private static final int BASE_HEIGHT = 225;

    public StoneReceiverScreen(StoneReceiverScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
        // The panel size is kept in field_2792 and field_2779, and every layout step reads it back
        // from there, so changing BASE_WIDTH or BASE_HEIGHT moves the buttons, title and texture
        // together.
        this.field_2792 = BASE_WIDTH;
        this.field_2779 = BASE_HEIGHT;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        if (this.field_2797 != null) {
            // The position goes into the bridge because the reset button and
            // StoneReceiverTargetsScreen look it up there; when the handler is null the bridge
            // keeps whatever position it held before.
            StoneReceiverClientBridge.setCurrentReceiverPos(this.field_2797.getReceiverPos());
        }

        // Centres the panel: in a 480×270 window, x0 = (480-360)/2 = 60 and y0 = (270-225)/2 = 22,
        // and a window narrower than the panel gives a negative x0.
        int x0 = (this.field_22789 - this.field_2792) / 2;
        int y0 = (this.field_22790 - this.field_2779) / 2;

        int w = 160, h = 20, g = 6;
        // The buttons are 160 wide and centred in the panel at x = x0+100; rows step by h+g = 26,
        // so the five buttons start at y0+44, 70, 96, 122 and 148.
        int x = x0 + (this.field_2792 - w) / 2;
        int y = y0 + 44;

        this.method_37063(new TexturedButtonWidget(x, y + 0 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.set_area"),
                b -> class_310.method_1551().method_1507(new StoneReceiverAreaScreen(this, this.field_22785))));

        this.method_37063(new TexturedButtonWidget(x, y + 1 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.set_target"),
                b -> class_310.method_1551().method_1507(new StoneReceiverTargetsScreen(this, this.field_22785))));

        this.method_37063(new TexturedButtonWidget(x, y + 2 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.set_pushable"),
                b -> {
                    // Starts the in-world pushable selection first, then closes this screen so the
                    // player is back in the world.
                    StoneReceiverClientBridge.startPushableWithUI();
                    this.method_25419();
                }));

        this.method_37063(new TexturedButtonWidget(x, y + 3 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.bind_manual_reset"),
                b -> {
                    StoneReceiverClientBridge.startLinkManualResetWithUI();
                    this.method_25419();
                }));

        this.method_37063(new TexturedButtonWidget(x, y + 4 * (h + g), w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.set_timers"),
                b -> class_310.method_1551().method_1507(new StoneReceiverTimersScreen(this, this.field_22785))));

        // Pinned 46 px above the panel's bottom edge, at y0+179, apart from the five-row stack.
        this.method_37063(new TexturedButtonWidget(x, y0 + this.field_2779 - 46, w, h,
                class_2561.method_43471("gui.sceneblocks.stone_receiver.reset_now"),
                b -> {
                    // Reads the position back from the bridge rather than the handler; if none is
                    // set, no payload is sent and the click does nothing.
                    class_2338 pos = StoneReceiverClientBridge.getCurrentReceiverPos();
                    if (pos != null) {
                        ClientPlayNetworking.send(
                                new TriggerResetPayload(pos)
                        );
                    }
                }));
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // O fundo é desenhado em method_25420()
    }

    /**
     * Left empty; the title is drawn centred in method_25394 instead.
     */
    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // ordem correta: fundo → widgets (super) → tooltips (method_2380)
        super.method_25394(ctx, mouseX, mouseY, delta);

        int x0 = (this.field_22789 - this.field_2792) / 2;
        int y0 = (this.field_22790 - this.field_2779) / 2;

        // Centres the title horizontally, so a title 100 px wide lands at x0+130.
        int titleX = x0 + (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        ctx.method_27535(this.field_22793, this.field_22785, titleX, y0 + 8, 0xFFFFFF);

        // 👉 importante para aparecerem as dicas!
        this.method_2380(ctx, mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        int x0 = (this.field_22789 - this.field_2792) / 2;
        int y0 = (this.field_22790 - this.field_2779) / 2;
        ctx.method_25290(BACKGROUND_TEXTURE, x0, y0, 0.0F, 0.0F,
                this.field_2792, this.field_2779,
                this.field_2792, this.field_2779);
    }

    @Override
    public boolean method_25421() { return false; }
}
