/*
 * Button that replaces the default look with a stretched base texture flanked by 2 px border
 * strips, each texture holding a normal row on top and a hovered row below, then centres its label
 * in white with a shadow. Press handling and narration stay with the superclass.
 */
package net.briretra.sceneblocks.screen.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class TexturedButtonWidget extends class_4185 {
    private static final class_2960 BUTTON_TEXTURE = class_2960.method_60655("sceneblocks", "textures/gui/button_base.png");
    private static final class_2960 BUTTON_BORDER_TEXTURE = class_2960.method_60655("sceneblocks", "textures/gui/button_border.png");
    private static final int BORDER_WIDTH = 2;

    public TexturedButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, class_4185.field_40754);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Hover picks the texture row: v = 0 normally, v = height when hovered, as each texture is
        // declared two button heights tall.
        boolean isHovered = this.method_49606();

        // Left edge reads columns 0 to 1 of a 3 px wide border texture; the right edge below
        // starts at u = 1, reading columns 1 to 2.
        context.method_25290(BUTTON_BORDER_TEXTURE, this.method_46426(), this.method_46427(), 0, isHovered ? this.field_22759 : 0, BORDER_WIDTH, this.field_22759, 3, this.field_22759 * 2);
        // Base fills the space between borders; with texture width equal to the button width, a
        // 120 px button draws the left 116 px of its row.
        context.method_25290(BUTTON_TEXTURE, this.method_46426() + BORDER_WIDTH, this.method_46427(), 0, isHovered ? this.field_22759 : 0, this.field_22758 - BORDER_WIDTH * 2, this.field_22759, this.field_22758, this.field_22759 * 2);
        context.method_25290(BUTTON_BORDER_TEXTURE, this.method_46426() + this.field_22758 - BORDER_WIDTH, this.method_46427(), 1, isHovered ? this.field_22759 : 0, BORDER_WIDTH, this.field_22759, 3, this.field_22759 * 2);

        class_310 client = class_310.method_1551();
        int textWidth = client.field_1772.method_27525(this.method_25369());
        int textX = this.method_46426() + (this.field_22758 - textWidth) / 2;
        // Centring assumes 8 px text height: a 20 px tall button places text 6 px down.
        int textY = this.method_46427() + (this.field_22759 - 8) / 2;
        context.method_51439(client.field_1772, this.method_25369(), textX, textY, 0xFFFFFF, true);
    }
}
