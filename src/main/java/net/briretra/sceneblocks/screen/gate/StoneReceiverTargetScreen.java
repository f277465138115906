/*
 * Compact 176×166 client screen for a receiver whose position comes in through the constructor. It
 * offers a button that starts in-world target placement, a button that flips the manual trigger by
 * sending the opposite of the bridge's cached value, and a back button. Each frame it lists up to
 * six target positions from the bridge cache. Nothing here writes to that cache, so the status
 * text and the list change only when the bridge's cached values change.
 */
package net.briretra.sceneblocks.screen.gate;

import net.briretra.sceneblocks.net.gate.SetManualTargetTriggerPayload;
import net.briretra.sceneblocks.screen.ui.TexturedButtonWidget;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class StoneReceiverTargetScreen extends class_437 {

    private static final int BASE_WIDTH = 176;
    private static final int BASE_HEIGHT = 166;

    private final class_2338 receiverPos;

    public StoneReceiverTargetScreen(class_2338 receiverPos) {
        super(class_2561.method_43471("screen.sceneblocks.receiver.target.title"));
        this.receiverPos = receiverPos;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        // Botão: Adicionar alvo (inicia UI no jogo)
        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("screen.sceneblocks.receiver.target.add"), b -> {
                    StoneReceiverClientBridge.startTargetWithUI();
                    this.method_25419(); // fecha a tela
                }).method_46434(x0 + 12, y0 + 28, 72, 20).method_46431()
        );

        // Botão: Liga/Desliga manual trigger
        this.method_37063(
                class_4185.method_46430(class_2561.method_43471("screen.sceneblocks.receiver.target.toggle_manual"), b -> {
                    // The new value is the inverse of the client cache, not of the server's state,
                    // so two clicks before the cache updates send the same value twice.
                    boolean next = !StoneReceiverClientBridge.getManualTargetTriggerCached();
                    ClientPlayNetworking.send(new SetManualTargetTriggerPayload(receiverPos, next));
                }).method_46434(x0 + 92, y0 + 28, 72, 20).method_46431()
        );

        // Centred by its margins, 28 + 120 + 28 = 176, with its top at y0+138.
        this.method_37063(new TexturedButtonWidget(
                x0 + 28, y0 + BASE_HEIGHT - 28, 120, 20,
                class_2561.method_43471("screen.sceneblocks.common.back"),
                b -> this.method_25419()
        ));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // super draws the background (desfocar o fundo do jogo) and the widgets, under the text.
        super.method_25394(ctx, mouseX, mouseY, delta);

        int x0 = (this.field_22789 - BASE_WIDTH) / 2;
        int y0 = (this.field_22790 - BASE_HEIGHT) / 2;

        // Render textos simples
        ctx.method_27535(this.field_22793, this.field_22785, x0 + 12, y0 + 10, 0xFFFFFF);

        // The status comes from the bridge cache, so it can lag behind the value the toggle just
        // sent.
        boolean manual = StoneReceiverClientBridge.getManualTargetTriggerCached();
        ctx.method_27535(this.field_22793,
                class_2561.method_43471(manual
                        ? "screen.sceneblocks.receiver.target.manual_on"
                        : "screen.sceneblocks.receiver.target.manual_off"),
                x0 + 12, y0 + 54, 0xFFFFFF
        );

        // Lista de alvos (cache do cliente)
        var targets = StoneReceiverClientBridge.getTargetsCached();
        // Entries start at y0+70 and step by 10 px; with eight cached targets, six lines are drawn
        // at y0+70 to y0+120 and the ellipsis at y0+130.
        int lineY = y0 + 70;
        int shown = 0;
        for (class_2338 p : targets) {
            if (shown >= 6) break;
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470(p.method_10263() + ", " + p.method_10264() + ", " + p.method_10260()),
                    x0 + 12, lineY, 0xFFFFFF);
            lineY += 10;
            shown++;
        }
        // Compares the full list size, not the count drawn, so exactly six targets get no
        // ellipsis.
        if (targets.size() > 6) {
            ctx.method_27535(this.field_22793, class_2561.method_43470("..."), x0 + 12, lineY, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25421() { return false; }
}
