// Stand-in for Minecraft's FormattedCharSequence: one wrapped line of plain text.
package net.minecraft.util;

public interface FormattedCharSequence {
    String getString();
}
